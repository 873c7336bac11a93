/*
 * Loads a token spreadsheet from the app assets into parallel column lists, where one index is one
 * token id, and answers lookups and slot filters over those lists. LoadTokenDB, reached through
 * onCreate, must run before anything else, because every other method reads the lists it fills.
 * setweaponstats, setslotactive, setstatvalues, setmaxrarity and shieldmaidenbracersactivate store
 * per-instance state about the equipped weapons, the open slots and the character's scores. The
 * two tokenlistbyslot overloads combine that state with alreadyloaded, RingsValid, gotenoughstats
 * and matchrarity to list the names a slot may take, and tokenvalidbyslot checks one name against
 * a slot. Slot ids and class ids are enum ordinals.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import android.content.res.AssetManager;
import android.graphics.Color;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Holds the token lists loaded from the character generator data, the equipment
 * and state flags, and the lookups that read token names, descriptions, damage
 * and hand counts from those lists.
 */
public class TDTokenDB {
	/**
	 * Parallel column lists filled by LoadTokenDB. Position i in each list describes the same
	 * token, so a token id is an index that is valid in all of them at once. The lists are static,
	 * so every instance shares them, and a later LoadTokenDB call replaces them for all instances.
	 * The twelve class lists hold, for each token, the slot category word (such as Head, Finger or
	 * Mainhand) that the slot filters compare against for that class.
	 */
	private static ArrayList<String> tokens, rarity,tokendescription,AvgDamage,DamageType,barbarian,bard,cleric,druid,dwarf,elf,fighter,
            monk,paladin,ranger,rogue,wizard,TokenMaterial,HandType, TokenDamageWheel,
            TokenEffect1,TokenEffect2,TokenEffect3,TokenEffect4,TokenEffect5,TokenEffect6,TokenEffect7,
            TokenEffect8,TokenEffect9,TokenEffect10,TokenEffectList,TokenModifier1,TokenModifier2,TokenModifier3,TokenModifier4,
            TokenModifier5,TokenModifier6,TokenModifier7,TokenModifier8,TokenModifier9,TokenModifier10, tokenset,hands2,
            special,bardsongdam,bardsonghit,ACBonus;

    private static ArrayList  enablelist;

    /**
     * Per-instance open or closed flags for optional slots. setslotactive writes them and
     * getslotactive reads them. Apart from ioun stone slots 4 and 5, they start false.
     */
    boolean leftringactive =false;
    boolean rightringactive =false;
    boolean thirdringactive =false;
    boolean fourthringactive =false;
    boolean back2active =false;
    boolean slotAoW = false;
    boolean charm4active = false;
    boolean charm5active = false;
    boolean charm6active = false;
    boolean charm7active = false;
    boolean charm8active = false;
    boolean charm9active = false;
    boolean charm10active = false;
    boolean runestone2active = false;
    boolean runestone3active = false;
    /**
     * Ioun stone slots 4 and 5 start open, unlike the other optional slots, so getslotactive
     * reports them available before any setslotactive call.
     */
    boolean iounstone4active = true;
    boolean iounstone5active = true;
    boolean iounstone6active = false;
    boolean iounstone7active = false;
    boolean iounstone8active = false;
    boolean iounstone9active = false;
    boolean ghostgearactive = false;
    boolean cranstoneeyeslotactive = false;
    boolean underling1active = false;
    boolean underling2active = false;
    boolean hireling1active= false;
    boolean hireling2active = false;
    boolean follower1active = false;
    boolean follower1gearactive= false;
    boolean sidekick1active = false;
    boolean bead4active= false;
    boolean bead5active= false;
    boolean bead6active= false;
    boolean bead7active= false;
    boolean bead8active= false;
    boolean mark2active= false;
    /**
     * Written through shieldmaidenbracersactivate. While it is true, the offhand lists and
     * tokenvalidbyslot accept ordinary offhand tokens even when a two-handed weapon fills that
     * side's main hand.
     */
    boolean shieldmaidenbracersactive= false;


    boolean noringactive= false;
    /**
     * Written through the SLOTCHARM1 id of setslotactive. While it is true, getslotactive reports
     * every charm slot closed, the first charm slot included.
     */
    boolean nocharmactive= false;
    /**
     * Written through the SLOTMELEEOFFHAND id of setslotactive. getslotactive reports both offhand
     * slots as the opposite of this flag.
     */
    boolean noshieldactive= false;

    //weapon active booleans
    boolean onehandmeleeactive = true;
    /**
     * Hand-count flags for each weapon hand, written by setweaponstats from the HandType column.
     * The one-hand flags start true, so an empty hand counts as one-handed. twohandmeleeactive and
     * twohandrangeactive decide which offhand tokens the slot filters offer.
     */
    boolean twohandmeleeactive =false;
    boolean onehandrangeactive = true;
    boolean twohandrangeactive =false;
    /**
     * Material flags set from the TokenMaterial column. The Wood flags are cleared for ThrallWood,
     * and the Metal flags are set again for ThrallMetal.
     */
    boolean woodmeleeweaponactive =false;
    boolean metalmeleeweaponactive =false;
    boolean woodrangeweaponactive =false;
    boolean metalrangeweaponactive =false;
    /**
     * Crossbow, bow and sling flags exist only for the missile main hand; the matching getters
     * return false for every other slot id.
     */
    boolean crossbowrangeweaponactive = false;
    boolean bowrangeweaponactive =false;

    /**
     * While true, wrist tokens are kept out of SLOTARM and getslotactive reports that slot closed.
     * Its sense is the reverse of most slot flags.
     */
    boolean wristsinuseactive= false;
    /**
     * Opens the second waist slot. Even then, only ultra-rarity waist tokens are listed for it or
     * accepted in it.
     */
    boolean waist2active= false;

    /**
     * Magic flags for each main hand come from name patterns in setweaponstats and can also be
     * raised by RunestoneMagicWeapon. Whenever setweaponstats sets a magic flag, it sets its
     * nonmagic partner to the opposite value.
     */
    boolean magicweaponmelee= false;
    boolean magicweaponmissile= false;
    boolean nonmagicweaponmelee= false;
    boolean nonmagicweaponmissile= false;
    /**
     * Thrall flags mark weapons whose material cell is ThrallMetal or ThrallWood.
     */
    boolean thrallmeleeweapon= false;
    boolean thrallmissileweapon= false;
    boolean ironmeleeweapon= false;
    boolean ironmissileweapon= false;

    /**
     * The offhand iron flags are kept apart from the main-hand ones so that getweaponiron can
     * answer for each of the four weapon slots separately.
     */
    boolean ironoffhandmeleeweaponactive = false;
    boolean ironoffhandmissileweaponactive = false;
    /**
     * There is an axe flag for the melee main hand, the melee offhand and the missile main hand,
     * but none for the missile offhand. getweaponaxe answers the missile offhand id with the melee
     * main-hand flag.
     */
    boolean axemeleeweapon = false;
    boolean axeoffhandweapon= false;
    boolean axemissileweapon = false;
    boolean slingweaponactive = false;
    /**
     * Rarity flags are set by exact lowercase matches on the rarity column. A token rated
     * uncommon, ultra or special leaves both flags false.
     */
    boolean raremeleeweaponactive=false;
    boolean raremissileweaponactive=false;
    boolean commonmeleeweaponactive=false;
    boolean commonmissileweaponactive=false;

    /**
     * Dirk flags exist only for the two main hands.
     */
    boolean dirkmeleeweaponactive=false;
    boolean dirkmissileweaponactive=false;

    /**
     * Name-derived flags, one for each of the four weapon slots. Each is true only while the token
     * in that slot has the matching word in its name, tested case-sensitively with
     * String.contains.
     */
    boolean dwarvenmeleeweaponactive=false;
    boolean dwarvenmissileweaponactive=false;
    boolean dwarvenoffhandmeleeweaponactive=false;
    boolean dwarvenoffhandmissileweaponactive=false;
    boolean goblinoffhandmeleeweaponactive=false;
    boolean goblinoffhandmissileweaponactive=false;
    boolean goblinmeleeweaponactive=false;
    boolean goblinmissileweaponactive=false;
    boolean gnomishmeleeweaponactive=false;
    boolean gnomishmissileweaponactive=false;
    boolean gnomishoffhandmeleeweaponactive=false;
    boolean gnomishoffhandmissileweaponactive=false;

    boolean searaidermeleeweaponactive=false;
    boolean searaidermissileweaponactive=false;
    boolean searaideroffhandmeleeweaponactive=false;
    boolean searaideroffhandmissileweaponactive=false;

    boolean elvenmeleeweaponactive=false;
    boolean elvenmissileweaponactive=false;
    boolean elvenoffhandmeleeweaponactive=false;
    boolean elvenoffhandmissileweaponactive=false;
    /**
     * Set when the token name contains Turkey Leg, Mug, Stein, Tankard or Cup. Only the melee main
     * hand and the melee offhand track this flag.
     */
    boolean turkeylegmainhandactive=false;
    boolean turkeylegoffhandactive=false;
    boolean sunmeleeweaponactive=false;
    boolean sunmissileweaponactive=false;
    boolean sunoffhandmeleeweaponactive=false;
    boolean sunoffhandmissileweaponactive=false;
    /**
     * Set when the token name starts with Sunshot, Night Javelin or Night Stick. Every weapon slot
     * keeps its own copy.
     */
    boolean sunshotmeleeweaponactive=false;
    boolean sunshotmissileweaponactive=false;
    boolean sunshotshotoffhandmeleeweaponactive=false;
    boolean sunshotoffhandmissileweaponactive=false;
    boolean holymeleeweaponactive=false;
    boolean holymissileweaponactive=false;
    boolean holyoffhandmeleeweaponactive=false;
    boolean holyoffhandmissileweaponactive=false;
    boolean lycanthropemeleeweaponactive=false;
    boolean lycanthropemissileweaponactive=false;
    boolean lycanthropeoffhandmeleeweaponactive=false;
    boolean lycanthropeoffhandmissileweaponactive=false;
    /**
     * Only the melee main hand tracks this flag, and getweaponHolyGreatSword returns false for
     * every other slot.
     */
    boolean holygreatswordactive=false;

    /**
     * Ravager, Oasis, Accursed and Dawn flags are kept for all four weapon slots and are matched
     * on name substrings. The last three substrings include a trailing space.
     */
    boolean ravagermeleeweaponactive=false;
    boolean ravagermeleeoffhandactive=false;
    boolean ravagermissileweaponactive=false;
    boolean ravagermissileoffhandhactive=false;
    boolean oasismeleeweaponactive=false;
    boolean oasismeleeoffhandweaponactive=false;
    boolean oasisrangeweaponactive=false;
    boolean oasisrangeoffhandactive=false;
    boolean accursedmeleeweaponactive=false;

    boolean accursedmeleeoffhandweaponactive=false;
    boolean accursedmissileweaponactive=false;
    boolean accursedmissileoffhandweaponactive=false;
    boolean dawnmeleeweaponactive=false;
    boolean dawnmeleeoffhandweaponactive=false;
    boolean dawnmissileweaponactive=false;
    boolean dawnmissileoffhandweaponactive=false;
    /**
     * Missile main hand only. Set for names containing Blunder or Boom Stick, for names starting
     * with Sunshot, and for the exact name Red Ridder.
     */
    boolean blundermissileweaponactive=false;

