package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * Builds a character's final stats from the tokens in each slot. The healing and armor methods add
 * onto the current totals without resetting them, so running one twice counts its bonuses twice.
 */
public class TDStatBlock {
    /**
     * Static, so every TDStatBlock reads and writes the same 27-entry array, indexed by TDStatList
     * ordinals.
     */
    public static int [] finalstatblock = new int[27];
    /**
     * Static and shared like finalstatblock. Rows are slots, and the loops read rows 0 to 100, so
     * it needs at least 101 rows. Column 0 holds the token number and columns 1 to 10 hold the
     * stat codes matched below.
     */
    public static int [][] tokenblock;
    TDTokenDB localtokendb;
    CharacterSQLList localCharBuild;
    int acversusranged = 0;
    int eldrichsetcount;
    int footmansetcount;
    int arcanumsetcount;
    int defendersetcount;
    boolean hornofplenty = false;
    boolean amulettreasurefinding = false;
    boolean ringofriches = false;
    boolean charmofgoodfortune = false;
    boolean charmofaverice = false;
    boolean mythiccoinofwealth = false;
    boolean iounsilvernugget = false;
    boolean ioungoldnugget = false;
    boolean iounplatinumnugget = false;
    boolean charmtreasureboosting = false;
    boolean beadofbounty = false;
    boolean beadofgreed = false;
    boolean beadofneed = false;
    boolean freeaction = false;
    boolean sixlevelplayer = false;
    int mintreasurecoins = 0;
    int maxtreasurecoins = 0;
    int healingbonus = 0;
    String characterclass;
    boolean shieldmaidenbracersenabled =false;
    boolean censerdivineaid = false;

