package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * Holds the per-class starting tables, the computed stat, token, damage and resistance blocks, and
 * the report getters that read them. The blocks are static, so every instance reads and writes the
 * same arrays.
 */
public class TDStatBlock {

    /**
     * Each class table has 38 entries: two blocks of 19 with the same layout, the second starting
     * at index 19. Keep every table at that length and position order, or values read from the
     * second block shift.
     */
    static final int[] barbclassstat =      {17, 13, 15, 11, 13, 11,  4,  1,  1, 28,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            19, 13, 15, 11, 13, 11,  4,  1,  1, 38,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] bardclassstat =      {11, 13, 11, 11, 13, 17,  1,  4,  4, 18,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            11, 15, 11, 11, 13, 17,  1,  4,  4, 24,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] clericclassstat =    {11, 11, 11, 11, 17, 15,  4,  1,  4, 20,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            13, 11, 11, 11, 17, 15,  4,  1,  4, 26,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] druidclassstat =     {11, 15, 15, 11, 19, 15,  4,  1,  4, 14,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            13, 15, 15, 11, 19, 15,  4,  1,  4, 20,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] dwarfclassstat =     {13, 13, 13, 11, 11,  9,  6,  1,  1, 26,  4,  2,  0,  0,  0,
            0,  0,  0,  0,
            15, 13, 13, 11, 11,  9,  6,  1,  1, 35,  5,  2,  0,  0,  0,  0,  0,  0,  0};

    static final int[] elfclassstat =       {11, 13, 13, 17, 11, 11,  1,  1,  4, 11,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            11, 15, 13, 17, 11, 11,  1,  1,  4, 16,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] fighterclassstat =   {15, 13, 13, 11, 13, 11,  4,  1,  1, 22,  4,  2,  0,  0,  0,
            0,  0,  0,  0,
            17, 13, 13, 11, 13, 11,  4,  1,  1, 31,  5,  2,  0,  0,  0,  0,  0,  0,  0};

    /**
     * Monk is the only table with nonzero values at positions 15 and 16 of each block (4, 4 in the
     * first block, 5, 5 in the second).
     */
    static final int[] monkclassstat =      {15, 15, 15, 13, 17, 11,  4,  4,  6, 14,  4,  0,  0,  0,  0,
            4,  4,  0,  0,
            17, 15, 15, 13, 17, 11,  4,  4,  6, 20,  5,  0,  0,  0,  0,  5,  5,  0,  0};

