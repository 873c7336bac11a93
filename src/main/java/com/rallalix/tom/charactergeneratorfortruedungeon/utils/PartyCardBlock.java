/*
 * Builds the party card: a grid of display strings with 25 entries for each of 12 class slots,
 * plus per-slot environmental flags and a group initiative count, all held in static fields that
 * every instance shares. initPartyCard must run first, because it stores the character build,
 * token database and stat block, and it creates the lists that every other method reads or writes.
 * SetPartyCardName assigns a character to a class slot, ProcessPartyCard fills the grid, and
 * GetPartyCardEntry, reportEnvironmental and reportGroupInitiativeBonus read the results back.
 * ProcessPartyCard runs two passes: the first writes each character's stats and tallies set-item
 * wearers, and the second adds set bonuses scaled by those tallies.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import java.util.ArrayList;

/**
 * Each slot index is a classid ordinal, so slot j holds the character chosen for class j.
 */
public class PartyCardBlock
{

    /**
     * This is the stride of the flat value list, but ProcessPartyCard writes with the literal 25
     * instead, so the two must stay equal for rows to line up.
     */
    private static final int PARTYCARDENTRYCOUNT = 25; // number of entries each party member has on card

    /**
     * Entry e of slot s lives at index s*25 + e, so slot 2 entry 9 is index 59, and after
     * initPartyCard the list holds 300 strings.
     */
    static ArrayList<String> PCValueList; // flat array representing values on the party card
                                        // [25 entries per row][12 rows]
    static ArrayList<String> characternames; // characters by class name
    /**
     * The first index is the class ordinal and the second is the damage type, 0..9.
     */
    static boolean[][] meleeenvironmental = new boolean[12][10]; // 12 rows of 10 environmental effects
    /**
     * Same layout as the melee array, but filled from damage-type row 1 of the stat block.
     */
    static boolean[][] missileenvironmental = new boolean[12][10]; // 12 rows of 10 environmental effects
    /**
     * Counts characters with a positive initiative bonus rather than summing their bonuses, and is
     * reset to 0 at the start of each ProcessPartyCard.
     */
    static int groupinitiativebonus = 0;

    classid[] localClassList = classid.values(); // array of classes
    TDSlotConstants1.slotidlist[] localSlotList = TDSlotConstants1.slotidlist.values();

    /**
     * These are static, so the last initPartyCard call on any instance sets the build, tokens and
     * stat block that all instances use.
     */
    private static TDCharacterBuild localTDchar;
    private static TDTokenDB localTDTokenDB;
    private static TDStatBlock localTDStatBlock;

    /**
     * Replaces both lists with fresh ones, so names or values from earlier processing are lost,
     * and gives the name list one "None" per class ordinal so that later set calls by slot have a
     * position to replace.
     */
    public void initPartyCard(TDCharacterBuild target, TDTokenDB tokenlist, TDStatBlock tstatblock) {
        localTDchar = target;
        localTDTokenDB = tokenlist;
        localTDStatBlock = tstatblock;

        PCValueList = new ArrayList<>();
        characternames = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            characternames.add("None"); // automatically creates a place for each class (max 12)
        }

        // push names into builds
        localTDchar.SetLocalNamesByClass();

