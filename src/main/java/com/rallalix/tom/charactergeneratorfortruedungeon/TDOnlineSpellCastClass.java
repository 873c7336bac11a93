/*
 * Builds a character's list of up to fourteen ability rows (name, level label, uses available,
 * uses taken) for a chosen class, level and equipment, and works out the text and damage numbers
 * shown when one row is cast at a creature. Callers run init() first so the lists exist, then
 * fillinspelllist() to fill the rows and store the stat block, then ProcessSpell() for each cast
 * and setSpellUsed() to record uses. ProcessSpell reads the row's name, takes the one branch
 * matching it, asks TDCreatureFileClass for the creature's reduction and resistance, and leaves
 * its answers in the resulttext slots and result fields that the getters return. A long bitmask of
 * mage power flags can change the damage type, the base damage, the critical range and the caption
 * written to slots 6 and 7.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;

import java.util.ArrayList;

/**
 * The fields have no access modifier, so other classes in this package can read and write them
 * directly as well as through the getters. Every value persists between calls until one of the
 * methods below resets it.
 */
public class TDOnlineSpellCastClass {
    /**
     * The flags are set in different places. fillinspelllist sets spellcaster, polymorphvalid,
     * targetPsychicProtection, rod7partsenabled, ststurnsloh and the two legendary flags.
     * ProcessSpell clears maindisplayneedsupdate, requirestohit, layonhandssliderenable,
     * skillcheckrequired and spellserverrequired at the start of each cast, and the chosen branch
     * sets the ones that apply. The flanking pair is armed by setFlankingBonus and consumed by
     * runD20diceroll. setSpellUsed clears freyasfuryactive for the Druid.
     */
    boolean fighterlegendary=false,clericlegendary=false,polymorphvalid,spellcaster,maindisplayneedsupdate,layonhandssliderenable,
            requirestohit,targetPsychicProtection,characterflankingactive=false, characterflankingused=false,ststurnsloh,rod7partsenabled=false,
            freyasfuryactive=false, skillcheckrequired=false,spellserverrequired=false;
    /**
     * spellresult and spelldescription hold the text of the last cast. getSpellCheckoff repeats
     * the two glyph strings: the check glyph once for each taken use, and the box glyph followed
     * by a space once for each free use.
     */
    String spellresult,targetclass,spelldescription,singlespellbox="\u2395",singlecheckmark="\u2713";
    /**
     * localspellroom is copied from ProcessSpell's room argument so that helpers without
     * parameters can use it. turnundeadrownumber stays -1 unless the Cleric list has a Turn Undead
     * row. spelldieroll and spellmodifieddieroll start at 1, but each cast resets them to -1 and
     * only the to-hit branches store a real roll. The minimum and maximum damage are reset to 0 in
     * the same way. enhancespelldamage is zeroed at each cast and only Elevate Damage sets it.
     */
    int localspellroom=0,targetlevel,layonhandsmax,psychicusecount=0,targetAttBonus,targetDamBonus,targetHealBonus,environmentaldamagetype,
            barbarianragecount=1,barbarianfurycount=0,targetTeethCount,localbasespellbonus=0,enhancespelldamage=0,targetBardSongToHit,targetBardSongDamage,
            turnundeadrownumber=-1,spellminimumdamage=0,spellmaximumdamage=0,spelldieroll=1,spellmodifieddieroll=1;
    /**
     * psychichitincorporeal comes from setPsychichitincorporeal and lets GetIncorporealMiss skip
     * the random miss. conservespellpower is set when ProcessMagePower meets the CONSERVE flag and
     * stays true until clearusedspells runs.
     */
    boolean psychichitincorporeal=false,conservespellpower=false;
    /**
     * Assigned at the top of every ProcessSpell. GetIncorporealMiss and localcriticalvalid read it
     * without taking a parameter, so they only work after a cast has set it.
     */
    TDCreatureFileClass LocalCreatureFile;
    /**
     * One randomizer serves every roll. runD20diceroll uses randomnumber(20) as the die, and
     * GetIncorporealMiss draws from randomnumber(100).
     */
    TDRandomizerClass localrandom=new TDRandomizerClass();
    /**
     * Stored by fillinspelllist and read by the incorporeal check, the critical checks and Turn
     * Undead. ProcessSpell also receives its own stat block argument, which supplies the base
     * spell bonus, reportstrayaenable and the damage pendant options, so the two can differ if a
     * caller passes different objects.
     */
    TDStatBlock spellStatBlock;
    /**
     * resulttext has eight display slots. Slot 0 holds the result caption, slot 1 the main number,
     * slot 2 the to-hit caption or the divided bonus, slot 3 the roll or the second creature's
     * name, slot 4 the second creature's damage, and slots 6 and 7 the mage power caption.
     * spelllist and spelllevel run parallel to available and used, and all four are indexed by
     * row.
     */
    ArrayList<String> resulttext,spelllevel,spelllist;
    /**
     * available is written only by fillinspelllist. used is written by setSpellUsed and by the
     * reset methods, so a row's taken count can outlive a rebuild of its name and count.
     */
    ArrayList<Integer> available,used;

    /**
     * Each power is a separate bit, so a caller can OR several into one long, and every check
     * below tests one bit with a mask. Where two flags compete, the order of the tests decides.
     * ProcessBaseDamage tests MEC before CEA. ProcessDamageType tests ALTERCOLD, then ALTERFIRE,
     * then ALTERSHOCK. ProcessMagePower shows only the first match in its own order.
     */
    private static final long MAGEPOWERACTIVATE_CEA=2,
            MAGEPOWERACTIVATE_ALTERCOLD=4,
            MAGEPOWERACTIVATE_ALTERFIRE=8,
            MAGEPOWERACTIVATE_ALTERSHOCK=16,
            MAGEPOWERACTIVATE_FORK=32,
            MAGEPOWERACTIVATE_INTENSIFY=64,
            MAGEPOWERACTIVATE_QUICKEN=128,
            MAGEPOWERACTIVATE_SHARPEN=256,
            MAGEPOWERACTIVATE_ABSORB=512,
            MAGEPOWERACTIVATE_ASSURE=1024,
            MAGEPOWERACTIVATE_BOOST=2048,
            MAGEPOWERACTIVATE_CONSERVE=4096,
            MAGEPOWERACTIVATE_MEC=1;

    /**
     * Allocates the lists and sets defaults. The lists are null until this runs, so every other
     * public method depends on it being called first. The default class "Fighter" and the
     * layonhandsmax of 12 stay until fillinspelllist or a Lay on Hands cast replaces them.
     */
    public void init() {
        // Exactly eight slots are added because ProcessSpell, ClearSpellText and setResultString
        // all call set() on indexes 0 to 7, and set() on a missing index throws.
        resulttext=new ArrayList<>();
        resulttext.add("");
        resulttext.add("");
        resulttext.add("");
        resulttext.add("");
        resulttext.add("");
        resulttext.add("");
        resulttext.add("");
        resulttext.add("");
        spelllist=new ArrayList<>();
        spelllevel=new ArrayList<>();
        available=new ArrayList<>();
        used=new ArrayList<>();
        // The fourteen rows are added only here. fillinspelllist and clearusedspells overwrite
        // them with set(), so the row count never changes after init.
        for (int i=0;i<14; i++) {
            spelllist.add("");
            spelllevel.add("");
            available.add(0);
            used.add(0);
        }
        spellcaster=false;
        polymorphvalid=false;
        targetAttBonus=0;
        targetDamBonus=0;
        targetHealBonus=0;
        targetBardSongToHit=0;
        targetBardSongDamage=0;
        targetlevel=0;
        targetclass="Fighter";
        spelldescription="";
        spellresult="";
        maindisplayneedsupdate=false;
        requirestohit=false;
        layonhandssliderenable=false;
        layonhandsmax=12;
    }

    /**
     * Zeroes every taken use without touching available, so the same list can be used again, and
     * ends any CONSERVE state left by ProcessMagePower. resetSpellsUsed clears the same counts but
     * leaves conservespellpower alone.
     */
    public void clearusedspells() {
        for (int i=0; i<14; i++) {
            used.set(i, 0);
        }
        conservespellpower=false;
    }

    /**
     * ProcessSpell adds these two bonuses to the to-hit total and to the damage of most attack
     * branches. In area spells the damage bonus goes into the divided share instead.
     */
    public void setBardSongBonus(int bonustohit, int bonusdamage) {
        targetBardSongToHit=bonustohit;
        targetBardSongDamage=bonusdamage;
    }

    /**
     * Arms advantage for the next d20 and clears the used flag, so ReportFlankingBonus only
     * reports a roll made after this call.
     */
    public void setFlankingBonus(boolean flankbonusactive) {
        characterflankingactive=flankbonusactive;
        characterflankingused=false;
    }

    /**
     * True once runD20diceroll has spent the armed flanking bonus. It stays true until
     * setFlankingBonus is called again.
     */
    public boolean ReportFlankingBonus() {
        return characterflankingused;
    }

    /**
     * Returns one d20 roll. When flanking is armed it rolls three times and keeps the best, then
     * disarms, so only the first roll after setFlankingBonus gets the benefit.
     */
    private int runD20diceroll() {
        int d20roll=localrandom.randomnumber(20);
        if(characterflankingactive) {
            // Keeps the highest of the three rolls: for example, rolls of 7, 15 and 11 give 15.
            d20roll=Math.max(Math.max(d20roll, localrandom.randomnumber(20)),localrandom.randomnumber(20));
            characterflankingactive=false;
            characterflankingused=true;
        }
        return d20roll;
    }

