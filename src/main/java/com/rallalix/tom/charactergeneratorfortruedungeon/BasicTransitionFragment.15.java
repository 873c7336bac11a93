package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Static fields outlive any fragment instance and are shared. localStatBlock must be non-null
     * before PresentSequenceData or setMagePowerList runs.
     */
    private static TDStatBlock localStatBlock;
    private static ArrayList<String> magepowerlist;
    private static boolean spellsequenceforkvalid = false;
    private static boolean spellsequencesharpenvalid = false;

    public static class ROTD_Sequence_Setup_Class extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

        //create variables to store the items in the list along with the item count and the present item selection
        ArrayList<String> spelllisttext = new ArrayList<>();

        /**
         * Each list holds four values for one spell: no-mark flag, Cabal flag, spell store flag
         * and mage power bitmask.
         */
        ArrayList<Integer> spellnumber1 = new ArrayList<>();
        ArrayList<Integer> spellnumber2 = new ArrayList<>();
        ArrayList<Integer> spellnumber3 = new ArrayList<>();
        ArrayList<String> sequencenames = new ArrayList<>();

        /**
         * Three raw spell strings per sequence, in sequence order.
         */
        ArrayList<String> spellparts = new ArrayList<>();

        String spellname1;
        String spellname2;
        String spellname3;
        String spellname;

        int spellcount;

        int presentsequence;

        String targetspell = "";

        boolean clearforedit;

        Button savesequencebutton;
        Button addspellbutton;

        Spinner spellselectspinner; //spinner to access spells available

        EditText sequencenametext; //name of the sequence
        TextView sequencenumbertext; //display sequence number
        TextView castspelllisttext; // display the spell or sequence of spells to be cast

        Switch castnomarkswitch; //spell or sequence of spells is cast without mark
        Switch cabalsetbonusswitch; //spell or sequence of spells is cast with the Cabal set bonus
        Switch spellstoreswitch; //spell or sequence of spells is cast with spell store available

        //actions available for casting the spell or sequence in a given round
        boolean mainspellavailable;
        boolean freeactionavailable;

        /**
         * Index i mirrors bit 2^i of the mage power mask; 1 marks the power as used.
         */
        ArrayList<Integer> MagePowerUsedList; // setup item for managing spell casting values during sequence setup

        long localMagePowerActivate; //variable to hold mage power flags of the sequence

        int localmagepowercountavailable; //count of mage powers available from the equipped items

        private void PresentSequenceData() {
            //grab the present sequence name from the array list if present and display it
            String presentsequencename = sequencenames.get(presentsequence);
            // Shown 1-based, so index 0 displays as "Sequence 1".
            String x = String.format("Sequence %d", (presentsequence + 1));
            sequencenumbertext.setText(x);

            //clear mage powers
            for (int i = 0; i <=12 ; i++) {
                MagePowerUsedList.set(i,0);
            }

            //test if this is filled or not
            if (presentsequencename.length() < 2) {
                clearforedit = true;
                spellcount = 0;
                mainspellavailable = true;
                addspellbutton.setEnabled(true);
                addspellbutton.setAlpha(1.0f);
                savesequencebutton.setEnabled(true);
                savesequencebutton.setAlpha(1.0f);
                castnomarkswitch.setEnabled(true);
                castnomarkswitch.setChecked(false);

                //manage upgrades
                freeactionavailable = true;
                // The Cabal set bonus is offered only when the bracelets, the charm and the gloves
                // all report Cabal.
                if (localStatBlock.reportBraceletsCabal() &&
                        localStatBlock.reportCharmCabal() &&
                        localStatBlock.reportGlovesCabal()) {
                    cabalsetbonusswitch.setEnabled(true);
                    cabalsetbonusswitch.setVisibility(View.VISIBLE);
                    cabalsetbonusswitch.setChecked(false);
                }
                if (localStatBlock.reportSpellStoreEnable()) {
                    spellstoreswitch.setEnabled(true);
                    spellstoreswitch.setVisibility(View.VISIBLE);
                    spellstoreswitch.setChecked(false);

                }
                localMagePowerActivate = 0; //clear mage powers if reflecting a blank entry
                if (spelllisttext.size() > 0) {
                    spellname = spelllisttext.get(0);
                }
                sequencenametext.setText(sequencenames.get(presentsequence));
                spellnumber1.clear();
                spellnumber2.clear();
                spellnumber3.clear();
                ParseSpell(spellparts.get(presentsequence * 3), 1);
                ParseSpell(spellparts.get(presentsequence * 3 + 1), 2);
                ParseSpell(spellparts.get(presentsequence * 3 + 2), 3);
                spellselectspinner.setSelection(0);
            } else {
                clearforedit = false;
                addspellbutton.setEnabled(false);
                addspellbutton.setAlpha(0.4f);
                savesequencebutton.setEnabled(false);
                savesequencebutton.setAlpha(0.4f);
                castnomarkswitch.setEnabled(false);
                cabalsetbonusswitch.setEnabled(false);
                spellstoreswitch.setEnabled(false);
                spellnumber1.clear();
                spellnumber2.clear();
                spellnumber3.clear();
                ParseSpell(spellparts.get(presentsequence * 3), 1);
                ParseSpell(spellparts.get(presentsequence * 3 + 1), 2);
                ParseSpell(spellparts.get(presentsequence * 3 + 2), 3);
                sequencenametext.setText(sequencenames.get(presentsequence));
                // Only the first spell's flags drive the switches; the flags of spells 2 and 3 are
                // ignored here.
                if (spellnumber1.get(0) > 0) {
                    castnomarkswitch.setChecked(true);
                }
                else {
                    castnomarkswitch.setChecked(false);
                }
                if (spellnumber1.get(1) > 0) {
                    cabalsetbonusswitch.setChecked(true);
                }
                else {
                    cabalsetbonusswitch.setChecked(false);
                }
                if (spellnumber1.get(2) > 0) {
                    spellstoreswitch.setChecked(true);
                }
                else {
                    spellstoreswitch.setChecked(false);
                }
                if (!spellname1.contains("None")) {
                    for (int i = 0; i < spelllisttext.size(); i++) {
                        if (spelllisttext.get(i).equals(spellname1)) {
                            spellselectspinner.setSelection(0, true);
                        }
                    }
                }
            }
            // Both branches must have parsed spell 1 by now, otherwise get(3) fails on an empty
            // list.
            SetMagePowers(spellnumber1.get(3));
            localMagePowerActivate = spellnumber1.get(3);
            castspelllisttext.setText(CollectSpellNames());
        }

        /**
         * Bit value 2^i marks index i of MagePowerUsedList, so 13 entries are needed. The three
         * Alter Spell bits (4, 8, 16) all mark indices 2 to 4, so picking one element also blocks
         * the other two. Bits 1 and 128 leave the free action open; every other handled bit uses
         * it up. Entries are only ever set to 1, never cleared, so the caller must reset the list
         * first. Bit 2 is not handled.
         */
        private void SetMagePowers(long powers) {
            freeactionavailable = true;
            if ((powers & 1) > 0) {
                MagePowerUsedList.set(0, 1);
            }
            if ((powers & 4) > 0) {
                MagePowerUsedList.set(2, 1);
                MagePowerUsedList.set(3, 1);
                MagePowerUsedList.set(4, 1);
                freeactionavailable = false;
            }
            if ((powers & 8) > 0) {
                MagePowerUsedList.set(2, 1);
                MagePowerUsedList.set(3, 1);
                MagePowerUsedList.set(4, 1);
                freeactionavailable = false;
            }
            if ((powers & 16) > 0) {
                MagePowerUsedList.set(2, 1);
                MagePowerUsedList.set(3, 1);
                MagePowerUsedList.set(4, 1);
                freeactionavailable = false;
            }
            if ((powers & 1024) > 0) {
                MagePowerUsedList.set(10, 1);
                freeactionavailable = false;
            }
            if ((powers & 32) > 0) {
                MagePowerUsedList.set(5, 1);
                freeactionavailable = false;
            }
            if ((powers & 2048) > 0) {
                MagePowerUsedList.set(11, 1);
                freeactionavailable = false;
            }
            if ((powers & 128) > 0) {
                MagePowerUsedList.set(7, 1);
            }
            if ((powers & 256) > 0) {
                MagePowerUsedList.set(8, 1);
                freeactionavailable = false;
            }
            if ((powers & 64) > 0) {
                MagePowerUsedList.set(6, 1);
                freeactionavailable = false;
            }
            if ((powers & 512) > 0) {
                MagePowerUsedList.set(9, 1);
                freeactionavailable = false;
            }
            if ((powers & 4096) > 0) {
                MagePowerUsedList.set(12, 1);
                freeactionavailable = false;
            }
        }

        private void SetSpellForkValid() {
            // Sets a static flag, so the result is shared by every instance of this fragment.
            if (targetspell.equals("Acid Splash") || targetspell.equals("Shocking Grasp") || targetspell.equals("Magic Missile") || targetspell.equals("Ray of Shock") || targetspell.equals("Acid Ray") || targetspell.equals("Ray of Shock") || targetspell.equals("Scorching Ray")) {
                spellsequenceforkvalid = true;
            }
            else {
                spellsequenceforkvalid = false;
            }
        }

        /**
         * The sharpen set is a subset of the fork set: only the three ray spells qualify. Matching
         * is exact and case-sensitive.
         */
        private void SetSpellShapenValid() {
            if (targetspell.equals("Ray of Shock") || targetspell.equals("Acid Ray") || targetspell.equals("Scorching Ray")) {
                spellsequencesharpenvalid = true;
            }
            else {
                spellsequencesharpenvalid = false;
            }
        }

        private void setMagePowerList() {
            // For non-wizards the shared list is not rebuilt and keeps whatever it held before.
            if (localStatBlock.reportclass().contains("Wizard")) {
                magepowerlist = new ArrayList<>();
                // The Mad Evoker charm takes precedence, so the Crazed Evoker amulet is listed
                // only when the charm is absent.
                if(localStatBlock.reportMadEvokerEnable()) {
                    magepowerlist.add("Mad Evoker Charm");
                }
                else if(localStatBlock.reportCrazedEvokerEnable()) {
                    magepowerlist.add("Crazed Evoker Amulet");
                }
                if(localStatBlock.reportMageMedallionEnable()) {
                    magepowerlist.add("Alter Spell: Cold");
                    magepowerlist.add("Alter Spell: Fire");
                    magepowerlist.add("Alter Spell: Shock");
                    magepowerlist.add("Fork Spell");
                    magepowerlist.add("Intensify Spell");
                    magepowerlist.add("Quicken Spell");
                    magepowerlist.add("Sharpen Spell");
                    // The Arch Mage medallion raises the count to 6. With neither medallion the
                    // count is left unchanged.
                    localmagepowercountavailable = 4;
                }
                if(localStatBlock.reportArchMageMedallionEnable()) {
                    magepowerlist.add("Absorb Spell");
                    magepowerlist.add("Assure Spell");
                    magepowerlist.add("Boost Spell");
                    magepowerlist.add("Conserve Spell");
                    localmagepowercountavailable = 6;
                }
            }
        }

        private void ParseSequence(String pc) {
            String[] holding = pc.split("@@");
            if (holding.length > 0) {
                // A stored "None" becomes an empty name, so the length < 2 test in
                // PresentSequenceData treats it as an unused slot.
                if (holding[0].equals("None")) {
                    sequencenames.add(""); // make none exist as blank for simpler processing
                } else {
                    sequencenames.add(holding[0]);
                }
            }
            else {
                sequencenames.add("");
            }
            // spellparts grows by three per sequence, so sequence n's spells sit at n*3, n*3+1 and
            // n*3+2.
            if (holding.length > 2) {
                //test for added items and parse as available
                spellparts.add(holding[1]);
                spellparts.add(holding[2]);
                spellparts.add(holding[3]);
            }
        }

        private ArrayList<Integer> ParseSpell(String x, int count) {
            ArrayList<Integer> holding = new ArrayList<>();
            if (count == 1) {
                holding = spellnumber1;
            }
            else if (count == 2) {
                holding = spellnumber2;
            }
            else {
                holding = spellnumber3;
            }
            // A part needs more than four "&&" fields: the name, then no-mark, Cabal, spell store
            // and the mage power mask. A shorter part leaves the list untouched and keeps the
            // previous spell name. A non-numeric field throws NumberFormatException.
            String[] holding2 = x.split("&&");
            if (holding2.length > 4 ) {
                if (count == 1) {
                    spellname1 = holding2[0];
                }
                else if (count == 2) {
                    spellname2 = holding2[0];
                }
                else {
                    spellname3 = holding2[0];
                }
                // Values are appended, so the target list must be cleared before each parse, as
                // PresentSequenceData does.
                holding.add(Integer.parseInt(holding2[1]));
                holding.add(Integer.parseInt(holding2[2]));
                holding.add(Integer.parseInt(holding2[3]));
                holding.add(Integer.parseInt(holding2[4]));
                return holding;
            }
            else {
                return holding;
            }
        }

        /**
         * The sequence name is written as-is, so an empty slot is saved with an empty name rather
         * than "None".
         */
        private String AssembleSequenceString() {
            String holding = sequencenames.get(presentsequence) + "@@";
            holding += spellname1;
            // Each spell is written as a name plus ten numeric fields, of which only the first
            // four carry data. For example: "Seq@@Magic
            // Missile&&0&&0&&0&&32&&0&&0&&0&&0&&0&&0@@...". ParseSpell reads back only fields 1 to
            // 4.
            holding += String.format("&&%d&&%d&&%d&&%d",spellnumber1.get(0),spellnumber1.get(1),spellnumber1.get(2),spellnumber1.get(3));
            for (int i = 4; i <10 ; i++) {
                holding += "&&0";
            }
            holding += "@@";
            holding += spellname2;
            holding += String.format("&&%d&&%d&&%d&&%d",spellnumber2.get(0),spellnumber2.get(1),spellnumber2.get(2),spellnumber2.get(3));
            for (int i = 4; i <10 ; i++) {
                holding += "&&0";
            }
            holding += "@@";
            holding += spellname3;
            holding += String.format("&&%d&&%d&&%d&&%d",spellnumber3.get(0),spellnumber3.get(1),spellnumber3.get(2),spellnumber3.get(3));
            for (int i = 4; i <10 ; i++) {
                holding += "&&0";
            }
            return holding;
        }

        /**
         * Bit 128 (quicken) gets no tag here because CollectSpellNames shows it as the "Qk-"
         * prefix. For example, 32 | 256 = 288 gives "-Frk-Shp".
         */
        private String MagePowerString(int testpowers) {
            long ptest = testpowers;
            String holding = "";
            if ((ptest & 1) > 0) {
                holding += "-MEC";
            }
            if ((ptest & 4) > 0) {
                holding += "-Cld";
            }
            if ((ptest & 8) > 0) {
                holding += "-Fre";
            }
            if ((ptest & 16) > 0) {
                holding += "-Shk";
            }
            if ((ptest & 1024) > 0) {
                holding += "-Asu";
            }
            if ((ptest & 32) > 0) {
                holding += "-Frk";
            }
            if ((ptest & 2048) > 0) {
                holding += "-Bst";
            }
            if ((ptest & 256) > 0) {
                holding += "-Shp";
            }
            if ((ptest & 64) > 0) {
                holding += "-Int";
            }
            if ((ptest & 512) > 0) {
                holding += "-Abs";
            }
            if ((ptest & 4096) > 0) {
                holding += "-Cns";
            }
            return holding;
        }

        private String CollectSpellNames() {
            String postfix = "";
            String qkprefix = "";
            String cbprefix = "";
            String spstprefix = "";
            String holding = "";
            // The else-if chain shows at most one modifier per spell. Quicken (bit 128 of the
            // mask) wins over no-mark, then Cabal, then spell store. Each spellnumber list must
            // already hold at least four values.
            if ((spellnumber1.get(3) & 128) > 0) {
                qkprefix = "Qk-";
            } else if (spellnumber1.get(0) > 0) {
                postfix = "-NoM";
            } else if (spellnumber1.get(1) > 0) {
                cbprefix = "Cab-";
            } else if (spellnumber1.get(2) > 0) {
                spstprefix = "Spst-";
            }
            String mphold = MagePowerString(spellnumber1.get(3));
            // only list spells that are set
            if (!spellname1.contains("None") && spellname1.length() > 2) {
                holding += qkprefix + cbprefix + spstprefix + spellname1 + postfix + mphold + "\n";
            }
            postfix = "";
            qkprefix = "";
            cbprefix = "";
            spstprefix = "";
            if ((spellnumber2.get(3) & 128) > 0) {
                qkprefix = "Qk-";
            } else if (spellnumber2.get(0) > 0) {
                postfix = "-NoM";
            } else if (spellnumber2.get(1) > 0) {
                cbprefix = "Cab-";
            } else if (spellnumber2.get(2) > 0) {
                spstprefix = "Spst-";
            }
            mphold = MagePowerString(spellnumber2.get(3));
            if (!spellname2.contains("None") && spellname2.length() > 2) {
                holding += qkprefix + cbprefix + spstprefix + spellname2 + postfix + mphold + "\n";
            }
            postfix = "";
            qkprefix = "";
            cbprefix = "";
            spstprefix = "";
            if ((spellnumber3.get(3) & 128) > 0) {
                qkprefix = "Qk-";
            } else if (spellnumber3.get(0) > 0) {
                postfix = "-NoM";
            } else if (spellnumber3.get(1) > 0) {
                cbprefix = "Cab-";
            } else if (spellnumber3.get(2) > 0) {
                spstprefix = "Spst-";
            }
            mphold = MagePowerString(spellnumber3.get(3));
            if (!spellname3.contains("None") && spellname3.length() > 2) {
                holding += qkprefix + cbprefix + spstprefix + spellname3 + postfix + mphold + "\n";
            }
            return holding;
        }
    }
}
