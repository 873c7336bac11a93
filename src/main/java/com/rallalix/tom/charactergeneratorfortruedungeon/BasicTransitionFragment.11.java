package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

/**
 * Fragment whose static fields hold the character, room and buff state for a run. Being static,
 * the values are shared by every instance and outlive any single view, and the nested
 * RunOnlineTDRunClass reads and changes them directly.
 */
public class BasicTransitionFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener  {

    /**
     * Container whose id is the target of the fragment replace when the cast sequence screen
     * opens, so it must be set before that button is pressed.
     */
    private static ViewGroup mSceneRoot;

    // screen used to setup the menu
    private static int active_screen = 0;

    /**
     * Shared helpers used by every click handler below. All of them must be set before the first
     * click; none is checked for null before use.
     */
    private static TDStatBlock localStatBlock;
    private static TDTokenDB localTokenDB;
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static TDCreatureFileClass LocalCreatureFile;
    private static TDRandomizerClass LocalRandomGenerator;

    private static Button EditButton;
    private static Button DoneButton;
    private static Button AddButton;
    private static Button CloneButton;
    private static Spinner characterhitpointspinner;

    /**
     * Index of the current room, passed to every creature lookup. The previous-room button never
     * lets it drop below 2, and the next-room button runs the per-run resets only when it is 1.
     */
    private static int mRoomNumber = 1;
    /**
     * Dungeon room the current room belongs to. Several room indexes can map to one dungeon room,
     * and the per-room resets run only when this value changes.
     */
    private static int dungeonroomnumber = 1;
    /**
     * Difficulty passed unchanged to every armor class, save, resistance and damage reduction
     * lookup.
     */
    private static int vtd_difficulty = 0;

    /**
     * Recomputed at the start of each attack by localcriticalvalid. Rogue flaw sight can force it
     * true for that one attack, and every critical and sneak attack branch requires it.
     */
    private static boolean mCriticalCapabable = true;

    // message handler, its pending messages are cleared on a room change
    public static IncomingHandler mHandlerClass;

    /**
     * Payload fields for the next server request. Each handler overwrites the ones it uses just
     * before calling SendAttackRequest, SendInitiativeRequest or SendSavingThrowRequest. Success
     * is the text "true" or "false", and numbers are sent as decimal text.
     */
    private static String servereventtype = "attack_roll";
    private static String servertype1 = "melee_main";
    private static String servertype2 = "melee_main";
    private static String serverdieresult1 = "14";
    private static String servermodifiedresult1 = "17";
    private static String serversuccess1 = "true";
    private static String serverdamage1 = "19";
    private static String servereffect1 = "None";
    private static String serverdieresult2 = "1";
    private static String servermodifiedresult2 = "2";
    private static String serversuccess2 = "false";
    private static String serverdamage2 = "0";
    private static String servereffect2 = "None";

    // saved values for character
    private static String mCharacterClass = "";
    /**
     * Handlers compare this against 4: above 4 selects the stronger rage, stun, sneak attack and
     * dwarf critical effects.
     */
    private static int mCharacterLevel = 4;
    /**
     * Can go negative. A dungeon room change clamps it back to 0, regeneration caps it at
     * maxplayerhitpoints, and the spinner position is hit points plus 48 for a Barbarian with
     * rod7partsenabled.
     */
    private static int playerhitpoints = 0;
    private static int maxplayerhitpoints = 0;
    private static int meleetohitbonus = 0;
    private static int meleedamagebonus = 0;
    private static int generalACbonus = 0;
    private static int rangedtohitbonus = 0;
    private static int rangeddamagebonus = 0;
    private static int fortsavebonus = 0;
    private static int reflexsavebonus = 0;
    private static int willsavebonus = 0;
    private static int spelldamagebonus = 0;
    private static int bullsstrengthactive = 0;
    private static int catsgraceactive = 0;
    private static int catsbrewactive = 0;
    private static int brawnactive = 0;
    private static int deftnessactive = 0;
    private static int polymorphpotionactive = 0;
    private static int blessactive = 0;
    private static int prayeractive = 0;
    private static int enhancedbardsongactive = 0;
    /**
     * Bard song bonuses are added into every to-hit, damage and save total below. updateBardSong
     * recalculates them after the song is toggled and on each dungeon room change.
     */
    private static int bardsongtohit = 0;
    private static int bardsongdamge = 0;
    private static int bardsongfort = 0;
    private static int bardsongreflex = 0;
    private static int bardsongwill = 0;
    /**
     * Flipped by the song button, which also relabels it "Song: On" or "Song: Off".
     */
    private static boolean bardsongenabled = true;
    // result text shown for the last roll
    private static ArrayList<String> rotd_resulttext = new ArrayList<>();

    // spell level index of the pressed spell check off button
    private static int rotd_spell_level;

    /**
     * Public so code outside this class can read it. A dungeon room change sets it back to false.
     */
    public static boolean timerrunning = false;

    // equipped token numbers and their damage wheel sizes
    private static int meleeweapontokennumber = -1;
    /**
     * Token numbers use -1 for nothing equipped.
     */
    private static int offhandweapontokennumber = -1;
    private static int rangedweapontokennumber = -1;
    private static int rangedoffhandtokennumber = -1;
    private static int polymorphtokennumber = -1;
    /**
     * Damage wheel sizes bound the damage roll. randomnumber(size) - 1 gives a 0-based slot, so a
     * size of 6 yields slots 0 to 5, and divine intervention picks size - 1, the last slot.
     */
    private static int meleeweapondamagewheelsize = -1;
    private static int offhandweapondamagewheelsize = -1;
    private static int rangedweapondamagewheelsize = -1;
    private static int rangedoffhandweapondamagewheelsize = -1;
    private static int polymorphdamagewheelsize = -1;
    /**
     * A spirit pet token of 0 or more replaces the subdual button with the "Spirit Pet" button.
     */
    private static int spiritpettokennumber = -1;
    private static int spiritpetdamagewheelsize = -1;
    /**
     * Spirit pet attacks made this run. It resets only on the first room, and the button greys out
     * once it reaches reportSpiritPetUsesAvailable.
     */
    private static int spiritpetuses = 0;

    /**
     * Passed to some creature lookups in place of mRoomNumber. The two fields are separate, and
     * changing rooms only moves mRoomNumber.
     */
    private static int localroomnumber = 1;
    /**
     * Cleared on every dungeon room change.
     */
    private static boolean psychichitincorporeal = false;


    // divine intervention active, forces the highest damage roll
    private static boolean divineinterventionactive = false;
    /**
     * Set true when a run starts from room 1.
     */
    private static boolean divineinterventionavailable = false;

    /**
     * Cleared on every dungeon room change. While it is set, a melee hit reports "rage", or "gr.
     * rage" above level 4.
     */
    private static boolean barbarianrageactive = false;

    // generic enable for character event
    private static boolean eventenabled = false;



    // enable for Ring of Expertise
    private static boolean ringofexpertiseeffect = false;
    private static boolean medallionofmagickeffect = false;

    // enable for Cabal Set Bonus
    private static boolean cabalsetbonusavailable = false;

    // enable for spell store effect
    private static boolean spellstoreavailable = false;

    /**
     * Changes two rules: a Rogue's main-hand roll (and the assassinate check), and the Barbarian's
     * hit point spinner offset.
     */
    private static boolean rod7partsenabled = false;

    // enables fight after dying effect
    private static boolean fightafterdeath = false;

    // barbarian fury enable
    private static boolean furyactive = false;

    /**
     * Reset to 0 only when a run starts from room 1.
     */
    private static int castnomarkused = 0;

    /**
     * May be null. The room change code only zeroes its entries when the list exists.
     */
    private static ArrayList<Integer> magepowerused;

    /**
     * Cleared to 0 on every dungeon room change.
     */
    private static long magepowersactive;

    /**
     * A value of -1 means no level is chosen. Both room buttons reset it to -1.
     */
    private static int sacrificespelllevel = -1;

    /**
     * Cleared together with magepowersactive on each dungeon room change.
     */
    private static int magepowercounttaken = 0;

    /**
     * Zeroed only when magepowerused is not null.
     */
    private static int hitpointcost = 0;

    /**
     * Traded on the main melee attack: subtracted from to-hit and added to damage. A value of 3
     * gives -3 to hit and +3 damage. The off-hand and polymorph attacks ignore it.
     */
    private static int powerattackvalue = 0;

    /**
     * Forces critical capability for the next melee or ranged attack, then that attack clears it.
     */
    private static boolean rogueflawsightactive = false;
    private static boolean roguesneakattackactive = false;
    /**
     * One-shot +2 on the melee to-hit total. It is applied after the die is recorded for the
     * server but before the hit check.
     */
    private static boolean roguesneakattackbonus = false;

    /**
     * Allows one reroll of a missed melee or ranged attack. A new dungeon room rearms it for a
     * Fighter above level 4.
     */
    private static boolean fighterweaponspecialactive = false;

    // enables for character flanking active.
    private static boolean characterflankingactive = false;

    // enables displacement effects
    private static boolean displacementmiss = false;
    /**
     * The first flag is for the main attack; this second one is for the off-hand or second attack
     * of the same click.
     */
    private static boolean displacementmiss2 = false;

    // the boost to hit value, the boost damage, the boost damage type and the boost duration
    private static int boosttohitvalue = 0;
    private static int boostdamagevalue = 0;
    private static int boostdamagetypevalue = 0;
    /**
     * A duration of 1 means the boost lasts one attack. The melee, ranged and polymorph handlers
     * clear all four boost fields after that attack, while longer boosts last until the next
     * dungeon room.
     */
    private static int boostdurationvalue = 0;

    /**
     * Both are single-use per run. They are rearmed from the stat block only when a run starts
     * from room 1.
     */
    private static boolean figurinepantheravailable = false;
    private static boolean questorscharmavailable = false;

    // enable for monk stuns
    private static boolean monkstunavailable = false;

    // alertness bonus added to the next initiative roll
    private static int alertnessbonus = 0;

    // initiative bonus
    private static int totalinitiativebonus = 0;

    /**
     * A value of -1 means no polymorph elemental is chosen. Values 0 to 3 pick the resistance
     * types 1, 5, 0 and 3 passed to GetMagicEnvironmentalResistance.
     */
    private static int polyelemental= -1;
    private static boolean iktomisactive = false;
    /**
     * Cleared on every room advance, so the iktomi seal can trigger again in the next room.
     */
    private static boolean iktomiused = false;

    // last polymorph attack damage
    private static int polydamage = 0;


    /**
     * Result screen fragment. One onClick routes every button by view id, and all of its state
     * lives in the outer static fields.
     */
    public static class RunOnlineTDRunClass extends Fragment
            implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        /**
         * Result slots: 0/1 are the to-hit label and value, 3/4 the damage label and value, 5/6
         * the critical label and value, 7/8 the extra-effect label and value, and 2 the second
         * attack roll. rotd_resulttext must already hold at least 9 entries, or set throws
         * IndexOutOfBoundsException.
         */
        @Override
        public void onClick(View view) {

            // Both miss flags are worked out before the switch, so this happens on every button,
            // including saves, spells and room changes.
            boolean meleemiss = GetIncorporealMiss();
            boolean offhandmiss;
            // against displacement the off hand uses the second displacement result
            if (LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber).contains("Displacement")) {
                offhandmiss = displacementmiss2;
            } else {
                offhandmiss = GetIncorporealMiss();
            }
            // Boxed 0 and 1 used as format arguments for the cleared damage and the "1(Miss)"
            // display.
            Integer temparrayzero = 0;
            Integer temparrayone = 1;

            // Clears the slots that not every handler writes, so text from the previous roll does
            // not linger.
            rotd_resulttext.set(2," ");
            rotd_resulttext.set(5," ");
            rotd_resulttext.set(6," ");
            rotd_resulttext.set(7," ");
            rotd_resulttext.set(8," ");