    /**
     * Bonus-versus-target data for each weapon hand. The subtype is the target named by the
     * token's BonusVersusTarget effect and the bonus is its parsed number. Each time
     * setweaponstats runs for a hand, it first resets that hand's pair to None and 0.
     */
    String mainhandsubtype= "None";
    String offhandsubtype= "None";
    String rangehandsubtype= "None";
    String rangeoffhandsubtype= "None";
    int mainhandsubtypebonus = 0;
    int offhandsubtypebonus = 0;
    int rangehandsubtypebonus = 0;
    int rangeoffhandsubtypebonus = 0;
    /**
     * Damage type codes for each hand: 1 for Blunt, 2 for Pierce, 3 for Slash, and 0 for any other
     * value or an empty hand.
     */
    int meleedamagetype =0;
    int meleeoffhanddamagetype =0;
    int rangedamagetype =0;
    int rangeoffhanddamagetype =0;
    /**
     * Set by setmaxrarity and compared in alreadyloaded: above 2 it refuses Shirt of Humble Luck,
     * and above 3 it refuses Shirt of Modest Luck.
     */
    int localmaxrarity = 0;
    /**
     * True while the chest slot holds a common or uncommon token, as recorded by setweaponstats
     * for SLOTCHEST.
     */
    boolean chestarmorcommonuncommon= false;
    /**
     * Scratch counter written by alreadyloaded. It is reset to zero at the start of each call and
     * counted up only when the candidate's name contains Figurine. Its value after a call
     * therefore depends on where that call stopped.
     */
    int localfigurinecount= 0;
    /**
     * Slot categories chosen by setGhostTokenslot and setFollowerTokenslot. tokenvalidbyslot
     * compares gear tokens against them, so those setters must run before ghost gear or follower
     * gear is validated.
     */
    String mGhostTokenSlot= "";
    String mFollowerTokenSlot = "";
    /**
     * Character ability scores and the arcanum-set flag, copied in by setstatvalues.
     * gotenoughstats compares token requirements against the scores, and alreadyloaded uses
     * charisma and the flag to raise the figurine limit.
     */
    int localstrength =0;
    int localintelligence =0;
    int localwisdom =0;
    int localdexterity =0;
    int localconstitution =0;
    int localcharisma =0;
    boolean localarcanumsetenable =false;

/**
 * Loading entry point. It must be called with the app's AssetManager before any lookup, because
 * every other method reads the lists that LoadTokenDB fills.
 */
public void onCreate( AssetManager mgr) {
    LoadTokenDB(mgr);
}

/**
 * Reads every line of the stream into a list, one entry per line without line terminators, using
 * the platform default charset. If reading fails part way, the error is printed and the lines read
 * so far are returned. The reader is closed in every case.
 */
private ArrayList<String> readfile( InputStream filename) {
    ArrayList<String> results = new ArrayList<>();

    BufferedReader reader = new BufferedReader(new InputStreamReader(filename));
    String line = null;
    try {
        // readLine returns null only at the end of the stream, which ends the loop; blank lines
        // come back as empty entries and are kept.
        while ((line = reader.readLine()) != null) {
            results.add(line);
        }
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        try {
            // Closing the BufferedReader also closes the wrapped InputStreamReader and the asset
            // stream under it, so callers need not close the stream they pass in.
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    return results;
}

// this routine reads in a spreadsheet that has been saved as text
// with "@" as the field delimiter; the first two lines are skipped and
// each further line adds its fields to the matching column lists
public void LoadTokenDB( AssetManager mgr) {


    // Stays null when the asset cannot be opened. The lists are then left as they were, which on a
    // first load means they remain null, as static fields start out.
    ArrayList<String> lines = null;

    try {
        // AssetManager.open throws IOException when no asset has exactly this name. The exception
        // is printed and the table is not loaded.
        lines =readfile(mgr.open("True Dungeon Character Generator.csv"));
    } catch (Exception e) {
        e.printStackTrace();
    }
        // All column lists are replaced together here, so after a successful load each one has
        // exactly one entry per data row and they share the same indexes.
        if(lines!=null) {
            tokens= new ArrayList<String>();
            rarity= new ArrayList<String>();
            tokendescription= new ArrayList<String>();
            AvgDamage= new ArrayList<String>();
            DamageType= new ArrayList<String>();
            barbarian= new ArrayList<String>();
            bard= new ArrayList<String>();
            cleric= new ArrayList<String>();
            druid= new ArrayList<String>();
            dwarf= new ArrayList<String>();
            elf= new ArrayList<String>();
            fighter= new ArrayList<String>();
            monk= new ArrayList<String>();
            paladin= new ArrayList<String>();
            ranger= new ArrayList<String>();
            rogue= new ArrayList<String>();
            wizard= new ArrayList<String>();
            TokenMaterial= new ArrayList<String>();
            HandType= new ArrayList<String>();
            TokenEffect1= new ArrayList<String>();
            TokenModifier1= new ArrayList<String>();
            TokenEffect2= new ArrayList<String>();
            TokenModifier2= new ArrayList<String>();
            TokenEffect3= new ArrayList<String>();
            TokenModifier3= new ArrayList<String>();
            TokenEffect4= new ArrayList<String>();
            TokenModifier4= new ArrayList<String>();
            TokenEffect5= new ArrayList<String>();
            TokenModifier5= new ArrayList<String>();
            TokenEffect6= new ArrayList<String>();
            TokenModifier6= new ArrayList<String>();
            TokenEffect7= new ArrayList<String>();
            TokenModifier7= new ArrayList<String>();
            TokenEffect8= new ArrayList<String>();
            TokenModifier8= new ArrayList<String>();
            TokenEffect9= new ArrayList<String>();
            TokenModifier9= new ArrayList<String>();
            TokenEffect10= new ArrayList<String>();
            TokenModifier10= new ArrayList<String>();
            TokenDamageWheel = new ArrayList<String>();

            // Rows 0 and 1 are headers, and data row i becomes token id i - 2. Each row must split
            // into at least 45 fields, or reading the effect columns throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 2; i < lines.size(); i++) {
                // String.split drops trailing empty fields, so a row whose last columns are blank
                // yields a shorter array. That is why the damage wheel column below is
                // length-checked while the earlier columns are not.
                String[] values = lines.get(i).split("@");
                // Columns 0 and 3 are not kept. Columns 1, 2, 4, 5 and 6 give the name, rarity,
                // description, average damage and damage type.
                tokens.add(values[1]);
                rarity.add(values[2]);
                tokendescription.add(values[4]);
                AvgDamage.add(values[5]);
                DamageType.add(values[6]);
                // Columns 7 to 18 hold one slot category per class, in the order barbarian, bard,
                // cleric, druid, dwarf, elf, fighter, monk, paladin, ranger, rogue, wizard.
                barbarian.add(values[7]);
                bard.add(values[8]);
                cleric.add(values[9]);
                druid.add(values[10]);
                dwarf.add(values[11]);
                elf.add(values[12]);
                fighter.add(values[13]);
                monk.add(values[14]);
                paladin.add(values[15]);
                ranger.add(values[16]);
                rogue.add(values[17]);
                wizard.add(values[18]);
                // Column 19 is the material; Wood, Metal, ThrallMetal, ThrallWood, Bow, Crossbow
                // and Sling are the values tested elsewhere. Column 20 is the hand count, where
                // only the text 2 means two-handed.
                TokenMaterial.add(values[19]);
                HandType.add(values[20]);

                // Columns 25 to 44 hold ten effect and modifier pairs: effect n sits in column 23
                // + 2n and its modifier in the next column. For example, effect 3 is column 29 and
                // modifier 3 is column 30.
                TokenEffect1.add(values[25]);
                TokenModifier1.add(values[26]);
                TokenEffect2.add(values[27]);
                TokenModifier2.add(values[28]);
                TokenEffect3.add(values[29]);
                TokenModifier3.add(values[30]);
                TokenEffect4.add(values[31]);
                TokenModifier4.add(values[32]);
                TokenEffect5.add(values[33]);
                TokenModifier5.add(values[34]);
                TokenEffect6.add(values[35]);
                TokenModifier6.add(values[36]);
                TokenEffect7.add(values[37]);
                TokenModifier7.add(values[38]);
                TokenEffect8.add(values[39]);
                TokenModifier8.add(values[40]);
                TokenEffect9.add(values[41]);
                TokenModifier9.add(values[42]);
                TokenEffect10.add(values[43]);
                TokenModifier10.add(values[44]);
                // Column 75, when present, is a comma-separated list of wheel damage values. Rows
                // without it get "1", a one-entry wheel that getweapondamage ignores.
                if (values.length > 75) {
                    TokenDamageWheel.add(values[75]);
                } else {
                    TokenDamageWheel.add("1");
                }
            }
            try {
                // The effect name list is read only after the main table has loaded. A line's
                // position in that file is the effect number that geteffectnumberbynumber returns.
                TokenEffectList =readfile(mgr.open("TokenEffectList.txt"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}



/******************************************
    gettokendescbyname
** description
 * get the description of a token from the database based on the tokenname
** parameters
 * inputname - token name to lookup in the database
** return value
 * the token description field
 *
******************************************/
public  String gettokendescbyname( String inputname) {
    // Returns a single space, not null, when no token has exactly this name, so callers can
    // display the result directly.
    String description =" ";
    // Scans from index 0 through the whole list, unlike findtokennumber, so it finds a name at any
    // position. When names repeat, the first one wins.
    for (int i=0; i<tokens.size();i++ ) {
        if (tokens.get(i).equals(inputname)) {
            description = tokendescription.get(i).toString();
            break;
        }
    }
    return description;
}

/******************************************
    findtokennumber
** description
 * This will look for a token.  The search starts at
 * a location picked from the first letters of the name
 * and runs to the end of the list.  if the token name is found
 * return the location
  ** parameters
 * inputname - token to find
** return value
 * the location in the token database, or -1
 *
******************************************/
public int findtokennumber ( String inputname) {
    int startpoint =0;
    // The literal None stands for an empty slot and maps to -1, which gettokenname turns back into
    // None, so an empty slot round-trips through both methods.
    if (inputname.equals("None")) {
        return -1;
    }

    //pick the start location from the name
    if (inputname.compareTo("Scroll")> 0){ startpoint=2400;}
    else if (inputname.compareTo("P")> 0){ startpoint=2000;}
    else if (inputname.compareTo("H")> 0){ startpoint=1500;}
    else if (inputname.compareTo("D")> 0){ startpoint=1000;}
    else if (inputname.compareTo("9")> 0){ startpoint=500;}

    // The scan starts at an index chosen by comparing the name with Scroll, P, H, D and 9 in that
    // order, and entries before that index are never examined. Example: Ring of Havoc sorts below
    // Scroll (R comes before S) but above P, so the scan starts at 2000 and finds the name only at
    // index 2000 or later. A name starting with + sorts below 9 and is scanned from 0. An exact
    // match returns the first index found; otherwise the result is -1.
    for (int i=startpoint; i<tokens.size();i++ ) {
        if (tokens.get(i).equals(inputname)) {
            return i;
        }
    }
    return -1;
}

/******************************************
    gettokenname
** description
 * gets a token name from the database based on id
** parameters
 * id - token location in the tokenlist array
** return value
 * the tokenname, or "None" for a negative id
 *
******************************************/
public  String gettokenname( int id) {
    // A negative id yields None. Any other id must be below tokens.size(), since ArrayList.get
    // throws IndexOutOfBoundsException otherwise.
    String description ="None";
    if (id >= 0) {
        description = tokens.get(id);
    }
    return description;
}

    /**
     * Counts the comma-separated entries in the token's wheel column; for example, 4,6,8,10 gives
     * 4. The default wheel "1" gives 1, and so does an id outside the list.
     */
    public int getdamagewheelsize ( int tokenid){
        int range = 1;
        if (tokenid >=0 && tokenid <TokenDamageWheel.size() ){
            //get a list of the damage wheel values
            String []coloroptions = TokenDamageWheel.get(tokenid).split(",");
            range = coloroptions.length;
        }
        return range;
    }

    /**
     * Starts from the token's average damage, rounded, and replaces it with one wheel entry when
     * the wheel has more than three values and offset indexes one of them. Example: an average of
     * 7.5 rounds to 8; with the wheel 5,6,7,8 and offset 2 the result is 7, while with the default
     * wheel "1" it stays 8. A negative id gives 0.
     */
    public int getweapondamage ( int tokenid, int offset){
        int weapondamage = 0;
        if (tokenid >= 0){
            // The average is fetched by name, so the lookup goes through findtokennumber again. If
            // that search does not reach the id, getaveragedamage reports "0".
            String shortname= gettokenname(tokenid);
            String damagestr = getaveragedamage(shortname);
            // The average cell must parse as a float. Math.round on a float rounds halves upward,
            // so 2.5 becomes 3.
            float floatw = Float.parseFloat(damagestr);
            weapondamage = Math.round(floatw);
            //now get the damage from the weapon wheel
            //get a list of the damage wheel values
            String []coloroptions = TokenDamageWheel.get(tokenid).split(",");
            // Wheels of three or fewer values are ignored, and so is an offset outside the wheel;
            // in both cases the rounded average stands. A chosen wheel entry must be a plain
            // integer for Integer.parseInt.
            if (offset >= 0 && offset <coloroptions.length && coloroptions.length> 3) {
                int wheeldamage = Integer.parseInt(coloroptions[offset]);
                weapondamage = wheeldamage;
            }
        }
        return weapondamage;
    }

/**
 * Returns the average damage as text: "0" when the name is not found or its cell is empty,
 * otherwise the cell unchanged, so callers decide how to parse it.
 */
public String getaveragedamage( String inputname){
        String damage ="0";
        int inttokennumber = findtokennumber(inputname);

        if (inttokennumber >= 0 ) {
            if (AvgDamage.get(inttokennumber).length() < 1){
                damage = "0";
            } else {
                damage = AvgDamage.get(inttokennumber);
            }
        }
    return damage;
}

    /**
     * Returns the lowest roll that counts as a critical: 20 by default, 19 for names containing
     * Keen or Smiting, and 18 or 17 when such a token's description mentions Crit and that number.
     * Example: a Keen token described as Crit 18-20 gives 18. A description containing both 17 and
     * 18 gives 17, since that test runs last.
     */
    public int getCriticalRange( int tokenid){
        int criticalrange= 20;
        String tokenstr = "";
        // Ids outside the list return the default 20 instead of throwing.
        if (tokenid < 0 || tokenid >= tokens.size() ) return criticalrange;

        tokenstr = tokens.get(tokenid);
        //only tokens named Keen or Smiting have an extended critical range
        if (tokenstr.contains("Keen") || tokenstr.contains("Smiting")) {
            String descstr = tokendescription.get(tokenid);
            criticalrange = 19;
            if (descstr.contains("Crit")) {
                if (descstr.contains("18")) {//if 18 then set 18
                    criticalrange = 18;
                }
                if (descstr.contains("17")) {//if 17 then set range to 17
                    criticalrange = 17;
                }
            }
            // Checked after the description tests, so this token always ends at 19, whatever its
            // description says.
            if (tokenstr.contains("+3 Throwing Hammer of Smiting")) {
                // Hammer of smiting always has a crit range of 19 20
                criticalrange = 19;
            }
        }
        return criticalrange;
    }

/**
 * Returns "2" when the HandType cell is exactly 2, "1" for any other value including a blank, and
 * "0" when the name is None or is not found.
 */
public String getweaponhandcount ( String inputname) {
    String handcount = "0";
    int inttokennum = findtokennumber(inputname);
    if(inttokennum < 0) {
        handcount = "0";
    } else {
        if(HandType.get(inttokennum).equals("2") ) {
            handcount = "2";
        } else {
            handcount = "1";
        }
    }

    return handcount;
}

	//bonus vs subtype for slotmeleeweapon, slotmissileweapon, slotmeleeoffhand, slotmissileoffhand
	public void setweaponstats(int index, int slotid) {
		// Dispatches on the slot id. Each weapon branch first resets that hand's versus-target
		// subtype and bonus, so a previous token's values never carry over. It then clears the
		// hand's flags when index is negative (an empty hand) or recomputes every flag from the
		// token at index. Only the branch for the given slot changes state, and the other hands
		// keep their flags. A non-negative index must be a valid token id.
		if (slotid == TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()){
			mainhandsubtype="None";
			mainhandsubtypebonus=0;
			if(index<0) {
				//no token selected: revert the hand states to their defaults
				dwarvenmeleeweaponactive=false;	
				goblinmeleeweaponactive=false;	
				gnomishmeleeweaponactive=false;	
				searaidermeleeweaponactive=false;					
				elvenmeleeweaponactive=false;	
				sunmeleeweaponactive=false;	
				holymeleeweaponactive=false;	
				lycanthropemeleeweaponactive=false;
				woodmeleeweaponactive=false;				
				metalmeleeweaponactive=false;
				twohandmeleeactive=false;
				// An empty hand counts as one-handed, as the field defaults do, so the melee
				// offhand stays selectable in the slot filters after the main hand is cleared.
				onehandmeleeactive=true;
				magicweaponmelee=false;
				ironmeleeweapon=false;
				axemeleeweapon=false;
				raremeleeweaponactive=false;
				commonmeleeweaponactive=false;
				thrallmeleeweapon=false;
				dirkmeleeweaponactive=false;
				holygreatswordactive=false;
				ravagermeleeweaponactive=false;
				oasismeleeweaponactive=false;
				turkeylegmainhandactive=false;
				sunshotmeleeweaponactive=false;
				accursedmeleeweaponactive=false;				
				dawnmeleeweaponactive=false;
				// Resetting the damage type to 0 makes getweaponddamagtype report no damage type
				// for an empty main hand.
				meleedamagetype=0;
				// Returning here skips every list lookup below, since a negative index cannot be
				// read from the lists.
				return;
			}
			
			//set this hand's states from the selected token
			if (TokenMaterial.get(index).equals("Wood")) 
				woodmeleeweaponactive=true;
			else
				woodmeleeweaponactive=false;
			
			// Name tests are case-sensitive substring matches. The trailing space after Iron keeps
			// names such as Ironwood Club from matching, while Iron Mace matches.
			if((gettokenname(index)).contains("Iron "))
				ironmeleeweapon=true;
			else ironmeleeweapon=false;
			if((gettokenname(index)).contains("Axe"))
				axemeleeweapon=true;
			else axemeleeweapon=false;
			
			if((gettokenname(index)).contains("Dirk"))
				dirkmeleeweaponactive=true;
			else dirkmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Dwarven"))
				dwarvenmeleeweaponactive=true;
			else dwarvenmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Elven"))
				elvenmeleeweaponactive=true;
			else elvenmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Goblin"))
				goblinmeleeweaponactive=true;
			else goblinmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Gnomish"))
				gnomishmeleeweaponactive=true;
			else gnomishmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Sea Raider"))
				searaidermeleeweaponactive=true;
			else searaidermeleeweaponactive=false;

			if((gettokenname(index)).contains("of the Sun"))
				sunmeleeweaponactive=true;
			else sunmeleeweaponactive=false;

			if((gettokenname(index)).contains("Holy Water"))
				holymeleeweaponactive=true;
			else holymeleeweaponactive=false;
			
			// Only the melee main hand tests for Holy Great Sword; the other branches have no such
			// flag.
			if((gettokenname(index)).contains("Holy Great Sword"))
				holygreatswordactive=true;
			else holygreatswordactive=false;
			
			
			// Rarity is matched against the stored lowercase text exactly, so common and rare are
			// the only values that raise these two flags.
			if(rarity.get(index).equals("common"))				
				commonmeleeweaponactive=true;
			else {
				commonmeleeweaponactive=false;
				
			}
			if(rarity.get(index).equals("rare"))				
				raremeleeweaponactive=true;
			else {
				raremeleeweaponactive=false;
				
			}
			
			// The Metal test runs before the Thrall test below, which may set the metal flag
			// again. In the opposite order, a ThrallMetal token would end up non-metal.
			if (TokenMaterial.get(index).equals("Metal")) 
				metalmeleeweaponactive=true;	
			else
				metalmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Ravager"))
				ravagermeleeweaponactive=true;
			else ravagermeleeweaponactive=false;
			
			// Oasis, Accursed and Dawn are matched with a trailing space, so the word must be
			// followed by more text in the name to count.
			if((gettokenname(index)).contains("Oasis "))
				oasismeleeweaponactive=true;
			else oasismeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Accursed "))
				accursedmeleeweaponactive=true;
			else accursedmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Dawn "))
				dawnmeleeweaponactive=true;
			else dawnmeleeweaponactive=false;
			
			// Uses startsWith, not contains, so Sunshot has to open the name. Night Javelin and
			// Night Stick tokens share this flag.
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotmeleeweaponactive=true;
			else sunshotmeleeweaponactive=false;
			
			// Turkey legs and drinking vessels share one flag. Because the test is a substring
			// match, Cup also matches inside longer words, as in Cupboard.
			if((gettokenname(index)).contains("Turkey Leg")
					||(gettokenname(index)).contains("Mug")||(gettokenname(index)).contains("Stein")
					||(gettokenname(index)).contains("Tankard")||(gettokenname(index)).contains("Cup"))
				turkeylegmainhandactive=true;
			else turkeylegmainhandactive=false;
			
			// Thrall materials override the earlier Wood and Metal results: ThrallMetal counts as
			// metal, ThrallWood counts as not wood, and both mark the weapon as thrall.
			if(TokenMaterial.get(index).equals("ThrallMetal")) {
				metalmeleeweaponactive=true;
				thrallmeleeweapon=true;
			}	
			else if(TokenMaterial.get(index).equals("ThrallWood")) {
				thrallmeleeweapon=true;
				woodmeleeweaponactive=false;
			}	
			else thrallmeleeweapon=false;
			
			// Only the text 2 makes the hand two-handed. The offhand filters in tokenlistbyslot
			// and tokenvalidbyslot read twohandmeleeactive.
			if (HandType.get(index).equals("2")) {
				twohandmeleeactive=true;
				onehandmeleeactive=false;
			}
			else {
				twohandmeleeactive=false;
				onehandmeleeactive=true;
			}
			if(gettokenname(index).toLowerCase().contains("gnomish"))	{
				//no gnomish state is set here
			}
				
			
			// Damage type names must match exactly, with an initial capital. Any other value,
			// including a blank, is stored as 0.
			if (DamageType.get(index).equals("Blunt"))
				meleedamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				meleedamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				meleedamagetype=3;
			else
				meleedamagetype=0;
			
			// A weapon counts as magic when its name contains a plus sign (as in +1 Longsword) or
			// Mystic Staff, or contains bliss, elven, focus, gnomish or dwarven in any letter
			// case. RunestoneMagicWeapon can raise the flag later, so it must run after this
			// method for its effect to last.
			if(((gettokenname(index)).contains("+"))||((gettokenname(index)).contains("Mystic Staff "))
					||(gettokenname(index)).toLowerCase().contains("bliss")||(gettokenname(index)).toLowerCase().contains("elven")
					||(gettokenname(index)).toLowerCase().contains("focus")|| (gettokenname(index)).toLowerCase().contains("gnomish")
					||(gettokenname(index)).toLowerCase().contains("dwarven")) {				
				// The magic and nonmagic flags are always written as a pair with opposite values.
				magicweaponmelee=true;
				nonmagicweaponmelee=false;
			}			else {
				magicweaponmelee=false;
				nonmagicweaponmelee=true;
			}						
			// Bonus versus target is read from effect 1 or, failing that, effect 2. That effect's
			// own modifier names the target and the next modifier holds the bonus. Example: effect
			// 1 is BonusVersusTarget, modifier 1 is Undead and modifier 2 is 3, giving subtype
			// Undead and bonus 3.
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				mainhandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				try {
					// Integer.parseInt accepts a leading + or -, so +2 parses as 2. Text such as
					// 2d6 does not parse, and the bonus becomes 0.
					mainhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {
					mainhandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				mainhandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					mainhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {
					mainhandsubtypebonus = 0;}
			}
		}
		else if(slotid == TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()){
			// The missile branch follows the melee one, but it also tracks bow, crossbow and sling
			// material and the blunder flag, and its magic name test is mostly case-sensitive.
			rangehandsubtype="None";
			rangehandsubtypebonus=0;
			// Clears the missile hand. The crossbow, bow and sling flags are cleared here too,
			// since only this hand has them.
			if(index<0) {
				dwarvenmissileweaponactive=false;	
				goblinmissileweaponactive=false;	
				gnomishmissileweaponactive=false;	
				searaidermissileweaponactive=false;					
				elvenmissileweaponactive=false;	
				sunmissileweaponactive=false;				
				holymissileweaponactive=false;	
				lycanthropemissileweaponactive=false;	
				woodrangeweaponactive=false;				
				metalrangeweaponactive=false;
				twohandrangeactive=false;
				onehandrangeactive=true;
				crossbowrangeweaponactive= false;
				bowrangeweaponactive=false;
				slingweaponactive= false;
				thrallmissileweapon=false;
				magicweaponmissile=false;
				ironmissileweapon=false;
				axemissileweapon=false;
				raremissileweaponactive=false;
				commonmissileweaponactive=false;
				dirkmissileweaponactive=false;
				ravagermissileweaponactive=false;
				blundermissileweaponactive=false;
				sunshotmissileweaponactive=false;
				oasisrangeweaponactive=false;
				accursedmissileweaponactive=false;
				dawnmissileweaponactive=false;
				rangedamagetype=0;
				return;
			}
			// Bow, Crossbow and Sling are values of the material cell, so a ranged token is at
			// most one of these kinds.
			if (TokenMaterial.get(index).equals("Crossbow"))
				crossbowrangeweaponactive=true;
			else
				crossbowrangeweaponactive=false;
			if (TokenMaterial.get(index).equals("Bow"))
				bowrangeweaponactive=true;
			else
				bowrangeweaponactive=false;
			
			// Same case-sensitive name tests as the melee branch, written to the missile copies of
			// each flag.
			if((gettokenname(index)).contains("Iron "))
				ironmissileweapon=true;
			else ironmissileweapon=false;
			if((gettokenname(index)).contains("Axe"))
				axemissileweapon=true;
			else axemissileweapon=false;
			
			if((gettokenname(index)).contains("Dirk"))
				dirkmissileweaponactive=true;
			else dirkmissileweaponactive=false;
			
			
			if((gettokenname(index)).contains("Dwarven"))
				dwarvenmissileweaponactive=true;
			else dwarvenmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Elven"))
				elvenmissileweaponactive=true;
			else elvenmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Goblin"))
				goblinmissileweaponactive=true;
			else goblinmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Gnomish"))
				gnomishmissileweaponactive=true;
			else gnomishmissileweaponactive=false;
			
			
			if((gettokenname(index)).contains("Sea Raider"))
				searaidermissileweaponactive=true;
			else searaidermissileweaponactive=false;

			if((gettokenname(index)).contains("of the Sun"))
				sunmissileweaponactive=true;
			else sunmissileweaponactive=false;

			if((gettokenname(index)).contains("Holy Water"))
				holymissileweaponactive=true;
			else holymissileweaponactive=false;

			
			// As in the melee branch, only exact lowercase common and rare raise the rarity flags.
			if(rarity.get(index).equals("common"))				
				commonmissileweaponactive=true;
			else {
				commonmissileweaponactive=false;
				
			}
			if(rarity.get(index).equals("rare"))				
				raremissileweaponactive=true;
			else {
				raremissileweaponactive=false;
				
			}
			
			if (TokenMaterial.get(index).equals("Sling"))
				slingweaponactive= true;
			else slingweaponactive= false;	
			
			
			// Wood and Metal are tested after Bow, Crossbow and Sling. Each test compares the same
			// material cell with equals, so at most one of these five flags is true, and the
			// Thrall step below can only add metal for ThrallMetal.
			if (TokenMaterial.get(index).equals("Wood")) 
				woodrangeweaponactive=true;				
			else
				woodrangeweaponactive=false;
			
			if (TokenMaterial.get(index).equals("Metal")) 
				metalrangeweaponactive=true;	
			else
				metalrangeweaponactive=false;
			
			if((gettokenname(index)).contains("Ravager"))
				ravagermissileweaponactive=true;
			else ravagermissileweaponactive=false;
			

			if((gettokenname(index)).contains("Oasis "))
				oasisrangeweaponactive=true;
			else oasisrangeweaponactive=false;
			
			if((gettokenname(index)).contains("Accursed "))
				accursedmissileweaponactive=true;
			else accursedmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Dawn "))
				dawnmissileweaponactive=true;
			else dawnmissileweaponactive=false;
			
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotmissileweaponactive=true;
			else sunshotmissileweaponactive=false;
			
			// Blunder is tested separately from the sunshot flag: Sunshot names set both flags,
			// while Night Javelin and Night Stick set only the sunshot one.
			if((gettokenname(index)).contains("Blunder")||(gettokenname(index)).startsWith("Sunshot ")
					|| (gettokenname(index)).equals("Red Ridder")||(gettokenname(index)).contains("Boom Stick"))
				blundermissileweaponactive=true;
			else blundermissileweaponactive=false;
			
			// Same Thrall override as for the melee hand, applied after the Wood and Metal tests
			// for the same reason.
			if(TokenMaterial.get(index).equals("ThrallMetal")) {
				metalrangeweaponactive=true;
				thrallmissileweapon=true;
			}	
			else if(TokenMaterial.get(index).equals("ThrallWood")) {
				thrallmissileweapon=true;
				woodrangeweaponactive=false;
			}	
			else thrallmissileweapon=false;
			// Only the text 2 makes the missile hand two-handed. twohandrangeactive then decides
			// whether the missile offhand offers RgdOffhand or 2HandRangedOffhand tokens.
			if (HandType.get(index).equals("2")) {
				twohandrangeactive=true;
				onehandrangeactive=false;
			}
			else {
				twohandrangeactive=false;
				onehandrangeactive=true;
			}
			
			if (DamageType.get(index).equals("Blunt"))
				rangedamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				rangedamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				rangedamagetype=3;
			else
				rangedamagetype=0;
			// Unlike the melee test, only focus is compared without regard to case here. Bliss,
			// Elven, Gnomish and Dwarven must appear with a capital first letter.
			if(((gettokenname(index)).contains("+"))||((gettokenname(index)).contains("Mystic Staff "))||((gettokenname(index)).contains("Bliss")||(gettokenname(index)).contains("Elven")
					||(gettokenname(index)).toLowerCase().contains("focus")	|| (gettokenname(index)).contains("Gnomish")||(gettokenname(index)).contains("Dwarven"))) {
				magicweaponmissile=true;
				nonmagicweaponmissile=false;
			}
			else {
				magicweaponmissile=false;
				nonmagicweaponmissile=true;
			}
			// Same effect 1 then effect 2 rule as for the melee hand, stored in the missile hand's
			// subtype and bonus.
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				rangehandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				try {
					rangehandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangehandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				rangehandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					rangehandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangehandsubtypebonus = 0;}
			}
			
			
		}
		else if(slotid == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()){
			// The melee offhand branch tracks only name flags, damage type and the versus-target
			// bonus. It records neither material nor hand count, so the offhand never changes
			// twohandmeleeactive.
			offhandsubtype="None";
			offhandsubtypebonus=0;
			// An empty offhand clears only the offhand flags and damage type; the main-hand flags
			// are left as they are.
			if(index<0) {
				dwarvenoffhandmeleeweaponactive=false;	
				goblinoffhandmeleeweaponactive=false;	
				gnomishoffhandmeleeweaponactive=false;	
				searaideroffhandmeleeweaponactive=false;					
				elvenoffhandmeleeweaponactive=false;	
				sunoffhandmeleeweaponactive=false;	
				holyoffhandmeleeweaponactive=false;	
				lycanthropeoffhandmeleeweaponactive=false;
				ironoffhandmeleeweaponactive=false;
				ravagermeleeoffhandactive=false;
				turkeylegoffhandactive=false;
				sunshotshotoffhandmeleeweaponactive=false;
				oasismeleeoffhandweaponactive=false;
				axeoffhandweapon=false;
				accursedmeleeoffhandweaponactive=false;
				dawnmeleeoffhandweaponactive=false;
				meleeoffhanddamagetype=0;
				return;
			}
			// Same case-sensitive name tests as the main hand, written to the offhand copies of
			// each flag.
			if(gettokenname(index).contains("Dwarven"))
				dwarvenoffhandmeleeweaponactive=true;
			else dwarvenoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Elven"))
				elvenoffhandmeleeweaponactive=true;
			else elvenoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Goblin"))
				goblinoffhandmeleeweaponactive=true;
			else goblinoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Gnomish"))
				gnomishoffhandmeleeweaponactive=true;
			else gnomishoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Sea Raider"))
				searaideroffhandmeleeweaponactive=true;
			else searaideroffhandmeleeweaponactive=false;

			if(gettokenname(index).contains("of the Sun"))
				sunoffhandmeleeweaponactive=true;
			else sunoffhandmeleeweaponactive=false;

			if(gettokenname(index).contains("Holy Water"))
				holyoffhandmeleeweaponactive=true;
			else holyoffhandmeleeweaponactive=false;

			if(gettokenname(index).contains("Iron "))
				ironoffhandmeleeweaponactive=true;
			else ironoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Axe"))
				axeoffhandweapon=true;
			else axeoffhandweapon=false;
			
			if(gettokenname(index).contains("Ravager"))
				ravagermeleeoffhandactive=true;
			else ravagermeleeoffhandactive=false;
			
			if(gettokenname(index).contains("Oasis "))
				oasismeleeoffhandweaponactive=true;
			else oasismeleeoffhandweaponactive=false;
			
			if(gettokenname(index).contains("Accursed "))
				accursedmeleeoffhandweaponactive=true;
			else accursedmeleeoffhandweaponactive=false;
			
			if(gettokenname(index).contains("Dawn "))
				dawnmeleeoffhandweaponactive=true;
			else dawnmeleeoffhandweaponactive=false;
			
			// Same damage type codes as the main hand, kept in meleeoffhanddamagetype.
			if (DamageType.get(index).equals("Blunt"))
				meleeoffhanddamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				meleeoffhanddamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				meleeoffhanddamagetype=3;
			else
				meleeoffhanddamagetype=0;
			
			// Same Sunshot, Night Javelin and Night Stick prefix test as the main hand.
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotshotoffhandmeleeweaponactive=true;
			else sunshotshotoffhandmeleeweaponactive=false;
			
			// Same vessel and turkey leg list as the main hand, kept in the offhand flag.
			if((gettokenname(index)).contains("Turkey Leg")
					||(gettokenname(index)).contains("Mug")||(gettokenname(index)).contains("Stein")
					||(gettokenname(index)).contains("Tankard")||(gettokenname(index)).contains("Cup"))
				turkeylegoffhandactive=true;
			else turkeylegoffhandactive=false;
			
			// The offhand uses the same effect 1 then effect 2 rule, so a given token yields the
			// same subtype and bonus in either hand.
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				offhandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				try {
					offhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {offhandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				offhandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					offhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {offhandsubtypebonus = 0;}
			}
		
		}
		
		else if(slotid == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()){
			// The missile offhand branch mirrors the melee offhand one with its own flags. It
			// tracks no vessel, axe or blunder flag.
			rangeoffhandsubtype="None";
			rangeoffhandsubtypebonus=0;
			if(index<0) {
				dwarvenoffhandmissileweaponactive=false;	
				goblinoffhandmissileweaponactive=false;	
				gnomishoffhandmissileweaponactive=false;	
				searaideroffhandmissileweaponactive=false;					
				elvenoffhandmissileweaponactive=false;	
				sunoffhandmissileweaponactive=false;	
				holyoffhandmissileweaponactive=false;	
				lycanthropeoffhandmissileweaponactive=false;
				ironoffhandmissileweaponactive=false;
				ravagermissileoffhandhactive=false;
				oasisrangeoffhandactive=false;
				accursedmissileoffhandweaponactive=false;
				dawnmissileoffhandweaponactive=false;
				sunshotoffhandmissileweaponactive=false;
				rangeoffhanddamagetype=0;
				return;
			}
			// Same name tests as the other hands, written to the missile offhand flags.
			if(gettokenname(index).contains("Dwarven"))
				dwarvenoffhandmissileweaponactive=true;
			else dwarvenoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Elven"))
				elvenoffhandmissileweaponactive=true;
			else elvenoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Goblin"))
				goblinoffhandmissileweaponactive=true;
			else goblinoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Gnomish"))
				gnomishoffhandmissileweaponactive=true;
			else gnomishoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Sea Raider"))
				searaideroffhandmissileweaponactive=true;
			else searaideroffhandmissileweaponactive=false;

			if(gettokenname(index).contains("of the Sun"))
				sunoffhandmissileweaponactive=true;
			else sunoffhandmissileweaponactive=false;

			if(gettokenname(index).contains("Holy Water"))
				holyoffhandmissileweaponactive=true;
			else holyoffhandmissileweaponactive=false;

			if(gettokenname(index).contains("Iron "))
				ironoffhandmissileweaponactive=true;
			else ironoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Ravager"))
				ravagermissileoffhandhactive=true;
			else ravagermissileoffhandhactive=false;
			
			if(gettokenname(index).contains("Oasis "))
				oasisrangeoffhandactive=true;
			else oasisrangeoffhandactive=false;
			
			if(gettokenname(index).contains("Accursed "))
				accursedmissileoffhandweaponactive=true;
			else accursedmissileoffhandweaponactive=false;
			
			if(gettokenname(index).contains("Dawn "))
				dawnmissileoffhandweaponactive=true;
			else dawnmissileoffhandweaponactive=false;
			
			// Same damage type codes, kept in rangeoffhanddamagetype.
			if (DamageType.get(index).equals("Blunt"))
				rangeoffhanddamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				rangeoffhanddamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				rangeoffhanddamagetype=3;
			else
				rangeoffhanddamagetype=0;
			
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotoffhandmissileweaponactive=true;
			else sunshotoffhandmissileweaponactive=false;
			
			// Same bonus-versus-target rule, kept in the missile offhand's subtype and bonus.
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				rangeoffhandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				try {
					rangeoffhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangeoffhandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				rangeoffhandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					rangeoffhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangeoffhandsubtypebonus = 0;}
			}
		}
		else if( slotid == TDSlotConstants1.slotidlist.SLOTCHEST.ordinal()){
			
			// For the chest slot only the rarity matters, and an empty chest clears the flag. Any
			// other slot id matches none of the branches and changes nothing.
			if(index<0) {
				chestarmorcommonuncommon=false;
				return;
			}
			// Common and uncommon both set the flag. Rare, ultra, special or any other text clears
			// it.
			if(rarity.get(index).equals("common")||rarity.get(index).equals("uncommon"))		
				chestarmorcommonuncommon=true;
			else {
				chestarmorcommonuncommon=false;}
			}
		

	}

       /**
        * The missile main hand has its own flag. Every other slot id, the offhands included,
        * reports the melee main hand.
        */
       public boolean getweaponwood(int slotId)
   {
       if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
           return woodrangeweaponactive;
       else
           return woodmeleeweaponactive;
   }

   /**
    * Same slot rule as getweaponwood: the missile main hand has its own flag and every other id
    * reads the melee main hand.
    */
   public boolean getweaponmetal(int slotId)
   {
       if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
           return metalrangeweaponactive;
       else
           return metalmeleeweaponactive;
   }

    /**
     * Any id other than the missile main hand reports the melee main hand, so asking about the
     * missile offhand returns the melee main hand's handedness.
     */
    public boolean getweapononehanded(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return onehandrangeactive;
        else
            return onehandmeleeactive;
    }

    /**
     * Mirror of getweapononehanded. For any hand, setweaponstats keeps the one-hand and two-hand
     * flags opposite.
     */
    public boolean getweapontwohanded(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return twohandrangeactive;
        else
            return twohandmeleeactive;
    }

    /**
     * Bow, crossbow and sling answers come only from the missile main hand; every other id gets
     * false.
     */
    public boolean getweaponrangebow(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return bowrangeweaponactive;
        else
            return false;
    }

    public boolean getweapontcrossbow(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return crossbowrangeweaponactive;
        else
            return false;
    }

    public boolean getweaponsling(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return slingweaponactive;
        else
            return false;
    }

    /**
     * Thrall answers come from the missile main hand, or from the melee main hand for any other
     * id.
     */
    public boolean getweaponthrall(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return thrallmissileweapon;
        else
            return thrallmeleeweapon;
    }

    /**
     * True only for the melee main hand while it holds a Holy Great Sword.
     */
    public boolean getweaponHolyGreatSword(int slotId)
    {
        if (slotId == slotidlist.SLOTMELEEWEAPON.ordinal())
            return holygreatswordactive;
        else
            return false;
    }

    /**
     * Iron is tracked for all four weapon slots. An id that is none of the three named slots gets
     * the melee main-hand flag.
     */
    public boolean getweaponiron(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return ironmissileweapon;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return ironoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return ironoffhandmissileweaponactive;
            else
            return ironmeleeweapon;
    }

    /**
     * Four-way pattern shared by the name-flag getters below: the missile main hand, the melee
     * offhand and the missile offhand each have a flag of their own, and every other id reads the
     * melee main hand.
     */
    public boolean getweapondwarven(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return dwarvenmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return dwarvenoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return dwarvenoffhandmissileweaponactive;
        else
            return dwarvenmeleeweaponactive;
    }

    /**
     * Backed by the case-sensitive Goblin name test in each weapon branch of setweaponstats.
     */
    public boolean getweapongoblin(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return goblinmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return goblinoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return goblinoffhandmissileweaponactive;
        else
            return goblinmeleeweaponactive;
    }

    /**
     * Backed by the Gnomish name test. The same word also makes the main-hand weapons count as
     * magic.
     */
    public boolean getweapongnomish(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return gnomishmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return gnomishoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return gnomishoffhandmissileweaponactive;
        else
            return gnomishmeleeweaponactive;
    }

    /**
     * Backed by the two-word Sea Raider substring test in each weapon branch.
     */
    public boolean getweaponsearaider(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return searaidermissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return searaideroffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return searaideroffhandmissileweaponactive;
        else
            return searaidermeleeweaponactive;
    }

    /**
     * Backed by the case-sensitive Elven name test; Elven main-hand weapons also count as magic.
     */
    public boolean getweaponelven(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return elvenmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return elvenoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return elvenoffhandmissileweaponactive;
        else
            return elvenmeleeweaponactive;
    }

    /**
     * Backed by the of the Sun substring test in each weapon branch.
     */
    public boolean getweaponsun(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return sunmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return sunoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return sunoffhandmissileweaponactive;
        else
            return sunmeleeweaponactive;
    }

    /**
     * Backed by the Holy Water substring test in each weapon branch.
     */
    public boolean getweaponholy(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return holymissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return holyoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return holyoffhandmissileweaponactive;
        else
            return holymeleeweaponactive;
    }

    public boolean getweaponlycanthrope(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return lycanthropemissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return lycanthropeoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return lycanthropeoffhandmissileweaponactive;
        else
            return lycanthropemeleeweaponactive;
    }

    /**
     * There is no missile offhand axe flag, so the missile offhand id falls to the last branch and
     * reports the melee main-hand axe flag.
     */
    public boolean getweaponaxe(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return axemissileweapon;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return axeoffhandweapon;
        else
            return axemeleeweapon;
    }

    /**
     * Dirk flags exist only for the two main hands, so both offhand ids report the melee main
     * hand.
     */
    public boolean getweapondirk(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return dirkmissileweaponactive;
        else
            return dirkmeleeweaponactive;
    }

    /**
     * Backed by the Ravager name test in each weapon branch.
     */
    public boolean getweaponravager(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return ravagermissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return ravagermeleeoffhandactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return ravagermissileoffhandhactive;
        else
            return ravagermeleeweaponactive;

    }

    /**
     * Backed by the Oasis name test, matched with a trailing space.
     */
    public boolean getweaponoasis(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return oasisrangeweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return oasismeleeoffhandweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return oasisrangeoffhandactive;
        else
            return oasismeleeweaponactive;

    }

    /**
     * Backed by the Accursed name test, matched with a trailing space.
     */
    public boolean getweaponaccursed(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return accursedmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return accursedmeleeoffhandweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return accursedmissileoffhandweaponactive;
        else
            return accursedmeleeweaponactive;

    }

    /**
     * Backed by the Dawn name test, matched with a trailing space.
     */
    public boolean getweapondawn(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return dawnmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return dawnmeleeoffhandweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return dawnmissileoffhandweaponactive;
        else
            return dawnmeleeweaponactive;

    }

    /**
     * Backed by the Sunshot, Night Javelin or Night Stick prefix test in each weapon branch.
     */
    public boolean getweaponsunshot(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return sunshotmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return sunshotshotoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return sunshotoffhandmissileweaponactive;
        else
            return sunshotmeleeweaponactive;

    }

    /**
     * Only the melee offhand has its own flag here. The missile slots and every other id report
     * the melee main hand.
     */
    public boolean getweaponturkeyleg(int slotId)
    {
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return turkeylegoffhandactive;
        else
            return turkeylegmainhandactive;

    }

    /**
     * Only the missile main hand can report true; every other id returns false.
     */
    public boolean getweapondblunder(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return blundermissileweaponactive;
        else if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return false;
        else if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return false;
        else
            return false;


    }

    /**
     * Returns the 0 to 3 damage code that setweaponstats stored for the slot's hand. Any id other
     * than the three named slots reads the melee main hand.
     */
    public int getweaponddamagtype(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return rangedamagetype;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return meleeoffhanddamagetype;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return rangeoffhanddamagetype;
        else
            return meleedamagetype;

    }

    /**
     * Returns None when the hand is empty or its token has no BonusVersusTarget in effect 1 or 2,
     * since setweaponstats resets the value before reading the token.
     */
    public String getweaponsubtype(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return rangehandsubtype;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return offhandsubtype;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return rangeoffhandsubtype;
        else
            return mainhandsubtype;
    }

    /**
     * Pairs with getweaponsubtype. The bonus is 0 whenever the subtype is None, and also when the
     * bonus cell did not parse as an integer.
     */
    public int getweaponsubtypebonus(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return rangehandsubtypebonus;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return offhandsubtypebonus;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return rangeoffhandsubtypebonus;
        else
            return mainhandsubtypebonus;
    }

    /**
     * Offhands have no magic flags, so they report the melee main hand. A runestone applied
     * through RunestoneMagicWeapon shows up here as well.
     */
    public boolean reportmagicweapon(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return magicweaponmissile;
        else
            return magicweaponmelee;
    }

    /**
     * The missile main hand has its own flag; every other id reads the melee main hand, and only a
     * rarity of exactly rare counts.
     */
    public boolean getweaponrare(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return raremissileweaponactive;
        else
            return raremeleeweaponactive;
    }

    /**
     * Same slot rule as getweaponrare, for tokens rated exactly common.
     */
    public boolean getweaponcommon(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return commonmissileweaponactive;
        else
            return commonmeleeweaponactive;
    }

    /**
     * Only SLOTCHEST carries this flag; other ids get false.
     */
    public boolean getarmorcommonuncommon(int slotId)
    {
        if (slotId == slotidlist.SLOTCHEST.ordinal())
            return chestarmorcommonuncommon;
        else
            return false;
    }

    /**
     * Stores the open or closed flag for one optional slot; ids not listed are ignored. Three ids
     * store flags with the opposite sense: SLOTCHARM1 sets nocharmactive, SLOTMELEEOFFHAND sets
     * noshieldactive and SLOTARM sets wristsinuseactive, so passing true for them closes slots
     * instead of opening them.
     */
    public void setslotactive(int slotid, boolean active) {
        // Each case stores its flag and returns at once, so an id matches at most one case.
        if (slotid == TDSlotConstants1.slotidlist.SLOTBACK2.ordinal()) {
            back2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()) {
            charm4active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()) {
            charm5active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()) {
            charm6active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal()) {
            charm7active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal()) {
            charm8active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM9.ordinal()) {
            charm9active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal()) {
            charm10active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal()) {
            leftringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal()) {
            rightringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTTHIRDRING.ordinal()) {
            thirdringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFORTHRING.ordinal()) {
            fourthringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE2.ordinal()) {
            runestone2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE3.ordinal()) {
            runestone3active = active;
            return;
        }

        // Passing true here closes every charm slot, charm 1 included, through getslotactive.
        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()) {
            nocharmactive = active;
            return;
        }

        // Passing true here closes both offhand slots in getslotactive. The offhand weapon flags
        // are not affected.
        if (slotid == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) {
            noshieldactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal()) {
            ghostgearactive = active;
            return;
        }

        // Passing true here marks the wrists as in use, which closes SLOTARM and keeps wrist
        // tokens out of its lists.
        if (slotid == TDSlotConstants1.slotidlist.SLOTARM.ordinal()) {
            wristsinuseactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTWAIST2.ordinal()) {
            waist2active = active;
            return;
        }

        // Ioun slots 4 and 5 start open, so passing false here is how they get closed.
        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE4.ordinal()) {
            iounstone4active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE5.ordinal()) {
            iounstone5active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE6.ordinal()) {
            iounstone6active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE7.ordinal()) {
            iounstone7active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE8.ordinal()) {
            iounstone8active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE9.ordinal()) {
            iounstone9active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTEYES2.ordinal()) {
            cranstoneeyeslotactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD4.ordinal()) {
            bead4active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD5.ordinal()) {
            bead5active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD6.ordinal()) {
            bead6active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD7.ordinal()) {
            bead7active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD8.ordinal()) {
            bead8active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal()) {
            underling1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING2.ordinal()) {
            underling2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING.ordinal()) {
            hireling1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING2.ordinal()) {
            hireling2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal()) {
            follower1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR.ordinal()) {
            follower1gearactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTSIDEKICK1.ordinal()) {
            sidekick1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTMARK2.ordinal()) {
            mark2active = active;
        }
    }

    /**
     * Reports whether a slot may take a token right now. Slots with no case here, such as the head
     * or chest, always report true. All charm slots report false while nocharmactive is set. The
     * two offhand slots and SLOTARM report the opposite of their stored flags.
     */
    public boolean getslotactive(int slotid) {
        if (slotid == TDSlotConstants1.slotidlist.SLOTBACK2.ordinal()) {
            return back2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTEYES2.ordinal()) {
            return cranstoneeyeslotactive;
        } else if  ((slotid >= TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()) &&
                (slotid <= TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal()))  {
            // all charm slots are closed while the no-charm flag is set
            if (nocharmactive) {
                return false;
            }
            // Charm slots 4 to 10 also need their own flag. Charm slots 1 to 3, and any other id
            // inside the ordinal range, reach the true below.
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()) {
                return charm4active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()) {
                return charm5active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()) {
                return charm6active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal()) {
                return charm7active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal()) {
                return charm8active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM9.ordinal()) {
                return charm9active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal()) {
                return charm10active;
            }
            return true;
        } else if (slotid == TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal()) {
           // The ring, ghost gear, runestone and ioun checks below each read the flag that
           // setslotactive stored for that id.
           return leftringactive;
        }
        if (slotid == TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal()) {
            return rightringactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTTHIRDRING.ordinal()) {
            return thirdringactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFORTHRING.ordinal()) {
            return fourthringactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal()) {
             return ghostgearactive;
        }

        // Both offhand ids read the single noshieldactive flag, so the missile offhand closes
        // together with the melee offhand.
        if (slotid == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) {
            return (!noshieldactive);
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()) {
            return (!noshieldactive);
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE2.ordinal()) {
            return runestone2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE3.ordinal()) {
            return runestone3active;
        }

        // Open while the wrists are not in use; the stored flag has the opposite sense.
        if (slotid == TDSlotConstants1.slotidlist.SLOTARM.ordinal()) {
            return (!wristsinuseactive);
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTWAIST2.ordinal()) {
            return waist2active;
        }

        // Ioun stone slots 4 and 5 report true until closed, because of their field defaults.
        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE4.ordinal()) {
            return iounstone4active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE5.ordinal()) {
            return iounstone5active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE6.ordinal()) {
            return iounstone6active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE7.ordinal()) {
            return iounstone7active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE8.ordinal()) {
            return iounstone8active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE9.ordinal()) {
            return iounstone9active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD4.ordinal()) {
            return bead4active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD5.ordinal()) {
            return bead5active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD6.ordinal()) {
            return bead6active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD7.ordinal()) {
            return bead7active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD8.ordinal()) {
            return bead8active;
        }
        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal()) {
            return underling1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING2.ordinal()) {
            return underling2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING.ordinal()) {
            return hireling1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING2.ordinal()) {
            return hireling2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal()) {
            return follower1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR.ordinal()) {
            return follower1gearactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTSIDEKICK1.ordinal()) {
            return sidekick1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTMARK2.ordinal()) {
            return mark2active;
        }
          // Any slot id without a case, unknown ids included, counts as open.
          return true;
    }

