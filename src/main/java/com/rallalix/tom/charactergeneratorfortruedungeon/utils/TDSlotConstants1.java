/*
 * Holds shared integer codes and an enum for the character generator: weapon damage types, feature
 * codes grouped by purpose, equipment slot identifiers, per-group slot lengths, effect counts,
 * rarity levels and mythic powers. Nothing here computes anything; other classes compare or index
 * with these values, so a value's meaning is set by its users, and changing a value or reordering
 * the enum changes what every user sees. PartyCardBlock, for example, keeps slotidlist.values()
 * and uses ten damage-type columns, matching EFFECTTOTAL.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * All members are static, so they are read through the class name without an instance.
 */
public class TDSlotConstants1 {

    // specifically defined constants
    public static final int WEAPONDAMAGETYPEELSE = 0;
    /**
     * Damage type codes form the contiguous range 0 to 4, so they can index an array of five
     * entries, with ELSE taking 0.
     */
    public static final int WEAPONDAMAGETYPEBLUNT = 1;
    public static final int WEAPONDAMAGETYPEPIERCE = 2;
    public static final int WEAPONDAMAGETYPESLASH = 3;
    public static final int WEAPONDAMAGETYPESPELL = 4;

    // constants for team features table

    // skill / roll check
    public static final int FEATUREINTELLIGENCEBONUS = 2;
    /**
     * Feature codes are neither sorted nor contiguous, and the groups below follow purpose rather
     * than value, so a new code must be checked against every group, and the same number already
     * appears under more than one name.
     */
    public static final int FEATURESTRENGTHBONUS = 1;
    // spell to hit
    public static final int FEATUREWISDOMBONUS = 3;
    // armor class
    public static final int FEATUREARMORCLASSBONUS = 0;
    /**
     * The armor class code 0 and the ability bonus codes 1 to 6 together fill 0 to 6 without gaps.
     */
    public static final int FEATURECHARISMABONUS = 6;
    public static final int FEATUREDEXTERITYBONUS = 5;
    public static final int FEATRUECONSTITUTIONBONUS = 4;
    public static final int FEATURESTRENGTHRANGED = 22;

    // minimum required
    public static final int FEATUREMININTELLIGENCE = 24;
    /**
     * Minimum requirement codes run 23 to 28, one per ability, just after the ranged strength code
     * 22.
     */
    public static final int FEATUREMINSTRENGTH = 23;
    public static final int FEATUREMINWISDOM = 25;
    public static final int FEATUREMINCONSTITUTION = 26;
    public static final int FEATUREMINDEXTERITY = 27;
    public static final int FEATUREMINCHARISMA = 28;

    /**
     * Codes in this group are not contiguous: 29 to 31 and 33, then 94, 119 and 120.
     */
    public static final int FEATURENOSHIELD = 29;
    public static final int FEATURENORINGS = 30;
    public static final int FEATURENOCHARMS = 31;
    public static final int FEATUREWRISTSINUSE = 94;
    public static final int FEATURENOOTHERRINGS = 120;
    public static final int FEATURENORAREAMOR = 119;
    public static final int FEATUREMATERIALHELP = 33;


    // class effected
    public static final int FEATURESTACEXCLUSION = 34;
    public static final int FEATURELEVELINCREASE = 35;
    public static final int FEATRUESHARPSHOOTER = 36;
    /**
     * The value 37 is shared with FEATURENONMAGICAL further down, so both names stand for one
     * code.
     */
    public static final int FEATURENONMAGICALWEAPON = 37;
    public static final int FEATURENOSURPRISE = 38;
    public static final int FEATUREFREEACTION = 40;
    public static final int FEATUREENVIRONMENTALIMMUNITY = 42;
    public static final int FEATUREHEALINGBONUS = 43;
    public static final int FEATURESPELLDAMAGE = 44;
    public static final int FEATURESETBONUS = 73;
    public static final int FEATRUEACVSRANGED = 74;
    public static final int FEATURERANGEDAMAGETYPE = 105;
    public static final int FEATUREPSYCHICPROTECTION = 107;
    public static final int FEATUREPOLYDAMAGE = 111;
    public static final int FEATUREPOLYTOHIT = 112;
    public static final int FEATUREBONUSSPELLTOHIT = 114;
    public static final int FEATURECRITICALHIT = 123;
    public static final int FEATUREDEXDAMAGE = 128;
    public static final int FEATUREIMMUNITY = 121;

