package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.content.res.AssetManager;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Every field is static, so instances act as interchangeable handles on one shared table. Loading
 * through any instance replaces what every other instance reads, and the event flag switches all
 * of them at once. Callers that hold several instances therefore cannot keep two adventures loaded
 * side by side; the last LoadCreatureFile call wins for everyone.
 */
public class TDCreatureFileClass {

    private static int localadventurenumber;
    /**
     * Number of base room slots before shifted creatures push the count up. LoadCreatureFile sets
     * 7 or 8 depending on the adventure, and setRoomassignment and GetRoomNames derive the
     * filler-room offset from it, which is 10 while it stays at 9 or below, as it does for every
     * value this class assigns.
     */
    private static int localmaxroomnumber = 7;
    /**
     * Supplies the fallback roll in GetDiceRoll. It stays null until LoadCreatureFile stores the
     * caller's randomizer, so GetDiceRoll before any load fails on this field before reaching its
     * own guards.
     */
    private static TDRandomizerClass localRandomizer;

    /**
     * Defaults to false, so until SetEventEnabled(true) the getters skip the tables entirely and
     * return their fallbacks, and GetRoomNames returns only its single placeholder entry. The room
     * layout itself is still built at load time whatever this flag holds.
     */
    private static boolean mEventEnabled;

    /**
     * One list per creature column. Each receives one weight from every row labelled 1 to 20, in
     * the order those rows appear in the file, and GetDiceRoll sums them as a cumulative table, so
     * a full file gives each list exactly twenty entries.
     */
    private static ArrayList<ArrayList<Integer>> creaturetohitprobabilities;
    /**
     * One list per creature column of raw resistance cells, appended in the file order of the Cold
     * to Acid rows. A cell is either a single value applying to every tier or several values
     * separated by slashes, one per adventure tier.
     */
    private static ArrayList<ArrayList<String>> creatureresistances;
    /**
     * Per creature, five tier strings split from the Melee AC cell, or an empty list when the cell
     * held fewer than four tiers. Strings are parsed only at lookup, so a bad value surfaces as a
     * getter fallback rather than a load failure.
     */
    private static ArrayList<ArrayList<String>> creaturemeleeAC;
    private static ArrayList<ArrayList<String>> creaturerangeAC;
    /**
     * The three save lists use the same five-tier string layout as the AC lists, filled from rows
     * whose label contains the matching save name.
     */
    private static ArrayList<ArrayList<String>> creaturefortsave;
    private static ArrayList<ArrayList<String>> creaturereflexsave;
    private static ArrayList<ArrayList<String>> creaturewillsave;
    /**
     * Flat lists with one entry per creature column rather than per tier. The text is lowercased
     * at load so the "n/a" test in the description getters matches whatever case the file used.
     */
    private static ArrayList<String> creaturefortsavedescription;
    private static ArrayList<String> creaturereflexsavedescription;
    private static ArrayList<String> creaturewillsavedescription;
    /**
     * Per creature, five integers for each DR row in file order, so a file with all seven DR rows
     * gives 35 entries. Lookups add a row offset from BLUNTDR to MAGICDR to the tier; multiplier
     * tiers are stored as percentages offset by 1000, which GetDRResult decodes.
     */
    private static ArrayList<ArrayList<Integer>> creaturedamagereduction;
    /**
     * Flat lists with one entry per creature column, read with the creature index that
     * roomassignment holds for a slot. Each relies on its row appearing once: a repeated row
     * appends after the first set and is never read.
     */
    private static ArrayList<String> creaturecritical;
    private static ArrayList<String> creaturesize;
    private static ArrayList<String> creaturesubtype;
    private static ArrayList<String> creaturealignment;
    /**
     * Creature column headers taken from the Room row. A header's position in this list is the
     * creature index stored in roomassignment, and the text before its first '-' decides which
     * room and slot the creature lands in.
     */
    private static ArrayList<String> creatureRooms;
    private static ArrayList<String> creaturespecialdefenses;

    // Resistance types used by GetResistanceModification
    public static final int CREATURERESISTCOLD=0;
    /**
     * These values double as positions in each creature's resistance list and as the loop index
     * GetResistanceModification walks, which covers positions 0 to 7 only.
     */
    public static final int CREATURERESISTFIRE=1;
    public static final int CREATURERESISTSHOCK=2;
    public static final int CREATURERESISTSONIC=3;
    public static final int CREATURERESISTPOISON=4;
    public static final int CREATURERESISTSACRED=5;
    public static final int CREATURERESISTDARKRIFT=6;
    public static final int CREATURERESISTACID=7;
    public static final int CREATURERESISTDIVINE=8;
    public static final int CREATURERESISTELDRITCH=9;
    public static final int CREATURERESISTNOTYPE=10;

    // damage types used by GetDamageReductionModification
    private static final int CREATUREDAMGETYPEMELEE=0;
    /**
     * Matched against the damagetype argument of GetDamageReductionModification. A value other
     * than these three skips all three branches there and returns the incoming damage unchanged
     * plus the weapon bonus.
     */
    private static final int CREATUREDAMGETYPERANGE=1;
    public static final int CREATUREDAMGETYPEMAGIC=2;

    // Difficulty levels
    private static final int DIFFICULTYNORMAL=0;
    private static final int DIFFICULTYHARDCORE=1;
    private static final int DIFFICULTYNIGHTMARE=2;
    private static final int DIFFICULTYEPIC=3;
    private static final int DIFFICULTYMYTHIC=4;

    // Types of physical damage reduction supported
    private static final int BLUNTDR=0;
    /**
     * Offsets step by five because each DR row stores five tier values per creature. They line up
     * only when the file gives the rows in the order Blunt, Piercing, Slashing, Universal DR,
     * Melee DR, Missile DR, Magic DR, since the loader appends in file order; a lookup then adds
     * the tier, 0 to 4, to the row offset.
     */
    private static final int PIERCEDR=5;
    private static final int SLASHDR=10;
    private static final int UNIVERSALDR=15;
    private static final int MELEEDR=20;
    private static final int RANGEDR=25;
    private static final int MAGICDR=30;

    // Dungeon room tracking
    private static ArrayList<Integer> dungeonroomentered;
    /**
     * Per slot: the creature column index, 0 or more, for slots holding a creature, and -1 for
     * slots not yet assigned. After setRoomassignment, filler slots hold their room number minus
     * the offset, which stays negative while that room number is below the offset, and that sign
     * is how every getter tells fillers from creatures. Slot 0 is never assigned, as both passes
     * start at slot 1.
     */
    private static ArrayList<Integer> roomassignment;
    /**
     * Per slot room number: for creature slots the header's leading number, for filler slots a
     * running count that continues past the highest creature room seen so far.
     */
    private static ArrayList<Integer> dungeonroomnumber;
    /**
     * Slots 1 to this count are live: localmaxroomnumber plus one for each creature that had to be
     * shifted past an occupied slot during layout.
     */
    private static int totalroomcount;
    /**
     * Count of nonempty Room header cells. Every data row reads exactly this many columns after
     * its label, indexed from column 1.
     */
    private static int creatureroomcount;