    /**
     * Marks the main hands as magic when the token has one of the listed effects: effect indexes 7
     * or 8 (positions in TokenEffectList) set the melee flag, and 9 or 10 set the missile flag. It
     * only ever sets flags, so a later setweaponstats call on a hand recomputes that hand and may
     * clear them. A negative token id does nothing.
     */
    public void RunestoneMagicWeapon(int tokennum) {
        if (tokennum < 0) {
            return;
        }

        int i;
        // The loop variable is passed as the effect number, so every value from 0 to tokens.size()
        // - 1 is tried. Numbers 1 to 9 read those effect columns and every other number, 0
        // included, reads effect 10, so the result depends only on the token's ten effects.
        for (i = 0; i < tokens.size(); i++) {
            int tempeff = geteffectnumberbynumber(tokennum ,i);
            if ((tempeff == 7) || (tempeff == 8)) { // magic weapon modifier
                magicweaponmelee = true;
                nonmagicweaponmelee = false;
            }
          if ((tempeff == 9) || (tempeff ==10)) { // magic weapon modifier
                magicweaponmissile = true;
              nonmagicweaponmissile = false;
            }
        }
    }

    public int geteffectnumberbynumber(int tokennum,int effectnumber) {
        int i;
        String tempstring;
        if (tokennum < 0) {
            return -1;
        }
        // Reads effect 10 up front so the variable always has a value; the switch default reads
        // the same column for effect numbers outside 1 to 9.
        tempstring = TokenEffect10.get(tokennum);
        switch (effectnumber) {
            case 1:
                tempstring = TokenEffect1.get(tokennum);
                break;
            case 2:
                tempstring = TokenEffect2.get(tokennum);
                break;
            case 3:
                tempstring = TokenEffect3.get(tokennum);
                break;
            case 4:
                tempstring = TokenEffect4.get(tokennum);
                break;
            case 5:
                tempstring = TokenEffect5.get(tokennum);
                break;
            case 6:
                tempstring = TokenEffect6.get(tokennum);
                break;
            case 7:
                tempstring = TokenEffect7.get(tokennum);
                break;
            case 8:
                tempstring = TokenEffect8.get(tokennum);
                break;
            case 9:
                tempstring = TokenEffect9.get(tokennum);
                break;
            default:
                tempstring = TokenEffect10.get(tokennum);
                break;
        }
        // Cells shorter than two characters count as no effect and return -1 without searching the
        // list.
        if (tempstring.length() < 2) {
            return -1;
        }
        // Exact, case-sensitive match. If the file repeats a name, its first line wins.
        for (i = 0; i < TokenEffectList.size(); i++) {
            String tempstring2 = TokenEffectList.get(i);
            if (tempstring2.equals(tempstring)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the modifier cell paired with an effect number, numbered the same way as
     * geteffectnumberbynumber (numbers outside 1 to 9 read column 10), or None for a negative
     * token id. The raw text is returned; gotenoughstats strips the non-digits from it itself.
     */
    public String gettokenmodifierbynumber(int tokennum,int effectnumber) {
        String tempstring = "None";
        if (tokennum < 0) {
            return tempstring;
        }
        switch (effectnumber) {
            case 1:
                tempstring = TokenModifier1.get(tokennum);
                break;
            case 2:
                tempstring = TokenModifier2.get(tokennum);
                break;
            case 3:
                tempstring = TokenModifier3.get(tokennum);
                break;
            case 4:
                tempstring = TokenModifier4.get(tokennum);
                break;
            case 5:
                tempstring = TokenModifier5.get(tokennum);
                break;
            case 6:
                tempstring = TokenModifier6.get(tokennum);
                break;
            case 7:
                tempstring = TokenModifier7.get(tokennum);
                break;
            case 8:
                tempstring = TokenModifier8.get(tokennum);
                break;
            case 9:
                tempstring = TokenModifier9.get(tokennum);
                break;
            default:
                tempstring = TokenModifier10.get(tokennum);
                break;
        }
        return tempstring;
    }

    /**
     * Maps a token's rarity to an ARGB display color. A negative id, common and any unrecognised
     * rarity share one color. Rarity must match the lowercase spellings used in the table.
     */
    public int getTokenColor(int tokennum) {
        if (tokennum < 0) {
            return Color.argb(250, 5, 5, 5);
        }
        String tempstring = rarity.get(tokennum);
        if (tempstring.equals("uncommon")) {
            return Color.argb(250, 80, 225, 80);
        }
        if (tempstring.equals("common")) {
            return Color.argb(250, 5, 5, 5);
        }
        if (tempstring.equals("rare")) {
            return Color.argb(240, 225, 90, 90);
        }
        if (tempstring.equals("ultra")) {
            return Color.argb(250, 150, 100, 225);
        }
        if (tempstring.equals("special")) {
            return Color.argb(210, 250, 125, 5);
        }
        return Color.argb(250, 5, 5, 5);
    }

    /**
     * Decides whether a token passes a minimum-rarity filter given as a capitalised word. Common
     * accepts everything, Uncommon refuses common, Rare also refuses uncommon, Ultra also refuses
     * rare, and Special accepts only special. Example: matchrarity("Rare", id) is true for an
     * ultra or special token and false for an uncommon one. Any other filter word returns false.
     * tokennum must be a valid non-negative id, since the rarity is read first.
     */
    public boolean matchrarity(String rarityvalue,int tokennum) {
        String tempstring = rarity.get(tokennum);
        if (rarityvalue.equals("Common")) {
            return true;
        }

        if (rarityvalue.equals("Uncommon")) {
            if (tempstring.equals("common")) {
                return false;
            }
            return true;
        }
        if (rarityvalue.equals("Rare")) {
            if (tempstring.equals("common")) {
                return false;
            }
            if (tempstring.equals("uncommon")) {
                return false;
            }
            return true;
        }
        // Under Ultra, any rarity text not named here, special included, passes.
        if (rarityvalue.equals("Ultra")) {
            if (tempstring.equals("common")) {
                return false;
            }
            if (tempstring.equals("uncommon")) {
                return false;
            }
            if (tempstring.equals("rare")) {
                return false;
            }
            return true;
        }
        if (rarityvalue.equals("Special")) {
            if (tempstring.equals("special")) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Negative ids, meaning no token, report common, the lowest rarity.
     */
    public String getrarity(int tokennum) {
        if (tokennum < 0) {
            return "common";
        }
        return rarity.get(tokennum);
    }

    // Returns true when the token at index may not be added to the already loaded list
    public boolean  alreadyloaded(ArrayList<String> tokensloaded, int index, int slot) {

        // The figurine counter is reset for every candidate, so the figurine limit after the loop
        // sees only the loaded figurines counted during this call.
        this.localfigurinecount = 0;

        int item = 0;

        char ghostslot = (char) TDSlotConstants1.slotidlist.SLOTEYES.ordinal();

        // Runestone candidates, whose names contain a space followed by Runestone, are exempt from
        // the plain duplicate-name rule in the loop below.
        boolean runestone = tokens.get(index).contains(" Runestone");

        if (tokens.get(index) == null) {
            return true;
        }

        // tokensloaded holds one name per slot, indexed by slot ordinal, so the ghost, sidekick
        // and other slots are read at fixed positions. It must cover every slot ordinal used
        // below.
        if (tokensloaded == null) {
            return true;
        }

        String ghoststring = tokensloaded.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal());

        // ghost slot is looked up but not used further
        if (ghoststring.equals("Hitchhiking Ghost: Bog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTEYES.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Flog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Gog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTLEGS.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Mog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Shog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTWAIST.ordinal();

        // Flags gathered over the whole loaded list. The prerequisite checks after the loop read
        // them, so those checks cannot be decided until every slot has been visited.
        boolean skullfound = false;
        boolean skullvoucherfound = false;

        boolean benrowelderdrakefound = false;
        boolean safeholdfound = false;
        boolean skullofcavadarfound = false;
        boolean rodcompletefound = false;
        boolean allurefound = false;
        boolean spectaclesfound = false;

        // Compares each loaded slot with the candidate. Most rules return true at once, while the
        // counters and found flags feed the checks after the loop.
        for (int i = 0; i < tokensloaded.size(); i++) {

            // A null entry in any slot refuses the candidate outright, so every slot needs a
            // non-null entry for any token to pass.
            if (tokensloaded.get(i) == null) {

                return true;
            }

            // the same token may sit in both a weapon slot and its offhand slot
            if (
                   (i != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())

                && (
                    !tokens.get(index).startsWith("Runestone Fitting")
                 
                   && (!runestone)
                   
                )

                && (tokens.get(index).equals(tokensloaded.get(i))))
            {
                // Reached when slot i already holds the candidate's exact name. Two cases are
                // exempt: the candidate is a runestone, or slot i and the target slot are a main
                // hand and the offhand of the same kind, or the two offhands. Example: a dagger in
                // SLOTMELEEWEAPON does not block the same dagger for SLOTMELEEOFFHAND, but does
                // block it for SLOTMISSILEWEAPON. The target slot's own current token also blocks
                // itself.
                return true;
            }

            // A (GT) token and its base name exclude each other in both directions by prefix
            // matching. Example: the candidate Boots of Speed (GT) is refused while Boots of Speed
            // is loaded, and the next rule refuses Boots of Speed while the (GT) version is
            // loaded.
            if (tokens.get(index).contains(" (GT)") && (tokens.get(index).startsWith(tokensloaded.get(i)))) return true;

            if (tokensloaded.get(i).contains(" (GT)") && (tokensloaded.get(i).startsWith(tokens.get(index)))) return true;
          
            
            // Only one Totum Paint token may be loaded at a time.
            if (tokens.get(index).startsWith("Totum Paint") && (tokensloaded.get(i).startsWith("Totum Paint")))
            {
            	return true;
            }

            // A loaded Shirt of Humble Luck blocks every special or ultra candidate, whatever slot
            // the candidate is meant for.
            if (tokensloaded.get(i).startsWith("Shirt of Humble Luck"))
            {
            	if ((rarity.get(index).equals("special")) || (rarity.get(index).equals("ultra")))
    			{
    				return true;
    			}       		
            }

            // A loaded Shirt of Modest Luck blocks only special candidates; ultra ones still pass.
            if (tokensloaded.get(i).startsWith("Shirt of Modest Luck"))
            {
            	if (rarity.get(index).equals("special"))
    			{
    				return true;
    			}       		
            }

            // The segment and complete Rod of Seven Parts tokens exclude each other. The prefixes
            // are cut short so that every segment and complete variant matches.
            if (tokens.get(index).startsWith("Rod of Seven Parts (Seg") && (tokensloaded.get(i).startsWith("Rod of Seven Parts (Com"))) return true;

            if (tokens.get(index).startsWith("Rod of Seven Parts (Com") && (tokensloaded.get(i).startsWith("Rod of Seven Parts (Seg"))) return true;

            // Tooth and Skull of Cavadar exclude each other, and the Skull also refuses to join a
            // loaded Semi-Lich Skull. The Tooth also needs some skull-type item, which is checked
            // after the loop.
            if (tokens.get(index).startsWith("Tooth of Cavadar") && (tokensloaded.get(i).startsWith("Skull of Cavadar"))) return true;

            if (tokens.get(index).startsWith("Skull of Cavadar"))
            {
                if (tokensloaded.get(i).startsWith("Tooth of Cavadar")) return true;
                if (tokensloaded.get(i).startsWith("Semi-Lich Skull")) return true;
            }

            // From here on, many rules allow only one member of a named family at a time: the
            // candidate is refused when any loaded token starts with, or for some families
            // contains, the same family name.
            if (tokens.get(index).startsWith("Harlax's Helpful Lamp") && (tokensloaded.get(i).startsWith("Harlax's Helpful Lamp")))
            {
                return true;
            }

            if (tokens.get(index).contains("Orb of Dragonkind") && (tokensloaded.get(i).contains("Orb of Dragonkind")))
            {

                return true;
            }

            // Uses contains, so any item whose name includes of Spell Storing belongs to one
            // family, whatever comes before it.
            if (tokens.get(index).contains(" of Spell Storing") && (tokensloaded.get(i).contains(" of Spell Storing")))
            {

                return true;
            }

            if (tokens.get(index).startsWith("Charm of Synergy") && (tokensloaded.get(i).startsWith("Charm of Synergy")))
            {

                return true;
            }

            // A second Tooth of Cavadar is refused.
            if ((tokens.get(index).startsWith("Tooth of Cavadar") && (tokensloaded.get(i).startsWith("Tooth of Cavadar")))) return true;

            if ((tokens.get(index).startsWith("Mark of Enlightenment") && tokensloaded.get(i).startsWith("Mark of Enlightenment"))) return true;

            if ((tokens.get(index).contains("Arcane Scroll Tube") && (tokensloaded.get(i).contains("Arcane Scroll Tube")))) return true;

            if ((tokens.get(index).startsWith("Bracelets of the Cabal") && tokensloaded.get(i).startsWith("Bracelets of the Cabal"))) return true;

            if ((tokens.get(index).startsWith("Safehold") && tokensloaded.get(i).startsWith("Safehold"))) return true;

            if ((tokens.get(index).startsWith("Bead of Divine Choice") && tokensloaded.get(i).startsWith("Bead of Divine Choice"))) return true;

            if ((tokens.get(index).startsWith("Mongo's Miracle Bead") && tokensloaded.get(i).startsWith("Mongo's Miracle Bead"))) return true;

            if ((tokens.get(index).startsWith("Mythic Bead of Defiance") && tokensloaded.get(i).startsWith("Mythic Bead of Defiance"))) return true;

            if ((tokens.get(index).startsWith("Ioun Stone of Mystic Heroism") && tokensloaded.get(i).startsWith("Ioun Stone of Mystic Heroism"))) return true;

            if (tokensloaded.get(i).equals("Safehold I")) safeholdfound = true;

            if ((tokens.get(index).startsWith("Charm of Shared Recovery") && tokensloaded.get(i).startsWith("Charm of Shared Recovery"))) return true;

            // Uses contains, so Ring of Havoc variants with any prefix or suffix exclude one
            // another.
            if ((tokens.get(index).contains("Ring of Havoc") && tokensloaded.get(i).contains("Ring of Havoc"))) return true;

            // The two spellings Eyepatch and Eye Patch count as the same family in either
            // direction.
            if ((tokens.get(index).contains("Eyepatch") && (tokensloaded.get(i).contains("Eyepatch") || tokensloaded.get(i).contains("Eye Patch")))) return true;

            if ((tokens.get(index).contains("Eye Patch") && (tokensloaded.get(i).contains("Eyepatch") || tokensloaded.get(i).contains("Eye Patch")))) return true;

            // Scroll Mage Armor and the listed robes and cloaks exclude each other; the next rule
            // covers the other direction.
            if ((tokens.get(index).startsWith("Scroll Mage Armor") &&

                    (tokensloaded.get(i).startsWith("Robe of the") || tokensloaded.get(i).startsWith("Mage Robe of the") || tokensloaded.get(i).startsWith("Traveler's Robe") || tokensloaded.get(i).startsWith("Cloak of the Mage")

                    ))
            ) return true;

            if (
                    (tokens.get(index).startsWith("Robe of the") || tokens.get(index).startsWith("Mage Robe of the") || tokens.get(index).startsWith("Traveler's Robe") || tokens.get(index).startsWith("Cloak of the Mage")) &&
                            (tokensloaded.get(i).startsWith("Scroll Mage Armor")))
            {

                return true;
            }

            // Treasure-finding group: each candidate below is refused while any item in its list
            // is loaded. The lists are written out per candidate and are not identical, so a pair
            // excludes only in the directions spelled out. For example, the Mythic Coin of Wealth
            // list leaves out the ioun stone nuggets, so a loaded nugget does not block the coin.
            if (tokens.get(index).startsWith("Lenses of Fortune") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            // Cloak of Many Pockets is blocked by the same group, Lenses of Fortune included, and
            // Lenses of Fortune is blocked by the Cloak, so the two refuse each other.
            if (tokens.get(index).startsWith("Cloak of Many Pockets") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            // Crown of Treasure Finding's list includes both the Cloak and the Lenses, and each of
            // those lists the Crown, so all three exclude one another.
            if (tokens.get(index).startsWith("Crown of Treasure Finding") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Ring of Treasure Finding") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            // The coin's list leaves out the ioun stone nuggets. The extra coin rules further down
            // repeat some of its bead and Avarice pairs.
            if (tokens.get(index).startsWith("Mythic Coin of Wealth") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            // Sandals of Humble Reward check the full group, nuggets included, and Bead of Greed
            // is listed near the front.
            if (tokens.get(index).startsWith("Sandals of Humble Reward") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Bead of Greed")
                            || tokensloaded.get(i).startsWith("Charm of Guidance") || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Gloves of the Raider") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Charm of Divine Gifts") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            // Charm of Guidance checks Charm of Divine Gifts in place of itself, so two Guidance
            // charms are caught only by the exact-duplicate rule.
            if (tokens.get(index).startsWith("Charm of Guidance") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Divine Gifts")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Bead of Fortune") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Divine Gifts")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Charm of Guidance") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            // Ioun Stone Marble Sphere cannot share the character with any other ioun stone: the
            // sphere is refused while any loaded name contains Ioun Stone, and any ioun stone
            // candidate is refused while the sphere is loaded. The sphere's own name contains Ioun
            // Stone, so a second sphere is refused too.
            if (tokens.get(index).startsWith("Ioun Stone Marble Sphere") && (tokensloaded.get(i).contains("Ioun Stone"))) return true;

            if (tokens.get(index).contains("Ioun Stone") && tokensloaded.get(i).startsWith("Ioun Stone Marble Sphere")) return true;

            // Uses contains, so only one token with Trilliant anywhere in its name may be loaded.
            if ((tokens.get(index).contains("Trilliant") && tokensloaded.get(i).contains("Trilliant"))) return true;

            if ((tokens.get(index).startsWith("Charm of Synergy") && tokensloaded.get(i).startsWith("Charm of Synergy"))) return true;

            // Awakened Synergy excludes both Charm of Synergy and Charm of Awareness in both
            // directions, and each of the three excludes its own duplicates. Synergy and Awareness
            // do not block each other.
            if ((tokens.get(index).startsWith("Charm of Awareness") && tokensloaded.get(i).startsWith("Charm of Awareness"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awakened Synergy") && tokensloaded.get(i).startsWith("Charm of Awareness"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awakened Synergy") && tokensloaded.get(i).startsWith("Charm of Awakened Synergy"))) return true;

            if ((tokens.get(index).startsWith("Goblet of Toasting") && tokensloaded.get(i).startsWith("Goblet of Toasting"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awakened Synergy") && tokensloaded.get(i).startsWith("Charm of Synergy"))) return true;

            if ((tokens.get(index).startsWith("Charm of Synergy") && tokensloaded.get(i).startsWith("Charm of Awakened Synergy"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awareness") && tokensloaded.get(i).startsWith("Charm of Awakened Synergy"))) return true;

            // Extra pairs: Mythic Coin of Wealth against Avarice and the three beads, in both
            // directions, and several treasure items against a loaded Charm of Avarice.
            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Bead of Greed"))) return true;

            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Bead of Need"))) return true;

            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Bead of Bounty"))) return true;

            if ((tokens.get(index).startsWith("Bead of Greed") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Bead of Need") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Bead of Bounty") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Charm of Avarice") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Horn of Plenty") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Ring of Riches") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Amulet of Treasure Finding") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Charm of Good Fortune") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            // count the mythic power tokens already loaded
            if (tokensloaded.get(i).startsWith("Mythic ") && tokensloaded.get(i).contains("(Power)"))
            {
                // After the loop, a Power candidate is refused once two or more Mythic Power
                // tokens are loaded.
                item++;
            }

            // Figurines are counted only when the candidate itself is a figurine. For any other
            // candidate, localfigurinecount stays 0 and the figurine limit cannot refuse it.
            if (gettokenname(index).contains("Figurine"))
            {
                if (tokensloaded.get(i).contains("Figurine"))
                {
                    this.localfigurinecount++;
                }
            }

            // Crown of Allure and Ioun Stone of Pride set the same flag. Either one raises the
            // figurine limit by one, and both together still add only one.
            if (tokensloaded.get(i).startsWith("Crown of Allure"))
            {
                allurefound = true;
            }

            if (tokensloaded.get(i).startsWith("Ioun Stone of Pride"))
            {
                allurefound = true;
            }

            // Psyferre's Spectacles raise the figurine limit by one more.
            if (tokensloaded.get(i).startsWith("Psyferre's Spectacles"))
            {
            	spectaclesfound = true;
            }

            // Amulets of Wonder

            if ((tokens.get(index).startsWith("Amulet of Wonder") && tokensloaded.get(i).startsWith("Golden Apple of Eris"))) return true;

            // Any candidate with Shield or Buckler in its name is refused while Plate Armor of
            // Attack is loaded; the reverse direction is not checked.
            if ((tokens.get(index).contains("Shield") && tokensloaded.get(i).startsWith("Plate Armor of Attack"))) return true;

            if ((tokens.get(index).contains("Buckler") && tokensloaded.get(i).startsWith("Plate Armor of Attack"))) return true;

            // Golden Apple of Eris, Amulet of Wonder and Ring of Wonder block one another. The
            // apple and the ring also refuse a second copy of themselves.
            if ((tokens.get(index).startsWith("Golden Apple of Eris")))
            {
                if (tokensloaded.get(i).startsWith("Amulet of Wonder")) return true;

                if (tokensloaded.get(i).startsWith("Golden Apple of Eris")) return true;

                if (tokensloaded.get(i).startsWith("Ring of Wonder")) return true;
            }

            if ((tokens.get(index).startsWith("Amulet of Wonder")))
            {

                if (tokensloaded.get(i).startsWith("Golden Apple of Eris")) return true;

                if (tokensloaded.get(i).startsWith("Ring of Wonder")) return true;
            }

            if ((tokens.get(index).startsWith("Ring of Wonder")))
            {

                if (tokensloaded.get(i).startsWith("Amulet of Wonder")) return true;

                if (tokensloaded.get(i).startsWith("Golden Apple of Eris")) return true;

                if (tokensloaded.get(i).startsWith("Ring of Wonder")) return true;

            }

            // (AoW tokens exclude each other here, and after the loop every (AoW candidate is
            // refused again.
            if ((tokens.get(index).contains("(AoW") && tokensloaded.get(i).contains("(AoW"))) return true;

            tokensloaded.get(i).equals("Amulet of Wonder");

            tokensloaded.get(i).equals("Golden Apple of Eris");

            // A candidate whose name contains 2018 is refused as soon as the loop reaches this
            // point with any loaded entry.
            if (tokens.get(index).contains("2018")) return true;

            // Benrow's Elder Drake Necklace enables the tokens whose effect 8 is BenrowRequired.
            if ((tokensloaded.get(i).startsWith("Benrow's Elder Drake Necklace")))
            {
                {
                    benrowelderdrakefound = true;
                }
            }

            // Each of these items counts as a skull for the Tooth of Cavadar requirement: Ioun
            // Stone Amethyst Ovoid, Semi-Lich Skull, both Third Eye items, Charming Crown, Dark
            // Disciple's Shirt and Skull of Cavadar.
            if ((tokensloaded.get(i).startsWith("Ioun Stone Amethyst Ovoid")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Semi-Lich Skull")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Medallion of the Third Eye")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Cloak of the Third Eye")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Charming Crown")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Dark Disciple's Shirt")))
            {
                {
                    skullfound = true;
                }
            }

            // Either the complete rod or a Skull of Cavadar satisfies the rod vouchers.
            if ((tokensloaded.get(i).startsWith("Rod of Seven Parts (Complete)")))
            {
                {
                    rodcompletefound = true;
                }
            }

            // Skull of Cavadar sets both flags, so it counts as a skull and also as an alternative
            // to the complete rod for the vouchers.
            if ((tokensloaded.get(i).startsWith("Skull of Cavadar")))
            {
                skullfound = true;
                skullofcavadarfound = true;
            }

            // Eldest Orb of Dragonkind is the item that Spirit Pet Red Dragon requires.
            if ((tokensloaded.get(i).startsWith("Eldest Orb of Dragonkind")))
            {
                skullvoucherfound = true;
            }
        }

        // Prerequisites: each of these candidates is refused unless the loop found the item it
        // depends on. Example: a loaded Skull of Cavadar sets skullfound, but the loop has already
        // refused the Tooth against it. In practice the Tooth therefore needs one of the other
        // skull-type items, such as a Semi-Lich Skull.
        if ((tokens.get(index).startsWith("Tooth of Cavadar") && !skullfound))
        {
            return true;
        }

        // Each rod voucher passes when either the complete rod or a Skull of Cavadar is loaded.
        if ((tokens.get(index).equals("Rod of Seven Parts (Voucher)") && (!rodcompletefound) && (!skullofcavadarfound)))
        {
            return true;
        }

        if ((tokens.get(index).equals("Rod of Seven Parts (Voucher Monk)") && (!rodcompletefound) && (!skullofcavadarfound)))
        {
            return true;
        }

        // The requirement comes from the data: any token whose effect 8 cell is BenrowRequired
        // needs the necklace, whatever its name.
        if (TokenEffect8.get(index).equals("BenrowRequired") && (!benrowelderdrakefound))
        {
            return true;
        }

        // Spirit Pet Red Dragon passes only when an Eldest Orb of Dragonkind is loaded.
        if ((tokens.get(index).equals("Spirit Pet Red Dragon") && (!skullvoucherfound)))
        {
            return true;
        }

        // After the loop, every (AoW candidate is refused, whatever is loaded.
        if ((tokens.get(index).contains("(AoW")))
        {
            return true;
        }

        // Gib Gub is offered only when the sidekick slot holds the exact enabling entry Sidekick:
        // Gib Gub (enable).
        if (tokens.get(index).equals("Sidekick: Gib Gub") && !(tokensloaded.get(TDSlotConstants1.slotidlist.SLOTSIDEKICK1.ordinal()).equals("Sidekick: Gib Gub (enable)")))
            return true;

        if (
            	(
                    tokens.get(index).equals("Ioun Stone Gold Nugget")
                 || tokens.get(index).equals("Ioun Stone Platinum Nugget")
                 || tokens.get(index).equals("Ioun Stone Silver Nugget")
                )
            &&   (barbarian.get(index).equals("Special")) && !safeholdfound) return true;

        if (tokens.get(index).contains("Mythic") && !safeholdfound) return true;

        // number of figurines that may be worn
        int itemlimit = allurefound ? 1 : 0;
        // The figurine limit starts at one for Crown of Allure or Ioun Stone of Pride and gains
        // one each for the spectacles, a charisma of at least 16, and the arcanum set flag.
        if (spectaclesfound) itemlimit++;
        if (localcharisma >= 16) itemlimit++;
        if (localarcanumsetenable) itemlimit++;

        // Example: a charisma of 16 plus loaded spectacles gives a limit of 2. With two figurines
        // loaded the count is 2, which is not above the limit, so a figurine candidate passes; a
        // third loaded figurine refuses it. The count includes a figurine already sitting in the
        // target slot.
        if (this.localfigurinecount > itemlimit) return true;

        // Even with all four bonuses, more than two loaded figurines refuse the candidate.
        if (this.localfigurinecount > 2) return true;

        // localmaxrarity comes from setmaxrarity. These shirts are refused when it is above 2 and
        // above 3 respectively.
        if ((tokens.get(index).startsWith("Shirt of Humble Luck")) && (this.localmaxrarity > 2))
        {
            return true;
        }

        // Example: with one Mythic Power token loaded, item is 1 and a second one passes; with two
        // loaded, a third is refused.
        if ((tokens.get(index).startsWith("Mythic ")) && (tokens.get(index).contains("(Power)")) && (item > 1))
        {
            return true;
        }

        if ((tokens.get(index).startsWith("Shirt of Modest Luck")) && (this.localmaxrarity > 3))
        {
            return true;
        }

        // No rule refused the candidate, so it may be added.
        return false;
    }

    /**
     * Returns false when Ring of Jealous Ferver would sit with an ultra or special ring. That is
     * the case when the candidate is that ring and a scanned slot holds an ultra or special token,
     * or when a scanned slot holds that ring and the candidate is ultra or special. Otherwise it
     * returns true. The loop scans slot ordinals from SLOTLEFTRING up to, but not including,
     * SLOTTHIRDRING.
     */
    public boolean RingsValid(ArrayList<String> slotidlist, int tokennumber, int problemslot){
        if(tokens.get(tokennumber)==null) return true;
        if(slotidlist==null) return  true;
        for(int j = TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(); j<TDSlotConstants1.slotidlist.SLOTTHIRDRING.ordinal(); j++){
            // Loaded slot entries are looked up by name. None and unknown names give -1, which
            // skips the rarity read in the first test.
            int loadedringid = findtokennumber(slotidlist.get(j));
            if(tokens.get(tokennumber).startsWith("Ring of Jealous Ferver") && loadedringid >= 0 && (rarity.get(loadedringid).equals("ultra") || rarity.get(loadedringid).equals("special"))) return false;
            if(slotidlist.get(j).startsWith("Ring of Jealous Ferver") && (rarity.get(tokennumber).equals("ultra") || rarity.get(tokennumber).equals("special"))) return false;
        }
        return true;
    }

    /**
     * Call this before building offhand lists. While it is on, a two-handed weapon no longer
     * limits which offhand tokens are offered or accepted.
     */
    public void shieldmaidenbracersactivate(boolean onoff){
        shieldmaidenbracersactive=onoff;
    }

    /**
     * Copies the character's scores for later filters. Call it before building slot lists, so that
     * gotenoughstats and the figurine limit see current values.
     */
    public void setstatvalues(int inputstrength, int inputintelligence, int inputwisdom, int inputdexterity, int inputconstitution, int inputcharisma, boolean inputarcanumset){
        localstrength =inputstrength;
        localintelligence =inputintelligence;
        localwisdom=inputwisdom;
        localdexterity=inputdexterity;
        localconstitution=inputconstitution;
        localcharisma=inputcharisma;
        localarcanumsetenable=inputarcanumset;
    }

    /**
     * Highest rarity level in use, compared against 2 and 3 for the two luck shirts in
     * alreadyloaded.
     */
    public void setmaxrarity(int inputmaxrarity){localmaxrarity =inputmaxrarity;}

    // Effects 23-28 are minimum stat requirements; the first one found decides the result.
    public boolean gotenoughstats(int tokennumber){
    // Checks effects 1 to 9 only. The codes map 23 to strength, 24 to intelligence, 25 to wisdom,
    // 26 to constitution, 27 to dexterity and 28 to charisma. Only the modifier's digits are kept,
    // so a modifier written as STR 15 or 15+ requires 15. A token with none of these effects
    // passes.
    for(int j=1; j<10;j++) {
        if (geteffectnumberbynumber(tokennumber, j) == 23) {
            return localstrength>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
        else if (geteffectnumberbynumber(tokennumber, j) == 24) {
                return localintelligence>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                else if (geteffectnumberbynumber(tokennumber, j) == 25) {
                    return localwisdom>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                    else if (geteffectnumberbynumber(tokennumber, j) == 27) {return localdexterity>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                        else if (geteffectnumberbynumber(tokennumber, j) == 26) {return localconstitution>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                            else if (geteffectnumberbynumber(tokennumber, j) == 28) {return localcharisma>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
            }
        return true;
    }

    /**
     * Builds the names a class may place in a slot. A closed slot gets nothing. Otherwise the list
     * holds every token whose class cell equals the slot's category word and that passes
     * alreadyloaded and gotenoughstats, plus a few slot-specific tests. Names come back in table
     * order in a raw list. classindex is a classid ordinal, and slotarray is the loaded list
     * indexed by slot ordinal.
     */
    public ArrayList tokenlistbyslot(int slotid, int classindex, ArrayList<String>slotarray) {

        ArrayList tempTokens = new ArrayList();
        // Barbarian is the fallback if the class switch matches no case.
        ArrayList<String> thisclasslist = barbarian;
        classid[] classids;
        TDSlotConstants1.slotidlist[] slotids;
        String followertype = "";
        String followerslot = "";
        boolean active;

        int i;
        // values() returns the constants in declaration order, so indexing them with classindex
        // and slotid turns ordinals back into enum constants.
        classids = classid.values();
        slotids = TDSlotConstants1.slotidlist.values();
        active = false;

        // The ghost gear slot is available whenever the ghost slot holds the bare "Hitchhiking Ghost:" entry
        if (slotid == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal() && slotarray.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal()).equals("Hitchhiking Ghost:")) {
            active=true;
        } else {
            // Every other slot, and ghost gear with any other ghost entry, asks getslotactive,
            // where the ghostgearactive flag then decides.
            active=getslotactive(slotid);
        }

        if (active==true) {
            // Maps the loaded ghost to the category its gear must have. A ghost that is not one of
            // the five named, the bare entry included, falls back to Eyes.
            String ghost=slotarray.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal());
            if (ghost.equals("Hitchhiking Ghost: Bog")) {
                    followerslot="Eyes";
            } else if (ghost.equals("Hitchhiking Ghost: Flog")) {
                    followerslot="Feet";
            } else if (ghost.equals("Hitchhiking Ghost: Gog")) {
                    followerslot="Legs";
            } else if (ghost.equals("Hitchhiking Ghost: Mog")) {
                    followerslot="Shirt";
            } else if (ghost.equals("Hitchhiking Ghost: Shog")) {
                    followerslot="Waist";
            } else {
                    followerslot="Eyes";
            }
            // Maps the loaded follower to the category its gear must have. Fiend maps to the word
            // None and any unlisted follower to unknown, so those lists hold only tokens whose
            // class cell has that exact word.
            String follower=slotarray.get(TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal());
            if ((follower.equals("Follower Brawling"))) {
                followertype="Shirt";
            } else if ((follower.equals("Follower Catkin"))) {
                followertype="Legs";
            } else if ((follower.equals("Follower Dragonkin"))) {
                followertype="Bead";
            } else if ((follower.equals("Follower Fiend"))) {
                followertype="None";
            } else if ((follower.equals("Follower Hedgekin"))) {
                followertype="Hand";
            } else if ((follower.equals("Follower Sprite"))) {
                followertype="Head";
            } else if ((follower.equals("Follower Stomper"))) {
                followertype="Feet";
            } else if ((follower.equals("Follower Toadkin"))) {
                followertype="Shin";
            } else {
                followertype="unknown";
            }
            // classids[classindex] throws ArrayIndexOutOfBoundsException for an index outside the
            // enum.
            switch (classids[classindex]) {
                case BARBARIANCLASS:
                    thisclasslist = barbarian;
                    break;
                case BARDCLASS:
                    thisclasslist = bard;
                    break;
                case CLERICCLASS:
                    thisclasslist = cleric;
                    break;
                case ROGUECLASS:
                    thisclasslist = rogue;
                    break;
                case PALADINCLASS:
                    thisclasslist = paladin;
                    break;
                case ELFWIZARDCLASS:
                    thisclasslist = elf;
                    break;
                case MONKCLASS:
                    thisclasslist = monk;
                    break;
                case DWARFFIGHTERCLASS:
                    thisclasslist = dwarf;
                    break;
                case DRUIDCLASS:
                    thisclasslist = druid;
                    break;
                case RANGERCLASS:
                    thisclasslist = ranger;
                    break;
                case WIZARDCLASS:
                    thisclasslist = wizard;
                    break;
                case FIGHTERCLASS:
                    thisclasslist = fighter;
                    break;
            }

            // alreadyloaded and gotenoughstats run only after the category match succeeds, because
            // && stops at the first false test. This keeps the figurine counter written by
            // alreadyloaded limited to tokens that fit the slot.
            for (i = 0; i < thisclasslist.size(); i++) {
                // The slot's enum constant chooses the category word; a slot constant without a
                // case adds nothing.
                switch (slotids[slotid]) {
                    case SLOTBOOTS:
                        if (thisclasslist.get(i).equals("Feet")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBACK:
                        if (thisclasslist.get(i).equals("Back")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBACK2:
                        if (thisclasslist.get(i).equals("Back")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTNECK:
                        if (thisclasslist.get(i).equals("Neck")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTNECK2:
                        if (thisclasslist.get(i).equals("Neck")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMARK1:
                        if (thisclasslist.get(i).equals("Mark")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMARK2:
                        if (thisclasslist.get(i).equals("Mark")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSHIN:
                        if (thisclasslist.get(i).equals("Shin")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTWAIST:
                        if (thisclasslist.get(i).equals("Waist")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTWAIST2:
                        // The second waist slot takes only ultra waist tokens, and only while
                        // waist2active is set.
                        if (thisclasslist.get(i).equals("Waist")
                                && waist2active==true && rarity.get(i).equals("ultra")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHEST:
                        if (thisclasslist.get(i).equals("Armor")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTARM:
                        // Wrist tokens are offered only while the wrists are not marked in use.
                        if (thisclasslist.get(i).equals("Wrist") && !wristsinuseactive
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTLEGS:
                        if (thisclasslist.get(i).equals("Legs")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSHIRT:
                        if (thisclasslist.get(i).equals("Shirt")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHANDS:
                        if (thisclasslist.get(i).equals("Hand")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHEAD:
                        if (thisclasslist.get(i).equals("Head")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHEAD2:
                        if (thisclasslist.get(i).equals("Head")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTLEFTEAR:
                        if (thisclasslist.get(i).equals("Ear")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTLEFTRING:
                        // Ring slots add RingsValid to the usual tests, so Ring of Jealous Ferver
                        // and ultra or special rings keep each other out.
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRIGHTEAR:
                        if (thisclasslist.get(i).equals("Ear")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRIGHTRING:
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTTHIRDRING:
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFORTHRING:
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMELEEWEAPON:
                        if (thisclasslist.get(i).equals("Mainhand") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMELEEOFFHAND:
                        // Offhand tokens are offered while the main hand is one-handed, or at any
                        // time while the shield maiden bracers are active.
                        if ((twohandmeleeactive == false || shieldmaidenbracersactive == true) && thisclasslist.get(i).equals("Offhand") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMISSILEWEAPON:
                        if (thisclasslist.get(i).equals("Ranged") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMISSILEOFFHAND:
                        // With a two-handed ranged weapon and no bracers, the missile offhand
                        // offers 2HandRangedOffhand tokens instead of RgdOffhand ones.
                        if ((twohandrangeactive == false || shieldmaidenbracersactive == true)) {
                            if (thisclasslist.get(i).equals("RgdOffhand") && !alreadyloaded(slotarray, i, slotid)
                                    && gotenoughstats(i)) {
                                tempTokens.add(tokens.get(i));
                            }
                        } else if (thisclasslist.get(i).equals("2HandRangedOffhand") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    // All nine ioun slots share the Ioun category; whether slots 4 to 9 appear at
                    // all was decided by getslotactive above.
                    case SLOTIOUNE1:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE2:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE3:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE4:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE5:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE6:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE7:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE8:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE9:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRUNESTONE1:
                        if (thisclasslist.get(i).equals("Runestone")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRUNESTONE2:
                        // The extra runestone slots take only runestones rated above uncommon.
                        if (thisclasslist.get(i).equals("Runestone")
                                && !(rarity.get(i).equals("common")) && !(rarity.get(i).equals("uncommon"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRUNESTONE3:
                        if (thisclasslist.get(i).equals("Runestone")
                                && !(rarity.get(i).equals("common")) && !(rarity.get(i).equals("uncommon"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTINCENSE:
                        if (thisclasslist.get(i).equals("Incense")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTGHOST:
                        if (thisclasslist.get(i).equals("Ghost")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTGHOSTGEAR:
                        // Ghost gear is matched against the category chosen from the loaded ghost,
                        // not a fixed word.
                        if (thisclasslist.get(i).equals(followerslot)
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM1:
                        // All ten charm slots share the Charm category, and duplicates across them
                        // are refused by alreadyloaded.
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM2:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM3:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM4:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM5:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM6:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM7:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM8:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM9:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM10:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTUNDERLING:
                        if (thisclasslist.get(i).equals("Underling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTUNDERLING2:
                        if (thisclasslist.get(i).equals("Underling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHIRELING:
                        if (thisclasslist.get(i).equals("Hireling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHIRELING2:
                        if (thisclasslist.get(i).equals("Hireling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFOLLOWER:
                        if (thisclasslist.get(i).equals("Follower")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFOLLOWERGEAR:
                        // Follower gear is matched against the category chosen from the loaded
                        // follower.
                        if (thisclasslist.get(i).equals(followertype)
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTGT2018:
                        if (thisclasslist.get(i).equals("GT2018")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    // Figurine slots are further limited by the figurine count in alreadyloaded.
                    case SLOTFIGURINE1:
                        if (thisclasslist.get(i).equals("Figurine")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFIGURINE2:
                        if (thisclasslist.get(i).equals("Figurine")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFIGURINE3:
                        if (thisclasslist.get(i).equals("Figurine")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTEYES:
                        if (thisclasslist.get(i).equals("Eyes")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTEYES2:
                        if (thisclasslist.get(i).equals("Eyes")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    // Spirit pets such as Spirit Pet Red Dragon still have to meet their
                    // prerequisite in alreadyloaded.
                    case SLOTSPIRITPET:
                        if (thisclasslist.get(i).equals("Pet")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD1:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD2:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD3:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD4:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD5:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD6:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD7:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD8:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    // Sidekick candidates such as Gib Gub are further limited by the enable entry
                    // that alreadyloaded checks.
                    case SLOTSIDEKICK1:
                        if (thisclasslist.get(i).equals("Sidekick")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL01:
                        // Special slots take both Special and Figurine tokens, so a figurine can
                        // go either here or in a figurine slot, and alreadyloaded's figurine limit
                        // applies in both places.
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL02:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL03:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL04:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL05:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL06:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL07:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL08:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL09:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL10:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL11:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL12:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL13:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL14:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL15:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL16:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL17:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL18:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL19:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL20:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL21:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL22:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL23:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL24:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL25:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL26:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL27:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL28:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL29:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL30:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                }
            }
        }

        // Empty when the slot is closed or no token fits.
        return tempTokens;
    }

    /**
     * Same filtering as the overload above, plus matchrarity against desiredrarity, a word such as
     * Common or Rare. Two cases also differ: the ghost gear slot opens when the ghost entry
     * contains Hitchhiking Ghost: anywhere, and ghost gear takes only rare tokens of the ghost's
     * category without the rarity filter.
     */
    public ArrayList<String> tokenlistbyslot(int slottocheck, int classchosen, ArrayList<String> loadedtokens,
                                             String desiredrarity) {
        ArrayList<String> retlist = new ArrayList<String>();
        // Barbarian remains the class list when classchosen matches no case below.
        ArrayList<String> currentclass = barbarian;
        classid[] classids = classid.values();
        TDSlotConstants1.slotidlist[] slotlist = TDSlotConstants1.slotidlist.values();

        // Uses contains rather than equals, so any named Hitchhiking Ghost opens the ghost gear
        // slot here; for every other slot getslotactive decides.
        if ((slottocheck == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal() && loadedtokens.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal()).contains("Hitchhiking Ghost:"))
                || getslotactive(slottocheck)) {
            String ghostslot;

            // Same ghost-to-category mapping as the other overload, with Eyes for any ghost not
            // named.
            String ghost = loadedtokens.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal());
            if (ghost.equals("Hitchhiking Ghost: Bog")) {
                ghostslot = "Eyes";
            }
            else if (ghost.equals("Hitchhiking Ghost: Flog")) {
                ghostslot = "Feet";
            }
            else if (ghost.equals("Hitchhiking Ghost: Gog")) {
                ghostslot = "Legs";
            }
            else if (ghost.equals("Hitchhiking Ghost: Mog")) {
                ghostslot = "Shirt";
            }
            else if (ghost.equals("Hitchhiking Ghost: Shog")) {
                ghostslot = "Waist";
            }
            else {
                ghostslot = "Eyes";
            }

            // Same follower mapping as the other overload, written in a different order.
            String follower = loadedtokens.get(TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal());
            String followerslot;
            if (follower.equals("Follower Catkin")) {
                followerslot = "Legs";
            } else if (follower.equals("Follower Dragonkin")) {
                followerslot = "Bead";
            } else if (follower.equals("Follower Fiend")) {
                followerslot = "None";
            } else if (follower.equals("Follower Hedgekin")) {
                followerslot = "Hand";
            } else if (follower.equals("Follower Sprite")) {
                followerslot = "Head";
            } else if (follower.equals("Follower Stomper")) {
                followerslot = "Feet";
            } else if (follower.equals("Follower Brawling")) {
                followerslot = "Shirt";
            } else if (follower.equals("Follower Toadkin")) {
                followerslot = "Shin";
            } else {
                followerslot = "unknown";
            }

            // first, pick the slot list for this class.
            switch (classids[classchosen]) {
                // A class index with no case keeps the barbarian default set above.
                case BARDCLASS:
                    currentclass = bard;
                    break;
                case CLERICCLASS:
                    currentclass = cleric;
                    break;
                case DWARFFIGHTERCLASS:
                    currentclass = dwarf;
                    break;
                case ELFWIZARDCLASS:
                    currentclass = elf;
                    break;
                case FIGHTERCLASS:
                    currentclass = fighter;
                    break;
                case MONKCLASS:
                    currentclass = monk;
                    break;
                case PALADINCLASS:
                    currentclass = paladin;
                    break;
                case RANGERCLASS:
                    currentclass = ranger;
                    break;
                case ROGUECLASS:
                    currentclass = rogue;
                    break;
                case BARBARIANCLASS:
                    currentclass = barbarian;
                    break;
                case WIZARDCLASS:
                    currentclass = wizard;
                    break;
                case DRUIDCLASS:
                    currentclass = druid;
                    break;

            }


            // Collect the tokens of this class that fit the slot and are not loaded yet.
            for (int i = 0; i < currentclass.size(); i++) {
                // Each case keeps a token when its class cell names the slot's category, and only
                // then runs alreadyloaded, gotenoughstats and matchrarity.
                switch(slotlist[slottocheck]) {
                    // Both head slots share the Head category; the second head slot still has to
                    // be open in getslotactive.
                    case SLOTHEAD:
                        if (currentclass.get(i).equals("Head")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHEAD2:
                        if (currentclass.get(i).equals("Head")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTEYES:
                        if (currentclass.get(i).equals("Eyes")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTEYES2:
                        if (currentclass.get(i).equals("Eyes")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTARM:
                        if (currentclass.get(i).equals("Wrist")) {
                            // !wristsinuseactive is tested first, so no further checks run while
                            // the wrists are in use.
                            if (!wristsinuseactive && !alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTWAIST2:
                        if (currentclass.get(i).equals("Waist")) {
                            // waist2active and the ultra test come before alreadyloaded, so its
                            // counters are not touched for tokens this slot would refuse anyway.
                            if (waist2active && (rarity.get(i).equals("ultra"))
                                    && !alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTNECK:
                        if (currentclass.get(i).equals("Neck")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTNECK2:
                        if (currentclass.get(i).equals("Neck")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBACK:
                        if (currentclass.get(i).equals("Back")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBACK2:
                        if (currentclass.get(i).equals("Back")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBOOTS:
                        if (currentclass.get(i).equals("Feet")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSHIN:
                        if (currentclass.get(i).equals("Shin")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMARK1:
                        if (currentclass.get(i).equals("Mark")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMARK2:
                        if (currentclass.get(i).equals("Mark")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD1:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD2:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD3:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD4:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD5:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD6:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD7:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD8:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    // The GT2018 category has its own slot, filtered the same way as the others.
                    case SLOTGT2018:
                        if (currentclass.get(i).equals("GT2018")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTLEGS:
                        if (currentclass.get(i).equals("Legs")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM1:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM2:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM3:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM4:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM5:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM6:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM7:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM8:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM9:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM10:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHEST:
                        if (currentclass.get(i).equals("Armor")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTWAIST:
                        if (currentclass.get(i).equals("Waist")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHANDS:
                        if (currentclass.get(i).equals("Hand")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    // All ioun slots share the Ioun category here too.
                    case SLOTIOUNE1:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE2:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE3:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE4:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE5:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE6:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE7:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE8:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE9:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTLEFTEAR:
                        if (currentclass.get(i).equals("Ear")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    // Ring slots run RingsValid after alreadyloaded and before the stat and rarity
                    // checks.
                    case SLOTLEFTRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRIGHTEAR:
                        if (currentclass.get(i).equals("Ear")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRIGHTRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTTHIRDRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFORTHRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMELEEWEAPON:
                        if (currentclass.get(i).equals("Mainhand")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMELEEOFFHAND:
                        // Written as the negation of two-handed-without-bracers, which is the same
                        // condition the first overload uses.
                        if (!(twohandmeleeactive && !shieldmaidenbracersactive)) {
                            if (currentclass.get(i).equals("Offhand")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck) && gotenoughstats(i) &&
                                        matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTMISSILEWEAPON:
                        if (currentclass.get(i).equals("Ranged")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMISSILEOFFHAND:
                        // The two-handed ranged case without bracers swaps in the
                        // 2HandRangedOffhand category; every other case uses RgdOffhand.
                        if (twohandrangeactive && !shieldmaidenbracersactive) {
                            if (currentclass.get(i).equals("2HandRangedOffhand")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck) && gotenoughstats(i) &&
                                        matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        else {
                            if (currentclass.get(i).equals("RgdOffhand")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck) && gotenoughstats(i) &&
                                        matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTSHIRT:
                        if (currentclass.get(i).equals("Shirt")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRUNESTONE1:
                        if (currentclass.get(i).equals("Runestone")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRUNESTONE2:
                        if (currentclass.get(i).equals("Runestone")) {
                            // The extra runestone slots refuse common and uncommon runestones
                            // before any other check.
                            if (!rarity.get(i).equals("common") && !rarity.get(i).equals("uncommon")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck)
                                        && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTRUNESTONE3:
                        if (currentclass.get(i).equals("Runestone")) {
                            if (!rarity.get(i).equals("common") && !rarity.get(i).equals("uncommon")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck)
                                        && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTINCENSE:
                        if (currentclass.get(i).equals("Incense")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTGHOST:
                        if (currentclass.get(i).equals("Ghost")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTGHOSTGEAR:
                        // Ghost gear needs the ghost's category and a rarity of exactly rare, and
                        // it skips matchrarity, so desiredrarity has no effect on it.
                        if ((currentclass.get(i).equals(ghostslot)) && !alreadyloaded(loadedtokens, i, slottocheck)
                                && gotenoughstats(i) && (rarity.get(i).equals("rare"))) {
                            retlist.add(tokens.get(i));
                        }
                        break;
                    // Figurine slots remain subject to alreadyloaded's figurine limit.
                    case SLOTFIGURINE1:
                        if (currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFIGURINE2:
                        if (currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFIGURINE3:
                        if (currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPIRITPET:
                        if (currentclass.get(i).equals("Pet")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTUNDERLING:
                        if (currentclass.get(i).equals("Underling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTUNDERLING2:
                        if (currentclass.get(i).equals("Underling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHIRELING:
                        if (currentclass.get(i).equals("Hireling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHIRELING2:
                        if (currentclass.get(i).equals("Hireling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFOLLOWER:
                        if (currentclass.get(i).equals("Follower")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFOLLOWERGEAR:
                        // Follower gear is matched against the category from the loaded follower.
                        if (currentclass.get(i).equals(followerslot)) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSIDEKICK1:
                        if (currentclass.get(i).equals("Sidekick")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL01:
                        // Special slots accept Special and Figurine tokens here as well.
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL02:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL03:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL04:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL05:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL06:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL07:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL08:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL09:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL10:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL11:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL12:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL13:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL14:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL15:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL16:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL17:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL18:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL19:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL20:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL21:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL22:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL23:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL24:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {

                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {

                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL25:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL26:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL27:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL28:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL29:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL30:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                }
            }

        }

        // Names come back in table order, filtered by every test above.
        return retlist;
    }

    /**
     * Stores the gear category for the ghost named by tokenid, for tokenvalidbyslot's ghost gear
     * case. A name outside the five listed, including None from a negative id, leaves the previous
     * value in place.
     */
    public void setGhostTokenslot(int tokenid ) {

        String ghostname = gettokenname( tokenid );

        if (ghostname.equals("Hitchhiking Ghost: Bog")) {
            mGhostTokenSlot = "Eyes";
        } else if (ghostname.equals("Hitchhiking Ghost: Flog")) {
            mGhostTokenSlot = "Feet";
        } else if (ghostname.equals("Hitchhiking Ghost: Gog")) {
            mGhostTokenSlot = "Legs";
        } else if (ghostname.equals("Hitchhiking Ghost: Mog")) {
            mGhostTokenSlot = "Shirt";
        } else if (ghostname.equals("Hitchhiking Ghost: Shog")) {
            mGhostTokenSlot = "Waist";
        }

    }

    /**
     * Stores the gear category for the named follower: Fiend sets the word None, and an unlisted
     * name keeps the previous category.
     */
    public void setFollowerTokenslot(int tokenid ) {

        String followername = gettokenname( tokenid );

        if (followername.equals("Follower Brawling")) {
            mFollowerTokenSlot = "Shirt";
        } else if (followername.equals("Follower Catkin")) {
            mFollowerTokenSlot = "Legs";
        } else if (followername.equals("Follower Dragonkin")) {
            mFollowerTokenSlot = "Bead";
        } else if (followername.equals("Follower Fiend")) {
            mFollowerTokenSlot = "None";
        } else if (followername.equals("Follower Hedgekin")) {
            mFollowerTokenSlot = "Hand";
        } else if (followername.equals("Follower Sprite")) {
            mFollowerTokenSlot = "Head";
        } else if (followername.equals("Follower Stomper")) {
            mFollowerTokenSlot = "Feet";
        } else if (followername.equals("Follower Toadkin")) {
            mFollowerTokenSlot = "Shin";
        }

    }

    /**
     * Checks only whether a named token's class category fits a slot, plus the slot flags the
     * lists also use (wrists, second waist, offhands, extra runestones). It does not call
     * alreadyloaded, gotenoughstats, matchrarity or RingsValid, so a token can pass here yet be
     * missing from tokenlistbyslot. Special slots accept Special only, not Figurine.
     */
    public boolean tokenvalidbyslot(int slotid, int characterclassid, String tokenname ) {

        ArrayList<String> tempclass = barbarian;
        classid tempclassid[] = classid.values();
        TDSlotConstants1.slotidlist tempslotid[] = TDSlotConstants1.slotidlist.values();

        // An index that matches no case keeps the barbarian list as the default.
        switch (tempclassid[characterclassid] )
        {
            case BARBARIANCLASS:
                tempclass = barbarian;
                break;
            case BARDCLASS:
                tempclass = bard;
                break;
            case CLERICCLASS:
                tempclass = cleric;
                break;
            case DRUIDCLASS:
                tempclass = druid;
                break;
            case DWARFFIGHTERCLASS:
                tempclass = dwarf;
                break;
            case ELFWIZARDCLASS:
                tempclass = elf;
                break;
            case FIGHTERCLASS:
                tempclass = fighter;
                break;
            case MONKCLASS:
                tempclass = monk;
                break;
            case PALADINCLASS:
                tempclass = paladin;
                break;
            case RANGERCLASS:
                tempclass = ranger;
                break;
            case ROGUECLASS:
                tempclass = rogue;
                break;
            case WIZARDCLASS:
                tempclass = wizard;
                break;
            default:
                break;

        }

        // The name is looked up with findtokennumber, so the same start-index rule applies. None
        // also returns true this way, so clearing a slot always validates.
        int mytokenid = findtokennumber(tokenname);
        // Unknown tokens are accepted in any slot
        if (mytokenid < 0) {
            return true;
        }


        // Any slot constant without a case falls through to false.
        switch (tempslotid[slotid]) {
            case SLOTHEAD:
                if ((tempclass.get(mytokenid)).equals("Head")) {
                    return true;

                }
                break;
            case SLOTHEAD2:
                if ((tempclass.get(mytokenid)).equals("Head")) {
                    return true;

                }
                break;
            case SLOTEYES:
                if ((tempclass.get(mytokenid)).equals("Eyes")) {
                    return true;

                }
                break;
            case SLOTEYES2:
                if ((tempclass.get(mytokenid)).equals("Eyes")) {
                    return true;

                }
                break;
            case SLOTARM:
                if ((tempclass.get(mytokenid)).equals("Wrist")) {
                    if (!wristsinuseactive) {
                        return true;
                    }

                }
                break;
            case SLOTWAIST2:
                if((tempclass.get(mytokenid)).equals("Waist"))
                {
                    // The second waist slot validates only when it is open and the token is ultra.
                    if( waist2active ) {

                        if( (rarity.get(mytokenid)).equals("ultra") )
                        {
                            return true;
                        }

                    }

                }
                break;
            case SLOTNECK:
                if ((tempclass.get(mytokenid)).equals("Neck")) {
                    return true;

                }
                break;
            case SLOTNECK2:
                if ((tempclass.get(mytokenid)).equals("Neck")) {
                    return true;

                }
                break;
            case SLOTBACK:
                if ((tempclass.get(mytokenid)).equals("Back")) {
                    return true;
                }
                break;
            case SLOTBACK2:
                if ((tempclass.get(mytokenid)).equals("Back")) {
                    return true;
                }
                break;
            case SLOTBOOTS:
                if ((tempclass.get(mytokenid)).equals("Feet")) {
                    return true;

                }
                break;
            case SLOTSHIN:
                if ((tempclass.get(mytokenid)).equals("Shin")) {
                    return true;

                }
                break;
            case SLOTMARK1:
                if ((tempclass.get(mytokenid)).equals("Mark")) {
                    return true;

                }
                break;
            case SLOTMARK2:
                if ((tempclass.get(mytokenid)).equals("Mark")) {
                    return true;

                }
                break;
            case SLOTBEAD1:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD2:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD3:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD4:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD5:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD6:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD7:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD8:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTGT2018:
                if ((tempclass.get(mytokenid)).equals("GT2018")) {
                    return true;

                }
                break;
            case SLOTLEGS:
                if ((tempclass.get(mytokenid)).equals("Legs")) {
                    return true;

                }
                break;
            case SLOTCHARM1:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM2:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM3:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM4:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM5:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM6:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM7:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM8:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM9:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM10:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHEST:
                if ((tempclass.get(mytokenid)).equals("Armor")) {
                    return true;

                }
                break;
            case SLOTWAIST:
                if ((tempclass.get(mytokenid)).equals("Waist")) {
                    return true;

                }
                break;
            case SLOTHANDS:
                if ((tempclass.get(mytokenid)).equals("Hand")) {
                    return true;

                }
                break;
            case SLOTIOUNE1:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE2:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE3:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE4:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE5:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE6:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE7:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE8:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE9:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTLEFTEAR:
                if ((tempclass.get(mytokenid)).equals("Ear")) {
                    return true;

                }
                break;
            case SLOTLEFTRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTRIGHTEAR:
                if ((tempclass.get(mytokenid)).equals("Ear")) {
                    return true;

                }
                break;
            case SLOTRIGHTRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTTHIRDRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTFORTHRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTMELEEWEAPON:
                if ((tempclass.get(mytokenid)).equals("Mainhand")) {
                    return true;

                }
                break;
            case SLOTMELEEOFFHAND:
                // With a two-handed melee weapon, an Offhand token is valid only while the bracers
                // are active; the break then leaves the switch and the method returns false.
                if(twohandmeleeactive)
                {
                    if (shieldmaidenbracersactive) {
                        if ((tempclass.get(mytokenid)).equals("Offhand")) {
                            return true;

                        }
                    }

                    break;
                }
                else if ((tempclass.get(mytokenid)).equals("Offhand")) {
                    return true;

                }
                break;
            case SLOTMISSILEWEAPON:
                if ((tempclass.get(mytokenid)).equals("Ranged")) {
                    return true;

                }
                break;
            case SLOTMISSILEOFFHAND:
                // Same missile offhand rule as the lists: 2HandRangedOffhand with a two-handed
                // ranged weapon and no bracers, RgdOffhand otherwise.
                if(twohandrangeactive && !shieldmaidenbracersactive) {
                    if ((tempclass.get(mytokenid)).equals("2HandRangedOffhand")) {
                        return true;

                    }
                }
                else if ((tempclass.get(mytokenid)).equals("RgdOffhand")) {
                    return true;

                }
                break;
            case SLOTSHIRT:
                if ((tempclass.get(mytokenid)).equals("Shirt")) {
                    return true;

                }
                break;
            case SLOTRUNESTONE1:
                if ((tempclass.get(mytokenid)).equals("Runestone")) {
                    return true;

                }
                break;
            case SLOTRUNESTONE2:
                if ((tempclass.get(mytokenid)).equals("Runestone")) {
                    // The extra runestone slots refuse common and uncommon runestones here as in
                    // the lists.
                    if (!((rarity.get(mytokenid)).equals("common"))) {
                        if (!((rarity.get(mytokenid)).equals("uncommon"))) {
                            return true;
                        }
                    }

                }
                break;
            case SLOTRUNESTONE3:
                if ((tempclass.get(mytokenid)).equals("Runestone")) {
                    if (!((rarity.get(mytokenid)).equals("common"))) {
                        if (!((rarity.get(mytokenid)).equals("uncommon"))) {

                            return true;
                        }
                    }

                }
                break;
            case SLOTINCENSE:
                if ((tempclass.get(mytokenid)).equals("Incense")) {
                    return true;

                }
                break;
            case SLOTGHOST:
                if ((tempclass.get(mytokenid)).equals("Ghost")) {
                    return true;

                }
                break;
            case SLOTGHOSTGEAR:
                // mGhostTokenSlot must have been set by setGhostTokenslot; until then it holds its
                // initial value.
                if ((tempclass.get(mytokenid)).equals(mGhostTokenSlot)) {
                    return true;

                }
                break;
            case SLOTFIGURINE1:
                if ((tempclass.get(mytokenid)).equals("Figurine")) {
                    return true;

                }
                break;
            case SLOTFIGURINE2:
                if ((tempclass.get(mytokenid)).equals("Figurine")) {
                    return true;

                }
                break;
            case SLOTFIGURINE3:
                if ((tempclass.get(mytokenid)).equals("Figurine")) {
                    return true;

                }
                break;
            case SLOTSPIRITPET:
                if ((tempclass.get(mytokenid)).equals("Pet")) {
                    return true;

                }
                break;
            case SLOTFOLLOWER:
                if ((tempclass.get(mytokenid)).equals("Follower")) {
                    return true;

                }
                break;
            case SLOTFOLLOWERGEAR:
                // mFollowerTokenSlot must have been set by setFollowerTokenslot for this check to
                // reflect the current follower.
                if ((tempclass.get(mytokenid)).equals(mFollowerTokenSlot)) {
                    return true;

                }
                break;
            case SLOTSPECIAL01:
                // Figurine tokens are not accepted in special slots here, although both
                // tokenlistbyslot overloads list them there.
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL02:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL03:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL04:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL05:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL06:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL07:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL08:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL09:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL10:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL11:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL12:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL13:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL14:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL15:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL16:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL17:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL18:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL19:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL20:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL21:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL22:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL23:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL24:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL25:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL26:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL27:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL28:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL29:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL30:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;

        }


        return false;

    }

    /**
     * True for a negative id (no token) or when the class's category for the token is
     * 2HandRangedOffhand; false for any other category. It does not read the hand flags.
     */
    public boolean twohandrangedoffhandvalid (int characterclassid, int tokenid)
    {
        ArrayList<String> tempclass = barbarian;
        classid tempclassid[] = classid.values();

        switch (tempclassid[characterclassid] )
        {
            case BARBARIANCLASS:
                tempclass = barbarian;
                break;
            case BARDCLASS:
                tempclass = bard;
                break;
            case CLERICCLASS:
                tempclass = cleric;
                break;
            case DRUIDCLASS:
                tempclass = druid;
                break;
            case DWARFFIGHTERCLASS:
                tempclass = dwarf;
                break;
            case ELFWIZARDCLASS:
                tempclass = elf;
                break;
            case FIGHTERCLASS:
                tempclass = fighter;
                break;
            case MONKCLASS:
                tempclass = monk;
                break;
            case PALADINCLASS:
                tempclass = paladin;
                break;
            case RANGERCLASS:
                tempclass = ranger;
                break;
            case ROGUECLASS:
                tempclass = rogue;
                break;
            case WIZARDCLASS:
                tempclass = wizard;
                break;
            default:
                break;

        }

        // A negative id counts as valid before any list lookup, so an empty slot never reaches the
        // class list.
        if(tokenid < 0)
            return true;

        if( tempclass.get(tokenid).equals("2HandRangedOffhand"))
        {
            return true;

        }

        return false;

    }
}