    // itemstats
    public static final int FEATUREMELEETOHIT = 7;
    /**
     * Item stat codes 7 to 13 follow directly after the 0 to 6 group, and 14 to 19 continue the
     * run.
     */
    public static final int FEATUREMELEEDAMAGE = 8;
    public static final int FEATURERANGETOHIT = 9;
    public static final int FEATURERANGEDAMAGE = 10;
    public static final int FEATUREREFLEXSAVE = 11;
    public static final int FEATUREWILLSAVE = 12;
    public static final int FEATUREFORTSAVE = 13;

    public static final int FEATUREHITPOINTBONUS = 14;
    // 'worn' or battle weapon
    public static final int FEATURE1HANDMELEEBONUS = 15;
    public static final int FEATURE1HANDMISSILEBONUS = 16;
    public static final int FEATURE2HANDEXCEPTION = 17;
    public static final int FEATURE2HANDMELEEBONUS = 18;
    public static final int FEATURE2HANDMISSILEBONUS = 19;

    // extra slots
    public static final int FEATUREEXTRAIOUN = 106;
    public static final int FEATUREEXTRARING = 104;
    public static final int FEATUREEXTRACHARM = 101;
    public static final int FEATUREEXTRAHEAD = 131;
    public static final int FEATUREEXTRANECK = 130;
    public static final int FEATUREEXTRABEAD = 129;
    public static final int FEATUREEXTRABACK = 96;
    public static final int FEATURECHARMBONUS = 116;
    public static final int FEATURECHARMBONUSTYPE = 117;
    public static final int FEATUREGROUPINITIATIVE = 53;
    public static final int FEATUREMELEEDAMGETYPE = 51;
    public static final int FEATURERETRIBUTION = 78;
    public static final int FEATURERETRIBUTIONTYPE = 132;
    public static final int FEATURERANGEARMORCLASS = 124;
    public static final int FEATUREMELEEARMORCLASS = 125;
    /**
     * FEATUREEXTRAIOUN6 and FEATUREEXTRAIOUN7 both equal FEATUREEXTRAIOUN at 106, so comparing
     * codes cannot tell the three apart.
     */
    public static final int FEATUREEXTRAIOUN6 = 106;
    public static final int FEATUREEXTRAIOUN7 = 106;
    public static final int FEATUREINCORPOREALHIT = 118;

    // PC effects
    public static final int FEATUREDAMAGERESISTANCE = 99;
    /**
     * The type code 98 sits one below its companion 99, the same pairing as the charm bonus codes
     * 116 and 117.
     */
    public static final int FEATUREDAMAGERESISTANCETYPE = 98;
    public static final int FEATUREREGENERATION = 115;

    // PC stats
    public static final int FEATUREGROUPHITPOINTS = 62;
    /**
     * Group stat codes 61 to 65 are contiguous.
     */
    public static final int FEATUREGROUPLEVELINCREASE = 61;
    public static final int FEATUREGROUPREFLEXSAVE = 63;
    public static final int FEATUREGROUPWILLSAVE = 64;
    public static final int  FEATUREGROUPFORTSAVE = 65;


    /**
     * Same value as FEATURENONMAGICALWEAPON.
     */
    public static final int FEATURENONMAGICAL = 37;