        // Fills 25 × 12 = 300 placeholders; loop order does not matter because every entry gets
        // the same string, and later code only overwrites by index.
        for (int i = 0; i < PARTYCARDENTRYCOUNT; i++) {
            for (int j = 0; j < 12; j++) {
                PCValueList.add(" -- "); // automatically creates blank values on the party card
            }
        }

    }

    /**
     * A name is stored only if the build knows it and cslot is 0 to 11, "None" clears the slot in
     * both this card and the build, and any other unknown name is ignored without notice.
     */
    public void SetPartyCardName(int cslot, String name) {
        boolean result;



        result = localTDchar.NameExists(name); // valid name?
        if (result) {
            if (cslot >= 0 && cslot <12) {
                characternames.set(cslot, name);
                localTDchar.setPartyCardName(cslot, name); // saved for the character
            }
        } else {
            if (name.equals("None")) {
                characternames.set(cslot, name);
                localTDchar.setPartyCardName(cslot, "None");
                return;
            }
        }

        return;
    }

    /**
     * Returns the locally held name, which ProcessPartyCard reloads from the build; a slot outside
     * 0 to 11 throws IndexOutOfBoundsException.
     */
    public String GetPartyCardName(int cslot) {
        return characternames.get(cslot);
    }

    /**
     * Set bonuses depend on how many characters across the whole party wear an item, so the first
     * pass records wearers for every slot and the tier bonuses can only be applied in a second
     * pass once all slots are counted.
     */
    public void ProcessPartyCard() {
        int charindex = 0;
        boolean result;
        boolean[] CoGF = new boolean[12];
        boolean[] Bracelets = new boolean[12];
        boolean[] Gloves = new boolean[12];
        boolean[] Charms = new boolean[12];
        boolean[] CurseRemoval = new boolean[12];
        int bracletcount = 0;
        int glovecount = 0;
        int charmcount = 0;
        int healingbonus;
        int gloveculturepercentage;
        String charmculturevalue;
        int CoGFbonus;
        int CoGFcount = 0;
        int tcount = 0;
        int bad;

        // Reset here so that repeated processing counts each character once rather than
        // accumulating across calls.
        groupinitiativebonus = 0;

        // default to class
        localTDchar.SetLocalNamesByClass();
        // Names come from the build rather than the local list, so a name saved through
        // SetPartyCardName survives, and all 12 local entries are overwritten.
        for (int i =0; i < 12; i++) {
            characternames.set(i, localTDchar.getPartyCardName(i));
        }

        for (int j = 0; j < 12; j++) {
            String cname = characternames.get(j);
            charindex = j; // class ordinal
            result = localTDchar.NameExists(cname); // valid name?
            if (result) {
                // FindName gives the build index that processtokenbuild uses to compute this
                // character's stats into the shared stat block, which the report calls below then
                // read.
                tcount = localTDchar.FindName(cname); // index of name

                // create the stat block for this character
                localTDStatBlock.processtokenbuild(localTDchar, localTDTokenDB, tcount);

                // melee
                PCValueList.set(charindex*25, " " + String.valueOf(localTDStatBlock.reportmeleeattack())); // to hit
                PCValueList.set(charindex*25 + 1, " " + String.valueOf(localTDStatBlock.reportmeleedamage())); // damage
                PCValueList.set(charindex*25 + 2, " " + String.valueOf(localTDStatBlock.reportmeleeac())); // AC
                // ranged
                PCValueList.set(charindex*25 + 4, " " + String.valueOf(localTDStatBlock.reportmissileattack()));// to hit
                PCValueList.set(charindex*25 + 5, " " + String.valueOf(localTDStatBlock.reportmissiledamage())); // damage
                PCValueList.set(charindex*25 + 6, " " + String.valueOf(localTDStatBlock.reportmissileac())); // AC

                // AC versus ranged
                PCValueList.set(charindex*25 + 8, " " + String.valueOf(localTDStatBlock.reportacvsranged()));

                // fortitude
                PCValueList.set(charindex*25 + 9, " " + String.valueOf(localTDStatBlock.reportfortitude()));
                // reflex
                PCValueList.set(charindex*25 + 10, " " + String.valueOf(localTDStatBlock.reportreflex()));
                // will
                PCValueList.set(charindex*25 + 11, " " + String.valueOf(localTDStatBlock.reportwill()));
                // retribution
                PCValueList.set(charindex*25 + 12, " " + String.valueOf(localTDStatBlock.reportretribution()));
                // surprise
                if (localTDStatBlock.reportCanBeSurprised()) {
                    // A character that can be surprised shows " No" here, and one that cannot
                    // shows " Yes".
                    PCValueList.set(charindex * 25 + 13, " No");
                } else {
                    PCValueList.set(charindex * 25 + 13, " Yes");
                }
                // free action
                if (localTDStatBlock.reportFreeAction()) {
                    PCValueList.set(charindex * 25 + 14, " Yes");
                } else {
                    PCValueList.set(charindex * 25 + 14, " No");
                }

                // psychic protection
                if (localTDStatBlock.reportpsychicprotection()) {
                    PCValueList.set(charindex * 25 + 15, " Yes");
                } else {
                    PCValueList.set(charindex * 25 + 15, " No ");
                }

                // spell types
                if ((charindex == classid.BARDCLASS.ordinal())  ||
                    (charindex == classid.CLERICCLASS.ordinal())  ||
                    (charindex == classid.DRUIDCLASS.ordinal()) ||
                    (charindex == classid.ELFWIZARDCLASS.ordinal()) ||
                    (charindex == classid.WIZARDCLASS.ordinal())) {
                    // Entry 20 starts blank for casters here; the second pass sets it only for
                    // charm wearers.
                    PCValueList.set(charindex*25 + 20, " -- "); // decipher
                    // Only the five caster class ordinals get spell values; entries 16 and 18 take
                    // the stat block's own values here, and the second pass may replace them with
                    // set-boosted ones.
                    PCValueList.set(charindex*25 + 16, " " + String.valueOf(localTDStatBlock.reporthealingbonus())); // healing badge
                    PCValueList.set(charindex*25 + 17, " " + String.valueOf(localTDStatBlock.reportspellattack())); // to hit
                    PCValueList.set(charindex*25 + 18, " " + String.valueOf(localTDStatBlock.reportspelldamage())); // damage
                    // Culture starts at 0% and changes only for glove wearers in the second pass.
                    PCValueList.set(charindex*25 + 19, " 0% "); // culture value
                } else {
                    PCValueList.set(charindex*25 + 16, " -- "); // healing badge
                    PCValueList.set(charindex*25 + 17, " -- "); // to hit
                    PCValueList.set(charindex*25 + 18, " -- "); // damage
                    PCValueList.set(charindex*25 + 19, " -- "); // culture
                    PCValueList.set(charindex*25 + 20, " -- "); // decipher
                }

                // minimum treasure coins
                PCValueList.set(charindex*25 + 21, " " + String.valueOf(localTDStatBlock.reportmintreasurecoins()));

                // polymorph
                PCValueList.set(charindex*25 + 22, " " + String.valueOf(localTDStatBlock.reportpolymorphattack()));
                PCValueList.set(charindex*25 + 23, " " + String.valueOf(localTDStatBlock.reportpolymorphdamage()));

                // possession
                if (localTDStatBlock.reportImmunePossession()) {
                    // Immunity shows " ItP", and otherwise four spaces keep the column width.
                    PCValueList.set(charindex *25 + 24, " ItP");
                } else {
                    PCValueList.set(charindex *25 + 24, "    ");
                }
                // check for set
                if (localTDStatBlock.reportCoGF()) {
                    // These per-slot flags and counts feed the tier calculations after the loop,
                    // and only characters with a valid name are counted.
                    CoGF[j] = true;
                    CoGFcount++;
                } else {
                    CoGF[j] = false;
                }
                if (localTDStatBlock.reportBraceletsCabal()) {
                    Bracelets[j] = true;
                    bracletcount++;
                } else {
                    Bracelets[j] = false;
                }
                if (localTDStatBlock.reportGlovesCabal()) {
                    Gloves[j] = true;
                    glovecount++;
                } else {
                    Gloves[j] = false;
                }
                if (localTDStatBlock.reportCharmCabal()) {
                    Charms[j] = true;
                    charmcount++;
                } else {
                    Charms[j] = false;
                }
                if (localTDStatBlock.eldrichsetcount > 1) {
                    CurseRemoval[j] = true;
                } else {
                    CurseRemoval[j] = false;
                }

                // environmental soak
                for (int i = 0; i < 10; i++) {
                    // Row 0 of reportdamagetype is melee and row 1 is missile, and any positive
                    // value marks that damage type for the slot.
                    if (localTDStatBlock.reportdamagetype(0, i) > 0) {
                        meleeenvironmental[j][i] = true;
                    } else {
                        meleeenvironmental[j][i] = false;
                    }

                    if (localTDStatBlock.reportdamagetype(1, i) > 0) {
                        missileenvironmental[j][i] = true;
                    } else {
                        missileenvironmental[j][i] = false;
                    }
                }

                // group initiative bonus
                if (localTDStatBlock.reportinitiativebonus() > 0) {
                    // Two characters each with a bonus of 3 raise this to 2, not 6.
                    groupinitiativebonus++;
                }

            } else {
                // melee
                PCValueList.set(charindex * 25, " -- "); // to hit
                // Invalid or "None" slots blank every entry, including the AC type entries 3 and
                // 7, which the valid branch does not write.
                PCValueList.set(charindex * 25 + 1, " -- "); // damage
                PCValueList.set(charindex * 25 + 2, " -- "); // AC
                PCValueList.set(charindex * 25 + 3, "      "); // melee AC type
                // ranged
                PCValueList.set(charindex * 25 + 4, " -- ");// to hit
                PCValueList.set(charindex * 25 + 5, " -- "); // damage
                PCValueList.set(charindex * 25 + 6, " -- "); // AC
                PCValueList.set(charindex * 25 + 7, "      "); // ranged AC type
                // AC versus ranged
                PCValueList.set(charindex * 25 + 8, " -- ");
                // fortitude
                PCValueList.set(charindex * 25 + 9, " -- ");
                // reflex
                PCValueList.set(charindex * 25 + 10, " -- ");
                // will
                PCValueList.set(charindex * 25 + 11, " -- ");
                // retribution
                PCValueList.set(charindex * 25 + 12, " -- ");
                // surprise
                PCValueList.set(charindex * 25 + 13, " -- ");
                // free action
                PCValueList.set(charindex * 25 + 14, " -- ");
                // psychic protection
                PCValueList.set(charindex * 25 + 15, " -- ");

                // spell types
                PCValueList.set(charindex * 25 + 16, " -- "); // healing badge
                PCValueList.set(charindex * 25 + 17, " -- "); // to hit
                PCValueList.set(charindex * 25 + 18, " -- "); // damage
                PCValueList.set(charindex * 25 + 19, " -- "); // culture
                PCValueList.set(charindex * 25 + 20, " -- "); // decipher

                // minimum treasure coins
                PCValueList.set(charindex * 25 + 21, " -- ");

                // polymorph
                PCValueList.set(charindex * 25 + 22, " -- ");
                PCValueList.set(charindex * 25 + 23, " -- ");

                PCValueList.set(charindex*25 + 24, "    "); // no possession

                // environmental soak
                for (int i = 0; i < 10; i++) {
                    // Cleared so that flags from an earlier run for a different character do not
                    // stay in this slot.
                    meleeenvironmental[j][i] = false;
                    missileenvironmental[j][i] = false;
                }

            }
        } // each character

        // Bracelet tier: 1 or 2 wearers give 1, 3 or 4 give 2, and 5 to 11 give 3; the result is
        // added to the healing and spell damage of caster wearers.
        bad = 0;
        if (bracletcount < 3) {
            bad = 1;
        } else {
            if (bracletcount < 5) {
                bad = 2;
            } else {
                if (bracletcount < 12) {
                    bad = 3;
                }
            }
        }
        healingbonus = 0 + bad;

        gloveculturepercentage = 0;
        // Glove tier: fewer than 3 wearers gives 10%, 3 or 4 gives 15%, and 5 or more gives 20%.
        if (glovecount < 3) {
            gloveculturepercentage = 10;
        } else {
            if (glovecount < 5) {
                gloveculturepercentage = 15;
            } else {
                gloveculturepercentage = 20;
            }
        }

        charmculturevalue = " ";
        // The charm tier picks one of three six-character decipher strings by wearer count, with
        // breaks at 3 and 5 like the glove tier.
        if (charmcount < 3) {
            charmculturevalue = " C    ";
        } else {
            if (charmcount < 5) {
                charmculturevalue = " C U  ";
            } else {
                charmculturevalue = " C U R";
            }
        }

        CoGFbonus = 0;
        // Coin tier: fewer than 5 wearers adds nothing, 5 to 9 adds 1, and 10 or more adds 2, so
        // with at most 12 slots the top tier needs nearly the whole party.
        if (CoGFcount < 5) {
            CoGFbonus = 0;
        } else {
            if (CoGFcount < 10) {
                CoGFbonus = 1;
            } else {
                CoGFbonus = 2;
            }
        }

        // In the second pass the stat block is rebuilt for each named character before it is read,
        // because the one shared stat block holds the values of the last build made.
        for (int j = 0; j < 12; j++) {
            String cname = characternames.get(j);
            charindex = j; // class ordinal
            tcount = localTDchar.FindName(cname); // index of name

            // char with name and is a spell caster  -- base on list above
            if (cname.equals("None")) {
                // nothing
            } else {
                // create the stat block for this character
                localTDStatBlock.processtokenbuild(localTDchar, localTDTokenDB, tcount);
                // is a spell caster?
                if ((charindex == classid.BARDCLASS.ordinal())  ||
                        (charindex == classid.CLERICCLASS.ordinal())  ||
                        (charindex == classid.DRUIDCLASS.ordinal()) ||
                        (charindex == classid.ELFWIZARDCLASS.ordinal()) ||
                        (charindex == classid.WIZARDCLASS.ordinal())) {
                    if (Bracelets[j]) {
                        // Example: a healing bonus of 2 with 3 bracelet wearers shows 2 + 2 = 4,
                        // and the same tier amount is added to spell damage.
                        PCValueList.set(charindex*25 + 16, " " + String.valueOf(localTDStatBlock.reporthealingbonus() + healingbonus)); // healing badge
                        PCValueList.set(charindex*25 + 18, " " + String.valueOf(localTDStatBlock.reportspelldamage() + healingbonus)); // damage
                    }
                    if (Gloves[j]) {
                        // Replaces the " 0% " default, so for 4 glove wearers this writes " 15%".
                        PCValueList.set(charindex*25 + 19, " " + String.valueOf(gloveculturepercentage) + "%"); // culture value
                    }
                    if (Charms[j]) {
                        PCValueList.set(charindex*25 + 20, charmculturevalue); // decipher
                    }

                }

                // set bonus to minimum treasure coins
                if (CoGF[j]) {
                    // Applies to any class, not only casters; for example, a minimum of 3 coins
                    // with 6 CoGF wearers shows 4.
                    PCValueList.set(charindex*25 + 21, " " + String.valueOf(localTDStatBlock.reportmintreasurecoins() + CoGFbonus));
                }

            } // end check if character is defined
        }

    }

    /**
     * Returns a new list of the slot's 25 strings, read from index charindex*25 onward, so
     * changing the returned list does not alter the card; charindex must be 0 to 11.
     */
    public ArrayList<String> GetPartyCardEntry(int charindex) {
        ArrayList<String> result = new ArrayList<String>();

        int i;
        for (i = 0; i < PARTYCARDENTRYCOUNT; i++) {
            result.add(PCValueList.get(charindex * PARTYCARDENTRYCOUNT + i));
        }

        return result;
    }

    /**
     * ctype 0 reads melee, and any other value reads missile. slot must be 0..11 and damagetype
     * 0..9.
     */
    public boolean reportEnvironmental(int slot, int ctype, int damagetype) {
        // An index outside the array bounds throws ArrayIndexOutOfBoundsException, and the flags
        // reflect the last ProcessPartyCard run and stay false before any run.
        if (ctype == 0) {
            return meleeenvironmental[slot][damagetype];
        } else {
            return missileenvironmental[slot][damagetype];
        }

    }

    public int reportGroupInitiativeBonus() {
        // Holds the value from the last ProcessPartyCard run, or 0 before any run.
        return groupinitiativebonus;
    }

}
