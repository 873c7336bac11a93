package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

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

    // resets the optional slots and then opens those that the tokens in the
    // block grant
    void processextraslots() {
        // first set up the defaults
        localtokendb.setslotactive(slotidlist.SLOTLEFTRING.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTRIGHTRING.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBACK2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTEYES2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM4.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM5.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM6.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM7.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM8.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM9.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM10.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE3.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM1.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTMELEEOFFHAND.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTARM.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTWAIST2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE4.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE5.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE6.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE7.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE8.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE9.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD4.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD5.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD6.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD7.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD8.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTGHOSTGEAR.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTUNDERLING2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTHIRELING2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTSIDEKICK1.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTMARK2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTHEAD2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTNECK2.ordinal(), false);


        // Every slot the loop can open must be reset here first, because apart from the follower
        // gear and ring rules the loop only opens slots. Without the reset, slots from an earlier
        // call would stay open.
        localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), false);



        // then set it for the tokens we have
        int ringrow = slotidlist.SLOTLEFTRING.ordinal();
        // ringrow starts at the left ring row, so short finger is applied only when
        // ghostgoldactive is set.
        int charmtokencount = 0;
        int iouneactive = 0;
        int beadactive = 0;
        int ghostgoldremove = 0;
        int ghostgoldactive = 0;
        // Rows 0 to 100 are scanned, so tokenblock needs at least 101 rows of at least 11 ints
        // each. Column 0 holds the token number and columns 1 to 10 hold property codes.
        for (int i = 0; i < 101; i++) {
            for (int j = 1; j <= 10; j++) {
            // check the token's property codes
                if (tokenblock[i][j] == 96) {
                localtokendb.setslotactive(slotidlist.SLOTBACK2.ordinal(), true);
            }

                if (tokenblock[i][j] == 101) { // charm
                    // Integer.parseInt throws NumberFormatException on a non-numeric modifier.
                    // That stops the method after the defaults were reset but before the counted
                    // slots are opened.
                    charmtokencount += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                }
                if (tokenblock[i][j] == 104) {
                    // extra ring slots: modifier "2" opens a third and a
                    // fourth ring slot, anything else only a third
                    String modstr = localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j);
                    // Any modifier other than exactly "2" opens only the third ring slot.
                    if (modstr.equals("2")) {
                        localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), true);
                        localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), true);
                    } else {
                        localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), true);
                    }
                }
                // extra runestone slots
                if (tokenblock[i][j] == 34) {
                    // if the second runestone slot is already open, open the
                    // third, otherwise open the second
                    if (localtokendb.getslotactive(slotidlist.SLOTRUNESTONE2.ordinal())) {
                        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE3.ordinal(), true);
                    } else {
                        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE2.ordinal(), true);
                    }
                }
                // ghost gold closes all ring slots
                if (tokenblock[i][j] == 30) {
                    ghostgoldremove = 1;
                }
                // short finger keeps only the ring slot of the row holding
                // this token
                if (tokenblock[i][j] == 120) {
                    // Only the row of the last code 120 is kept. If that row is not one of the
                    // four ring rows, the block below closes all four ring slots.
                    ringrow = i;
                    ghostgoldactive = 1;
                }
                if (tokenblock[i][j] == 31) {
                    localtokendb.setslotactive(slotidlist.SLOTCHARM1.ordinal(), true);
                }
                if (tokenblock[i][j] == 29) {
                    localtokendb.setslotactive(slotidlist.SLOTMELEEOFFHAND.ordinal(), true);
                }
                if (tokenblock[i][j] == 94) {
                    localtokendb.setslotactive(slotidlist.SLOTARM.ordinal(), true);
                }
                if (tokenblock[i][j] == 130) {
                    localtokendb.setslotactive(slotidlist.SLOTNECK2.ordinal(), true);
                }
                // add the ioun stone modifier to the ioun slot count
                if (tokenblock[i][j] == 106) {
                    iouneactive += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                }
                // a bead token with an amount
                if (tokenblock[i][j] == 129) {
                    beadactive += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                }

            }

            // if it is the melee weapon set stats
            if (i == slotidlist.SLOTMELEEWEAPON.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMELEEWEAPON.ordinal());
            }
            // if it is the missile weapon set stats
            if (i == slotidlist.SLOTMISSILEWEAPON.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMISSILEWEAPON.ordinal());
            }
            // if it is the melee offhand set stats
            if (i == slotidlist.SLOTMELEEOFFHAND.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMELEEOFFHAND.ordinal());
            }
            // if it is the missile offhand set stats
            if (i == slotidlist.SLOTMISSILEOFFHAND.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMISSILEOFFHAND.ordinal());
            }
            // if it is chest armour set stats
            if (i == slotidlist.SLOTCHEST.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTCHEST.ordinal());
            }
            // if runestone 1 is used set magic weapons inv
            if (i == slotidlist.SLOTRUNESTONE1.ordinal()) {
                // Token numbers below zero are skipped for runestone rows.
                if (tokenblock[i][0] >= 0) {
                    localtokendb.RunestoneMagicWeapon(tokenblock[i][0]);
                }
            }
            // if runestone 2 is used set magic weapons inv
            if (i == slotidlist.SLOTRUNESTONE2.ordinal()) {
                if (tokenblock[i][0] >= 0) {
                    localtokendb.RunestoneMagicWeapon(tokenblock[i][0]);
                }
            }
            // if runestone 3 is used set magic weapons inv
            if (i == slotidlist.SLOTRUNESTONE3.ordinal()) {
                if (tokenblock[i][0] >= 0) {
                    localtokendb.RunestoneMagicWeapon(tokenblock[i][0]);
                }
            }

            //the rest of the slot modifying tokens, matched by name
            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Cranston's Helpful Hat")) {
                localtokendb.setslotactive(slotidlist.SLOTEYES2.ordinal(), true);
            }

            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Gear Golem Totem")) {
                localtokendb.setslotactive(slotidlist.SLOTWAIST2.ordinal(), true);
            }

            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Rune Giant Totem")) {
                localtokendb.setslotactive(slotidlist.SLOTMARK2.ordinal(), true);
            }

            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Mark of Enlightenment: St Wilton")) {
                localtokendb.setslotactive(slotidlist.SLOTHEAD2.ordinal(), true);
            }

            // The names are exact matches, and each lower numeral opens more slots. Only one tier
            // applies per row, but tiers in different rows add up because nothing here closes a
            // slot.
            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold V")) {
            localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold IV")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold III")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold II")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING2.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTSIDEKICK1.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold I")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING2.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING2.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTSIDEKICK1.ordinal(), true);
            }
            // Rows run in order, so a Safehold tier in a later row reopens the follower gear slot
            // that a Follower Fiend closed here.
            if (localtokendb.gettokenname(tokenblock[i][0]).startsWith("Follower Fiend")) {
                charmtokencount += 2;
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), false);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).startsWith("Follower Dragonkin")) {
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
                // Dragonkin adds one ioun slot on top of the code 106 modifiers.
                iouneactive++;
            } else if (localtokendb.gettokenname(tokenblock[i][0]).startsWith("Follower ")) {
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
            }

        }



        // each extra charm opens the next charm slot
        if (charmtokencount > 0) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM4.ordinal(), true);
        }
        if (charmtokencount > 1) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM5.ordinal(), true);
        }
        if (charmtokencount > 2) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM6.ordinal(), true);
        }
        if (charmtokencount > 3) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM7.ordinal(), true);
        }
        if (charmtokencount > 4) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM8.ordinal(), true);
        }
        if (charmtokencount > 5) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM9.ordinal(), true);
        }
        if (charmtokencount > 6) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM10.ordinal(), true);
        }

        // handle ioun and bead slots, and the short finger/ghost gold
        if (iouneactive < -1) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE4.ordinal(), false);
        }
        if (iouneactive < 0) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE5.ordinal(), false);
        }
        if (iouneactive > 0) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE6.ordinal(), true);
        }
        if (iouneactive > 1) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE7.ordinal(), true);
        }
        if (iouneactive > 2) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE8.ordinal(), true);
        }
        if (iouneactive > 3) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE9.ordinal(), true);
        }

        // Bead slots 4 to 8 open one per point of the summed code 129 modifiers. For example, a
        // total of 2 opens beads 4 and 5.
        if (beadactive > 0) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD4.ordinal(), true);
        }
        if (beadactive > 1) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD5.ordinal(), true);
        }
        if (beadactive > 2) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD6.ordinal(), true);
        }
        if (beadactive > 3) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD7.ordinal(), true);
        }
        if (beadactive > 4) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD8.ordinal(), true);
        }

        // first ghost gold closes every ring slot
        if (ghostgoldremove == 1) {
            localtokendb.setslotactive(slotidlist.SLOTLEFTRING.ordinal(), false);
            localtokendb.setslotactive(slotidlist.SLOTRIGHTRING.ordinal(), false);
            localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), false);
            localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), false);
        }
        // This only ever closes ring slots, so with both ghost gold and short finger present no
        // ring slot stays open.
        if (ghostgoldactive == 1) {
            if (ringrow != slotidlist.SLOTLEFTRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTLEFTRING.ordinal(), false);
            }
            if (ringrow != slotidlist.SLOTRIGHTRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTRIGHTRING.ordinal(), false);
            }
            if (ringrow != slotidlist.SLOTTHIRDRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), false);
            }
            if (ringrow != slotidlist.SLOTFORTHRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), false);
            }
        }

        // then ghostgear in slot
        if (localtokendb.tokenvalidbyslot(slotidlist.SLOTGHOSTGEAR.ordinal(), characterclassID,
                localtokendb.gettokenname(tokenblock[slotidlist.SLOTGHOSTGEAR.ordinal()][0]))) {
            localtokendb.setslotactive(slotidlist.SLOTGHOSTGEAR.ordinal(), true);
        } else {
            localtokendb.setslotactive(slotidlist.SLOTGHOSTGEAR.ordinal(), false);
        }

    }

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

    /**
     * Rebuilds the token-derived flags and counters from tokenblock. It needs localtokendb and
     * localCharBuild to be set before it is called. The resets run first so a second call does not
     * keep results from tokens that have since been removed.
     */
    void processspecialtokens() {

        hornofplenty = false;
        amuletofwonder = false;
        goldenappleoferis = false;
        ringofriches = false;
        iounsilvernugget = false;
        ioungoldnugget = false;
        iounplatinumnugget = false;
        charmtreasureboosting = false;
        charmofgoodfortune = false;
        beadofbounty = false;
        beadofgreed = false;
        beadofneed = false;
        amulettreasurefinding = false;
        platemailofattack = false;
        tankerdofhealth = false;
        canbesurprised = true;
        freeaction = false;
        psychicprotection = false;
        charmofaverice = false;
        mythiccoinofwealth = false;
        acversusranged = 0;
        retributiondamage = 0;
        sixlevelplayer = false;
        amuletofwonder2017 = false;
        amuletofwonder2018 = false;
        earcuffofinspiration = false;
        eldritchrunestone = false;
        eldritchrunestone2018 = false;
        charmshadowshot = false;
        tokenspecial = false;
        tokenspecial2018 = false;
        constructcritical = false;
        roguerangedsneakattack = false;
        polymorphaveragedamage = 0;
        // Counters are reset to their base values, not to 0, because the loop adds to them or
        // overrides them. The crit multiplier base is 2, rage count 1, spell casts 1 and sneak
        // attacks 1.
        missileweaponcritmultiplier = 2;
        monkrelic = false;
        roguelegendary = false;
        roguerelic = false;
        nightshadeweapon = false;
        nightshadeglovesenable = false;

        rogueseakattackbonus = 0;
        roguerangedsneakattackbonus = 0;

        paladinlayonhandsbonus = 0;

        barbarianragecount = 1;
        barbarianfurycount = 0;

        psychicusecount = 0;
        undeadcritical = false;
        rod7partsenabled = false;
        rangeranimalenable = false;
        castnomarkcount = 1;
        charmspellswapenable = false;
        spellstoringenable = false;

        ringofexpertiseenable = false;
        medallionofmagickenable = false;
        fighterrelicenable = false;
        fighterlegendaryenable = false;
        magemedallionenable = false;
        magelegendaryenable = false;
        clericrelicenable = false;
        clericlegendaryenable = false;
        crazeevokeramuletenable = false;
        madevokercharmenable = false;
        braceletcabal = false;
        glovescabal = false;
        charmcabal = false;
        cavadarteethcount = 0;

        skullcavadarenable = false;
        rodofthemeekenable = false;
        amuletofflawsightenable = false;
        medallionofkeennessebale = false;
        mediallionofsongbirdenable = false;
        pendantofsurgingenable = false;
        medallionofcharmedlifeenable = false;

        axedwarvishlords = false;
        iounstonemysticorb = false;

        sneakattacksperroom = 1;

        figurinepowerpanther = false;
        questorscharmenable = false;

        chaoscannonenable = false;

        mysticmissileenable = false;
        mysticmeleeenable = false;

        polyelementalenable = false;
        ringofthesavantenable = false;
        ringofwizardry = false;

        displacementprotection = false;

        jordspendantenabled = false;
        shieldmaidenbracersenabled = false;
        beadofthebearhugenabled = false;
        tyrsringsacreddamageenabled = false;

        vikingduck = false;
        tankardequipped = false;
        quickstrikeenable = false;
        dawnbootsofloreenable = false;

        libramoflooting = false;
        censerdivineaid = false;
        stsolaearcuffenable = false;
        stgubbringeneable = false;
        strayaringenable = false;
        ststurringenable = false;

        cravenscharm = false;

        markenlightenmentlorca = false;

        mythicpowerfateenable = false;
        mythicpowerjudgmentenable = false;
        mythicpowerdefianceenable = false;
        maxtokenrarity = 0;

        // The dd/MM/yyyy pattern has to match the literal parsed below. afterorigins becomes true
        // only when the current moment is strictly after local midnight at the start of that day.
        SimpleDateFormat lFormatter = new SimpleDateFormat("dd/MM/yyyy");
        Date lDateIntervalStart = null;
        try {
            lDateIntervalStart = lFormatter.parse("19/06/2018");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date lFinalDate = new Date();
        if(lFinalDate.after(lDateIntervalStart)) {
            afterorigins = true;
        }
        else {
            afterorigins = false;
        }

        int raritycomp = 0;

        // Scans slots 0 to 100, so tokenblock must have at least 101 rows, each with at least 11
        // columns: column 0 is the token number and columns 1 to 10 are ability codes. Name checks
        // below ignore getslotactive; only the ability-code checks further down require an active
        // slot.
        for (int slotcheck = 0; slotcheck < 101; slotcheck++) {
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Horn of Plenty")) {
                hornofplenty = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Amulet of Treasure Finding")) {
                amulettreasurefinding = true;
            }
            // contains, rather than equals, lets every variant named Amulet, Ring or Totem of
            // Wonder set the same flag.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Amulet of Wonder")) {
                amuletofwonder = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Wonder")) {
                amuletofwonder = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Totem of Wonder")) {
                amuletofwonder = true;
            }
            // The Eldritch Runestone sets constructcritical as well as its own flag.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Eldritch Runestone")) {
                eldritchrunestone = true;
                constructcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Special")) {
                tokenspecial = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Golden Apple of Eris")) {
                goldenappleoferis = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Good Fortune")) {
                charmofgoodfortune = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Silver Nugget")) {
                iounsilvernugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Gold Nugget")) {
                ioungoldnugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Platinum Nugget")) {
                iounplatinumnugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Bounty")) {
                beadofbounty = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Greed")) {
                beadofgreed = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Need")) {
                beadofneed = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of the Bear Hug")) {
                beadofthebearhugenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shield Maiden Bracers")) {
                shieldmaidenbracersenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Quick Strike")) {
                quickstrikeenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Dawn Boots of Lore")) {
                dawnbootsofloreenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Tyr's Ring of Sacred Wrath")) {
                tyrsringsacreddamageenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Treasure Boosting")) {
                charmtreasureboosting = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ring of Riches")) {
                ringofriches = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Silver Nugget")) {
                iounsilvernugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("6th Player Level Bonus")) {
                sixlevelplayer = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bracelets of the Cabal")) {
                braceletcabal = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Plate Armor of Attack")) {
                platemailofattack = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shoes of the Sneak")) {
                sneakattacksperroom = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Necklace of the Sneak")) {
                roguerelic = true;
                sneakattacksperroom = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Libram of Looting")) {
               libramoflooting = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Necklace of the Spirit Drake")) {
                monkrelic = true;
                // Psychic uses stack: the Spirit Drake necklace and the Dark Disciple's Shirt add
                // 1 each, and Benrow's necklace adds 2. Benrow's necklace plus the shirt gives 3.
                psychicusecount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Benrow's Elder Drake Necklace")) {
                monkrelic = true;
                psychicusecount+=2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Raphiel's Sneaky Necklace")) {
                roguelegendary = true;
                sneakattacksperroom = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bog's Medallion of Berserking")) {
                // These counts are assigned, not added. If both berserking medallions are present,
                // the one in the higher-numbered slot decides the counts. The same last-slot-wins
                // rule applies to the Holy Avenger bonus and to the polymorph token and damage.
                barbarianragecount = 3;
                barbarianfurycount = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Medallion of Furious Attack")) {
                barbarianragecount = 2;
                barbarianfurycount = 1;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shaman's Belt")) {
               // Records the token number of the polymorph item so it can be looked up later. The
               // average damage steps up by item: Shaman's Belt 9, Greater Necklace 10, Iktomi's
               // 11. The same three names also set polyelementalenable through separate contains
               // checks further down.
               polymorphtokennumber = tokenblock[slotcheck][0];
               polymorphaveragedamage = 9;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shaman's Greater Necklace")) {
                polymorphtokennumber = tokenblock[slotcheck][0];
                polymorphaveragedamage = 10;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Iktomi's Shaper Necklace")) {
                polymorphtokennumber = tokenblock[slotcheck][0];
                polymorphaveragedamage = 11;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("+2 Assassin's Crossbow")) {
                // The crossbow raises the missile crit multiplier from 2 to 3 in whatever slot it
                // appears.
                missileweaponcritmultiplier = 3;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Axe of the Dwarvish Kings")) {
                axedwarvishlords = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Dark Disciple's Shirt")) {
                psychicusecount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Boots of Backstabbing")) {
                // Sneak attack bonuses stack across items. Boots add 6 to melee and ranged, the
                // Assassin's Blade adds 3 to melee only, and the Cloak adds 2 to both. With all
                // three, melee is 11 and ranged is 8.
                rogueseakattackbonus+=6;
                roguerangedsneakattackbonus+=6;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("+1 Assassin's Blade")) {
                rogueseakattackbonus+=3;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Cloak of the Footpad")) {
                rogueseakattackbonus+=2;
                roguerangedsneakattackbonus+=2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Shadow Shot")) {
                charmshadowshot = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Gloves of the Cabal")) {
                glovescabal = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of the Cabal")) {
                charmcabal = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Charm of Spell Swapping")) {
                charmspellswapenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Charm of Spell Storing")) {
                // Each spell-storing charm or ring, Crown of Expertise and Bead of Celecia adds 1
                // to the base of 1. A storing charm plus the crown gives 3. Either storing token
                // also opens spell storing.
                charmspellswapenable = true;
                spellstoringenable = true;
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Spell Storing")) {
                charmspellswapenable = true;
                spellstoringenable = true;
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Wizardry")) {
                ringofwizardry = true;
               }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Crown of Expertise")) {
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Heart of Fafnir")) {
                spiritpetusesavailable++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Bead of Celecia")) {
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Amulet of the Tinkerer")) {
                constructcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Artificer's Bracelets")) {
                constructcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Final Repose")) {
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Earcuff of Inspiration")) {
                earcuffofinspiration = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Craven's Cursed Charm")) {
                cravenscharm = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Nightshade's +2 Short Sword")) {
                nightshadeweapon = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Nightshade's Grim Gloves")) {
                nightshadeglovesenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ralson's Pendant of the Elder Yew")) {
                rangeranimalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Lenses of Vital Insight")) {
                roguerangedsneakattack = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Lenses of Clear Sight")) {
                displacementprotection = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Censer of Divine Aid")) {
                censerdivineaid = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Nightshade's +2 Throwing Dagger (Thrown)")) {
                // The thrown dagger enables ranged sneak attack only when it sits in the missile
                // weapon slot. The same dagger in any other slot has no effect here.
                if(slotcheck == TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()) {
                    roguerangedsneakattack = true;
                }
            }
            // This contains check also matches "Viv's Amulet of Noble Might", so the legendary
            // amulet sets the relic flag here as well as both flags in the next block. The same
            // overlap happens with "Mage Medallion" inside "Ashenne's Arch-Mage Medallion" and
            // "Sacred Necklace" inside "Druegar's Sacred Necklace".
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Amulet of Noble Might")) {
                fighterrelicenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Viv's Amulet of Noble Might")) {
                fighterrelicenable = true;
                fighterlegendaryenable= true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mage Medallion")) {
                madevokercharmenable = true;
                magemedallionenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ashenne's Arch-Mage Medallion")) {
                madevokercharmenable = true;
                magemedallionenable = true;
                magelegendaryenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Sacred Necklace")) {
                clericrelicenable= true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Druegar's Sacred Necklace")) {
                clericrelicenable= true;
                clericlegendaryenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Shaman's Belt")) {
                polyelementalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Shaman's Greater Necklace")) {
                polyelementalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Iktomi's Shaper Necklace")) {
                polyelementalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Crazed Evoker's Amulet")) {
                crazeevokeramuletenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mad Evoker's Charm")) {
                madevokercharmenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Skull of Cavadar")) {
                skullcavadarenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("+4 Rod of the Meek")) {
                rodofthemeekenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Expertise")) {
                ringofexpertiseenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of the Savant")) {
                ringofthesavantenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Medallion of Magick")) {
                medallionofmagickenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Amulet of Flawsight")) {
                amuletofflawsightenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Medallion of Keenness")) {
                medallionofkeennessebale = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Necklace of the Songbird")) {
                mediallionofsongbirdenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Pendant of Surging")) {
                pendantofsurgingenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Medallion of Charmed Life")) {
                medallionofcharmedlifeenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Figurine of Power: Panther")) {
                figurinepowerpanther = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Questor's Charm of Luck")) {
                questorscharmenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Rod of Seven Parts (Voucher Monk)")) {
                rod7partsenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Rod of Seven Parts (Voucher)")) {
                rod7partsenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Lenses of Agility")) {
                // Lenses of Agility enable ranged sneak attack only when the missile weapon slot
                // holds a crossbow or a bow, as reported by the token database.
                if(localtokendb.getweapontcrossbow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())
                        || localtokendb.getweaponrangebow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                    roguerangedsneakattack = true;
                }
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bracers of Guided Strike")) {
                constructcritical = true;
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Guided Strike")) {
                constructcritical = true;
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Hat of Critical Thinking")) {
                constructcritical = true;
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Mystic Orb")) {
                iounstonemysticorb = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("+3 Holy Avenger")) {
                paladinlayonhandsbonus = 10;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ava's +5 Holy Avenger")) {
                paladinlayonhandsbonus = 15;
            }
            // Only one branch of this chain can fire, so the Viking Tankard Duck never sets
            // tankardequipped even though its name contains "Tankard". Any other name with
            // "Tankard" or "Mug" sets tankardequipped, including "Tankard of Health".
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Viking Tankard Duck")) {
                vikingduck = true;
            }
            else if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Tankard")) {
                tankardequipped = true;
            }
            else if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mug")) {
                tankardequipped = true;
            }

            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Chaos Cannon")) {
                chaoscannonenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mystic Staff")) {
                mysticmissileenable = true;
            }
            // Charm of Avarice also turns on the Ring of Riches, Horn of Plenty and Good Fortune
            // flags, whether or not those tokens are present.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Avarice")) {
                charmofaverice = true;
                ringofriches = true;
                hornofplenty= true;
                charmofgoodfortune = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Sola's Earcuff")) {
                stsolaearcuffenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Gubb's Surging Ring")) {
                stgubbringeneable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Raya's Radiant Ring")) {
                strayaringenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Stern's Righteous Ring")) {
                ststurringenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Mark of Enlightenment: St Lorca")) {
                markenlightenmentlorca = true;
            }
            // startsWith lets suffixed variants of the Mythic tokens match. Each matching slot
            // adds 8 to basespellbonustotal. Only names that also contain "(Power" enable the
            // mythic power.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).startsWith("Mythic Ioun Stone of Judgment")) {
                basespellbonustotal+=8;
                if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("(Power")) {
                    mythicpowerjudgmentenable = true;
                }
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).startsWith("Mythic Charm of Fate")) {
                if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("(Power")) {
                    mythicpowerfateenable = true;
                }
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).startsWith("Mythic Bead of Defiance")) {
                if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("(Power")) {
                    mythicpowerdefianceenable = true;
                }
            }

            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Mythic Coin of Wealth")) {
                mythiccoinofwealth = true;
            }

            // Ability codes are compared per column, and every check here also needs the slot to
            // be active. Several checks also need a specific modifier string on that column, such
            // as "Psychic" or "All".
            for(int i = 1; i <= 10; i++) {
                if (tokenblock[slotcheck][i] == 38 && localtokendb.getslotactive(slotcheck)) { //cant be surprised flag
                    canbesurprised = false;
                }
                if (tokenblock[slotcheck][i] == 118 && localtokendb.getslotactive(slotcheck)) { //hit incorporeal flag
                    hitincorporeal = true;
                }
                if (tokenblock[slotcheck][i] == 42 && localtokendb.getslotactive(slotcheck) && localtokendb.gettokenmodifierbynumber(tokenblock[slotcheck][0], i).equals("Psychic")) { //Psychic Protection
                    psychicprotection = true;
                }
                if (tokenblock[slotcheck][i] == 107 && localtokendb.getslotactive(slotcheck)) { //Cavadar Psychic Protection
                    psychicprotection = true;
                    cavadarteethcount++;
                    // The tooth count is capped, so nine code-107 columns leave cavadarteethcount
                    // at 7.
                    if(cavadarteethcount > 7) {
                        cavadarteethcount = 7;
                    }
                }
                if (tokenblock[slotcheck][i] == 40 && localtokendb.getslotactive(slotcheck) && localtokendb.gettokenmodifierbynumber(tokenblock[slotcheck][0], i).equals("All")) { //Impeding Effects Protection
                    freeaction = true;
                }
                if (tokenblock[slotcheck][i] == 74 && localtokendb.getslotactive(slotcheck)) { //Armor Class Versus Ranged Attacks
                    // Sums the modifiers of every active code-74 column. Two tokens with modifiers
                    // "2" and "3" give 5. Integer.parseInt throws NumberFormatException if a
                    // modifier is not a plain integer, which ends the whole method.
                    acversusranged += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotcheck][0], i));
                }
            }
            // Maps rarity text to a rank: special 4, ultra 3, rare 2, uncommon 1. Any other text
            // leaves raritycomp at the previous slot's value. Only the running maximum is kept, so
            // maxtokenrarity stays 0 when no slot has one of these four rarities.
            String tokenrarity = localtokendb.getrarity(tokenblock[slotcheck][0]);
            if (tokenrarity.equals("special")) {
                raritycomp = 4;
            }
            else if (tokenrarity.equals("ultra")) {
                raritycomp = 3;
            }
            else if (tokenrarity.equals("rare")) {
                raritycomp = 2;
            }
            else  if (tokenrarity.equals("uncommon")) {
                raritycomp = 1;
            }

            if(raritycomp > maxtokenrarity) {
                maxtokenrarity = raritycomp;
            }
        }
        // The Druid bonus is added once per call after the loop. retributiondamage was reset to 0
        // above, so it comes out at 3 for Druids.
        if(localCharBuild.characterclass.equals("Druid")) {
            retributiondamage+=3;
        }
        // Requires "Tankard of Health" in both off-hand slots. One tankard sets only
        // tankardequipped in the loop above. This check reads the slots directly after the loop,
        // so slot activity is not consulted.
        if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]).equals("Tankard of Health")
                &&
                localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).equals("Tankard of Health")) {
            tankerdofhealth = true;
        }

        // These two calls pass the results to the token database. They must run after the loop,
        // because the loop is where maxtokenrarity and shieldmaidenbracersenabled are set.
        localtokendb.setmaxrarity(maxtokenrarity);
        localtokendb.shieldmaidenbracersactivate(shieldmaidenbracersenabled);
    }