    /**
     * Slots are identified by ordinal, so the declaration order is the numbering, and inserting or
     * moving an entry shifts every later ordinal for code that indexes by ordinal() or values().
     */
    public enum slotidlist {
        SLOTHEAD,
        SLOTHEAD2,
        SLOTEYES,
        SLOTEYES2,
        SLOTLEFTEAR,
        SLOTRIGHTEAR,
        SLOTNECK,
        SLOTNECK2,
        SLOTCHEST,
        SLOTARM,
        SLOTHANDS,
        SLOTMELEEWEAPON,
        SLOTMELEEOFFHAND,
        SLOTMISSILEWEAPON,
        SLOTMISSILEOFFHAND,
        SLOTBACK,
        SLOTBACK2,
        SLOTLEFTRING,
        SLOTRIGHTRING,
        SLOTTHIRDRING,
        SLOTFORTHRING,
        SLOTWAIST,
        SLOTWAIST2,
        SLOTSHIRT,
        SLOTBOOTS,
        SLOTLEGS,
        SLOTSHIN,
        SLOTBEAD1,
        SLOTBEAD2,
        SLOTBEAD3,
        SLOTBEAD4,
        SLOTBEAD5,
        SLOTBEAD6,
        SLOTBEAD7,
        SLOTBEAD8,
        SLOTMARK1,
        SLOTMARK2,
        SLOTGT2018,
        SLOTRUNESTONE1,
        SLOTRUNESTONE2,
        SLOTRUNESTONE3,
        SLOTINCENSE,
        SLOTCHARM1,
        SLOTCHARM2,
        SLOTCHARM3,
        SLOTCHARM4,
        SLOTCHARM5,
        SLOTCHARM6,
        SLOTCHARM7,
        SLOTCHARM8,
        SLOTCHARM9,
        SLOTCHARM10,
        SLOTIOUNE1,
        SLOTIOUNE2,
        SLOTIOUNE3,
        SLOTIOUNE4,
        SLOTIOUNE5,
        SLOTIOUNE6,
        SLOTIOUNE7,
        SLOTIOUNE8,
        SLOTIOUNE9,
        SLOTGHOST,
        SLOTGHOSTGEAR,
        SLOTUNDERLING,
        SLOTUNDERLING2,
        SLOTHIRELING,
        SLOTHIRELING2,
        SLOTFOLLOWER,
        SLOTFOLLOWERGEAR,
        SLOTSIDEKICK1,
        SLOTFIGURINE1,
        SLOTFIGURINE2,
        SLOTFIGURINE3,
        SLOTSPIRITPET,
        // special
        SLOTSPECIAL01,
        SLOTSPECIAL02,
        SLOTSPECIAL03,
        SLOTSPECIAL04,
        SLOTSPECIAL05,
        SLOTSPECIAL06,
        SLOTSPECIAL07,
        SLOTSPECIAL08,
        SLOTSPECIAL09,
        SLOTSPECIAL10,
        SLOTSPECIAL11,
        SLOTSPECIAL12,
        SLOTSPECIAL13,
        SLOTSPECIAL14,
        SLOTSPECIAL15,
        SLOTSPECIAL16,
        SLOTSPECIAL17,
        SLOTSPECIAL18,
        SLOTSPECIAL19,
        SLOTSPECIAL20,
        SLOTSPECIAL21,
        SLOTSPECIAL22,
        SLOTSPECIAL23,
        SLOTSPECIAL24,
        SLOTSPECIAL25,
        SLOTSPECIAL26,
        SLOTSPECIAL27,
        SLOTSPECIAL28,
        SLOTSPECIAL29,
        SLOTSPECIAL30,
        // misc
        SLOTMISC01,
        SLOTMISC02,
        SLOTMISC03,
        SLOTMISC04,
        SLOTMISC05,
        SLOTMISC06,
        SLOTMISC07,
        SLOTMISC08,
        SLOTMISC09,
        SLOTMISC10,
        // sequences
        SLOTSPELLSEQUENCE01,
        SLOTSPELLSEQUENCE02,
        SLOTSPELLSEQUENCE03,
        SLOTSPELLSEQUENCE04,
        SLOTSPELLSEQUENCE05,
        SLOTSPELLSEQUENCE06,
        SLOTSPELLSEQUENCE07,
        SLOTSPELLSEQUENCE08,
        SLOTSPELLSEQUENCE09,
        SLOTSPELLSEQUENCE10
    }

    // and dates for Items
    public static final String AFTERORIGINSDATE = "19/06/2018";

    // slot total constants
    public static final int SLOTTOTAL = 101;
    /**
     * These per-group lengths are fixed capacities kept apart from slotidlist and are not derived
     * from its entries.
     */
    public static final int IOUNSTONESLOTTOTALLENGTH = 15;
    public static final int SPECIALSLOTTOTALLENGTH = 40;
    public static final int MISCLOTTOTALLENGTH = 20;
    public static final int CHARMSLOTTOTALLENGTH = 15;
    public static final int BEADSLOTTOTALLENGTH = 15;
    public static final int WANDSLOTTOTALLENGTH = 20; // for wand slot
    public static final int SPELLSEQUENCETOTLENGTH = 20;
    public static final int SAFEHOLDTOTALLENGTH = 15;
    // effects total used to list effects
    public static final int EFFECTTOTAL = 10;
    /**
     * DAMAGETYPEMAX is defined from EFFECTTOTAL, so both stay at 10 together, while
     * PartyCardBlock's environmental arrays and loops use 10 as a literal.
     */
    public static final int DAMAGETYPEMAX = EFFECTTOTAL;

    // rarity types
    public static final int RARITYCOMMON = 0;
    /**
     * Rarity codes run 0 to 4 in the order listed.
     */
    public static final int RARITYUNCOMMON = 1;
    public static final int RARITYRARE = 2;
    public static final int RARITYULTRA = 3;
    public static final int RARITYSPECIAL = 4;

    // myhtic powers
    public static final int MYTHICPOWERFATE = 0;
    /**
     * Mythic power codes run 0 to 2.
     */
    public static final int MYTHICPOWERJUDGMENT = 1;
    public static final int MYTHICPOWERDEFIANCE = 2;

};