    /**
     * Rebuilds every table from scratch, picks the creature asset for tokenadventure, parses its
     * labelled rows and finally lays out the room slots. If the asset cannot be opened it returns
     * after the reset, leaving empty tables, every slot at -1, and totalroomcount at whatever the
     * previous load set.
     */
    public void LoadCreatureFile(AssetManager am, TDRandomizerClass inRan, int tokenadventure)
    {
        ArrayList<String> loadcreaturefile;
        InputStream is;

        localRandomizer = inRan;
        // Fresh lists replace the previous load's outright, so nothing from an earlier adventure
        // survives a reload, including the entered-room flags.
        creatureRooms = new ArrayList<>();
        creaturetohitprobabilities = new ArrayList<>();
        creatureresistances = new ArrayList<>();
        creaturedamagereduction = new ArrayList<>();
        creaturemeleeAC = new ArrayList<>();
        creaturerangeAC = new ArrayList<>();
        creaturefortsave = new ArrayList<>();
        creaturereflexsave = new ArrayList<>();
        creaturewillsave = new ArrayList<>();
        creaturefortsavedescription = new ArrayList<>();
        creaturereflexsavedescription = new ArrayList<>();
        creaturewillsavedescription = new ArrayList<>();
        roomassignment = new ArrayList<>();
        dungeonroomnumber = new ArrayList<>();
        dungeonroomentered = new ArrayList<>();

        // Twenty-one slots, indices 0 to 20. That caps both the creature columns a file can hold
        // and the slot numbers setRoomassignment can fill, since every per-creature list is
        // fetched by index rather than grown; a twenty-second column would make the data rows
        // throw.
        for (Integer rs=0; rs<=20; rs++)
        {
            ArrayList<Integer> addnewarray = new ArrayList<>();
            creaturetohitprobabilities.add(addnewarray);
            dungeonroomentered.add(0);
        }
        // The string, DR and slot lists are presized to the same twenty-one entries so one
        // creature index or slot number is valid across all of them.
        for (int rs=0; rs<=20; rs++)
        {
            ArrayList<String> addnewarray = new ArrayList<>();
            creatureresistances.add(addnewarray);
            addnewarray = new ArrayList<>();
            creaturemeleeAC.add(addnewarray);
            addnewarray = new ArrayList<>();
            creaturerangeAC.add(addnewarray);
            addnewarray = new ArrayList<>();
            creaturefortsave.add(addnewarray);
            addnewarray = new ArrayList<>();
            creaturereflexsave.add(addnewarray);
            addnewarray = new ArrayList<>();
            creaturewillsave.add(addnewarray);
            ArrayList<Integer> addnewarrayint = new ArrayList<>();
            creaturedamagereduction.add(addnewarrayint);
            // -1 marks a free slot; setRoomassignment tests for 0 or more to detect an occupied
            // one, so the initial value must stay negative.
            roomassignment.add(-1);
            dungeonroomnumber.add(0);
        }
        // These flat lists grow one entry per creature as their single row is read, so unlike the
        // nested lists they need no presizing.
        creaturecritical = new ArrayList<>();
        creaturesize = new ArrayList<>();
        creaturesubtype = new ArrayList<>();
        creaturealignment = new ArrayList<>();
        creaturespecialdefenses = new ArrayList<>();

        // Load Creature file to use
        try {
            // Each token picks its asset and the base room count. Tokens 1, 2 and 3 and the
            // default use eight base slots, tokens 4, 5 and 6 use seven, and any value outside 1
            // to 6, including 0 or a negative, falls to the plain file.
            if (tokenadventure == 2)
            {
                is = am.open("Dungeon Creature FileC.csv");
                localadventurenumber = 2;
                localmaxroomnumber = 8;
            }
            else if (tokenadventure == 1)
            {
                is = am.open("Dungeon Creature FileB.csv");
                localadventurenumber = 0;
                localmaxroomnumber = 8;
            }
            else if (tokenadventure == 5)
            {
                is = am.open("Dungeon Creature FileG.csv");
                localadventurenumber = 5;
                localmaxroomnumber = 7;
            }
            else if (tokenadventure == 4)
            {
                is = am.open("Dungeon Creature FileE.csv");
                localadventurenumber = 4;
                localmaxroomnumber = 7;
            }
            else if (tokenadventure == 3)
            {
                is = am.open("Dungeon Creature FileD.csv");
                localadventurenumber = 3;
                localmaxroomnumber = 8;
            }
            else if (tokenadventure == 6)
            {
                is = am.open("Dungeon Creature FileF.csv");
                localadventurenumber = 6;
                localmaxroomnumber = 7;
            }
            else
            {
                is = am.open("Dungeon Creature File.csv");
                localadventurenumber = 1;
                localmaxroomnumber = 8;
            }
            // readfile returns whatever lines it managed to read, so a read error partway through
            // still yields a partial list here rather than null.
            loadcreaturefile = readfile(is);
        }
        catch (Exception ex) {
            // A missing or unreadable asset lands here; the null then triggers the early return
            // below, so setRoomassignment is skipped and the slot lists keep their fresh -1 and 0
            // values.
            ex.printStackTrace();
            loadcreaturefile = null;
        }
        if (loadcreaturefile == null) {
            return;
        }
        // Reset because the Room row increments it, and a count carried from an earlier load would
        // make data rows read columns that do not exist.
        creatureroomcount = 0;

        // Files of 30 lines or fewer are skipped entirely. setRoomassignment still runs
        // afterwards, finds no creatures, and turns every live slot into a filler room.
        if (loadcreaturefile.size() > 30)
        {
            for (int ls=0; ls<loadcreaturefile.size(); ls++)
            {
                // String.split drops trailing empty fields, so a row whose last room cells are
                // blank has fewer than creatureroomcount + 1 parts. Indexing such a row throws
                // ArrayIndexOutOfBoundsException, which escapes this method because the try block
                // ended after readfile.
                String[] parsecreatureline = loadcreaturefile.get(ls).split(",");
                // Lines with three or fewer fields, such as blank lines or short notes, are
                // skipped before their label is even looked at.
                if (parsecreatureline.length > 3)
                {
                    // The Room row must come before any data row: until it is read
                    // creatureroomcount is 0, so data rows earlier in the file copy nothing into
                    // the tables.
                    if (parsecreatureline[0].equals("Room"))
                    {
                        for (int rs=1; rs<parsecreatureline.length; rs++)
                        {
                            // Blank header cells are skipped without being counted, yet data rows
                            // are read by position from column 1. The named columns must therefore
                            // sit side by side starting right after the label, or values from one
                            // column would be credited to another.
                            if (parsecreatureline[rs].length() > 0)
                            {
                                creatureRooms.add(parsecreatureline[rs]);
                                creatureroomcount++;
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("1"))
                    {
                        // Rows 1 to 20 all append to the same lists, so each creature's weights
                        // end up in file row order rather than label order. GetDiceRoll only uses
                        // the table when twenty weights are present.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // Integer.parseInt throws on a weight that is not a whole number, and
                            // that exception escapes LoadCreatureFile because parsing runs outside
                            // the try.
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("2"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("3"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("4"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("5"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("6"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("7"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("8"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("9"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("10"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // The label only selects the branch; this weight becomes the tenth
                            // entry only if the nine rows before it came earlier in the file.
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("11"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("12"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("13"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("14"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("15"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("16"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("17"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("18"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("19"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("20"))
                    {
                        // Row 20 normally supplies the last of the twenty weights that GetDiceRoll
                        // needs; without it the table is ignored and the roll stays random.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturetohitprobabilities.get(rs-1).add(Integer.parseInt(parsecreatureline[rs]));
                        }

                    }
                    else if (parsecreatureline[0].equals("Critical"))
                    {
                        // One Critical row gives one entry per creature column. A second such row
                        // would append after the first and never be read, since lookups use the
                        // creature index directly.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturecritical.add(parsecreatureline[rs]);
                        }

                    }
                    else if (parsecreatureline[0].equals("Cold"))
                    {
                        // Resistance rows append in the order they occur.
                        // GetResistanceModification reads position N as CREATURERESIST constant N,
                        // so the file must give Cold, Fire, Shock, Sonic, Poison, Sacred, Darkrift
                        // and Acid in that order for the two to agree.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Fire"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Shock"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Sonic"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Poison"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Sacred"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Darkrift"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Acid"))
                    {
                        // Acid is the eighth resistance row. GetResistanceModification and
                        // GetMagicEnvironmentalResistance read positions up to 7, so all eight
                        // rows must be present or those lookups throw.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creatureresistances.get(rs-1).add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Blunt"))
                    {
                        // Each DR cell holds four or five slash-separated tiers, and every tier
                        // becomes one integer. Each creature therefore gains five entries for this
                        // row, landing at offsets 0 to 4, BLUNTDR, when Blunt is the first DR row
                        // in the file.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<Integer> ligetarray = creaturedamagereduction.get(rs-1);
                            String[] parsedamgeredeuction = parsecreatureline[rs].split("/");
                            // Four tiers are the minimum; a cell with fewer falls to the else
                            // branch, which appends five zeros so the five-per-row stride still
                            // holds for later rows.
                            if (parsedamgeredeuction.length > 3)
                            {
                                int makenegative;
                                // A tier containing "x" is a multiplier. It is turned into a whole
                                // percentage and stored offset by 1000, above 1000 for the plain
                                // form and below for the form with a minus sign, so GetDRResult
                                // can tell it from a flat value.
                                if (parsedamgeredeuction[0].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[0].contains("-");
                                    // Splitting "x0.5" on "x" gives ["", "0.5"], while "0.5x"
                                    // gives just ["0.5"] because trailing empty strings are
                                    // dropped; that is why a one-part case follows below.
                                    String[] dresplit = parsedamgeredeuction[0].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        // The longer side of the split is taken as the number.
                                        // When part 0 is chosen its minus sign is stripped, so the
                                        // sign comes only from usenegative and not from the parsed
                                        // value.
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        // Trace "x0.5": part 1 is "0.5", 0.5 * 100 = 50 and there
                                        // is no minus, so 1050 is stored. "-x0.5" splits to ["-",
                                        // "0.5"], takes the same 50 and stores 1000 - 50 = 950.
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        // One-part form, as in "-0.5x", which splits to ["-0.5"]:
                                        // abs(round(-50)) = 50, and the minus then makes the
                                        // stored value 950.
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    // Flat DR is stored as written. It must stay at 500 or below,
                                    // or GetDRResult would read it as an offset percentage. A
                                    // value that is not a whole number throws
                                    // NumberFormatException out of LoadCreatureFile.
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[0]));
                                }
                                // The second tier repeats the same decoding. Tiers are appended in
                                // order, so a value's list position is the row offset plus the
                                // tier number.
                                if (parsedamgeredeuction[1].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[1].contains("-");
                                    String[] dresplit = parsedamgeredeuction[1].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[1]));
                                }
                                // The third and fourth tiers exist whenever the length test above
                                // passed, so indices 2 and 3 need no separate check.
                                if (parsedamgeredeuction[2].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[2].contains("-");
                                    String[] dresplit = parsedamgeredeuction[2].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[2]));
                                }
                                // Fourth tier; it fills offset 3 of this row, which the tier-4
                                // fallback in the lookups also points at when a list is short.
                                if (parsedamgeredeuction[3].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[3].contains("-");
                                    String[] dresplit = parsedamgeredeuction[3].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[3]));
                                }
                                // The fifth tier is optional; without it 0 is appended, so tier 4
                                // gives no reduction from this row and the lookup moves on to the
                                // next check.
                                if (parsedamgeredeuction.length > 4)
                                {
                                    if (parsedamgeredeuction[4].contains("x"))
                                    {
                                        boolean usenegative = parsedamgeredeuction[4].contains("-");
                                        String[] dresplit = parsedamgeredeuction[4].split("x");
                                        if (dresplit.length > 1)
                                        {
                                            if (dresplit[0].length() > dresplit[1].length())
                                            {
                                                makenegative = 0;
                                                if (usenegative)
                                                {
                                                    dresplit[0] = dresplit[0].replaceAll("-", "");
                                                }
                                            }
                                            else
                                            {
                                                makenegative = 1;
                                            }
                                            int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                        else
                                        {
                                            int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        ligetarray.add(Integer.parseInt(parsedamgeredeuction[4]));
                                    }
                                }
                                else
                                {
                                    // Placeholder keeping the row at exactly five entries.
                                    ligetarray.add(0);
                                }
                            }
                            else
                            {
                                // Five zeros keep this creature's later DR rows at their fixed
                                // offsets even though this cell carried no usable tiers.
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Piercing"))
                    {
                        // Second DR row, landing at offsets 5 to 9, PIERCEDR, when it follows
                        // Blunt in the file. GetDamageReductionModification reads it for weapons
                        // whose damage type is 2, and the decoding matches the Blunt row tier for
                        // tier.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<Integer> ligetarray = creaturedamagereduction.get(rs-1);
                            String[] parsedamgeredeuction = parsecreatureline[rs].split("/");
                            if (parsedamgeredeuction.length > 3)
                            {
                                int makenegative;
                                if (parsedamgeredeuction[0].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[0].contains("-");
                                    String[] dresplit = parsedamgeredeuction[0].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        // Trace "x1.25": 125 is stored as 1125, which GetDRResult
                                        // turns into 125 percent of the damage; 10 damage gives 12
                                        // after integer division.
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    // Flat pierce DR, subject to the same 500 ceiling as every
                                    // flat DR tier.
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[0]));
                                }
                                if (parsedamgeredeuction[1].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[1].contains("-");
                                    String[] dresplit = parsedamgeredeuction[1].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[1]));
                                }
                                if (parsedamgeredeuction[2].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[2].contains("-");
                                    String[] dresplit = parsedamgeredeuction[2].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[2]));
                                }
                                if (parsedamgeredeuction[3].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[3].contains("-");
                                    String[] dresplit = parsedamgeredeuction[3].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[3]));
                                }
                                // Optional fifth tier, decoded exactly as in the Blunt row;
                                // missing, it becomes 0.
                                if (parsedamgeredeuction.length > 4)
                                {
                                    if (parsedamgeredeuction[4].contains("x"))
                                    {
                                        boolean usenegative = parsedamgeredeuction[4].contains("-");
                                        String[] dresplit = parsedamgeredeuction[4].split("x");
                                        if (dresplit.length > 1)
                                        {
                                            if (dresplit[0].length() > dresplit[1].length())
                                            {
                                                makenegative = 0;
                                                if (usenegative)
                                                {
                                                    dresplit[0] = dresplit[0].replaceAll("-", "");
                                                }
                                            }
                                            else
                                            {
                                                makenegative = 1;
                                            }
                                            int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                        else
                                        {
                                            int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        ligetarray.add(Integer.parseInt(parsedamgeredeuction[4]));
                                    }
                                }
                                else
                                {
                                    ligetarray.add(0);
                                }
                            }
                            else
                            {
                                // Zero fill for cells with fewer than four tiers, preserving the
                                // five-entry stride.
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Slashing"))
                    {
                        // Third DR row, offsets 10 to 14, SLASHDR, in the expected row order.
                        // GetDamageReductionModification reads it for weapons whose damage type is
                        // 3.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<Integer> ligetarray = creaturedamagereduction.get(rs-1);
                            String[] parsedamgeredeuction = parsecreatureline[rs].split("/");
                            if (parsedamgeredeuction.length > 3)
                            {
                                int makenegative;
                                if (parsedamgeredeuction[0].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[0].contains("-");
                                    String[] dresplit = parsedamgeredeuction[0].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        // Trace "0.75x2": part 0, "0.75", is longer than "2", so
                                        // 75 is taken and 1075 stored; the 2 plays no part in the
                                        // result.
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    // Flat slash DR stored as written.
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[0]));
                                }
                                if (parsedamgeredeuction[1].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[1].contains("-");
                                    String[] dresplit = parsedamgeredeuction[1].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[1]));
                                }
                                if (parsedamgeredeuction[2].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[2].contains("-");
                                    String[] dresplit = parsedamgeredeuction[2].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[2]));
                                }
                                if (parsedamgeredeuction[3].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[3].contains("-");
                                    String[] dresplit = parsedamgeredeuction[3].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[3]));
                                }
                                if (parsedamgeredeuction.length > 4)
                                {
                                    if (parsedamgeredeuction[4].contains("x"))
                                    {
                                        boolean usenegative = parsedamgeredeuction[4].contains("-");
                                        String[] dresplit = parsedamgeredeuction[4].split("x");
                                        if (dresplit.length > 1)
                                        {
                                            if (dresplit[0].length() > dresplit[1].length())
                                            {
                                                makenegative = 0;
                                                if (usenegative)
                                                {
                                                    dresplit[0] = dresplit[0].replaceAll("-", "");
                                                }
                                            }
                                            else
                                            {
                                                makenegative = 1;
                                            }
                                            int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                        else
                                        {
                                            int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        ligetarray.add(Integer.parseInt(parsedamgeredeuction[4]));
                                    }
                                }
                                else
                                {
                                    // A missing fifth tier stores 0, so tier 4 falls through to
                                    // later checks for slashing weapons.
                                    ligetarray.add(0);
                                }
                            }
                            else
                            {
                                // Zero fill keeps Universal DR, which follows, at offsets 15 to
                                // 19.
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Universal DR")
                    || parsecreatureline[0].equals("UNIVERSAL DR"))
                    {
                        // Both spellings of the label land here. This row fills offsets 15 to 19,
                        // UNIVERSALDR, which every DR lookup checks before any other row.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<Integer> ligetarray = creaturedamagereduction.get(rs-1);
                            String[] parsedamgeredeuction = parsecreatureline[rs].split("/");
                            if (parsedamgeredeuction.length > 3)
                            {
                                int makenegative;
                                if (parsedamgeredeuction[0].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[0].contains("-");
                                    String[] dresplit = parsedamgeredeuction[0].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    // A flat Universal value applies ahead of melee, missile and
                                    // weapon-type rows, so a nonzero entry here decides the result
                                    // on its own.
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[0]));
                                }
                                if (parsedamgeredeuction[1].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[1].contains("-");
                                    String[] dresplit = parsedamgeredeuction[1].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[1]));
                                }
                                if (parsedamgeredeuction[2].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[2].contains("-");
                                    String[] dresplit = parsedamgeredeuction[2].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        // The same longer-part choice as elsewhere, written as one
                                        // expression; abs removes a minus from the chosen part so
                                        // only usenegative sets the sign.
                                        makenegative = dresplit[0].length() > dresplit[1].length() ? 0 : 1;
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[2]));
                                }
                                if (parsedamgeredeuction[3].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[3].contains("-");
                                    String[] dresplit = parsedamgeredeuction[3].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[3]));
                                }
                                // Optional fifth Universal tier, 0 when absent.
                                if (parsedamgeredeuction.length > 4)
                                {
                                    if (parsedamgeredeuction[4].contains("x"))
                                    {
                                        boolean usenegative = parsedamgeredeuction[4].contains("-");
                                        String[] dresplit = parsedamgeredeuction[4].split("x");
                                        if (dresplit.length > 1)
                                        {
                                            if (dresplit[0].length() > dresplit[1].length())
                                            {
                                                makenegative = 0;
                                                if (usenegative)
                                                {
                                                    dresplit[0] = dresplit[0].replaceAll("-", "");
                                                }
                                            }
                                            else
                                            {
                                                makenegative = 1;
                                            }
                                            int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                        else
                                        {
                                            int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        ligetarray.add(Integer.parseInt(parsedamgeredeuction[4]));
                                    }
                                }
                                else
                                {
                                    ligetarray.add(0);
                                }
                            }
                            else
                            {
                                // Zero fill for Universal DR cells with fewer than four tiers.
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                                ligetarray.add(0);
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Melee DR"))
                    {
                        // Offsets 20 to 24, MELEEDR, when this is the fifth DR row. The melee
                        // branch of GetDamageReductionModification consults it only after
                        // Universal DR gave 0.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<Integer> ligetarray = creaturedamagereduction.get(rs-1);
                            String[] parsedamgeredeuction = parsecreatureline[rs].split("/");
                            if (parsedamgeredeuction.length > 3)
                            {
                                int makenegative;
                                if (parsedamgeredeuction[0].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[0].contains("-");
                                    String[] dresplit = parsedamgeredeuction[0].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        // Trace "-1.5x1": part 0, "-1.5", is the longer side, so
                                        // its minus is stripped, 150 is taken and 1000 - 150 = 850
                                        // is stored. GetDRResult reads that as -150 percent, so 10
                                        // damage gains 15.
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    // Flat melee DR stored as written.
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[0]));
                                }
                                if (parsedamgeredeuction[1].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[1].contains("-");
                                    String[] dresplit = parsedamgeredeuction[1].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[1]));
                                }
                                if (parsedamgeredeuction[2].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[2].contains("-");
                                    String[] dresplit = parsedamgeredeuction[2].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[2]));
                                }
                                if (parsedamgeredeuction[3].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[3].contains("-");
                                    String[] dresplit = parsedamgeredeuction[3].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[3]));
                                }
                                // Optional fifth melee tier.
                                if (parsedamgeredeuction.length > 4)
                                {
                                    if (parsedamgeredeuction[4].contains("x"))
                                    {
                                        boolean usenegative = parsedamgeredeuction[4].contains("-");
                                        String[] dresplit = parsedamgeredeuction[4].split("x");
                                        if (dresplit.length > 1)
                                        {
                                            if (dresplit[0].length() > dresplit[1].length())
                                            {
                                                makenegative = 0;
                                                if (usenegative)
                                                {
                                                    dresplit[0] = dresplit[0].replaceAll("-", "");
                                                }
                                            }
                                            else
                                            {
                                                makenegative = 1;
                                            }
                                            int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                        else
                                        {
                                            int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        ligetarray.add(Integer.parseInt(parsedamgeredeuction[4]));
                                    }
                                }
                                else
                                {
                                    // No fifth tier stores 0.
                                    ligetarray.add(0);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Missile DR"))
                    {
                        // Offsets 25 to 29, read as RANGEDR by the ranged branch of
                        // GetDamageReductionModification after Universal DR gave 0.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<Integer> ligetarray = creaturedamagereduction.get(rs-1);
                            String[] parsedamgeredeuction = parsecreatureline[rs].split("/");
                            if (parsedamgeredeuction.length > 3)
                            {
                                int makenegative;
                                if (parsedamgeredeuction[0].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[0].contains("-");
                                    String[] dresplit = parsedamgeredeuction[0].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    // Flat missile DR stored as written.
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[0]));
                                }
                                if (parsedamgeredeuction[1].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[1].contains("-");
                                    String[] dresplit = parsedamgeredeuction[1].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[1]));
                                }
                                if (parsedamgeredeuction[2].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[2].contains("-");
                                    String[] dresplit = parsedamgeredeuction[2].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[2]));
                                }
                                if (parsedamgeredeuction[3].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[3].contains("-");
                                    String[] dresplit = parsedamgeredeuction[3].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[3]));
                                }
                                // Optional fifth missile tier, 0 when absent.
                                if (parsedamgeredeuction.length > 4)
                                {
                                    if (parsedamgeredeuction[4].contains("x"))
                                    {
                                        boolean usenegative = parsedamgeredeuction[4].contains("-");
                                        String[] dresplit = parsedamgeredeuction[4].split("x");
                                        if (dresplit.length > 1)
                                        {
                                            if (dresplit[0].length() > dresplit[1].length())
                                            {
                                                makenegative = 0;
                                                if (usenegative)
                                                {
                                                    dresplit[0] = dresplit[0].replaceAll("-", "");
                                                }
                                            }
                                            else
                                            {
                                                makenegative = 1;
                                            }
                                            int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                        else
                                        {
                                            int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        ligetarray.add(Integer.parseInt(parsedamgeredeuction[4]));
                                    }
                                }
                                else
                                {
                                    ligetarray.add(0);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Magic DR"))
                    {
                        // Last DR row, offsets 30 to 34, MAGICDR.
                        // GetSpellDamageReductionModification and the magic branch of
                        // GetDamageReductionModification turn to it when Universal DR does not
                        // settle the result.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            String[] parsedamgeredeuction = parsecreatureline[rs].split("/");
                            ArrayList<Integer> ligetarray = creaturedamagereduction.get(rs-1);
                            if (parsedamgeredeuction.length > 3)
                            {
                                int makenegative;
                                if (parsedamgeredeuction[0].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[0].contains("-");
                                    String[] dresplit = parsedamgeredeuction[0].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    // Flat magic DR stored as written.
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[0]));
                                }
                                if (parsedamgeredeuction[1].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[1].contains("-");
                                    String[] dresplit = parsedamgeredeuction[1].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[1]));
                                }
                                if (parsedamgeredeuction[2].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[2].contains("-");
                                    String[] dresplit = parsedamgeredeuction[2].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[2]));
                                }
                                if (parsedamgeredeuction[3].contains("x"))
                                {
                                    boolean usenegative = parsedamgeredeuction[3].contains("-");
                                    String[] dresplit = parsedamgeredeuction[3].split("x");
                                    if (dresplit.length > 1)
                                    {
                                        if (dresplit[0].length() > dresplit[1].length())
                                        {
                                            makenegative = 0;
                                            if (usenegative)
                                            {
                                                dresplit[0] = dresplit[0].replaceAll("-", "");
                                            }
                                        }
                                        else
                                        {
                                            makenegative = 1;
                                        }
                                        int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                    else
                                    {
                                        int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                        if (usenegative)
                                        {
                                            ligetarray.add(1000 - damgepercentsplit);
                                        }
                                        else
                                        {
                                            damgepercentsplit+=1000;
                                            ligetarray.add(damgepercentsplit);
                                        }
                                    }
                                }
                                else
                                {
                                    ligetarray.add(Integer.parseInt(parsedamgeredeuction[3]));
                                }
                                // Optional fifth magic tier, 0 when absent.
                                if (parsedamgeredeuction.length > 4)
                                {
                                    if (parsedamgeredeuction[4].contains("x"))
                                    {
                                        boolean usenegative = parsedamgeredeuction[4].contains("-");
                                        String[] dresplit = parsedamgeredeuction[4].split("x");
                                        if (dresplit.length > 1)
                                        {
                                            if (dresplit[0].length() > dresplit[1].length())
                                            {
                                                makenegative = 0;
                                                if (usenegative)
                                                {
                                                    dresplit[0] = dresplit[0].replaceAll("-", "");
                                                }
                                            }
                                            else
                                            {
                                                makenegative = 1;
                                            }
                                            int damgepercentsplit = (int) java.lang.Math.round((Float.parseFloat(dresplit[makenegative])*100.0));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                        else
                                        {
                                            int damgepercentsplit = java.lang.Math.abs((int) java.lang.Math.round((Float.parseFloat(dresplit[0])*100.0)));
                                            if (usenegative)
                                            {
                                                ligetarray.add(1000 - damgepercentsplit);
                                            }
                                            else
                                            {
                                                damgepercentsplit+=1000;
                                                ligetarray.add(damgepercentsplit);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        ligetarray.add(Integer.parseInt(parsedamgeredeuction[4]));
                                    }
                                }
                                else
                                {
                                    ligetarray.add(0);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Melee AC"))
                    {
                        // Tiers split on "/" are kept as strings and parsed only at lookup. Fewer
                        // than four tiers leave this creature's list empty, so GetCreatureMeleeAC
                        // returns its default for every tier.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<String> morestrings = creaturemeleeAC.get(rs-1);
                            String[] ligetarray = parsecreatureline[rs].split("/");
                            if (ligetarray.length > 3)
                            {
                                morestrings.add(ligetarray[0]);
                                morestrings.add(ligetarray[1]);
                                morestrings.add(ligetarray[2]);
                                morestrings.add(ligetarray[3]);
                                if (ligetarray.length > 4)
                                {
                                    morestrings.add(ligetarray[4]);
                                }
                                else
                                {
                                    // Without a fifth tier the fourth is repeated, so tier-4
                                    // lookups reuse the tier-3 value instead of failing.
                                    morestrings.add(ligetarray[3]);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].equals("Range AC"))
                    {
                        // Same five-string layout as Melee AC, read by GetCreatureRangeAC.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<String> morestrings = creaturerangeAC.get(rs-1);
                            String[] ligetarray = parsecreatureline[rs].split("/");
                            if (ligetarray.length > 3)
                            {
                                morestrings.add(ligetarray[0]);
                                morestrings.add(ligetarray[1]);
                                morestrings.add(ligetarray[2]);
                                morestrings.add(ligetarray[3]);
                                if (ligetarray.length > 4)
                                {
                                    morestrings.add(ligetarray[4]);
                                }
                                else
                                {
                                    morestrings.add(ligetarray[3]);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].contains("Fort Save"))
                    {
                        // contains rather than equals, so any label with "Fort Save" in it
                        // matches. The Desc rows use different text and fall through to their own
                        // branches further down.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<String> morestrings = creaturefortsave.get(rs-1);
                            String[] ligetarray = parsecreatureline[rs].split("/");
                            if (ligetarray.length > 3)
                            {
                                morestrings.add(ligetarray[0]);
                                morestrings.add(ligetarray[1]);
                                morestrings.add(ligetarray[2]);
                                morestrings.add(ligetarray[3]);
                                if (ligetarray.length > 4)
                                {
                                    morestrings.add(ligetarray[4]);
                                }
                                else
                                {
                                    morestrings.add(ligetarray[3]);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].contains("Reflex Save"))
                    {
                        // Reflex saves follow the Fort Save layout, five strings or none.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<String> morestrings = creaturereflexsave.get(rs-1);
                            String[] ligetarray = parsecreatureline[rs].split("/");
                            if (ligetarray.length > 3)
                            {
                                morestrings.add(ligetarray[0]);
                                morestrings.add(ligetarray[1]);
                                morestrings.add(ligetarray[2]);
                                morestrings.add(ligetarray[3]);
                                if (ligetarray.length > 4)
                                {
                                    morestrings.add(ligetarray[4]);
                                }
                                else
                                {
                                    morestrings.add(ligetarray[3]);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].contains("Will Save"))
                    {
                        // Will saves follow the same layout; an empty list makes GetWillSave
                        // return 1 for every tier.
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            ArrayList<String> morestrings = creaturewillsave.get(rs-1);
                            String[] ligetarray = parsecreatureline[rs].split("/");
                            if (ligetarray.length > 3)
                            {
                                morestrings.add(ligetarray[0]);
                                morestrings.add(ligetarray[1]);
                                morestrings.add(ligetarray[2]);
                                morestrings.add(ligetarray[3]);
                                if (ligetarray.length > 4)
                                {
                                    morestrings.add(ligetarray[4]);
                                }
                                else
                                {
                                    morestrings.add(ligetarray[3]);
                                }
                            }
                        }
                    }
                    else if (parsecreatureline[0].contains("Fort Desc"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // Lowercased here so the "n/a" test in GetFortDescription also catches
                            // "N/A" or "N/a" in the file.
                            creaturefortsavedescription.add(parsecreatureline[rs].toLowerCase());

                        }
                    }
                    else if (parsecreatureline[0].contains("Reflex Desc"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // Lowercased for the same "n/a" test in GetReflexDescription.
                            creaturereflexsavedescription.add(parsecreatureline[rs].toLowerCase());

                        }
                    }
                    else if (parsecreatureline[0].contains("Will Desc"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // Lowercased for the same "n/a" test in GetWillDescription.
                            creaturewillsavedescription.add(parsecreatureline[rs].toLowerCase());

                        }
                    }
                    else if (parsecreatureline[0].equals("Size"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            creaturesize.add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Sub Type"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // GetWeaponBonus matches substrings such as "Giant", "Undead" or
                            // "Were" against this text, and exact values such as "Construct", so
                            // the cell wording decides which weapon flags count.
                            creaturesubtype.add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Alignment"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // Only the exact text "Evil" earns the extra holy great sword bonus in
                            // GetWeaponBonus; longer alignment text does not.
                            creaturealignment.add(parsecreatureline[rs]);
                        }
                    }
                    else if (parsecreatureline[0].equals("Special Defense"))
                    {
                        for (int rs=1; rs<=creatureroomcount; rs++)
                        {
                            // Cells shorter than three characters, blank ones included, are stored
                            // as "None", which GetSpecialDefenseIdentifier then returns as is.
                            if (parsecreatureline[rs].length() < 3)
                            {
                                creaturespecialdefenses.add("None");
                            }
                            else
                            {
                                creaturespecialdefenses.add(parsecreatureline[rs]);
                            }
                        }
                    }
                }
            }
        }

        // Runs after every successful open, whether or not the file passed the 30-line test, so
        // the slot layout always matches the current creatureRooms.
        setRoomassignment();    // set room assignment array
    }

    //*****************************************************************************************
    //
    //  Read in a file into an array
    //
    //*****************************************************************************************
    private ArrayList<String> readfile(InputStream inreadfile)
    {
        // Lines are kept exactly as read, without trimming, so stray spaces around labels would
        // stop the equals tests in LoadCreatureFile from matching.
        ArrayList<String> readfile = new ArrayList<>();
        String eachline;

        // create a new buffered reader
        BufferedReader reader = new BufferedReader( new InputStreamReader(inreadfile ) );

        try {
            // Reads to the end of the stream. InputStreamReader is given no charset, so the
            // platform default decodes the asset.
            while ((eachline = reader.readLine()) != null) {
                readfile.add(eachline);
            }
        }
        catch (Exception ex) {
            // A read error keeps the lines read so far and returns them rather than reporting
            // failure to the caller.
            ex.printStackTrace();
        }
        finally {
            try {
                // Closing the reader also closes the asset stream passed in, so the caller must
                // not reuse that stream afterwards.
                reader.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return(readfile);
    }

    /**
     * Static flag: the change reaches every instance and every getter immediately. The room layout
     * is computed at load regardless, so toggling needs no reload.
     */
    public void SetEventEnabled(boolean useevent)
    {
        mEventEnabled = useevent;
    }

    //*****************************************************************************************
    //
    //  Create a room list that is assigned to the dungeon
    //
    //*****************************************************************************************
    private void setRoomassignment() {
        // Counts creatures pushed one slot further because their natural slot was already taken.
        // It offsets every later placement and lengthens totalroomcount by the same amount.
        int filledinrandomcreatures=0;
        int loadedcreaturenames;
        // Starts at 1 so a leading "Trn Rm" column, which leaves creatureroom untouched, lands in
        // slot 1.
        int creatureroom = 1;
        String durationstring;
        // Offset subtracted from filler room numbers so they are stored below zero; 10 for every
        // localmaxroomnumber LoadCreatureFile sets.
        int addtoadvernentrooms = localmaxroomnumber > 9 ? 20 : 10;

        // locate rooms for creatures to be used
        for (int cf = 0; cf < creatureRooms.size(); cf++)
        {
            durationstring = creatureRooms.get(cf);
            durationstring.substring(0, 1);
            // Header text before the first '-' decides the slot. A number n maps to slot n + 1, an
            // empty prefix steps one past the previous slot, and "Trn Rm" keeps the previous slot;
            // any other prefix makes Integer.parseInt throw NumberFormatException.
            String[] check = durationstring.split("-");
            if (!check[0].equals("Trn Rm"))
            {
                if (check[0].length() > 0)
                {
                    creatureroom = Integer.parseInt(check[0]) + 1;
                }
                else
                {
                    creatureroom += 1;
                }
            }

            // Only creatureroom is range-checked here; creatureroom plus the shift count must also
            // stay below 21, or the set calls below throw.
            if (creatureroom >= 0 && creatureroom < roomassignment.size())
            {
                // Tests the slot this creature would take; if it is occupied, this and every later
                // creature move one further. Trace headers "0", "1", "1-b", "2": they take slots 1
                // and 2, then slot 3 after one shift, then 2 + 1 + 1 = 4, with room numbers 0, 1,
                // 1 and 2.
                if (roomassignment.get(creatureroom + filledinrandomcreatures) >= 0)
                {
                    filledinrandomcreatures++;
                }
                roomassignment.set(creatureroom + filledinrandomcreatures, cf);
                // The room number is the header's leading number, since creatureroom was that
                // number plus one.
                dungeonroomnumber.set(creatureroom + filledinrandomcreatures, (creatureroom - 1));
            }
        }

        // Assign the number of rooms to be used;
        totalroomcount = localmaxroomnumber + filledinrandomcreatures;
        // With localmaxroomnumber 7 and one shifted creature, the trace above gives totalroomcount
        // 8. loadedcreaturenames then tracks the highest creature room seen so filler rooms
        // continue numbering after it.
        loadedcreaturenames = 0;
        // Walks the live slots in order, so each filler's number depends on the creature slots
        // that come before it.
        for (int mrn = 1; mrn <= totalroomcount; mrn++)
        {
            if (roomassignment.get(mrn) >= 0)
            {
                durationstring = creatureRooms.get(roomassignment.get(mrn));
                String[] check = durationstring.split("-");
                durationstring.substring(0, 1);
                if (!check[0].equals("Trn Rm"))
                {
                    if (check[0].length() > 0)
                    {
                        // This pass uses the plain leading number, not plus one, because it wants
                        // the room number itself; "Trn Rm" again keeps the previous value of
                        // creatureroom.
                        creatureroom = Integer.parseInt(check[0]);
                    }
                    else
                    {
                        creatureroom += 1;
                    }
                }
                if (creatureroom > loadedcreaturenames)
                {
                    loadedcreaturenames = creatureroom;
                }
            }
            else
            {
                // rooms without a creature entry get a negative offset from the adventure room base
                loadedcreaturenames += 1;
                // Continuing the trace: slots 1 to 4 hold rooms 0, 1, 1 and 2, so the highest is
                // 2; slots 5 to 8 become rooms 3 to 6, stored in roomassignment as -7 to -4.
                roomassignment.set(mrn, (loadedcreaturenames-addtoadvernentrooms));
                dungeonroomnumber.set(mrn, loadedcreaturenames);
            }
        }
    }

    //*****************************************************************************************
    //
    //  Setup dungeon room identifier
    //
    //*****************************************************************************************
    public ArrayList<String> GetRoomNames()
    {
        ArrayList<String> returnnames = new ArrayList<>();

        // Same offset setRoomassignment subtracted, added back here to recover each filler's room
        // number.
        int addtoadvernentrooms = localmaxroomnumber > 9 ? 20 : 10;
        // Assune adventure functions off if mEventEnabled is set to false
        if (!mEventEnabled)
        {
            // A single "Default" entry stands in for the whole list when events are off,
            // regardless of what was loaded.
            returnnames.add("Default");
            return(returnnames);
        }

        // Entry k of the returned list describes slot k + 1, since live slots start at 1.
        for (int gr=1; gr<=totalroomcount; gr++)
        {
            String ligetstring;
            if (roomassignment.get(gr) >= 0)
            {
                ligetstring = creatureRooms.get(roomassignment.get(gr));
                // Any header containing "Trn Rm" is shown as "Training"; other headers are
                // prefixed whole, so "1-b" shows as "Room 1-b".
                if (ligetstring.contains("Trn Rm"))
                {
                    ligetstring = "Training";
                }
                else
                {
                    ligetstring = "Room " + ligetstring;
                }
            }
            else
            {
                // Trace: a filler stored as -7 shows as "Room 3".
                ligetstring = String.format("Room %d", (roomassignment.get(gr)+addtoadvernentrooms));
            }

            returnnames.add(ligetstring);
        }

        return(returnnames);
    }

    public int GetDungeonRoomNumber(int roomselected)
    {
        // Fallback of 1, returned when events are off or when the index is larger than the list
        // size.
        int returnroomnumber = 1;

        // fail safe
        if (mEventEnabled)
        {
            if (roomselected <= dungeonroomnumber.size())
            {
                // With the setRoomassignment trace, slot 3 gives 1 and filler slot 5 gives 3.
                returnroomnumber = dungeonroomnumber.get(roomselected);
            }
        }

        return(returnroomnumber);
    }

    /**
     * Counts slots 1 to totalroomcount whose room number equals the selected slot's, the selected slot
     * included. A room with one creature therefore gives 1.
     */
    public int GetDungeonRoomCreatureCount(int roomselected)
    {
        int returncreaturecount = 0;

        if (!mEventEnabled)
        {
            // With events off every room is reported as holding exactly one creature.
            return(1);
        }

        // With the setRoomassignment trace, slot 2 or 3 gives 2, since both hold room 1, and slot
        // 4 gives 1.
        int selectedroom = dungeonroomnumber.get(roomselected);
        // Starts at 1 because slot 0 is never laid out, and stops at totalroomcount so unused
        // slots, which keep room number 0, are not counted.
        for (int cr=1; cr<dungeonroomnumber.size() && cr<=totalroomcount; cr++)
        {
            if (selectedroom == dungeonroomnumber.get(cr))
            {
                returncreaturecount++;
            }
        }

        return(returncreaturecount);
    }

    public int GetOtherRoomCreature(int roomselected, int otherroomnumber)
    {
        // Defaults to the selected slot itself, which is returned when no other live slot has the
        // requested room number or when events are off.
        int returncreaturecount = roomselected;

        if (!mEventEnabled)
        {
            return(returncreaturecount);
        }

        for (int cc=1; cc<dungeonroomnumber.size() && cc<=totalroomcount; cc++)
        {
            if (cc != roomselected)
            {
                if (otherroomnumber == dungeonroomnumber.get(cc))
                {
                    // There is no break, so with several matches the highest-numbered slot wins;
                    // with the setRoomassignment trace, GetOtherRoomCreature(2, 1) returns 3.
                    returncreaturecount = cc;
                }
            }
        }

        return(returncreaturecount);
    }

    public String GetCreatureName(int creautureid)
    {
        // A single space is the name when events are off.
        String creaturename = " ";

        if (!mEventEnabled)
        {
            return(creaturename);
        }

        if (roomassignment.get(creautureid) >= 0)
        {
            // Returns the raw header, "Trn Rm" prefix and all, unlike GetRoomNames, which rewrites
            // it as "Training" or adds a "Room " prefix.
            creaturename = creatureRooms.get(roomassignment.get(creautureid));
        }
        else
        {
            // The fixed 10 equals the offset setRoomassignment subtracts for every
            // localmaxroomnumber the loader sets, so a filler stored as -7 again reads "Room 3".
            String ligetstring = String.format("Room %d", (roomassignment.get(creautureid)+10));
            creaturename = ligetstring;
        }

        return (creaturename);
    }

    //*****************************************************************************************
    //
    //  mEventEnabled check room for if it should be used
    //
    //*****************************************************************************************
    public boolean GetRoomUsed(int roomselected)
    {
        if (!mEventEnabled)
        {
            // With events off every room counts as already used.
            return(true);
        }

        // Reads the 0 or 1 flag; the index must be below 21, the size the loader gives this list.
        return (dungeonroomentered.get(roomselected) > 0);
    }

    public void SetRoomUsed(int roomselected)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (!mEventEnabled)
        {
            return;
        }

        // Marking again has no further effect; only ResetRoomUsed or a reload clears the flag.
        dungeonroomentered.set(roomselected,1);
    }

    public void ResetRoomUsed()
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (mEventEnabled)
        {
            // When events are off the flags are left exactly as they are.
            for (int rr=0; rr<dungeonroomentered.size(); rr++)
            {
                dungeonroomentered.set(rr,0);
            }
        }
    }

    //*****************************************************************************************
    //
    //  Get Creature file variables
    //
    //*****************************************************************************************
    public int GetDiceRoll(int rolltype, int rollnumber) {
        // Drawn before any check, so the randomizer advances once per call even when the weight
        // table supplies the answer.
        int ignorerollnumber = localRandomizer.randomnumber(20);        // used when the room has no creature table
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            return(ignorerollnumber);
        }

        if (!mEventEnabled)
        {
            return(ignorerollnumber);
        }

        // Run known rooms
        if (rolltype >= 1 && rolltype <= roomassignment.size())
        {
            if (roomassignment.get(rolltype) >= 0) // a number above or equal zero means rolltype room is known
            {
                // The slot's creature column indexes the weight table.
                int limit = roomassignment.get(rolltype);

                ArrayList<Integer> creaturesliget = creaturetohitprobabilities.get(limit);

                // Fewer than twenty weights, as when the file lacked some of the rows 1 to 20,
                // leaves the random roll as the answer.
                if (creaturesliget.size() > 19)
                {
                    int houserulediceamount = 0;
                    // Cumulative search: with weights 5, 5 and 10 for faces 1 to 3, rollnumber 7
                    // passes face 1 at a total of 5 and stops at face 2 at 10, while rollnumber 11
                    // reaches face 3 at 20. A face weighted 0 adds nothing to the total, so it
                    // never ends the search for a rollnumber above the running total.
                    for (int rs=0; rs<20; rs++)
                    {
                        houserulediceamount = houserulediceamount + creaturesliget.get(rs);
                        if (rollnumber <= houserulediceamount)
                        {
                            return (rs+1);
                        }
                    }
                }
            }
        }

        // Reached also when rollnumber is larger than the sum of all twenty weights.
        return(ignorerollnumber); // random roll if the creature table did not return one
    }

    public String GetCriticalIdentifier(int rolltype)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            // Every fallback path, including a slot with no creature, returns "Any".
            return("Any");
        }

        if (!mEventEnabled)
        {
            return("Any");
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return("Any");
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return ("Any");
        }

        int criticalrolltype = roomassignment.get(rolltype);

        // Returns the Critical cell exactly as written, indexed by creature column.
        return(creaturecritical.get(criticalrolltype));
    }

    public boolean GetMultipleCreature(int rolltype)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            return(true);
        }

        if (!mEventEnabled)
        {
            return(true);
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(true);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return(true);
        }

        return(true);
    }

    String GetSubType(int rolltype)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            // Same fallback chain as GetCriticalIdentifier, each returning "Any".
            return("Any");
        }

        if (!mEventEnabled)
        {
            return("Any");
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return("Any");
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return ("Any");
        }

        int criticalrolltype = roomassignment.get(rolltype);

        // This is the same text GetDamageReductionModification passes to GetWeaponBonus as the
        // creature subtype.
        return(creaturesubtype.get(criticalrolltype));
    }

    //*****************************************************************************************
    //
    //  Get creature saves
    //
    //*****************************************************************************************
    int GetFortSave(int rolltype, int adventurenumber)
    {
        // Every fallback returns 1, the same value an unparsable save cell produces.
        if (creatureRooms.size() < 1)
        {
            return(1);
        }

        if (!mEventEnabled)
        {
            return(1);
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(1);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (1);
        }

        int criticalrolltype = roomassignment.get(rolltype);

        ArrayList<String> savearray = creaturefortsave.get(criticalrolltype);

        // Tier 4 falls back to tier 3 when the list holds fewer than four entries. Lists hold
        // either 0 or 5 entries, so for an empty list the next test still returns 1.
        int useadventurenumber = adventurenumber == 4 && savearray.size() < 4 ? 3 : adventurenumber;

        if (useadventurenumber >= savearray.size())
        {
            return(1);
        }

        int savereturn;
        try {
            // Everything except digits and '-' is removed first, so "+7" gives 7. A cell left
            // empty, or holding only "-", throws and the catch supplies 1.
            savereturn = Integer.parseInt(savearray.get(useadventurenumber).replaceAll("[^0-9\\-]",""));
        } catch (NumberFormatException e)
        {
            savereturn = 1;
        }

        return(savereturn);
    }

    int GetReflexSave(int rolltype, int adventurenumber)
    {
        if (creatureRooms.size() < 1)
        {
            return(1);
        }

        if (!mEventEnabled)
        {
            return(1);
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(1);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (1);
        }

        int criticalrolltype = roomassignment.get(rolltype);

        ArrayList<String> savearray = creaturereflexsave.get(criticalrolltype);

        // Same tier fallback as GetFortSave, applied to the reflex list.
        int useadventurenumber = adventurenumber == 4 && savearray.size() < 4 ? 3 : adventurenumber;

        if (useadventurenumber >= savearray.size())
        {
            return(1);
        }

        int savereturn;
        try {
            // A cell such as "+3*" parses to 3 after stripping; words with no digits give 1
            // through the catch.
            savereturn = Integer.parseInt(savearray.get(useadventurenumber).replaceAll("[^0-9\\-]",""));
        } catch (NumberFormatException e)
        {
            savereturn = 1;
        }

        return(savereturn);
    }

    int GetWillSave(int rolltype, int adventurenumber)
    {
        if (creatureRooms.size() < 1)
        {
            return(1);
        }

        if (!mEventEnabled)
        {
            return(1);
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(1);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (1);
        }

        int criticalrolltype = roomassignment.get(rolltype);

        ArrayList<String> savearray = creaturewillsave.get(criticalrolltype);

        // Same tier fallback as the other saves, applied to the will list.
        int useadventurenumber = adventurenumber == 4 && savearray.size() < 4 ? 3 : adventurenumber;

        if (useadventurenumber >= savearray.size())
        {
            return(1);
        }

        int savereturn;
        try {
            // Stripping keeps the minus, so "-2" parses to -2.
            savereturn = Integer.parseInt(savearray.get(useadventurenumber).replaceAll("[^0-9\\-]",""));
        } catch (NumberFormatException e)
        {
            savereturn = 1;
        }

        return(savereturn);
    }

    String GetFortDescription(int rolltype)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            return("None");
        }

        if (!mEventEnabled)
        {
            return("None");
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return("None");
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return ("None");
        }

        int criticalrolltype = roomassignment.get(rolltype);

        // Descriptions hold one entry per creature column, not per tier, so no adventure number is
        // needed.
        String lisetstring = creaturefortsavedescription.get(criticalrolltype);

        // Lowercasing at load means "N/A" in the file also lands here and gets the substitute
        // text.
        if (lisetstring.equals("n/a"))
        {
            lisetstring = "failed save status failed";
        }

        return(lisetstring);
    }

    String GetReflexDescription(int rolltype)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            return("None");
        }

        if (!mEventEnabled)
        {
            return("None");
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return("None");
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return ("None");
        }

        int criticalrolltype = roomassignment.get(rolltype);

        // Same per-creature lookup and "n/a" substitution as GetFortDescription, applied to the
        // reflex descriptions.
        String lisetstring = creaturereflexsavedescription.get(criticalrolltype);

        if (lisetstring.equals("n/a"))
        {
            lisetstring = "failed save status failed";
        }

        return(lisetstring);
    }

    String GetWillDescription(int rolltype)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            return("None");
        }

        if (!mEventEnabled)
        {
            return("None");
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return("None");
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return ("None");
        }

        int criticalrolltype = roomassignment.get(rolltype);

        // Same lookup and "n/a" substitution, applied to the will descriptions.
        String lisetstring = creaturewillsavedescription.get(criticalrolltype);

        if (lisetstring.equals("n/a"))
        {
            lisetstring = "failed save status failed";
        }

        return(lisetstring);
    }

    public String GetSpecialDefenseIdentifier(int rolltype)
    {
        // Assume adventure functions off if mEventEnabled is set to false
        if (creatureRooms.size() < 1)
        {
            return("Any");
        }

        if (!mEventEnabled)
        {
            return("Any");
        }

        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return("Any");
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return ("Any");
        }

        int criticalrolltype = roomassignment.get(rolltype);

        // Short cells were stored as "None" at load, so "None" here comes from the file, while
        // "Any" comes only from a fallback path.
        return(creaturespecialdefenses.get(criticalrolltype));
    }

    //*****************************************************************************************
    //
    //  Get creature damage reduction
    //
    //*****************************************************************************************
    public int GetResistanceModification(int rolltype,
                                         int damagereduction,
                                         int adventurenumber,
                                         TDStatBlock inStatBlock)
    {
        // Holds the value reportdamagetype returns for the current type. Multiplier tiers scale
        // it, and plain positive values are capped by it.
        int resistanceselection = 0;
        // Set for multiplier tiers, whose result is written straight into the running total and
        // skips the capping step at the bottom of the loop.
        boolean usecaptute;
        int addtoelementdam = 0;
        // Extra flat amount taken from a value above 1000 and below 2000, so 1003 gives 3. It is
        // applied with every later positive value in this call, since nothing resets it inside the
        // loop.
        int addeddamagereduction = 0;

        if (creatureRooms.size() < 1)
        {
            return(0);
        }

        if (!mEventEnabled)
        {
            return(0);
        }

        int criticalrolltype;
        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(0);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (0);
        }
        else
        {
            criticalrolltype = roomassignment.get(rolltype);
        }

        ArrayList<String> damageresistances = creatureresistances.get(criticalrolltype);

        // Becomes 2 once any value reaches 2000 or more in size, and stays 2 for the types that
        // follow within this call.
        int damagemultiplyer = 1;
        // Running total across all eight types. Each resisted type subtracts from it and each
        // negative table value adds to it, so the result is signed.
        int intdamagereductoin = 0;
        // Visits resistance positions 0 to 7; the creature's list must hold all eight or get
        // throws.
        for (int drdt=0; drdt<=7; drdt++)
        {
            usecaptute = false;
            switch(drdt)
            {
                case CREATURERESISTCOLD:   // cold resistance/damage immunity
                    // reportdamagetype receives the DamageTypes ordinal, not the CREATURERESIST
                    // constant, so position 7 in this loop asks about ordinal 2, ACIDDAMAGETYPE.
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.COLDDAMAGETYPE.ordinal());
                    break;
                case CREATURERESISTFIRE:   // fire resistance/damage immunity
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.FIREDAMAGETYPE.ordinal());
                    break;
                case CREATURERESISTSHOCK:   // electric resistance/damage immunity
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.SHOCKDAMAGETYPE.ordinal());
                    break;
                case CREATURERESISTSONIC:   // sonic resistance/damage immunity
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.SONICDAMAGETYPE.ordinal());
                    break;
                case CREATURERESISTSACRED:   // holy resistance/damage immunity
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.SACREDDAMAGETYPE.ordinal());
                    break;
                case CREATURERESISTDARKRIFT:   // darkrift resistance/damage immunity
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.DARKRIFTDAMAGETYPE.ordinal());
                    break;
                case CREATURERESISTPOISON:   // poison resistance/damage immunity
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.POISONDAMAGETYPE.ordinal());
                    break;
                case CREATURERESISTACID:    // acid/damage immunity
                    resistanceselection = inStatBlock.reportdamagetype(damagereduction, DamageTypes.ACIDDAMAGETYPE.ordinal());
                    break;
                default:
                    break;
            }

            // A cell without "/" applies to every tier and is read only as a plain number;
            // multiplier and percentage forms are decoded only in tiered cells.
            if (!damageresistances.get(drdt).contains("/"))
            {
                // Trace with 8 reported: "5" subtracts min(5, 8) = 5; "1003" sets an extra of 3
                // and subtracts 8 + 3 = 11; "2000" sets doubling and subtracts 2 * 8 = 16.
                addtoelementdam = Integer.parseInt(damageresistances.get(drdt).replaceAll("[^0-9\\-]",""));
                if (Math.abs(addtoelementdam) > 1000)
                {
                    if (Math.abs(addtoelementdam) >= 2000)
                    {
                        damagemultiplyer = 2;
                    }
                    else
                    {
                        addeddamagereduction = addtoelementdam - 1000;
                    }
                }
            }
            else
            {
                // Tiered cell: one value per adventure tier.
                String[] dresplit = damageresistances.get(drdt).split("/");
                // once lowered, the adventure number stays lowered for the remaining damage types
                if (adventurenumber == 4 && dresplit.length < 4)
                {
                    adventurenumber = 3;
                }
                int useadventureinteger = adventurenumber;

                // A tier beyond the cell's parts skips this type entirely, including the capping
                // step, so it adds nothing.
                if (useadventureinteger >= dresplit.length)
                {
                    continue;
                }

                // Any positive percentage is treated as 100, which the cap then limits to the
                // reported amount; "50%" with 8 reported subtracts 8.
                if (dresplit[useadventureinteger].contains("%"))
                {
                    String thepercentage = dresplit[useadventureinteger];
                    thepercentage = thepercentage.replaceAll("[^0-9\\-]","");
                    int usepercentage = Integer.parseInt(thepercentage);
                    if (usepercentage > 0)
                    {
                        addtoelementdam = 100;
                    }
                }
                else if (dresplit[useadventureinteger].contains("x"))
                {
                    float modname = 1;
                    int makenegative;
                    // Same longer-part rule as the loader; "0.5x" has one part, so part 0 is used.
                    String[] dresplit2 = dresplit[useadventureinteger].split("x");
                    if (dresplit2.length > 1)
                    {
                        makenegative = dresplit2[0].length() > dresplit2[1].length() ? 0 : 1;
                    }
                    else
                    {
                        makenegative = 0;
                    }

                    String useonlyanumber = dresplit2[makenegative];
                    // An "h" anywhere in the tier selects the first of the three formulas below.
                    boolean modhalfdam = dresplit[useadventureinteger].contains("h");

                    if (modhalfdam)
                    {
                        // Drops the last character, the "h" in "x0.5h"; when part 0 was chosen the
                        // next line restores the untrimmed text instead.
                        useonlyanumber = useonlyanumber.substring(0,useonlyanumber.length()-1);
                        if (makenegative == 0) useonlyanumber = dresplit2[0];
                        // An unparsable number leaves modname at 1, so the modifier equals the
                        // reported amount.
                        try {modname = Float.parseFloat(useonlyanumber);} catch (Exception e){};
                        // Trace "x0.5h" with 8 reported: round(0.5 * 8) = 4, and the total drops
                        // by 4 + 8 = 12.
                        int damgemodifier = Math.round(modname * resistanceselection);
                        addtoelementdam = intdamagereductoin - Math.round(damgemodifier + (float) resistanceselection);
                    }
                    else if (dresplit[useadventureinteger].contains("-"))
                    {
                        if (makenegative == 0) useonlyanumber = dresplit2[0];
                        try {modname = Math.abs(Float.parseFloat(useonlyanumber));} catch (Exception e){};
                        // Values above 1 are reduced by 1, so "-x1.5" and "-x0.5" both scale by
                        // 0.5.
                        if (modname > 1)
                        {
                            modname -= 1;
                        }
                        int fixedmodifier = Math.round(modname * resistanceselection);
                        // Trace "-x1.5" with 8 reported: round(0.5 * 8) = 4, then round(4 + 0.4) =
                        // 4, so the total rises by 4.
                        addtoelementdam = intdamagereductoin + ((int) java.lang.Math.round(0.4 + fixedmodifier));
                    }
                    else
                    {
                        if (makenegative == 0) useonlyanumber = dresplit2[0];
                        try {modname = Float.parseFloat(useonlyanumber);} catch (Exception e){};
                        // The cast truncates. Trace "x0.5" with 8 reported subtracts 4; "x2" gives
                        // 16, which is above 8, so only 8 is subtracted.
                        int damgemodifier = (int) (modname * resistanceselection);
                        if (damgemodifier > resistanceselection)
                        {
                            addtoelementdam = intdamagereductoin - resistanceselection;
                        }
                        else
                        {
                            addtoelementdam = intdamagereductoin - damgemodifier;
                        }
                    }

                    usecaptute = true;
                    // The multiplier result replaces the running total, which still carries
                    // earlier types because each formula above starts from intdamagereductoin.
                    intdamagereductoin = addtoelementdam;
                }
                else
                {
                    // Plain tier: same 1000 and 2000 thresholds as an untiered value, tested in
                    // the opposite order with the same outcome.
                    addtoelementdam = Integer.parseInt(dresplit[useadventureinteger].replaceAll("[^0-9\\-]",""));
                    if (Math.abs(addtoelementdam) > 1000)
                    {
                        if (Math.abs(addtoelementdam) < 2000)
                        {
                            addeddamagereduction = addtoelementdam - 1000;
                        }
                        else
                        {
                            damagemultiplyer = 2;
                        }
                    }
                }
            }

            // Capping step for untiered values, percentages and plain tiers.
            if (!usecaptute)
            {
                if (addtoelementdam > 0)
                {
                    // A positive value never removes more than the reported amount before doubling
                    // and the extra are applied.
                    int capdamageusageresistance = java.lang.Math.min(addtoelementdam,resistanceselection);
                    intdamagereductoin = intdamagereductoin - ((capdamageusageresistance*damagemultiplyer)+ addeddamagereduction);
                }
                else if (addtoelementdam < 0)
                {
                    // Negative values add their size, doubled if the multiplier is set, with no
                    // cap; "-4" adds 4.
                    intdamagereductoin = intdamagereductoin + (Math.abs(addtoelementdam)*damagemultiplyer);
                }
            }

        }

        return(intdamagereductoin);
    }

    public int GetCreatureMeleeAC(int rolltype, int adventurenumber)
    {
        // 18 is returned on every fallback path, but 20 when the cell fails to parse.
        int resturnvalue=18;
        String lisetstring;

        if (creatureRooms.size() < 1)
        {
            return(resturnvalue);
        }

        if (!mEventEnabled)
        {
            return(resturnvalue);
        }

        int criticalrolltype;
        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(resturnvalue);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (resturnvalue);
        }
        else
        {
            criticalrolltype = roomassignment.get(rolltype);
        }

        // Guards against a creature column beyond the AC lists before indexing them.
        if (criticalrolltype >= creaturemeleeAC.size())
        {
            return(resturnvalue);
        }

        ArrayList<String> meleedamageresistance = creaturemeleeAC.get(criticalrolltype);

        // Tier 4 falls back to tier 3 for lists shorter than four; an empty list then fails the
        // next test and returns 18.
        int useadventureinteger = adventurenumber == 4 && meleedamageresistance.size() < 4 ? 3 : adventurenumber;

        if (useadventureinteger >= meleedamageresistance.size())
        {
            return(resturnvalue);
        }

        lisetstring = meleedamageresistance.get(useadventureinteger);
        try {
            // parseInt accepts only an optional sign and digits, so "22" gives 22 while "22
            // (flat)" gives 20.
            resturnvalue = Integer.parseInt(lisetstring);
        } catch (NumberFormatException e) {
            resturnvalue = 20;
        }

        return(resturnvalue);
    }

    public int GetCreatureRangeAC(int rolltype, int adventurenumber)
    {
        // 20 both as the fallback and for an unparsable cell.
        int resturnvalue=20;
        String lisetstring;

        if (creatureRooms.size() < 1)
        {
            return(resturnvalue);
        }

        if (!mEventEnabled)
        {
            return(resturnvalue);
        }

        int criticalrolltype;
        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(resturnvalue);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (resturnvalue);
        }
        else
        {
            criticalrolltype = roomassignment.get(rolltype);
        }

        if (criticalrolltype >= creaturerangeAC.size())
        {
            return(resturnvalue);
        }

        ArrayList<String> rangedamageresistance = creaturerangeAC.get(criticalrolltype);

        // Same tier fallback as GetCreatureMeleeAC.
        int useadventureinteger = adventurenumber == 4 && rangedamageresistance.size() < 4 ? 3 : adventurenumber;

        if (useadventureinteger >= rangedamageresistance.size())
        {
            return(resturnvalue);
        }

        lisetstring = rangedamageresistance.get(useadventureinteger);
        try {
            resturnvalue = Integer.parseInt(lisetstring);
        } catch (NumberFormatException e) {
            resturnvalue = 20;
        }

        return(resturnvalue);
    }

    public int GetMagicEnvironmentalResistance(int rolltype,
                                               int damagereduction,
                                               int adventurenumber,
                                               int damagetypenumber)
    {
        // Resistance for one damage type, unlike GetResistanceModification's total over all eight;
        // damagereduction is the incoming amount it scales and caps.
        int intdamagereductoin = 0;
        int multiplydamage=1;
        int addeddamagereduction = 0;

        if (creatureRooms.size() < 1)
        {
            return(0);
        }

        if (!mEventEnabled)
        {
            return(0);
        }

        int criticalrolltype;
        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(0);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (0);
        }
        else
        {
            criticalrolltype = roomassignment.get(rolltype);
        }

        // Only positions 0 to 7 exist, and a larger type returns 0. The position follows the
        // resistance row order, Cold first.
        if (damagetypenumber > 7)
        {
            return(0);
        }

        ArrayList<String> magicdamageresistance = creatureresistances.get(criticalrolltype);

        if (magicdamageresistance.get(damagetypenumber).contains("/"))
        {
            String[] magiceresistancestrings = magicdamageresistance.get(damagetypenumber).split("/");
            // Tier 4 falls back to tier 3 when the cell has fewer than four parts.
            int useadventureinteger = adventurenumber == 4 && magiceresistancestrings.length < 4 ? 3 : adventurenumber;

            // A tier beyond the cell's parts means no resistance at all.
            if (magiceresistancestrings.length <= useadventureinteger)
            {
                return(0);
            }

            if (magiceresistancestrings[useadventureinteger].contains("%"))
            {
                String usestring = magiceresistancestrings[useadventureinteger];
                usestring = usestring.replaceAll("[^0-9\\-]","");
                int percentorlecreatureresistche = Integer.parseInt(usestring);
                // Trace "50%" with 7 incoming: 50 * 7 / 100 = 3 after integer division, while 99
                // percent or more returns the whole 7.
                intdamagereductoin = percentorlecreatureresistche > 98 ? damagereduction : ((percentorlecreatureresistche * damagereduction) / 100);
            }
            else
            {
                if (magiceresistancestrings[useadventureinteger].contains("x"))
                {
                    float modname = 1;
                    int makenegative;
                    String[] dresplit2 = magiceresistancestrings[useadventureinteger].split("x");
                    if (dresplit2.length > 1)
                    {
                        // Same longer-part rule as the loader.
                        makenegative = dresplit2[0].length() > dresplit2[1].length() ? 0 : 1;
                    }
                    else
                    {
                        makenegative = 0;
                    }

                    // Here the "h" is looked for only in the last part of the split.
                    boolean modhalfdam = dresplit2[dresplit2.length - 1].contains("h");

                    if (modhalfdam)
                    {
                        // One character, the "h", is trimmed only when the chosen part is that
                        // last part. Trace "x0.5h" with 10 incoming: "0.5h" becomes "0.5", and the
                        // result is round(0.5 * 10 + 10) = 15.
                        String usestring = dresplit2[makenegative].substring(0,dresplit2[makenegative].length()-(makenegative == dresplit2.length - 1 ? 1 : 0));
                        try {modname = Float.parseFloat(usestring);} catch (Exception e){};
                        intdamagereductoin = Math.round(modname * damagereduction + damagereduction);
                    }
                    else if (magiceresistancestrings[useadventureinteger].contains("-"))
                    {
                        try {modname = Math.abs(Float.parseFloat(dresplit2[makenegative]));} catch (Exception e){};
                        if (modname > 1)
                        {
                            modname -= 1;
                        }
                        // Trace "-x1.5" with 10 incoming: 1.5 becomes 0.5, round(5 + 0.4) = 5, and
                        // -5 is returned.
                        int fixedmodifier = (int) java.lang.Math.round((modname * damagereduction) + 0.4);
                        intdamagereductoin = 0 - fixedmodifier;
                    }
                    else
                    {
                        try {modname = Float.parseFloat(dresplit2[makenegative]);} catch (Exception e){};
                        // Trace "x0.3" with 10 incoming gives 3; a product above 10 is capped at
                        // 10.
                        int damgemodifier = (int) (modname * damagereduction);
                        if (damgemodifier > damagereduction)
                        {
                            intdamagereductoin = damagereduction;
                        }
                        else
                        {
                            intdamagereductoin = damgemodifier;
                        }
                    }

                    // Multiplier tiers return here, bypassing the cap and the multiplier applied
                    // below.
                    return(intdamagereductoin);
                }
                else
                {
                    // Trace "1003" with 10 incoming: the extra is 3, the cap below lowers 1003 to
                    // 10, and the result is 10 + 3 = 13.
                    intdamagereductoin = Integer.parseInt(magiceresistancestrings[useadventureinteger].replaceAll("[^0-9\\-]",""));
                    if (Math.abs(intdamagereductoin) > 1000)
                    {
                        if (Math.abs(intdamagereductoin) < 2000)
                        {
                            addeddamagereduction = intdamagereductoin - 1000;
                        }
                        else
                        {
                            multiplydamage = 2;
                        }
                    }
                }
            }
        }
        else
        {
            // Untiered values above 1000 in size only double; no extra is split off, so "1003"
            // with 10 incoming gives 20.
            intdamagereductoin = Integer.parseInt(magicdamageresistance.get(damagetypenumber).replaceAll("[^0-9\\-]",""));
            if (Math.abs(intdamagereductoin) > 1000)
            {
                multiplydamage = 2;
            }
        }

        // Trace "4" with 10 incoming gives 4; "-3" gives -3, negatives skipping the cap.
        if (intdamagereductoin != 0)
        {
            // positive resistance is capped at the incoming damage
            int cappeddamagereduction = (intdamagereductoin < 0 || damagereduction >= intdamagereductoin) ? intdamagereductoin : damagereduction;
            return((cappeddamagereduction*multiplydamage) + addeddamagereduction);
        }

        return (intdamagereductoin);
    }

    public int GetSpellDamageReductionModification(int rolltype,
                                                   int adventurenumber,
                                                   int damagetypenumber, int damageamount)
    {
        // Returns a DR amount, not reduced damage; 0 on every fallback.
        int intdamagereductoin = 0;
        int resultdr;

        if (creatureRooms.size() < 1)
        {
            return(0);
        }

        if (!mEventEnabled)
        {
            return(0);
        }

        int criticalrolltype;
        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(0);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (0);
        }
        else
        {
            criticalrolltype = roomassignment.get(rolltype);
        }

        // This list holds the DR integers, whatever its name suggests.
        ArrayList<Integer> magicdamageresistance = creaturedamagereduction.get(criticalrolltype);
        int useadventureinteger = adventurenumber == 4 && magicdamageresistance.size() < 4 ? 3 : adventurenumber;

        // A creature with no DR rows has an empty list, so it gets 0 here.
        if (magicdamageresistance.size() <= 3)
        {
            return (0);
        }

        // Universal DR is checked first; offset 15 plus the tier selects its value.
        intdamagereductoin = magicdamageresistance.get(useadventureinteger+UNIVERSALDR);

        // Trace with 10 damage: a tier value of 3 gives 3, and 1050 gives 5.
        resultdr = GetDRResult(intdamagereductoin,damageamount);

        // Zero or negative Universal results defer to Magic DR, whose negative results are clamped
        // to 0.
        if (resultdr <= 0)
        {
            intdamagereductoin = magicdamageresistance.get(useadventureinteger+MAGICDR);
            resultdr = GetDRResult(intdamagereductoin,damageamount);
            resultdr = resultdr<=0 ? 0 : resultdr;
        }

        // Probes this damage type's resistance with a fixed 5 and the already adjusted tier; any
        // negative answer there cancels the DR and returns 0.
        if (GetMagicEnvironmentalResistance(rolltype, 5, useadventureinteger, damagetypenumber) < 0)
        {
            return(0);
        }

        return(resultdr);
    }

    private int GetDRResult(int isdamagereductionvalue, int intdamagereductoin)
    {
        // Flat values pass through unchanged.
        int damagereductionreturnstatus = isdamagereductionvalue;

        // values above 500 hold a percentage offset by 1000
        if (isdamagereductionvalue > 500)
        {
            // Trace with 12 damage: 1050 gives 50 * 12 / 100 = 6, 950 gives -50 * 12 / 100 = -6,
            // and 7 stays 7. Division truncates toward zero, so 1033 with 10 damage gives 3.
            isdamagereductionvalue -= 1000;
            damagereductionreturnstatus = (isdamagereductionvalue * intdamagereductoin)/100;
        }

        return(damagereductionreturnstatus);
    }

    public int GetDamageReductionModification(int rolltype,
                                              int damagetype,
                                              int damagereduction,
                                              int adventurenumber,
                                              int weaponid,
                                              String weaponname,
                                              TDTokenDB inTokenDB,
                                              TDStatBlock inStatBlock)
    {
        // Returns the damage left after DR plus the weapon bonus for melee or range, but for magic
        // it returns a DR amount itself. Fallbacks return the incoming damage unchanged, with no
        // bonus.
        int intdamagereductoin = 0;
        int resultdr;

        if (creatureRooms.size() < 1)
        {
            return(damagereduction);
        }

        if (!mEventEnabled)
        {
            return(damagereduction);
        }

        int criticalrolltype;
        if (rolltype < 1 || rolltype > roomassignment.size())
        {
            return(damagereduction);
        }

        if (roomassignment.get(rolltype) < 0) // a number above or equal zero means rolltype room is known
        {
            return (damagereduction);
        }
        else
        {
            criticalrolltype = roomassignment.get(rolltype);
        }

        ArrayList<Integer> damagewithweapon = creaturedamagereduction.get(criticalrolltype);
        // reportFavoredEnemyBonus value from the stat block, added in GetWeaponBonus only against
        // Undead subtypes.
        int scoreannouncer = inStatBlock.reportFavoredEnemyBonus();
        // Unlike the other getters, the tier-4 fallback here keys on fewer than 34 entries; a full
        // set of seven DR rows holds 35.
        int useadventureinteger = adventurenumber == 4 && damagewithweapon.size() < 34 ? 3 : adventurenumber;

        // With no DR rows at all the damage comes back without the weapon bonus.
        if (damagewithweapon.size() <= 3)
        {
            return (damagereduction);
        }

        int reduceddamage = damagereduction;
        intdamagereductoin = damagewithweapon.get(useadventureinteger+UNIVERSALDR);
        // Universal DR is decoded once and shared by the melee, range and magic branches below.
        resultdr = GetDRResult(intdamagereductoin,damagereduction);
        // Melee order: Universal, then Melee DR, then the row matching the weapon's damage type;
        // the first nonzero result wins.
        if (damagetype==CREATUREDAMGETYPEMELEE)
        {
            if (resultdr != 0)
            {
                // A negative result raises damage, as in 10 - (-5) = 15; a positive one can lower
                // it only to 0.
                reduceddamage = damagereduction - resultdr;
                if (reduceddamage < 0) reduceddamage = 0;
            }
            else
            {
                intdamagereductoin = damagewithweapon.get(useadventureinteger+MELEEDR);
                resultdr = GetDRResult(intdamagereductoin, damagereduction);
                if (resultdr != 0) {
                    reduceddamage = damagereduction - resultdr;
                    if (reduceddamage < 0) reduceddamage = 0;
                } else {
                    // Type 1 reads the BLUNTDR row, 2 PIERCEDR and 3 SLASHDR; any other value
                    // leaves the damage as it came in.
                    if (inTokenDB.getweaponddamagtype(weaponid) == 1) {
                        intdamagereductoin = damagewithweapon.get(useadventureinteger + BLUNTDR);
                        resultdr = GetDRResult(intdamagereductoin, damagereduction);
                        if (resultdr == 0)
                            reduceddamage = damagereduction;
                        else {
                            reduceddamage = damagereduction - resultdr;
                            if (reduceddamage < 0) reduceddamage = 0;
                        }
                    } else if (inTokenDB.getweaponddamagtype(weaponid) == 2) {
                        intdamagereductoin = damagewithweapon.get(useadventureinteger + PIERCEDR);
                        resultdr = GetDRResult(intdamagereductoin, damagereduction);
                        if (resultdr == 0)
                            reduceddamage = damagereduction;
                        else {
                            reduceddamage = damagereduction - resultdr;
                            if (reduceddamage < 0) reduceddamage = 0;
                        }
                    } else if (inTokenDB.getweaponddamagtype(weaponid) == 3) {

                        intdamagereductoin = damagewithweapon.get(useadventureinteger + SLASHDR);
                        resultdr = GetDRResult(intdamagereductoin, damagereduction);
                        if (resultdr == 0)
                            reduceddamage = damagereduction;
                        else {
                            reduceddamage = damagereduction - resultdr;
                            if (reduceddamage < 0) reduceddamage = 0;
                        }
                    }
                }
            }
        }

        // Range follows the same order, with the Missile DR row, RANGEDR, in place of Melee DR.
        if (damagetype==CREATUREDAMGETYPERANGE) {
            if (resultdr != 0) {
                reduceddamage = damagereduction - resultdr;
                if (reduceddamage < 0) reduceddamage = 0;
            } else {
                intdamagereductoin = damagewithweapon.get(useadventureinteger + RANGEDR);
                resultdr = GetDRResult(intdamagereductoin, damagereduction);
                if (resultdr != 0) {
                    reduceddamage = damagereduction - resultdr;
                    if (reduceddamage < 0) reduceddamage = 0;
                } else {
                    if (inTokenDB.getweaponddamagtype(weaponid) == 1) {
                        intdamagereductoin = damagewithweapon.get(useadventureinteger + BLUNTDR);
                        resultdr = GetDRResult(intdamagereductoin, damagereduction);
                        if (resultdr != 0) {
                            reduceddamage = damagereduction - resultdr;
                            if (reduceddamage < 0) reduceddamage = 0;
                        }
                    } else if (inTokenDB.getweaponddamagtype(weaponid) == 2) {
                        intdamagereductoin = damagewithweapon.get(useadventureinteger + PIERCEDR);
                        resultdr = GetDRResult(intdamagereductoin, damagereduction);
                        if (resultdr != 0) {
                            reduceddamage = damagereduction - resultdr;
                            if (reduceddamage < 0) reduceddamage = 0;
                        }
                    } else if (inTokenDB.getweaponddamagtype(weaponid) == 3) {
                        intdamagereductoin = damagewithweapon.get(useadventureinteger + SLASHDR);
                        resultdr = GetDRResult(intdamagereductoin, damagereduction);
                        if (resultdr != 0) {
                            reduceddamage = damagereduction - resultdr;
                            if (reduceddamage < 0) reduceddamage = 0;
                        }
                    }
                }
            }
        }

        // Magic returns a DR amount rather than reduced damage and never adds the weapon bonus. A
        // nonzero Universal result is returned at once; otherwise the Magic DR row is decoded and
        // the method ends in this branch.
        if (damagetype==CREATUREDAMGETYPEMAGIC) {
            if (resultdr != 0) {
                return(resultdr);
            }
            else
            {
                intdamagereductoin = damagewithweapon.get(useadventureinteger + MAGICDR);
                resultdr = GetDRResult(intdamagereductoin, damagereduction);
                if (resultdr != 0 && resultdr <= 0) {
                    return(resultdr);
                }
            }

            return(0);
        }

        // Reached for melee, range and any other damagetype value. The bonus is added after DR, so
        // a fully absorbed hit still deals the bonus. Trace: 12 damage, Universal 0, Melee DR 2
        // and a bonus of 3 give 10 + 3 = 13.
        return(reduceddamage + GetWeaponBonus(weaponid,creaturesubtype.get(criticalrolltype),weaponname,criticalrolltype,inTokenDB,scoreannouncer));
    }

    private int GetWeaponBonus(int weaponid, String creaturesubtype, String weaponname, int creatureselect, TDTokenDB inTokenDB, int scoreannouncer)
    {
        // The parameter creaturesubtype shadows the static list, so inside this method it is the
        // single subtype string passed in.
        int returnvalue=3;

        // Tests run in this order and only the first match applies, so a subtype containing both
        // "Giant" and "Undead" takes the Giant rule.
        if (creaturesubtype.contains("Giant"))
        {
            returnvalue = inTokenDB.getweapondwarven(weaponid) ?  3 : 0;
        }
        else if (creaturesubtype.equals("Construct"))
        {
            // Construct, Orc and Fey use exact matches, while Giant, Evil and Undead use substring
            // matches; each gives 3 when the weapon has the flag named in its test, else 0.
            returnvalue = inTokenDB.getweapongnomish(weaponid) ?  3 : 0;
        }
        else if (creaturesubtype.equals("Orc"))
        {
            returnvalue = inTokenDB.getweaponelven(weaponid) ?  3 : 0;
        }
        else if (creaturesubtype.equals("Fey"))
        {
            returnvalue = inTokenDB.getweaponiron(weaponid) ?  3 : 0;
        }
        else if (creaturesubtype.contains("Evil"))
        {
            returnvalue = inTokenDB.getweaponiron(weaponid) ?  3 : 0;
        }
        else if (creaturesubtype.contains("Undead"))
        {
            // Undead: holy or sun gives 3, otherwise sunshot gives 2, otherwise the weapon's own
            // subtype bonus applies if its subtype names Undead.
            if (inTokenDB.getweaponholy(weaponid) || inTokenDB.getweaponsun(weaponid))
            {
                returnvalue = 3;
            }
            else if (inTokenDB.getweaponsunshot(weaponid))
            {
                returnvalue = 2;
            }
            else
            {
                returnvalue = inTokenDB.getweaponsubtype(weaponid).contains("Undead") ?  inTokenDB.getweaponsubtypebonus(weaponid) : 0;
            }
            // Only the Undead branch adds the favoured-enemy value.
            returnvalue += scoreannouncer;
        }
        else if (creaturesubtype.equals("Lycanthrope"))
        {
            returnvalue = inTokenDB.getweaponlycanthrope(weaponid) ?  3 : 0;
        }
        else
        {
            // Subtypes matching none of the checks above start from 0.
            returnvalue = 0;
        }

        // The extras below stack on the base. An exact "Evil" alignment with the holy great sword
        // adds 3, and each matching subtype word adds the weapon's subtype bonus. Trace: Undead
        // with a holy weapon, favoured value 1, alignment "Evil" and the great sword give 3 + 1 +
        // 3 = 7.
        returnvalue = (creaturealignment.get(creatureselect).equals("Evil") && inTokenDB.getweaponHolyGreatSword(weaponid)) ?
                (returnvalue + 3) : returnvalue;
        // A "Were" subtype needs the weapon subtype to contain "Were-kind"; the other three extras
        // need the same word on both sides.
        returnvalue = (creaturesubtype.contains("Were") && inTokenDB.getweaponsubtype(weaponid).contains("Were-kind")) ?
                (returnvalue + inTokenDB.getweaponsubtypebonus(weaponid)) : returnvalue;
        returnvalue = (creaturesubtype.contains("Accursed") && inTokenDB.getweaponsubtype(weaponid).contains("Accursed")) ?
                (returnvalue + inTokenDB.getweaponsubtypebonus(weaponid)) : returnvalue;
        returnvalue = (creaturesubtype.contains("Outsider") && inTokenDB.getweaponsubtype(weaponid).contains("Outsider")) ?
                (returnvalue + inTokenDB.getweaponsubtypebonus(weaponid)) : returnvalue;
        returnvalue = (creaturesubtype.contains("Marauder") && inTokenDB.getweaponsubtype(weaponid).contains("Marauder")) ?
                (returnvalue + inTokenDB.getweaponsubtypebonus(weaponid)) : returnvalue;


        return (returnvalue);
    }

    /**
     * Ordinals feed reportdamagetype in GetResistanceModification, so reordering these entries
     * changes the values it is sent. They follow their own order, not the CREATURERESIST
     * constants.
     */
    enum DamageTypes {
        // 0
        COLDDAMAGETYPE,
        // 1
        FIREDAMAGETYPE,
        // 2
        ACIDDAMAGETYPE,
        // 3
        SHOCKDAMAGETYPE,
        // 4
        POISONDAMAGETYPE,
        // 5
        SONICDAMAGETYPE,
        // 6
        SACREDDAMAGETYPE,
        // 7
        DARKRIFTDAMAGETYPE,
        // 8
        ELDRITCHDAMAGETYPE,
        // 9
        PHYSICALDAMAGETYPE,
        // 10
        MISSILEDAMAGETYPE,
        // 11
        MAGICDAMAGETYPE
    }
}