/**
 * Maps the exact class name in localCharBuild.characterclass to a classid ordinal for
 * processphysicalstats. Matching is case-sensitive with no trimming. A name that matches none of
 * the twelve strings falls back to the barbarian ordinal, and a null name throws
 * NullPointerException at the first equals.
 */
public int getClassID()
{
// Fallback for unknown names; the barbarian branch below sets the same value again.
int pointer = classid.BARBARIANCLASS.ordinal();

if (localCharBuild.characterclass.equals("Barbarian"))
{
pointer=classid.BARBARIANCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Bard"))
{
pointer=classid.BARDCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Cleric"))
{
pointer=classid.CLERICCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Druid"))
{
pointer=classid.DRUIDCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Dwarf Fighter"))
{
pointer=classid.DWARFFIGHTERCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Elf Wizard"))
{
pointer=classid.ELFWIZARDCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Fighter"))
{
pointer=classid.FIGHTERCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Monk"))
{
pointer=classid.MONKCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Paladin"))
{
pointer=classid.PALADINCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Ranger"))
{
pointer=classid.RANGERCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Rogue"))
{
pointer=classid.ROGUECLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Wizard"))
{
pointer=classid.WIZARDCLASS.ordinal();
}

return pointer;

}

  /**
   * Recomputes the stats from scratch on each call. Every entry that the token loop adds to is
   * first overwritten from the class table or by the sync copies, so two calls with the same
   * inputs give the same result. This holds only when the switch matches a case: a classid with no
   * case skips the load, and token bonuses then stack on whatever the array already held.
   * Preconditions are a pointer valid for localClassList, a level of 4 or 5, and tokenblock and
   * localtokendb set. Entries not named here, including the level, are left unchanged.
   */
  void processphysicalstats(int pointer)
  {
    //load the class base stats for the current level into the final stat block

    switch (localClassList[pointer]) {
      // Every case reads the same 16 positions from its own class table; only the table name
      // differs between cases, so a new stat has to be added to all twelve.
      case BARBARIANCLASS:
        // At level 5 the block offset is (5-4)*19 = 19, so a stat with ordinal 9 reads
        // barbclassstat[28], which is 38. At level 4 the same stat reads barbclassstat[9], which
        // is 28. A level of 3 gives a negative index and a level of 6 gives 38 or more; both throw
        // ArrayIndexOutOfBoundsException. Stat ordinals must also be under 19 to stay inside their
        // own level block.
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case BARDCLASS:
        //bard
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case CLERICCLASS:
        //cleric
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case DRUIDCLASS:
        //druid
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      // Reads dwarfclassstat, the table paired with the "Dwarf Fighter" name in getClassID.
      case DWARFFIGHTERCLASS:
        //dwarf fighter
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      // Reads elfclassstat, the table paired with the "Elf Wizard" name in getClassID.
      case ELFWIZARDCLASS:
        //elf wizard
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case FIGHTERCLASS:
        //fighter
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case MONKCLASS:
        //monk
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case PALADINCLASS:
        //paladin
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case RANGERCLASS:
        //ranger
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case ROGUECLASS:
        //rogue
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case WIZARDCLASS:
        //wizard
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
    }

    //SYNC FIELDS
    finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]=finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()];
    // Both strength copies start from the class base here, before any bonus, so the offhand rules
    // below can raise melee and ranged strength separately. Copying after the token loop would
    // make all three equal again and lose that split.
    finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]=finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()];
    //SYNC POLYMORPH WITH MELEE
    finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()];
    finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()]=finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()];
    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()]=finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()];
    //SYNC SPELL WITH RANGE
    finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()];
    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()]=finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()];
    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()]=finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()];

