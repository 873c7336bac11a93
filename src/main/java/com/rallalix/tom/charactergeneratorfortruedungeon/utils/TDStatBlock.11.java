package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

// Computes damage resistance, initiative bonus and turn undead figures from the active tokens.
public class TDStatBlock {
    /**
     * Shared by all instances, and processturnundeadstats reads the level from it.
     */
    public static int[] finalstatblock = new int[27];

    // Standard tokenblock and accompaning functions
    public static int[][] tokenblock;
    public static int[] finalresistanceblock;

    String characterclass;
    int dragonscalesetcount;
    int footmansetcount;
    CharacterSQLList localCharBuild;
    TDTokenDB localtokendb;
    int mountaindwardsetcount;
    int zealotsetcount;
    int initiativebonus = 0;
    int totalinitiativebonus = 0;

    /**
     * Rebuilds finalresistanceblock from zero on each call. Requires tokenblock of at least 101
     * rows by 11 columns, finalresistanceblock of at least 15 entries, and localtokendb set.
     * localCharBuild.characterclass must be non-null, since equals is called on it.
     */
    public void processdamageresistancestats(boolean overcap){

        // Clear it first
        for (int j = 0; j < 15; j++) {
            // Only indices 0 to 14 are cleared, so every DamageTypes ordinal written below must be
            // under 15 to be reset and capped.
            finalresistanceblock[j] = 0;
        }

        for (int i = 0;i < 101;i++) {
            //Add all resistances together as normal
            if (PlateMailOfAttackShieldActive(i) == false) {
                for (int j = 1;j <= 10;j++) {
                    // Make sure we aren't trying to evaluate both the slot for the melee and missile blocker.
                    if ((i != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()) || (tokenblock[i][0] != tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0])) {
                        if (tokenblock[i][j] == 98) {
                            // First we check the token slot is active.
                            if (localtokendb.getslotactive(i) == true) {
                                String resiststring = localtokendb.gettokenmodifierbynumber(tokenblock[i][0],j);
                                localtokendb.gettokenname(tokenblock[i][0]);

                                // Every column tagged 99 on this token pairs with the type column
                                // found above, so one value column serves every type column on the
                                // token. Only columns 0 to 9 are searched.
                                for (int k = 0;k < 10; k++) {
                                    // Find the slot holding the resistance value.
                                    if (tokenblock[i][k] == 99) {
                                        // parseInt throws NumberFormatException if the modifier
                                        // text is not an integer, and a negative value lowers the
                                        // resistance.
                                        int resistvalue = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0],k));


                                        // Matching is exact and case-sensitive, and a type string
                                        // not listed here adds nothing. Melee maps to physical,
                                        // while Missile and Ranged both map to missile.
                                        if (resiststring.equals("Fire")) { finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Cold")) {finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Acid")) {finalresistanceblock[DamageTypes.ACIDDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Shock")) {finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Sonic")) {finalresistanceblock[DamageTypes.SONICDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Poison")) { finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;  }

                                        else if (resiststring.equals("Darkrift")) {finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Force")) { finalresistanceblock[DamageTypes.FORCEDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Sacred")) {finalresistanceblock[DamageTypes.SACREDDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Melee")) {finalresistanceblock[DamageTypes.PHYSICALDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Missile")) {finalresistanceblock[DamageTypes.MISSILEDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Ranged")) {finalresistanceblock[DamageTypes.MISSILEDAMAGETYPE.ordinal()]  += resistvalue;  }
                                        else if (resiststring.equals("Magic")) {finalresistanceblock[DamageTypes.MAGICDAMAGETYPE.ordinal()]  += resistvalue; }
                                        else if (resiststring.equals("Darkrift, Fire, Poison, Sacred")) {
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SACREDDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("Fire/Cold/Shock/Sonic")) {
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SONICDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("Fire/Cold/Shock")) {
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("Fire/Shock")) {
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("All")) {
                                            // All touches only physical, missile and magic, the
                                            // same three as All-Att. The elemental types come from
                                            // All-E, which leaves out force, or All-env, which
                                            // includes it.
                                            finalresistanceblock[DamageTypes.PHYSICALDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.MISSILEDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.MAGICDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("All Non-Fire")) {
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.ACIDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SONICDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SACREDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("Sacred,Darkrift")) {
                                            finalresistanceblock[DamageTypes.SACREDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("Darkrift,Poison")) {
                                            finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                        }

                                        else if (resiststring.equals("Cold,Fire,Sacred,Darkrift,Shock,Sonic")) {
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SACREDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SONICDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("Cold,Fire,Darkrift,Poison,Shock")) {
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                        }
                                        else if (resiststring.equals("Acid,Cold,Fire,Darkrift,Poison,Shock")) {
                                            finalresistanceblock[DamageTypes.ACIDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                        }

                                        else if (resiststring.equals("All-E")) {
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.ACIDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SONICDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SACREDDAMAGETYPE.ordinal()]  += resistvalue;

                                        }
                                        else if (resiststring.equals("All-env")) {
                                            finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.ACIDDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SONICDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SHOCKDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.POISONDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.FORCEDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.SACREDDAMAGETYPE.ordinal()]  += resistvalue;

                                        }
                                        else if (resiststring.equals("All-Att")) {
                                            finalresistanceblock[DamageTypes.PHYSICALDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.MISSILEDAMAGETYPE.ordinal()]  += resistvalue;
                                            finalresistanceblock[DamageTypes.MAGICDAMAGETYPE.ordinal()]  += resistvalue;

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Barbarian Resistance as normal
        if ((characterclass != null) && (reportlevel() > 4)  && localCharBuild.characterclass.equals("Barbarian")) {
            // Applied before the cap, so it can be clipped at 20.
            finalresistanceblock[DamageTypes.PHYSICALDAMAGETYPE.ordinal()]++;
            finalresistanceblock[DamageTypes.MISSILEDAMAGETYPE.ordinal()]++;
            finalresistanceblock[DamageTypes.MAGICDAMAGETYPE.ordinal()]++;
        }

        // Set Bonuses
        if (dragonscalesetcount > 2) { finalresistanceblock[DamageTypes.FIREDAMAGETYPE.ordinal()] += 7;}
        // Each set bonus needs a count above 2, so three or more pieces. The counts are not
        // recomputed here and must be set before the call.
        if (mountaindwardsetcount > 2) { finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()] += 1;}
        if (footmansetcount > 2) { finalresistanceblock[DamageTypes.COLDDAMAGETYPE.ordinal()] += 1;}
        if (zealotsetcount > 2) { finalresistanceblock[DamageTypes.DARKRIFTDAMAGETYPE.ordinal()] += 1;}

        //Elf Wizard
        if (localCharBuild.characterclass.equals("Elf Wizard")) {
            finalresistanceblock[DamageTypes.MISSILEDAMAGETYPE.ordinal()] += 1;
        }

        // Unless overcap is allowed, cap each resistance at 20.
        if (!overcap) {
            // The cap runs after the class and set bonuses, so those clip too. Example: 18 from
            // tokens plus 7 from dragonscale gives 25, stored as 20. Only indices 0 to 14 are
            // capped.
            for (int j = 0; j < 15; j++) {
                if (finalresistanceblock[j] > 20) {
                    finalresistanceblock[j] = 20;
                }
            }
        }
    }

    /**
     * Read by processturnundeadstats, so it must be set before that runs.
     */
    int basespellbonustotal = 0;

    /**
     * initiativebonus becomes a 1/0 flag for any active token with a column tagged 53, even one
     * worth 0, and totalinitiativebonus sums their values. Example: tokens worth +2 and +1 give 1
     * and 3.
     */
    void processInitiativeBonusstats() {

        // Reset so repeated calls do not accumulate.
        initiativebonus = 0;
        totalinitiativebonus = 0;
        for (int i = 0; i < 101; i++) {
            // Slots for which PlateMailOfAttackShieldActive is true contribute nothing, as in the
            // resistance pass.
            if (PlateMailOfAttackShieldActive(i) == false) {
                for (int j = 1; j <= 10; j++) {
                    if  (tokenblock[i][j] == 53)
                    {
                        if (localtokendb.getslotactive(i) == true) {

                            initiativebonus = 1;

                            totalinitiativebonus += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                        }
                    }
                }
            }
        }
    }


    int statsturnundeadlow = 0;
    int statsturnundeadhigh = 0;
    int statscorporealturnundeadlow = 0;
    int statscorporealturnundeadhigh = 0;
    boolean statsturneviloutsider = false;
    boolean statsturngiants = false;
    boolean statsturnaberrations = false;
    boolean statsturnfey = false;

    /**
     * Only a Cleric gets values. After the reset, other classes keep every figure at zero and
     * every flag false. The level is read from finalstatblock and basespellbonustotal is added, so
     * both must be set first.
     */
    void processturnundeadstats() {
        statsturnundeadlow = 0;
        statsturnundeadhigh = 0;
        statscorporealturnundeadlow = 0;
        statscorporealturnundeadhigh = 0;
        statsturneviloutsider = false;
        statsturngiants = false;
        statsturnaberrations = false;
        statsturnfey = false;

        if (localCharBuild.characterclass.equals("Cleric")) {
            if (finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] > 4) {

                int basespellbonustotal = this.basespellbonustotal;

                // Level above 4 gives 9-12, otherwise 5-8, and basespellbonustotal is added to
                // both the undead and the corporeal ranges. Example: level 6 with a bonus of 2
                // gives 11-14.
                statsturnundeadlow = 9 + basespellbonustotal;
                statsturnundeadhigh = 12 + basespellbonustotal;
                statscorporealturnundeadlow = 9 + basespellbonustotal;
                statscorporealturnundeadhigh = 12 + basespellbonustotal;
            } else {

                int basespellbonustotal = this.basespellbonustotal;

                statsturnundeadlow = 5 + basespellbonustotal;
                statsturnundeadhigh = 8 + basespellbonustotal;
                statscorporealturnundeadlow = 5 + basespellbonustotal;
                statscorporealturnundeadhigh = 8 + basespellbonustotal;
            }
            // Only the first holy symbol found counts; after it, only charms are checked.
            boolean primary = false;
            // Order matters. Slots are scanned from 0 upward, and charms are only checked once a
            // holy symbol has been found, so a charm in a lower slot than the symbol is ignored. A
            // token matching neither list hits continue and leaves primary false.
            for (int i = 0; i < 101; i++) {
                if (primary == false) {
                    // Unlike the resistance and initiative passes, neither getslotactive nor
                    // PlateMailOfAttackShieldActive is checked, so inactive slots still count.
                    // gettokenname must return non-null for every slot, empty ones included, or
                    // equals throws.
                    if (localtokendb.gettokenname(tokenblock[i][0]).equals("Acolyte Holy Symbol")) {
                        statscorporealturnundeadlow += 1;
                        statscorporealturnundeadhigh += 1;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Commander's Holy Symbol")) {
                        statscorporealturnundeadlow += 2;
                        statscorporealturnundeadhigh += 2;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Greater Holy Symbol")) {
                        statscorporealturnundeadlow += 2;
                        statscorporealturnundeadhigh += 2;
                        statsturnundeadlow += 2;
                        statsturnundeadhigh += 2;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Greater Holy Symbol of Pelor")) {
                        // This doubles everything gathered so far, base plus basespellbonustotal.
                        // Charms can only come later, so they are never doubled. Example: level 5
                        // with a bonus of 1 gives 10-13, doubled to 20-26.
                        statscorporealturnundeadlow = statscorporealturnundeadlow * 2;
                        statscorporealturnundeadhigh = statscorporealturnundeadhigh * 2;
                        statsturnundeadlow = statsturnundeadlow * 2;
                        statsturnundeadhigh = statsturnundeadhigh * 2;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Haven Holy Symbol")) {
                        statsturneviloutsider = true;
                        statsturnaberrations = true;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Holy Symbol of Thor")) {
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Holy Symbol of Pelor")) {
                        statscorporealturnundeadlow += 2;
                        statscorporealturnundeadhigh += 2;
                        statsturnundeadlow += 2;
                        statsturnundeadhigh += 2;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Masterwork Holy Symbol")) {
                        statscorporealturnundeadlow += 1;
                        statscorporealturnundeadhigh += 1;
                        statsturnundeadlow += 1;
                        statsturnundeadhigh += 1;
                    } else {
                        continue;
                    }
                    // Every matched symbol reaches this line, including Holy Symbol of Thor, which
                    // adds nothing. Any symbol in a later slot is then only checked as a charm.
                    primary = true;
                } else {
                    if (localtokendb.gettokenname(tokenblock[i][0]).equals("Charm of Blissward")) {
                        statsturneviloutsider = true;
                        statsturngiants = true;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Gloves of Fae Turning")) {
                        statsturnfey = true;
                    } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Sacred Light Charm")) {
                        statscorporealturnundeadlow += 2;
                        statscorporealturnundeadhigh += 2;
                        statsturnundeadlow += 2;
                        statsturnundeadhigh += 2;
                    }
                }
            }
        }
    }
}