    static final int[] paladinclassstat =   {11, 13, 11, 11, 13, 17,  7,  4,  4, 24,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            13, 13, 11, 11, 13, 17,  7,  4,  4, 33,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] rangerclassstat =    {13, 17, 13, 11, 13, 13,  4,  4,  1, 20,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            13, 19, 13, 11, 13, 13,  4,  4,  1, 28,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] rogueclassstat =     {11, 17, 11, 11, 11, 15,  1,  4,  1, 18,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            11, 19, 11, 11, 11, 15,  1,  4,  1, 24,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    static final int[] wizardclassstat =    {11, 11, 13, 19, 11, 11,  1,  1,  4, 12,  4,  0,  0,  0,  0,
            0,  0,  0,  0,
            11, 13, 13, 19, 11, 11,  1,  1,  4, 16,  5,  0,  0,  0,  0,  0,  0,  0,  0};

    /**
     * Indexed by TDStatList ordinal in every report getter. TDStatList must keep its order and
     * stay within 27 constants, or an index past 26 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] finalstatblock = new int[27];
    /**
     * Row is a slot ordinal from TDSlotConstants1.slotidlist; column 0 holds the token number
     * passed to localtokendb.gettokenname. Slot ordinals must stay below 101.
     */
    public static int[][] tokenblock = new int[101][11];

    /**
     * Read as [type][value] by reportdamagetype. type must be 0 to 2 and value 0 to 9.
     */
    public static int[][] damagebonusstats = new int[3][10];
    /**
     * Read by reportdamageresistance. The index must be 0 to 15.
     */
    public static int[] finalresistanceblock = new int[16];

    /**
     * Static like the blocks above, so one value is shared by all instances rather than held per
     * character.
     */
    public static int rangertwomeleeweaponmod = 0;
    public static int monktwomeleeweaponmod = 0;
    public static int monktworangeweaponmod = 0;

  String charactername; //character name string

    String emailheader; //email header string
    String emailfooter;  //email footer string

    String emailhittable; //email hittable string

    int silverelfcount;

    String characterclass; //string for character class

    int characterclassID; //ID for the character class

    String body;

    int basespellbonustotal = 0; //total base spell bonus

    int acversusranged = 0; //ac vs ranged

    int retributiondamage = 0; //damage reflected

    boolean hornofplenty = false; //horn of plenty
    boolean amulettreasurefinding = false; //amulet of treasure finding
    boolean amuletofwonder = false; //amulet of wonder
    boolean goldenappleoferis = false; //golden apple of eris
    boolean ringofriches = false; //ring of riches
    boolean charmofgoodfortune = false; //charm of good fortune

    boolean charmofaverice = false; //charm of averice
    boolean mythiccoinofwealth = false; //mythic coin of wealth
    boolean iounsilvernugget = false; //ioun silver nugget
    boolean ioungoldnugget = false; //ioun gold nugget
    boolean iounplatinumnugget = false; //ioun platinum nugget
    boolean charmtreasureboosting = false; //charm treasure boosting

    boolean beadofbounty = false; //bead of bounty
    boolean beadofgreed = false; //bead of greed
    boolean beadofneed = false; //bead of need

    boolean canbesurprised = true;

    boolean freeaction = false;

    boolean psychicprotection = false;

    int cavadarteethcount = 0;

    boolean hitincorporeal = false;

    boolean sixlevelplayer = false;

    boolean braceletcabal = false; // bracelet of the cabal
    boolean glovescabal = false; // gloves of the cabal
    boolean charmcabal = false; // charm of the cabal

    boolean amuletofwonder2018 = false;
    boolean amuletofwonder2017 = false;

    boolean eldritchrunestone = false;
    boolean eldritchrunestone2018 = false;

    int maxtokenrarity = 0;

    boolean tokenspecial = false;
    boolean tokenspecial2018 = false;

    boolean constructcritical = false;
    boolean undeadcritical = false;

    boolean afterorigins = false;

    boolean platemailofattack = false;

    boolean tankerdofhealth = false;

    boolean earcuffofinspiration = false;


    boolean nightshadeweapon = false;
    boolean roguerangedsneakattack = false;
    int rogueseakattackbonus = 0;
    int roguerangedsneakattackbonus = 0;

    int mintreasurecoins = 0;
    int maxtreasurecoins = 0;

    int regeneration = 0;
    int healingbonus = 0;

    int charmcount = 0;

    int initiativebonus = 0;
    int totalinitiativebonus = 0;

    boolean immunepossession = false;

    int mainhandaveragedamage = 0;
    int offhandaveragedamage = 0;

    int rangedaveragedamage = 0;
    int rangedoffhandaveragedamage = 0;

    int polymorphaveragedamage = 0;

    /**
     * Defaults of 2 for the multiplier and 20 for each crit range apply until something assigns
     * them.
     */
    int missileweaponcritmultiplier = 2;
    boolean rangedthrownweapon = false;

    int mainhandcritrange = 20;
    int offhandcritrange = 20;
    int rangedhandcritrange = 20;
    int rangedoffhandcritrange = 20;

    boolean charmshadowshot = false;
    boolean monkrelic = false;
    boolean monkdualranged = false;
    boolean roguelegendary = false;
    boolean roguerelic = false;

    int sneakattacksperroom = 1;

    /**
     * These start at -1, which is not a valid tokenblock row, so check for -1 before indexing with
     * them.
     */
    int mainhandtokennumber = -1;
    int offhandtokennumber = -1;
    int rangedtokennumber = -1;
    int rangedoffhandtokennumber = -1;
    int polymorphtokennumber = -1;

    int mainrangedamagetype = 0;

    int spiritpettokennumber = -1;
    int spiritpetusesavailable = 1;

    boolean criticalConstruct = false;
    boolean criticalElemental = false;
    boolean criticalPlant = false;
    boolean criticalUndead = false;
    boolean criticalAny = false;

    int paladinlayonhandsbonus = 0;
    /**
     * Rage count, cast-no-mark count, spirit pet uses and sneak attacks per room start at 1, not
     * 0.
     */
    int barbarianragecount = 1;
    int barbarianfurycount = 0;
    int psychicusecount = 0;
    boolean rod7partsenabled = false;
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
    boolean medallionofkeennessebale = false;
    boolean mediallionofsongbirdenable = false;
    boolean pendantofsurgingenable = false;
    boolean medallionofcharmedlifeenable = false;
    boolean axedwarvishlords = false;
    boolean iounstonemysticorb = false;
    boolean figurinepowerpanther = false;
    boolean questorscharmenable = false;
    boolean chaoscannonenable = false;
    boolean mysticmissileenable = false;
    boolean mysticmeleeenable = false;
    boolean polyelementalenable = false;
    boolean ringofthesavantenable = false;
    boolean ringofwizardry = false;
    boolean displacementprotection = false;

    boolean jordspendantenabled = false;

    boolean shieldmaidenbracersenabled = false;


    boolean beadofthebearhugenabled = false;
    boolean tyrsringsacreddamageenabled = false;

    boolean vikingduck = false;
    boolean tankardequipped = false;

    boolean nightshadeglovesenable = false;

    boolean quickstrikeenable = false;

    boolean dawnbootsofloreenable = false;

    boolean libramoflooting = false;
    boolean censerdivineaid = false;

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

    // information about sets
    int ancientssetcount;

    int arcanumsetcount;

    int triadsetcount;
    int celestialsetcount;
    int windsetcount;
    int mightsetcount;
    int dawnsetcount;
    int defendersetcount;
    int viperstrikesetcount;
    int arcanesetcount;
    int mithralsetcount;
    int accursedsetcount;
    int undeathsetcount;
    int dragonscalesetcount;
    int eldrichsetcount;
    int zealotsetcount;
    int footmansetcount;
    int charmingsetcount;
    int snakepriestsetcount;
    int dragonhidesetcount;
    int redoubtsetcount;
    int templarsetcount;
    int lorcasetcount;
    int deathknightsetcount;
    int mountaindwardsetcount;
    int luckysetcount;
    int cabalsetcount;
    int darkthornsetcount;
    int searaidersetcount;
    int deadshotcount;

    boolean markenlightenmentlorca = false;

    boolean mythicpowerfateenable = false;
    boolean mythicpowerjudgmentenable = false;
    boolean mythicpowerdefianceenable = false;

    TDCharacterBuild localcharacterdb;
    TDTokenDB localtokendb;
    CharacterSQLList localCharBuild;
    /**
     * values() returns a new array on each call, so these are built once per instance and indexed
     * by ordinal.
     */
    classid[] localClassList = classid.values();
    TDSlotConstants1.slotidlist[] localSlotList = TDSlotConstants1.slotidlist.values();

    /*
    Public Getters for the report results
     */
    public String reportname() {
        return charactername;
    }

    /**
     * Falls back to localCharBuild when no class name has been set. localCharBuild must be
     * assigned before this is called with characterclass still null.
     */
    public String reportclass() {
        if (characterclass == null) {
            return localCharBuild.characterclass;
        } else {
            return characterclass;
        }
    }

    public int reportstrength() {
        return (finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]);
    }

