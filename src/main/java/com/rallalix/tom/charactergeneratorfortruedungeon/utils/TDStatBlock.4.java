package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * Totals set-bonus pieces from the equipped tokens and derives stat effects. finalstatblock and
 * tokenblock are static, so every instance reads and writes the same arrays.
 */
public class TDStatBlock {
    public static int[] finalstatblock = new int[27];
    public static int[][] tokenblock;
    int deathknightsetcount;
    int searaidersetcount;
    int triadsetcount;
    int arcanumsetcount;
    int eldrichsetcount;
    int deadshotcount;
    int ancientssetcount;
    int arcanesetcount;
    int luckysetcount;
    int templarsetcount;
    int silverelfcount;
    int footmansetcount;
    int viperstrikesetcount;
    int celestialsetcount;
    int retributiondamage = 0;
    int windsetcount;
    int redoubtsetcount;
    int cabalsetcount;
    int defendersetcount;
    int zealotsetcount;
    int mithralsetcount;
    int mightsetcount;
    int darkthornsetcount;
    int lorcasetcount;
    int snakepriestsetcount;
    int dragonscalesetcount;
    int charmingsetcount;
    int mountaindwardsetcount;
    int dragonhidesetcount;
    int dawnsetcount;
    int accursedsetcount;
    int undeathsetcount;
    TDTokenDB localtokendb ;
    boolean freeaction = false;
    boolean platemailofattack = false;
    int castnomarkcount = 1;
    /**
     * Counters are only ever incremented, never reset, so calling this twice on one instance
     * doubles every count. It must run before processtokenlevel, which reads these counts.
     */
    void processbonussets(){
        // Scans slots 0 to 100 and property columns 1 to 10, so tokenblock needs at least 101 rows
        // of 11 entries. Column 0 holds the token number.
        for (int i = 0; i < 101; i++) {
            for(int i2 = 1;i2<=10;i2++) {
                // Code 73 marks a set property. It is skipped for inactive slots and for an
                // off-hand shield or buckler while platemailofattack is set.
                if (tokenblock[i][i2] == 73&&localtokendb.getslotactive(i)&&!(PlateMailOfAttackShieldActive(i))){
                    // the same item in both off-hand slots counts toward a set only once
                    if (i==TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()&&tokenblock[i][0]==tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]){
                        continue;
                    }
                    // Exact, case-sensitive match. Each property raises at most one counter, and
                    // unknown names are ignored.
                    if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Might")){
                        mightsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Mithral")){
                        mithralsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Celestial")){
                        celestialsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Viper Strike")){
                        viperstrikesetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Wind")){
                        windsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Cabal")){
                        cabalsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Darkthorn")){
                        darkthornsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Defender")){
                        defendersetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Dragonhide")){
                        dragonhidesetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Dragonscale")){
                        dragonscalesetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Footman")){
                        footmansetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Mountain Dwarf")){
                        mountaindwardsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Templar")){
                        templarsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Redoubt")){
                        redoubtsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Charming")){
                        charmingsetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Arcane")){
                        arcanesetcount++;
                    }else  if(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Lucky")){
                        luckysetcount++;  
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Zealot")){
                        zealotsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Death Knight")){
                        deathknightsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Deadshot")){
                        deadshotcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Silver Elf")){
                        silverelfcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Ancients")){
                        ancientssetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Snake Priest")){
                        snakepriestsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Elemental Eldritch")){
                        eldrichsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Sea Raider")){
                        searaidersetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Arcanum")){
                        arcanumsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Triad")){
                        triadsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Dawn")){
                        dawnsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Accursed")){
                        accursedsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Undeath")){
                        undeathsetcount++;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[i][0],i2).equals("Lorca")){
                        lorcasetcount++;
                    } 

                }
            }
        }
        // Three or more Arcane pieces raise the count from its base of 1 to 2.
        if (arcanesetcount>2){
            castnomarkcount++;
        }
        // Darkthorn and Death Knight retribution stack, e.g. 3 Darkthorn plus 4 Death Knight gives
        // 2 + 6 = 8.
        if (darkthornsetcount>=3){
            retributiondamage+=2;
        }
        
        // Only the highest tier applies: 3 pieces give 4, 4 give 6, and 5 or more give 8.
        if (this.deathknightsetcount>4){
            retributiondamage+=8;
        }else if (this.deathknightsetcount>3){
            retributiondamage+=6;
        }else if (this.deathknightsetcount>2){
            retributiondamage+=4;
        }
        if (triadsetcount>2){
            freeaction = true;
        }
    }
    /**
     * Level defaults to 4 and becomes 5 on the first condition that holds. The early returns stop
     * the later checks, which is harmless because every match sets the same value.
     */
    void processtokenlevel(){
        finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 4;
        if (mightsetcount>2){
            finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
            return;
        }
        // Eldritch and Arcanum need only two pieces; the other sets need three.
        if (eldrichsetcount>1){
            finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
            return;
        }
        if (charmingsetcount>2){
            finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
            return;
        }
        if (ancientssetcount>2){
            finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
            return;
        }
        if (deadshotcount>2){
            finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
            return;
        }
        if (arcanumsetcount>1){
            finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
            return;
        }
        if (triadsetcount>2){
            finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
            return;
        }
        // Any active slot carrying property code 35 or 61 also grants level 5. Off-hand shields
        // are not excluded here, unlike in set counting.
        for (int i = 0; i < 101; i++) {
            for(int i2 = 1;i2<=10;i2++) {
                if (tokenblock[i][i2] == 35&&localtokendb.getslotactive(i)){
                    finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
                    return;
                }
                if (tokenblock[i][i2] == 61&&localtokendb.getslotactive(i)){
                    finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] = 5;
                    return;
                }
            }
        }
    }
    /**
     * True only for an off-hand slot when platemailofattack is set and the name contains "Shield"
     * or "Buckler", case-sensitive. A null name from gettokenname would throw here.
     */
    boolean PlateMailOfAttackShieldActive(int slot){
        String itemname = localtokendb.gettokenname(tokenblock[slot][0]);
        if ((slot==TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()||slot==TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())&&platemailofattack&&((itemname.contains("Shield"))||itemname.contains("Buckler"))) {
            return true;
        }
        return false;
    }
}
