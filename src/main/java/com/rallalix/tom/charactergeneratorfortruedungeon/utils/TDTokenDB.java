package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import android.content.res.AssetManager;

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
	 * These lists are static, so every TDTokenDB instance shares them and each load replaces them
	 * for all instances.
	 */
	private static ArrayList<String> tokens, rarity,tokendescription,AvgDamage,DamageType,barbarian,bard,cleric,druid,dwarf,elf,fighter,
            monk,paladin,ranger,rogue,wizard,TokenMaterial,HandType, TokenDamageWheel,
            TokenEffect1,TokenEffect2,TokenEffect3,TokenEffect4,TokenEffect5,TokenEffect6,TokenEffect7,
            TokenEffect8,TokenEffect9,TokenEffect10,TokenEffectList,TokenModifier1,TokenModifier2,TokenModifier3,TokenModifier4,
            TokenModifier5,TokenModifier6,TokenModifier7,TokenModifier8,TokenModifier9,TokenModifier10, tokenset,hands2,
            special,bardsongdam,bardsonghit,ACBonus;

    private static ArrayList  enablelist;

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
     * These two ioun stone slots start enabled, unlike the other slot flags.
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
    boolean shieldmaidenbracersactive= false;


    boolean noringactive= false;
    boolean nocharmactive= false;
    boolean noshieldactive= false;

    //weapon active booleans
    boolean onehandmeleeactive = true;
    boolean twohandmeleeactive =false;
    boolean onehandrangeactive = true;
    boolean twohandrangeactive =false;
    boolean woodmeleeweaponactive =false;
    boolean metalmeleeweaponactive =false;
    boolean woodrangeweaponactive =false;
    boolean metalrangeweaponactive =false;
    boolean crossbowrangeweaponactive = false;
    boolean bowrangeweaponactive =false;

    boolean wristsinuseactive= false;
    boolean waist2active= false;

    boolean magicweaponmelee= false;
    boolean magicweaponmissile= false;
    boolean nonmagicweaponmelee= false;
    boolean nonmagicweaponmissile= false;
    boolean thrallmeleeweapon= false;
    boolean thrallmissileweapon= false;
    boolean ironmeleeweapon= false;
    boolean ironmissileweapon= false;

    boolean ironoffhandmeleeweaponactive = false;
    boolean ironoffhandmissileweaponactive = false;
    boolean axemeleeweapon = false;
    boolean axeoffhandweapon= false;
    boolean axemissileweapon = false;
    boolean slingweaponactive = false;
    boolean raremeleeweaponactive=false;
    boolean raremissileweaponactive=false;
    boolean commonmeleeweaponactive=false;
    boolean commonmissileweaponactive=false;

    boolean dirkmeleeweaponactive=false;
    boolean dirkmissileweaponactive=false;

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
    boolean turkeylegmainhandactive=false;
    boolean turkeylegoffhandactive=false;
    boolean sunmeleeweaponactive=false;
    boolean sunmissileweaponactive=false;
    boolean sunoffhandmeleeweaponactive=false;
    boolean sunoffhandmissileweaponactive=false;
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
    boolean holygreatswordactive=false;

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
    boolean blundermissileweaponactive=false;

    String mainhandsubtype= "None";
    String offhandsubtype= "None";
    String rangehandsubtype= "None";
    String rangeoffhandsubtype= "None";
    int mainhandsubtypebonus = 0;
    int offhandsubtypebonus = 0;
    int rangehandsubtypebonus = 0;
    int rangeoffhandsubtypebonus = 0;
    int meleedamagetype =0;
    int meleeoffhanddamagetype =0;
    int rangedamagetype =0;
    int rangeoffhanddamagetype =0;
    int localmaxrarity = 0;
    boolean chestarmorcommonuncommon= false;
    int localfigurinecount= 0;
    String mGhostTokenSlot= "";
    String mFollowerTokenSlot = "";
    int localstrength =0;
    int localintelligence =0;
    int localwisdom =0;
    int localdexterity =0;
    int localconstitution =0;
    int localcharisma =0;
    boolean localarcanumsetenable =false;

public void onCreate( AssetManager mgr) {
    LoadTokenDB(mgr);
}

/**
 * This reads lines with the platform default charset. If a read fails partway, the lines read
 * before the error are still returned.
 */
