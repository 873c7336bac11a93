package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import java.util.ArrayList;

public class TDStatBlock {

    /**
     * Shared by every instance. Holds 27 final stats, indexed by TDStatList ordinals.
     */
    public static int[] finalstatblock = new int[27];
    /**
     * Shared by every instance and never allocated here, so it must be assigned before
     * processtokencycle runs. Rows are slots indexed by slot ordinal (101 are walked). Column 0
     * holds the token number and columns 1 to 10 hold that token's effect numbers 1 to 10.
     */
    public static int[][] tokenblock;
    CharacterSQLList localCharBuild;
    String charactername, characterclass;
    int basespellbonustotal = 0;
    boolean hitincorporeal = false;
    boolean amuletofwonder2018 = false;
    boolean eldritchrunestone2018 = false;
    boolean tokenspecial2018 = false;
    boolean afterorigins = false;
    boolean roguerangedsneakattack = false;
    int characterclassID;
    TDTokenDB localtokendb;
    TDCharacterBuild localcharacterdb;
    //Set bonus counters
    int mightsetcount, mithralsetcount, celestialsetcount, viperstrikesetcount,
            windsetcount, cabalsetcount, darkthornsetcount, defendersetcount,
            dragonhidesetcount, dragonscalesetcount, footmansetcount, mountaindwardsetcount,
            templarsetcount, redoubtsetcount, charmingsetcount, eldrichsetcount,
            luckysetcount, zealotsetcount, deathknightsetcount, arcanesetcount,
            snakepriestsetcount;
    int ancientssetcount, searaidersetcount, arcanumsetcount, triadsetcount,
            dawnsetcount, accursedsetcount, undeathsetcount;
    int lorcasetcount;
    int deadshotcount, silverelfcount;
    int regeneration = 0;
    int healingbonus = 0;
    int charmcount = 0;
    int initiativebonus = 0;
    int totalinitiativebonus = 0;
    int polymorphaveragedamage = 0;
    /**
     * The ranged critical multiplier defaults to 2.
     */
    int missileweaponcritmultiplier = 2;
    /**
     * Critical ranges default to 20, so only a natural 20 counts until changed.
     */
    int offhandcritrange = 20;
    int rangedhandcritrange = 20;
    int rangedoffhandcritrange = 20;
    boolean charmshadowshot = false;
    boolean monkdualranged = false;
    /**
     * A token number of -1 means no token fills that role.
     */
    int mainhandtokennumber = -1;
    int offhandtokennumber = -1;
    int rangedtokennumber = -1;
    int rangedoffhandtokennumber = -1;
    int polymorphtokennumber = -1;
    int mainrangedamagetype = 0;
    /**
     * Overwritten from the spirit pet slot on each report call.
     */
    int spiritpettokennumber = -1;
    int spiritpetusesavailable = 1;
    int paladinlayonhandsbonus = 0;
    int barbarianragecount = 1;
    int barbarianfurycount = 0;
    int psychicusecount = 0;
    int castnomarkcount = 1;
    boolean rangeranimalenable = false;
    int favoredenemybonus = 0;
    boolean charmspellswapenable = false;
    boolean spellstoringenable = false;
    boolean ringofexpertiseenable = false;
    boolean medallionofmagickenable = false;
    boolean fighterrelicenable = false;
    boolean fighterlegendaryenable = false;
    boolean magemedallionenable = false;
    boolean magelegendaryenable = false;
    boolean clericrelicenable = false;
    boolean clericlegendaryenable = false;
    boolean crazeevokeramuletenable = false;
    boolean madevokercharmenable = false;
    boolean skullcavadarenable = false;
    boolean rodofthemeekenable = false;
    boolean amuletofflawsightenable = false;
    boolean mediallionofsongbirdenable = false;
    boolean pendantofsurgingenable = false;
    boolean figurinepowerpanther = false;
    boolean questorscharmenable = false;
    boolean chaoscannonenable = false;
    boolean polyelementalenable = false;
    boolean ringofthesavantenable = false;
    boolean jordspendantenabled = false;
    boolean beadofthebearhugenabled = false;
    boolean tyrsringsacreddamageenabled = false;
    boolean vikingduck = false;
    boolean tankardequipped = false;
    boolean dawnbootsofloreenable = false;
    boolean libramoflooting = false;
    boolean stsolaearcuffenable = false;
    boolean stgubbringeneable = false;
    boolean strayaringenable = false;
    boolean ststurringenable = false;
    boolean cravenscharm = false;
    int statsturnundeadlow = 0;
    int statsturnundeadhigh = 0;
    int statscorporealturnundeadlow = 0;
    int statscorporealturnundeadhigh = 0;
    boolean statsturneviloutsider = false;
    boolean statsturngiants = false;
    boolean statsturnaberrations = false;
    boolean statsturnfey = false;
    boolean markenlightenmentlorca = false;
    boolean mythicpowerfateenable = false;
    boolean mythicpowerjudgmentenable = false;
    boolean mythicpowerdefianceenable = false;