            switch (view.getId()) {
                // toggle the bard song
                case R.id.rotd_bardsong_onoff_button: {
                    // Toggles the song, then updateBardSong refreshes the song bonuses used by
                    // later rolls.
                    if (bardsongenabled) {
                        bardsongenabled = false;
                        bardsongenablebutton.setText("Song: Off");
                    } else {
                        bardsongenabled = true;
                        bardsongenablebutton.setText("Song: On");
                    }
                    updateBardSong();
                } break;
                // for melee attack button click
                case R.id.rotd_melee_att_button: {
                    // clearresults runs before localcriticalvalid, which must run before the rogue
                    // flaw override below, or the override would be undone.
                    clearresults();
                    localcriticalvalid();

                    if(rogueflawsightactive) {
                        // override crit for rogue flaw activation
                        mCriticalCapabable = true;
                    }
                    // Base for the off-hand to-hit: the larger of three quarters of the melee
                    // attack and the missile attack minus 10. Integer division truncates, so a
                    // melee attack of 13 gives 39/4 = 9, and a missile attack of 15 gives 5, so
                    // the limit is 9.
                    int meleedamagelimit = localStatBlock.reportmeleeattack() * 3 / 4;
                    int rangedamagelimit = localStatBlock.reportmissileattack() - 10;
                    meleedamagelimit = Math.max(meleedamagelimit, rangedamagelimit);

                    // Added to every melee damage sum: the creature's resistance change, plus the
                    // boost damage, minus what the creature resists of that boost. With a boost of
                    // 4 and an environmental resistance of 4, the boost adds 0.
                    int resistanceeffect = LocalCreatureFile.GetResistanceModification(mRoomNumber,0,vtd_difficulty,localStatBlock) + (boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental()));
                    // Melee armor class. Ties hit, because every hit test below uses >=.
                    int armorclass = LocalCreatureFile.GetCreatureMeleeAC(mRoomNumber,vtd_difficulty);

                    // begin the rotd hit section *******
                    rotd_resulttext.set(0,String.format("Melee To Hit"));
                    rotd_resulttext.set(3,String.format("Melee Damage"));

                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user melee to hit bonus
                    int tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue + boosttohitvalue;
                    // A natural 1 sets the total to 1 so it cannot meet any armor class above 1.
                    // meleehit also checks meleeroll1, so the roll misses either way.
                    if(rollvalue==1) {
                        tohitvalue=1;
                    }

                    // Only one of flanking, weapon special, panther reroll and favored enemy
                    // applies per attack, checked in that order. A flanked attack therefore does
                    // not use up the weapon special.
                    boolean flanked = false;
                    boolean weaponspecialreroll = false;
                    // check edge case for rogue and for fighter
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        // Best of three d20s. The total is rebuilt from the kept roll without the
                        // natural 1 clamp, but meleeroll1 below is still taken from the kept roll.
                        rollvalue = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue +boosttohitvalue;
                        // Flanking lasts one attack.
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                        flanked = true;
                    } else if (fighterweaponspecialactive) {
                        // fighter weapon special. so re roll once on a miss
                        if(tohitvalue < armorclass) {
                            // The reroll replaces the first roll even if it is lower, and the
                            // special is spent only when a miss triggered it.
                            rollvalue = runD20diceroll();
                            tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue +boosttohitvalue;
                            fighterweaponspecialactive = false;
                            servereffect1 = "ws reroll";
                            weaponspecialreroll = true;
                        }
                    } else if(roguesneakattackactive) {
                        // rogue sneak attack active. and is a rogue. also armor class not achieve means use panther figurine
                        if(localStatBlock.reportclass().equals("Rogue")) {
                            // The panther reroll is spent only by a Rogue with sneak attack active
                            // whose first total missed.
                            if((tohitvalue < armorclass) && figurinepantheravailable) {
                                rollvalue = runD20diceroll();
                                tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue +boosttohitvalue;
                                figurinepantheravailable = false;
                            }
                        }
                    } else if (localStatBlock.reportclass().equals("Ranger")) {
                        // apply favored enemy in case it needs to display
                        String temptext;
                        temptext = LocalCreatureFile.GetSubType(mRoomNumber);
                        // Only sets the display effect for an undead subtype; it does not change
                        // to-hit or damage.
                        if(temptext.contains("Undead")) {
                            servereffect1 = "fav enemy";
                            servereffect2 = "fav enemy";
                        }
                    }

                    boolean meleecritqualified;
                    // Crit range from the stat block: a range of 19 means a roll of 19 or 20
                    // qualifies.
                    meleecritqualified = rollvalue >= localStatBlock.reportMeleeCritRange();
                    // Fury makes this one attack qualify for a critical whatever the roll, then is
                    // spent.
                    if(furyactive) {
                        furyactive = false;
                        meleecritqualified = true;
                    }
                    boolean meleeroll1;
                    // Taken from the final roll, so flanking or a reroll that moved off 1 removes
                    // the natural-1 miss.
                    meleeroll1 = rollvalue == 1;

                    // The off-hand d20 is rolled on every melee attack, even for classes that make
                    // no off-hand attack.
                    int temproll = runD20diceroll();
                    localStatBlock.reportOffhandCritRange();
                    // Off-hand crit check against its own range.
                    boolean offhandcritqualified1 = temproll >= localStatBlock.reportOffhandCritRange();
                    boolean offhandrollone = temproll == 1;

                    // 0-based wheel slot. Divine intervention forces the last slot.
                    int damageroll = LocalRandomGenerator.randomnumber(meleeweapondamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = meleeweapondamagewheelsize - 1;
                    }

                    servereventtype = "attack_roll";
                    servertype1 = "melee_main";
                    serverdieresult1 = String.format("%d",rollvalue);
                    // One-shot +2 on the reported total; the server die result above keeps the raw
                    // roll.
                    if (roguesneakattackbonus){
                        tohitvalue+=2;
                        roguesneakattackbonus = false;
                    }
                    servermodifiedresult1= String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean meleehit = (tohitvalue >= armorclass) && !meleeroll1;
                    // Hit needs the total to reach armor class and the roll not to be a natural 1.
                    if (meleehit) {
                        serversuccess1 = "true";
                        // The rage label is only set on a hit.
                        if (barbarianrageactive) {
                            if (mCharacterLevel>4) {
                                servereffect1 = "gr. rage";
                            } else {
                                servereffect1 = "rage";
                            }
                        }
                    } else {
                        serversuccess1 = "false";

                    }

                    // assume no effect applies
                    servereffect1 = "None";

                    // clear main hand damage value
                    serverdamage1 = String.format("%d",temparrayzero);

                    // clear the off hand result type
                    servertype2 = "";


                    boolean rangerassassinate = false;
                    // For Ranger and Monk this still holds the off-hand d20, which is also the
                    // roll the off-hand to-hit below adds. Only a Rogue with rod7partsenabled
                    // swaps in the weapon's damage value.
                    int mainhanddamageroll = temproll;
                    // A Rogue with rod7partsenabled assassinates when the rolled slot holds 6 and
                    // the d20 is a natural 20.
                    if (localStatBlock.reportclass().equals("Rogue") && rod7partsenabled) {
                        mainhanddamageroll = localTokenDB.getweapondamage(meleeweapontokennumber,damageroll);
                        // a weapon damage of 6 on a natural 20 assassinates
                        if (localTokenDB.getweapondamage(meleeweapontokennumber,damageroll) == 6 && rollvalue == 20) {
                            rangerassassinate = true;
                            servereffect1 = "assassinate";
                        }

                    }

