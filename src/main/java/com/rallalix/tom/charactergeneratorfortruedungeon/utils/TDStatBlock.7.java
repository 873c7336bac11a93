package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

public class TDStatBlock {
    /**
     * Holds one value per TDStatList ordinal. It is static, so every TDStatBlock instance shares
     * and updates the same totals.
     */
    public static int[] finalstatblock = new int[27];
    /**
     * Rows are indexed by slot ordinal. Column 0 holds the token number and the later columns hold
     * that token's effect numbers.
     */
    public static int[][] tokenblock;
    CharacterSQLList localCharBuild;
    TDTokenDB localtokendb;
    int charmcount;
    boolean fighterrelicenable;
    boolean fighterlegendaryenable;
    boolean skullcavadarenable;
    boolean iounstonemysticorb;
    int dawnsetcount;
    int dragonhidesetcount;
    int arcanumsetcount;
    int accursedsetcount;
    String characterclass;

    /**
     * Only effect columns 1 to 9 are checked, and the first stat-requirement effect found decides
     * the result, so any later requirement on the token is ignored. Codes 23 to 28 map to STR,
     * INT, WIS, CON, DEX and CHA; note that 26 is CON and 27 is DEX. A token with no requirement
     * passes. A modifier that isn't numeric throws NumberFormatException.
     */
    boolean validtokenstats(int token){
        //check the stat requirement of a restricted token
        for(int i = 1; i < 10; i++){
            if(localtokendb.geteffectnumberbynumber(token,i) == 23){
                return (Integer.parseInt(localtokendb.gettokenmodifierbynumber(token,i)) <= finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]);
            }
            if(localtokendb.geteffectnumberbynumber(token,i) == 24){
                return (Integer.parseInt(localtokendb.gettokenmodifierbynumber(token,i)) <= finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]);
            }
            if(localtokendb.geteffectnumberbynumber(token,i) == 25){
                return (Integer.parseInt(localtokendb.gettokenmodifierbynumber(token,i)) <= finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]);
            }
            if(localtokendb.geteffectnumberbynumber(token, i) == 27){
                return (Integer.parseInt(localtokendb.gettokenmodifierbynumber(token,i)) <= finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]);
            }
            if(localtokendb.geteffectnumberbynumber(token,i) == 26){
                return (Integer.parseInt(localtokendb.gettokenmodifierbynumber(token,i)) <= finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]);
            }
            if(localtokendb.geteffectnumberbynumber(token,i) == 28){
                return (Integer.parseInt(localtokendb.gettokenmodifierbynumber(token,i)) <= finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]);
            }
        }
        return true;
    }


    /**
     * Charms are counted only when charm slot 1 is active; otherwise the count stays 0 even if
     * other charm slots are filled. A slot counts when its token name contains one of the four
     * substrings; the match is case-sensitive.
     */
    void getcharmcount(){
        //count charms
        charmcount = 0;
        if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal())){
            if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal())&&(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()][0]).contains("Charm")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()][0]).contains("Dragonheart")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()][0]).contains("Key of Healing")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()][0]).contains("Kinetic Accellerator"))){
                charmcount = charmcount + 1;
            }
            if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal())&&(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal()][0]).contains("Charm")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal()][0]).contains("Dragonheart")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal()][0]).contains("Key of Healing")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal()][0]).contains("Kinetic Accellerator"))){
                charmcount = charmcount + 1;
            }
            if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal())&&(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()][0]).contains("Charm")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()][0]).contains("Dragonheart")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()][0]).contains("Key of Healing")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()][0]).contains("Kinetic Accellerator"))){
                charmcount = charmcount + 1;
            }
            if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal())&&(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()][0]).contains("Charm")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()][0]).contains("Dragonheart")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()][0]).contains("Key of Healing")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()][0]).contains("Kinetic Accellerator"))){
                charmcount = charmcount + 1;
            }
            if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal())&&(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()][0]).contains("Charm")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()][0]).contains("Dragonheart")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()][0]).contains("Key of Healing")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()][0]).contains("Kinetic Accellerator"))){
                charmcount = charmcount + 1;
            }
            if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal())&&(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()][0]).contains("Charm")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()][0]).contains("Dragonheart")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()][0]).contains("Key of Healing")||localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()][0]).contains("Kinetic Accellerator"))){
                charmcount = charmcount + 1;
            }
        }
    }

    /**
     * Every adjustment here adds onto finalstatblock rather than assigning, so the base stats and
     * saves must already be filled in and this must run once per rebuild; a second run without a
     * reset adds everything twice. charmcount is read below, so getcharmcount must run first.
     */
    void processsavingthrowstats(){
        //process saving throws from stats
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += (int)((float)finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]/2) - 5;
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += (int)((float)finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]/2) - 5;
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += (int)((float)finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]/2) - 5;
        //saving throw modifiers from equipped tokens
        int i;
        // Slots 0 to 100 are scanned, so tokenblock needs at least 101 rows.
        for(i = 0; i < 101; i++){
            // When the melee and missile off-hand slots hold the same token, the missile off-hand
            // slot is skipped so that token's saves are added only once.
            if(!((tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0] == tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0])&&i == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())){
                if(validtokenstats(tokenblock[i][0])){
                    if(!PlateMailOfAttackShieldActive(i)){
                        for(int j = 1; j <= 10; j++){
                            //reflex save modifier
                            if(tokenblock[i][j] == 11 && localtokendb.getslotactive(i)){
                                finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j));
                            }
                            //will save modifier
                            if(tokenblock[i][j] == 12 && localtokendb.getslotactive(i)){
                                finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j));
                            }
                            //stat saves
                            if(tokenblock[i][j] == 13 && localtokendb.getslotactive(i)){
                                finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j));
                                // Effect 13 in column 9 or 10 also adds its modifier to Will, on
                                // top of Fortitude.
                                if(j > 8) {//if saves bonus at higher tiers
                                    finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j));
                                }
                            }
                            //per charm saving throws
                            if(tokenblock[i][j] == 116 && localtokendb.getslotactive(i)){
                                // A per-charm bonus needs effect 117 in the very next column,
                                // naming the save as "Will", "Reflex" or "Fortitude" (exact
                                // match). At j = 10 this reads column 11, so each row must be at
                                // least 12 wide. The bonus is scaled by charmcount, so no charms
                                // means no bonus.
                                if(tokenblock[i][j+1] == 117 && localtokendb.getslotactive(i)){
                                    if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j+1).equals("Will")){
                                        finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j))*charmcount;
                                    }
                                    if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j+1).equals("Reflex")){
                                        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j))*charmcount;
                                    }
                                    if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j+1).equals("Fortitude")){
                                        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j))*charmcount;
                                    }
                                }

                            }
                            //base max reflex save increase
                            if(tokenblock[i][j] == 63 && localtokendb.getslotactive(i)){
                                // A modifier of 0 or below still raises the save by 1. For
                                // example, "0" gives +1 and "3" gives +3. The same rule applies to
                                // effects 64 and 65.
                                if(Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j)) < 1){
                                    finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]++;
                                }
                                else{
                                    finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                                }
                            }
                            //base max will save increase
                            if(tokenblock[i][j] == 64 && localtokendb.getslotactive(i)){
                                if(Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j)) < 1){
                                    finalstatblock[TDStatList.TDWILLSTAT.ordinal()]++;
                                }
                                else{
                                    finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                                }
                            }
                            //base max stat save increase
                            if(tokenblock[i][j] == 65 && localtokendb.getslotactive(i)){
                                if(Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j)) < 1){
                                    finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]++;
                                }
                                else{
                                    finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                                }
                            }
                        }
                    }
                }
            }
        }
        //fighter relic
        if((fighterrelicenable)||(fighterlegendaryenable)) {
            for (int j = 0; j < 10; j++) {
                 if(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][j] == 0 && localtokendb.getslotactive(i) && localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()) && (!PlateMailOfAttackShieldActive(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()))) {
                     finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0], j));

                 }
            }
        }
        //dragonhide
        if(dragonhidesetcount >= 3){
            finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += 3;
            finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += 3;
            finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 3;
        }
        //skull cavadar
        if(skullcavadarenable && iounstonemysticorb) {
            finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += 1;
            finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += 1;
            finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 1;
        }
        //arcanum
        if(arcanumsetcount > 1) {
            if(arcanumsetcount > 2) {
                finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 2;
            }else {
                finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 1;
            }
        }
        //dawn
        if(dawnsetcount > 2) {
            if(dawnsetcount > 4) {
                finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 2;
            }else {
                finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 1;
            }
        }
        //accursed
        if(accursedsetcount > 2) {
            finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 6;
        }

        //class increase
        if(localCharBuild.characterclass.equals("Barbarian")){
            finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()] += 2;
        }
        if(localCharBuild.characterclass.equals("Bard")){
            finalstatblock[TDStatList.TDWILLSTAT.ordinal()] += 2;
        }
        if(localCharBuild.characterclass.equals("Monk")){
            finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()] +=2;
        }
    }
}