    /********************************************************* spelllist *****************************************************************************/
    public void fillinspelllist(String targetclass, int targetlevel, int classattbonus, int classdambonus, int classhealbonus, int targetTeethCountextra, int psychicuseextra,
                                boolean requiresrod7parts, TDStatBlock statblock) { //spelllist,spelllevel,available,used
        // Rebuilds the row lists for one class and level. It clears names, level labels and
        // available counts but leaves used alone, so uses taken earlier still count against the
        // new rows until clearusedspells or resetSpellsUsed runs. POWERATTACKCOUNT rows starting
        // at POWERATTACKSTARTNUMBER hold the legendary Fighter Power Attacks, and SPELLCOMPLETEMAX
        // matches the fourteen rows made by init. A class string that matches no branch leaves
        // every row blank and keeps the previous spellcaster and polymorphvalid values, because
        // those are only set inside the branches.
        int POWERATTACKCOUNT=10,POWERATTACKSTARTNUMBER=0,SPELLCOMPLETEMAX=14;//clear every spell row
        for (int i=0; i<SPELLCOMPLETEMAX; i++) {
            spelllist.set(i,"");
            spelllevel.set(i, "");
            available.set(i, 0);
        }
        // Reset so that resetTurnUndead does nothing unless the Cleric branch below sets a Turn
        // Undead row again.
        turnundeadrownumber=-1;
        // rod7partsenabled swaps in other names and counts for several classes from level 5, and
        // for the Barbarian at any level.
        rod7partsenabled=requiresrod7parts;
        fighterlegendary=false;
        clericlegendary=false;
        // The class and level are kept because setSpellUsed, getSpellsUsed and the Turn Undead
        // description read them after this call returns.
        this.targetclass=targetclass;
        this.targetlevel=targetlevel;
        // These become the to-hit, damage and heal bonuses that ProcessSpell adds. The Barbarian
        // branch also reads the first two arguments as its rage and fury counts, so for a
        // Barbarian the same numbers serve both purposes.
        targetAttBonus=classattbonus;
        targetDamBonus=classdambonus;
        targetHealBonus=classhealbonus;
        // Kept for the helpers ProcessSpell calls, which read stat block options such as critical
        // and incorporeal permissions.
        spellStatBlock=statblock;

        // Any positive psychicuseextra adds a Psychic row after the class's own rows. Its row
        // number changes with class, level and rod7partsenabled, so getSpellNumber("Psychic") is
        // the way to find it.
        targetPsychicProtection=(psychicuseextra>0);
        psychicusecount=psychicuseextra;
        // targetTeethCount sets how many effects the Psychic branch of ProcessSpell lists.
        targetTeethCount=targetTeethCountextra;

        // Barbarian rows sit at fixed places: row 0 rage, row 1 Psychic, row 2 Fury. Row 1 stays
        // blank when there is no Psychic row, but Fury still uses row 2.
        if (targetclass.equals("Barbarian")) {
            barbarianragecount=classattbonus;
            barbarianfurycount=classdambonus;
            spellcaster=false;
            polymorphvalid=false;
            // With rod7partsenabled the single row 0 use is Fight After Death in place of rage, at
            // any level.
            if(rod7partsenabled) {
                available.set(0, 1);
                spelllevel.set(0, " ");
                spelllist.set(0, "Fight After Death");
            } else {
                available.set(0, classattbonus);
                spelllevel.set(0, " ");
                // Reaching level 5 changes only the name. The count is still the rage count passed
                // in as classattbonus.
                if(targetlevel<5) {
                    spelllist.set(0,"Rage");
                } else {
                    spelllist.set(0, "Greater Rage");
                }
            }
            if(targetPsychicProtection) {
                spelllist.set(1, "Psychic");
                available.set(1, psychicusecount);
                spelllevel.set(1, " ");
            }
           if(barbarianfurycount>0) {
                spelllist.set(2, "Fury");
                available.set(2, barbarianfurycount);
                spelllevel.set(2, " ");
           }
        } else if (targetclass.equals("Bard")) {
            // Bard rows keep the order level 0, then level 1, then level 2, so that setSpellUsed
            // can treat rows 0-2, 3-5 and 6 onward as groups that share one count.
            spellcaster=true;
            polymorphvalid=false;
            // Below level 5 there are eight Bard rows and the Psychic row is row 8, which
            // setSpellUsed records on its own.
            if (targetlevel<5) {
                spelllist.set(0, "Bolster");
                spelllist.set(1, "Resistance");
                spelllist.set(2, "Sonic Dart");
                spelllist.set(3, "Muse");
                spelllist.set(4, "Song of Heroism");
                spelllist.set(5, "Song of Refuge");
                spelllist.set(6, "Inspire");
                spelllist.set(7, "Soundburst");
                // Below level 5 each level 0 row gets three uses, each level 1 row three and each
                // level 2 row two. Because setSpellUsed writes a whole group at once, the rows of
                // one group always show the same used count.
                available.set(0, 5);
                available.set(1, 5);
                available.set(2, 5);
                available.set(3, 3);
                available.set(4, 3);
                available.set(5, 3);
                available.set(6, 2);
                available.set(7, 2);
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "0");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "1");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                if(targetPsychicProtection) {
                    spelllist.set(8, "Psychic");
                    available.set(8, psychicusecount);
                    spelllevel.set(8, " ");
                }
            } else {
                // From level 5 the list grows to nine rows, the level 1 rows gain a use each, and
                // the Psychic row moves to row 9, which setSpellUsed again records on its own.
                spelllist.set(0, "Bolster");
                spelllist.set(1, "Resistance");
                spelllist.set(2, "Sonic Dart");
                spelllist.set(3, "Muse");
                spelllist.set(4, "Song of Heroism");
                spelllist.set(5, "Song of Refuge");
                spelllist.set(6, "Inspire");
                if(rod7partsenabled) {
                    spelllist.set(7, "Enhance Bardsong");
                    spelllist.set(8, "Taunt");
                } else {
                    spelllist.set(7, "Soothe Wounds");
                    spelllist.set(8, "Soundburst");
                }
                // Example: from level 5, a use written to row 4 marks rows 3, 4 and 5, each of
                // which has 4 available here.
                available.set(0, 5);
                available.set(1, 5);
                available.set(2, 5);
                available.set(3, 4);
                available.set(4, 4);
                available.set(5, 4);
                available.set(6, 2);
                available.set(7, 2);
                available.set(8, 2);
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "0");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "1");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                spelllevel.set(8, "2");
                if(targetPsychicProtection) {
                    spelllist.set(9, "Psychic");
                    available.set(9, psychicusecount);
                    spelllevel.set(9, " ");
                }
            }
        } else if (targetclass.equals("Cleric")) {
            // The Cleric records where Turn Undead lands so that resetTurnUndead can free it. Its
            // row is 9, 10 or 11 depending on level and rod7partsenabled.
            spellcaster=true;
            polymorphvalid=false;
            // Below level 5 there are ten Cleric rows, with Turn Undead at row 9 and Psychic at
            // row 10.
            if (targetlevel<5) {
                spelllist.set(0, "Cure Minor Wounds");
                spelllist.set(1, "Guidance");
                spelllist.set(2, "Bless");
                spelllist.set(3, "Cure Light Wounds");
                spelllist.set(4, "Spiritual Hammer");
                spelllist.set(5, "Cure Moderate Wounds");
                spelllist.set(6, "Prayer");
                spelllist.set(7, "Restore Spell");
                spelllist.set(8, "Restore Power");
                spelllist.set(9, "Turn Undead");
                turnundeadrownumber=9;
                available.set(0, 4);
                available.set(1, 1);
                available.set(2, 1);
                available.set(3, 3);
                available.set(4, 1);
                available.set(5, 2);
                available.set(6, 2);
                // The Cleric legendary option gives Restore Spell and Restore Power two uses each
                // instead of one, and sets clericlegendary.
                if(statblock.reportClericLegendaryEnable()) {
                    available.set(7, 2);
                    available.set(8, 2);
                    clericlegendary=true;
                } else {
                    available.set(7, 1);
                    available.set(8, 1);
                }
                available.set(9, 1);
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "1");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                spelllevel.set(6, "2");
                // The Restore rows get a single space as level label, while Turn Undead's label
                // stays empty from the clearing loop. getSpellLevel returns -1 for both, so an
                // ABSORB cast on these rows falls through to the normal branch chain.
                spelllevel.set(7, " ");
                spelllevel.set(8, " ");
                if(targetPsychicProtection) {
                    spelllist.set(10, "Psychic");
                    available.set(10, psychicusecount);
                    spelllevel.set(10, " ");
                }
            } else {
                spelllist.set(0, "Cure Minor Wounds");
                spelllist.set(1, "Guidance");
                spelllist.set(2, "Bless");
                spelllist.set(3, "Cure Light Wounds");
                spelllist.set(4, "Spiritual Hammer");
                spelllist.set(5, "Cure Moderate Wounds");
                // With rod7partsenabled from level 5, the Cleric loses Prayer and both Restore
                // rows and gains Spiritual Maul and Sunburst, so Turn Undead moves up from row 11
                // to row 10.
                if(rod7partsenabled) {
                    spelllist.set(6, "Spiritual Maul");
                    spelllist.set(7, "Sunburst");
                    spelllist.set(8, "Cure Serious Wounds");
                    spelllist.set(9, "Searing Light");
                    spelllist.set(10, "Turn Undead");
                } else {
                    spelllist.set(6, "Prayer");
                    spelllist.set(7, "Cure Serious Wounds");
                    spelllist.set(8, "Searing Light");
                    spelllist.set(9, "Restore Spell");
                    spelllist.set(10, "Restore Power");
                    spelllist.set(11, "Turn Undead");
                }
                // Example: a level 6 Cleric with rod7partsenabled has Turn Undead at row 10, and
                // without it at row 11. Both values are above 1, which resetTurnUndead requires.
                turnundeadrownumber=rod7partsenabled ? 10 : 11;
                available.set(0, 4);
                available.set(1, 1);
                available.set(2, 1);
                available.set(3, 3);
                available.set(4, 1);
                available.set(5, 2);
                if(rod7partsenabled) {
                    available.set(6, 1);
                    available.set(7, 1);
                    available.set(8, 1);
                    available.set(9, 1);
                    available.set(10, 1);
                } else {
                    available.set(6, 2);
                    available.set(7, 1);
                    available.set(8, 1);
                    // From level 5 the legendary option again doubles the two Restore rows, now at
                    // rows 9 and 10, and only when rod7partsenabled is off.
                    if(statblock.reportClericLegendaryEnable()) {
                        available.set(9, 2);
                        available.set(10, 2);
                        clericlegendary=true;
                    } else {
                        available.set(9, 1);
                        available.set(10, 1);
                    }
                    available.set(11, 1);
                }
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "1");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                if(rod7partsenabled) {
                    spelllevel.set(6, "2");
                    spelllevel.set(7, "2");
                    spelllevel.set(8, "3");
                    spelllevel.set(9, "3");
                    spelllevel.set(10, "");
                } else {
                    spelllevel.set(6, "2");
                    spelllevel.set(7, "3");
                    spelllevel.set(8, "3");
                    spelllevel.set(9, "");
                    spelllevel.set(10, "");
                    spelllevel.set(11, "");
                }
                // The Psychic row follows Turn Undead: it is row 11 with rod7partsenabled and row
                // 12 without.
                if(targetPsychicProtection) {
                    if(rod7partsenabled) {
                        spelllist.set(11, "Psychic");
                        available.set(11, psychicusecount);
                        spelllevel.set(11, " ");
                    } else {
                        spelllist.set(12, "Psychic");
                        available.set(12, psychicusecount);
                        spelllevel.set(12, " ");
                    }
                }
            }
        } else if (targetclass.equals("Druid")) {
            // The Druid and the two Wizard branches are the only branches that set polymorphvalid
            // to true.
            spellcaster=true;
            polymorphvalid=true;
            // Below level 5 the eight Druid rows use levels 0, 0, 0, 1, 1, 2, 2, 2, with Psychic
            // at row 8.
            if (targetlevel<5) {
                spelllist.set(0, "Cure Minor Wounds");
                spelllist.set(1, "Detect Poison");
                spelllist.set(2, "Resistance");
                spelllist.set(3, "Cure Light Wounds");
                spelllist.set(4, "Freezing Orb");
                spelllist.set(5, "Cure Moderate Wounds");
                spelllist.set(6, "Firebolt");
                spelllist.set(7, "Neutralize Poison");
                available.set(0, 3);
                available.set(1, 1);
                available.set(2, 1);
                available.set(3, 2);
                available.set(4, 3);
                available.set(5, 1);
                available.set(6, 2);
                available.set(7, 1);
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "0");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                if(targetPsychicProtection) {
                    spelllist.set(8, "Psychic");
                    available.set(8, psychicusecount);
                    spelllevel.set(8, " ");
                }
            } else {
                spelllist.set(0, "Cure Minor Wounds");
                spelllist.set(1, "Detect Poison");
                spelllist.set(2, "Resistance");
                spelllist.set(3, "Cure Light Wounds");
                spelllist.set(4, "Freezing Orb");
                spelllist.set(5, "Cure Moderate Wounds");
                spelllist.set(6, "Firebolt");
                if(rod7partsenabled) {
                    spelllist.set(7, "Pixie Shield");
                } else {
                    spelllist.set(7, "Neutralize Poison");
                }
                spelllist.set(8, "Call Lightning");
                // With rod7partsenabled row 10 is left blank with no uses. Without it, row 10 is
                // Spell Surge.
                if(rod7partsenabled) {
                    spelllist.set(9, "Summon Swarm");
                    spelllist.set(10, "");
                    spelllevel.set(10, "");
                } else {
                    spelllist.set(9, "Protection Energy");
                    spelllist.set(10, "Spell Surge");
                    spelllevel.set(10, " ");
                }
                available.set(0, 4);
                available.set(1, 1);
                available.set(2, 1);
                available.set(3, 2);
                available.set(4, 3);
                available.set(5, 1);
                available.set(6, 2);
                available.set(7, 1);
                available.set(8, 2);
                available.set(9, 1);
                if(rod7partsenabled) {
                    available.set(10, 0);
                } else {
                    // The pendant option gives Spell Surge two uses instead of one.
                    if (statblock.reportPendantofSurgingEnable()) {
                        available.set(10, 2);
                    } else {
                        available.set(10, 1);
                    }
                }
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "0");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                spelllevel.set(8, "3");
                spelllevel.set(9, "3");
                // At level 5 and above the Druid's Psychic row is row 11, whether or not row 10 is
                // blank.
                if(targetPsychicProtection) {
                    spelllist.set(11, "Psychic");
                    available.set(11, psychicusecount);
                    spelllevel.set(11, " ");
                }
            }
        } else if (targetclass.equals("Dwarf Fighter")) {
            // A legendary Dwarf Fighter gets ten single-use rows named Power Attack 1 to 10 at
            // rows 0-9, with Psychic at row 10. Without the legendary option the only possible row
            // is Psychic at row 0. setSpellUsed marks all ten Power Attack rows used when any one
            // is chosen.
            if (statblock.reportFighterLegendaryEnable()) {
                for (int i=0; i<POWERATTACKCOUNT; i++) {
                    // String.valueOf(i + 1) numbers the rows from 1, so row 0 is "Power Attack 1"
                    // and row 9 is "Power Attack 10".
                    spelllist.set(POWERATTACKSTARTNUMBER+i, "Power Attack " + String.valueOf(i + 1));
                    spelllevel.set(POWERATTACKSTARTNUMBER+i, " ");
                    available.set(POWERATTACKSTARTNUMBER+i, 1);
                }
                if (targetPsychicProtection) {
                    spelllist.set(POWERATTACKCOUNT, "Psychic");
                    available.set(POWERATTACKCOUNT, psychicusecount);
                    spelllevel.set(POWERATTACKCOUNT, " ");
                }
                // setSpellUsed applies the shared Power Attack rule only when this flag is true.
                fighterlegendary = true;
            } else {
                if (targetPsychicProtection) {
                    spelllist.set(0, "Psychic");
                    available.set(0, psychicusecount);
                    spelllevel.set(0, " ");
                }
            }
            spellcaster=false; //dwarf Fighter has no spells
            polymorphvalid=false;
        } else if (targetclass.equals("Elf Wizard")) {
            // Elf Wizard rows keep the levels in order 0, 0, then the 1s, then the 2s. From level
            // 5 two level 3 rows follow, and rod7partsenabled changes only the names there, not
            // the counts.
            spellcaster=true;
            polymorphvalid=true;
            if (targetlevel<5) {
                spelllist.set(0, "Acid Splash");
                spelllist.set(1, "Shocking Grasp");
                spelllist.set(2, "Alertness");
                spelllist.set(3, "Instant Safeguard");
                spelllist.set(4, "Magic Missile");
                spelllist.set(5, "Bull's Strength");
                spelllist.set(6, "Invisibility");
                spelllist.set(7, "Ray of Shock");
                // Below level 5 the Elf Wizard has three Acid Splash uses and three Magic Missile
                // uses; every other row has one or two.
                available.set(0, 3);
                available.set(1, 2);
                available.set(2, 1);
                available.set(3, 1);
                available.set(4, 3);
                available.set(5, 1);
                available.set(6, 1);
                available.set(7, 1);
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "1");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                if(targetPsychicProtection) {
                    spelllist.set(8, "Psychic");
                    available.set(8, psychicusecount);
                    spelllevel.set(8, " ");
                }
            } else {
                if(rod7partsenabled) {
                    spelllist.set(0, "Glow Orb");
                    spelllist.set(1, "Gaze Reflection");
                    spelllist.set(2, "Chromatic Orb");
                    spelllist.set(3, "Color Spray");
                    spelllist.set(4, "Magic Missile");
                    spelllist.set(5, "Horrid Vision");
                    spelllist.set(6, "Invisibility");
                    spelllist.set(7, "Hypnotic Pattern");
                    spelllist.set(8, "Improved Invisibility");
                    spelllist.set(9, "Prismatic Spray");
                } else {
                    spelllist.set(0, "Acid Splash");
                    spelllist.set(1, "Shocking Grasp");
                    spelllist.set(2, "Acid Ray");
                    spelllist.set(3, "Alertness");
                    spelllist.set(4, "Magic Missile");
                    spelllist.set(5, "Bull's Strength");
                    spelllist.set(6, "Invisibility");
                    spelllist.set(7, "Ray of Shock");
                    spelllist.set(8, "Fireball");
                    spelllist.set(9, "Ironskin");
                }
                available.set(0, 4);
                available.set(1, 2);
                available.set(2, 1);
                available.set(3, 1);
                available.set(4, 3);
                available.set(5, 1);
                available.set(6, 1);
                available.set(7, 1);
                available.set(8, 1);
                available.set(9, 1);
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "1");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                spelllevel.set(8, "3");
                spelllevel.set(9, "3");
                if(targetPsychicProtection) {
                    spelllist.set(10, "Psychic");
                    available.set(10, psychicusecount);
                    spelllevel.set(10, " ");
                }
            }
        } else if (targetclass.equals("Fighter")) {
            // Same layout as the Dwarf Fighter: ten Power Attack rows when legendary, otherwise at
            // most a Psychic row at row 0.
            if (statblock.reportFighterLegendaryEnable()) {
                for (int i=0; i<POWERATTACKCOUNT; i++) {
                    spelllist.set(POWERATTACKSTARTNUMBER+i, "Power Attack " + String.valueOf(i + 1));
                    spelllevel.set(POWERATTACKSTARTNUMBER+i, " ");
                    available.set(POWERATTACKSTARTNUMBER+i, 1);
                }
                if (targetPsychicProtection) {
                    spelllist.set(POWERATTACKCOUNT, "Psychic");
                    available.set(POWERATTACKCOUNT, psychicusecount);
                    spelllevel.set(POWERATTACKCOUNT, " ");
                }
                fighterlegendary = true;
            } else {
                if (targetPsychicProtection) {
                    spelllist.set(0, "Psychic");
                    available.set(0, psychicusecount);
                    spelllevel.set(0, " ");
                }
            }
            spellcaster=false; //Fighters have no spells
            polymorphvalid=false;
        } else if (targetclass.equals("Monk")) {
            // A Monk has no class rows, so the Psychic row, when present, is row 0.
            if (targetPsychicProtection) {
                spelllist.set(0, "Psychic");
                available.set(0, psychicusecount);
                spelllevel.set(0, " ");
            }
            spellcaster=false; //Monks have no spells
            polymorphvalid=false;
        } else if (targetclass.equals("Paladin")) {
            // Paladin rows 1 to 4 are all Lay on Hands and form one healing pool. ProcessSpell's
            // Lay on Hands branch sums their available and used counts, setSpellUsed spreads a
            // pool total across them, and getSpellsUsed sums rows 1 to 3.
            spellcaster=false;
            polymorphvalid=false;
            // ststurnsloh comes from the stat block and adds a fourth Lay on Hands row to the
            // pool.
            ststurnsloh=statblock.reportststursenable();
            if (targetlevel<5) {
                spelllist.set(0, "Detect Evil");
                spelllist.set(1, "Lay on Hands"); //needs slider
                spelllist.set(2, "Lay on Hands"); //needs slider
                spelllist.set(3, "Lay on Hands"); //needs slider
                if(ststurnsloh) {
                    spelllist.set(4, "Lay on Hands"); //needs slider
                }
                spelllist.set(5, "Remove Disease");
                // Below level 5 the pool is 5+5+5+1 = 16 with ststurnsloh and 5+5+2+0 = 12
                // without. 12 is also the layonhandsmax default set by init.
                available.set(0, 3);
                available.set(1, 5);
                available.set(2, 5);
                if(ststurnsloh) {
                    available.set(3, 5);
                    available.set(4, 1);
                } else {
                    available.set(3, 2);
                    available.set(4, 0);
                }
                available.set(5, 1);
                spelllevel.set(0, " ");
                spelllevel.set(1, " ");
                spelllevel.set(2, " ");
                spelllevel.set(3, " ");
                spelllevel.set(4, " ");
                spelllevel.set(5, " ");
                if(targetPsychicProtection) {
                    spelllist.set(6, "Psychic");
                    available.set(6, psychicusecount);
                    spelllevel.set(6, " ");
                }
            } else {
                // From level 5 rows 1-3 give 5 uses each and row 4 gives 4 with ststurnsloh, a
                // pool of 19, or 15 without. When ststurnsloh is off, row 4's name and count stay
                // blank and zero from the clearing loop.
                if(rod7partsenabled) {
                    spelllist.set(0, "Remove Charm/Fear/Sleep");
                } else {
                    spelllist.set(0, "Detect Evil");
                }
                spelllist.set(1, "Lay on Hands"); //needs slider
                spelllist.set(2, "Lay on Hands"); //needs slider
                spelllist.set(3, "Lay on Hands"); //needs slider
                if (ststurnsloh) {
                    spelllist.set(4, "Lay on Hands"); //needs slider
                }
                // rod7partsenabled blanks rows 5 and 6, which lets the Psychic row move up to row
                // 5.
                if(rod7partsenabled) {
                    spelllist.set(5, "");
                    spelllist.set(6, "");
                } else {
                    spelllist.set(5, "Remove Disease");
                    spelllist.set(6, "Sacrifice");
                }

                available.set(0, 3);
                available.set(1, 5);
                available.set(2, 5);
                available.set(3, 5);
                if(ststurnsloh) {
                    available.set(4, 4);
                }
                if(rod7partsenabled) {
                    available.set(5, 0);
                    available.set(6, 0);
                    spelllevel.set(5, "");
                    spelllevel.set(6, "");
                } else {
                    available.set(5, 2);
                    available.set(6, 1);
                    spelllevel.set(5, " ");
                    spelllevel.set(6, " ");
                }
                spelllevel.set(0, " ");
                spelllevel.set(1, " ");
                spelllevel.set(2, " ");
                spelllevel.set(3, " ");
                spelllevel.set(4, " ");
                // Psychic lands at row 5 with rod7partsenabled and at row 7 without.
                if(targetPsychicProtection) {
                    if(rod7partsenabled) {
                        spelllist.set(5, "Psychic");
                        available.set(5, psychicusecount);
                        spelllevel.set(5, " ");
                    } else {
                        spelllist.set(7, "Psychic");
                        available.set(7, psychicusecount);
                        spelllevel.set(7, " ");
                    }
                }
            }
        } else if (targetclass.equals("Ranger")) {
            // The Ranger is flagged as a caster at every level, but below level 5 only a Psychic
            // row can appear, at row 0.
            spellcaster=true;
            polymorphvalid=false;
            if (targetlevel<5) {
                if(targetPsychicProtection) {
                    spelllist.set(0, "Psychic");
                    available.set(0, psychicusecount);
                    spelllevel.set(0, " ");
                }
            } else {
                // With rod7partsenabled the two Warden's Boon rows at 1 and 2 share one use
                // through setSpellUsed, and Psychic follows at row 3. Otherwise there are two rows
                // and Psychic sits at row 2.
                if(rod7partsenabled) {
                    spelllist.set(0, "Thornskin");
                    spelllist.set(1, "Warden's Boon: STR");
                    spelllist.set(2, "Warden's Boon: DEX");
                    available.set(0, 1);
                    available.set(1, 1);
                    available.set(2, 1);
                    spelllevel.set(0, "1");
                    spelllevel.set(1, "1");
                    spelllevel.set(2, "1");
                } else {
                    spelllist.set(0, "Barkskin");
                    spelllist.set(1, "Cure Lesser Wounds");
                    available.set(0, 1);
                    available.set(1, 1);
                    spelllevel.set(0, "1");
                    spelllevel.set(1, "1");
                }
                if(targetPsychicProtection) {
                    if(rod7partsenabled) {
                        spelllist.set(3, "Psychic");
                        available.set(3, psychicusecount);
                        spelllevel.set(3, " ");
                    } else {
                        spelllist.set(2, "Psychic");
                        available.set(2, psychicusecount);
                        spelllevel.set(2, " ");
                    }
                }
            }
        } else if (targetclass.equals("Rogue")) {
            // The Sneak Attack count comes from the stat block and can be refilled by
            // resetRogueSneakAttacks. The Flawsight row exists only with the amulet option and
            // pushes Psychic from row 1 to row 2.
            spelllist.set(0, "Sneak Attack");
            available.set(0, statblock.reportRogueSneakattacksPerRoom());
            spelllevel.set(0, " ");
            if(statblock.reportAmuletofFlawsight()) {
                spelllist.set(1, "Flawsight");
                available.set(1, 1);
                spelllevel.set(1, " ");
                if(targetPsychicProtection) {
                    spelllist.set(2, "Psychic");
                    available.set(2, psychicusecount);
                    spelllevel.set(2, " ");
                }
            } else {
                if(targetPsychicProtection) {
                    spelllist.set(1, "Psychic");
                    available.set(1, psychicusecount);
                    spelllevel.set(1, " ");
                }
            }
            spellcaster=false; //Rogues have no spells
            polymorphvalid=false;
        } else if (targetclass.equals("Wizard")) {
            // Wizard rows follow level order so that setSpellUsed can share counts in blocks for
            // the rod7 list.
            spellcaster=true;
            polymorphvalid=true;
            if (targetlevel<5) {
                spelllist.set(0, "Fire Dart");
                spelllist.set(1, "Frost Dart");
                spelllist.set(2, "Burning Hands");
                spelllist.set(3, "Instant Safeguard");
                spelllist.set(4, "Magic Missile");
                spelllist.set(5, "Cat's Grace");
                spelllist.set(6, "Ray of Shock");
                spelllist.set(7, "Scorching Ray");
                // Below level 5 the Wizard has three Fire Dart uses, two Frost Dart uses and two
                // Magic Missile uses; every other row has one.
                available.set(0, 3);
                available.set(1, 2);
                available.set(2, 1);
                available.set(3, 1);
                available.set(4, 2);
                available.set(5, 1);
                available.set(6, 1);
                available.set(7, 1);
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "1");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                if(targetPsychicProtection) {
                    spelllist.set(8, "Psychic");
                    available.set(8, psychicusecount);
                    spelllevel.set(8, " ");
                }
            } else {
                spelllist.set(0, "Fire Dart");
                spelllist.set(1, "Frost Dart");
                spelllist.set(2, "Burning Hands");
                spelllist.set(3, "Acid Ray");
                spelllist.set(4, "Magic Missile");
                // The rod7 list from level 5 has eight rows with larger counts: 6, 6, 5, 5, 5, 3,
                // 3, 3. setSpellUsed writes rows 0-1, 2-4 and 5-7 together, so each block's rows
                // share one count. The other list has ten rows with mostly one use each.
                if(rod7partsenabled) {
                    spelllist.set(5, "Elevate Damage");
                    spelllist.set(6, "Ray of Shock");
                    spelllist.set(7, "Stone Storm");
                    available.set(0, 6);
                    available.set(1, 6);
                    available.set(2, 5);
                    available.set(3, 5);
                    available.set(4, 5);
                    available.set(5, 3);
                    available.set(6, 3);
                    available.set(7, 3);
                } else {
                    spelllist.set(5, "Cat's Grace");
                    spelllist.set(6, "Ray of Shock");
                    spelllist.set(7, "Scorching Ray");
                    spelllist.set(8, "Lesser Maze");
                    spelllist.set(9, "Lightning Storm");
                    available.set(0, 3);
                    available.set(1, 3);
                    available.set(2, 1);
                    available.set(3, 1);
                    available.set(4, 3);
                    available.set(5, 1);
                    available.set(6, 1);
                    available.set(7, 1);
                    available.set(8, 1);
                    available.set(9, 1);
                }
                spelllevel.set(0, "0");
                spelllevel.set(1, "0");
                spelllevel.set(2, "1");
                spelllevel.set(3, "1");
                spelllevel.set(4, "1");
                spelllevel.set(5, "2");
                spelllevel.set(6, "2");
                spelllevel.set(7, "2");
                // Only the ten-row list has level 3 rows at 8 and 9. On the rod7 list, row 8 is
                // either Psychic or blank.
                if(!rod7partsenabled) {
                    spelllevel.set(8, "3");
                    spelllevel.set(9, "3");
                }
                // Psychic sits at row 8 on the rod7 list and at row 10 otherwise.
                if(targetPsychicProtection) {
                    if(rod7partsenabled) {
                        spelllist.set(8, "Psychic");
                        available.set(8, psychicusecount);
                        spelllevel.set(8, " ");
                    } else {
                        spelllist.set(10, "Psychic");
                        available.set(10, psychicusecount);
                        spelllevel.set(10, " ");
                    }
                }
            }
        }

    }

    /**
     * Returns true when the current room's creature is marked Incorporeal, neither the stat block
     * option nor the psychic flag lets the spell hit it, and randomnumber(100) comes out odd.
     * ProcessSpell calls it once per cast after setting LocalCreatureFile and localspellroom. Only
     * Acid Ray, Ray of Shock and Scorching Ray use the answer.
     */
    private boolean GetIncorporealMiss() {
        boolean incporealmiss=false;
        String creaturemagicidentifier="";
        // The lookup uses localspellroom, the room number ProcessSpell stored just before calling
        // this method.
        creaturemagicidentifier=LocalCreatureFile.GetSpecialDefenseIdentifier(localspellroom);
        if(creaturemagicidentifier.contains("Incorporeal")) {//special case
            if(!spellStatBlock.reporthitincorporeal() && !psychichitincorporeal) { //if not enabled, fifty percent chance
                // An odd value from randomnumber(100) counts as a miss, so about half the draws
                // miss when its values are spread evenly.
                if(localrandom.randomnumber(100)%2>0) { //return true 50% of the time
                    incporealmiss=true;
                }
            }
        }
        return incporealmiss;
    }

    /**
     * Records usecount for the chosen row by overwriting, not adding, so callers pass the new
     * total for the row. Classes with shared rows write several rows from one call. Paladin Lay on
     * Hands is the only path that keeps the larger of the old and new counts.
     */
    public void setSpellUsed(int index, int usecount) {
        int olayonhandstotal,olayonhandssingle,olayonhandsused;
        // Bard example at level 5 or above: index 4 writes rows 3, 4 and 5, and index 7 writes
        // rows 6, 7 and 8.
        if (targetclass.equals("Bard")) {
            // Below level 5, index 8 is written on its own; from level 5, index 9 is written on
            // its own. Every other index falls through to the level groups below.
            if (targetlevel<5 && index==8) {
                used.set(8, usecount);
            } else if (targetlevel>4 && index==9) {
                used.set(9, usecount);
            } else if (index<3) {
                used.set(0, usecount);
                used.set(1, usecount);
                used.set(2, usecount);
            } else if (index<6) {
                used.set(3, usecount);
                used.set(4, usecount);
                used.set(5, usecount);
            } else {
                used.set(6, usecount);
                used.set(7, usecount);
                // Row 8 joins the last group when targetlevel is above 4, so from level 5 a use
                // anywhere in rows 6 to 8 also writes row 8.
                if(targetlevel>4) {
                    used.set(8, usecount);
                }
            }
        } else if (targetclass.equals("Paladin")) {
            //special case handle multiple spell laying on hands only, else standard
            if (index>0 && index < 5) {
                // Rows 1 to 4 are one pool filled in order: each row takes up to 5 and passes the
                // rest on. Example with available 5, 5, 5, 1 and usecount 17: row 1 gets 5,
                // leaving 12; row 2 gets 5, leaving 7; row 3 gets 5, leaving 2; row 4 gets 2,
                // capped to its 1.
                olayonhandstotal=available.get(1); //get only first one
                if (usecount>olayonhandstotal) {
                    olayonhandsused=usecount-5;
                    used.set(1, 5);
                } else {
                    // When usecount fits in row 1, the larger of the new and old counts is kept,
                    // so a smaller total never lowers a row. Rows 2 and 3 then receive a share of
                    // 0 and keep their counts.
                    used.set(1, Math.max(usecount, used.get(1)));
                    olayonhandsused=0;
                }
                olayonhandssingle = available.get(2);
                if (olayonhandsused>olayonhandssingle) {
                    olayonhandsused = olayonhandsused - 5;
                    used.set(2, 5);
                } else {
                    used.set(2, Math.max(olayonhandsused, used.get(2)));
                    olayonhandsused = 0;
                }
                olayonhandssingle = available.get(3);
                if (olayonhandsused>olayonhandssingle) {
                    olayonhandsused = olayonhandsused - 5;
                    used.set(3, 5);
                } else {
                    used.set(3, Math.max(olayonhandsused, used.get(3)));
                    olayonhandsused = 0;
                }
                // Row 4 only changes when something is left after row 3. Its new value is the
                // larger of that remainder and its old count, capped at its own available count.
                if (olayonhandsused>0) {
                    olayonhandsused = Math.max(olayonhandsused, used.get(4));
                    if (olayonhandsused>available.get(4)) {
                        olayonhandsused=available.get(4);
                    }
                    used.set(4, olayonhandsused);
                }
            } else {
                // Paladin rows outside 1-4, such as Detect Evil, Remove Disease or Psychic, are
                // written directly.
                used.set(index, usecount);
            }
        } else if (targetclass.equals("Ranger")) {
            // With the rod7 Ranger list, index 1 or 2 writes rows 1 and 2 together, so the
            // two Warden's Boon rows share one use. Other indexes write their own row.
            if(rod7partsenabled) {
                if(index==1 || index==2) {
                    used.set(1, usecount);
                    used.set(2, usecount);
                } else {
                    used.set(index, usecount);
                }
            } else {
                used.set(index,usecount);
            }
        } else if (targetclass.equals("Rogue")) {
            used.set(index,usecount);
        } else if (targetclass.equals("Wizard")) {
            if(rod7partsenabled) {
                // With the rod7 Wizard list above level 4, rows 8 and up are written alone.
                // Otherwise indexes 0 and 1 write rows 0 and 1, indexes 2 to 4 write rows 2 to 4,
                // and indexes 5 and up write rows 5 to 7, so those rows share counts in blocks.
                if (targetlevel>4 && index > 7) {
                    used.set(index, usecount);
                } else {
                    if (index < 2) {
                        used.set(0, usecount);
                        used.set(1, usecount);
                    } else if (index < 5) {
                        used.set(2, usecount);
                        used.set(3, usecount);
                        used.set(4, usecount);
                    } else {
                        used.set(5, usecount);
                        used.set(6, usecount);
                        used.set(7, usecount);
                    }
                }
            } else {
                used.set(index,usecount);
            }
        } else if (targetclass.contains("Fighter") && fighterlegendary) {
            // contains("Fighter") matches both "Fighter" and "Dwarf Fighter". A Fighter without
            // the legendary option falls through to the plain write below.
            used.set(index, usecount);
            // Any index below 10 stores usecount and then sets all ten Power Attack rows to 1.
            // Choosing one Power Attack therefore spends all of them, and an index in 0 to 9 ends
            // at 1 whatever usecount was.
            if (index<10) { // mark all power attacks used
                for (int i=0; i<10; i++) {
                    if (i<used.size()) {
                        used.set(i, 1);
                    }
                }
            }
        } else {
            // Every other class, such as Cleric, Druid, Barbarian, Monk and Elf Wizard, gets a
            // plain one-row write.
            used.set(index,usecount);
        }

        // Recording any Druid use turns freyasfuryactive off.
        if(targetclass.equals("Druid")) {
            freyasfuryactive=false;
        }
    }

    /**
     * Works out the result of casting one row at one creature. It stores the creature file and
     * room for the helpers, clears the result slots and flags, rolls the incorporeal check,
     * handles ABSORB, then takes the single branch whose name matches the row's spell, and finally
     * captions any mage power. Damage branches start from localbasespellbonus plus the spell's
     * base, add the class and bard bonuses, then subtract the creature's reduction and
     * environmental resistance. The numbers go to resulttext and to the fields behind the getters.
     * No use is recorded here; callers call setSpellUsed for that.
     */
    public void ProcessSpell(int row, int usecheckboxcount, int multikills, long magepowerflagsin,
                             int roomnumberin, int creaturenumberin , TDCreatureFileClass CreatureFilein, TDStatBlock thisstatblock) {
        // localbasedamagelow and localbasedamagehigh start at 1, but the damage branches assign
        // them before use.
        int localbonusdice=0, localbasedamagelow=1,localbasedamagehigh=1,localdivdam=0,localdam=0,localreduction=0,localresist=0, localdivdamlow=0;
        int localdivdamhigh=0, localtempdam=0;
        String lspell, spellattribute;
        boolean lincorporealmiss;

        // A blank row gives an empty name that matches no branch, so only the reset steps and
        // ProcessMagePower run.
        lspell=spelllist.get(row);
        LocalCreatureFile=CreatureFilein; //used globally too
        localspellroom=roomnumberin; //used globally too
        // Read from the stat block passed to this call, not from spellStatBlock.
        localbasespellbonus=thisstatblock.reportbasespellbonustotal();
        // Slots 6 and 7 are kept when slot 6 reads "Mage Power", so a caption from the previous
        // cast stays until ProcessMagePower replaces it or ClearSpellText clears it. Any other
        // text in slot 6, such as one set by setSummonerAttackResult, is cleared here.
        for (int i=0; i<8; i++) { //clear slate, but keep Mage Power text
            if(!(resulttext.get(6).equals("Mage Power") && i>5)) {
                resulttext.set(i, "");
            }
        }
        // These outputs describe only the current cast, so each is reset before the branch chain
        // sets the ones that apply.
        maindisplayneedsupdate=false;
        requirestohit=false;
        layonhandssliderenable=false;
        enhancespelldamage=0;
        environmentaldamagetype=0;
        // Drawn before any branch so the to-hit spells can use it. When the creature is
        // Incorporeal, it consumes a random number even if the chosen spell ignores the answer.
        lincorporealmiss=GetIncorporealMiss();
        // -1 means no die was rolled. Only the to-hit branches store a real roll here.
        spelldieroll=-1;
        spellmodifieddieroll=-1;
        spellminimumdamage=0;
        spellmaximumdamage=0;
        spellserverrequired=false;
        skillcheckrequired=false;

        // ABSORB turns the cast into damage reduction of 25 per spell level: a level 2 row gives
        // 50. getSpellLevel gives 0 for level 0 rows and -1 for blank or non-number labels, so
        // those rows skip ABSORB and cast normally.
        int localabsorb = 25*getSpellLevel(row);
        if(((magepowerflagsin & MAGEPOWERACTIVATE_ABSORB) >0) && localabsorb>0) {
            spellresult=String.format("Damage Reduction: %d", localabsorb);
            resulttext.set(0,"Dmg Reduct.");
            resulttext.set(1,String.format("%d points", localabsorb));
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"ABSORB");
            // Returning here skips the spell branch and ProcessMagePower, so spelldescription
            // keeps the previous cast's text and maindisplayneedsupdate stays false.
            return;
        }

        // Branches that only set spelldescription and spellresult leave every damage field at its
        // reset value and leave maindisplayneedsupdate false.
        if(lspell.equals("Rage")) {
            spelldescription="Once per adventure Barbarians can go into a Rage, gaining +5 damage with all melee weapons";
            spellresult=" ";
        } else if(lspell.equals("Greater Rage")) {
            spelldescription="Once per adventure Barbarians can go into a Rage, gaining +7 damage with all melee weapons";
            spellresult=" ";
        } else if(lspell.equals("Flawsight")) {
            spelldescription="Once per adventure Rogues may Sneak Attack & Critical Hit creatures normally immune";
            spellresult=" ";
        } else if(lspell.equals("Fight After Death")) {
            // For this row spellresult carries the condition the player must meet rather than a
            // number.
            spelldescription="You do not die until the end of room or reaching -48 HP, whichever comes first.";
            spellresult="You must be restored to 1 HP before leaving the room.";
        } else if(lspell.contains("Power Attack")) {
            // The match is made with contains(), so this one branch serves all ten rows named
            // Power Attack 1 to 10.
            spelldescription="Apply a penalty to Melee To Hit, but increase Melee Damage";
            spellresult="";
        } else if (lspell.equals("Bolster")) { //Bard Spells
            spelldescription="Target gains +1 to AC for room";
            spellresult="";
        } else if (lspell.equals("Resistance")) {
            spelldescription="Target gains +1 to all saves for room";
            spellresult="";
        } else if(lspell.equals("Sonic Dart")) {
            // Sonic Dart adds both bonuses before the creature lookups, so reduction and
            // resistance act on the full amount. Example: localbasespellbonus 1 gives 3; adding
            // damage bonus 2 and bard damage 1 gives 6; reduction 2 and resistance 0 leave 4,
            // shown as "4(6) ".
            localbasedamagelow=localbasespellbonus+2;
            spelldescription="Does 2 pts of Sonic damage to target";
            spellresult=String.format("Does %d points of Sonic damage",localbasedamagelow+targetDamBonus+targetBardSongDamage);
            resulttext.set(0,"Sonic Dmg");
            environmentaldamagetype=3; // specify SONIC
            //run reduction and resistance
            localbasedamagelow += targetDamBonus+targetBardSongDamage;
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
            localresist=CreatureFilein.GetMagicEnvironmentalResistance(roomnumberin,localbasedamagelow,creaturenumberin,environmentaldamagetype);

            localbasedamagelow-=localreduction+localresist; //subtract reduction after damage phase
            if(localreduction!=0) {
                // Adding the reduction and resistance back rebuilds the amount before subtraction,
                // which is shown in brackets.
                resulttext.set(1,String.format("%d(%d) ", localbasedamagelow, (localbasedamagelow+localreduction+localresist)));
            } else {
                resulttext.set(1,String.format("%d ", localbasedamagelow));
            }
            // Sonic Dart deals one fixed amount, so the low and high fields are equal.
            spellminimumdamage=localbasedamagelow;
            spellmaximumdamage=localbasedamagelow;
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Muse")) {
            spelldescription="Instantly allows spell caster to re-try failed skill test";
            spellresult="";
        } else if (lspell.equals("Song of Heroism")) {
            spelldescription="Target gains +2 to AC & all Saves for room";
            spellresult="";
        } else if (lspell.equals("Song of Bravery")) {
            spelldescription="Remove Fear effect(s) from target ally";
            spellresult="";
        } else if (lspell.equals("Song of Refuge")) {
            spelldescription="1 ally cannot be targeted by monster for 1 round";
            spellresult="";
        } else if (lspell.equals("Inspire")) {
            spelldescription="Removes all Charm, Fear & Hold effects from group";
            spellresult="";
        } else if(lspell.equals("Soundburst")) {
            // Soundburst's fixed part hits every monster. The damage and bard bonuses are shown
            // separately as a divided share and are never added to the fixed number.
            localbasedamagelow=localbasespellbonus+8;
            localbasedamagehigh=localbasespellbonus+8;
            spelldescription="Does 8 pts of Sonic damage to all monsters";
            spellresult= String.format("Does %d pts to all + %d divided between all", localbasedamagelow, (targetDamBonus + targetBardSongDamage));
            resulttext.set(0,"Sonic Dmg");
            environmentaldamagetype=3;
            //run reduction and resistance
            localbasedamagelow -= CreatureFilein.GetMagicEnvironmentalResistance(localspellroom,localbasedamagelow,creaturenumberin,environmentaldamagetype);
            // Resistance has already come off, so reduction is looked up on what remains.
            // localbasedamagehigh keeps the untouched amount for the bracket and for the second
            // creature.
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
            localbasedamagelow -= localreduction;
            if(localreduction!=0) {
                resulttext.set(1, String.format("%d(%d) to All", localbasedamagelow, localbasedamagehigh));
                resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage)));
            } else {
                resulttext.set(1, String.format("%d to All", localbasedamagelow));
                resulttext.set(2, String.format("%d divided", (targetDamBonus + targetBardSongDamage)));
            }
            // ProcessOtherCreature gets the untouched amount and, when the room holds more than
            // one creature, writes the second creature's name and damage to slots 3 and 4.
            ProcessOtherCreature(roomnumberin,creaturenumberin,localbasedamagehigh,0,CreatureFilein);
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if(lspell.equals("Soothe Wounds")) {
            spelldescription="Heals all characters 3 pts of damage";
            // The heal bonus is shown as a separate divided amount rather than added to the 3
            // points.
            spellresult=String.format("Heals 3 pts to all + %d divided between all", targetHealBonus); //assume heal all
            resulttext.set(0,"Healing");
            resulttext.set(1,String.format("3 to All +%d", targetHealBonus));
            maindisplayneedsupdate=true;
        } else if(lspell.equals("Enhance Bardsong")) {
            spelldescription="Bardsong bonus gains +2 To Hit and +2 Damage";
            spellresult="";
        } else if(lspell.equals("Taunt")) {
            spelldescription="Target's next attack must include you";
            spellresult="";
        } else if (lspell.equals("Cure Minor Wounds")) { //Cleric/Druid Spells
            // Example: a heal bonus of 2 gives 3 points.
            localbasedamagelow=1+targetHealBonus;
            spelldescription="Heals target 1 pt of damage";
            spellresult=String.format("Heals %d points", localbasedamagelow);
            resulttext.set(0,"Healing");
            resulttext.set(1,String.format("%d points", localbasedamagelow));
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Guidance")) {
            spelldescription="1 player gains +1 to attack slides for room";
            spellresult="";
        } else if (lspell.equals("Bless")) {
            spelldescription="All players gain +1 to attack slides & +1 vs Fear for room";
            spellresult="";
        } else if (lspell.equals("Cure Light Wounds")) {
            // skillcheckrequired tells the caller that the result depends on a skill check. The
            // low and high fields carry the two outcomes, 5 and 8, each plus the heal bonus.
            spelldescription="Heals 5 or 8 pts (Skill)";
            spellresult=String.format("Heals %d/%d points", (5+targetHealBonus),(8+targetHealBonus));
            resulttext.set(0,"Healing");
            resulttext.set(1,String.format("%d/%d", (5+targetHealBonus),(8+targetHealBonus)));
            skillcheckrequired=true;
            spellminimumdamage=5+targetHealBonus;
            spellmaximumdamage=8+targetHealBonus;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Spiritual Hammer")) {
            // Spiritual Hammer hits when the roll plus the to-hit bonus plus the bard to-hit
            // reaches at least 15: a roll of 11 with bonuses of 3 and 1 makes 15 and hits.
            localbasedamagelow=localbasespellbonus+8;
            spelldescription="Hit AC15 (or better) for 8 pts of Force damage";
            spellresult=String.format("Hit AC15 for %d pts of Force damage", (localbasedamagelow+targetDamBonus+targetBardSongDamage));
            requirestohit=true;
            localdam=0;
            localbonusdice=runD20diceroll(); //roll dice, flanking if active

            if((localbonusdice+targetAttBonus+targetBardSongToHit)>=15) {
                resulttext.set(0,"Force Damage");
                environmentaldamagetype=9;
                localdam = localbasedamagelow + targetDamBonus + targetBardSongDamage;
                //run reduction and resistance
                localdam -= CreatureFilein.GetMagicEnvironmentalResistance(localspellroom,localbasedamagelow,creaturenumberin,environmentaldamagetype);
                // Resistance above is looked up on the base amount without the bonuses, while
                // reduction here uses the full amount after resistance.
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
                localdam -= localreduction;
                resulttext.set(1,String.format("%d", localdam));
            } else {
                // On a miss localdam stays 0, so both damage fields report 0 while the roll fields
                // still hold the roll.
                resulttext.set(0,"Spell Miss");
                resulttext.set(1,"");
            }

            resulttext.set(2,"Spell To Hit");
            // Slot 3 shows the modified total with the raw roll in brackets, for example "15
            // (11)".
            resulttext.set(3,String.format("%d (%d)", (localbonusdice+targetAttBonus+targetBardSongToHit), localbonusdice));

            // The raw roll and the modified total are stored on a hit or a miss, so the caller can
            // show the roll either way.
            spelldieroll=localbonusdice;
            spellmodifieddieroll=localbonusdice+targetAttBonus+targetBardSongToHit;
            spellminimumdamage=localdam;
            spellmaximumdamage=localdam;
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Spiritual Maul")) {
            // Spiritual Maul uses the hammer's to-hit rule with 12 base damage, but looks up both
            // reduction and resistance on the full amount, and shows the amount before subtraction
            // in brackets when reduction applies.
            localbasedamagelow=localbasespellbonus+12;
            spelldescription="Hit AC15 (or better) for 12 pts of Force damage";
            spellresult=String.format("Hit AC15 for %d pts of Force damage", (localbasedamagelow+targetDamBonus+targetBardSongDamage));
            requirestohit=true;
            localdam=0;
            localbonusdice=runD20diceroll(); //roll dice, flanking if active

            if((localbonusdice+targetAttBonus+targetBardSongToHit)>=15) {
                resulttext.set(0,"Force Damage");
                environmentaldamagetype=9;
                localdam = localbasedamagelow + targetDamBonus + targetBardSongDamage;
                //run reduction and resistance
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
                localresist=CreatureFilein.GetMagicEnvironmentalResistance(localspellroom,localdam,creaturenumberin,environmentaldamagetype);
                localdam-=localreduction + localresist; //subtract reduction after damage phase
                if(localreduction!=0) {
                    resulttext.set(1,String.format("%d(%d)", localdam, (localdam+localreduction+localresist)));
                } else {
                    resulttext.set(1,String.format("%d", localdam));
                }
            } else {
                resulttext.set(0,"Spell Miss");
                resulttext.set(1,"");
                localdam=0;
            }
            resulttext.set(2,"Spell To Hit");
            resulttext.set(3,String.format("%d (%d)", (localbonusdice+targetAttBonus+targetBardSongToHit), localbonusdice));
            spelldieroll=localbonusdice;
            spellmodifieddieroll=localbonusdice+targetAttBonus+targetBardSongToHit;
            spellminimumdamage=localdam;
            spellmaximumdamage=localdam;
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Cure Moderate Wounds")) {
            // Same pattern as Cure Light Wounds, with 13 and 16 plus the heal bonus as the two
            // outcomes.
            spelldescription="Heals 13 or 16 pts (Skill)";
            spellresult=String.format("Heals %d/%d points", (13+targetHealBonus),(16+targetHealBonus));
            resulttext.set(0,"Healing");
            resulttext.set(1,String.format("%d/%d", (13+targetHealBonus),(16+targetHealBonus)));
            skillcheckrequired=true;
            spellminimumdamage=13+targetHealBonus;
            spellmaximumdamage=16+targetHealBonus;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Prayer")) {
            spelldescription="Party gains +2 to attack slides & Fear immunity for room";
            spellresult="";
        } else if (lspell.equals("Cure Serious Wounds")) {
            // Same pattern again, with 21 and 24 plus the heal bonus as the two outcomes.
            spelldescription="Heals 21 or 24 pts (Skill)";
            spellresult=String.format("Heals %d/%d points", (21+targetHealBonus),(24+targetHealBonus));
            resulttext.set(0,"Healing");
            resulttext.set(1,String.format("%d/%d", (21+targetHealBonus),(24+targetHealBonus)));
            skillcheckrequired=true;
            spellminimumdamage=21+targetHealBonus;
            spellmaximumdamage=24+targetHealBonus;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Searing Light")) {
            // Searing Light needs no roll: both bonuses are added, then reduction and resistance
            // come off the full amount. Example: spell bonus 0, damage bonus 2 and bard damage 0
            // give 22, less any reduction.
            localbasedamagelow=localbasespellbonus+20;
            spelldescription="20 pts Divine damage to 1 evil creature (+10 to undead)";
            spellresult=String.format("Does %d points of Divine damage", (localbasedamagelow+targetDamBonus+targetBardSongDamage));
            resulttext.set(0,"Divine Dmg");
            environmentaldamagetype=8;
            localdam = localbasedamagelow + targetDamBonus+targetBardSongDamage;
            //run reduction and resistance
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
            localresist=CreatureFilein.GetMagicEnvironmentalResistance(localspellroom,localdam,creaturenumberin,environmentaldamagetype);
            localdam-=localreduction + localresist; //subtract reduction after damage phase
            if(localreduction!=0) {
                resulttext.set(1,String.format("%d(%d) ", localdam, (localdam+localreduction+localresist)));
            } else {
                // Without reduction the single number is shown followed by "points".
                resulttext.set(1,String.format("%d points", localdam));
            }
            spellminimumdamage=localdam;
            spellmaximumdamage=localdam;
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Sunburst")) {
            // Sunburst looks up reduction before setting environmentaldamagetype, passing the type
            // code directly, then subtracts reduction and resistance from the low value. The high
            // value keeps the original amount for the second creature. This branch sets neither
            // the server flag nor the damage fields, so those keep their reset values.
            localbasedamagelow=localbasespellbonus+6;
            localbasedamagehigh=localbasespellbonus+6;
            spelldescription="Does 6 pts of Sacred damage to all monsters";
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,5,localbasedamagelow);
            spellresult= String.format("Does %d pts to all + %d divided between all", localbasedamagelow, (targetDamBonus + targetBardSongDamage));
            resulttext.set(0,"Sonic Dmg");
            environmentaldamagetype=5;
            //run reduction and resistance
            localbasedamagelow -= localreduction + CreatureFilein.GetMagicEnvironmentalResistance(localspellroom,localbasedamagelow,creaturenumberin,environmentaldamagetype);
            if(localreduction!=0) {
                resulttext.set(1, String.format("%d(%d) to All", localbasedamagehigh, localbasedamagelow));
                resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage)));
            } else {
                resulttext.set(1, String.format("%d + %d to All", localbasedamagehigh, localbasedamagelow, (targetDamBonus + targetBardSongDamage)));
            }
            ProcessOtherCreature(roomnumberin,creaturenumberin,localbasedamagehigh,0,CreatureFilein);
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Turn Undead")) {
            // The description text follows the level; the numbers used come from the stat block
            // below.
            if(targetlevel>4) {
                spelldescription="Does 9/12 pts of Sacred damage to all monsters (Skill)";
            } else {
                spelldescription="Does 5/8 pts of Sacred damage to all monsters (Skill)";
            }
            environmentaldamagetype=10;

            // "Undead" or "Any" subtypes use the stat block's turn values, taking the corporeal
            // variant when the subtype also contains "Corporeal". Any other subtype needs
            // reportTurnUndeadValid to pass; otherwise both values are 0 and the spell does
            // nothing.
            String creaturesubtype=CreatureFilein.GetSubType(roomnumberin);
            if(creaturesubtype.contains("Undead") || creaturesubtype.equals("Any")) { //special case
                if(creaturesubtype.contains("Corporeal")) {//special case
                    // With true as the first argument, reportTurnUndead supplies localdam; with
                    // false, localdivdam. The second argument is true only for corporeal undead.
                    localdam=spellStatBlock.reportTurnUndead(true,true);
                    localdivdam=spellStatBlock.reportTurnUndead(false,true);
                } else {
                    localdam=spellStatBlock.reportTurnUndead(true,false);
                    localdivdam=spellStatBlock.reportTurnUndead(false,false);
                }
            } else {
                if(spellStatBlock.reportTurnUndeadValid(creaturesubtype)) {
                    localdam=spellStatBlock.reportTurnUndead(true,false);
                    localdivdam=spellStatBlock.reportTurnUndead(false,false);
                } else {
                    localdam=0;
                    localdivdam=0;
                }
            }

            // The reportstrayaenable option adds 3 to both values, so 5/8 becomes 8/11.
            if(thisstatblock.reportstrayaenable()) {
                localdam+=3;
                localdivdam+=3;
            }
            // Copies of the unreduced pair are kept for the brackets and for the second creature.
            localbasedamagelow=localdam;
            localbasedamagehigh=localdivdam;

            // A low value of zero means the creature cannot be turned. Only spellresult is cleared
            // then, and no damage or skill check is reported.
            if (localdam>0) {
                resulttext.set(0,"Turn Undead");
                spellresult= String.format("Does %d/%d pts %s to all and %d divided between all", localdam,localdivdam,"Turn Undead", (targetDamBonus + targetBardSongDamage));
                // One reduction, looked up on the low value, is used for both values, while each
                // value gets its own resistance lookup.
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
                localdam-=localreduction + CreatureFilein.GetMagicEnvironmentalResistance(localspellroom,localbasedamagelow,creaturenumberin,environmentaldamagetype);
                localdivdam-=localreduction + CreatureFilein.GetMagicEnvironmentalResistance(localspellroom,localbasedamagehigh,creaturenumberin,environmentaldamagetype);
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d/%d(%d/%d)All", localdam, localdivdam, localbasedamagelow, localbasedamagehigh));
                    resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage)));
                } else {
                    // With one creature in the room, the class and bard bonuses are added directly
                    // to both values. With several creatures, or a room flagged for multiple
                    // creatures, they are shown as a divided share instead.
                    int creatureinroom=CreatureFilein.GetDungeonRoomCreatureCount(roomnumberin);
                    if((CreatureFilein.GetMultipleCreature(roomnumberin)) || (creatureinroom>1)) {
                        resulttext.set(1, String.format("%d/%d(%d/%d)All", localdam, localdivdam, localbasedamagelow, localbasedamagehigh));
                        resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage)));
                    } else {
                        // Example: 8/11 with no reduction, plus damage bonus 2 and bard damage 1,
                        // becomes 11/14.
                        localdam=localdam+targetDamBonus + targetBardSongDamage;
                        localdivdam=localdivdam+targetDamBonus + targetBardSongDamage;
                        resulttext.set(1, String.format("%d/%d(%d/%d)", localdam, localdivdam, localbasedamagelow, localbasedamagehigh));
                        resulttext.set(2, "");
                    }
                }
                // skillcheckrequired is set because the low and high values are the two skill
                // outcomes.
                ProcessOtherCreature(roomnumberin,creaturenumberin,localbasedamagelow,localbasedamagehigh,CreatureFilein);
                skillcheckrequired=true;
                spellminimumdamage=localdam;
                spellmaximumdamage=localdivdam;
                maindisplayneedsupdate=true;
            } else {
                spellresult= "";
            }
        } else if (lspell.equals("Restore Spell")) {
            spelldescription="Another player must re-use a used Spell on next turn";
            spellresult="";
        } else if (lspell.equals("Restore Power")) {
            spelldescription="Another player must re-use a used Spell Power on next turn";
            spellresult="";
        } else if (lspell.equals("Detect Poison")) {
            spelldescription="Reveals any Poison in the room";
            spellresult="";
        } else if (lspell.equals("Freezing Orb")) {
            // Freezing Orb has the normal pair 8/11. The surge pair doubles the low base and makes
            // the high that doubled low plus 6. Example with no bonuses: normal 8/11, surge 16/22.
            // With damage bonus 1: normal 9/12, surge 17/23.
            localbasedamagelow=localbasespellbonus+8;
            localbasedamagehigh=localbasespellbonus+11;
            spelldescription="Does 8/11 pts of Cold to 1 target (Skill)";
            environmentaldamagetype=0;
            int localbasedamagelowsurge = localbasedamagelow +targetDamBonus;
            int localbasedamagehighsurge = localbasedamagehigh +targetDamBonus;
            int localbasedamagelowsurge2 = localbasedamagelow*2 + targetDamBonus; //surge doubles the low damage
            int localbasedamagehighsurge2 = localbasedamagelow*2 + 6 + targetDamBonus;

            // spellresult lists both the normal pair and the surge pair, each with the damage and
            // bard bonuses, so the player sees both before choosing.
            spellresult= String.format("Does %d/%d points of Cold damage (Surge-%d/%d)", localbasedamagelowsurge+targetBardSongDamage,
                    localbasedamagehighsurge+targetBardSongDamage, localbasedamagelowsurge2+targetBardSongDamage, localbasedamagehighsurge2+targetBardSongDamage);
            resulttext.set(0,"Cold Dmg");

            // A positive usecheckboxcount selects the surge values. The pendant option (+7) and
            // the reportstgubbringenable option (+3) apply only on this path. Example: surge 16/22
            // with both options becomes 26/32 before the creature lookups.
            if(usecheckboxcount>0) {
                localdivdam=0;
                if(thisstatblock.reportJordsPendantEnable()) {
                    localdivdam=7;
                }
                if(thisstatblock.reportstgubbringenable()) {
                    localdivdam+=3;
                }
                localbasedamagelow=localbasedamagelowsurge2+targetBardSongDamage+localdivdam;
                localbasedamagehigh=localbasedamagehighsurge2+targetBardSongDamage+localdivdam;
                // One reduction, looked up on the low value, is taken from both values, and each
                // value gets its own resistance.
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
                localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
                localdam=localbasedamagehigh-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagehigh,creaturenumberin,environmentaldamagetype);
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d/%d(%d/%d)", localtempdam, localdam, localbasedamagelow,localbasedamagehigh));
                } else {
                    resulttext.set(1, String.format("%d/%d", localtempdam, localdam));
                }
            } else {
                // The normal path adds both bonuses to each end, then runs the same lookups.
                localbasedamagelow=localbasedamagelow+targetDamBonus+targetBardSongDamage;
                localbasedamagehigh=localbasedamagehigh+targetDamBonus+targetBardSongDamage;
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
                localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
                localdam=localbasedamagehigh-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagehigh,creaturenumberin,environmentaldamagetype);
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d/%d(%d/%d)", localtempdam, localdam, localbasedamagelow,localbasedamagehigh));
                } else {
                    resulttext.set(1, String.format("%d/%d", localtempdam, localdam));
                }
            }
            skillcheckrequired=true;
            // The reduced low and high go out as the range of skill outcomes.
            spellminimumdamage=localtempdam;
            spellmaximumdamage=localdam;
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Firebolt")) {
            // Firebolt uses the Freezing Orb steps with 11/14: the surge pair is 22/28 before
            // bonuses.
            localbasedamagelow=localbasespellbonus+11;
            localbasedamagehigh=localbasespellbonus+14;
            spelldescription="Does 11/14 pts of Fire to 1 target (Skill)";
            environmentaldamagetype=1;
            int localbasedamagelowsurge = localbasedamagelow +targetDamBonus;
            int localbasedamagehighsurge = localbasedamagehigh +targetDamBonus;
            int localbasedamagelowsurge2 = localbasedamagelow*2 + targetDamBonus; //surge doubles the low damage
            int localbasedamagehighsurge2 = localbasedamagelow*2 + 6 + targetDamBonus;

            spellresult= String.format("Does %d/%d points of Fire damage (Surge-%d/%d)", localbasedamagelowsurge+targetBardSongDamage,
                    localbasedamagehighsurge+targetBardSongDamage, localbasedamagelowsurge2+targetBardSongDamage, localbasedamagehighsurge2+targetBardSongDamage);
            resulttext.set(0,"Fire Dmg");

            if(usecheckboxcount>0) {
                localdivdam=0;
                if(thisstatblock.reportJordsPendantEnable()) {
                    localdivdam=7;
                }
                if(thisstatblock.reportstgubbringenable()) {
                    localdivdam+=3;
                }
                localbasedamagelow=localbasedamagelowsurge2+targetBardSongDamage+localdivdam;
                localbasedamagehigh=localbasedamagehighsurge2+targetBardSongDamage+localdivdam;
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
                localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
                localdam=localbasedamagehigh-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagehigh,creaturenumberin,environmentaldamagetype);
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d/%d(%d/%d)", localtempdam, localdam, localbasedamagelow,localbasedamagehigh));
                } else {
                    resulttext.set(1, String.format("%d/%d", localtempdam, localdam));
                }
            } else {
                localbasedamagelow=localbasedamagelow+targetDamBonus+targetBardSongDamage;
                localbasedamagehigh=localbasedamagehigh+targetDamBonus+targetBardSongDamage;
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
                localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
                localdam=localbasedamagehigh-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagehigh,creaturenumberin,environmentaldamagetype);
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d/%d(%d/%d)", localtempdam, localdam, localbasedamagelow,localbasedamagehigh));
                } else {
                    resulttext.set(1, String.format("%d/%d", localtempdam, localdam));
                }
            }
            skillcheckrequired=true;
            spellminimumdamage=localtempdam;
            spellmaximumdamage=localdam;
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Neutralize Poison")) {
            spelldescription="Removes Poison from 1 character or monster";
            spellresult="";
        } else if (lspell.equals("Pixie Shield")) {
            spelldescription="Your next successful melee hit from a monster is negated";
            spellresult="";
        } else if (lspell.equals("Summon Swarm")) {
            spelldescription="If target can be criticaled, it is Dazed on its next turn";
            spellresult="";
        } else if (lspell.equals("Call Lightning")) {
            // Call Lightning uses the same steps with 17/20: the surge pair is 34/40 before
            // bonuses.
            localbasedamagelow=localbasespellbonus+17;
            localbasedamagehigh=localbasespellbonus+20;
            spelldescription="Does 17/20 pts of Shock to 1 target (Skill)";
            environmentaldamagetype=2;
            int localbasedamagelowsurge = localbasedamagelow +targetDamBonus;
            int localbasedamagehighsurge = localbasedamagehigh +targetDamBonus;
            int localbasedamagelowsurge2 = localbasedamagelow*2 + targetDamBonus; //surge doubles the low damage
            int localbasedamagehighsurge2 = localbasedamagelow*2 + 6 + targetDamBonus;

            spellresult= String.format("Does %d/%d points of Shock damage (Surge-%d/%d)", localbasedamagelowsurge+targetBardSongDamage,
                    localbasedamagehighsurge+targetBardSongDamage, localbasedamagelowsurge2+targetBardSongDamage, localbasedamagehighsurge2+targetBardSongDamage);
            resulttext.set(0,"Shock Dmg");

            if(usecheckboxcount>0) {
                localdivdam=0;
                if(thisstatblock.reportJordsPendantEnable()) {
                    localdivdam=7;
                }
                if(thisstatblock.reportstgubbringenable()) {
                    localdivdam+=3;
                }
                localbasedamagelow=localbasedamagelowsurge2+localdivdam+targetBardSongDamage;
                localbasedamagehigh=localbasedamagehighsurge2+localdivdam+targetBardSongDamage;
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
                localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
                localdam=localbasedamagehigh-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagehigh,creaturenumberin,environmentaldamagetype);
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d/%d(%d/%d)", localtempdam, localdam, localbasedamagelow,localbasedamagehigh));
                } else {
                    resulttext.set(1, String.format("%d/%d", localtempdam, localdam));
                }
            } else {
                localbasedamagelow=localbasedamagelow+targetDamBonus+targetBardSongDamage;
                localbasedamagehigh=localbasedamagehigh+targetDamBonus+targetBardSongDamage;
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
                localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
                localdam=localbasedamagehigh-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagehigh,creaturenumberin,environmentaldamagetype);
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d/%d(%d/%d)", localtempdam, localdam, localbasedamagelow,localbasedamagehigh));
                } else {
                    resulttext.set(1, String.format("%d/%d", localtempdam, localdam));
                }
            }
            skillcheckrequired=true;
            spellminimumdamage=localtempdam;
            spellmaximumdamage=localdam;
            spellserverrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Protection Energy")) {
            spelldescription="Target immune to Cold, Fire or Shock damage";
            spellresult="";
        } else if (lspell.equals("Spell Surge")) {
            spelldescription="Doubles the points of one of your Cure or Damage spells";
            spellresult="";
        } else if (lspell.equals("Acid Splash")) { //Wizard Spells
            // Acid Splash, like the other Wizard damage spells, calls ProcessDamageType after
            // setting its own type, so an ALTER flag can replace both the caption and
            // environmentaldamagetype. ProcessBaseDamage applies MEC or CEA to the base before the
            // class and bard bonuses. Example with CEA, spell bonus 0 and damage bonus 1: 3/6
            // becomes 5/8, then 6/9.
            localbasedamagelow=localbasespellbonus+3;
            localbasedamagehigh=localbasespellbonus+6;
            spelldescription="Does 3/6 pts of Acid to 1 target (Skill)";
            environmentaldamagetype=7;
            spellattribute=ProcessDamageType("Acid Dmg",magepowerflagsin);
            localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin) + targetDamBonus + targetBardSongDamage;
            localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin) + targetDamBonus + targetBardSongDamage;
            resulttext.set(0,spellattribute);
            // spellresult shows the amounts before the creature lookups; slot 1 gets the reduced
            // amounts below.
            spellresult= String.format("Does %d/%d points of %s", localdam, localdivdam, spellattribute);

            // Reduction is looked up on the low value and used for both ends; each end gets its
            // own resistance.
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
            localdivdamlow=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
            localdivdamhigh=localdivdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdivdam,creaturenumberin,environmentaldamagetype);
            // The reduced pair is stored first. The BOOST path below replaces it.
            spellminimumdamage=localdivdamlow;
            spellmaximumdamage=localdivdamhigh;
            spellserverrequired=true;
            // With BOOST the shown pair is the base after MEC or CEA only, without bonuses or
            // creature lookups, and spellserverrequired is turned back off.
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin);
                resulttext.set(1,String.format("%d/%d", localdam, localdivdam));
                spellresult= String.format("Mage Boost %d/%d points of damage", localdam, localdivdam);
                spellminimumdamage=localdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=false;
            } else {
                if(localreduction!=0) {
                    resulttext.set(1,String.format("%d/%d(%d/%d)", localdivdamlow, localdivdamhigh, localdam, localdivdam));
                } else {
                    resulttext.set(1,String.format("%d/%d", localdivdamlow, localdivdamhigh));
                }
            }
            skillcheckrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Shocking Grasp")) {
            // Shocking Grasp follows the Acid Splash steps, with Shock as the default type.
            localbasedamagelow=localbasespellbonus+3;
            localbasedamagehigh=localbasespellbonus+6;
            spelldescription="Does 3/6 pts of Shock to 1 target (Skill)";
            environmentaldamagetype=2;
            spellattribute=ProcessDamageType("Shock Dmg",magepowerflagsin);
            localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin) + targetDamBonus + targetBardSongDamage;
            localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin) + targetDamBonus + targetBardSongDamage;
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d/%d points of %s", localdam, localdivdam, spellattribute);

            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
            localdivdamlow=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
            localdivdamhigh=localdivdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
            spellminimumdamage=localdivdamlow;
            spellmaximumdamage=localdivdamhigh;
            spellserverrequired=true;
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin);
                spellminimumdamage=localdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=false;
                resulttext.set(1, String.format("%d/%d", localdam, localdivdam));
                spellresult= String.format("Mage Boost %d/%d points of damage", localdam, localdivdam);
            } else {
                if(localreduction!=0) {
                    resulttext.set(1,String.format("%d/%d(%d/%d)", localdivdamlow, localdivdamhigh, localdam, localdivdam));
                } else {
                    resulttext.set(1,String.format("%d/%d", localdivdamlow, localdivdamhigh));
                }
            }
            skillcheckrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Gaze Reflection")) {
            spelldescription="Target is immune to gaze attacks";
            spellresult="";
        } else if (lspell.equals("Glow Orb")) {
            // Glow Orb follows the same steps, with Force Dmg as its default caption.
            localbasedamagelow=localbasespellbonus+3;
            localbasedamagehigh=localbasespellbonus+6;
            spelldescription="Does 3/6 pts of Force to 1 target (Skill)";
            environmentaldamagetype=9;
            spellattribute=ProcessDamageType("Force Dmg",magepowerflagsin);
            localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin) + targetDamBonus + targetBardSongDamage;
            localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin) + targetDamBonus + targetBardSongDamage;
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d/%d points of %s", localdam, localdivdam, spellattribute);

            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
            localdivdamlow=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
            localdivdamhigh=localdivdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdivdam,creaturenumberin,environmentaldamagetype);
            spellminimumdamage=localdivdamlow;
            spellmaximumdamage=localdivdamhigh;
            spellserverrequired=true;
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin);
                resulttext.set(1, String.format("%d/%d", localdam, localdivdam));
                spellresult= String.format("Mage Boost %d/%d points of damage", localdam, localdivdam);
            } else {
                if(localreduction!=0) {
                    resulttext.set(1,String.format("%d/%d(%d/%d)", localdivdamlow, localdivdamhigh, localdam, localdivdam));
                } else {
                    resulttext.set(1,String.format("%d/%d", localdivdamlow, localdivdamhigh));
                }
            }
            skillcheckrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Chromatic Orb")) {
            // Chromatic Orb hits on the same total of 15 as the other to-hit spells, with a base
            // of 12 plus the spell bonus.
            localbasedamagelow=localbasespellbonus+12;
            spelldescription="Hit AC15 to do 12 points of Force to 1 target";
            localbonusdice=runD20diceroll();
            environmentaldamagetype=9;
            spellattribute=ProcessDamageType("Force Dmg",magepowerflagsin);
            localdam = ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            // The amount doubled by ProcessCriticalHits includes the bonuses, which are then
            // subtracted and added back on a hit together with multikills. Example: base 12,
            // damage bonus 2, critical: (12+2)*2-2 = 26, and a hit gives 28 plus multikills.
            // Without a critical: 12, then 14.
            localdam = ProcessCriticalHits(localdam + targetDamBonus + targetBardSongDamage,localbonusdice,magepowerflagsin) - targetDamBonus - targetBardSongDamage;
            spellresult= String.format("Hit AC15 for %d points of %s",
                    (localdam + targetDamBonus + targetBardSongDamage), spellattribute);
            requirestohit=true;
            spelldieroll=localbonusdice;
            spellmodifieddieroll=localbonusdice+targetAttBonus+targetBardSongToHit;

            // With BOOST a miss still shows the boosted base amount; without it, a miss shows
            // "Spell Miss".
            if((localbonusdice+targetAttBonus+targetBardSongToHit)>=15) {
                resulttext.set(0,spellattribute);
                localdam+=targetDamBonus + targetBardSongDamage + multikills;
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
                localtempdam=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
                spellminimumdamage=localtempdam;
                spellmaximumdamage=localtempdam;
                spellserverrequired=true;
                // On a hit with BOOST, the damage fields keep the reduced amount, but the shown
                // number is the boosted base and the server flag is turned off.
                if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                    spellserverrequired=false;
                    localdivdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                    ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                    resulttext.set(1, String.format("%d", localdivdam));
                    spellresult= String.format("Mage Boost %d points of damage", localdivdam);
                } else {
                    if(localreduction!=0) {
                        resulttext.set(1,String.format("%d(%d)", localtempdam, localdam));
                    } else {
                        resulttext.set(1,String.format("%d", localtempdam));
                    }
                }
            } else {
                spellminimumdamage=0;
                spellmaximumdamage=0;
                spellserverrequired=true;
                if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                    spellserverrequired=false;
                    localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                    resulttext.set(1, String.format("%d", localdam));
                    spellresult= String.format("Mage Boost %d points of damage", localdam);
                } else {
                    resulttext.set(0,"Spell Miss");
                    resulttext.set(1,"");
                }

            }

            // With BOOST, slot 2 reads "Mage Boost" and slot 3 stays cleared, so no roll is shown.
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                resulttext.set(2,"Mage Boost");
            } else {
                resulttext.set(2,"Spell To Hit");
                resulttext.set(3,String.format("%d (%d)", (localbonusdice+targetAttBonus+targetBardSongToHit), localbonusdice));
            }
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Alertness")) {
            spelldescription="+10 to Initiative Rolls (cast before DM announces init)";
            spellresult="";
        } else if (lspell.equals("Instant Safeguard")) {
            spelldescription="Static AC16: instantly cast, may take other actions";
            spellresult="";
        } else if (lspell.equals("Acid Ray")) {
            // Acid Ray keeps the base after mage power in localtempdam, and the full amount with
            // bonuses and multikills, adjusted for criticals, in localdam.
            localbasedamagelow=localbasespellbonus+12;
            spelldescription="Hit AC15 to do 12 points of Acid to 1 target";
            localbonusdice=runD20diceroll();
            environmentaldamagetype=7;
            spellattribute=ProcessDamageType("Acid Dmg",magepowerflagsin);
            localtempdam = ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            // Critical doubling applies to the full amount here, so the bonuses and multikills are
            // doubled too.
            localdam=ProcessCriticalHits(localtempdam + targetDamBonus + targetBardSongDamage + multikills, localbonusdice,magepowerflagsin);
            spellresult= String.format("Hit AC15 for %d points of %s",
                    (localtempdam + targetDamBonus + targetBardSongDamage + multikills), spellattribute);
            requirestohit=true;
            spelldieroll=localbonusdice;
            spellmodifieddieroll=localbonusdice+targetAttBonus+targetBardSongToHit;
            if((localbonusdice+targetAttBonus+targetBardSongToHit)>=15) {
                resulttext.set(0,spellattribute);
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
                localdivdam=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localtempdam,creaturenumberin,environmentaldamagetype);
                spellminimumdamage=localdivdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=true;
                if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                    spellserverrequired=false;
                    localtempdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                    resulttext.set(1, String.format("%d", localtempdam));
                    spellresult= String.format("Mage Boost %d points of damage", localtempdam);
                } else {
                    // An incorporeal miss changes only the slot 1 text; the damage fields keep the
                    // computed amount.
                    if(lincorporealmiss) {
                        resulttext.set(1,"Incprl Miss");
                    } else {
                        if(localreduction !=0) {
                            resulttext.set(1,String.format("%d(%d)", localdivdam, localdam));
                        } else {
                            resulttext.set(1,String.format("%d", localdivdam));
                        }
                    }
                }
            } else {
                spellminimumdamage=0;
                spellmaximumdamage=0;
                spellserverrequired=true;
                if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                    localtempdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                    spellserverrequired=false;
                    resulttext.set(1, String.format("%d", localtempdam));
                    spellresult= String.format("Mage Boost %d points of damage", localtempdam);
                } else {
                    resulttext.set(0,"Spell Miss");
                    resulttext.set(1,"");
                }

            }
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                resulttext.set(2,"Mage Boost");
            } else {
                resulttext.set(2,"Spell To Hit");
                resulttext.set(3,String.format("%d (%d)", (localbonusdice+targetAttBonus+targetBardSongToHit), localbonusdice));
            }
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Color Spray")) {
            spelldescription="Will DC 15 or target is -4 to its attack rolls for combat";
            spellresult="";
        } else if (lspell.equals("Magic Missile")) {
            // Magic Missile adds multikills to both ends along with the bonuses; otherwise it
            // follows the Acid Splash steps.
            localbasedamagelow=localbasespellbonus+8;
            localbasedamagehigh=localbasespellbonus+11;
            spelldescription="Does 8/11 pts of Force to 1 target (Skill)";
            environmentaldamagetype=9;
            spellattribute=ProcessDamageType("Force Dmg",magepowerflagsin);
            localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin) + targetDamBonus + targetBardSongDamage + multikills;
            localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin) + targetDamBonus + targetBardSongDamage + multikills;
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d/%d points of %s", localdam, localdivdam, spellattribute);

            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
            localdivdamlow=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
            localdivdamhigh=localdivdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdivdam,creaturenumberin,environmentaldamagetype);
            spellminimumdamage=localdivdamlow;
            spellmaximumdamage=localdivdamhigh;
            spellserverrequired=true;
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin);
                spellminimumdamage=localdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=false;
                resulttext.set(1, String.format("%d/%d", localdam, localdivdam));
                spellresult= String.format("Mage Boost %d/%d points of damage", localdam, localdivdam);
            } else {
                if(localreduction!=0) {
                    resulttext.set(1,String.format("%d/%d(%d/%d)", localdivdamlow, localdivdamhigh, localdam, localdivdam));
                } else {
                    resulttext.set(1,String.format("%d/%d", localdivdamlow, localdivdamhigh));
                }
            }
            skillcheckrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Bull's Strength")) {
            spelldescription="Target receives +4 to STR for the rest of the room";
            spellresult="";
        } else if (lspell.equals("Invisibility")) {
            spelldescription="You are invisible until you make a hostile action";
            spellresult="";
        } else if (lspell.equals("Horrid Vision")) {
            spelldescription="Will DC 15 or target cannot attack more than 1/round";
            spellresult="";
        } else if (lspell.equals("Hypnotic Pattern")) {
            spelldescription="Will DC 20 or all monsters are -4 to attack rolls for combat";
            spellresult="";
        } else if (lspell.equals("Ray of Shock")) {
            // Ray of Shock follows Acid Ray with 18 base and Shock as the default type, but looks
            // up resistance on the full amount.
            localbasedamagelow=localbasespellbonus+18;
            spelldescription="Hit AC15 to do 18 points of Shock to 1 target";
            localbonusdice=runD20diceroll();
            environmentaldamagetype=2;
            spellattribute=ProcessDamageType("Shock Dmg",magepowerflagsin);
            localtempdam = ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            localdam=ProcessCriticalHits(localtempdam + targetDamBonus + targetBardSongDamage + multikills, localbonusdice,magepowerflagsin);
            spellresult= String.format("Hit AC15 for %d points of %s",
                    (localtempdam + targetDamBonus + targetBardSongDamage + multikills), spellattribute);
            requirestohit=true;
            spelldieroll=localbonusdice;
            spellmodifieddieroll=localbonusdice+targetAttBonus+targetBardSongToHit;
            if((localbonusdice+targetAttBonus+targetBardSongToHit)>=15) {
                resulttext.set(0,spellattribute);
                localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
                localdivdam=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
                spellminimumdamage=localdivdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=true;
                if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                    localtempdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                    spellminimumdamage=localtempdam;
                    spellmaximumdamage=localtempdam;
                    spellserverrequired=false;
                    resulttext.set(1, String.format("%d", localtempdam));
                    spellresult= String.format("Mage Boost %d points of damage", localtempdam);
                } else {
                    if(lincorporealmiss) {
                        resulttext.set(1,"Incprl Miss");
                    } else {
                        if(localreduction !=0) {
                            resulttext.set(1, String.format("%d(%d)", localdivdam, localdam));
                        } else {
                            resulttext.set(1, String.format("%d", localdivdam));
                        }
                    }
                }
            } else {
                spellminimumdamage=0;
                spellmaximumdamage=0;
                spellserverrequired=true;
                if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                    localtempdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                    ProcessBaseDamage(6,magepowerflagsin);
                    spellserverrequired=false;
                    resulttext.set(1, String.format("%d", localtempdam));
                    spellresult= String.format("Mage Boost %d points of damage", localtempdam);
                } else {
                    resulttext.set(0,"Spell Miss");
                    resulttext.set(1,"");
                }
            }
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                resulttext.set(2,"Mage Boost");
            } else {
                resulttext.set(2,"Spell To Hit");
                resulttext.set(3,String.format("%d (%d)", (localbonusdice+targetAttBonus+targetBardSongToHit), localbonusdice));
            }
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Improved Invisibility")) {
            spelldescription="After 2nd hostile action, you become visible (1 room)";
            spellresult="";
        } else if (lspell.equals("Fireball")) {
            // Fireball's fixed 20 plus spell bonus hits every monster.
            localbasedamagelow=localbasespellbonus+20;
            spelldescription="Does 20 pts of Fire damage to all monsters";
            environmentaldamagetype=1;
            spellattribute=ProcessDamageType("Fire Dmg",magepowerflagsin);
            // localdivdam holds only the extra that MEC or CEA adds: 20 with MEC on a base of 20,
            // or 2 with CEA. That extra joins the divided share.
            localdivdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin)-localbasedamagelow;
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d pts %s to all + %d divided between all", localbasedamagelow,spellattribute,
                    (targetDamBonus + targetBardSongDamage + localdivdam));

            // Reduction and resistance are looked up on the fixed base only, not on the divided
            // share.
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
            localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
            int creatureinroom=CreatureFilein.GetDungeonRoomCreatureCount(roomnumberin);
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                resulttext.set(1, String.format("%d", localdam));
                spellresult= String.format("Mage Boost %d points of damage", localdam);
            } else {
                spellserverrequired=true;
                // Several creatures each take the reduced fixed amount, and the bonuses are shown
                // as divided. A lone creature gets the bonuses and the extra added to its own
                // damage. Example with MEC, bonuses 2 and 1, one creature and no reduction: 20 + 2
                // + 1 + 20 = 43.
                if((CreatureFilein.GetMultipleCreature(roomnumberin)) || (creatureinroom>1)) {
                    resulttext.set(1, String.format("%d(%d) to All", localtempdam, localbasedamagelow));
                    resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage + localdivdam)));
                    spellminimumdamage=localtempdam;
                    spellmaximumdamage=localtempdam;
                } else { //give bard song to single monster
                    localdam=localtempdam+(targetDamBonus+targetBardSongDamage+localdivdam);
                    resulttext.set(1, String.format("%d(%d)", localdam, localbasedamagelow));
                    resulttext.set(2, "");
                    spellminimumdamage=localdam;
                    spellmaximumdamage=localdam;
                }
            }

            // With BOOST the second creature is not processed and no server flag is set.
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) <=0) {
                ProcessOtherCreature(roomnumberin,creaturenumberin,localbasedamagelow,0,CreatureFilein);
            }
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Prismatic Spray")) {
            // Prismatic Spray puts the mage-power extra, localdam minus the base, into the divided
            // share. It sets neither the server flag nor the damage fields, so those keep their
            // reset values.
            localbasedamagelow=localbasespellbonus+10;
            spelldescription="Does 10 pts of Force damage to all monsters and Dazes them on next turn";
            environmentaldamagetype=9;
            spellattribute=ProcessDamageType("Force Dmg",magepowerflagsin);
            localdam = ProcessBaseDamage(localbasedamagelow ,magepowerflagsin);
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d pts %s to all + %d divided between all", localbasedamagelow,spellattribute,
                    (targetDamBonus + targetBardSongDamage + (localdam-localbasedamagelow)));

            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
            localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdivdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                resulttext.set(1, String.format("%d", localdivdam));
                spellresult= String.format("Mage Boost %d points of damage", localdivdam);
            } else {
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d(%d) to All", localtempdam, localbasedamagelow));
                    resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage + (localdam-localbasedamagelow))));
                } else {
                    resulttext.set(1, String.format("%d to All", localtempdam));
                    resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage + (localdam-localbasedamagelow))));
                }
            }

            maindisplayneedsupdate=true;
        } else if (lspell.equals("Ironskin")) {
            spelldescription="Target ignores first 5 pts of damage per hit or effect";
            spellresult="";
        } else if (lspell.equals("Detect Evil")) { //Paladin Spells
            spelldescription="Reveals the location(s) of Evil in the room";
            spellresult="";
        } else if (lspell.equals("Lay on Hands")) {
            // Lay on Hands pools rows 1 to 4, and layonhandsmax becomes the unspent remainder for
            // the caller's slider.
            layonhandssliderenable=true;
            // Example: available 5, 5, 5, 1 and used 5, 3, 0, 0 give 16 - 8 = 8 remaining.
            int olayonhandstotal=available.get(1)+available.get(2)+available.get(3)+available.get(4);
            int olayonhandsused=used.get(1)+used.get(2)+used.get(3)+used.get(4);
            // When the pool is spent, layonhandsmax and spellresult keep their previous values.
            if(olayonhandstotal>olayonhandsused) {
                layonhandsmax=olayonhandstotal-olayonhandsused;
                // usecheckboxcount is shown as the amount healed in this cast.
                spellresult=String.format("Total Healed: %d Remaining: %d",usecheckboxcount, layonhandsmax);
            }
            spelldescription=String.format("Heals a total of %d pts divided any way you like", olayonhandstotal);
       } else if (lspell.equals("Remove Disease")) {
            spelldescription="Eliminates all diseases in target";
            spellresult="";
        } else if (lspell.equals("Sacrifice")) {
            spelldescription="May save 1 character from death. Both characters have 5 HP";
            spellresult="";
        } else if (lspell.equals("Remove Charm/Fear/Sleep")) {
            spelldescription="Removes any or all of the effects Charm, Fear and Sleep";
            spellresult="";
        } else if (lspell.equals("Barkskin")) { //Ranger Spells
            spelldescription="Target gets +2 to AC for combat";
            spellresult="";
        } else if (lspell.equals("Cure Lesser Wounds")) {
            spelldescription="Heals 5 pts of damage to target";
            // Cure Lesser Wounds gives 5 plus the heal bonus, with no skill check.
            spellresult= String.format("Heals %d points", (5+targetHealBonus));
            resulttext.set(0,"Healing");
            resulttext.set(1,String.format("%d", (5+targetHealBonus)));
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Thornskin")) {
            spelldescription="Target gets +2 to AC & +2 Retribution for combat";
            spellresult="";
        } else if (lspell.equals("Warden's Boon: DEX")) {
            spelldescription="Target gains +4 Dexterity for combat";
            spellresult="";
        } else if (lspell.equals("Warden's Boon: STR")) {
            spelldescription="Target gains +4 Strength for combat";
            spellresult="";
        }  else if (lspell.equals("Fire Dart")) {
            // Fire Dart follows the Magic Missile steps, adding multikills, with a 3/6 base and
            // Fire as the default type.
            localbasedamagelow=localbasespellbonus+3;
            localbasedamagehigh=localbasespellbonus+6;
            spelldescription="Does 3/6 pts of Fire to 1 target (Skill)";
            environmentaldamagetype=1;
            spellattribute=ProcessDamageType("Fire Dmg",magepowerflagsin);
            localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin) + targetDamBonus + targetBardSongDamage + multikills;
            localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin) + targetDamBonus + targetBardSongDamage + multikills;
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d/%d points of %s", localdam, localdivdam, spellattribute);

            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
            localdivdamlow=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
            localdivdamhigh=localdivdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdivdam,creaturenumberin,environmentaldamagetype);
            spellminimumdamage=localdivdamlow;
            spellmaximumdamage=localdivdamhigh;
            spellserverrequired=true;
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin);
                spellminimumdamage=localdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=false;
                resulttext.set(1, String.format("%d/%d", localdam, localdivdam));
                spellresult= String.format("Mage Boost %d/%d points of damage", localdam, localdivdam);
            } else {
                if(localreduction!=0) {
                    resulttext.set(1,String.format("%d/%d(%d/%d)", localdivdamlow, localdivdamhigh, localdam, localdivdam));
                } else {
                    resulttext.set(1,String.format("%d/%d", localdivdamlow, localdivdamhigh));
                }
            }
            skillcheckrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Frost Dart")) {
            // Frost Dart follows the same steps, with Cold as the default type.
            localbasedamagelow=localbasespellbonus+3;
            localbasedamagehigh=localbasespellbonus+6;
            spelldescription="Does 3/6 pts of Cold to 1 target (Skill)";
            environmentaldamagetype=0;
            spellattribute=ProcessDamageType("Cold Dmg",magepowerflagsin);
            localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin) + targetDamBonus + targetBardSongDamage + multikills;
            localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin) + targetDamBonus + targetBardSongDamage + multikills;
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d/%d points of %s", localdam, localdivdam, spellattribute);

            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
            localdivdamlow=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
            localdivdamhigh=localdivdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdivdam,creaturenumberin,environmentaldamagetype);
            spellminimumdamage=localdivdamlow;
            spellmaximumdamage=localdivdamhigh;
            spellserverrequired=true;
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin);
                spellminimumdamage=localdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=false;
                resulttext.set(1, String.format("%d/%d", localdam, localdivdam));
                spellresult= String.format("Mage Boost %d/%d points of damage", localdam, localdivdam);
            } else {
                if(localreduction!=0) {
                    resulttext.set(1,String.format("%d/%d(%d/%d)", localdivdamlow, localdivdamhigh, localdam, localdivdam));
                } else {
                    resulttext.set(1,String.format("%d/%d", localdivdamlow, localdivdamhigh));
                }
            }
            skillcheckrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Burning Hands")) {
            // Burning Hands deals the base 6/9 plus spell bonus to every monster.
            localbasedamagelow=localbasespellbonus+6;
            localbasedamagehigh=localbasespellbonus+9;
            spelldescription="Does 6/9 pts of Fire damage to all monsters (Skill)";
            environmentaldamagetype=1;
            spellattribute=ProcessDamageType("Fire Dmg",magepowerflagsin);
            // These keep only the mage-power extra for each end. Example: with MEC and spell bonus
            // 0, the extras are 6 and 9.
            localdivdamlow=ProcessBaseDamage(localbasedamagelow,magepowerflagsin)-localbasedamagelow;
            localdivdamhigh=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin)-localbasedamagehigh;
            resulttext.set(0,spellattribute);

            spellresult= String.format("Does %d/%d pts %s to all + %d divided between all",
                    localbasedamagelow, localbasedamagehigh, spellattribute,
                    (targetDamBonus + targetBardSongDamage + localdivdamlow + multikills));

            // Reduction is looked up on the low base and taken from both ends, each with its own
            // resistance.
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
            localdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
            localdivdam=localbasedamagehigh-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagehigh,creaturenumberin,environmentaldamagetype);
            spellminimumdamage=localdam;
            spellmaximumdamage=localdivdam;
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                localdivdam=ProcessBaseDamage(localbasedamagehigh,magepowerflagsin);
                spellminimumdamage=localdam;
                spellmaximumdamage=localdivdam;
                resulttext.set(1, String.format("%d/%d", localdam, localdivdam));
                spellresult= String.format("Mage Boost %d/%d points of damage", localdam, localdivdam);
            } else {
                spellserverrequired=true;
                int creatureinroom=CreatureFilein.GetDungeonRoomCreatureCount(roomnumberin);
                if((CreatureFilein.GetMultipleCreature(roomnumberin)) || (creatureinroom>1)) {
                    resulttext.set(1, String.format("%d/%d(%d/%d) to All", localdam, localdivdam, localbasedamagelow, localbasedamagehigh));
                    resulttext.set(2, String.format("%d divided",
                            (targetDamBonus + targetBardSongDamage + localdivdamlow + multikills)));
                    spellminimumdamage=localdam;
                    spellmaximumdamage=localdivdam;
                } else {
                    // A lone creature gets the bonuses and its end's extra added to each value.
                    // Example with MEC, no reduction, damage bonus 2 and bard damage 0: 6 + 2 + 6
                    // = 14 and 9 + 2 + 9 = 20. With several creatures, the bonuses, the low extra
                    // and multikills are shown as a divided share instead.
                    localdam+=(targetDamBonus + targetBardSongDamage + localdivdamlow);
                    localdivdam+=(targetDamBonus + targetBardSongDamage + localdivdamhigh);
                    spellminimumdamage=localdam;
                    spellmaximumdamage=localdivdam;
                    resulttext.set(1, String.format("%d/%d(%d/%d)", (localdam),(localdivdam),localbasedamagelow,localbasedamagehigh));
                    resulttext.set(2, "");
                }
            }
            // Unlike Fireball, this call runs even with BOOST, so slots 3 and 4 can still show the
            // second creature.
            ProcessOtherCreature(roomnumberin,creaturenumberin,localbasedamagelow,localbasedamagehigh,CreatureFilein);
            skillcheckrequired=true;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Cat's Grace")) {
            spelldescription="Target receives +4 to DEX for the rest of the room";
            spellresult="";
        } else if (lspell.equals("Scorching Ray")) {
            // Scorching Ray hits on the same total of 15, with 18 base plus spell bonus and Fire
            // as the default type.
            localbasedamagelow=localbasespellbonus+18;
            spelldescription="Hit AC15 to do 18 points of Fire to 1 target";
            environmentaldamagetype=1;
            localbonusdice=runD20diceroll();
            spellattribute=ProcessDamageType("Fire Dmg",magepowerflagsin);
            localtempdam =ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            // spellresult shows the amount with the bonuses but without multikills or critical
            // doubling.
            localdam=ProcessCriticalHits(localtempdam + targetDamBonus + targetBardSongDamage + multikills, localbonusdice,magepowerflagsin);
            spellresult= String.format("Hit AC15 for %d points of %s",
                    (localtempdam + targetDamBonus + targetBardSongDamage), spellattribute);
            requirestohit=true;
            spelldieroll=localbonusdice;
            spellmodifieddieroll=localbonusdice+targetAttBonus+targetBardSongToHit;
            // BOOST is checked before the roll: the boosted base is reported whatever the roll,
            // and slot 3 shows no roll.
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdivdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                resulttext.set(1, String.format("%d", localdivdam));
                spellresult= String.format("Mage Boost %d points of damage", localdivdam);
                spellminimumdamage=localdivdam;
                spellmaximumdamage=localdivdam;
                spellserverrequired=false;
            } else {
                if((localbonusdice+targetAttBonus+targetBardSongToHit)>=15) {
                    resulttext.set(0,spellattribute);
                    localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localdam);
                    localdivdam=localdam-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localdam,creaturenumberin,environmentaldamagetype);
                    // On an incorporeal miss here, the damage fields stay 0 and the server flag
                    // stays off, unlike in Acid Ray and Ray of Shock.
                    if(lincorporealmiss) {
                        resulttext.set(1,"Incprl Miss");
                    } else {
                        spellminimumdamage=localdivdam;
                        spellmaximumdamage=localdivdam;
                        spellserverrequired=true;
                        if(localreduction!=0) {
                            resulttext.set(1,String.format("%d(%d)", localdivdam, localdam));
                        } else {
                            resulttext.set(1,String.format("%d", localdivdam));
                        }
                    }
                } else {
                    // A miss leaves the minimum at its reset value of 0 and sets the maximum to 0.
                    spellmaximumdamage=0;
                    spellserverrequired=true;
                    resulttext.set(0,"Spell Miss");
                    resulttext.set(1,"");
                }
            }
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                resulttext.set(2,"Mage Boost");
            } else {
                resulttext.set(2,"Spell To Hit");
                resulttext.set(3,String.format("%d (%d)", (localbonusdice+targetAttBonus+targetBardSongToHit), localbonusdice));
            }
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Lesser Maze")) {
            spelldescription="Removes monster for 1 rd: Players get 1 action";
            spellresult="";
        } else if (lspell.equals("Lightning Storm")) {
            // Lightning Storm follows the Fireball steps, with 20 base plus spell bonus and Shock
            // as the default type.
            localbasedamagelow=localbasespellbonus+20;
            spelldescription="Does 20 pts of Shock damage to all monsters";
            environmentaldamagetype=2;
            spellattribute=ProcessDamageType("Shock Dmg",magepowerflagsin);
            // As in Fireball, this keeps only the MEC or CEA extra for the divided share.
            localdivdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin)-localbasedamagelow;
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d pts %s to all + %d divided between all", localbasedamagelow,spellattribute,
                    (targetDamBonus + targetBardSongDamage + localdivdam));

            // Reduction is not kept on its own here, so the multi-creature text below always shows
            // the amount before subtraction in brackets.
            localtempdam = localbasedamagelow-CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,
                    environmentaldamagetype,localbasedamagelow)-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                resulttext.set(1, String.format("%d", localdam));
                spellresult= String.format("Mage Boost %d points of damage", localdam);
            } else {
                spellserverrequired=true;
                int creatureinroom=CreatureFilein.GetDungeonRoomCreatureCount(roomnumberin);
                if((CreatureFilein.GetMultipleCreature(roomnumberin)) || (creatureinroom>1)) {
                    resulttext.set(1, String.format("%d(%d) to All", localtempdam, localbasedamagelow));
                    resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage + localdivdam)));
                    spellminimumdamage=localtempdam;
                    spellmaximumdamage=localtempdam;
                } else {
                    // A lone creature gets the bonuses and the mage-power extra added to its
                    // reduced damage.
                    localdam=localtempdam+(targetDamBonus+targetBardSongDamage+localdivdam);
                    resulttext.set(1, String.format("%d(%d)", localdam, localbasedamagelow));
                    resulttext.set(2, "");
                    spellminimumdamage=localdam;
                    spellmaximumdamage=localdam;
                }
            }
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) <=0) {
                ProcessOtherCreature(roomnumberin,creaturenumberin,localbasedamagelow,0,CreatureFilein);
            }
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Elevate Damage")) {
            // Elevate Damage stores its amount in enhancespelldamage for getElevateSpellDamage.
            // The next ProcessSpell zeroes it, so the caller must read it first.
            spelldescription="Adds 15 pts to next spell you cast";
            resulttext.set(0,"Elevate Dmg");
            // Example: with MEC, 15 becomes 30, and bonuses of 2 and 1 make 33.
            localdam=ProcessBaseDamage(15,magepowerflagsin);
            spellresult=String.format("Adds %d pts to the next spell you cast", (localdam+targetDamBonus + targetBardSongDamage));
            resulttext.set(1,String.format("%d pts", localdam+targetDamBonus + targetBardSongDamage));
            enhancespelldamage=localdam+targetDamBonus + targetBardSongDamage;
            maindisplayneedsupdate=true;
        } else if (lspell.equals("Stone Storm")) {
            // Stone Storm adds multikills to the divided share and, like Burning Hands, always
            // calls ProcessOtherCreature.
            localbasedamagelow=localbasespellbonus+15;
            spelldescription="Does 15 pts of Force damage to all monsters";
            environmentaldamagetype=9;
            spellattribute=ProcessDamageType("Force Dmg",magepowerflagsin);
            localdivdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin)-localbasedamagelow;
            ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
            resulttext.set(0,spellattribute);
            spellresult= String.format("Does %d pts %s to all + %d divided between all", localbasedamagelow,spellattribute,
                    (targetDamBonus + targetBardSongDamage + multikills + localdivdam));

            // Reduction and resistance apply to the fixed base only.
            localreduction=CreatureFilein.GetSpellDamageReductionModification(roomnumberin,creaturenumberin,environmentaldamagetype,localbasedamagelow);
            localtempdam=localbasedamagelow-localreduction-CreatureFilein.GetMagicEnvironmentalResistance(localspellroom, localbasedamagelow,creaturenumberin,environmentaldamagetype);
            if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
                localdam=ProcessBaseDamage(localbasedamagelow,magepowerflagsin);
                resulttext.set(1, String.format("%d", localdam));
                spellresult= String.format("Mage Boost %d points of damage", localdam);
            } else {
                if(localreduction!=0) {
                    resulttext.set(1, String.format("%d(%d) to All", localtempdam, localbasedamagelow));
                    resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage + multikills + localdivdam)));
                } else {
                    resulttext.set(1, String.format("%d to All", localtempdam));
                    resulttext.set(2, String.format("%d divided",  (targetDamBonus + targetBardSongDamage + multikills + localdivdam)));
                }
            }
            ProcessOtherCreature(roomnumberin,creaturenumberin,localbasedamagelow,0,CreatureFilein);
            maindisplayneedsupdate=true;
         } else if (lspell.equals("Psychic")) {
            // Psychic lists effects by tooth count, each threshold adding to the previous ones: a
            // count of 3 gives "Heal 4 HP, Walk on Water, Slow Fall, Negate Surprise".
            spelldescription="Heal 4 HP";
            if(targetTeethCount>0) {
                spelldescription+=", Walk on Water";
            }
            if(targetTeethCount>1) {
                spelldescription+=", Slow Fall";
            }
            if(targetTeethCount>2) {
                spelldescription+=", Negate Surprise";
            }
            if(targetTeethCount>3) {
                spelldescription+=", Ignore 50% miss";
            }

            spellresult="";
            // Counts of 5 or more fill spellresult. A count of 7 lists both the 5-point and the
            // 10-point negation.
            if(targetTeethCount>4) {
                spellresult+="Negate Failed Will save";
            }
            if(targetTeethCount>5) {
                spellresult+=", Negate 5 pts Cold/ Fire/ Shock/ Sonic";
            }
            if(targetTeethCount>6) {
                spellresult+=", Negate 10 pts Cold/ Fire/ Shock/ Sonic";
            }
        } else if (lspell.equals("Fury")) {
            // Fury and Sneak Attack only set text; no damage fields change.
            spelldescription="As an Instant Action the barbarian may declare fury\u2019s use before their next attack slide.";
            spellresult="If that attack hits, the damage done with that one slide is treated as a standard 2\u00d7 damage critical hit";
        } else if (lspell.equals("Sneak Attack")) {
           spelldescription="As an Instant Action the rogue may declare a sneak attack use before their next attack slide.";
            spellresult="If that attack hits, the damage done with that one slide will include the sneak attack damage";
        } else if (lspell.equals("Loki's Stealth")) {
            spelldescription="You may perform a Sneak Attack without the prep round at an +2 to hit.";
            spellresult="If that attack hits, the damage done with that one slide will include the sneak attack damage";
        } else if (lspell.equals("Greater Rage")) {
            spelldescription="";
            spellresult="";
        }
        // Runs after every branch, but not after the ABSORB return above.
        ProcessMagePower(magepowerflagsin);
    }

    /**
     * Handles the second creature in the room. When more than one creature is present, it finds
     * the other creature, repeats the reduction and resistance lookups with the current
     * environmentaldamagetype, and writes that creature's name to slot 3 and its damage to slot 4.
     * A positive divided value is shown as "low/high", otherwise as "N dam". With one creature,
     * nothing is written.
     */
    private void ProcessOtherCreature(int roomnumber, int creaturenumber, int localdamplain, int localdamdividedin,TDCreatureFileClass CreatureFileCalled) {
        int roomnumber2,localreduction,localdam,localdamdivided;
        // The room's creature count decides whether any second-creature text appears.
        int creatureinroom=CreatureFileCalled.GetDungeonRoomCreatureCount(roomnumber);
        String CreatureName;

        if(creatureinroom>1) { //two creatures
            // GetOtherRoomCreature returns the key of the other creature in the same dungeon room,
            // and the lookups below use that key in place of the room argument.
            roomnumber2 = CreatureFileCalled.GetOtherRoomCreature(roomnumber, CreatureFileCalled.GetDungeonRoomNumber(roomnumber));
            CreatureName = CreatureFileCalled.GetCreatureName(roomnumber2);
            //run magical reduction and resistance for the second creature
            localreduction = CreatureFileCalled.GetSpellDamageReductionModification(roomnumber2, creaturenumber, environmentaldamagetype, localdamplain);
            localdam = localdamplain - localreduction - CreatureFileCalled.GetMagicEnvironmentalResistance(roomnumber2, localdamplain, creaturenumber, environmentaldamagetype);
            // The divided value loses the same reduction, and its resistance is looked up on the
            // plain amount.
            localdamdivided = localdamdividedin - localreduction - CreatureFileCalled.GetMagicEnvironmentalResistance(roomnumber2, localdamplain, creaturenumber, environmentaldamagetype);

            resulttext.set(3, CreatureName);
            // Callers pass 0 as the divided value for single-amount spells, which selects the "N
            // dam" text.
            if(localdamdividedin>0) {
                resulttext.set(4,String.format("%d/%d", localdam, localdamdivided));
            } else {
                resulttext.set(4,String.format("%d dam", localdam));
            }
        }
    }

    /**
     * Swaps the caption and environmentaldamagetype when an ALTER flag is set, testing cold, then
     * fire, then shock, so only the first set flag takes effect. It must run after a branch sets
     * its default type, because it overwrites that field. With no ALTER flag, the given caption
     * comes back unchanged.
     */
    private String ProcessDamageType(String damstr, long magepowerflagsin) {
        if((magepowerflagsin & MAGEPOWERACTIVATE_ALTERCOLD) >0) {
            environmentaldamagetype=0;
            damstr="Cold Dmg";
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_ALTERFIRE) >0) {
            environmentaldamagetype=1;
            damstr="Fire Dmg";
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_ALTERSHOCK) >0) {
            environmentaldamagetype=2;
            damstr="Shock Dmg";
        }
        return damstr;
    }

    /**
     * Decides whether the creature in localspellroom can take a critical. An identifier of "Any"
     * or the stat block's critical-any option allows it. Construct, Plant, Elemental and Undead
     * each need their matching stat block option. Any other identifier is allowed. Matching
     * ignores case.
     */
    private boolean localcriticalvalid() {
        boolean criticalvalid=false;
        String strCriticalIdentifier=LocalCreatureFile.GetCriticalIdentifier(localspellroom);
        // Because "Any" is tested before the stat block, such creatures never need a stat block
        // option.
        if(strCriticalIdentifier.equalsIgnoreCase("Any")) {
            criticalvalid=true;
        } else if(spellStatBlock.reportCriticalAny()) {
            criticalvalid=true;
        } else if(strCriticalIdentifier.equalsIgnoreCase("Construct")) {
            if(spellStatBlock.reportCriticalConstruct()) {
                criticalvalid=true;
            }
        } else if(strCriticalIdentifier.equalsIgnoreCase("Plant")) {
            if(spellStatBlock.reportCriticalPlant()) {
                criticalvalid=true;
            }
        } else if(strCriticalIdentifier.equalsIgnoreCase("Elemental")) {
            if(spellStatBlock.reportCriticalElemental()) {
                criticalvalid=true;
            }
        } else if(strCriticalIdentifier.equalsIgnoreCase("Undead")) {
            if(spellStatBlock.reportCriticalUndead()) {
                criticalvalid=true;
            }
        } else {
            criticalvalid=true;
        }
        return criticalvalid;
    }

    /**
     * Doubles the damage on a critical, provided the creature also passes localcriticalvalid.
     */
    private int ProcessCriticalHits(int basedamage, int bonusdice, long magepowerflagsin) {
        int isbasedamage=basedamage;
        // With SHARPEN a roll of 18 or more counts, and the ring of wizardry option is not needed.
        // Example: a 19 doubles 18 to 36 with SHARPEN and changes nothing without it.
        if((magepowerflagsin & MAGEPOWERACTIVATE_SHARPEN) >0) { //critical on 18-20
            if(bonusdice>17 && localcriticalvalid()) {
                isbasedamage*=2;
            }
        } else {
            // Without SHARPEN only a 20 counts, and the ring of wizardry option must be on.
            if(spellStatBlock.reportringofwizardry() && (bonusdice>19 && localcriticalvalid())) {
                isbasedamage*=2;
            }
        }
        return isbasedamage;
    }

    /**
     * Writes the mage power caption to slots 6 and 7 for the first flag found in the order FORK,
     * MEC, CEA, ASSURE, INTENSIFY, QUICKEN, BOOST, CONSERVE. ABSORB, the ALTER flags and SHARPEN
     * get no caption here. With none of these flags set, the slots keep whatever the start of
     * ProcessSpell left in them.
     */
    private void ProcessMagePower(long magepowerflagsin) {
        if((magepowerflagsin & MAGEPOWERACTIVATE_FORK) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"FORK");
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_MEC) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"Mad Evoker");
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_CEA) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"Crazed Evoker");
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_ASSURE) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"ASSURE");
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_INTENSIFY) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"INTENSIFY");
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_QUICKEN) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"QUICKEN");
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_BOOST) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"BOOST");
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_CONSERVE) >0) {
            resulttext.set(6,"Mage Power");
            resulttext.set(7,"CONSERVE");
            // CONSERVE also sets conservespellpower, which stays true until clearusedspells runs.
            conservespellpower=true;
        }
    }

    /************************* Getter/Setter Function *****************************/
    public String getSpellName(int row) {
        // Joins the level label and the name, for example "1: Bless". A blank row gives ": ".
        return (spelllevel.get(row) + ": " +spelllist.get(row));
    }

    /**
     * Returns only the name, which is the string ProcessSpell matches its branches against.
     */
    public String getSpellNameOnly(int row) {
        return spelllist.get(row);
    }

    /**
     * Returns the level as a number, or -1 for an empty label, a single space or text that is not
     * a whole number. Level 0 rows return 0.
     */
    public int getSpellLevel(int row) {
        int res=-1;
        // Both blank forms are skipped before parsing, and any other text that fails to parse also
        // yields -1.
        if(spelllevel.get(row).length()>0 && !spelllevel.get(row).equals(" ")) {
            try {
                res = Integer.parseInt(spelllevel.get(row));
            }catch(java.lang.NumberFormatException e) {
                res=-1;
            }
        }
        return res;
    }

    /**
     * Returns the first row whose name matches exactly, or -1. Repeated names return their first
     * row, so "Lay on Hands" gives row 1, and an empty string finds the first blank row.
     */
    public int getSpellNumber(String spellcheck) {
        for(int i=0; i<spelllist.size();i++) {
            if(spellcheck.equals(spelllist.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The count set by fillinspelllist for that row.
     */
    public int getSpellsAvailable(int row) {
        return available.get(row);
    }
    /**
     * The raw count for one row, without the Paladin summing done by getSpellsUsed.
     */
    public int getSpellRowUsed(int row) {
        return used.get(row);
    }
    /**
     * For a Paladin, rows 1 to 3 each report the sum of those three rows, so every Lay on Hands
     * row shows the pool's use; row 4 and all other rows report their own count. Example: used 5,
     * 3, 0 gives 8 for row 2.
     */
    public int getSpellsUsed(int row) {
        int res;
        if(targetclass.equals("Paladin")) {
            if (row>0 && row < 4) {
                res=used.get(1)+used.get(2)+used.get(3);
            } else {
                res=used.get(row);
            }
        } else {
            res=used.get(row);
        }
        return res;
    }

    /**
     * Draws one mark per available use: a check for each of the first used ones, and a box with a
     * space for the rest.
     */
    public String getSpellCheckoff(int whichrow) {
        int localavailable=available.get(whichrow);
        int localused=used.get(whichrow);
        String displaystring="";
        // Example: available 3 and used 1 give one check and two boxes. Uses beyond available are
        // not drawn, and available 0 gives an empty string.
        for (int i=0; i<localavailable; i++) {
            if(i<localused) {
                displaystring+= singlecheckmark;
            } else {
                displaystring+= singlespellbox + " ";
            }
        }
        return displaystring;
    }

    /**
     * Frees the Turn Undead row so it can be used again.
     */
    public void resetTurnUndead() {
        // turnundeadrownumber is either -1 or a Cleric row of 9 or more, so this test skips
        // classes without the row.
        if(turnundeadrownumber>1) {
            used.set(turnundeadrownumber, 0);
        }
    }

    /**
     * Refills Sneak Attack only when row 0 holds it, which only the Rogue list does.
     */
    public void resetRogueSneakAttacks() {
        if(spelllist.get(0).equals("Sneak Attack") && used.get(0)>0) {
            used.set(0, 0);
        }
    }

    /**
     * Clears every used count like clearusedspells, but leaves conservespellpower as it is.
     */
    public void resetSpellsUsed() {
        for (int i=0; i<used.size(); i++) {
            used.set(i, 0);
        }
    }

    /**
     * Returns one of the eight slots written by the last cast or by the setters.
     */
    public String getResultString(int row) {
        return resulttext.get(row);
    }

    /**
     * Lets the caller overwrite one slot with a number after the cast.
     */
    public void setResultString(int row, int damageresultnumber) {
        resulttext.set(row, String.format("%d", damageresultnumber));
    }

    /**
     * The description from the last branch taken; an ABSORB cast leaves the one before it.
     */
    public String getSpellDescription() {
        return spelldescription;
    }

    public String getSpellResult() {
        return spellresult;
    }

    /**
     * These getters return the state left by the last ProcessSpell call or setter.
     */
    public boolean getMainDisplayUpdate() {
        return maindisplayneedsupdate;
    }
    /**
     * True only after a Lay on Hands cast, until the next ProcessSpell call resets it.
     */
    public boolean getLayonHandsEnable() { return layonhandssliderenable; }
    /**
     * 12 until the first Lay on Hands cast that finds pool uses left.
     */
    public int getLayonHandsMax() { return layonhandsmax; }
    /**
     * Must be read before the next ProcessSpell call, which sets it back to 0.
     */
    public int getElevateSpellDamage() { return enhancespelldamage; }
    /**
     * Stays true from a CONSERVE cast until clearusedspells runs.
     */
    public boolean GetConserveSpellActive() { return conservespellpower; }

    /**
     * Clears all eight slots, including the mage power caption that ProcessSpell keeps.
     */
    public void ClearSpellText() {
        for (int i=0; i<8; i++) {
            resulttext.set(i, "");
        }
    }

    /**
     * Shows a power result in slots 6 and 7 only on success; a failure leaves them alone. The next
     * ProcessSpell keeps them only when powername is "Mage Power".
     */
    public void setSummonerAttackResult(boolean success,String powername, String message) {
        if(success) {
            resulttext.set(6, powername);
            resulttext.set(7, message);
        }
    }

    /**
     * Setting this true makes GetIncorporealMiss always return false.
     */
    public void setPsychichitincorporeal(boolean psych) {
        psychichitincorporeal=psych;
    }

    /**
     * True for the heal ranges, the surge spells, Turn Undead and the Wizard spells with two
     * damage outcomes.
     */
    public boolean getSkillCheckRequired() { return skillcheckrequired; }
    /**
     * True when the cast computed damage against the creature. BOOST casts and some area spells
     * leave it false.
     */
    public boolean getServerSendRequired() { return spellserverrequired; }
    /**
     * -1 when the last cast rolled no die.
     */
    public int getSpellDieroll() { return spelldieroll; }
    public int getSpellModifiedDieroll() { return spellmodifieddieroll; }
    /**
     * Low and high after reduction and resistance, except where BOOST replaced them with base
     * amounts.
     */
    public int getSpellDamageLow() { return spellminimumdamage; }
    public int getSpellDamageHigh() { return spellmaximumdamage; }

    /**
     * Applies MEC or CEA to a base amount: MEC doubles it, CEA adds 2, and MEC wins if both are
     * set. Example: 20 becomes 40 with MEC or 22 with CEA.
     */
    private int ProcessBaseDamage(int localdamage, long magepowerflagsin) {
        if((magepowerflagsin & MAGEPOWERACTIVATE_MEC) >0) {
            localdamage*=2;
        } else if((magepowerflagsin & MAGEPOWERACTIVATE_CEA) >0) {
            localdamage+=2;
        }
        return localdamage;
    }

    /**
     * Returns the larger value, or b on a tie.
     */
    private int lmax(int a, int b) {
        if (a>b) {
            return a;
        } else {
            return b;
        }
    }


}
