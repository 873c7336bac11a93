package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    /**
     * These fields are static and shared by every instance and nested fragment, so a change made
     * in one is seen by all.
     */
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;

    private static TDRandomizerClass LocalRandomGenerator;
    private static TDCreatureFileClass LocalCreatureFile;
    private static boolean mCriticalCapabable = true;
    private static boolean spellsequencesetupactive = false;
    private static boolean spellsequenceforkvalid = false;
    private static boolean spellsequencesharpenvalid = false;
    private static String mCharacterClass = "";
    private static int playerhitpoints = 0;
    private static int polymorphpotionactive = 0;
    private static int dicerollmethod = 0;
    private static int localroomnumber = 1;
    private static boolean rod7partsenabled = false;
    private static boolean fightafterdeath = false;
    private static boolean characterflankingactive = false;
    private static boolean displacementmiss = false;

    public static class ROTD_SpellCastInfoClass extends Fragment {

        boolean rotd_switch_on;
        Button rotd_magepower_button;
        Button rotd_sacrifice_spell;
        TextView rotd_spellcast_name;
        TextView rotd_spellcast_description;
        TextView rotd_spellcast_result;
        SeekBar rotd_layonhands_bar;
        int maxlayonhands;
        Switch rotd_spell_switch;
        Switch rotd_aux_spell_switch;
        TextView rotd_spell_switch_description;
        TextView rotd_aux_spell_switch_description;


        /**
         * Creating any instance resets the shared spell-sequence flags for every fragment, since
         * they are static.
         */
        public ROTD_SpellCastInfoClass() {
            super();


            maxlayonhands = 0;
            rotd_switch_on = false;

            spellsequencesetupactive = false;
            spellsequenceforkvalid = false;
            spellsequencesharpenvalid = false;


        }

        private void localcriticalvalid() {
            String targetvalue;

            // Starts false, so an unrecognised identifier, or a creature type the stat block does
            // not cover, leaves criticals disabled.
            mCriticalCapabable = false;

            // The critical identifier is looked up for mRoomNumber; the displacement check further
            // down reads localroomnumber instead.
            targetvalue = LocalCreatureFile.GetCriticalIdentifier(mRoomNumber);
            // Matching ignores case; "Any" allows criticals without consulting the stat block.
            if (targetvalue.equalsIgnoreCase("Any")) {
                mCriticalCapabable = true;
                return;
            }
            if (targetvalue.equalsIgnoreCase("Construct")) {
                if (localStatBlock.reportCriticalConstruct()) {
                    mCriticalCapabable = true;
                }
                return;
            }
            if (targetvalue.equalsIgnoreCase("Plant")) {
                if (localStatBlock.reportCriticalPlant()) {
                    mCriticalCapabable = true;
                }
                return;
            }
            if (targetvalue.equalsIgnoreCase("Elemental")) {
                if (localStatBlock.reportCriticalElemental()) {
                    mCriticalCapabable = true;
                }
                return;
            }
            if (targetvalue.equalsIgnoreCase("Undead")) {
                if (localStatBlock.reportCriticalUndead()) {
                    mCriticalCapabable = true;
                }
                return;
            }

            mCriticalCapabable = false;
            return;

        }

        private int GetPolymorphPotionToken() {
            String tokenMatchName;
            // Negative values return -1 without a lookup. 0 and values above 18 fall through with
            // no name set.
            if (polymorphpotionactive < 0) return -1;

            tokenMatchName = "";
            switch (polymorphpotionactive) {
                case 1:
                    tokenMatchName = "Potion Polymorph (Asp)";
                    break;
                case 2:
                    tokenMatchName = "Potion Polymorph (Bear)";
                    break;
                case 3:
                    tokenMatchName = "Potion Polymorph (Brownie)";
                    break;
                case 4:
                    tokenMatchName = "Potion Polymorph (Cave Bear)";
                    break;
                case 5:
                    tokenMatchName = "Potion Polymorph (Cobra)";
                    break;
                case 6:
                    tokenMatchName = "Potion Polymorph (Giant Spider)";
                    break;
                case 7:
                    tokenMatchName = "Potion Polymorph (Gremlin)";
                    break;
                case 8:
                    tokenMatchName = "Potion Polymorph (Lemure)";
                    break;
                case 9:
                    tokenMatchName = "Potion Polymorph (Otter)";
                    break;
                case 10:
                    tokenMatchName = "Potion Polymorph (Saluki)";
                    break;
                case 11:
                    tokenMatchName = "Potion Polymorph (Scrael)";
                    break;
                case 12:
                    tokenMatchName = "Potion Polymorph (Sea Hag)";
                    break;
                case 13:
                    tokenMatchName = "Potion Polymorph (Sea Troll)";
                    break;
                case 14:
                    tokenMatchName = "Potion Polymorph (Shark)";
                    break;
                case 15:
                    tokenMatchName = "Potion Polymorph (Viper)";
                    break;
                case 16:
                    tokenMatchName = "Trinket of the Cave Bear";
                    break;
                case 17:
                    tokenMatchName = "Trinket of the Lycan";
                    break;
                case 18:
                    tokenMatchName = "Trinket of Trollform";
                    break;
                default:
                    break;
            }


            return (localTokenDB.findtokennumber(tokenMatchName));
        }

        private boolean GetIncorporealMiss() {
            String incorporealtestvalue;
            String[] memberlist;


            incorporealtestvalue = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
            // a "/"-separated value holds one entry per difficulty level

            if (incorporealtestvalue.contains("/")) {
                if (incorporealtestvalue.length() > 7) {
                    memberlist = incorporealtestvalue.split("/");
                    if (memberlist.length > vtd_difficulty) {
                        if (memberlist[vtd_difficulty].contains("Inc")) {
                            incorporealtestvalue = "Incorporeal";
                        }
                    }
                }
            }


            // Incorporeal takes precedence, so displacement is never checked for an incorporeal
            // creature. A stat block that can hit incorporeal never misses; otherwise an odd roll
            // misses.
            if (incorporealtestvalue.contains("Incorporeal")) {
                if (localStatBlock.reporthitincorporeal()) {
                    return false;
                }
                if (LocalRandomGenerator.randomnumber(100) % 2 > 0) {
                    return true;
                }
                return false;
            }
            if (LocalCreatureFile.GetSpecialDefenseIdentifier(localroomnumber).contains("Displacement")) {
                if (localStatBlock.reportdisplacementprotection()) {
                    return false;
                }
                if (LocalRandomGenerator.randomnumber(100) % 2 > 0) {
                    // displacementmiss is only ever set here, never cleared, so callers must reset
                    // it.
                    displacementmiss = true;
                    return true;
                }
            }

            return false;
        }


        private int runD20diceroll() {
            int lrollvalue;

            lrollvalue = 1;
            // Method 0 rolls randomnumber(10) + 10, 1 is a plain d20, 4 uses the creature file's
            // d100 table, and any other value yields 1.
            if (dicerollmethod == 0) {
                lrollvalue = LocalRandomGenerator.randomnumber(10) + 10;
            } else if (dicerollmethod == 1) {
                lrollvalue = LocalRandomGenerator.randomnumber(20);
            } else if (dicerollmethod == 4) {
                // run the d100 based roll from the creature file

                lrollvalue = LocalCreatureFile.GetDiceRoll(mRoomNumber, LocalRandomGenerator.randomnumber(100));
            } else if (dicerollmethod == 2) {
                // A roll of 3 gives -2, which is raised to 1.
                lrollvalue = LocalRandomGenerator.randomnumber(20) - 5;
                if (lrollvalue < 1) {
                    lrollvalue = 1;
                }
            } else if (dicerollmethod == 3) {
                // Rolls of 9 and 4 give 9 + 10 + 4 - 1 = 22, which is capped at 20.
                lrollvalue = LocalRandomGenerator.randomnumber(10) + 10 + LocalRandomGenerator.randomnumber(6) - 1;
                if (lrollvalue > 20) {
                    lrollvalue = 20;
                }
            }

            // flanking: keep the best of the roll and two extra d20 rolls

            if (characterflankingactive) {
                int localroll2;
                int localroll3;


                localroll2 = LocalRandomGenerator.randomnumber(20);
                localroll3 = LocalRandomGenerator.randomnumber(20);
                lrollvalue = Math.max(Math.max(lrollvalue, localroll2), localroll3);
                characterflankingactive = false;
                servereffect1 = "flank buff";
            }

            return lrollvalue;

        }

    }

    public static class RunOnlineTDRunClass extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // With this class and option the spinner is offset by 48, so position 48 is 0 hit
            // points and lower positions are negative, e.g. position 45 gives -3.
            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {

                playerhitpoints = position - 48;
                // Without fight-after-death, negative hit points are clamped to 0 and the spinner
                // is moved back to position 48.
                if (!fightafterdeath) {
                    if (playerhitpoints < 0) {
                        playerhitpoints = 0;
                    }
                    characterhitpointspinner.setSelection(playerhitpoints + 48);
                } else {
                    characterhitpointspinner.setSelection(playerhitpoints + 48);
                }
            } else {
                if (position < 0) {
                    playerhitpoints = 0;
                    characterhitpointspinner.setSelection(playerhitpoints);
                } else {
                    playerhitpoints = position;
                }
            }


        }


        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private static int mRoomNumber = 1;

    private static Spinner characterhitpointspinner;

    /**
     * Index into "/"-separated special defense lists.
     */
    private static int vtd_difficulty = 0;

    /**
     * Set to "flank buff" when a flanking roll is consumed.
     */
    private static String servereffect1 = "None";


}