    /**
     * Adds healing from active slots onto whatever healingbonus already holds. Slots for which
     * PlateMailOfAttackShieldActive returns true are skipped.
     */
    void processHealingBonusstats () {
        for (int x=0;x < 101;x++) {
            if (!PlateMailOfAttackShieldActive(x)) {
                for (int y = 1; y <= 10; y++) {
                    //get healing
                    if (tokenblock[x][y] == '+' && localtokendb.getslotactive(x)) {
                        healingbonus = healingbonus + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                    }
                }
            }
        }
        // A single Eldrich piece gives nothing, and two or more give 2 per piece, so 3 pieces add
        // 6.
        if (eldrichsetcount > 1){
            this.healingbonus = this.healingbonus + (2*eldrichsetcount);
        }
        if (censerdivineaid) {
            // This is checked only when censerdivineaid is set, and only against the token in the
            // incense slot.
            if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Focus")) {
                this.healingbonus++;
            }
        }
    }

    /**
     * The base AC uses integer division before the float cast, so odd dexterity rounds down. For
     * example, dexterity 15 gives 15/2 = 7, plus 5 = 12. Each value is added onto what the AC
     * stats already hold. The parameter i is only passed to twohandrangedoffhandvalid.
     */
    void processarmorclassstats(int i) {
        //Base armor class from dexterity
        this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()] + (int) ((float) (this.finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()] /2) +5);
        this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()] = this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()] + (int) ((float) (this.finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()] / 2) + 5);
        this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]+ (int) ((float) (this.finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()] /2) +5);
        this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]+ (int) ((float) (this.finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()] /2) +5);
        //Add armor class from the tokens in each slot
        for (int x=0;x < 101;x++) {
            if (!PlateMailOfAttackShieldActive(x)) {
                // Code 0 is general armor, '}' feeds only melee and poly AC, and '|' feeds only
                // missile and spell AC. Neither off-hand ever reaches the last general-armor
                // branch, so only the other slots add a code 0 value to all four AC stats.
                for (int y = 1; y <= 10; y++) {
                    //get general armor class
                    if (tokenblock[x][y] == 0 && localtokendb.getslotactive(x)) {
                        //Melee off hand gives ac if the melee weapon is not two handed or the shield maiden bracers are on
                        if (x == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal() && (!localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())||this.shieldmaidenbracersenabled)) {
                            // The melee off-hand adds only to melee and poly AC.
                            this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                            this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                        } else if (x == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() && localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())&& localtokendb.twohandrangedoffhandvalid(i,tokenblock[x][0])) {
                            //A valid missile off hand with a one handed missile weapon adds no armor class
                        } else if (x == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() && !localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                            //armor for missiles if the missile weapon is not two handed
                            this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                            this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                        } else if (x == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() && localtokendb.twohandrangedoffhandvalid(i,tokenblock[x][0])) {
                            // Reached only when the missile weapon is two-handed and
                            // twohandrangedoffhandvalid accepts the token, because a
                            // non-two-handed weapon is caught by the branch above. This adds to
                            // missile AC only, not spell AC.
                            this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                        } else if ((x != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() || !localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()))&&(x != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal() || (!localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()))&&!this.shieldmaidenbracersenabled)) {
                            //general armor
                            this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                            this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                            this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                            this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                        }
                    }else if (tokenblock[x][y] == '}' && localtokendb.getslotactive(x)) {
                        this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                        this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                    }else if (tokenblock[x][y] == '|' && localtokendb.getslotactive(x)) {
                        this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                        this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]+ Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[x][0], y));
                    }
                }
                // Stat code 33 in any of the first three columns, together with a "Goblin" or
                // "Blunder" modifier among the first three, gives a flat +1 instead of a parsed
                // value.
                if (tokenblock[x][3] == 33 || tokenblock[x][2] == 33 || tokenblock[x][1] == 33){
                    if (localtokendb.gettokenmodifierbynumber(tokenblock[x][0],1).equals("Goblin")||localtokendb.gettokenmodifierbynumber(tokenblock[x][0],2).equals("Goblin")||localtokendb.gettokenmodifierbynumber(tokenblock[x][0],3).equals("Goblin")) {
                        if (x == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal() && localtokendb.getslotactive(x)) {
                            if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()] = this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()] + 1;
                            }
                        }
                        else if (x == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() && localtokendb.getslotactive(x)) {
                            if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()] = this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()] + 1;
                            }
                        }
                    } else if (localtokendb.gettokenmodifierbynumber(tokenblock[x][0],1).equals("Blunder")||localtokendb.gettokenmodifierbynumber(tokenblock[x][0],2).equals("Blunder")||localtokendb.gettokenmodifierbynumber(tokenblock[x][0],3).equals("Blunder")){
                        // Unlike the Goblin case, this does not check getslotactive.
                        if (x == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()){
                            this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()] = this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()] + 1;
                        }
                    }
                }
            }
        }
        //Add ac for sets we find here with the defender set
        if (defendersetcount >= 3) {
            // Three or more Defender pieces also grant free action.
            this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]++;
            this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]++;
            this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]++;
            this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]++;
            this.freeaction=true;
        }
        //Add ac for sets we find here with the footman set
        if (footmansetcount >= 3) {
            this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]+2;
            this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]+2;
            this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]+2;
            this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]+2;
        }
        //Find armor bonuses here based off sets active
        if (arcanumsetcount > 1){
          // Two Arcanum pieces give +1 to each AC stat, and three or more give +2.
          if(arcanumsetcount > 2){
              this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]+2;
              this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]+2;
              this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]+2;
              this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]+2;
          }else{
              this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]++;
              this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]++;
              this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]++;
              this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]++;
          }
        }

        // BONUS PALADIN ARMOR

        if (localCharBuild.characterclass.equals("Paladin")){
            // The class is read from localCharBuild, not from this object's characterclass field.
            this.finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]++;
            this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]++;
            this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]++;
            this.finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]++;
        }
        // acversusranged is added only to missile and spell AC, after all other bonuses.
        this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]+this.acversusranged;
        this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=this.finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]+this.acversusranged;
    }

    /**
     * Resets both totals to a base of 3 before adding, so repeated calls give the same result.
     * maxtokenscounted tracks how many treasure tokens contributed, for the boosting rule at the
     * end.
     */
    void processtreasurecoins()  {
        this.mintreasurecoins = 3;
        this.maxtreasurecoins = 3;
        int maxtokenscounted = 0;
        if (iounsilvernugget) {
            this.mintreasurecoins = this.mintreasurecoins + 2;
            this.maxtreasurecoins = this.maxtreasurecoins + 2;
            maxtokenscounted = 1;
        }
        if (ioungoldnugget) {
            this.mintreasurecoins = this.mintreasurecoins + 2;
            this.maxtreasurecoins = this.maxtreasurecoins + 2;
            maxtokenscounted = maxtokenscounted + 1;
        }
        if (iounplatinumnugget) {
            this.mintreasurecoins = this.mintreasurecoins + 2;
            this.maxtreasurecoins = this.maxtreasurecoins + 2;
            maxtokenscounted = maxtokenscounted + 1;
        }
        if (mythiccoinofwealth){
            // The mythic coin adds 20 and counts as 3 tokens. It excludes the beads and every
            // charm, horn, amulet and ring below.
            this.mintreasurecoins = this.mintreasurecoins + 20;
            this.maxtreasurecoins = this.maxtreasurecoins + 20;
            maxtokenscounted = maxtokenscounted + 3;
        }
        else{
            if (beadofbounty){
                this.mintreasurecoins = this.mintreasurecoins + 2;
                this.maxtreasurecoins = this.maxtreasurecoins + 2;
                maxtokenscounted = maxtokenscounted + 1;
            }
            if (beadofgreed){
                this.mintreasurecoins = this.mintreasurecoins + 2;
                this.maxtreasurecoins = this.maxtreasurecoins + 2;
                maxtokenscounted = maxtokenscounted + 1;
            }
            if (beadofneed){
                this.mintreasurecoins = this.mintreasurecoins + 2;
                this.maxtreasurecoins = this.maxtreasurecoins + 2;
                maxtokenscounted = maxtokenscounted + 1;
            }
            if (charmofaverice){
                // Avarice gives a range of 11 to 13 and excludes the horn, amulet, ring and
                // good-fortune charm.
                this.mintreasurecoins = this.mintreasurecoins + 11;
                this.maxtreasurecoins = this.maxtreasurecoins + 13;
                maxtokenscounted = maxtokenscounted + 1;
            }
            else{//If you have them the charm of avarice overrules these
                if (hornofplenty){
                    // The horn excludes the treasure-finding amulet, but the ring and the
                    // good-fortune charm still stack with it.
                    this.mintreasurecoins = this.mintreasurecoins + 6;
                    this.maxtreasurecoins = this.maxtreasurecoins + 6;
                    maxtokenscounted = maxtokenscounted + 1;
                }else{//The Horn of Plenty overrules the amulet
                    if (amulettreasurefinding){
                        this.mintreasurecoins = this.mintreasurecoins + 4;
                        this.maxtreasurecoins = this.maxtreasurecoins + 4;
                        maxtokenscounted = maxtokenscounted + 1;
                    }
                }
                if (ringofriches){
                    this.mintreasurecoins = this.mintreasurecoins + 3;
                    this.maxtreasurecoins = this.maxtreasurecoins + 3;
                    maxtokenscounted = maxtokenscounted + 1;
                }
                // For example, silver and gold nuggets with this charm count 3 tokens, giving min
                // 3+2+2+2 = 9 and max 3+2+2+4 = 11.
                if (charmofgoodfortune){
                    this.mintreasurecoins = this.mintreasurecoins + 2;
                    this.maxtreasurecoins = this.maxtreasurecoins + 4;
                    maxtokenscounted = maxtokenscounted + 1;
                }
            }
        }
        // A maxtreasurecoins of 3 means no token above added anything. A listed token then sets a
        // fixed value rather than adding to it. Each match overwrites the last, so a later slot
        // wins over an earlier one whatever the amounts.
        if (this.maxtreasurecoins==3) {
            for (int x = 0; x < 101; x++) {
                //Tokens that raise the base treasure when no other treasure token applies
                if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Lenses of Fortune")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Cloak of Many Pockets")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Crown of Treasure Finding")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Ring of Treasure Finding")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Sandals of Humble Reward")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Gloves of the Raider")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Charm of Guidance")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Bead of Fortune")){
                    this.mintreasurecoins=4;
                    this.maxtreasurecoins=4;
                }else if (this.localtokendb.gettokenname(this.tokenblock[x][0]).equals("Charm of Divine Gifts")){
                    this.mintreasurecoins=5;
                    this.maxtreasurecoins=5;
                }
            }
        }
        // The mythic coin counts as 3 tokens, so it always blocks this bonus. A silver nugget
        // alone counts 1 and passes, giving 3 + 2 + 1 = 6.
        if (maxtokenscounted < 2 && !this.charmofaverice && this.charmtreasureboosting){
            this.mintreasurecoins++;
            this.maxtreasurecoins++;
        }
        // This is applied last and always stacks, even on the fixed values set by the name scan.
        if (this.sixlevelplayer) {
            this.mintreasurecoins++;
            this.maxtreasurecoins++;
        }
    }

}