    public int reportOffhandCritRange() {
        return offhandcritrange;
    }

    public int reportRangedCritRange() {
        return rangedhandcritrange;
    }

    public int reportRangedOffhandCritRange() {
        return rangedoffhandcritrange;
    }

    public int reportPolyAverageDamage() {
        return polymorphaveragedamage;
    }

    public int reportRangedCritMultiplier() {
        return missileweaponcritmultiplier;
    }

    public boolean reportCharmShadowShot() {
        return charmshadowshot;
    }

    public int reportMeleeWeaponTokenNumber() {
        return (mainhandtokennumber);
    }

    public int reportMeleeOffhandTokenNumber() {
        return (offhandtokennumber);
    }

    public int reportRangedWeaponTokenNumber() {
        return (rangedtokennumber);
    }

    public int reportRangedOffhandTokenNumber() {
        return (rangedoffhandtokennumber);
    }

    public int reportPolymorphTokenNumber() {
        return (polymorphtokennumber);
    }

    public int reportSpiritPetTokenNumber() {
        // Reads tokenblock on every call, so tokenblock must already be filled by
        // processtokencycle. The result is also stored in spiritpettokennumber.
        spiritpettokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTSPIRITPET.ordinal()][0];
        return (spiritpettokennumber);
    }

    public int reportSpiritPetUsesAvailable() {
        return (spiritpetusesavailable);
    }

    public boolean reportMonkDualRanged() {
        return monkdualranged;
    }

    public int reportPaladinLayOnHandsBonus() {
        return (paladinlayonhandsbonus);
    }

    public int reportMainRangeDamageType() {
        return (mainrangedamagetype);
    }

    public int reportBarbarianRageCount() {
        return (barbarianragecount);
    }

    public int reportBarbarianFuryCount() {
        return (barbarianfurycount);
    }

    public int reportCastNoMarkCount() {
        return (castnomarkcount);
    }

    public boolean reportRangerAnimalCapable() {
        return rangeranimalenable;
    }

    public int reportFavoredEnemyBonus() {
        return (favoredenemybonus);
    }

    public boolean reportCharmSpellSwapEnable() {
        return charmspellswapenable;
    }

    public boolean reportSpellStoreEnable() {
        return spellstoringenable;
    }

    public boolean reportJordsPendantEnable() {
        return jordspendantenabled;
    }

    public boolean reportbeadofthebearhugenable() {
        return beadofthebearhugenabled;
    }

    public boolean reporttyrsringsacreddamageenable() {
        return tyrsringsacreddamageenabled;
    }

    public boolean reportRingofExpertiseEnable() {
        return ringofexpertiseenable;
    }

    public boolean reportRingofSavantEnable() {
        return ringofthesavantenable;
    }

    public boolean reportFighterRelicEnable() {
        return fighterrelicenable;
    }

    public boolean reportFighterLegendaryEnable() {
        return fighterlegendaryenable;
    }

    public boolean reportMageMedallionEnable() {
        return magemedallionenable;
    }

    public boolean reportArchMageMedallionEnable() {
        return magelegendaryenable;
    }

    public boolean reportClericRelicEnable() {
        return clericrelicenable;
    }

    public boolean reportClericLegendaryEnable() {
        return clericlegendaryenable;
    }

    public boolean reportCrazedEvokerEnable() {
        return crazeevokeramuletenable;
    }

    public boolean reportMadEvokerEnable() {
        return madevokercharmenable;
    }

    public boolean reportSkullCavadarEnable() {
        return skullcavadarenable;
    }

    public boolean reportRodoftheMeekEnable() {
        return rodofthemeekenable;
    }

    public boolean reportMedallionofMagickEnable() {
        return medallionofmagickenable;
    }

    public boolean reportAmuletofFlawsight() {
        return amuletofflawsightenable;
    }

    public boolean reportNecklaceoftheSongbirdEnable() {
        return mediallionofsongbirdenable;
    }

    public boolean reportFigurinePowerPanther() {
        return figurinepowerpanther;
    }

    public boolean reportPendantofSurgingEnable() {
        return pendantofsurgingenable;
    }

    public boolean reportQuestorsCharmEnable() {
        return questorscharmenable;
    }

    public boolean reportChaosCannonEnable() {
        return chaoscannonenable;
    }

    public boolean reportPolyElementalEnable() {
        return polyelementalenable;
    }

    public boolean reportbootsofloreenable() {
        return dawnbootsofloreenable;
    }

    public boolean reportlibramoflooting() {
        return libramoflooting;
    }

    public boolean reportstolaearcuffenable() {
        return stsolaearcuffenable;
    }

    public boolean reportstgubbringenable() {
        return stgubbringeneable;
    }

    public boolean reportstrayaenable() {
        return strayaringenable;
    }

    public boolean reportststursenable() {
        return ststurringenable;
    }

    public boolean reportcravenscharm() {
        return cravenscharm;
    }

    public int reportinitiativebonus() {
        return initiativebonus;
    }

    public int reporttotalinitiativebonus() {
        return totalinitiativebonus;
    }

    /**
     * Needs both the duck and the tankard.
     */
    public boolean reportVikingDuckEnabled() {
        return (vikingduck && tankardequipped);
    }

    /**
     * 0 is fate, 1 is judgment and 2 is defiance. Any other value returns false.
     */
    public boolean reportmythicpower(int powerchoice) {
        if (powerchoice == 0) {
            return mythicpowerfateenable;
        } else if (powerchoice == 1) {
            return mythicpowerjudgmentenable;
        } else if (powerchoice == 2) {
            return mythicpowerdefianceenable;
        }
        return false;
    }
    /**
     * The slot index is not range checked and must be a valid row of tokenblock.
     */
    public int reporttokennumber(int whichslot) {
        return tokenblock[whichslot][0];
    }
    //Corporeal selects the corporeal-undead values; LowValue picks the low end of the range
    public int reportTurnUndead(boolean LowValue, boolean Corporeal) {
        if (Corporeal) {
            if (LowValue) {
                return statscorporealturnundeadlow;
            } else {
                return statscorporealturnundeadhigh;
            }

        } else {
            if (LowValue) {
                return statsturnundeadlow;
            } else {
                return statsturnundeadhigh;
            }

        }
    }

    /**
     * Tests run in order and the first type that matches decides. Any type containing "Undead" is
     * always valid. A type that matches a later name returns false when its flag is off, even if
     * an earlier or later name would also match. "Fey" and "Fea" both use the fey flag. A null
     * type throws.
     */
    public boolean reportTurnUndeadValid(String creaturetype) {
        if (creaturetype.contains("Undead")) {
            return true;
        } else if (creaturetype.contains("Evil Outsider")) {
            if (statsturneviloutsider) {
                return true;
            }
        } else if (creaturetype.contains("Giant")) {
            if (statsturngiants) {
                return true;
            }
        } else if (creaturetype.contains("Aberration")) {
            if (statsturnaberrations) {
                return true;
            }
        } else if (creaturetype.contains("Fey")) {
            if (statsturnfey) {
                return true;
            }
        } else if (creaturetype.contains("Fea")) {
            if (statsturnfey) {
                return true;
            }
        }
        return false;
    }

    public boolean report2018effects() {
        return (amuletofwonder2018 || eldritchrunestone2018 || tokenspecial2018);
    }

    public boolean reportMoELorca() {
        return markenlightenmentlorca;
    }

    public boolean reportAfterOrigins() {
        return afterorigins;
    }

    /**
     * Set counts are thresholds on piece count. For example, "> 2" means 3 or more pieces and
     * Lucky's "> 1" means 2 or more. Might, Mithril and Eldritch report only their highest reached
     * tier; for example, 5 Might pieces gives just the "(5)" line.
     */
    public String reportSetBonus() {
        String ReturnString = "";
        if (mightsetcount > 4) {
            ReturnString = "Might (5)\n   (+1 lvl, +4 melee dam)\n\n";
        } else if (mightsetcount > 3) {
            ReturnString = "Might (4)\n   (+1 lvl, +2 melee dam)\n\n";
        } else if (mightsetcount > 2) {
            ReturnString = "Might (3)\n   (+1 lvl)\n\n";
        }

        if (mithralsetcount > 5) {
            ReturnString = ReturnString + "Mithril (6)\n   (Dragonslayer, Deadbane, 1/2 dam BW)\n\n";
        } else if (mithralsetcount > 4) {
            ReturnString = ReturnString + "Mithril (5)\n   (Deadbane, 1/2 dam Breath Weapon)\n\n";
        } else if (mithralsetcount > 3) {
            ReturnString = ReturnString + "Mithril (4)\n   (Deadbane, 1/2 dam Breath Weapon)\n\n";
        } else if (mithralsetcount > 2) {
            ReturnString = ReturnString + "Mithril (3)\n   (1/2 dam Breath Weapon)\n\n";
        }
        if (celestialsetcount > 2) {
            ReturnString = ReturnString + "Celestial (Immune Evil Outsider)\n\n";
        }
        if (windsetcount > 2) {
            ReturnString = ReturnString + "Wind (Feather Fall,\n      Immune Normal Missiles)\n\n";
        }
        if (viperstrikesetcount > 2) {
            ReturnString = ReturnString + "Viper Strike (+2 ToHit)\n\n";
        }
        if (cabalsetcount > 2) {
            ReturnString = ReturnString + "Cabal (2 Spells/Round)\n\n";
        }
        if (darkthornsetcount > 2) {
            ReturnString = ReturnString + "Darkthorn (+2 Melee Damage)\n\n";
        }
        if (defendersetcount > 2) {
            ReturnString = ReturnString + "Defender (+1 AC,Free Action)\n\n";
        }
        if (dragonhidesetcount > 2) {
            ReturnString = ReturnString + "Dragonhide (+3 Saves)\n\n";
        }
        if (dragonscalesetcount > 2) {
            ReturnString = ReturnString + "Dragonscale (+10 Fire Resist)\n\n";
        }
        if (footmansetcount > 2) {
            ReturnString = ReturnString + "Footman (+2 AC)\n\n";
        }
        if (mountaindwardsetcount > 2) {
            ReturnString = ReturnString + "Mountain Dwarf (1 pt Cold Resist)\n\n";
        }
        if (templarsetcount > 2) {
            ReturnString = ReturnString + "Templer (Regen 3 pts/Room)\n\n";
        }
        if (redoubtsetcount > 2) {
            ReturnString = ReturnString + "Redoubt (+2 Str, +5 HP)\n\n";
        }
        if (arcanesetcount > 2) {
            ReturnString = ReturnString + "Arcane (0-2nd level spell without marking 1/Game)\n\n";
        }
        if (luckysetcount > 1) {
            ReturnString = ReturnString + "Lucky (+5 HP)\n\n";
        }
        if (zealotsetcount > 2) {
            ReturnString = ReturnString + "Zealot (+1 Darkrift DR)\n\n";
        }
        if (deathknightsetcount > 2) {
            ReturnString = ReturnString + "Death Knight (+4 Retrib)\n\n";
        }
        if (eldrichsetcount > 4) {
            ReturnString = ReturnString + "Elemental Eldritch (5)\n   (+1 lvl, Heal: 10 Dam: 4)\n\n";
        } else if (eldrichsetcount > 3) {
            ReturnString = ReturnString + "Elemental Eldritch (4)\n   (+1 lvl, Heal: 8 Dam: 3)\n\n";
        } else if (eldrichsetcount > 2) {
            ReturnString = ReturnString + "Elemental Eldritch (3)\n   (+1 lvl, Heal: 6 Dam: 2)\n\n";
        } else if (eldrichsetcount > 1) {
            ReturnString = ReturnString + "Elemental Eldritch (2)\n   (+1 lvl, Heal: 4 Dam: 1)\n\n";
        }
        if (charmingsetcount > 2) {
            // This is appended last and has no trailing blank lines.
            ReturnString = ReturnString + "Charming Set (+1 Level)";
        }
        // Every entry is longer than 3 characters, so a length under 4 means no set was reached.
        if (ReturnString.length() < 4) {
            ReturnString = "None";
        }

        return (ReturnString);
    }

    public void processtokenbuild(TDCharacterBuild PrimaryCharacter, TDTokenDB PrimaryTokenDB, int charactervalue) {
        localCharBuild = PrimaryCharacter.reportbuild();
        localcharacterdb = PrimaryCharacter;
        charactername = localCharBuild.charactername;
        characterclass = localCharBuild.characterclass;
        characterclassID = localcharacterdb.getClassID(charactervalue);
        localtokendb = PrimaryTokenDB;
        ArrayList<String> templist = new ArrayList<>();
        boolean loopcomplete = false;
        // Repeats a full stat pass until a pass clears no slot. Clearing one token can lower the
        // stats or change the duplicates that another token's check depends on, so every remaining
        // slot is checked again against freshly computed values.
        while (!loopcomplete) {
            processtokencycle(PrimaryCharacter, PrimaryTokenDB, charactervalue);
            loopcomplete = true;
            for (int i = 0; i < 101; i++) {
                // Empties the reused list so each slot's comparison list starts from nothing.
                templist.removeAll(templist);
                // Slots whose token number is negative are skipped and never cleared.
                if (tokenblock[i][0] >= 0) {
                    for (int j = 0; j < 101; j++) {
                        if (j == i) {
                            templist.add("None");//The slot under test is blanked so it is not counted as its own duplicate
                        } else {
                            templist.add(PrimaryTokenDB.gettokenname(tokenblock[j][0]));
                        }
                    }
                    // A slot is cleared when its token appears where it is not allowed alongside
                    // the others, or when the current stats fall short of what the token needs.
                    // Either case forces another pass.
                    if (PrimaryTokenDB.alreadyloaded(templist, tokenblock[i][0], i) || !PrimaryTokenDB.gotenoughstats(tokenblock[i][0])) {//Check if a duplicate exists in an invalid spot in the list of related items
                        // Only the character's slot is changed here. The cleared slot reaches
                        // tokenblock through the next processtokencycle call.
                        PrimaryCharacter.setStandardTokenSlot(i, "None", charactervalue);
                        loopcomplete = false;
                    }
                }
            }
        }
    }
    /**
     * Runs one full stat pass from the character's current slot names. It may be called several
     * times per build, so every counter it accumulates is reset first.
     */
    public void processtokencycle(TDCharacterBuild PrimaryCharacter, TDTokenDB PrimaryTokenDB, int charactervalue) {
        localCharBuild = PrimaryCharacter.reportbuild();
        localcharacterdb = PrimaryCharacter;
        charactername = localCharBuild.charactername;
        characterclass = localCharBuild.characterclass;
        characterclassID = localcharacterdb.getClassID(charactervalue);
        localtokendb = PrimaryTokenDB;
//Initialize counters.
        triadsetcount = mightsetcount = mithralsetcount = celestialsetcount = viperstrikesetcount = windsetcount = cabalsetcount = darkthornsetcount
                = defendersetcount = dragonhidesetcount = dragonscalesetcount = footmansetcount = mountaindwardsetcount
                = templarsetcount = redoubtsetcount = charmingsetcount = eldrichsetcount = luckysetcount = zealotsetcount
                = deathknightsetcount = arcanesetcount = snakepriestsetcount = ancientssetcount = 0;
        searaidersetcount = arcanumsetcount = dawnsetcount = accursedsetcount = undeathsetcount = lorcasetcount = 0;
        // The counters are reset so a repeated pass does not add set pieces or bonuses on top of
        // the last pass.
        regeneration = charmcount = 0;
        healingbonus = 0;

        // -1 means no token in that role. Resetting here means a token cleared on an earlier pass
        // does not keep its number.
        mainhandtokennumber = offhandtokennumber = rangedtokennumber = rangedoffhandtokennumber = polymorphtokennumber = -1;

        paladinlayonhandsbonus = 0;
        // Rage count and spirit pet uses restart at 1, not 0.
        barbarianragecount = 1;
        barbarianfurycount = 0;
        favoredenemybonus = 0;
        psychicusecount = 0;
        hitincorporeal = false;
        monkdualranged = false;
        roguerangedsneakattack = false;
        deadshotcount = 0;
        silverelfcount = 0;
        spiritpetusesavailable = 1;
        basespellbonustotal = 0;
        // Fills all 101 rows. Column 0 is the token looked up from the slot's name, and columns 1
        // to 10 are that token's effects 1 to 10.
        for (int i = 0; i < 101; i++) {
            tokenblock[i][0] = PrimaryTokenDB.findtokennumber(PrimaryCharacter.getStandardSlotValue(i, charactervalue));
            tokenblock[i][1] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 1);
            tokenblock[i][2] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 2);
            tokenblock[i][3] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 3);
            tokenblock[i][4] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 4);
            tokenblock[i][5] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 5);
            tokenblock[i][6] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 6);
            tokenblock[i][7] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 7);
            tokenblock[i][8] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 8);
            tokenblock[i][9] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 9);
            tokenblock[i][10] = PrimaryTokenDB.geteffectnumberbynumber(tokenblock[i][0], 10);
        }
        // The ghost and follower tokens are handed to the token database before any stat
        // processing runs.
        localtokendb.setGhostTokenslot(tokenblock[TDSlotConstants1.slotidlist.SLOTGHOST.ordinal()][0]);
        localtokendb.setFollowerTokenslot(tokenblock[TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal()][0]);
        processextraslots();
        processspecialtokens();
        processbonussets();
        processtokenlevel();
        // processtokenlevel runs before this step and the steps after it, so the level it sets in
        // finalstatblock is in place when they read it.
        processphysicalstats(getClassID());
        getcharmcount();
        processsavingthrowstats();
        processhitdamagestats();
        processhitpointstats();
        processregenerationstats();
        processretributionstats();
        processHealingBonusstats();
        processarmorclassstats(getClassID());
        processdamageresistancestats(false);
        processInitiativeBonusstats();

        // Reads the level from finalstatblock, so this must come after the process steps above.
        // Level 5 or higher gives 2 and level 4 or lower gives 1. Non-rangers keep the 0 set at
        // reset.
        if (getClassID() == classid.RANGERCLASS.ordinal()) {
            if (finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] > 4) {
                favoredenemybonus = 2;
            } else {
                favoredenemybonus = 1;
            }
        }
        boolean commandactiveenable = false;
        // Enabled only with 2 or more Arcanum pieces.
        commandactiveenable = arcanumsetcount > 1;
        // Passes the stats computed on this pass to the token database, so it must come after the
        // physical stat processing.
        localtokendb.setstatvalues(finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()], finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()], finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()], finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()], finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()], finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()], commandactiveenable);
        processtreasurecoins();
        processImmunities();
        processCriticalstats();
        processturnundeadstats();
    }

}