// Applied directly to all three strength values, so it is not subject to the slot and offhand
// rules below. The count is only read here and must be set before the call.
if (redoubtsetcount>2)
{
//add +2 strength for 3 or more redoubt set tokens
finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=2;
finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]+=2;
finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]+=2;
}

    //skip slots covered by an active plate mail of attack shield, and offhands of two-handed weapons
    //(the melee offhand still counts with shieldmaiden bracers)
    for (int slotid=0;slotid<101;slotid++)
    {
        // slotid covers 0 through 100, so tokenblock needs at least 101 rows. A slot for which
        // PlateMailOfAttackShieldActive returns true adds nothing, even when the slot is active.
        if (PlateMailOfAttackShieldActive(slotid)==false)
        {
            // Lets every slot through except the melee offhand when the melee weapon slot holds a
            // two-handed weapon and the bracers flag is off. Example: with a two-handed melee
            // weapon and bracers off, the melee offhand is skipped; with bracers on, it counts.
            if ((slotid != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) || !localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()) || shieldmaidenbracersenabled )
            {
                // Same rule for the missile offhand against the missile weapon slot, but with no
                // bracers exception.
                if ((slotid != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()) || !localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()))
                {
                    // Position 0 holds the token number, so modifier positions run 1 to 10. The
                    // code at each position picks the stat, and gettokenmodifierbynumber(token,
                    // position) supplies the amount.
                    for (int tokenpos = 1 ; tokenpos<11 ; tokenpos++)
                    {
                        // Codes handled here are 1 strength, 2 intelligence, 3 wisdom, 4
                        // constitution, 5 dexterity and 6 charisma; any other code adds nothing in
                        // this method. Each check also requires getslotactive(slotid), so an
                        // inactive slot contributes nothing. The codes are distinct, so one
                        // position feeds at most one stat.
                        if ((tokenblock[slotid][tokenpos] == 1) && (localtokendb.getslotactive(slotid)==true))
                        {
                            //-- STRENGTH ---------------------------------------------
                            if (slotid== TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())
                            {
                                // The melee offhand raises base and melee strength but never
                                // ranged strength. The modifier text must parse as a decimal int.
                                // A negative value lowers the stat, and text that does not parse
                                // throws NumberFormatException, leaving finalstatblock partly
                                // updated.
                                finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                            }
                            else if (slotid== TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())
                            {
                                //only add to base strength when the ranged offhand is not the same token as the melee offhand
                                if (tokenblock[slotid][0]!=tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0])
                                {
                                    // Example: the same token number sits in both offhands,
                                    // neither offhand is skipped, and the modifier is +1. Base
                                    // strength rises by 1 once, from the melee offhand, while
                                    // melee and ranged strength each rise by 1.
                                    finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                }
                                //ranged strength
                                finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                            }
                            else
                            {
                                // Any other slot raises all three strength values by the same
                                // amount.
                                finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                            }
                        }
                        //            --INTELLIGENCE / WISDOM -----
                        if (tokenblock[slotid][tokenpos] == 2  && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        if (tokenblock[slotid][tokenpos] == 3 && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        //--DEXTERITY---
                        if (tokenblock[slotid][tokenpos] == 5 && (localtokendb.getslotactive(slotid)==true))
                        {
                            // Code 5 is dexterity and code 4 is constitution, so the codes do not
                            // follow the order of these blocks.
                            finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        //--CONSTITUTION---
                        if (tokenblock[slotid][tokenpos] == 4 && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        //--CHARISMA---
                        if (tokenblock[slotid][tokenpos] == 6 && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                    }
                }
            }
        }
    }

  }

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
                                // match). At j = 10 there is no next column, so no bonus applies.
                                // The bonus is scaled by charmcount, so no charms
                                // means no bonus.
                                if(j < 10 && tokenblock[i][j+1] == 117 && localtokendb.getslotactive(i)){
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
            for (int j = 1; j <= 10; j++) {
                 if(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][j] == 0 && localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) && localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()) && (!PlateMailOfAttackShieldActive(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()))) {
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

    /**
     * Adds hit and damage adjustments into finalstatblock in place, in this fixed order: ability
     * modifiers, per-slot token fields, named-item and set bonuses, class bonuses, flat item
     * bonuses, the meek cap, per-slot average damage, crit ranges, and finally
     * processMainRangeDamageType. localtokendb, localCharBuild and the static tokenblock and
     * damagebonusstats must be set before the call. A modifier text that is not an integer makes
     * Integer.parseInt throw NumberFormatException, which leaves finalstatblock only partly
     * updated.
     */
    void processhitdamagestats(){
        
       // Every ability-based adjustment below follows score / modconstant - challenge. A score of
       // 10 contributes 0, 18 contributes +4 and 6 contributes -2.
       final byte modconstant = 2;
       final byte challenge = 5;
       // ranged, magic and deflect are reused scratch values. After the ability section they all
       // hold the melee strength result, not what their names suggest, and the token loop does not
       // read them.
       int ranged = 0;
       int magic = 0;
       int deflect = 0;
                
        //mystic missile token feature.
        if (mysticmissileenable){
            ranged = finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()];
            magic = finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()];
            // Float division before the cast makes the result truncate toward zero instead of
            // flooring. Wisdom 9 gives 4.5 - 5 = -0.5, which becomes 0, and 16 gives 8 - 5 = 3.
            // The non-mystic branch divides as integers, so odd scores below 10 come out one
            // higher here than there: 9 gives 0 here and -1 there. Even scores agree in both
            // branches.
            ranged = (int) ((float) ranged/modconstant - challenge);
            magic = (int) ((float) magic/modconstant - challenge);
            deflect = finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()];
            deflect = (int) ((float) deflect/modconstant - challenge);
        
            //technically, the max of these two is what gets used for tohit
            ranged = Math.max(ranged, magic);
            // Missile to-hit takes the larger of the wisdom and intelligence results, while spell
            // to-hit takes the dexterity result. With wisdom 16, intelligence 12 and dexterity 14
            // that is +3 to missile and +2 to spell.
            finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + ranged;
            finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + deflect;            
        }else{
            
            //basic hit calculation for now.
            ranged = finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()];
            // Both operands are integers, so the division truncates before the subtraction.
            // Dexterity 15 gives 15/2 = 7, then 7 - 5 = +2. Dexterity 9 gives 4 - 5 = -1. The same
            // value is added to both missile and spell to-hit.
            ranged = ranged/modconstant - challenge;
        
            finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + ranged;
            finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + ranged;
        }
                
        //melee and polymorph hit/damage use the melee strength.
            
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        // Melee strength feeds four stats with identical values: melee to-hit, melee damage,
        // polymorph to-hit and polymorph damage. The division is integer, so strength 17 gives 8 -
        // 5 = +3 to each.
        ranged = finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()];
        magic = finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()];
        deflect = finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()];
        ranged = ranged/modconstant - challenge;
        magic = magic/modconstant - challenge;
        deflect = deflect/modconstant - challenge;
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + ranged;
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] =  finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + magic;
        finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + deflect;
        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] =  finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + deflect; 
        
        //reset the ranged throwable bool
        rangedthrownweapon = false;

        //reset the damage bonuses
        for (int i = 0; i < 10; i++) {
                // The two damage-bonus layers are cleared on every call because every later step
                // only adds to them, so damagebonusstats must already hold at least 2 rows of 10.
                // finalstatblock is not cleared anywhere in this method, and every step below adds
                // to it in place. It must be rebuilt from base values before each call, or every
                // bonus is counted again: calling twice on the same block doubles each token
                // modifier.
                damagebonusstats[0][i] = 0;
                damagebonusstats[1][i] = 0;
            }
        
        // Rows 0 to 100 of tokenblock are scanned, so it needs at least 101 rows. Each row holds
        // the token number in column 0 and ten field codes in columns 1 to 10. The modifier for
        // field j is read with the same j from gettokenmodifierbynumber.
        for (int k = 0; k < 101; k++) {
            
            // A slot contributes nothing at all when validtokenstats rejects the token number in
            // column 0, or when PlateMailOfAttackShieldActive reports true for the slot. The
            // slot-active check is made separately for each field code further in.
            if (validtokenstats(tokenblock[k][0]) && !PlateMailOfAttackShieldActive(k)) {
            //begin looping through the columns
                
                for (int j = 1; j <= 10; j++) {
                //there are 10 fields per token.  We process them in sequence.
                    if ((tokenblock[k][j] == 7) && (localtokendb.getslotactive(k)) && (k != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())) {
                        // Field code 7 adds its modifier to melee and polymorph to-hit, but never
                        // from the melee offhand slot. Column 4 is checked first. A 15 there
                        // requires a one-handed melee weapon and an 18 requires a two-handed one;
                        // if the weapon does not match, the modifier is dropped. The property and
                        // 37 rules below apply only when column 4 holds neither value.
                        if (tokenblock[k][4] == 15){
                            if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                            }                             
                        }else{
                            if ((tokenblock[k][4] == 18)) {
                                if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                }
                            }else{
                                // A 33 in column 1, 2 or 3 marks the token as property-bound. Each
                                // property test below is a separate if, not an else chain. A token
                                // naming two properties that both match the equipped weapon adds
                                // its modifier once per match, and a token whose properties match
                                // nothing adds nothing.
                                if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                    //property-bound modifiers only apply if the weapon matches the property
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                        // Property matches test the weapon in the melee weapon
                                        // slot, not the slot holding the token. A property-bound
                                        // token worn in any active slot therefore follows whatever
                                        // is equipped as the melee weapon.
                                        if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    // Wood and Metal are matched only in property texts 2 and 3.
                                    // Thrall, Iron, Dirk and Rare are matched only in text 1, and
                                    // the other names in any of texts 1 to 3. A name sitting in a
                                    // position that is not checked is ignored, so the position of
                                    // a property name in the token data matters.
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                        if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                   
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall"))) {
                                        if (localtokendb.getweaponthrall(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron"))) {
                                        if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    // this is the mark of an axebound item. 
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")))) {
                                        if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk"))) {
                                        if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                        if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                        if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                        if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                        if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                        if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                        if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                        if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                        // Mystic-tagged modifiers depend only on the two mystic
                                        // flags, not on any property of the equipped weapon.
                                        if (mysticmeleeenable || mysticmissileenable){
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                        if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare"))) {
                                        if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                } else {
                                    //37-marked modifiers do not stack with a magic weapon
                                    if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                        // With no 37 in column 2 or 3, the modifier applies
                                        // whenever the slot is active.
                                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    } else {
                                        if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                }
                            }
                        }
                    }
                        
                    // Field code 8 adds to melee and polymorph damage and passes the same value to
                    // sortdamagetype with code 8. Unlike code 7, it has no melee-offhand
                    // exclusion, so an active offhand token adds melee damage here.
                    if (tokenblock[k][j] == 8) {
                        if ((localtokendb.getslotactive(k))) {
                            // For damage, the one-handed gate checks for 15 in column 4 or 2, and
                            // the two-handed gate checks for 18 in column 4, 3 or 2. The to-hit
                            // gates above look at column 4 only, so the same token can be gated
                            // differently for damage and for to-hit.
                            if ((tokenblock[k][4] != 15) && (tokenblock[k][2] != 15)) {
                                if ((tokenblock[k][4] != 18) && (tokenblock[k][3] != 18) && (tokenblock[k][2] != 18)) {
                                    if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                        
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                            if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                            if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall")))) {
                                            if (localtokendb.getweaponthrall(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron")))) {
                                            if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        // this is the mark of an axebound item. 
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")))) {
                                            if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk")))) {
                                            if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                            if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                            if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                            if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                            if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                            if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                            if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                            if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                            if (mysticmeleeenable || mysticmissileenable){
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                            if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare")))) {
                                            if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                    } else {
                                        //37-marked modifiers do not stack with a magic weapon
                                        if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                            finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                            finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        } else {
                                            if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                    }
                                } else {

                                    // Reached when an 18 was found in the gating columns. The
                                    // modifier counts only while the melee weapon is two-handed,
                                    // and is dropped otherwise.
                                    if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));

                                    }
                                }

                            } else {
                                // Reached when a 15 was found in column 4 or 2. The modifier
                                // counts only while the melee weapon is one-handed.
                                if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                }
                            }

                        }
                    }
                      
                    if (tokenblock[k][j] == 9) {    
                        // Field code 9 adds to missile and spell to-hit, and both offhand slots
                        // are excluded. In column 4, a 16 requires a one-handed missile weapon and
                        // a 19 a two-handed one.
                        if ((localtokendb.getslotactive(k)) && ((k != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()))&& ((k != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()))) {
                            if (tokenblock[k][4] == 16) {

                                if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));

                                }

                            } else {
                                if (tokenblock[k][4] == 19) {
                                    if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    }
                                    
                                } else {
                                    if (tokenblock[k][4] != 19) {
                                        // Property-bound missile to-hit: Wood and Metal matches
                                        // add to both missile and spell to-hit. Every later
                                        // property match in this block adds to missile to-hit
                                        // only.
                                        if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                            
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                                if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }

                                            }
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                                if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall"))) {
                                                if (localtokendb.getweaponthrall(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                          
                                                }
                                            }
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron"))) {
                                                if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                                
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")))) {
                                                if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                    
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk")))) {
                                                if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                    
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                                if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                                if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                                if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                                if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                                if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                                if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                                if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                                if (mysticmeleeenable || mysticmissileenable){
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                                if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare")))) {
                                                if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            
                                            // Crossbow and Bow are matched only in property texts
                                            // 2 and 3, and Sling only in text 1. These three names
                                            // are checked only in the missile blocks.
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Crossbow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Crossbow")))) {
                                                if (localtokendb.getweapontcrossbow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Bow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Bow")))) {
                                                if (localtokendb.getweaponrangebow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Sling")))) {
                                                if (localtokendb.getweaponsling(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                        } else {
                                            //37-marked modifiers do not stack with a magic weapon
                                            if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                                finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            } else {
                                                // For missile to-hit, the magic-weapon check reads
                                                // the missile weapon slot.
                                                if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                        }
                                    } else {

                                        if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));

                                        }
                                    }
                                }
                            }
                        }
                    }
                      
                     
                    if (tokenblock[k][j] == 10) {
                        // Field code 10 adds to missile damage and passes code 10 to
                        // sortdamagetype. Only the missile offhand is excluded here, so an active
                        // melee offhand token with this code still adds missile damage. A 16 in
                        // column 4 requires a one-handed missile weapon.
                        if ((localtokendb.getslotactive(k)) && (k != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())) {
                            if (tokenblock[k][4] == 16) {

                                if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                }

                            } else {
                                if ((tokenblock[k][4] != 19) && (tokenblock[k][3] != 19) && (tokenblock[k][2] != 19) && (j > 8 || tokenblock[k][j + 2] != 19)) {
                                    
                                    if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                            if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }

                                        }
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                            if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall")))) {
                                            if (localtokendb.getweaponthrall(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron")))) {
                                            if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")))) {
                                            if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk")))) {
                                            if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                            if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                            if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                            if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                            if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                            if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                            if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                            if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                            if (mysticmeleeenable || mysticmissileenable){
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                            if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare")))) {
                                            if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Crossbow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Crossbow")))) {
                                            if (localtokendb.getweapontcrossbow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Bow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Bow")))) {
                                            if (localtokendb.getweaponrangebow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Sling")))) {
                                            if (localtokendb.getweaponsling(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                    
                                    } else {
                                        //37-marked modifiers do not stack with a magic weapon
                                        if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                            finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                        } else {
                                            if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                            }
                                        }
                                    }
                                } else {
                                    // Reached when a 19 was found in the gating columns. The
                                    // modifier then counts only with a two-handed missile weapon,
                                    // and is dropped otherwise.
                                    if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));

                                    }

                                }
                            } 
                        }

                    }
                    
                    //thrown weapons add the ranged strength bonus to missile damage.
                    if (tokenblock[k][j] == 22) {
                        // Only active slots other than the two offhands count for the
                        // thrown-weapon bonus.
                        if ((localtokendb.getslotactive(k)) && (k != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) && (k != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())) {
                            // Ranged strength minus 10, halved in float, then truncated toward
                            // zero. Strength 15 gives 2.5 and adds 2, and strength 7 gives -1.5
                            // and adds -1. The bonus is added once per field holding code 22, so a
                            // token with two such fields adds it twice.
                            finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + (int)((float) (finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]-10)/2);
                            // This flag is cleared before the token loop on every call, so it is
                            // true only when the current block holds a counted code 22.
                            rangedthrownweapon = true;
                        }
                    }
                    // Codes 112, 111, 44 and 114 add directly to polymorph to-hit, polymorph
                    // damage, spell damage and spell to-hit. They have no slot-active check and no
                    // weapon check, so they count even from a slot that getslotactive reports
                    // inactive.
                    if (tokenblock[k][j] == 112) {
                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                    // Code 128 also has no slot-active check. It adds the raw dexterity score, not
                    // the score/2 - 5 result. Dexterity 14 adds 10 and dexterity 8 adds 8, and a
                    // score below 0 would pass through unchanged.
                    if (tokenblock[k][j] == 128) {
                        //dexterity added to missile damage, capped at 10
                        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Math.min(10, finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]);
                    }
                    if (tokenblock[k][j] == 111) {
                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                    if (tokenblock[k][j] == 44) {
                        finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                    if (tokenblock[k][j] == 114) {
                        finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                }
                //end of the columns
                
                if ((k == TDSlotConstants1.slotidlist.SLOTRUNESTONE1.ordinal()) || (k == TDSlotConstants1.slotidlist.SLOTRUNESTONE2.ordinal()) || (k == TDSlotConstants1.slotidlist.SLOTRUNESTONE3.ordinal())) {
                    if (!localtokendb.gettokenname(tokenblock[k][0]).equals("Valkyrie Runestone")){
                        if (!localtokendb.gettokenname(tokenblock[k][0]).equals("Surtr Runestone")){
                        }
                    }
                }
            }
            
        }

        
        
        //for the book of benrow - check both weapons if missiles.
        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]).contains("(Benrow)")) {
                // Both missile slots must hold a token whose name contains "(Benrow)"; one such
                // item alone adds nothing. The pair adds +7 missile damage and +7 to layer 1 of
                // the sacred damage bonus only, leaving layer 0 unchanged.
                if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("(Benrow)")) {
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 7;
                    damagebonusstats[1][DamageTypes.SACREDDAMAGETYPE.ordinal()] += 7;                
                }
            }
            // The horn is matched by its exact name, unlike the substring matches used elsewhere.
            // Its +2 to melee and polymorph to-hit needs a one-handed melee weapon.
            if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]).equals("Brawler's Horn")) {
                if(localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())){
                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += 2;
                }
            }
        
        
        //now we'll check single item setbonuses
        
            //now, there is a lot of complexity to optimize around the set bonuses. 
            //Ultimately, we only apply the bonuses if these items are active.

            if (mightsetcount >= 4) {
                // Might set: 4 pieces give +2 and 5 or more give +4 to melee and polymorph damage;
                // 3 or fewer give nothing.
                if (mightsetcount >= 5) {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 4;
                } else {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 2;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 2;
                }
            }

            // Strictly greater than 2, so the viper strike bonus starts at 3 pieces.
            if (viperstrikesetcount > 2) {
                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] += 2;
            }
        
            // Also starts at 3 pieces. The poison bonus goes into both damage-bonus layers, unlike
            // the Benrow bonus.
            if (snakepriestsetcount > 2) {
                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += 1;
                damagebonusstats[1][DamageTypes.POISONDAMAGETYPE.ordinal()] += 1;
                damagebonusstats[0][DamageTypes.POISONDAMAGETYPE.ordinal()] += 1;
            }        
        
        
            if (censerdivineaid || amuletofwonder) {
                // Censer divine aid contributes 1 and the amulet of wonder 3, so both together
                // give 4. The incense slot's token name decides where the amount goes, tested in
                // the order "of Power", "of Might", "of Magi", "of Focus". Only the first match
                // applies, and a name containing none of them adds nothing.
                int cenertoapply = censerdivineaid ? 1 : 0;
                if (amuletofwonder) {
                    cenertoapply += 3;
                }
                if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Power")) {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += cenertoapply;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += cenertoapply;
                } else {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Might")) {
                        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += cenertoapply;
                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += cenertoapply;
                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += cenertoapply;
                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += cenertoapply;
                    } else {
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Magi")) {
                            finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += cenertoapply;
                            finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += cenertoapply;
                        } else {
                            if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Focus")) {
                                finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += cenertoapply;
                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += cenertoapply;
                            }
                        }

                    }
                }
            }

        
        
        // Class bonuses in this block are skipped when the build has no class. Class names are
        // compared exactly. "Fighter" does not match "Dwarf Fighter" and "Wizard" does not match
        // "Elf Wizard", so each of those gets only the bonuses under its own name.
        characterclass = localCharBuild.characterclass;
        if (characterclass == null) {
            //do nothing;
        }else{
            
          
            // The Druid and Elf Wizard bonuses use reportlevel() and start at level 5. The Ranger
            // step below reads the level stat from finalstatblock instead and requires exactly 5.
            if (reportlevel()> 4 &&(localCharBuild.characterclass.equals("Druid"))){
              finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 5; 
            }
            if (reportlevel()> 4 &&(localCharBuild.characterclass.equals("Elf Wizard"))) {
                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += 3;
            }
            if (localCharBuild.characterclass.equals("Ranger")) {
                // Ranger missile damage is +4 at level exactly 5 and +2 at any other level. The +1
                // missile to-hit applies at every level.
                if (finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] == 5) {
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 4;
                } else {
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 2;
                }
                finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] += 1;
                
                // Scans the melee weapon and the melee offhand for code 7. If several columns hold
                // it, the last one wins, and a slot without it leaves 0.
                int twohandedmedhit = 0;
                int twohandedofthit = 0; 
                for (int j = 1; j <= 10; j++) {
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][j] == 7) {
                        twohandedmedhit = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][j] == 7) {
                        twohandedofthit = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0], j));
                    }
                }
                    // rangertwomeleeweaponmod is static and written only when the main-hand value
                    // is positive; otherwise it keeps whatever an earlier call left. Main hand +3
                    // with offhand +1 gives 2. Main hand +3 with no code 7 in the offhand gives 3.
                    if (twohandedmedhit > 0) {
                        rangertwomeleeweaponmod = twohandedmedhit - twohandedofthit;
                    }
            }
                        
            if (localCharBuild.characterclass.equals("Barbarian")) {
                //barbarians get bonus if two-handing.
                if (this.localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())){
                    // The Barbarian two-handed bonus raises melee damage only; polymorph damage is
                    // unchanged.
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 4;
                }

                
            }
                        
            if (localCharBuild.characterclass.equals("Fighter")) {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 1;
            }
                        
            // The Wizard bonus raises spell and polymorph damage but not melee or missile damage.
            if (localCharBuild.characterclass.equals("Wizard")) {
                    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += 1;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 1;
            }
                      
            if (localCharBuild.characterclass.equals("Monk")) {
                int twohanded = 0;
                int twoh = 0;
                int twhm = 0; 
                int twom = 0;
                // Monk pairs read code 7 from the melee weapon and melee offhand, and code 9 from
                // the missile weapon and missile offhand. In each slot the last matching column
                // wins, and a slot without the code leaves 0.
                for (int j = 1; j <= 10; j++) {
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][j] == 7) {
                        twom = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][j] == 7) {
                        twhm = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][j] == 9) {
                        twoh = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][j] == 9) {
                        twohanded = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0], j));
                    }
                }
                // Both monk mods are static and are written only when the main weapon's value is
                // positive, otherwise they keep earlier values. A missile main-hand value of +4
                // with an offhand value of +2 gives monktworangeweaponmod 2.
                if (twoh > 0) {
                    monktworangeweaponmod = twoh - twohanded;
                }
                if (twom > 0) {
                    monktwomeleeweaponmod = twom - twhm;
                }
            }
        }
            
                
                // The eldritch set gives one less than the piece count to each of the four damage
                // stats. 3 pieces give +2 each, and 1 piece gives nothing.
                if (eldrichsetcount > 1) {
                    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                }
                 
        
                // The special token adds 4 to all four damage stats and 4 to both sacred
                // damage-bonus layers.
                if(this.tokenspecial){
                    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 4;
                    damagebonusstats[1][DamageTypes.SACREDDAMAGETYPE.ordinal()] += 4;
                    damagebonusstats[0][DamageTypes.SACREDDAMAGETYPE.ordinal()] += 4;
                }
                // This cap only lowers values: melee and polymorph to-hit and damage above 10
                // become 10. Missile and spell stats are never touched. It runs after every bonus
                // above it, so melee damage 14 ends at 10. The Dwarf Fighter to-hit bonus is added
                // later, though, and can take melee to-hit past 10 again.
                if(this.rodofthemeekenable){
                    if (finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = 10;
                    }
                    if (finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = 10;
                    }
                    if (finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = 10;
                    }
                    if (finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = 10;
                    }
                }
                
                //average hit                
                String mhavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0]);
                // The token numbers of the four weapon slots are recorded on every call; before
                // the first call they stay at -1.
                mainhandtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0];
                // Average damage is looked up by token name. An empty result leaves 0; otherwise
                // it is parsed as a float and rounded to the nearest int, so "6.5" gives 7 and
                // "6.4" gives 6. Text that is not a number makes Float.parseFloat throw.
                if (localtokendb.getaveragedamage(mhavg).length()>0){
                    mainhandaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(mhavg)));
                }else{
                    mainhandaveragedamage = 0;
                }
                //average hit
                String ohavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]);
                offhandtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0];
                if (localtokendb.getaveragedamage(ohavg).length()>0){
                    offhandaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(ohavg)));
                }else{
                    offhandaveragedamage = 0;
                }
                //average Rgd hit
                String rghavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]);
                rangedtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0];
                if (localtokendb.getaveragedamage(rghavg).length()>0){
                    rangedaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(rghavg)));
                }else{
                    rangedaveragedamage = 0;
                }
                //average Rgd offhand hit
                String roghavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]);
                rangedoffhandtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0];
                if (localtokendb.getaveragedamage(roghavg).length()>0){
                    rangedoffhandaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(roghavg)));
                }else{
                    rangedoffhandaveragedamage = 0;
                }
                
                //add crit mechanics here.
                mainhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0]);
                // Each crit value is reloaded from getCriticalRange on every call, and every
                // adjustment only ever lowers it ("if above N, set N"). The result is therefore
                // the smallest cap that applies, whatever order the caps run in. A base of 20 with
                // the rogue legendary drops to 17, and a later cap of 19 leaves it at 17.
                if ((monkrelic) && (mainhandcritrange > 19)){
                    mainhandcritrange = 19;
                }
                if ((roguelegendary) && (mainhandcritrange > 17)){
                    mainhandcritrange = 17;
                }
                if ((roguerelic) && (mainhandcritrange > 19)){
                    mainhandcritrange = 19;
                }
                
                
                // Offhand melee crit is lowered only by the monk relic here and by the eldritch
                // runestone later. The rogue items and the medallion never touch it.
                offhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]);
                if ((this.monkrelic) && (offhandcritrange > 19)) {
                    offhandcritrange = 19;
                }
                
                // The medallion caps main-hand crit at 19 only when the melee weapon is one-handed
                // and the melee offhand token name contains "Shield".
                if (this.medallionofkeennessebale){
                    if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())){
                        //check shields for a shield.
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]).contains("Shield")){
                            if (mainhandcritrange > 19) {mainhandcritrange = 19;}
                        }
                    }
                }
                
                // The rogue, medallion, cleric and fighter caps below change only the main ranged
                // value. The ranged offhand value is lowered only by the monk pair rules and the
                // eldritch runestone.
                rangedhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]);
                rangedoffhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]);
                //shields!
                if (this.medallionofkeennessebale){                        
                        //check shields for a shield.
                        if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())){
                        // Same medallion rule for the ranged side: the missile weapon must be
                        // one-handed and the missile offhand name must contain "Shield".
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("Shield")){
                            if (rangedhandcritrange > 19) {rangedhandcritrange = 19;}
                        }
                    }
                }
                // Unlike the rogue caps on the melee main hand, the rogue caps on the ranged slot
                // also need roguerangedsneakattack.
                if ((roguelegendary) && (rangedhandcritrange > 17) && (roguerangedsneakattack)){
                    rangedhandcritrange = 17;
                }
                if ((roguerelic) && (rangedhandcritrange > 19) && (roguerangedsneakattack)){
                    rangedhandcritrange = 19;
                }
                
                // Cleared on every call so that a dual-ranged pairing from an earlier build is not
                // carried over. Only a matching Benrow or Shuriken pair below sets it true.
                monkdualranged = false;
                //dual monk hacks!
                if (localCharBuild.characterclass.equals("Monk")) {
                    // A Benrow pair in both missile slots caps both ranged values at 19 without
                    // needing the relic. A Shuriken pair, below, caps them only when monkrelic is
                    // set. Either pair marks monkdualranged.
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]).contains("(Benrow)")) {
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("(Benrow)")) {
                            monkdualranged = true;
                            if (rangedhandcritrange > 19) {
                                rangedhandcritrange = 19;
                            }
                            if (rangedoffhandcritrange > 19) {
                                rangedoffhandcritrange = 19;
                            }
                        }
                    }
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]).contains("Shuriken")) {
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("Shuriken")) {
                            monkdualranged = true;
                            if ((monkrelic) && (rangedhandcritrange > 19)) {
                                rangedhandcritrange = 19;
                            }
                            if ((monkrelic) && (rangedoffhandcritrange > 19)) {
                                rangedoffhandcritrange = 19;
                            }
                        }
                    }
                }                
                
                //handle dwarf fighter
                if (localCharBuild.characterclass.equals("Dwarf Fighter")) {
                    // Dwarf Fighter gets +1 melee to-hit, or +3 with axedwarvishlords. It is added
                    // after the meek cap, so the cap does not bound it.
                    if(this.axedwarvishlords){
                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 2;   
                    }
                  finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 1;
                }
                //handle crit range on cleric
                if ((localCharBuild.characterclass.equals("Cleric")) && (rod7partsenabled)){
                    // A Cleric with the rod caps main-hand and ranged crit at 18. Both offhand
                    // values are left as they are.
                    if (mainhandcritrange > 18){
                        mainhandcritrange = 18;
                    }
                    if (rangedhandcritrange > 18){
                        rangedhandcritrange = 18;
                    }
                }                
                //handle crit range on fighter
                if ((localCharBuild.characterclass.equals("Fighter")) && (fighterlegendaryenable)){
                    // The fighter legendary caps main-hand and ranged crit at 19. The exact class
                    // match means a Dwarf Fighter does not get it.
                    if (mainhandcritrange > 19){
                        mainhandcritrange = 19;
                    }
                    if (rangedhandcritrange > 19){
                        rangedhandcritrange = 19;
                    }
                }
                // The runestone caps all four crit values at 19, including both offhands.
                if (eldritchrunestone){
                    if (mainhandcritrange > 19){
                        mainhandcritrange = 19;
                    }
                    if (rangedhandcritrange > 19){
                        rangedhandcritrange = 19;
                    }
                    if (offhandcritrange > 19){
                        offhandcritrange = 19;
                    }
                    if (rangedoffhandcritrange > 19){
                        rangedoffhandcritrange = 19;
                    }
                    
                }
                // Runs last so that it sees this call's final stats, average damages, token
                // numbers and crit ranges.
                processMainRangeDamageType();
    }

    /**
     * For every entry 1-9 in the slot's row that equals the selected code, the value is added to
     * damagebonusstats under that entry's damage-type text. The code is 105 by default, 51 for
     * retribution 8 and 132 for 78. The row is 1 for retribution 10, 2 for 78 and 0 otherwise. So
     * 10 pairs code 105 with row 1, and 8 pairs code 51 with row 0. Text matching none of the
     * listed types adds nothing, and two matching entries add the amount twice.
     */
    void sortdamagetype(int retribution,int slotincurrentslotblock, int tokenincurrentslotid, int damagenumber1) {
        int modifier;
        modifier=105;
        if (retribution==8){
            modifier=51;
        }if (retribution==78){
            modifier=132;
        }
        // The bound is exclusive, so entry 10 is not checked here, while the other scans run
        // through 10.
        for (int slotincurrenttokenid = 1; slotincurrenttokenid< 10; slotincurrenttokenid++) {
            if (tokenblock[slotincurrentslotblock][slotincurrenttokenid]==modifier){
               //get token modifier to check string
                String damagetype = localtokendb.gettokenmodifierbynumber(tokenincurrentslotid, slotincurrenttokenid);
                if (damagetype.equals("Cold")){
                    if (retribution==10){
                    damagebonusstats[1][DamageTypes.COLDDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.COLDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.COLDDAMAGETYPE.ordinal()] += damagenumber1;
                    }}
                else           if (damagetype.equals("Fire")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.FIREDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.FIREDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.FIREDAMAGETYPE.ordinal()] += damagenumber1;
                    }}
                else           if (damagetype.equals("Acid")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.ACIDDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.ACIDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.ACIDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }
                else           if (damagetype.equals("Shock")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.SHOCKDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.SHOCKDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.SHOCKDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }
                else           if (damagetype.equals("Sonic")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.SONICDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.SONICDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.SONICDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Poison")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.POISONDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.POISONDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.POISONDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Sacred")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.SACREDDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.SACREDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.SACREDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Darkrift")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.DARKRIFTDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.DARKRIFTDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.DARKRIFTDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Force")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.FORCEDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.FORCEDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.FORCEDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Eldritch")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.ELDRITCHDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.ELDRITCHDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.ELDRITCHDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }

            }
        }


    }

    /**
     * The type starts as physical, and the last code-105 entry on the missile weapon decides it.
     * Any text other than Cold or Fire sets it back to physical, so a later entry overrides an
     * earlier Cold or Fire.
     */
    void processMainRangeDamageType() {
        mainrangedamagetype = DamageTypes.PHYSICALDAMAGETYPE.ordinal();
        for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
            if (tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][slotincurrenttokenid] == 105) {
                if (localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0],slotincurrenttokenid).equals("Cold")){
                    mainrangedamagetype=DamageTypes.COLDDAMAGETYPE.ordinal();
                }
                else     if (localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0],slotincurrenttokenid).equals("Fire")){
                    mainrangedamagetype=DamageTypes.FIREDAMAGETYPE.ordinal();
                }
                else {
                    mainrangedamagetype=DamageTypes.PHYSICALDAMAGETYPE.ordinal();
                 }

            }
        }

    }

    void processhitpointstats() {

        // Each level adds (CON/2 truncated, minus 5) HP. The cast truncates toward zero. CON 14 at
        // level 5 gives (7-5)*5 = +10, and CON 9 at level 5 gives (4-5)*5 = -5. Because this adds
        // rather than assigns, base HP must already be in the array, and each further call adds
        // again.
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + ((int) (finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()] / 2.0) - 5) * finalstatblock[TDStatList.TDLEVELSTAT.ordinal()];
        int tempcavadar=0;
        int skullcavadar=0;
        int charmnumber=0;
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            // Slots for which PlateMailOfAttackShieldActive returns true add no code-14 or
            // charm-scaled HP. They are still checked by name below for the shirt, skull, charm
            // count and teeth.
            if (PlateMailOfAttackShieldActive(slotincurrentslotblock)==false){
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 14 && localtokendb.getslotactive(slotincurrentslotblock) ) {
                    // This tests entry 1 of the row, not the current entry. When a token's first
                    // modifier code is 119, its code-14 HP counts only if getarmorcommonuncommon
                    // for the chest slot is true.
                    if (tokenblock[slotincurrentslotblock][1] == 119) {
                        if (localtokendb.getarmorcommonuncommon(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal())) {
                            // Integer.parseInt throws NumberFormatException if the modifier text
                            // is not a whole number.
                            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                        }
                    } else {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                    }
                }
                //FIND HP BONUS SCALED BY NUMBER OF CHARMS
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid]==116&& localtokendb.getslotactive(slotincurrentslotblock)==true){
                    // The bonus is multiplied by charmnumber as counted so far. Only charm slots
                    // earlier in the scan are included, and this slot's own charm is counted only
                    // after its token loop ends. Moving the charm count above this loop would
                    // change the result.
                    if (slotincurrenttokenid < 10 && tokenblock[slotincurrentslotblock][slotincurrenttokenid+1]==117&&localtokendb.getslotactive(slotincurrentslotblock)==true){
                        if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid+1).equals("HitPoints")){
                            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]  = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid))*charmnumber;
                        }


                    }

                }


            }
            }
            // The shirt gives +1 HP per empty charm slot (name "None"). Charms 1-3 are always
            // checked, and charms 4-8 only when active. For example, charms 1-2 filled, 3 empty, 4
            // active and empty, and 5-8 inactive gives +2.
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Shirt of Simplicity")){
                if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()][0]) .equals("None")){
                    finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                }
                if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal()][0]) .equals("None")){
                    finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                }
                if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()][0]) .equals("None")){
                    finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                    }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }


            }

            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Semi-Lich Skull")){
                skullcavadar=1;
            }
            // Any slot whose ordinal lies from SLOTCHARM1 to SLOTCHARM8 counts as a charm slot.
            // Charms 1-3 count when not "None", and later ones also need the slot to be active.
            if (slotincurrentslotblock>= TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()&&slotincurrentslotblock<= TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal())

            {

                if (slotincurrentslotblock> TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()){
                    if (localtokendb.getslotactive(slotincurrentslotblock)&&localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("None")==false){
                        charmnumber++;
                    }
                }
                else     if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("None")==false){
                    charmnumber++;
                }
            }

            // Only the highest tooth number is kept, so teeth (2) and (5) give 5, not 7.
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (1)")&& tempcavadar < 1) {
                tempcavadar = 1;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (2)")&& tempcavadar < 2) {
                tempcavadar = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (3)")&& tempcavadar < 3) {
                tempcavadar = 3;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (4)")&& tempcavadar < 4) {
                tempcavadar = 4;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (5)")&& tempcavadar < 5) {
                tempcavadar = 5;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (6)")&& tempcavadar < 6) {
                tempcavadar = 6;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (7)")&& tempcavadar < 7) {
                tempcavadar = 7;
            }

        }
        // cavadarteethcount is not reset here. tempcavadar, the highest tooth number found in this
        // pass (0 to 7), is added onto whatever the field already held, and the total is then
        // capped at 7.
        cavadarteethcount=cavadarteethcount+tempcavadar;
        if (cavadarteethcount>7)
        {
            cavadarteethcount=7;
        }
        if (skullcavadar==1){
            // The skull adds this pass's tempcavadar, not the capped cavadarteethcount. For
            // example, Tooth (4) and Tooth (6) worn with the skull give +6 HP.
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]+=tempcavadar;

        }

        // This comes after the cap, so when the flag is set the count always ends at exactly 7,
        // whatever teeth were found.
        if (skullcavadarenable){
            cavadarteethcount=7;
        }

        // This needs exactly one charm; none, or two or more, gives nothing.
        if (medallionofcharmedlifeenable&&charmnumber==1) {
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
        }

        // Sea raider HP rises in steps: 2-3 pieces give +1, 4-5 give +2, 6-7 give +3, 8-9 give +4,
        // 10-11 give +5 and 12 or more give +6. A single piece gives nothing.
        if (searaidersetcount>0) {
            if (searaidersetcount > 11) {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 6;
            } else if (searaidersetcount > 9) {

                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 5;
            } else if (searaidersetcount > 7) {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 4;
            } else if (searaidersetcount > 5) {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 3;
            } else if (searaidersetcount > 3) {

                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 2;
            } else if (searaidersetcount > 1) {

                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
            }

        }

        // Two pieces give +4, and three or more give +6.
        if (arcanumsetcount>1){
            if (arcanumsetcount>2){
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +6;
            }
            else {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +4;
            }
        }
        if (tankerdofhealth){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +3;
        }
        // Two or more pieces give +5.
        if (luckysetcount>1){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +5;
        }
        // Three or more pieces give +5.
        if (redoubtsetcount>2){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +5;
        }
        // Two or more pieces give +2.
        if (lorcasetcount>1){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +2;
        }
    }

    /**
     * Code-115 values are added onto regeneration, which is not reset here, so repeated calls
     * accumulate. Slots excluded by PlateMailOfAttackShieldActive are skipped, as for HP.
     */
    void processregenerationstats() {

        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            if (PlateMailOfAttackShieldActive(slotincurrentslotblock)==false){
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 115 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    regeneration = regeneration + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                }
            }
        }
        }
        // Three or more templar pieces give +3.
        if (templarsetcount>2){
            regeneration=regeneration+3;
        }

    }

    /**
     * Row 2 is cleared first because sortdamagetype(78) only adds into it; without this, a second
     * run would double the per-type retribution. retributiondamage is not cleared here and adds
     * onto its previous value.
     */
    void processretributionstats() {
        for (int slotincurrenttokenid = 0; slotincurrenttokenid < 10; slotincurrenttokenid++) {
            //set retribution to 0
            damagebonusstats[2][slotincurrenttokenid] = 0;
        }
        // This scan does not consult PlateMailOfAttackShieldActive.
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                // A code-78 entry holds the retribution amount. When the next entry is 132, the
                // same amount is also sorted by damage type into row 2. sortdamagetype scans the
                // whole slot for 132 entries, so it adds once per such entry.
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 78 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    retributiondamage = retributiondamage + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                    if (slotincurrenttokenid < 10 && tokenblock[slotincurrentslotblock][slotincurrenttokenid+1] == 132&& localtokendb.getslotactive(slotincurrentslotblock)){
                        localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid);
                        int tokenid = tokenblock[slotincurrentslotblock][0];
                        int damagenumber=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenid, slotincurrenttokenid));
                        sortdamagetype(78,slotincurrentslotblock,tokenid,damagenumber);
                        }
                }
            }
        }
    }

    /**
     * All flags are reset, then set from code-123 entries by their target text; other text is
     * ignored. criticalAny is set only by the named bracers or bead, or by the rod case below.
     */
    void processCriticalstats() {
        criticalConstruct=false;
        criticalUndead=false;
        criticalAny=false;
        criticalElemental=false;
        criticalPlant=false;
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 123 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Construct")){
                        criticalConstruct=true;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Plant")){
                        criticalPlant=true;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Elemental")){
                        criticalElemental=true;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Undead")){
                        criticalUndead=true;
                    }
                }   }
            // Either token sets every critical flag, including criticalAny.
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Bracers of Guided Strike")||localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Bead of Guided Strike")){
                criticalConstruct=true;
                criticalPlant=true;
                criticalElemental=true;
                criticalUndead=true;
                criticalAny=true;
            }
        }
        // A Cleric or Monk with rod7partsenabled gets every critical flag. For other classes the
        // rod flag has no effect here.
        if (characterclass.equals("Cleric")){if (rod7partsenabled){
            criticalConstruct=true;
            criticalPlant=true;
            criticalElemental=true;
            criticalUndead=true;
            criticalAny=true;

        }

        }
        if (characterclass.equals("Monk")){if (rod7partsenabled){
            criticalConstruct=true;
            criticalPlant=true;
            criticalElemental=true;
            criticalUndead=true;
            criticalAny=true;
        }

        }}

    /**
     * The flag is reset, then set only by a code-121 entry whose text is "Possession".
     */
    void processImmunities(){
        immunepossession=false;
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 121 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Possession")) {
                        immunepossession=true;
                    }
                }   }
        }
    }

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
                                this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()] = this.finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()] + 1;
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

    public String statsemailbody2()
    {
        String tablestyle = "table, th, td {\r\n"+
                "border: 1px solid black;\r\n" +
                "border-collapse:\r\n" +
                "}\r\n" +
                "th, td {\r\n" +
                "padding: 5px;\r\n" +
                "text-align: center;\r\n" +
                "}\r\n";

        // Lines end in CRLF throughout, the line ending that mail message text uses.
        emailheader = "<!DOCTYPE html\r\n" +
                "<html>\r\n" +
                "\r\n" +
                "<head>\r\n" +
                "<style>" +
                tablestyle +
                "</style>\r\n" +
                "</head>\r\n" +
                "<body>\r\n" ;
        // Both body and emailheader now hold the page head plus the title line; the tables and
        // footer are appended to body at the end, so this must come first.
        body = emailheader = emailheader + String.format(Locale.ENGLISH, "<h2>%s : %s - Lvl %d</h2>\r\n", reportname(), reportclass(), reportlevel());

        // melee and missile columns side by side: totals, then per damage type
        emailhittable = "<table style=\"width:100%\">\r\n" +
                        "<tr>\r\n" +
                        "<th colspan=\"4\">Melee</th>\r\n" +
                        "<th colspan=\"4\">Missile</th>\r\n" +
                        "</tr>\r\n" ;
        emailhittable = emailhittable + String.format("<tr>\r\n" +
                        "<th>Type</th>\r\n" +
                        "<th>To Hit</th>\r\n" +
                        "<th>Damage</th>\r\n" +
                        "<th>AC</th>\r\n" +
                        "<th>Type</th>\r\n" +
                        "<th>To Hit</th>\r\n" +
                        "<th>Damage</th>\r\n" +
                        "<th>AC</th>\r\n" +
                        "</tr>");

        // Argument order follows the columns: melee to-hit, damage, AC, then the same three for
        // missile.
        emailhittable = emailhittable + String.format(Locale.ENGLISH,
                        "<th>Total</th>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<th>Total</th>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "</tr>\r\n" ,
                        reportmeleeattack(), reportmeleedamage(), reportmeleeac(),
                        reportmissileattack(), reportmissiledamage(), reportmissileac());

        // In each damage-type row, first argument 0 fills the melee column and 1 fills the missile
        // column; only the Damage cells carry a value.
        emailhittable = emailhittable + String.format(Locale.ENGLISH,
                        "<th>Cold</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Cold</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.COLDDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.COLDDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Fire</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Fire</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.FIREDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.FIREDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Acid</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Acid</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.ACIDDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.ACIDDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Shock</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Shock</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.SHOCKDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.SHOCKDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Sonic</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Sonic</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.SONICDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.SONICDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Poison</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Poison</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.POISONDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.POISONDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Eldritch</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Eldritch</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.ELDRITCHDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.ELDRITCHDAMAGETYPE.ordinal()) );
        emailhittable = emailhittable + "</table>\r\n";

        // The five numbers fill the first five of the eight header columns; the three flag cells
        // below complete the row.
        emailhittable = emailhittable +
                "<table style=\"width:100%\">\r\n" +
                "<tr>\r\n" +
                "<th>Monster</th>\r\n" +
                "<th colspan=\"3\">Saving Throw</th>\r\n" +
                "<th colspan=\"4\">Special Ability</th>\r\n" +
                "</tr>\r\n" +

                "<tr>\r\n" +
                "<th>Missile AC</th>\r\n" +
                "<th>Fort</th>\r\n" +
                "<th>Reflex</th>\r\n" +
                "<th>Will</th>\r\n" +
                "<th>Retrib</th>\r\n" +
                "<th>Surprise</th>\r\n" +
                "<th>Free Action</th>\r\n" +
                "<th>Psychic Prot</th>\r\n" +
                "</tr>\r\n" +
                String.format(Locale.ENGLISH,
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n",
                reportacvsranged(), reportfortitude(), reportreflex(),
                reportwill(), reportretribution());
        // This test is inverted compared with the two after it: the Surprise cell shows Yes only
        // when the character cannot be surprised.
        emailhittable = emailhittable + ((reportCanBeSurprised() == true) ? "<td> </td>\r\n" : "<td>Yes</td>\r\n" );
        emailhittable = emailhittable + ((reportFreeAction() == false) ? "<td> </td>\r\n" : "<td>Yes</td>\r\n" );
        // This cell also closes the row that was opened for the numeric cells.
        emailhittable = emailhittable + ((reportpsychicprotection() == true) ? "<td>Yes</td>\r\n</tr>\r\n" : "<td> </td>\r\n</tr>\r\n" );
        emailhittable = emailhittable + "</table>\r\n" ;

        emailhittable = emailhittable + "<table style=\"width:100%\">\r\n" +
                "<tr>\r\n" +
                "<th colspan=\"4\">Exit Room</th>\r\n" +
                "</tr>\r\n" +
                "<tr>\r\n" +
                "<th>Charm Avarice</th>\r\n" +
                "<th>Horn Plenty</th>\r\n" +
                "<th>Ring Riches</th>\r\n" +
                "<th>Charm Good Fortune</th>\r\n" +
                "</tr>\r\n";
        // the Charm of Avarice covers all the other exit-room items
        if (reportCharmAverice() == true)
        {
            // When the Charm of Avarice is held, the other three cells show Yes-COA whatever their
            // own flags are, and all four are shaded green.
            emailhittable = emailhittable + "<td style=\"background-color:#93E35B\">Yes</td>\r\n" +
                    "<td style=\"background-color:#93E35B\">Yes-COA</td>\r\n" +
                    "<td style=\"background-color:#93E35B\">Yes-COA</td>\r\n" +
                    "<td style=\"background-color:#93E35B\">Yes-COA</td>\r\n" +
                    "</tr>\r\n" ;
        } else {
        // The blank Avarice cell keeps the remaining three cells under their own headers.
        emailhittable = emailhittable + "<td> </td>\r\n";
        emailhittable = emailhittable + ((reportHOP() == false) ? "<td> </td>\r\n" : "<td style=\"background-color:#FEEE96\">Yes</td>\r\n" );
        emailhittable = emailhittable + ((reportRoR() == false) ? "<td> </td>\r\n" : "<td style=\"background-color:#FEEE96\">Yes</td>\r\n" );
        // The row is closed in both outcomes, so the table stays balanced either way.
        emailhittable = emailhittable + ((reportCoGF() == false) ? "<td> </td>\r\n</tr>\r\n" : "<td style=\"background-color:#FEEE96\">Yes</td>\r\n</tr>\r\n" );
        }

        emailhittable = emailhittable + "</table>\r\n" +
                "<table style=\"width:70%\">\r\n" +
                "<tr>\r\n" +
                "<th style=\"text-align:right\">Slot</th>\r\n" +
                "<th style=\"text-align:left\">Token</th>\r\n" +
                "</tr>\r\n" ;

        // one row per slot with the first token in it
        for (int loop=0; loop < 101; loop++)
        {
            // There is no Locale here, but only %s conversions are used, so the default locale
            // does not change the output.
            emailhittable = emailhittable + String.format("<td style=\"text-align:right\">%s</td>\r\n" +
                            "<td style=\"text-align:left\">%s</td>\r\n" +
                            "</tr>\r\n",
                    StatBlockgetSlotName(loop), localtokendb.gettokenname(tokenblock[loop][0]));
        }
        emailhittable = emailhittable + "</table>\r\n";

        emailfooter ="\r\n" + "</body>\r\n" +
                "</html>" ;

        // The order of the appends sets the page order: the header and title, then all tables,
        // then the closing tags.
        body = body + emailhittable;
        body=body + emailfooter;

        return body;
    }

    /**
     * Plain-text version. The filename is printed as given on its own line under the title.
     */
    public String statsemailbody(String filename)
    {
        body = String.format(Locale.ENGLISH,"%s : %s - Lvl %d\n\n", reportname(), reportclass(), reportlevel()) ;

        body = body + String.format(Locale.ENGLISH, "%s\n", filename) ;

        // %3d pads each value to at least three characters so the rows line up, for example 7
        // becomes "  7". Values wider than three characters are printed in full and push the rest
        // of the line right.
        body = body + String.format(Locale.ENGLISH, "Stats   Str: %3d   Int: %3d   Wis: %3d\n",
                reportstrength(), reportintelligence(), reportwisdom());

        body = body + String.format(Locale.ENGLISH, "Stats   Dex: %3d   Con: %3d   Chr: %3d\n",
                reportdexterity(), reportconstitution(), reportcharisma());

        body = body + String.format(Locale.ENGLISH, "Stats   HP: %3d \n\n",
                reporthitpoints());

        body = body + String.format(Locale.ENGLISH, "Melee   Att: %3d   Dam: %3d   AC: %3d\n",
                reportmeleeattack(), reportmeleedamage(), reportmeleeac());

        body = body + String.format(Locale.ENGLISH,"Missile Att: %3d   Dam: %3d   AC: %3d\n\n",
                reportmissileattack(), reportmissiledamage(), reportmissileac());

        body = body + String.format(Locale.ENGLISH,"Fort: %3d   Ref: %3d   Will: %3d\n\n",
                reportfortitude(), reportreflex(), reportwill());

        // As in the HTML table, holding Avarice reports all four exit-room items as Yes without
        // checking their own flags.
        if (reportCharmAverice() == true)
        {
            body = body + String.format(Locale.ENGLISH,"CoA: Yes   HoP: Yes   RoR: Yes   CoGF: Yes\n\n");
        } else {
            if (reportHOP() == true) {
                body = body + String.format(Locale.ENGLISH,"CoA: No    HoP: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"CoA: No    HoP: No    ");
            }
            if (reportRoR() == true) {
                body = body + String.format(Locale.ENGLISH,"RoR: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"RoR: No    ");
            }
            if (reportCoGF() == true) {
                body = body + String.format(Locale.ENGLISH,"CoGF: Yes\n\n");
            } else {
                body = body + String.format(Locale.ENGLISH,"CoGF: No\n\n");
            }
        }

        if (reportpsychicprotection() == true)
        {
            body = body + String.format(Locale.ENGLISH, "Psych: Yes   ");
        } else {
            body = body + String.format(Locale.ENGLISH, "Psych: No    ");
        }

        if (reportCanBeSurprised() == true)
        {
            body = body + String.format(Locale.ENGLISH,"Surprise: Can be \n");
        } else {
            body = body + String.format(Locale.ENGLISH,"Surprise: Cannot \n");
        }
        if (reportFreeAction() == true)
        {
            body = body + String.format(Locale.ENGLISH,"Free action: Yes \n\n");
        } else {
            body = body + String.format(Locale.ENGLISH,"Free Action: No  \n\n");
        }

        for (int loop=0; loop < 101; loop++)
        {
            // %-20s and %-30s left-justify and pad, but they never truncate, so a name over 20
            // characters shifts the token column on that line.
            body = body + String.format("%-20s \t %-30s\n",
                    StatBlockgetSlotName(loop), localtokendb.gettokenname(tokenblock[loop][0]));
        }
        return body;
    }

    /**
     * Paragraph-only HTML version. It leaves out the ability scores, hit points, and the psychic,
     * surprise and free-action lines that statsemailbody has.
     */
    public String statsemailHTMLbody( )
    {
        body = String.format(Locale.ENGLISH,"<p>%s : %s - Lvl %d</p>", reportname(), reportclass(), reportlevel()) ;
        body = body + String.format(Locale.ENGLISH,"<p> </p>");
        // Runs of spaces collapse when HTML is rendered, so the %3d padding does not line up the
        // values the way it does in the plain text.
        body = body + String.format(Locale.ENGLISH,"<p>Melee   Att: %3d   Dam: %3d   AC: %3d</p>",
                reportmeleeattack(), reportmeleedamage(), reportmeleeac());
        body = body + String.format(Locale.ENGLISH,"<p>Missile Att: %3d   Dam: %3d   AC: %3d</p>",
                reportmissileattack(), reportmissiledamage(), reportmissileac());
        body = body + String.format(Locale.ENGLISH,"<p> </p>");
        body = body + String.format(Locale.ENGLISH,"<p>Fort: %3d   Ref: %3d   Will: %3d</p>",
                reportfortitude(), reportreflex(), reportwill());
        body = body + String.format(Locale.ENGLISH,"<p> </p>");

        if (reportCharmAverice() == true)
        {
            body = body + String.format(Locale.ENGLISH,"<p>CoA: Yes   HoP: Yes   RoR: Yes   CoGF: Yes </p>");
            body = body + String.format(Locale.ENGLISH,"<p> </p>");
        } else {
            if (reportHOP() == true) {
                body = body + String.format(Locale.ENGLISH,"<p>CoA: No    HoP: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"<p>CoA: No    HoP: No    ");
            }
            if (reportRoR() == true) {
                body = body + String.format(Locale.ENGLISH,"RoR: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"RoR: No    ");
            }
            if (reportCoGF() == true) {
                body = body + String.format(Locale.ENGLISH,"CoGF: Yes </p>");
            } else {
                body = body + String.format(Locale.ENGLISH,"CoGF: No </p>");
            }
        // Together with the blank paragraph in the Avarice branch, this ensures that one blank
        // paragraph follows the exit-room line in both cases.
        body = body + String.format(Locale.ENGLISH,"<p> </p>");
        }

        for (int loop=0; loop < 101; loop++)
        {
            body = body + String.format("<p>%-20s <t> %-30s</p>",
                    StatBlockgetSlotName(loop), localtokendb.gettokenname(tokenblock[loop][0]));
        }
        return body;
    }

    // Returns the display name of the slot at the given index.
    String StatBlockgetSlotName(int slotnum){
        // slotnum must be from 0 to the constant count minus one. Anything else throws
        // ArrayIndexOutOfBoundsException before a label is chosen. Entries of this array are never
        // null, so the switch cannot fail on them.
        switch (localSlotList[slotnum] ){
            case SLOTHEAD: return("Head");
            case SLOTHEAD2: return("Head 2");
            case SLOTEYES: return("Eyes");
            case SLOTEYES2: return("Eyes 2");
            case SLOTLEFTEAR: return("Left Ear");
            case SLOTRIGHTEAR: return("Right Ear");
            case SLOTNECK: return("Neck");
            case SLOTNECK2: return("Neck 2");
            // A label need not match its constant's name, as here and on the next line. Callers
            // see only the label.
            case SLOTCHEST: return("Armor");
            case SLOTARM: return("Wrists");
            case SLOTWAIST2: return("Waist 2");
            case SLOTHANDS: return("Hands");
            case SLOTBACK: return("Back");
            case SLOTBACK2: return("Back2");
            case SLOTLEFTRING: return("Left Ring");
            case SLOTRIGHTRING: return("Right Ring");
            case SLOTTHIRDRING: return("Third Ring");
            case SLOTFORTHRING: return("Fourth Ring");
            case SLOTWAIST: return("Waist");
            case SLOTLEGS: return("Legs");
            case SLOTSHIN: return("Shin");
            case SLOTMARK1: return("Mark 1");
            case SLOTMARK2: return("Mark 2");
            case SLOTBEAD1: return("Beads 1");
            case SLOTBEAD2: return("Beads 2");
            case SLOTBEAD3: return("Beads 3");
            case SLOTBEAD4: return("Beads 4");
            case SLOTBEAD5: return("Beads 5");
            case SLOTBEAD6: return("Beads 6");
            case SLOTBEAD7: return("Beads 7");
            case SLOTBEAD8: return("Beads 8");
            case SLOTGT2018: return("GT 2018 Medallion");
            case SLOTSHIRT: return("Shirt");
            case SLOTBOOTS: return("Boots");
            case SLOTCHARM1: return("Charm 1");
            case SLOTCHARM2: return("Charm 2");
            case SLOTCHARM3: return("Charm 3");
            case SLOTCHARM4: return("Charm 4");
            case SLOTCHARM5: return("Charm 5");
            case SLOTCHARM6: return("Charm 6");
            case SLOTCHARM7: return("Charm 7");
            case SLOTCHARM8: return("Charm 8");
            case SLOTIOUNE1: return("Ioun 1");
            case SLOTIOUNE2: return("Ioun 2");
            case SLOTIOUNE3: return("Ioun 3");
            case SLOTIOUNE4: return("Ioun 4");
            case SLOTIOUNE5: return("Ioun 5");
            case SLOTIOUNE6: return("Ioun 6");
            case SLOTIOUNE7: return("Ioun 7");
            case SLOTMELEEWEAPON: return("Melee Weapon");
            case SLOTMELEEOFFHAND: return("Melee Offhand");
            case SLOTMISSILEWEAPON: return("Missile Weapon");
            case SLOTMISSILEOFFHAND: return("Missile Offhand");
            case SLOTGHOST: return("Ghost");
            case SLOTGHOSTGEAR: return("Ghost Gear");
            case SLOTFIGURINE1: return("Figurine 1");
            case SLOTFIGURINE2: return("Figurine 2");
            case SLOTFIGURINE3: return("Figurine 3");
            case SLOTSPIRITPET: return("Spirit Pet");
            case SLOTUNDERLING: return("Underling1");
            case SLOTUNDERLING2: return("Underling2");
            case SLOTHIRELING: return("Hireling1");
            case SLOTHIRELING2: return("Hireling2");
            case SLOTFOLLOWER: return("Follower");
            case SLOTFOLLOWERGEAR: return("Follower Gear");
            case SLOTSIDEKICK1: return("Sidekick1");
            case SLOTSPECIAL01: return("Special 1");
            case SLOTSPECIAL02: return("Special 2");
            case SLOTSPECIAL03: return("Special 3");
            case SLOTSPECIAL04: return("Special 4");
            case SLOTSPECIAL05: return("Special 5");
            case SLOTSPECIAL06: return("Special 6");
            case SLOTSPECIAL07: return("Special 7");
            case SLOTSPECIAL08: return("Special 8");
            case SLOTSPECIAL09: return("Special 9");
            case SLOTSPECIAL10: return("Special 10");
            case SLOTSPECIAL11: return("Special 11");
            case SLOTSPECIAL12: return("Special 12");
            case SLOTSPECIAL13: return("Special 13");
            case SLOTSPECIAL14: return("Special 14");
            case SLOTSPECIAL15: return("Special 15");
            case SLOTSPECIAL16: return("Special 16");
            case SLOTSPECIAL17: return("Special 17");
            case SLOTSPECIAL18: return("Special 18");
            case SLOTSPECIAL19: return("Special 19");
            case SLOTSPECIAL20: return("Special 20");
            case SLOTSPECIAL21: return("Special 21");
            case SLOTSPECIAL22: return("Special 22");
            case SLOTSPECIAL23: return("Special 23");
            case SLOTSPECIAL24: return("Special 24");
            case SLOTSPECIAL25: return("Special 25");
            case SLOTSPECIAL26: return("Special 26");
            case SLOTSPECIAL27: return("Special 27");
            case SLOTSPECIAL28: return("Special 28");
            case SLOTSPECIAL29: return("Special 29");
            case SLOTSPECIAL30: return("Special 30");
            case SLOTRUNESTONE1: return("Runestone 1");
            case SLOTRUNESTONE2: return("Runestone 2");
            case SLOTRUNESTONE3: return("Runestone 3");
            case SLOTINCENSE: return("Incense");
            case SLOTMISC01: return("Misc 1");
            case SLOTMISC02: return("Misc 2");
            case SLOTMISC03: return("Misc 3");
            case SLOTMISC04: return("Misc 4");
            case SLOTMISC05: return("Misc 5");
            case SLOTMISC06: return("Misc 6");
            case SLOTMISC07: return("Misc 7");
            case SLOTMISC08: return("Misc 8");
            case SLOTMISC09: return("Misc 9");
            case SLOTMISC10: return("Misc 10");
            // Any constant without its own case above gets "None". A constant added to the enum
            // shows as "None" until a case is written for it.
            default: return("None");

        }
    }

    public int reportacvsranged(){return acversusranged;}

    public boolean reportTrapSoulImmunity(){return false;}

    public int reportUndeadResistance(){return 0;}

    public int reportConstructResistance() {return 0;}
}
