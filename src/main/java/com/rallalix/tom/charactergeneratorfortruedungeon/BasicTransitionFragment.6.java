package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;

/**
 * Holds the shared run state in static fields, so it outlives any one fragment instance and
 * survives the view being rebuilt. RunOnlineTDRunClass reads and changes these fields directly.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener,     AdapterView.OnItemSelectedListener {
    private static TDRandomizerClass LocalRandomGenerator;
    private static TDCharacterBuild localCharacter;
    private static TDStatBlock localStatBlock;
    private static TDCreatureFileClass LocalCreatureFile;
    private static int mCharacterSelectedForBuild = 0;
    private static int mRoomNumber = 1;
    private static int dungeonroomnumber = 1; //holds the dungeon room number that matches the current room number
    private static int adventurepath = 0;
    private static boolean spellserverrequired = false;
    private static boolean sequencecastinprocess = false;
    private static boolean rotd_IsActive = false;       //set to true once the Run on the Dungeon display has been created
    private static String mCharacterClass = "";
    private static int mCharacterLevel = 4;
    private static int playerhitpoints = 0;
    private static boolean bardsongenabled = true;
    private static int dicerollmethod = 0;
    private static int spiritpettokennumber = -1;	//set to -1 if the player does not need to use the Subdual Button on Spirit Pet Tokens
    public static ArrayList<String> hitpointlist = new ArrayList<String>();
    private static Spinner characterhitpointspinner;
    private static ArrayAdapter<String> charhitpointadapter;
    private static boolean eventenabled = false;		//set to true when the current event is enabled
    private static boolean practiceenabled = false;		//set to true when the event is not enabled but the player wants to practice the buttons
    private static boolean rod7partsenabled = false;		//set to true when Prestige Character Part features are enabled for Run on the Dungeon

    /**
     * Fragment for the Run on the Dungeon display. Each time the view is created it rebinds every
     * widget and rebuilds its lists from the shared static state of the outer class.
     */
    public static class RunOnlineTDRunClass extends Fragment implements View.OnClickListener,     AdapterView.OnItemSelectedListener {
        ArrayList<TextView> spelllist;
        ArrayList<Button> spellcheckofflist;
        ArrayList<TextView> resulttextlist;
        ArrayList<String> localRoomDescriptions;
        TextView charactername;
        TextView characterclass;
        TextView characterlevel;
        TextView bardsongstring;
        TextView roomnumbertext;
        Button roomnumberbutton;
        Button prevroomnumberbutton;
        Button enableeventbutton;
        Button castsequencebutton;
        TextView meleeatttext;
        TextView meleedamtext;
        TextView meleeACtext;
        TextView rangedatttext;
        TextView rangeddamtext;
        TextView rangedACtext;
        TextView fortsavetext;
        TextView reflexsavetext;
        TextView willsavetext;
        TextView polyatttext;
        TextView polydamtext;
        TextView polyACtext;
        TextView spellatttext;
        TextView spelldamtext;
        TextView spellhealtext;
        TextView coldrestext;
        TextView firerestext;
        TextView shockrestext;
        TextView sonicrestext;
        TextView poisonrestext;
        TextView darkriftrestext;
        TextView sacredrestext;
        TextView acidrestext;
        TextView meleerestext;
        TextView rangedrestext;
        TextView spellrestext;
        TextView vtd_boosttohitview;
        TextView vtd_boostdamageview;
        TextView vtd_difficultyview;
        TextView vtd_initiativebonusview;
        Button subdualattackbutton;
        Button meleeattackbutton;
        Button rangedattackbutton;
        Button fortitudesavebutton;
        Button reflexsavebutton;
        Button willsavebutton;
        Button polyattackbutton;
        Button rolld20button;
        Button bardsongenablebutton;

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View v = inflater.inflate(R.layout.run_td_online_layout, container,false);
            // The adapter wraps hitpointlist itself, so a spinner position is an index into that
            // list and playerhitpoints is used as such an index.
            charhitpointadapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner, hitpointlist);
            characterhitpointspinner = (Spinner)v.findViewById(R.id.onlinehitpointspinner);
            characterhitpointspinner.setAdapter(charhitpointadapter);
            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {
                // With the offset, hitpointlist must hold at least playerhitpoints + 49 entries.
                // For example, playerhitpoints 10 selects position 58.
                characterhitpointspinner.setSelection(playerhitpoints + 48);   //barbarian hit point bonus, added when Rod 7 parts are enabled
            } else {
                characterhitpointspinner.setSelection(playerhitpoints);
            }
            // The listener is attached after the starting position is chosen.
            characterhitpointspinner.setOnItemSelectedListener(this);       //want to track how many hits points have been taken, even if you are not ready to document them on the dungeon sheet

            String myversionstring = GetVersionString();
            String tempname;
            tempname = localCharacter.getName(mCharacterSelectedForBuild);
            // The title reads as the version text, then " - ", then the character name.
            tempname = myversionstring + " - " + tempname;
            charactername = (TextView)v.findViewById(R.id.rotd_char_name_text);
            characterclass = (TextView)v.findViewById(R.id.rotd_charclass);
            characterlevel = (TextView)v.findViewById(R.id.rotd_char_level_text);
            charactername.setText(tempname);
            int localcharLevel;
            // With Rod 7 parts enabled, the level is fixed at 5 both on screen and in the shared
            // mCharacterLevel, and the stat block level is ignored.
            if (rod7partsenabled == true) {
                characterclass.setText(getRod7PartNames());
                localcharLevel = 5;
                mCharacterLevel = 5;
            } else {
                characterclass.setText(localCharacter.getClass(mCharacterSelectedForBuild));
                localcharLevel = localStatBlock.reportlevel();
            }
            characterlevel.setText(String.format("%d",localcharLevel));     //display character level

            //establish connections to the buttons and screen that this activity will use, assign click listeners to the buttons
            bardsongstring = (TextView)v.findViewById(R.id.rotd_bardsong_text);
            roomnumbertext = (TextView)v.findViewById(R.id.rotd_roomnumbert);
            roomnumberbutton = (Button)v.findViewById(R.id.rotd_roomnumber_button);
            roomnumberbutton.setOnClickListener(this);
            prevroomnumberbutton = (Button)v.findViewById(R.id.rotd_prevroomnumber_button);
            prevroomnumberbutton.setOnClickListener(this);
            enableeventbutton = (Button)v.findViewById(R.id.rotd_enableevent_button);
            enableeventbutton.setOnClickListener(this);
            castsequencebutton = (Button)v.findViewById(R.id.rotd_castsequence_button);
            castsequencebutton.setOnClickListener(this);
            meleeatttext = (TextView)v.findViewById(R.id.rotd_melee_att_text);
            meleedamtext = (TextView)v.findViewById(R.id.rotd_melee_dam_text);
            meleeACtext = (TextView)v.findViewById(R.id.rotd_melee_AC_text);
            rangedatttext = (TextView)v.findViewById(R.id.rotd_missile_att_text);
            rangeddamtext = (TextView)v.findViewById(R.id.rotd_missile_dam_text);
            rangedACtext = (TextView)v.findViewById(R.id.rotd_missile_AC_text);
            fortsavetext = (TextView)v.findViewById(R.id.rotd_fort_save_text);
            reflexsavetext = (TextView)v.findViewById(R.id.rotd_reflex_save_text);
            willsavetext = (TextView)v.findViewById(R.id.rotd_will_save_text);
            polyatttext = (TextView)v.findViewById(R.id.rotd_polytohittext);
            polydamtext = (TextView)v.findViewById(R.id.rotd_polydamagetext);
            polyACtext = (TextView)v.findViewById(R.id.rotd_polyactext);
            spellatttext = (TextView)v.findViewById(R.id.rotd_spelltohittext);
            spelldamtext = (TextView)v.findViewById(R.id.rotd_spelldamagetext);
            spellhealtext = (TextView)v.findViewById(R.id.rotd_spellHealText);
            coldrestext = (TextView)v.findViewById(R.id.rotd_drColdText);
            firerestext = (TextView)v.findViewById(R.id.rotd_drFireText2);
            shockrestext = (TextView)v.findViewById(R.id.rotd_drShockText2);
            sonicrestext = (TextView)v.findViewById(R.id.rotd_drSonicText2);
            poisonrestext = (TextView)v.findViewById(R.id.rotd_drPoisonText2);
            darkriftrestext = (TextView)v.findViewById(R.id.rotd_drDarkriftText2);
            sacredrestext = (TextView)v.findViewById(R.id.rotd_drSacredText);
            acidrestext = (TextView)v.findViewById(R.id.rotd_drAcidText);
            meleerestext = (TextView)v.findViewById(R.id.rotd_drMeleeText2);
            rangedrestext = (TextView)v.findViewById(R.id.rotd_drRangedText2);
            spellrestext = (TextView)v.findViewById(R.id.rotd_drMagicText2);
            vtd_boosttohitview = (TextView)v.findViewById(R.id.rotd_boost_tohit_text);
            vtd_boostdamageview = (TextView)v.findViewById(R.id.rotd_boost_damage_text);
            vtd_difficultyview = (TextView)v.findViewById(R.id.rotd_difficulty_text);
            vtd_difficultyview.setVisibility(View.INVISIBLE);                   //Difficulty not relevant for the Run on the Dungeon version of the app
            vtd_initiativebonusview = (TextView)v.findViewById(R.id.rotd_initiativebonus_text);
            setEnableButtonStatus();
            subdualattackbutton = (Button)v.findViewById(R.id.rotd_subdual_attack_button);
            subdualattackbutton.setOnClickListener(this);
            meleeattackbutton = (Button)v.findViewById(R.id.rotd_melee_att_button);
            meleeattackbutton.setOnClickListener(this);
            rangedattackbutton = (Button)v.findViewById(R.id.rotd_ranged_att_button);
            rangedattackbutton.setOnClickListener(this);
            fortitudesavebutton = (Button)v.findViewById(R.id.rotd_fortsavebutton);
            fortitudesavebutton.setOnClickListener(this);
            reflexsavebutton = (Button)v.findViewById(R.id.rotd_reflexsavebutton);
            reflexsavebutton.setOnClickListener(this);
            willsavebutton = (Button)v.findViewById(R.id.rotd_willsavebutton);
            willsavebutton.setOnClickListener(this);
            polyattackbutton = (Button)v.findViewById(R.id.rotd_poly_att_button);
            polyattackbutton.setOnClickListener(this);
            rolld20button = (Button)v.findViewById(R.id.rotd_rolld20button);
            rolld20button.setOnClickListener(this);
            bardsongenablebutton = (Button)v.findViewById(R.id.rotd_bardsong_onoff_button);
            bardsongenablebutton.setOnClickListener(this);
            // These are substring checks, so any class text containing "Wizard" passes, "Elf
            // Wizard" included. The button is disabled only when none of the three names appear.
            if (!(localStatBlock.reportclass().contains("Druid"))&&!(localStatBlock.reportclass().contains("Elf Wizard"))&&!(localStatBlock.reportclass().contains("Wizard")))
                polyattackbutton.setEnabled(false);       //the Poly Attack button is only for a Druid, Elf Wizard or Wizard
            // The cast sequence button is both disabled and hidden for every class without
            // "Wizard" in its text, so it can be neither seen nor pressed.
            if ((localStatBlock.reportclass().contains("Elf Wizard"))||(localStatBlock.reportclass().contains("Wizard"))) {
                castsequencebutton.setEnabled(true);
                castsequencebutton.setVisibility(View.VISIBLE);
            } else {
                castsequencebutton.setEnabled(false);
                castsequencebutton.setVisibility(View.INVISIBLE);
            }

            //Set up the lists of items that are only needed by this display.  Doing it here saves the program for searching for them every time they are needed
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext1title));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext1));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext1row2));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext2title));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext2));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext3title));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext3));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext4title));
            resulttextlist.add((TextView)v.findViewById(R.id.rotd_resulttext4));

            //create a list of TextViews for the Spell List.  Make sure that the semantic logic to access the items in the list matches the layout
            // of the items on the screen.
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname01));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname02));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname03));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname04));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname05));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname06));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname07));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname08));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname09));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname10));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname11));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname12));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname13));
            spelllist.add((TextView)v.findViewById(R.id.rotd_spellname14));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff1button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff2button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff3button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff4button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff5button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff6button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff7button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff8button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff9button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff10button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff11button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff12button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff13button));
            spellcheckofflist.add((Button)v.findViewById(R.id.rotd_spellcheckoff14button));
            // All 14 check-off buttons share this fragment's onClick.
            spellcheckofflist.get(0).setOnClickListener(this);
            spellcheckofflist.get(1).setOnClickListener(this);
            spellcheckofflist.get(2).setOnClickListener(this);
            spellcheckofflist.get(3).setOnClickListener(this);
            spellcheckofflist.get(4).setOnClickListener(this);
            spellcheckofflist.get(5).setOnClickListener(this);
            spellcheckofflist.get(6).setOnClickListener(this);
            spellcheckofflist.get(7).setOnClickListener(this);
            spellcheckofflist.get(8).setOnClickListener(this);
            spellcheckofflist.get(9).setOnClickListener(this);
            spellcheckofflist.get(10).setOnClickListener(this);
            spellcheckofflist.get(11).setOnClickListener(this);
            spellcheckofflist.get(12).setOnClickListener(this);
            spellcheckofflist.get(13).setOnClickListener(this);

            //create a version of the creature file class that will be used locally
            if (LocalCreatureFile==null) {
                LocalCreatureFile = new TDCreatureFileClass();
                AssetManager assetManager = getActivity().getAssets();
                LocalCreatureFile.LoadCreatureFile(assetManager,LocalRandomGenerator,adventurepath);   //load the file with the creature details (only if the LocalCreatureFile does not exist)
            }
            // Recomputed every time the view is created, so it follows whatever mRoomNumber holds
            // at that moment.
            dungeonroomnumber = LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber);    //gets the dungeon room number that matches up to the current room number
            //setup the dice roll method
            dicerollmethod = 4;
            if (bardsongenabled) {
                bardsongenablebutton.setText("Song: On");
            } else {
                bardsongenablebutton.setText("Song: Off");
            }
            updateBardSong();
            // Set before the update calls below, which run with the display marked active.
            rotd_IsActive = true;
            updateROTDItems();
            // While a spell request is pending, the result refresh is skipped here. The pending
            // request is handled further down.
            if (spellserverrequired == false) {
                updateviewresults();
            }
            // Tries to enable the event on its own only when neither the event nor practice is
            // already on and GetEventDateValid() passes. Otherwise it only refreshes the enable
            // button.
            if ((eventenabled != true) && (practiceenabled != true)) {
                if (GetEventDateValid()) {
                    processEnableEvent();
                }
            } else  {
                setEnableButtonStatus();
            }
            // Practice applies only while the event is off. An enabled event always takes
            // precedence.
            if ((eventenabled != true) && (practiceenabled == true)) {
                LocalCreatureFile.SetEventEnabled(practiceenabled);     //the event is not active, but the player wants to use the Event Path for practice
            } else {
                LocalCreatureFile.SetEventEnabled(eventenabled);
            }
            // Room names are read after the event flag is passed to the creature file.
            localRoomDescriptions = LocalCreatureFile.GetRoomNames();
            setRoomDescriptionButtons();

            // A spirit pet token number of 0 or more takes priority over the room's special
            // defense. Only when it is -1 does the room's "Subdual" marker decide.
            if (spiritpettokennumber >= 0) {
                subdualattackbutton.setEnabled(true);
                subdualattackbutton.setAlpha(1f);
                subdualattackbutton.setText("Spirit Pet");
            } else if (LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber).contains("Subdual")) {
                subdualattackbutton.setEnabled(true);       //not a Spirit Pet Token, the room has a Subdual creature
                subdualattackbutton.setAlpha(1.0f);
            } else {
                subdualattackbutton.setEnabled(false);
                // Alpha 0 with the button disabled hides it but keeps its place in the layout.
                subdualattackbutton.setAlpha(0.0f);
            }

            sequencecastinprocess=false;        //false at the start of every fight
            // The flag is cleared before SendSpellRequest, so the same request is not sent again
            // the next time the view is built. The else branch repeats the item and result updates
            // that were skipped above.
            if (spellserverrequired == true) {     //a spell request is pending
                spellserverrequired = false;        //reset the flag
                SendSpellRequest();
            } else {
                updateROTDItems();
                updateviewresults();
            }
            return v;
        }
        /**
         * Maps a base class to its Rod 7 part name using exact, case-sensitive matches on
         * mCharacterClass. Any class not listed comes back unchanged.
         */
        private String getRod7PartNames() {
            if (mCharacterClass.equals("Barbarian")==true) {      //Barbarian, Berserker
                return "Berserker";
            } else if (mCharacterClass.equals("Bard")==true) {    //Bard, Troubadour
                return "Troubadour";
            } else if (mCharacterClass.equals("Cleric")==true) {  //Cleric, Templar
                return "Templar";
            } else if (mCharacterClass.equals("Druid")==true) {   //Druid, Summoner
                return "Summoner";
            } else if (mCharacterClass.equals("Dwarf Fighter")==true) {  //Dwarf Fighter, Defender
                return "Defender";
            } else if (mCharacterClass.equals("Elf Wizard")==true) { //Elf Wizard, Illusionist
                return "Illusionist";
            } else if (mCharacterClass.equals("Fighter")==true) {  //Fighter, Duelist
                return "Duelist";
            } else if (mCharacterClass.equals("Monk")==true) {   //Monk, Drunken Master
                return "Drunken Master";
            } else if (mCharacterClass.equals("Paladin")==true) {  //Paladin, Cavalier
                return "Cavalier";
            } else if (mCharacterClass.equals("Rogue")==true) {   //Rogue, Assassin
                return "Assassin";
            } else if (mCharacterClass.equals("Ranger")==true) { //Ranger, Warden
                return "Warden";
            } else if (mCharacterClass.equals("Wizard")==true) {  //Wizard, Sorcerer
                return "Sorcerer";
            }
            return mCharacterClass;
        }
        /**
         * Builds the version label from versionName, for example "2.3" gives "v: 2.3". If the
         * package lookup fails, it returns just "v: " with no version text.
         */
        private String GetVersionString() {
            try {
                PackageInfo pInfo = getActivity().getBaseContext().getPackageManager().getPackageInfo(getActivity().getBaseContext().getPackageName(), 0);
                int version = pInfo.versionCode;
                String vers = pInfo.versionName;
                return "v: " + vers;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "v: ";
            }
        }
    }
}