                    // main hand damage value before damage reduction
                    int mainhanddamagevalue = 0;
                    // In a bar brawl, a weapon other than the turkey leg deals a flat 1 instead of
                    // its wheel value. For example, melee damage 5 with no other bonuses gives 6
                    // before resistance and reduction.
                    if (barroomactive) {
                        if (!turkeylegmeleeweaponactive) {
                            mainhanddamagevalue = localStatBlock.reportmeleedamage() + 1 + meleedamagebonus + bardsongdamge + resistanceeffect + powerattackvalue;
                        } else {
                            mainhanddamagevalue = localTokenDB.getweapondamage(meleeweapontokennumber,damageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect + powerattackvalue;
                        }
                    } else {
                        mainhanddamagevalue = localTokenDB.getweapondamage(meleeweapontokennumber,damageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect + powerattackvalue;
                    }
                    // Damage reduction is applied once, after every bonus is added. The 0 marks a
                    // melee attack (ranged calls pass 1), and the slot ordinal tells the lookup
                    // which weapon slot dealt it.
                    int mainhanddamagefinal = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                    serverdamage1 = String.format("%d",mainhanddamagefinal);



                    // Critical display needs a qualifying roll, critical capability and no
                    // incorporeal miss. A natural 20 shows as "(20)" and leaves the effect
                    // unlabelled; any other crit is labelled "critical" unless an effect is
                    // already set.
                    if ((meleecritqualified)&&(mCriticalCapabable)&&!meleemiss) {
                        // apply crit and fill in critical data
                        if (rollvalue == 20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            // Only fills the effect when nothing more specific was set earlier in
                            // this attack.
                            if (servereffect1.equals("None")) {
                                servereffect1 = "critical";
                            }
                        }
                        rotd_resulttext.set(4,String.format("%d",mainhanddamagefinal));
                        rotd_resulttext.set(5,"Main Hand Crit");
                        serverdamage1 = String.format("%d",mainhanddamagefinal);
                    } else {

                        // Displacement is checked before the incorporeal miss, so a displaced
                        // attack always reports "Displaced".
                        if (!meleeroll1) {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            // fill in main hand damage
                            // check for meleemiss
                            if (displacementmiss) {
                                rotd_resulttext.set(4,String.format("Displaced"));
                                serverdamage1 = String.format("%d",temparrayzero);
                                servereffect1 = "displaced";
                            } else if (meleemiss) {
                                rotd_resulttext.set(4,String.format("Incprl Miss"));
                                serverdamage1 = String.format("%d",temparrayzero);
                                servereffect1 = "missed";
                            } else {
                                rotd_resulttext.set(4,String.format("%d",mainhanddamagefinal));
                            }
                        } else {
                            // A natural 1 shows as "1(Miss)" with 0 damage.
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(4,String.format("%d",temparrayzero));
                        }
                    }


                    // check for off hand attacks for ranger and monk
                    int offhandhanddamagevalue = 0;
                    // Only Ranger and Monk make an off-hand melee attack. Every other class leaves
                    // servertype2 empty.
                    if ((localStatBlock.reportclass().equals("Ranger"))||(localStatBlock.reportclass().equals("Monk"))) {
                        servertype2 = "melee_main";
                        serverdieresult2 = String.format("%d",mainhanddamageroll);
                        servereffect2 = "None";
                        serverdamage2 = String.format("%d",temparrayzero);

                        // off hand damage wheel roll
                        int tempdamageroll = LocalRandomGenerator.randomnumber(offhandweapondamagewheelsize) - 1;
                        // Divine intervention also maximises the off-hand wheel.
                        if(divineinterventionactive) {
                            tempdamageroll = offhandweapondamagewheelsize - 1;
                        }
                        // boost damage for bar brawl as needed
                        if (barroomactive) {
                            // Same bar brawl rule as the main hand, checked against the off-hand
                            // turkey leg. The off hand never adds power attack.
                            if (!turkeylegoffhandweaponactive) {
                                offhandhanddamagevalue = localStatBlock.reportmeleedamage() + 1 + meleedamagebonus + bardsongdamge + resistanceeffect;
                            } else {
                                offhandhanddamagevalue = localTokenDB.getweapondamage(offhandweapontokennumber, tempdamageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect;
                            }
                        } else {
                            offhandhanddamagevalue = localTokenDB.getweapondamage(offhandweapontokennumber, tempdamageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect;
                        }
                        // Reduced separately as the off-hand slot, so its reduction is applied on
                        // its own value.
                        int offhandhanddamagefinal = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                        // Two-weapon penalty constant from TDStatBlock, chosen by class.
                        int penaltyvalue;
                        if (localStatBlock.reportclass().equals("Ranger")) {
                            penaltyvalue = TDStatBlock.rangertwomeleeweaponmod;
                        } else {
                            penaltyvalue = TDStatBlock.monktwomeleeweaponmod;
                        }



                        // Off-hand to-hit = off-hand d20 + meleedamagelimit + melee bonus + song -
                        // penalty. With a roll of 12, a limit of 9, bonus 1, song 1 and penalty 2,
                        // that is 21.
                        int tohitvalue2 = mainhanddamageroll + meleedamagelimit + meleetohitbonus + bardsongtohit - penaltyvalue;
                        // A natural 1 on the off hand sets its total to 1, the same as the main
                        // hand.
                        if (mainhanddamageroll == 1) {
                            tohitvalue2 = 1;
                        }

                        servermodifiedresult2 = String.format("%d", tohitvalue2);
                        // Ties hit, the same as the main hand.
                        if (tohitvalue2 >= armorclass) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                            // An off-hand miss also clears meleehit, so the bead bonus below needs
                            // both hands to hit.
                            meleehit = false;
                        }
                        // no main hand damage on a miss
                        if (meleemiss) {
                            // Main-hand damage is zeroed before the off-hand display strings below
                            // are built from it.
                            if (displacementmiss) {
                                servereffect1 = "displaced";
                            } else {
                                servereffect1 = "missed";
                            }
                            mainhanddamagefinal = 0;
                        }

                        // natural 1 does no main hand damage
                        if (meleeroll1) {
                            // A natural 1 zeroes the main-hand damage shown in the "main/off"
                            // pair.
                            mainhanddamagefinal = 0;
                        }


                        // Displacement is labelled over an incorporeal miss here too.
                        if (offhandmiss){
                            if (displacementmiss2) {
                                servereffect2 = "displaced";
                            } else {
                                servereffect2 = "missed";
                            }
                            offhandhanddamagefinal = 0;
                        }

                        // add in bead of the bear damage on a hit
                        if (meleehit) {
                            // The bead adds 2 to each hand after damage reduction, so reduction
                            // never lowers it.
                            if (localStatBlock.reportbeadofthebearhugenable()) {
                                mainhanddamagefinal+=2;
                                offhandhanddamagefinal+=2;
                            }

                        }



                        // handle crit conditions
                        if ((offhandcritqualified1)&&(mCriticalCapabable)&&!offhandmiss) {
                            // Slot 4 then shows "main/off", for example "12/9".
                            if (temproll == 20) {
                                rotd_resulttext.set(2,String.format("%d(20)",tohitvalue2));
                            } else {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,temproll));
                                // The off-hand crit is labelled only when no other off-hand effect
                                // is set.
                                if (servereffect2.equals("None")) {
                                    servereffect2 = "critical";
                                }
                            }
                            // for off hand crit
                            rotd_resulttext.set(4,String.format("%d/%d",mainhanddamagefinal,offhandhanddamagefinal));



                        } else {

                            // An off-hand natural 1 shows 0 as the off-hand half of the damage
                            // pair.
                            if (!offhandrollone) {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,temproll));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddamagefinal,offhandhanddamagefinal));

                            } else {
                                // The off-hand miss is shown as "1(Miss)" in slot 2.
                                rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddamagefinal,temparrayzero));
                                offhandhanddamagevalue = 0;
                            }
                        }
                        // update the proper display for the off hand damage output
                        serverdamage2 = String.format("%d",offhandhanddamagefinal);


                    }

                    // handle rogue sneak attack damage
                    if((localStatBlock.reportclass().equals("Rogue"))&&(mCriticalCapabable)&&!meleemiss&&roguesneakattackactive) {
                        // Melee sneak attack needs a Rogue, critical capability, no incorporeal
                        // miss and sneak attack armed. It takes priority over the plain critical
                        // branch below.
                        rotd_resulttext.set(7,"Sneak Total Dam");
                        // calculate damage total...and display result
                        int modifier = 15;
                        // Sneak bonus is 15, or 20 above level 4, plus the stat block's sneak
                        // attack bonus.
                        if(mCharacterLevel>4) {
                            modifier = 20;
                        }
                        // For example, a level 5 character with a stat block bonus of 2 gets 22.
                        modifier += localStatBlock.reportRogueSneakAttackBonus();
                        // The Nightshade weapon adds 2 only when the damage roll landed on slot 0.
                        int namightweaponmodifer = 0;
                        // Checked again in the critical branch, where it also decides how the
                        // bonus is multiplied.
                        if(localStatBlock.reportNightShadeWeapon()) {
                            if(damageroll==0) {
                                namightweaponmodifer = 2;
                            }
                        }
                        // apply critical multiplier
                        if ((meleecritqualified)&&(mCriticalCapabable)) {
                            // Crit multiplier: 2, or 3 with the Nightshade gloves.
                            int criticalmultiplier = 2;
                            if(localStatBlock.reportNightShadeGloves()) {
                                criticalmultiplier = 3;
                            }
                            // Slot 6 shows the doubled pre-reduction damage whatever the
                            // multiplier.
                            rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue * 2));
                            if(localStatBlock.reportNightShadeWeapon()) {
                                // Weapon damage, sneak bonus and Nightshade bonus are all
                                // multiplied, then reduced once. Base 10, bonus 20, slot 0 and
                                // gloves give 10*3 + 20*3 + 2*3 = 96 before reduction.
                                mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + (modifier * criticalmultiplier) + (namightweaponmodifer * criticalmultiplier);
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            } else if (localStatBlock.reportViperStrikeSet()) {
                                // With the Viper Strike set, only a matching weapon multiplies the
                                // sneak bonus. Base 10, bonus 20, x2 gives 60 with a matching
                                // weapon and 40 without.
                                if (localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                    mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + modifier * criticalmultiplier;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                } else {
                                    mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + modifier;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(localroomnumber,0,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                }
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            } else {
                                // Without the Nightshade weapon or Viper Strike set, the sneak
                                // bonus is added once after the weapon damage is multiplied.
                                mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + modifier;

                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            }

                        } else {
                            // applies for if main hand didnt crit but sneak attack activated.
                            if(mCriticalCapabable) {
                                // A non-critical sneak attack adds the bonus once, then reduces.
                                // Base 10, bonus 20 and Nightshade slot 0 give 32 before
                                // reduction.
                                if(localStatBlock.reportNightShadeWeapon()) {
                                    mainhanddamagevalue = mainhanddamagevalue + modifier + namightweaponmodifer;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                } else {
                                    mainhanddamagevalue = mainhanddamagevalue + modifier;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                }
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            } else {
                                // pass on large sneak attack total is no crit
                                rotd_resulttext.set(7," ");
                                rotd_resulttext.set(8," ");
                            }
                        }
                        // Only labels the effect when nothing else did earlier.
                        if(servereffect1.equals("None")) {
                            servereffect1 = "sneak dmg";
                        }
                        // Sneak attack is spent by this attack whether or not it was a critical.
                        roguesneakattackactive = false;
                    } else if ((meleecritqualified||offhandcritqualified1)&&mCriticalCapabable) {
                        // Critical damage rebuilds from the pre-reduction total so reduction
                        // applies once to the multiplied value, not twice.
                        if ((localStatBlock.reportclass().equals("Monk"))) {
                            // The Monk main hand crits only without an incorporeal miss.
                            if (meleecritqualified&&!meleemiss) {
                                // handle voice of the viper check
                                if(localStatBlock.reportViperStrikeSet()) {
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                        // A matching Viper Strike weapon doubles and adds 10: 12
                                        // becomes 34 before reduction.
                                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue * 2 + 10,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                    } else {
                                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                    }
                                } else {
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                }
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                // Stun is once per dungeon room: "stunned" above level 4,
                                // otherwise "dazed". The main hand uses it first, so the off hand
                                // stuns only if the main hand did not.
                                if (monkstunavailable) {
                                    if (mCharacterLevel>4) {
                                        servereffect1 = "stunned";
                                    } else {
                                        servereffect1 = "dazed";
                                    }
                                    monkstunavailable = false;
                                }
                            }
                            // The off-hand crit is checked on its own, with the same Viper Strike
                            // rules.
                            if (offhandcritqualified1&&!offhandmiss) {
                                // handle voice of the viper check
                                rotd_resulttext.set(7,"Off Hand Crit");
                                // Checks the Viper Strike weapon against the off-hand slot, not
                                // the main weapon.
                                if(localStatBlock.reportViperStrikeSet()) {
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())) {
                                        offhandhanddamagevalue = offhandhanddamagevalue * 2 + 10;
                                        offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                    } else {
                                        offhandhanddamagevalue = offhandhanddamagevalue * 2;
                                        offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                    }
                                } else {
                                    offhandhanddamagevalue = offhandhanddamagevalue * 2;
                                    offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                }
                                serverdamage2 = String.format("%d",offhandhanddamagevalue);
                                if (monkstunavailable) {
                                    if (mCharacterLevel>4) {
                                        servereffect2 = "stunned";
                                    } else {
                                        servereffect2 = "dazed";
                                    }
                                    monkstunavailable = false;
                                }
                            }
                        } else if ((localStatBlock.reportclass().equals("Ranger"))) {

                            // Ranger crits double each hand separately and label only an empty
                            // effect.
                            if(meleecritqualified && mCriticalCapabable && !meleemiss) {
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                // update network main hand damage
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                if(servereffect1.equals("None")) {
                                    servereffect1 = "critical";
                                }
                            }
                            // The Ranger off hand doubles its own pre-reduction value.
                            if(offhandcritqualified1 && mCriticalCapabable && !offhandmiss) {
                                rotd_resulttext.set(7,"Off Hand Crit");
                                offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,offhandhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                serverdamage2 = String.format("%d",offhandhanddamagevalue);
                                if(servereffect2.equals("None")) {
                                    servereffect2 = "critical";
                                }
                            }

                        } else if (meleecritqualified && mCriticalCapabable && !meleemiss) {
                            // case for everything else...i.e. fighters
                            if(localStatBlock.reportclass().equals("Dwarf Fighter") && (rollvalue == 20) && (mCharacterLevel > 4)) {
                                // enable x3 multiplier for dwarf fighter
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue * 3,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                // Dwarf Fighter above level 4 triples only on a natural 20, so 12
                                // becomes 36 before reduction. Any other qualifying roll or class
                                // doubles.
                                rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                if(servereffect1.equals("None")) {
                                    servereffect1 = "3x critical";
                                }
                            } else {
                                // Default critical: double, then reduce once.
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                if(servereffect1.equals("None")) {
                                    servereffect1 = "critical";
                                }
                            }
                        }
                    }

                    // Flaw sight lasts a single attack.
                    rogueflawsightactive = false;
                    // The assassinate text needs no incorporeal miss; it overwrites slots 7/8.
                    if(rangerassassinate && !meleemiss) {
                        rotd_resulttext.set(7,"Assassinate");
                        rotd_resulttext.set(8,"Successful");
                    }

                    // Suffixes are appended after slot 1 is fully formatted, so they follow the
                    // "(roll)" part.
                    if(flanked) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-Flnk";
                        rotd_resulttext.set(1,temp);
                    }

                    if(weaponspecialreroll) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-WpnSp";
                        rotd_resulttext.set(1,temp);
                    }

                    // reset the boost spells values if boost is for the weapon
                    if(boostdurationvalue == 1) {
                        // Only a one-attack boost is cleared here.
                        boosttohitvalue = 0;
                        boostdamagevalue =0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                    }

                    // Divine intervention covers exactly one attack, so it is cleared after the
                    // damage roll.
                    rolldicesound();
                    // clear divine intervention as well
                    divineinterventionactive = false;

                    // The display refreshes before the request is sent.
                    updateROTDItems();
                    SendAttackRequest();

                } break;
                // for ranged attack button click
                case R.id.rotd_ranged_att_button: {
                    clearresults();

                    // localcriticalvalid runs before the flaw sight override, which would
                    // otherwise be lost.
                    localcriticalvalid();
                    // priority trumps incorporeal situation
                    if(rogueflawsightactive) {
                        // Flaw sight forces critical capability even against an incorporeal
                        // target.
                        mCriticalCapabable = true;
                    }

                    // Same resistance rule as melee, with 1 marking a ranged attack.
                    int resistanceeffect = LocalCreatureFile.GetResistanceModification(mRoomNumber,1,vtd_difficulty,localStatBlock) + (boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental()));
                    // Ranged attacks use the creature's ranged armor class.
                    int armorclass = LocalCreatureFile.GetCreatureRangeAC(mRoomNumber,vtd_difficulty);

                    // begin the rotd hit section
                    rotd_resulttext.set(0,String.format("Range To Hit"));
                    rotd_resulttext.set(3,String.format("Range Damage"));



                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user ranged to hit bonus
                    int tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                    // A natural 1 forces the total to 1.
                    if(rollvalue==1) {
                        tohitvalue=1;
                    }
                    // Ranged and spirit pet attacks use lowercase "none" as their empty effect,
                    // and the critical label checks below compare against that lowercase text. The
                    // comparison is case-sensitive.
                    servereffect1 = "none";

                    // The same one-of-four order as melee: flanking, weapon special, panther
                    // reroll, favored enemy.
                    boolean flanked = false;
                    boolean weaponspecialreroll = false;
                    // check edge case for rogue and for fighter
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        // Best of three d20s, rebuilt without the natural 1 clamp.
                        rollvalue = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                        flanked = true;
                    } else if (fighterweaponspecialactive) {
                        // fighter weapon special. so re roll once on a miss
                        if(tohitvalue < armorclass) {
                            // The reroll replaces the first roll; the special is spent only on a
                            // miss.
                            rollvalue = runD20diceroll();
                            tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                            fighterweaponspecialactive = false;
                            servereffect1 = "ws reroll";
                            weaponspecialreroll = true;
                        }
                    } else if(roguesneakattackactive) {
                        // rogue sneak attack active. and is a rogue. also armor class not achieve means use panther figurine
                        if(localStatBlock.reportclass().equals("Rogue")) {
                            // The panther reroll is used only when this ranged attack missed.
                            if((tohitvalue < armorclass) && figurinepantheravailable) {
                                rollvalue = runD20diceroll();
                                tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                                figurinepantheravailable = false;
                            }
                        }
                    } else if (localStatBlock.reportclass().equals("Ranger")) {
                        // apply favored enemy in case it needs to display
                        String temptext;
                        temptext = LocalCreatureFile.GetSubType(mRoomNumber);
                        if(temptext.contains("Undead")) {
                            servereffect1 = "fav enemy";
                        }
                    }



                    // check for critical for ranged attack
                    boolean rangednatural20 = rollvalue == 20;
                    localStatBlock.reportRangedCritRange();
                    boolean rangeddidcritical;
                    // Crit threshold from the ranged crit range.
                    rangeddidcritical = rollvalue >= localStatBlock.reportRangedCritRange();

                    // Fury forces a critical on this one attack, then is spent.
                    if(furyactive) {
                        furyactive = false;
                        rangeddidcritical = true;
                    }

                    // check for critical miss
                    boolean rangedcriticalmissed;
                    // Taken from the final roll, after any flank or reroll.
                    rangedcriticalmissed = rollvalue == 1;

                    // The larger of three quarters of the missile attack and the missile attack
                    // minus 10; used as the base for second-attack to-hit. 16 gives max(12, 6) =
                    // 12. From 41 up the minus-10 term wins: 41 gives max(30, 31) = 31.
                    int damagemax = localStatBlock.reportmissileattack() * 3 / 4;
                    damagemax = Math.max(damagemax,localStatBlock.reportmissileattack() - 10);
                    // 0-based wheel slot; divine intervention forces the last slot.
                    int damageroll = LocalRandomGenerator.randomnumber(rangedweapondamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = rangedweapondamagewheelsize - 1;
                    }
                    // resistance modification less the environmental resistance of the weapon damage
                    int resistancevalue;
                    // The Chaos Cannon's damage type depends on the wheel slot rolled. A slot
                    // outside 0 to 5 leaves the type at 0.
                    if (localStatBlock.reportChaosCannonEnable()) {
                        // damage type depends on the chaos cannon roll
                        int leveloftype = 0;
                        switch(damageroll) {
                            case 0: leveloftype = 10; break;
                            case 1: leveloftype = 0; break;
                            case 2: leveloftype = 1; break;
                            case 3: leveloftype = 3; break;
                            case 4: leveloftype = 5; break;
                            case 5: leveloftype = 13; break;
                        }
                        // Resistance is negated so it can be added into the damage sum.
                        resistancevalue = - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,localTokenDB.getweapondamage(rangedweapontokennumber,damageroll),vtd_difficulty,leveloftype);
                    } else {
                        resistancevalue = - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,localTokenDB.getweapondamage(rangedweapontokennumber,damageroll),vtd_difficulty,localStatBlock.reportMainRangeDamageType());
                    }
                    // Combined modifier: creature resistance and boost from above, plus the
                    // negated weapon-type resistance.
                    resistancevalue = resistanceeffect + resistancevalue;
                    if ((localStatBlock.reportclass().equals("Rogue"))&&(rod7partsenabled)&&(localStatBlock.reportRogueRangedSneakAttack())) {
                        localTokenDB.getweapondamage(meleeweapontokennumber,damageroll);
                    }
                    // ranged damage before and after damage reduction
                    int rangeddamagevalue;
                    int mainhanddamagevalue;
                    // Backfire!!!!!
                    if((localTokenDB.getweapondamage(rangedweapontokennumber,damageroll) == 0) && localTokenDB.getweapondblunder(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                        // Backfire happens when the rolled slot holds 0 and the missile weapon has
                        // the blunder flag. Both damage values become 0, so no critical can
                        // follow.
                        rotd_resulttext.set(6,"Backfire!");
                        servereffect1 = "backfire";
                        mainhanddamagevalue = 0;
                        rangeddamagevalue = 0;
                    } else {
                        // Weapon value + missile damage + bonuses + song + combined resistance,
                        // then reduced with 1 for ranged.
                        rangeddamagevalue = localTokenDB.getweapondamage(rangedweapontokennumber,damageroll) + localStatBlock.reportmissiledamage() + rangeddamagebonus + bardsongdamge + resistancevalue;
                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                    }

                    // Event type and dice results are recorded before the critical and
                    // second-attack branches change damage and effect.
                    servereventtype = "attack_roll";
                    serverdieresult1 = String.format("%d",rollvalue);
                    servermodifiedresult1 = String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean rangedhit = tohitvalue >= armorclass;
                    // Ties hit, and a natural 1 already has a total of 1.
                    if (rangedhit) {
                        serversuccess1 = "true";
                    } else {
                        serversuccess1 = "false";

                    }
                    // Overwritten right away by the reduced damage; the critical or miss branches
                    // may replace it again.
                    servertype1 = "range_main";
                    serverdamage1 = String.format("%d",temparrayzero);

                    // for off hand attack set the type as empty to make sure checks fails out for text entries
                    servertype2 = "";

                    // Default server damage is the reduced value; the branches below override it
                    // on a critical, displacement or miss.
                    serverdamage1 = String.format("%d",mainhanddamagevalue);

                    // handle main hand critical damage
                    if (rangeddidcritical && mCriticalCapabable && !meleemiss && (rangeddamagevalue > 0)) {
                        // Critical needs positive pre-reduction damage as well, so a backfire
                        // never crits.
                        if (rangednatural20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            servereffect1 = "critical";
                        }
                        rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                        rotd_resulttext.set(5,"Ranged Crit");
                        // Dwarf Fighter above level 4 triples on a natural 20; every other
                        // critical uses the stat block's ranged multiplier.
                        if (localStatBlock.reportclass().equals("Dwarf Fighter") && rangednatural20 && (mCharacterLevel > 4)) {
                            // enable x3 multiplier for dwarf fighter
                            int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue * 3,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                            rotd_resulttext.set(6,String.format("%d",critdamage));
                            serverdamage1 = String.format("%d",critdamage);
                            if (servereffect1.equals("none")) {
                                servereffect1 = "3x critical";
                            }
                        } else {
                            // The multiplier applies to pre-reduction damage, so reduction comes
                            // off once.
                            int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue * localStatBlock.reportRangedCritMultiplier(),vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                            rotd_resulttext.set(6,String.format("%d",critdamage));
                            serverdamage1 = String.format("%d",critdamage);
                            if (servereffect1.equals("none")) {
                                servereffect1 = "critical";
                            }
                        }
                    } else if (rangedcriticalmissed) {
                        // A natural 1 shows "1(Miss)" and resets the effect to "None".
                        rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                        rotd_resulttext.set(4,String.format("%d",temparrayzero));
                        servereffect1 = "None";
                    } else {
                        rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                        // Displacement is reported before an incorporeal miss.
                        if (displacementmiss) {
                            rotd_resulttext.set(4,String.format("Displaced"));
                            serverdamage1 = String.format("%d",temparrayzero);
                            servereffect1 = "displaced";
                        } else if (meleemiss) {
                            rotd_resulttext.set(4,String.format("Incprl Miss"));
                            serverdamage1 = String.format("%d",temparrayzero);
                            servereffect1 = "missed";
                        } else {
                            rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                            serverdamage1 = String.format("%d",mainhanddamagevalue);
                        }
                    }


                    // second attack for the ranger animal companion, charm shadow shot, monk dual ranged or rogue sneak attack
                    if (localStatBlock.reportclass().equals("Ranger") && (polymorphpotionactive > 0)) {
                        // Ranger with a polymorph potion: an animal companion makes the second
                        // attack using the potion token's wheel.
                        int ranger2poundamage4; // the damage for the ranger animal companion attack
                        int ranger2poundamage20; // the roll value for the ranger animal companion attack
                        int ranger2poundtohit; // tohit value for the ranger animal companion
                        int ranger2poundroll; // damage wheel roll for the animal companion
                        // handle animal effect here!
                        int temptokennumber = GetPolymorphPotionToken();
                        // The wheel size comes from the potion token, not from
                        // polymorphdamagewheelsize.
                        int tempdamagewheelsize = localTokenDB.getdamagewheelsize(temptokennumber);
                        // The companion rolls its own d20 against the full missile attack, with no
                        // two-weapon penalty.
                        ranger2poundamage20 = runD20diceroll();
                        // For example, missile 10, bonus 1, song 1, boost 0 and a roll of 8 give
                        // 20.
                        ranger2poundtohit = localStatBlock.reportmissileattack() + rangedtohitbonus + bardsongtohit + boosttohitvalue + ranger2poundamage20;
                        if (ranger2poundamage20 == 1) {
                            ranger2poundtohit = 1;
                        }
                        // display the damage output.
                        rotd_resulttext.set(7,"Animal Companion");
                        if (ranger2poundamage20 == 1) {
                            rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(8,String.format("%d",temparrayzero));
                            ranger2poundamage4 = 0;
                        } else {
                            // 0-based slot; divine intervention forces the last one.
                            ranger2poundroll = LocalRandomGenerator.randomnumber(tempdamagewheelsize) - 1;
                            if(divineinterventionactive) {
                                ranger2poundroll = tempdamagewheelsize - 1;
                            }
                            // Companion damage is the token value plus the combined resistance,
                            // with no missile damage or bonus added.
                            ranger2poundamage4 = localTokenDB.getweapondamage(temptokennumber,ranger2poundroll) + resistancevalue;
                            // Reduced as a melee hit (0) but against the missile off-hand slot.
                            ranger2poundamage4 = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,ranger2poundamage4,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                            rotd_resulttext.set(2,String.format("%d(%d)",ranger2poundtohit,ranger2poundamage20));
                            if (displacementmiss2) {
                                rotd_resulttext.set(8,String.format("Displaced"));
                                serverdamage1 = String.format("%d",temparrayzero);
                                servereffect2 = "displaced";
                            } else if (offhandmiss) {
                                rotd_resulttext.set(8,String.format("Incprl Miss"));
                                servereffect2 = "missed";
                            } else {
                                rotd_resulttext.set(8,String.format("%d",ranger2poundamage4));
                            }
                        }

                        // for text display for latter network send intent
                        servertype2 = "range_main";
                        // The companion's own d20 and total are what the server receives.
                        serverdieresult2 = String.format("%d",ranger2poundamage20);
                        servermodifiedresult2 = String.format("%d",ranger2poundtohit);
                        // Success compares against the same ranged armor class.
                        if (ranger2poundtohit >= armorclass) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                        }
                        servereffect2 = "None";
                        serverdamage2 = String.format("%d",ranger2poundamage4);

                    } else if (localStatBlock.reportclass().equals("Ranger") && localStatBlock.reportCharmShadowShot() && !meleemiss) {
                        // Charm Shadow Shot, a second ranged attack that needs no incorporeal miss
                        // on the main shot.
                        int attackroll;
                        // A natural 1 on the main shot also makes this roll 1.
                        if(rangedcriticalmissed) {
                            attackroll = 1;
                        } else {
                            attackroll = runD20diceroll();
                        }
                        // handle 1 overwriting total result
                        int result2 = attackroll + damagemax + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                        // A natural 1 forces the total to 1.
                        if (attackroll == 1) {
                            result2 = 1;
                        }

                        if (attackroll == 1) {
                            rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(7,"Charm Shadow Shot");
                            rotd_resulttext.set(8,String.format("%d",temparrayzero));

                        } else {
                            rotd_resulttext.set(2,String.format("%d(%d)",result2,attackroll));
                            rotd_resulttext.set(7,"Charm Shadow Shot");
                            // This attack shows 6 damage regardless of the roll.
                            rotd_resulttext.set(8,String.format("%d",6));
                        }
                        // for text display for latter network send intent
                        servertype2 = "range_main";
                        serverdieresult2 = String.format("%d",attackroll);
                        servermodifiedresult2 = String.format("%d",result2);

                        // Counts as a hit only when the main shot also hit. For example, a roll of
                        // 10 + damagemax 12 = 22 still fails if the main shot missed.
                        if ((result2>=armorclass)&&(serversuccess1.equals("true"))) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                        }
                        servereffect2 = "None";
                        // The server gets the fixed 6 even on a miss; serversuccess2 tells the two
                        // apart.
                        serverdamage2 = String.format("%d",6);

                    } else if (localStatBlock.reportclass().equals("Monk") && localStatBlock.reportMonkDualRanged()) {
                        // Monk dual ranged: an independent d20 for the off-hand weapon.
                        int roll2 = runD20diceroll();
                        boolean rangednatural20two = roll2 == 20;
                        localStatBlock.reportRangedOffhandCritRange();
                        // Off-hand crit uses its own ranged range.
                        boolean rangedcritvalid2 = roll2 >= localStatBlock.reportRangedOffhandCritRange();

                        boolean rangedroll1 = roll2 == 1;
                        // The off-hand wheel is rolled separately; divine intervention forces its
                        // last slot.
                        int damageroll2 = LocalRandomGenerator.randomnumber(rangedoffhandweapondamagewheelsize) - 1;
                        if(divineinterventionactive) {
                            damageroll2 = rangedoffhandweapondamagewheelsize - 1;
                        }
                        // Same damage sum as the main shot, using the off-hand token's value.
                        int mainhandoffhandrangeddamagevalue = localTokenDB.getweapondamage(rangedoffhandtokennumber,damageroll2) + localStatBlock.reportmissiledamage() + rangeddamagebonus + bardsongdamge + resistancevalue;
                        // Reduced against the missile off-hand slot.
                        int offhandrangedfinal = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,mainhandoffhandrangeddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);

                        // Off-hand to-hit = damagemax + bonuses - monk two-weapon penalty + roll.
                        // With damagemax 12, bonuses 2, penalty 2 and a roll of 9, that is 21.
                        int tohitvalue2 = damagemax + rangedtohitbonus + bardsongtohit + boosttohitvalue - TDStatBlock.monktworangeweaponmod + roll2;
                        // A natural 1 forces the total to 1.
                        if (roll2 == 1) {
                            tohitvalue2 = 1;
                        }
                        servereffect2 = "None";
                        // main hand damage update
                        int mainhanddisplayvalue;
                        // Display value only; the reduced damage itself is not changed.
                        if (meleemiss) {
                            mainhanddisplayvalue = 0;
                        } else {
                            mainhanddisplayvalue = mainhanddamagevalue;
                        }

                        // offhand damage update
                        if (offhandmiss) {
                            // An incorporeal off-hand miss zeroes its damage before it is sent and
                            // shown.
                            servereffect2 = "Incpr Miss";
                            offhandrangedfinal = 0;
                        }

                        // store the yet to be used data to pass to the server
                        servertype2 = "range_main";
                        serverdieresult2 = String.format("%d",rollvalue);
                        servermodifiedresult2 = String.format("%d",tohitvalue2);
                        // Ties hit.
                        if (tohitvalue2 >= armorclass) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                        }
                        serverdamage2 = String.format("%d",offhandrangedfinal);

                        // Normal display when neither shot can crit.
                        if((!rangeddidcritical&&!rangedcritvalid2)||!mCriticalCapabable) {
                            // no criticals so display normal results
                            if (rangedroll1) {
                                // The natural 1 off hand shows 0 as its half of the "main/off"
                                // pair.
                                rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddisplayvalue,temparrayzero));
                            } else {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,roll2));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddisplayvalue,offhandrangedfinal));
                            }
                        } else {
                            // display results with a crit
                            if (rangednatural20two) {
                                // A natural 20 shows "(20)"; any other roll labels the main effect
                                // "critical".
                                rotd_resulttext.set(2,String.format("%d(20)",tohitvalue2));
                            } else {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,roll2));
                                servereffect1 = "critical";
                            }

                            // damage totals...
                            if(localStatBlock.reportViperStrikeSet()) {
                                // With the Viper Strike set, the main shot's critical here needs a
                                // natural 20, not the crit range.
                                if(rangednatural20 && !meleemiss) {
                                    // display the total of main hand crit damage
                                    rotd_resulttext.set(5,"Ranged Crit");
                                    int critdamage;
                                    // A matching weapon doubles and adds 10: 8 becomes 26 before
                                    // reduction.
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue * 2 + 10,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",critdamage));
                                    } else {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",critdamage));
                                    }
                                    serverdamage1 = String.format("%d",critdamage);
                                    // Stun: "monk stunned" above level 4, otherwise "dazed", then
                                    // spent.
                                    if(monkstunavailable) {
                                        if(mCharacterLevel > 4) {
                                            servereffect1 = "monk stunned";
                                        } else {
                                            servereffect1 = "dazed";
                                        }
                                        monkstunavailable = false;
                                    }
                                }

                                // The off-hand crit damage likewise needs a natural 20 and no
                                // incorporeal off-hand miss.
                                if (rangednatural20two&&!offhandmiss) {
                                    // display off hand crit damage total
                                    rotd_resulttext.set(7,"Off Hand Crit");
                                    int critdamage;
                                    // Viper Strike is checked against the missile off-hand slot.
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())) {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,mainhandoffhandrangeddamagevalue * 2 + 10,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",critdamage));
                                    } else {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,mainhandoffhandrangeddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",critdamage));
                                    }
                                    serverdamage2 = String.format("%d",critdamage);
                                    if(monkstunavailable) {
                                        if(mCharacterLevel > 4) {
                                            servereffect2 = "monk stunned";
                                        } else {
                                            servereffect2 = "dazed";
                                            monkstunavailable = false;
                                        }
                                    }
                                }
                            } else if (rangednatural20two && !meleemiss) {
                                // display normal if no voice of the viper
                                int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,mainhandoffhandrangeddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",critdamage));
                                serverdamage2 = String.format("%d",critdamage);
                                if(monkstunavailable) {
                                    if(mCharacterLevel > 4) {
                                        servereffect1 = "monk stunned";
                                    } else {
                                        servereffect1 = "dazed";
                                        monkstunavailable = false;
                                    }
                                }
                            }
                            // display the combined totals damage
                            rotd_resulttext.set(4,String.format("%d/%d",mainhanddisplayvalue,offhandrangedfinal));

                        }

                    } else {
                        // Ranged sneak attack needs a Rogue with ranged sneak attack, critical
                        // capability, no incorporeal miss, sneak attack armed and positive
                        // pre-reduction damage.
                        if ((localStatBlock.reportclass().equals("Rogue"))&&(localStatBlock.reportRogueRangedSneakAttack())&&mCriticalCapabable&&!meleemiss&&roguesneakattackactive&&(rangeddamagevalue > 0)) {
                            rotd_resulttext.set(7,"Sneak Total Dam");
                            // Same base as melee: 15, or 20 above level 4.
                            int modifier = 15;
                            if(mCharacterLevel>4) {
                                modifier = 20;
                            }
                            // Adds the ranged sneak attack bonus, not the melee one.
                            modifier += localStatBlock.reportRogueRangedSneakAttackBonus();
                            localStatBlock.reportNightShadeWeapon();

                            // On a critical only the weapon damage is multiplied and reduced; the
                            // sneak bonus is added after reduction.
                            if ((rangeddidcritical)&&(mCriticalCapabable)) {
                                int sneakbonus;
                                // The Nightshade weapon doubles the sneak bonus.
                                if(localStatBlock.reportNightShadeWeapon()) {
                                    sneakbonus = modifier * 2;
                                } else {
                                    sneakbonus = modifier;
                                }
                                // For example, damage 8 with x2 and no reduction gives 16; with
                                // bonus 20 and Nightshade, the total is 16 + 40 = 56.
                                int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue * localStatBlock.reportRangedCritMultiplier(),vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(6,String.format("%d",critdamage));
                                // Slot 6 is the critical alone; slot 8 is the critical plus the
                                // sneak bonus.
                                rotd_resulttext.set(8,String.format("%d",critdamage + sneakbonus));
                                // update the network server with results
                                serverdamage1 = String.format("%d",critdamage + sneakbonus);
                                servereffect1 = "sneak dmg";
                            } else if (mCriticalCapabable) {
                                // A non-critical adds the sneak bonus once to the already reduced
                                // damage.
                                rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue + modifier));
                                // update the network server with results
                                serverdamage1 = String.format("%d",mainhanddamagevalue + modifier);
                                servereffect1 = "sneak dmg";
                            } else {
                                rotd_resulttext.set(7," ");
                                rotd_resulttext.set(8," ");
                            }
                            // Spent only when the sneak attack branch ran.
                            roguesneakattackactive = false;
                        } else {
                            rotd_resulttext.set(7," ");
                            rotd_resulttext.set(8," ");
                        }
                    }

                    // Flaw sight lasts a single attack.
                    rogueflawsightactive = false;

                    if(flanked) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-Flnk";
                        rotd_resulttext.set(1,temp);
                    }

                    if(weaponspecialreroll) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-WpnSp";
                        rotd_resulttext.set(1,temp);
                    }

                    // reset the boost spells values if boost is for the weapon
                    if(boostdurationvalue == 1) {
                        // Only a one-attack boost is cleared.
                        boosttohitvalue = 0;
                        boostdamagevalue =0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                    }

                    // Divine intervention is cleared after every ranged damage roll was made.
                    rolldicesound();
                    // clear the divine intervention request
                    divineinterventionactive = false;

                    updateROTDItems();
                    SendAttackRequest();

                } break;
                // handle Spirit Animal Companion use
                case R.id.rotd_subdual_attack_button: {
                    // Spirit pet attack. It reuses the ranged rules but allows no weapon special,
                    // panther reroll or sneak attack.
                    clearresults();
                    localcriticalvalid();

                    // Resistance and armor class are the ranged ones.
                    int resistanceeffect = LocalCreatureFile.GetResistanceModification(mRoomNumber,1,vtd_difficulty,localStatBlock) + (boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental()));
                    // Compared with >= below, so ties hit.
                    int armorclass = LocalCreatureFile.GetCreatureRangeAC(mRoomNumber,vtd_difficulty);

                    // begin the rotd hit section
                    rotd_resulttext.set(0,String.format("Spirit Pet Hit"));
                    rotd_resulttext.set(3,String.format("Spirit Pet Dam"));



                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user ranged to hit bonus
                    int tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                    // A natural 1 forces the total to 1.
                    if(rollvalue==1) {
                        tohitvalue=1;
                    }
                    servereffect1 = "none";
                    // Flanking applies here too and is spent, but adds no suffix to the display.
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        // Best of three d20s.
                        rollvalue = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                    }


                    // check for critical 20 for spirit pet attack
                    boolean rangeddidcritical;
                    // The spirit pet crits only on 20, ignoring the ranged crit range.
                    rangeddidcritical = rollvalue >= 20;

                    // check for critical miss
                    boolean rangedcriticalmissed;
                    rangedcriticalmissed = rollvalue == 1;

                    // 0-based slot; divine intervention forces the last one.
                    int damageroll = LocalRandomGenerator.randomnumber(spiritpetdamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = spiritpetdamagewheelsize - 1;
                    }
                    // spirit pet damage before and after damage reduction
                    int rangeddamagevalue = localTokenDB.getweapondamage(spiritpettokennumber,damageroll) + localStatBlock.reportmissiledamage() + rangeddamagebonus + bardsongdamge + resistanceeffect - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,localTokenDB.getweapondamage(spiritpettokennumber,damageroll),vtd_difficulty,localStatBlock.reportMainRangeDamageType());

                    // Reduced as a ranged hit against the missile weapon slot.
                    int mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);

                    servereventtype = "attack_roll";
                    serverdieresult1 = String.format("%d",rollvalue);
                    servermodifiedresult1 = String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean rangedhit = tohitvalue >= armorclass;
                    if (rangedhit) {
                        serversuccess1 = "true";
                    } else {
                        serversuccess1 = "false";

                    }
                    servertype1 = "range_main";

                    serverdamage1 = String.format("%d",mainhanddamagevalue);

                    // handle main hand critical damage
                    if (rangeddidcritical&&mCriticalCapabable&&!meleemiss&&(rangeddamagevalue>0)) {
                        // Critical needs positive pre-reduction damage, as for the main ranged
                        // shot.
                        if (rollvalue == 20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            servereffect1 = "critical";
                        }
                        rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                        rotd_resulttext.set(5,"Spirit Pet Crit");
                        // Multiplies the pre-reduction value by the ranged crit multiplier, then
                        // reduces once.
                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,1,rangeddamagevalue * localStatBlock.reportRangedCritMultiplier(),vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                        rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                        serverdamage1 = String.format("%d",mainhanddamagevalue);
                        if (servereffect1.equals("none")) {
                            servereffect1 = "critical";
                        }
                    } else {
                        // reflect the critical spot failure to hit
                        if (rangedcriticalmissed) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(4,String.format("%d",temparrayzero));
                            servereffect1 = "None";
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            if (displacementmiss) {
                                rotd_resulttext.set(4,String.format("Displaced"));
                                serverdamage1 = String.format("%d",temparrayzero);
                                servereffect1 = "displaced";
                            } else {
                                if(meleemiss) {
                                    rotd_resulttext.set(4,String.format("Incprl Miss"));
                                    serverdamage1 = String.format("%d",temparrayzero);
                                    servereffect1 = "missed";
                                } else {
                                    rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                                    serverdamage1 = String.format("%d",mainhanddamagevalue);
                                }
                            }

                        }
                    }


                    rolldicesound();
                    // clear divine intervention as well
                    divineinterventionactive = false;

                    updateROTDItems();
                    SendAttackRequest();
                    // Counted after the request is sent, so the use that reaches the limit still
                    // goes out.
                    spiritpetuses++;
                    // At the limit the button is disabled and dimmed to 0.3 but stays visible.
                    if(spiritpetuses >= localStatBlock.reportSpiritPetUsesAvailable()) {
                        subdualattackbutton.setEnabled(false);
                        subdualattackbutton.setAlpha(.3f);
                    }
                } break;

                // handle polymorph potion use
                case R.id.rotd_poly_att_button: {
                    // Polymorph attack: to-hit and damage come from the polymorph stat values.
                    clearresults();
                    localcriticalvalid();


                    // Only the boost part of resistance; the creature's general resistance change
                    // is not added here.
                    int resistanceeffect1 = boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental());
                    // Compared against the melee armor class.
                    int armorclass = LocalCreatureFile.GetCreatureMeleeAC(mRoomNumber,vtd_difficulty);
                    // These default to -1 and 0 when no potion is active, which blocks the potion
                    // reroll below.
                    int temptokennumber;
                    int tempweaponwhelsize;
                    // 0 or more means a polymorph potion is active; the room changes reset it to
                    // -1.
                    if (polymorphpotionactive>= 0) {
                        // get the weapon number
                        temptokennumber = GetPolymorphPotionToken();
                        tempweaponwhelsize = localTokenDB.getdamagewheelsize(temptokennumber);
                    } else {
                        temptokennumber = -1;
                        tempweaponwhelsize = 0;
                    }

                    // begin the rotd hit section
                    rotd_resulttext.set(0,String.format("Poly To Hit"));
                    rotd_resulttext.set(3,String.format("Poly Damage"));

                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user melee to hit bonus
                    int tohitvalue = localStatBlock.reportpolymorphattack() + rollvalue + meleetohitbonus + bardsongtohit + boosttohitvalue;
                    // Default effect label. The critical branch replaces it only while it is still
                    // this text.
                    servereffect1 = "poly attk";

                    // roll used for the critical check, the best roll when flanking
                    int critroll = rollvalue;
                    // critroll keeps the best flank roll while rollvalue keeps the first, so the
                    // display may show a lower die than the one that made the total.
                    boolean flanked = false;
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        critroll = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportpolymorphattack() + critroll + meleetohitbonus + bardsongtohit + boosttohitvalue;
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                        flanked = true;
                    } else if (localStatBlock.reportclass().equals("Elf Wizard") ) {
                        // Above level 4 an Elf Wizard only gets a label here; the total does not
                        // change.
                        if (localStatBlock.reportlevel() > 4) {
                            servereffect1 = "+3 hit poly";
                        }
                    }



                    boolean meleedidcritical;
                    // Druid above level 4 crits on 19 or 20; everyone else only on 20.
                    if(localStatBlock.reportclass().equals("Druid")&&(mCharacterLevel > 4)) {
                        meleedidcritical = critroll >= 19;
                    } else {
                        meleedidcritical = critroll >= 20;
                    }
                    boolean meleecriticalmissed;
                    // The polymorph attack has no natural 1 clamp on the total; a roll of 1 is
                    // handled only by this flag.
                    meleecriticalmissed = critroll == 1;

                    servereventtype = "attack_roll";
                    servertype1 = "melee_main";
                    // The server gets the kept roll.
                    serverdieresult1 = String.format("%d",critroll);
                    servermodifiedresult1= String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean rangedhit = tohitvalue >= armorclass;
                    if (rangedhit) {
                        serversuccess1 = "true";
                    } else {
                        serversuccess1 = "false";

                    }
                    serverdamage1 = String.format("%d",temparrayzero);

                    // for off hand attack set the type as empty to make sure checks fails out for text entries
                    servertype2 = "";

                    // The polymorph wheel roll; divine intervention forces its last slot.
                    int damageroll = LocalRandomGenerator.randomnumber(polymorphdamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = polymorphdamagewheelsize - 1;
                    }
                    // poly damage before and after damage reduction
                    int polydamagevalue = localTokenDB.getweapondamage(polymorphtokennumber,damageroll) + localStatBlock.reportpolymorphdamage() + meleedamagebonus + bardsongdamge + resistanceeffect1;
                    // Reduced as melee against the melee off-hand slot.
                    int polydamagevalue2 = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,polydamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);

                    // With a polymorph wheel under 2 but an active potion whose wheel is above 2,
                    // damage is rerolled on the potion token instead.
                    if ((polymorphdamagewheelsize < 2)&&(polymorphpotionactive>= 0)&&(tempweaponwhelsize > 2)) {
                        // reroll alternate damage for polymorph potion use
                        damageroll = LocalRandomGenerator.randomnumber(tempweaponwhelsize) - 1;
                        // Divine intervention also maximises the reroll.
                        if(divineinterventionactive) {
                            damageroll = tempweaponwhelsize - 1;
                        }

                        polydamagevalue = localTokenDB.getweapondamage(temptokennumber,damageroll) + localStatBlock.reportpolymorphdamage() + meleedamagebonus + bardsongdamge + resistanceeffect1;
                        polydamagevalue2 = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,0,polydamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                    }

                    // handle critical damage 2x damage for crit 1x for standard
                    int polycritvalue;
                    // Critical needs a qualifying roll, critical capability and no incorporeal
                    // miss.
                    if(meleedidcritical&&mCriticalCapabable&&!meleemiss) {
                        if (servereffect1.equals("poly attk")) {
                            servereffect1 = "critical";
                        }

                        // A roll of 20 shows "(20)"; otherwise the first die is shown.
                        if (critroll == 20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                        }
                        // Doubled pre-reduction damage, reduced once.
                        polycritvalue = LocalCreatureFile.GetDamageReductionModification(localroomnumber,0,polydamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                        serverdamage1 = String.format("%d",polycritvalue);
                        servereffect1 = "critical";

                        // A wheel above 2 shows the plain values; otherwise "Scroll +N" is shown
                        // unless the potion reroll applied.
                        if (polymorphdamagewheelsize > 2) {
                            rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                            rotd_resulttext.set(5,"Poly Crit");
                            rotd_resulttext.set(6,String.format("%d",polycritvalue));
                        } else {
                            rotd_resulttext.set(5,"Poly Crit");

                            // for cases where poly is not scroll based only
                            if ((polymorphpotionactive>= 0)&&(tempweaponwhelsize > 2))
                            {
                                rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                                rotd_resulttext.set(6,String.format("%d",polycritvalue));
                            } else {
                                rotd_resulttext.set(4,String.format("Scroll +%d",polydamagevalue2));
                                rotd_resulttext.set(6,String.format("Scroll +%d",polycritvalue));
                            }

                        }

                    } else {
                        // A polymorph natural 1 shows "1(Miss)".
                        if (meleecriticalmissed) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(4,String.format("%d",temparrayzero));
                        } else {
                            if (polymorphdamagewheelsize>2) {
                                rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                                if (displacementmiss) {
                                    rotd_resulttext.set(4,String.format("Displaced"));
                                    serverdamage1 = String.format("%d",temparrayzero);
                                    servereffect1 = "displaced";
                                } else {
                                    if (meleemiss) {
                                        rotd_resulttext.set(4,String.format("Incprl Miss"));
                                        serverdamage1 = String.format("%d",polydamagevalue2);
                                        servereffect1 = "missed";
                                    } else {
                                        rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                                        serverdamage1 = String.format("%d",polydamagevalue2);
                                    }
                                }
                            } else {
                                rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                                if (displacementmiss) {
                                    rotd_resulttext.set(4,String.format("Displaced"));
                                    serverdamage1 = String.format("%d",temparrayzero);
                                    servereffect1 = "displaced";
                                } else {
                                    if (meleemiss) {
                                        rotd_resulttext.set(4,String.format("Incprl Miss"));
                                        servereffect1 = "missed";
                                    } else {
                                        // check for poly for polydamagevalue to set the correct damage value
                                        if((polymorphpotionactive>= 0)&&(tempweaponwhelsize > 2)) {
                                            rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                                            serverdamage1 = String.format("%d",polydamagevalue2);
                                        } else {
                                            rotd_resulttext.set(4,String.format("Scroll +%d",polydamagevalue2));
                                            serverdamage1 = String.format("%d",polydamagevalue2);
                                        }
                                    }
                                }
                            }
                        }
                        // Zero so polydamage below falls back to the non-critical value.
                        polycritvalue = 0;
                    }

                    // clear divine intervention as well
                    divineinterventionactive = false;

                    if(flanked) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-Flnk";
                        rotd_resulttext.set(1,temp);
                    }

                    // reset the boost spells values if boost is for the weapon
                    if(boostdurationvalue == 1) {
                        boosttohitvalue = 0;
                        boostdamagevalue =0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                    }

                    if(meleedidcritical&&mCriticalCapabable&&!meleemiss) {
                        // Stored for the elemental and iktomi steps, which read polydamage.
                        polydamage = polycritvalue;
                    } else {
                        polydamage = polydamagevalue2;
                    }

                    // handle iktomis seal effect
                    if(localStatBlock.reportPolyElementalEnable() && (polymorphpotionactive < 0)) {
                        // The elemental step applies only when no polymorph potion is active.
                        boolean useiktomis;
                        useiktomis = iktomisactive && !iktomiused;
                        // With no elemental chosen, or the iktomi seal unused, processElemental
                        // takes over.
                        if((polyelemental <0) || useiktomis) {
                            processElemental();
                            // Returns early, so no dice sound, display refresh or attack request
                            // is sent from here.
                            return;
                        } else {
                            // apply the resistance against the chosen elemental damage type
                            if((polyelemental >= 0) && (polyelemental < 4)) {
                                // Subtracts the creature's resistance to the chosen elemental type
                                // from polydamage. With damage 14 and resistance 5, 9 is shown and
                                // sent.
                                int resistagainstelemental;
                                switch (polyelemental) {
                                    case 0: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,1);
                                    }break;
                                    case 1: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,5);
                                    }break;
                                    case 2: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,0);
                                    }break;
                                    case 3: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,3);
                                    }break;
                                    default:
                                        resistagainstelemental = 0;
                                }
                                rotd_resulttext.set(4,String.format("%d",polydamage - resistagainstelemental));
                                serverdamage1 = String.format("%d",polydamage - resistagainstelemental);
                            }

                        }
                    }

                    rolldicesound();
                    updateROTDItems();
                    SendAttackRequest();
                } break;

                // for roll initiative button
                case R.id.rotd_rolld20button: {
                    // Initiative only; no critical or hit rules apply.
                    clearresults();


                    rotd_resulttext.set(0,String.format("Roll D20"));
                    // Treated as a d20 from 1 to 20, like the other rolls here.
                    int initiativeroll = LocalRandomGenerator.randomnumber(20);
                    rotd_resulttext.set(1,String.format("%d",initiativeroll));
                    rotd_resulttext.set(3,String.format("Initiative"));
                    // Roll 14 + bonus 3 + alertness 2 shows 19.
                    rotd_resulttext.set(4,String.format("%d",totalinitiativebonus + initiativeroll + alertnessbonus));
                    rolldicesound();

                    serverdieresult1 = String.format("%d",initiativeroll);
                    servermodifiedresult1= String.format("%d",initiativeroll+totalinitiativebonus+alertnessbonus);

                    // Both dice results are set before the request is sent.
                    SendInitiativeRequest();
                    // Alertness lasts one initiative roll, so it is cleared after sending.
                    alertnessbonus = 0;
                    updateROTDItems();
                } break;


                // for fort save button
                case R.id.rotd_fortsavebutton: {
                    // The three save buttons follow the same rules: natural 20 counts as 50,
                    // natural 1 counts as 1, and Questor's charm rerolls one natural 1.
                    clearresults();
                    rotd_resulttext.set(0,String.format("Fort Save"));

                    // Number the save must reach; ties pass, because failure is only <
                    // savingthrowno.
                    int savingthrowno = LocalCreatureFile.GetFortSave(mRoomNumber,vtd_difficulty);
                    int modifiedsave = LocalRandomGenerator.randomnumber(20);
                    boolean criticaldie = modifiedsave == 20;
                    boolean criticalmiss = modifiedsave == 1;
                    servereffect1 = "None";
                    // The charm rerolls only a natural 1 and is then spent; the reroll's own 1 or
                    // 20 rules still apply.
                    if (criticalmiss){
                        if (questorscharmavailable) {
                            // handle save reroll due to questors charm saving
                            modifiedsave = LocalRandomGenerator.randomnumber(20);
                            questorscharmavailable = false;
                            criticaldie = modifiedsave == 20;
                            criticalmiss = modifiedsave == 1;
                            servereffect1 = "questor";
                        }
                    }
                    // Roll 12 + save bonus 1 + song 1 + fortitude 5 = 19, which fails against 20.
                    int displaysave = modifiedsave + fortsavebonus + bardsongfort + localStatBlock.reportfortitude();
                    // A Cleric gets +4 when the save description mentions "Poison". The check is
                    // case-sensitive.
                    if ((localStatBlock.reportclass().equals("Cleric"))&&(LocalCreatureFile.GetFortDescription(localroomnumber).contains("Poison"))) {
                        displaysave = displaysave + 4;
                    }
                    // A natural 20 always passes by being set to 50.
                    if (criticaldie) {
                        rotd_resulttext.set(1,String.format("%d(20)",50));
                        displaysave = 50;
                    } else {
                        if (criticalmiss) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            // A natural 1 always counts as 1.
                            displaysave = 1;
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",modifiedsave + fortsavebonus + bardsongfort + localStatBlock.reportfortitude(),modifiedsave));
                        }
                    }

                    servertype1 = "fortitude";
                    serverdieresult1= String.format("%d",modifiedsave);
                    servermodifiedresult1 = String.format("%d",displaysave);
                    // On a failure the effect comes from the creature's save description; "None"
                    // is replaced by a generic failure text.
                    if (displaysave < savingthrowno) {
                        serversuccess1 = "false";
                        servereffect1 = LocalCreatureFile.GetFortDescription(mRoomNumber);
                        if (servereffect1.equals("None")) {
                            servereffect1 = "failed save status failed";
                        }
                    } else {
                        serversuccess1 = "true";
                    }

                    rolldicesound();
                    SendSavingThrowRequest();
                } break;
                // for reflex save button
                case R.id.rotd_reflexsavebutton: {
                    clearresults();
                    // Same rules as the fortitude save, with reflex values.
                    int savingthrowno = LocalCreatureFile.GetReflexSave(mRoomNumber,vtd_difficulty);
                    rotd_resulttext.set(0,String.format("Reflex Save"));

                    int modifiedsave = LocalRandomGenerator.randomnumber(20);
                    // check for critical die roll
                    boolean criticaldie = modifiedsave == 20;
                    boolean criticalmiss = modifiedsave == 1;
                    servereffect1 = "None";
                    if (criticalmiss){
                        if (questorscharmavailable) {
                            // handle save reroll due to questors charm saving
                            modifiedsave = LocalRandomGenerator.randomnumber(20);
                            questorscharmavailable = false;
                            criticaldie = modifiedsave == 20;
                            criticalmiss = modifiedsave == 1;
                            servereffect1 = "questor";
                        }
                    }
                    // Roll plus reflex bonuses. The +4 Cleric poison rule below also applies.
                    int displaysave = modifiedsave + reflexsavebonus + bardsongreflex + localStatBlock.reportreflex();
                    if ((localStatBlock.reportclass().equals("Cleric"))&&(LocalCreatureFile.GetReflexDescription(localroomnumber).contains("Poison"))) {
                        displaysave = displaysave + 4;
                    }
                    // A natural 20 is 50 and a natural 1 is 1, as for fortitude.
                    if (criticaldie) {
                        rotd_resulttext.set(1,String.format("%d(20)",50));
                        displaysave = 50;
                    } else {
                        if (criticalmiss) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            displaysave = 1;
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",displaysave,modifiedsave));
                        }
                    }
                    servertype1 = "reflex";
                    serverdieresult1 = String.format("%d",modifiedsave);
                    servermodifiedresult1 = String.format("%d",modifiedsave + reflexsavebonus + bardsongreflex + localStatBlock.reportreflex());
                    // Success uses displaysave, including the natural 20 and natural 1 overrides.
                    if (displaysave < savingthrowno) {
                        serversuccess1 = "false";
                        servereffect1 = LocalCreatureFile.GetReflexDescription(mRoomNumber);
                        if (servereffect1.equals("None")) {
                            servereffect1 = "failed save status failed";
                        }
                    } else {
                        serversuccess1 = "true";
                    }
                    rolldicesound();
                    SendSavingThrowRequest();
                } break;
                // for will save button
                case R.id.rotd_willsavebutton: {
                    clearresults();
                    int savingthrowno = LocalCreatureFile.GetWillSave(mRoomNumber,vtd_difficulty);

                    rotd_resulttext.set(0,String.format("Will Save"));

                    // Same rules again for the will save.
                    int modifiedsave = LocalRandomGenerator.randomnumber(20);
                    boolean criticaldie = modifiedsave == 20;
                    boolean criticalmiss = modifiedsave == 1;
                    servereffect1 = "None";
                    if (criticalmiss){
                        if (questorscharmavailable) {
                            // handle save reroll due to questors charm saving
                            modifiedsave = LocalRandomGenerator.randomnumber(20);
                            questorscharmavailable = false;
                            criticaldie = modifiedsave == 20;
                            criticalmiss = modifiedsave == 1;
                            servereffect1 = "questor";
                        }
                    }
                    // Roll plus will bonuses, before the poison and natural roll overrides.
                    int displaysave = modifiedsave + willsavebonus + bardsongwill + localStatBlock.reportwill();
                    if ((localStatBlock.reportclass().equals("Cleric"))&&(LocalCreatureFile.GetWillDescription(localroomnumber).contains("Poison"))) {
                        displaysave = displaysave + 4;
                    }
                    if (criticaldie) {
                        rotd_resulttext.set(1,String.format("%d(20)",50));
                        displaysave = 50;
                    } else {
                        if (criticalmiss) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            displaysave = 1;
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",displaysave,modifiedsave));
                        }
                    }

                    servertype1 = "will";
                    serverdieresult1 = String.format("%d",modifiedsave);
                    servermodifiedresult1 = String.format("%d",modifiedsave+ willsavebonus + bardsongwill + localStatBlock.reportwill());
                    // Failure means below the creature's will save number.
                    if (displaysave < savingthrowno) {
                        serversuccess1 = "false";
                        servereffect1 = LocalCreatureFile.GetWillDescription(mRoomNumber);
                        if (servereffect1.equals("None")) {
                            servereffect1 = "failed save status failed";
                        }
                    } else {
                        serversuccess1 = "true";
                    }

                    rolldicesound();
                    SendSavingThrowRequest();
                } break;
                // open the cast sequence screen
                case R.id.rotd_castsequence_button:
                {
                    // Screen 18 selects the cast sequence menu state.
                    active_screen = 18;

                    // The shared buttons are relabelled first, then all but Done are hidden until
                    // the cast screen needs them.
                    AddButton.setText("Cast");
                    EditButton.setText("Scroll");
                    DoneButton.setText("Cancel");
                    CloneButton.setText("No Mark");
                    DoneButton.setVisibility(View.VISIBLE);
                    CloneButton.setVisibility(View.INVISIBLE);
                    AddButton.setVisibility(View.INVISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);

                    // Replaces whatever fragment is in mSceneRoot's container with the cast
                    // sequence screen.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new ROTD_Sequence_Cast_Class()).commit();
                } break;
                case R.id.rotd_enableevent_button: {
                    // The same button either handles a slot id or enables the event, depending on
                    // eventenabled.
                    if (eventenabled) {
                        processSlotID();
                    } else {
                        processEnableEvent();
                    }
                } break;
                // for the art room request spell used
                case R.id.rotd_spellcheckoff1button: {
                    // Spell buttons pass a 0-based level: button 1 sets 0, button 14 sets 13. The
                    // value must be set before runspellcasting reads it.
                    rotd_spell_level = 0;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff2button: {
                    rotd_spell_level = 1;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff3button: {
                    rotd_spell_level = 2;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff4button: {
                    rotd_spell_level = 3;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff5button: {
                    rotd_spell_level = 4;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff6button: {
                    rotd_spell_level = 5;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff7button: {
                    rotd_spell_level = 6;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff8button: {
                    rotd_spell_level = 7;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff9button: {
                    rotd_spell_level = 8;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff10button: {
                    rotd_spell_level = 9;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff11button: {
                    rotd_spell_level = 10;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff12button: {
                    rotd_spell_level = 11;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff13button: {
                    rotd_spell_level = 12;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff14button: {
                    rotd_spell_level = 13;
                    runspellcasting();
                } break;
                case R.id.rotd_prevroomnumber_button: {

                    // Stepping back never goes below room 2, so the run-start resets tied to room
                    // 1 cannot be triggered from here.
                    mRoomNumber--;
                    if(mRoomNumber<2) {
                        mRoomNumber = 2;
                    }
                    // Button labels and states follow the new room index.
                    setRoomDescriptionButtons();

                    // handle the spirit pet or subdual button
                    if (spiritpettokennumber>=0) {
                        // Any spirit pet use in the run keeps the button disabled here.
                        if(spiritpetuses > 0) {
                            subdualattackbutton.setEnabled(false);
                            subdualattackbutton.setAlpha(.3f);
                        } else {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                            subdualattackbutton.setText("Spirit Pet");
                        }


                    } else {
                        // Without a spirit pet, the button shows only for a creature with a
                        // "Subdual" defense.
                        String temptext = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
                        if (temptext.contains("Subdual")) {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                        } else {
                            subdualattackbutton.setEnabled(false);
                            // Alpha 0 hides the button but keeps its space in the layout.
                            subdualattackbutton.setAlpha(0.0f);
                        }
                    }


                    // only reset when the dungeon room changes
                    if (dungeonroomnumber!=LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber)) {
                        // The resets below run only when the dungeon room changes. Stepping back
                        // never applies regeneration.
                        dungeonroomnumber= LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber);
                        // no ranged attacks in a bar room fight
                        barroomactive = GetBarRoomActive();
                        // Ranged attacks are disabled in a bar room.
                        if(barroomactive) {
                            rangedattackbutton.setEnabled(false);
                        } else {
                            rangedattackbutton.setEnabled(true);
                        }



                        // reset the undead turn bool for turn undead
                        LocalSpellClass.resetTurnUndead();
                        // reset the rogue sneak attacks
                        LocalSpellClass.resetRogueSneakAttacks();

                        // reset main icon values
                        meleetohitbonus = 0;
                        // Per-dungeon-room buffs, bonuses and one-attack states are all cleared
                        // together.
                        meleedamagebonus = 0;
                        rangedtohitbonus = 0;
                        rangeddamagebonus = 0;
                        spelldamagebonus = 0;
                        generalACbonus = 0;
                        bullsstrengthactive = 0;
                        catsgraceactive = 0;
                        catsbrewactive = 0;
                        brawnactive = 0;
                        deftnessactive = 0;
                        blessactive = 0;
                        prayeractive = 0;
                        enhancedbardsongactive = 0;
                        willsavebonus = 0;
                        reflexsavebonus = 0;
                        fortsavebonus = 0;
                        // -1 means no polymorph potion.
                        polymorphpotionactive = -1;
                        sacrificespelllevel = -1;
                        psychichitincorporeal = false;
                        timerrunning = false;
                        fightafterdeath = false;
                        magepowersactive = 0;
                        magepowercounttaken = 0;
                        roguesneakattackactive = false;
                        boosttohitvalue = 0;
                        boostdamagevalue = 0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                        // Monk stun is rearmed for each dungeon room.
                        monkstunavailable = true;
                        alertnessbonus = 0;
                        polyelemental = -1;


                        // Fighter above level 4 gets the weapon special reroll back.
                        if((localStatBlock.reportlevel() > 4) && (localStatBlock.reportclass().equals("Fighter"))) {
                            fighterweaponspecialactive = true;
                        }



                        // reset the cabal set bonus
                        cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                        // Flanking never carries into a new dungeon room.
                        characterflankingactive = false;

                        // The ring is rearmed from the stat block.
                        ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();

                        // check for magepowerused
                        if (magepowerused != null) {
                            // Entries are zeroed in place; the list keeps its size.
                            for (int i = 0; i < magepowerused.size(); i++) {
                                magepowerused.set(i, 0);
                            }
                            magepowercounttaken = 0;
                            magepowersactive = 0;
                            hitpointcost = 0;
                        }

                        // Negative hit points are raised to 0 at the room change.
                        if (playerhitpoints < 0) {
                            playerhitpoints = 0;
                            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {
                                // The Barbarian with rod7partsenabled has a spinner offset by 48,
                                // so 0 hit points is position 48.
                                characterhitpointspinner.setSelection(playerhitpoints + 48);
                            } else {
                                characterhitpointspinner.setSelection(playerhitpoints);
                            }
                        }


                        // Rage ends at the room change.
                        barbarianrageactive = false;

                        // Bard song bonuses are recalculated after the resets above.
                        updateBardSong();

                        updateROTDItems();

                        // Drops pending handler messages whose what is 1.
                        mHandlerClass.removeMessages(1);
                    }
                } break;
                case R.id.rotd_roomnumber_button: {
                    // Forces the dungeon room reset below on a run start even if the dungeon room
                    // number matches.
                    boolean cleanserverdata = false;
                    // Room 1 means a new run: per-run uses and items are rearmed and hit points
                    // are restored to full before moving to room 2.
                    if (mRoomNumber==1) {
                        // first room: reset the per run uses and the hit points
                        LocalSpellClass.resetSpellsUsed();
                        // Ring and medallion effects are rearmed from the stat block.
                        ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();
                        medallionofmagickeffect = localStatBlock.reportMedallionofMagickEnable();
                        sacrificespelllevel = -1;
                        roguesneakattackactive = false;

                        // Single-use charms are rearmed from the stat block once per run.
                        figurinepantheravailable = localStatBlock.reportFigurinePowerPanther();
                        questorscharmavailable = localStatBlock.reportQuestorsCharmEnable();
                        cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                        spellstoreavailable = localStatBlock.reportSpellStoreEnable();
                        castnomarkused = 0;
                        spiritpetuses = 0;
                        // Full hit points, and the spinner set to match without an offset.
                        playerhitpoints = maxplayerhitpoints;
                        characterhitpointspinner.setSelection(playerhitpoints);
                        cleanserverdata = true;
                        // Divine intervention becomes available once per run.
                        divineinterventionavailable = true;
                    }

                    // The room advances after the run-start resets.
                    mRoomNumber++;

                    // Buttons refresh for the new room index.
                    setRoomDescriptionButtons();

                    // reset the iktomi used to false so the poly seal trigger can work again.
                    iktomiused = false;

                    // handle Spirit Animal Companion box
                    if (spiritpettokennumber>=0) {
                        // Any spirit pet use in the run keeps the button disabled.
                        if(spiritpetuses > 0) {
                            subdualattackbutton.setEnabled(false);
                            subdualattackbutton.setAlpha(.3f);
                        } else {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                            subdualattackbutton.setText("Spirit Pet");
                        }

                    } else {
                        // Without a spirit pet, the subdual button appears only for a creature
                        // with a "Subdual" defense.
                        String temptext = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
                        if (temptext.contains("Subdual")) {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                        } else {
                            subdualattackbutton.setEnabled(false);
                            // Alpha 0 hides the button but keeps its space.
                            subdualattackbutton.setAlpha(0.0f);
                        }
                    }





                    // only reset when the dungeon room changes or on the first room
                    if ((dungeonroomnumber!=LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber))||cleanserverdata) {
                        // The dungeon room number must be updated before the used-room check below
                        // reads it.
                        dungeonroomnumber= LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber);

                        // Regeneration is granted once per dungeon room, the first time it is
                        // entered.
                        if (!LocalCreatureFile.GetRoomUsed(dungeonroomnumber)) {
                            // add in regeneration amount since room number hasnt been used and new dungeon room actually hit.
                            playerhitpoints+=localStatBlock.reportregeneration();

                            // Capped at maximum: 30 + 5 with a maximum of 33 gives 33.
                            if(playerhitpoints > maxplayerhitpoints) {
                                playerhitpoints = maxplayerhitpoints;
                            }
                            // The spinner takes the hit points directly here, with no Barbarian
                            // offset.
                            characterhitpointspinner.setSelection(playerhitpoints);

                            // Marks the room so regeneration is not applied to it again.
                            LocalCreatureFile.SetRoomUsed(dungeonroomnumber);
                        }

                        // no ranged attacks in a bar room fight
                        barroomactive = GetBarRoomActive();
                        // No ranged attacks in a bar room.
                        if(barroomactive) {
                            rangedattackbutton.setEnabled(false);
                        } else {
                            rangedattackbutton.setEnabled(true);
                        }


                        // reset the undead turn bool
                        LocalSpellClass.resetTurnUndead();
                        // reset the rogue sneak attacks
                        LocalSpellClass.resetRogueSneakAttacks();

                        // reset main icon values
                        meleetohitbonus = 0;
                        meleedamagebonus = 0;
                        rangedtohitbonus = 0;
                        rangeddamagebonus = 0;
                        generalACbonus = 0;
                        bullsstrengthactive = 0;
                        catsgraceactive = 0;
                        catsbrewactive = 0;
                        brawnactive = 0;
                        deftnessactive = 0;
                        blessactive = 0;
                        prayeractive = 0;
                        enhancedbardsongactive = 0;
                        willsavebonus = 0;
                        reflexsavebonus = 0;
                        spelldamagebonus = 0;
                        fortsavebonus = 0;
                        // -1 means no polymorph potion.
                        polymorphpotionactive = -1;
                        sacrificespelllevel = -1;
                        psychichitincorporeal = false;
                        timerrunning = false;
                        fightafterdeath = false;
                        magepowersactive = 0;
                        magepowercounttaken = 0;
                        roguesneakattackactive = false;
                        boosttohitvalue = 0;
                        boostdamagevalue = 0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                        monkstunavailable = true;
                        alertnessbonus = 0;
                        polyelemental = -1;


                        // Fighter above level 4 gets the weapon special reroll back.
                        if((localStatBlock.reportlevel() > 4) && (localStatBlock.reportclass().equals("Fighter"))) {
                            fighterweaponspecialactive = true;
                        }

                        // reset the cabal set bonus
                        cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                        characterflankingactive = false;

                        ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();

                        // check for magepowerused
                        if (magepowerused != null) {
                            for (int i = 0; i < magepowerused.size(); i++) {
                                magepowerused.set(i, 0);
                            }
                            magepowercounttaken = 0;
                            magepowersactive = 0;
                            hitpointcost = 0;
                        }

                        // Negative hit points are raised to 0.
                        if (playerhitpoints < 0) {
                            playerhitpoints = 0;
                            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {
                                // Barbarian with rod7partsenabled uses the spinner offset of 48.
                                characterhitpointspinner.setSelection(playerhitpoints + 48);
                            } else {
                                characterhitpointspinner.setSelection(playerhitpoints);
                            }
                        }



                        barbarianrageactive = false;


                        updateBardSong();
                        // Here the handler is cleared before updateROTDItems; the previous-room
                        // button does it in the opposite order.
                        mHandlerClass.removeMessages(1);
                        updateROTDItems();
                    }
                } break;

                // Any other view id does nothing apart from the result slots already cleared
                // above.
                default: break;
            }
        }
    }



}