    public int reportmeleestrength() {
        return (finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]);
    }

    public int reportrangedstrength() {
        return (finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]);
    }

    public int reportdexterity() {
        return (finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]);
    }

    public int reportconstitution() {
        return (finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]);
    }

    public int reportintelligence() {
        return (finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]);
    }

    public int reportwisdom() {
        return (finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]);
    }

    public int reportcharisma() {
        return (finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]);
    }

    public int reportfortitude() {
        return (finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]);
    }

    public int reportreflex() {
        return (finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]);
    }

    public int reportwill() {
        return (finalstatblock[TDStatList.TDWILLSTAT.ordinal()]);
    }

    public int reporthitpoints() {
        return (finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]);
    }

    public int reportregeneration() {
        return (regeneration);
    }

    public int reporthealingbonus() {
        return (healingbonus);
    }

    public int reportlevel() {
        return (finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]);
    }

    public int reportmeleeattack() {
        return (finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]);
    }

    public int reportmeleedamage() {
        return (finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]);
    }

    public int reportmissileattack() {
        return (finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]);
    }

    public int reportmissiledamage() {
        return (finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]);
    }

    public int reportmeleeac() {
        return (finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]);
    }

    public int reportmissileac() {
        return (finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]);
    }

    public int reportpolymorphattack() {
        return (finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()]);
    }

    public int reportpolymorphdamage() {
        return (finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()]);
    }

    public int reportpolymorphac() {
        return (finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]);
    }

    public int reportspellattack() {
        return (finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()]);
    }

    public int reportspelldamage() {
        return (finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()]);
    }

    public int reportbasespellbonustotal() {
        return (basespellbonustotal);
    }

    public boolean reportringofwizardry() {
        return (ringofwizardry);
    }

    public int reportspellac() {
        return (finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]);
    }

    /**
     * Returns the text "true" or "false" rather than a boolean, unlike the other flag getters.
     */
    public String reportquickstrikeenable() {
        if (quickstrikeenable) {
            return "true";
        } else {
            return "false";
        }
    }

    public boolean reportHOP() {
        return (hornofplenty);
    }

    public boolean reportAoW() {
        return amuletofwonder;
    }

    public boolean reportGAoE() {return(goldenappleoferis);}

   public boolean reportCoGF() {return(charmofgoodfortune);}

   public boolean reportRoR() {return(ringofriches);}

   public boolean reportISSN() {return(iounsilvernugget);}

   public boolean reportBraceletsCabal() {return(braceletcabal);}

   public boolean reportGlovesCabal() {return(glovescabal);}

   public boolean reportCharmCabal() {return(charmcabal);}

   public boolean reportCoMP() {
       // Any minimum above 4 coins hides the cloak entry. A minimum of 4 or less falls through to
       // the slot checks.
       if(mintreasurecoins > 4) {return(false);} // do not show cloak of many pockets if there is a statblock
       // The back slot is checked first, then the second back slot. equals() needs an exact,
       // case-sensitive match of the token name.
       if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTBACK.ordinal()][0]).equals("Cloak of Many Pockets")) {return(true);}
       if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTBACK2.ordinal()][0]).equals("Cloak of Many Pockets")) {return(true);}
       return false;
   }

    public boolean reportAoTF() {return(amulettreasurefinding);}

    public boolean reportlensefortune() {
        // Same rule as reportCoMP: a minimum above 4 coins hides the lenses, otherwise both eye
        // slots are checked by exact name.
        if(mintreasurecoins > 4) {return(false);} // do not show Lense of fortune if there is a statblock
        if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTEYES.ordinal()][0]).equals("Lenses of Fortune")) {return(true);}
        if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTEYES2.ordinal()][0]).equals("Lenses of Fortune")) {return(true);}
        return false;
    }

    public int reportmintreasurecoins() {return (mintreasurecoins);}

    public int reportmaxtreasurecoins() {return (maxtreasurecoins);}

   public boolean reportCanBeSurprised() {return(canbesurprised);}

   public boolean reportFreeAction() {return(freeaction);}

    public boolean reportCharmAverice() {return(charmofaverice);}

    public boolean reportpsychicprotection() {return(psychicprotection);}
    /**
     * Reports one more use than psychicusecount while psychic protection is on. For example, a
     * count of 2 gives 3, and the result is 0 whenever protection is off.
     */
    public int reportpsychicuseavailable() {
        if(psychicprotection) {
            return(psychicusecount + 1);
        } else {
            return(0);
        }
    }

   public int reportCavadarTeethCount() {return(cavadarteethcount);}

   public boolean reportEarcuffOfInspiration() {return(earcuffofinspiration);}

    public boolean reportRod7PartsEnabled() {return(rod7partsenabled);}

   public boolean reportNightShadeWeapon() {return(nightshadeweapon);}

    public boolean reportNightShadeGloves() {return(nightshadeglovesenable);}

    public boolean reportRogueRangedSneakAttack() {return(roguerangedsneakattack);}

   public int reportRogueSneakAttackBonus() {return(rogueseakattackbonus);}

    public int reportRogueSneakattacksPerRoom() {return(sneakattacksperroom);}

    public int reportRogueRangedSneakAttackBonus() {return(roguerangedsneakattackbonus);}

   /**
    * True only from 3 set pieces upward. A count of 2 gives false.
    */
   public boolean reportViperStrikeSet() {
       if(viperstrikesetcount > 2) {
           return(true);
       } else {
           return(false);
       }
   }

    public boolean reportViperStrikeWeapon(int slot) {
        localtokendb.gettokenname(tokenblock[slot][0]);
        localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0]);
        // Substring match, so any token name containing "Viper Strike" counts, whatever else the
        // name holds.
        if(localtokendb.gettokenname(tokenblock[slot][0]).contains("Viper Strike")) {
            return(true);
        } else {
            return(false);
        }
    }

   /**
    * Only SLOTMELEEOFFHAND checks the melee off-hand. Every other slot number, including invalid
    * ones, checks SLOTMISSILEOFFHAND.
    */
   public boolean reportOffhandShieldUse(int slot) {
       if(slot == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) {
           // contains() is case-sensitive and matches "Shield" anywhere in the token name.
           if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]).contains("Shield")) {
               return(true);
           } else {
               return(false);
           }
       } else {
           if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("Shield")) {
               return(true);
           } else {
               return(false);
           }
       }
   }

   public boolean reportRangedThrownWeapon() {return(rangedthrownweapon);}

   public boolean reporthitincorporeal() {return(hitincorporeal);}

   public boolean reportdisplacementprotection() {return(displacementprotection);}

   public int reportretribution() {return(retributiondamage);}

    /**
     * Both indices go straight into damagebonusstats with no range check.
     */
    public int reportdamagetype(int type, int value) {
        return(damagebonusstats[type][value]);
   }

   /**
    * No range check, so type outside 0 to 15 throws ArrayIndexOutOfBoundsException.
    */
   public int reportdamageresistance(int type) {
       return(finalresistanceblock[type]);
   }

   public boolean reportCriticalConstruct() {return(criticalConstruct);}

   public boolean reportCriticalPlant() {return(criticalPlant);}

   public boolean reportCriticalElemental() {return(criticalElemental);}

   public boolean reportCriticalUndead() {return(criticalUndead);}

    public boolean reportCriticalAny() {return(criticalAny);}

   public boolean reportImmunePossession() {return(immunepossession);}

   /**
    * Both flags give "Crit:Construct(20) Undead(20)". Undead only gives "Crit:Undead(20)",
    * construct only gives "Crit:Construct(20) ", and neither gives "Crit:".
    */
   public String reportCriticalOptions() {
       String returnstring = "";
       if(constructcritical) {
           returnstring = returnstring + "Crit:Construct(20) ";
       } else {
           returnstring = returnstring + "Crit:";
       }

       if(undeadcritical) {
           returnstring = returnstring + "Undead(20)";
       }
       return(returnstring);
   }

    public int reportMeleeAverageDamage() {return(mainhandaveragedamage);}

    public int reportOffhandAverageDamage() {return(offhandaveragedamage);}

    public int reportMissileAverageDamage() {return(rangedaveragedamage);}

    public int reportMeleeCritRange() {return(mainhandcritrange);}
}