private ArrayList<String> readfile( InputStream filename) {
    ArrayList<String> results = new ArrayList<>();

    BufferedReader reader = new BufferedReader(new InputStreamReader(filename));
    String line = null;
    try {
        while ((line = reader.readLine()) != null) {
            results.add(line);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return results;
}

// this routine reads in a spreadsheet that has been saved as text
// with "@" as the field delimiter; the first two lines are skipped and
// each further line adds its fields to the matching column lists
public void LoadTokenDB( AssetManager mgr) {


    ArrayList<String> lines = null;

    try {
        // If the asset cannot be opened, lines stays null and no list is rebuilt. The lists then
        // keep whatever an earlier load left, or stay null.
        lines =readfile(mgr.open("True Dungeon Character Generator.csv"));
    } catch (Exception e) {
        e.printStackTrace();
    }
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

            // Row 0 of every list comes from the third line of the file, so one index addresses
            // the same token in all the parallel lists. Java's split drops trailing empty fields,
            // so a row must still have at least 45 fields after that, or the load stops with an
            // index exception.
            for (int i = 2; i < lines.size(); i++) {
                String[] values = lines.get(i).split("@");
                tokens.add(values[1]);
                rarity.add(values[2]);
                tokendescription.add(values[4]);
                AvgDamage.add(values[5]);
                DamageType.add(values[6]);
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
                TokenMaterial.add(values[19]);
                HandType.add(values[20]);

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
                // A row whose trailing columns are empty is cut short by split, so a missing wheel
                // column falls back to "1". That gives a wheel size of 1.
                if (values.length > 75) {
                    TokenDamageWheel.add(values[75]);
                } else {
                    TokenDamageWheel.add("1");
                }
            }
            try {
                // The effect list is read only when the main file loaded, and each of its lines is
                // kept as a whole string.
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
    // A name that is not found gives a single space, not an empty string. The search starts at 0
    // and returns the first match.
    String description =" ";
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
    // "None" is the empty-slot name, so it returns -1 without searching.
    if (inputname.equals("None")) {
        return -1;
    }

    //pick the start location from the name
    if (inputname.compareTo("Scroll")> 0){ startpoint=2400;}
    else if (inputname.compareTo("P")> 0){ startpoint=2000;}
    else if (inputname.compareTo("H")> 0){ startpoint=1500;}
    else if (inputname.compareTo("D")> 0){ startpoint=1000;}
    else if (inputname.compareTo("9")> 0){ startpoint=500;}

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
    String description ="None";
    // Any negative id gives "None". An id at or beyond the list size is passed straight to get.
    if (id >= 0) {
        description = tokens.get(id);
    }
    return description;
}

    public int getdamagewheelsize ( int tokenid){
        int range = 1;
        // Ids outside the list, including -1 from a failed lookup, count as a one-entry wheel.
        if (tokenid >=0 && tokenid <TokenDamageWheel.size() ){
            //get a list of the damage wheel values
            String []coloroptions = TokenDamageWheel.get(tokenid).split(",");
            // The wheel is a comma-separated field, so "4,6,8,10" has size 4.
            range = coloroptions.length;
        }
        return range;
    }

    public int getweapondamage ( int tokenid, int offset){
        int weapondamage = 0;
        if (tokenid >= 0){
            // This goes from id to name and back through findtokennumber. If the same name appears
            // twice, the average damage comes from the first copy found from startpoint.
            String shortname= gettokenname(tokenid);
            String damagestr = getaveragedamage(shortname);
            // An empty average field comes back as "0", but any other non-numeric text makes
            // parseFloat throw.
            float floatw = Float.parseFloat(damagestr);
            // Math.round on a float rounds halves up, so an average of 2.5 gives 3.
            weapondamage = Math.round(floatw);
            //now get the damage from the weapon wheel
            //get a list of the damage wheel values
            String []coloroptions = TokenDamageWheel.get(tokenid).split(",");
            // The wheel only replaces the rounded average when it has more than three entries and
            // offset is in range. For example, with "4,6,8,10" and offset 2 the damage is 8. Each
            // entry must be a bare integer, since Integer.parseInt rejects " 6".
            if (offset >= 0 && offset <coloroptions.length && coloroptions.length> 3) {
                int wheeldamage = Integer.parseInt(coloroptions[offset]);
                weapondamage = wheeldamage;
            }
        }
        return weapondamage;
    }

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

    public int getCriticalRange( int tokenid){
        int criticalrange= 20;
        String tokenstr = "";
        // Out-of-range ids keep the default critical range of 20.
        if (tokenid < 0 || tokenid >= tokens.size() ) return criticalrange;

        tokenstr = tokens.get(tokenid);
        //only tokens named Keen or Smiting have an extended critical range
        if (tokenstr.contains("Keen") || tokenstr.contains("Smiting")) {
            String descstr = tokendescription.get(tokenid);
            // A matching name alone widens the range to 19. Only a description containing "Crit"
            // can widen it further.
            criticalrange = 19;
            if (descstr.contains("Crit")) {
                if (descstr.contains("18")) {//if 18 then set 18
                    criticalrange = 18;
                }
                // The 17 check runs after the 18 check, so a description containing both numbers
                // gives 17.
                if (descstr.contains("17")) {//if 17 then set range to 17
                    criticalrange = 17;
                }
            }
            // This override runs after the description checks, so this hammer stays at 19 whatever
            // its description says.
            if (tokenstr.contains("+3 Throwing Hammer of Smiting")) {
                // Hammer of smiting always has a crit range of 19 20
                criticalrange = 19;
            }
        }
        return criticalrange;
    }

public String getweaponhandcount ( String inputname) {
    String handcount = "0";
    int inttokennum = findtokennumber(inputname);
    if(inttokennum < 0) {
        handcount = "0";
    } else {
        // Only an exact "2" counts as two-handed. A blank or any other value in the hand column
        // counts as one hand, and an unknown name gives "0".
        if(HandType.get(inttokennum).equals("2") ) {
            handcount = "2";
        } else {
            handcount = "1";
        }
    }

    return handcount;
}

}
