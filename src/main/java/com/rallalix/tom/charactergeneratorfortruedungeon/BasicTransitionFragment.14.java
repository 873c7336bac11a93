package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shared state lives in static fields because the nested fragments below are built with no
 * arguments. They read the chosen character, token database, stat block and spell-sequence results
 * from here.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static int mCharacterSelectedForBuild = 0;
    private static TDCharacterBuild localCharacter;
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;


    //Common Interface Pieces
    private static Button DoneButton = null;
    private static TDRandomizerClass LocalRandomGenerator;

    private static boolean skilltestpass = false; //contains value that says if skilltest was passed or not


    //Common Integers

    private static int sequencemaindamage = 0; //contains value of the damage done by a combo
    private static int sequenceforkdamage  = 0; //the part of the damage from this combo that is do by the secondary attack
    private static int sequenceforkspellnumber = 0; //The skill test this is associated with

    private static boolean sequencecastinprocess = false; //contains value that defines if a spell sequence is in process
    //List of the names of the spells in sequence
    private static ArrayList<String> sequenceskilltestspells;

    private static String mCharacterClass = "";
    private static int mCharacterLevel = 4;

    //List of Integers of the damage done by spells in sequence
    private static ArrayList<Integer> sequenceskilltestdamage;

    //0- Bard, 1- Cleric, 2- Druid, 3- Wizard skill test
    private static int skilltesttypeselected = 0;

    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    //Skill Test Screen- for performing a spell or item skill test
    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

    public static class ROTD_SkillTestClass extends Fragment implements View.OnClickListener {

        Button testselect, nexttestbutton;
        Spinner skilltestanswers;
        ArrayAdapter answeradapter;
        int selectedskillitemnumber;
        String selectedskillitemname;

        ArrayList<String> localanswerlist = new ArrayList<>();
        String userselection;

        TextView skilltitletext, skillanswertext1, skillanswertext2;

        /**
         * Counts answered tests. It indexes sequenceskilltestspells and sequenceskilltestdamage,
         * so test N reads entry N of both lists.
         */
        int skilltestcount;


        Bitmap skilltestimage;
        LinearLayout skillbackground;
        String imagefilename;


        /**
         * The test is chosen here, not in onCreateView. LocalRandomGenerator and
         * skilltesttypeselected must be set before this fragment is created.
         */
        public ROTD_SkillTestClass(){

            selectedskillitemnumber = 0;
            selectedskillitemname = "";
            userselection = "";
            skilltestcount = 0;

            String [] localbardskill1 = new String [] {"Justice", "Friendship", "Wit", "Truthfulness", "Friendliness",
                    "Equanimity", "Honor","Pride", "Magnificence", "Liberality", "Temperance", "Courage", "Thoughtfulness",
                    "Kindness", "Loyalty", "Tenor", "Virtue", "Greatness", "Heroic"};

            String [] localbardimagefiles = new String []{"Bard1.png", "Bard2.png", "Bard3.png", "Bard4.png", "Bard5.png",
                    "Bard6.png", "Bard7.png", "Bard8.png", "Bard9.png", "Bard10.png", "Bard11.png", "Bard12.png"};

            String [] localclericskill1 = new String []{"Yeelab", "Grimnor", "Avalava", "Cresno", "Pion", "Selton",
                    "Candar", "Dyedar", "Cavoc", "Balot", "Lazlo", "Gazal", "Sheelo", "Cravvon", "Mallon", "Belizon",
                    "Yoraab", "Prollin", "Addalor"};

            String [] localclericimagefile = new String [] {"cleric1.png", "cleric2.png",
                    "cleric3.png", "cleric4.png", "cleric5.png", "cleric6.png", "cleric7.png", "cleric8.png", "cleric9.png",
                    "cleric10.png", "cleric11.png", "cleric12.png"};

            String [] localdruidskill1 = new String [] {"Chipmunk", "Centaur", "Black Rat", "Bison", "Bear", "Vorpal Bunny", "Red Deer",
                    "Otter", "Muskrat", "Lamia", "Harpy", "Dire Rat", "Squirrel", "Eagle", "Griffon", "Moose", "Raccoon", "Elk", "Minotaur"};


            String [] localdruidimagefile = new String [] {"Druid1.png", "Druid2.png",
                    "Druid3.png", "Druid4.png", "Druid5.png", "Druid6.png", "Druid7.png", "Druid8.png", "Druid9.png",
                    "Druid10.png", "Druid11.png", "Druid12.png"};


            String [] localwizardskill1 = new String [] {"Mixology", "Tempology", "Planalogy", "Herbology", "Artificery",
                    "Necromancy", "Dracology", "Illusion", "Enchantment", "Transmutation", "Evocation", "Divination", "Abjuration",
                    "Conjuration", "Demonology", "Geomancy", "Phantasm", "Alteration", "Invocation", "Summoning", "Teleportation"};

            String [] localwizardimagefile = new String [] {"wizard1.png", "wizard2.png",
                    "wizard3.png", "wizard4.png", "wizard5.png", "wizard6.png", "wizard7.png", "wizard8.png", "wizard9.png",
                    "wizard10.png", "wizard11.png", "wizard12.png", "wizard13.png", "wizard14.png"};


            // The correct answer comes only from the first 12 names (14 for wizard), while the
            // spinner lists all 19 (21). A type outside 0-3 leaves imagefilename null.
            if (skilltesttypeselected == 0) {
                // The "- 1" assumes randomnumber(n) returns 1..n; a 0 result would index -1. A
                // roll of 12 picks "Heroic"? No: it picks the twelfth name, "Courage", and
                // "Bard12.png".
                selectedskillitemnumber = LocalRandomGenerator.randomnumber(12);
                selectedskillitemname = localbardskill1[selectedskillitemnumber - 1];
                imagefilename = localbardimagefiles[selectedskillitemnumber -1];
                // The count passed must match the array length. A smaller value drops names from
                // the answer list, and a larger one overruns the array.
                convertListToViewText(localbardskill1, 19);
            } else if (skilltesttypeselected == 1) {
                selectedskillitemnumber = LocalRandomGenerator.randomnumber(12);
                selectedskillitemname = localclericskill1[selectedskillitemnumber - 1];
                imagefilename = localclericimagefile[selectedskillitemnumber -1];
                convertListToViewText(localclericskill1, 19);
            } else if (skilltesttypeselected == 2) {
                selectedskillitemnumber = LocalRandomGenerator.randomnumber(12);
                selectedskillitemname = localdruidskill1[selectedskillitemnumber - 1];
                convertListToViewText(localdruidskill1, 19);
                imagefilename = localdruidimagefile [selectedskillitemnumber-1];
            } else if (skilltesttypeselected == 3) {
               // Wizard draws from 14 because the wizard image list has 14 files. The name and
               // image arrays must stay at least this long.
               selectedskillitemnumber = LocalRandomGenerator.randomnumber(14);
                selectedskillitemname = localwizardskill1[selectedskillitemnumber - 1];
                imagefilename = localwizardimagefile[selectedskillitemnumber-1];
                convertListToViewText(localwizardskill1, 21);
            }
        }

        /**
         * Needs the fragment attached, because getActivity() supplies the AssetManager. Returns
         * null when the file under skillimages/ can't be opened.
         */
        private Bitmap getBitmapFromAsset(String strName) {
            String imagepath = "skillimages/";
            strName = imagepath + strName;
            AssetManager assetManager = getActivity().getAssets();

            InputStream istr;
            Bitmap bitmap = null;
            try {
                istr = assetManager.open(strName);
                bitmap = BitmapFactory.decodeStream(istr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        //fills the answer list with the given names in random order
        private void convertListToViewText(String [] localstringlist, int listsize){

            int anstestcount = 0;
            int randomlistcount;
            // Marks which answer positions are taken. Its 24 entries cap listsize at 24.
            int [] answerlistvalue = new int [] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

            localanswerlist.clear();
            for (anstestcount = 0; anstestcount < listsize; ++anstestcount){
                localanswerlist.add(" ");
            }
            for (anstestcount = 0; anstestcount < listsize; ++anstestcount) {
                // Each name starts at a random position and, if that is taken, walks forward and
                // wraps to 0 until it finds a free one. Example: listsize 19, roll 19 gives index
                // 18; if 18 is taken, it tries 0, then 1, and so on.
                randomlistcount = LocalRandomGenerator.randomnumber(listsize) -1;

                while (answerlistvalue[randomlistcount] > 0){
                    ++randomlistcount;
                    if (randomlistcount >= listsize)  randomlistcount = 0;
                }
                // Every position gets exactly one name, so the " " placeholders are all replaced
                // once the loop ends.
                localanswerlist.set(randomlistcount, localstringlist[anstestcount]);
                answerlistvalue[randomlistcount] = 1;
        } }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.rotd_skilltest_layout, container, false);

            // The adapter wraps localanswerlist itself, so it shows the order
            // convertListToViewText produced.
            answeradapter = new ArrayAdapter(getActivity(), R.layout.my_spinner, localanswerlist);
            skilltestanswers = (Spinner) rootView.findViewById(R.id.rotd_skilltest_answeroptions_spinner);
            skilltestanswers.setAdapter(answeradapter);
            testselect = (Button) rootView.findViewById(R.id.rotd_skilltest_answer_button);
            testselect.setOnClickListener(this);

            nexttestbutton = (Button) rootView.findViewById(R.id.rotd_skilltest_nexttest_button);
            nexttestbutton.setOnClickListener(this);
            nexttestbutton.setEnabled(false);
            nexttestbutton.setVisibility(View.INVISIBLE);

            // imagefilename must already be set by the constructor at this point.
            skilltestimage = getBitmapFromAsset(imagefilename);
            skillbackground = (LinearLayout) rootView.findViewById(R.id.rotd_skilltest_backgroundimage);
            skillbackground.setBackground(new BitmapDrawable(getResources(), skilltestimage));
            skillanswertext1 = (TextView) rootView.findViewById(R.id.rotd_skilltest_answertext1);
            skillanswertext1.setText("");
            skillanswertext2 = (TextView) rootView.findViewById(R.id.rotd_skilltest_answertext2);
            skillanswertext2.setText("");

            skilltitletext = (TextView) rootView.findViewById(R.id.rotd_skilltest_title_text);
            // The title names the current spell only during a sequence cast that has at least one
            // spell listed.
            if (sequencecastinprocess && (sequenceskilltestspells.size() > 0)){
                skilltitletext.setText("Skill Test- " + sequenceskilltestspells.get(skilltestcount));
            }

            skilltestanswers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // userselection holds the chosen text, not its position, because it is
                    // compared by name with selectedskillitemname.
                    userselection = localanswerlist.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    userselection = localanswerlist.get(0);
                }
            });
            skilltestanswers.setSelection(0);
            // DoneButton is shared and set outside this class. It stays hidden until an answer is
            // given.
            DoneButton.setVisibility(View.INVISIBLE);
            return rootView;
        }

        private static final int NEWBUTTON = R.id.rotd_skilltest_nexttest_button;
        private static final int ANSWERBUTTON = R.id.rotd_skilltest_answer_button;

        @Override
        public void onClick(View v){
            int buttontype = v.getId();

            switch (buttontype) {
                case ANSWERBUTTON:

                    // Wizard tests show the correct answer in the second text field; all other
                    // types use the first.
                    if (skilltesttypeselected == 3){
                        skillanswertext2.setText(selectedskillitemname);
                    } else {
                        skillanswertext1.setText(selectedskillitemname);
                    }


                    // A selection of three characters or fewer records neither pass nor fail, so
                    // skilltestpass keeps its earlier value.
                    if (userselection.length() > 3) {
                        if (userselection.equals(selectedskillitemname)){
                            skilltestpass = true; //if correct, set skilltest to true

                            if (sequencecastinprocess) {
                                //If spell has skilltest check and sequence in process, evaluate skill test

                                //make sure the stored value list contains the value associated with the prior test
                                //then apply damage to the spell sequence
                                if (sequenceskilltestdamage.size() > skilltestcount){
                                    // With the Ring of Savant, each passed test adds 5 to the main
                                    // damage before the stored spell damage. The fork damage does
                                    // not get this bonus.
                                    if (localStatBlock.reportRingofSavantEnable() == true) {
                                        sequencemaindamage += 5;
                                    }
                                    sequencemaindamage += sequenceskilltestdamage.get(skilltestcount);
                                    // Only the test whose index equals sequenceforkspellnumber
                                    // adds to the fork damage. Example: fork spell 1 with stored
                                    // damage 12 adds 12 to both totals on the second test.
                                    if (skilltestcount == sequenceforkspellnumber) {
                                        sequenceforkdamage += sequenceskilltestdamage.get(skilltestcount);
                                    }
                                }
                            }

                        } else {
                            skilltestpass = false;
                        }
                    }

                    // Answering locks the button and spinner, so one test can't be scored twice.
                    testselect.setEnabled(false);
                    skilltestanswers.setEnabled(false);
                    DoneButton.setVisibility(View.VISIBLE);

                    // The count advances whether the answer passed or failed, so the next spell's
                    // test is always next.
                    ++skilltestcount;
                    if (sequencecastinprocess) {
                        // When more spells remain, Done is hidden again and the next-test button
                        // is offered instead.
                        if (sequenceskilltestspells.size() > skilltestcount) {
                            skilltitletext.setText("Skill Test- " + sequenceskilltestspells.get(skilltestcount));
                            nexttestbutton.setEnabled(true);
                            nexttestbutton.setVisibility(View.VISIBLE);
                            testselect.setEnabled(false);
                            testselect.setVisibility(View.INVISIBLE);
                            DoneButton.setVisibility(View.INVISIBLE);
                        }
                    }

                    break;

                case NEWBUTTON:
                    skilltestanswers.setEnabled(true);
                    nexttestbutton.setEnabled(false);
                    nexttestbutton.setVisibility(View.INVISIBLE);

                    testselect.setEnabled(true);
                    testselect.setVisibility(View.VISIBLE);

                    int wizskillitemnumber;
                    // Follow-up tests always use the wizard names and images, whatever
                    // skilltesttypeselected is.
                    wizskillitemnumber = LocalRandomGenerator.randomnumber(14);
                    selectedskillitemnumber = wizskillitemnumber;

                    String [] localwizardskill2 = new String [] {"Mixology", "Tempology", "Planalogy", "Herbology", "Artificery",
                            "Necromancy", "Dracology", "Illusion", "Enchantment", "Transmutation", "Evocation", "Divination", "Abjuration",
                            "Conjuration", "Demonology", "Geomancy", "Phantasm", "Alteration", "Invocation", "Summoning", "Teleportation"};

                    String [] localwizardimagefile = new String [] {"wizard1.png", "wizard2.png",
                            "wizard3.png", "wizard4.png", "wizard5.png", "wizard6.png", "wizard7.png", "wizard8.png", "wizard9.png",
                            "wizard10.png", "wizard11.png", "wizard12.png", "wizard13.png", "wizard14.png"};

                    selectedskillitemname = localwizardskill2[wizskillitemnumber -1];
                    imagefilename = localwizardimagefile[wizskillitemnumber-1];

                    convertListToViewText(localwizardskill2, 21);

                    skilltestimage = getBitmapFromAsset(imagefilename);
                    skillbackground.setBackground(new BitmapDrawable(getResources(), skilltestimage));

                    //clear the answer text
                    skillanswertext1.setText("");
                    skillanswertext2.setText("");

                    break;
            }
        }
    }





    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    //Spell Sequence Setup Screen- for setting spells after target selected
    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    public static class ROTD_Sequence_Setup_Class extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

        ArrayList <String> spelllisttext = new ArrayList<>();
        Spinner spellselectspinner;
        ArrayAdapter spelllistadapter;
        String spellname, spellname1, spellname2, spellname3, targetspell;
        TextView castspelllisttext;

        ArrayList<Integer> spellnumber1 = new ArrayList<>();
        ArrayList<Integer> spellnumber2 = new ArrayList<>();
        ArrayList<Integer> spellnumber3 = new ArrayList<>();

        Switch castnomarkswitch, cabalsetbonusswitch, spellstoreswitch;

        Button clearsequencebutton, addspellbutton, savesequencebutton, leftsequencebutton, rightsequencebutton, setmagepowersbutton;
        EditText sequencenametext;
        TextView sequencenumbertext;
        int spellcount = 0;

        ArrayList<Integer> MagePowerUsedList = new ArrayList<>();
        long localMagePowerActivate = 0;
        int localmagepowercountavailable = 0;

        boolean freeactionavailable = true;

        ArrayList<String> sequencenames = new ArrayList<>();
        ArrayList<String> spellparts = new ArrayList<>();

        boolean clearforedit;
        boolean editnotsaved;
        boolean mainspellavailable = true;

        int hitpointsrequired = 0;
        int presentsequence;

        /**
         * Rebuilds the stat block for the selected character, then loads the character's class,
         * level, spell list and ten stored sequences.
         */
        public ROTD_Sequence_Setup_Class() {

            targetspell = "";
            localStatBlock.processtokenbuild(localCharacter, localTokenDB, mCharacterSelectedForBuild);

            mCharacterClass = localStatBlock.reportclass();
            mCharacterLevel = localStatBlock.reportlevel();

            FillOutSpellList();

            presentsequence = 0;
            spellcount = 0;

            spellparts.clear();

            // Fills 17 zero entries, indexes 0 to 16.
            for (int pp = 0; pp <= 16; ++pp) {

            MagePowerUsedList.add(0);
            }

            // Reads ten consecutive slots starting at SLOTSPELLSEQUENCE01. The enum ordinals for
            // the sequence slots must stay adjacent.
            for (int sq = 0; sq < 10; ++sq) {
                ParseSequence(localCharacter.getStandardSlotValue(sq + TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE01.ordinal(), mCharacterSelectedForBuild));
                //we have factors 0- Cast Without Spellmark, 1- Cabal, 2- Store, 3- Mage Powers
            }
        }


        /**
         * Only "Elf Wizard" and "Wizard" get spells. Any other class leaves the list empty. Level
         * 5 and above adds higher spells.
         */
        private void FillOutSpellList(){

            if (mCharacterClass.equals("Elf Wizard")) {
                if (mCharacterLevel < 5) {
                    spelllisttext.add("Acid Splash");
                    spelllisttext.add("Shocking Grasp");
                    spelllisttext.add("Magic Missile");
                    spelllisttext.add("Ray of Shock");
                } else {
                    spelllisttext.add("Acid Splash");
                    spelllisttext.add("Shocking Grasp");
                    spelllisttext.add("Acid Ray");
                    spelllisttext.add("Magic Missile");
                    spelllisttext.add("Ray of Shock");
                    spelllisttext.add("Fireball");
                }
            } else if (mCharacterClass.equals("Wizard")) {
                if (mCharacterLevel < 5) {
                    spelllisttext.add("Fire Dart");
                    spelllisttext.add("Frost Dart");
                    spelllisttext.add("Burning Hands");
                    spelllisttext.add("Magic Missile");
                    spelllisttext.add("Ray of Shock");
                    spelllisttext.add("Scorching Ray");
                } else {
                    spelllisttext.add("Fire Dart");
                    spelllisttext.add("Frost Dart");
                    spelllisttext.add("Burning Hands");
                    spelllisttext.add("Acid Ray");
                    spelllisttext.add("Magic Missile");
                    spelllisttext.add("Ray of Shock");
                    spelllisttext.add("Scorching Ray");
                    spelllisttext.add("Lightning Storm");
                }
            }
        }

        /**
         * Writes the current switch settings and target spell into spell slot spellcount (0-2) of
         * the present sequence. Each spellnumber list must already hold at least four entries,
         * because set() is used on indexes 0-3.
         */
        private void AddSpell(){

            ArrayList<Integer> localspellreference;

            Integer valuetoadd = 1;

            //set when this spell takes the main spell action
            boolean mainspellused;

            if (spellcount == 2) {
                localspellreference = spellnumber3;
                spellname3 = targetspell;
            } else if (spellcount == 1){
                localspellreference = spellnumber2;
                spellname2 = targetspell;
            } else {
                localspellreference = spellnumber1;
                spellname1 = targetspell;
            }

            // Field 0 is cast without spellmark, 1 is cabal, 2 is store, and 3 is the mage power
            // bitmask.
            if (castnomarkswitch.isChecked()){
                localspellreference.set(0, valuetoadd);
            } else {
                localspellreference.set(0,0);
            }


            // A spell takes the main action unless cabal or store is on, or mage power bit 128 is
            // set. Store can only clear this flag, never set it.
            if (cabalsetbonusswitch.isChecked()){
                localspellreference.set(1, valuetoadd);
                mainspellused = false;
            } else {
                localspellreference.set(1,0);
                mainspellused = true;
            }

            if (spellstoreswitch.isChecked()){
                localspellreference.set(2, valuetoadd);
                mainspellused = false;
            } else {
                localspellreference.set(2,0);
            }

            localspellreference.set(3, (int)localMagePowerActivate);

            if ((localMagePowerActivate & 128) > 0){
                mainspellused = false;
            }

            // Example encoding: "Fireball&&1&&0&&0&&130" means no spellmark, no cabal, no store,
            // and mage powers 130.
            String spellpart = targetspell+String.format("&&%d&&%d&&%d&&%d",localspellreference.get(0),localspellreference.get(1),localspellreference.get(2),localspellreference.get(3));

            // spellparts holds three entries per sequence at presentsequence*3 + slot. Example:
            // sequence 2, third spell gives index 8.
            if (spellcount == 2) {
                spellparts.set((presentsequence*3)+2, spellpart);
            } else if (spellcount == 1){
                spellparts.set((presentsequence*3)+1, spellpart);
            } else {
                spellparts.set(presentsequence*3, spellpart);
            }

            castspelllisttext.setText(CollectSpellNames());
            ++spellcount;

            //stay on the third spell slot
            if (spellcount > 2){
                // Further adds overwrite the third spell rather than moving past it.
                spellcount = 2;
            }

            editnotsaved = true;
            // Switches and mage powers reset after each add, so the next spell starts with none
            // set.
            castnomarkswitch.setChecked(false);
            cabalsetbonusswitch.setChecked(false);
            spellstoreswitch.setChecked(false);
            localMagePowerActivate = 0;

            // Once any spell has taken the main action, adding stays disabled for the rest of this
            // sequence.
            if (mainspellused || mainspellavailable == false) {
                mainspellavailable = false;
                addspellbutton.setEnabled(false);
                addspellbutton.setAlpha(.4f);
            }

        }

        /**
         * Saves the present sequence to its slot and then locks the save button and switches.
         */
        private void SaveSequence() {

            clearforedit = false;
            editnotsaved = false;

            String sequencenametemp = String.valueOf(sequencenametext.getText());
            // Names shorter than two characters are replaced with a numbered default, shown
            // one-based. Example: presentsequence 0 gives "Sequence 1".
            if (sequencenametemp.length() < 2) {
                sequencenametemp = String.format("Sequence %d", (presentsequence+1));
                sequencenumbertext.setText(sequencenametemp);
                sequencenametext.setText(sequencenametemp);
            }

            sequencenames.set(presentsequence, sequencenametemp);

            String spellsequencesavevalue = AssembleSequenceString();
            // The slot is SLOTSPELLSEQUENCE01 plus presentsequence. updateSQLindex runs after the
            // slot is set.
            localCharacter.setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE01.ordinal()+presentsequence, spellsequencesavevalue, mCharacterSelectedForBuild);
            localCharacter.updateSQLindex();

            savesequencebutton.setEnabled(false);
            savesequencebutton.setAlpha(.4f);
            castnomarkswitch.setEnabled(false);
            cabalsetbonusswitch.setEnabled(false);
            spellstoreswitch.setEnabled(false);
        }

        private void ClearSequence() {
            String resetsequencestring = "None";
            // Builds "None" followed by three "@@None&&0...&&0" parts, each holding ten zero
            // fields.
            for (int ss = 0; ss<3; ++ss) {
                String spell = "None";
                for (int sp = 0; sp < 10; ++sp) {
                    spell += ("&&0");
                }
                resetsequencestring += "@@"+spell;
            }

            // Writes the reset string to storage first, then clears the in-memory copy.
            localCharacter.setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE01.ordinal()+presentsequence, resetsequencestring, mCharacterSelectedForBuild);
            localCharacter.updateSQLindex();
            ClearSequenceData();
        }

        /**
         * Resets the editing state and the three spellparts entries of the present sequence. The
         * stored slot is left unchanged.
         */
        private void ClearSequenceData() {
            clearforedit = true;
            editnotsaved = false;

            addspellbutton.setEnabled(true);
            savesequencebutton.setEnabled(true);

            castnomarkswitch.setChecked(false);
            cabalsetbonusswitch.setChecked(false);
            spellstoreswitch.setChecked(false);
            localMagePowerActivate = 0;

            freeactionavailable = true;
            spellcount = 0;

            // spellname is set only when the class has spells, so an empty list leaves it
            // unchanged.
            if (spelllisttext.size() > 0) {
                spellname = spelllisttext.get(0);
            }

            sequencenames.set(presentsequence, "");
            String temppart = "None";
            for (int sp = 0; sp < 10; ++sp) {
                temppart += ("&&0");
            }
            // All three slots get "None" followed by ten "&&0" fields, the same per-spell form
            // ClearSequence writes.
            spellparts.set(presentsequence*3, temppart);
            spellparts.set((presentsequence*3)+1, temppart);
            spellparts.set((presentsequence*3)+2, temppart);

            PresentSequenceData();
        }
    }
}
