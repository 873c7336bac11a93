package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in static fields, so it outlives the fragments and views that show it. The
 * nested fragments and the handler read and write it directly.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    private static String mCharacterClass = "";

    private static int rotd_spell_level;

    private static ArrayList<String> magepowerlist;
    /**
     * One entry per power number. A value above 0 means that power was used this room.
     */
    private static ArrayList<Integer> magepowerused;
    /**
     * Pending mage powers, as the sum of one code per power number from GetPowerActivateCode.
     * Cleared by cancel and by the room reset.
     */
    private static long magepowersactive = 0;
    /**
     * playerhitpoints is compared against the pending hit point cost before a power is allowed.
     * maxplayerhitpoints is used instead during spell sequence setup.
     */
    private static int playerhitpoints = 0, maxplayerhitpoints = 0;
    private static Spinner mImportSelectionSpinner;
    private static TextView mImportSelectStatus;

    private static int meleetohitbonus = 0;
    private static int meleedamagebonus = 0;
    private static int generalACbonus = 0;
    private static int rangedtohitbonus = 0;
    private static int rangeddamagebonus = 0;
    private static int fortsavebonus = 0, reflexsavebonus = 0, willsavebonus = 0;
    private static int spelldamagebonus = 0;
    private static int bullsstrengthactive = 0, catsgraceactive = 0, brawnactive = 0, deftnessactive = 0;
    private static int polymorphpotionactive = 0;
    private static int blessactive = 0, prayeractive = 0;
    private static int enhancedbardsongactive = 0;
    public static boolean timerrunning = false;
    private static boolean barbarianrageactive = false;
    private static boolean ringofexpertiseeffect = false;
    private static boolean rod7partsenabled = false;
    private static boolean fightafterdeath = false;
    private static Spinner characterhitpointspinner;
    private static int magepowercountavailable = 0;
   private static  int magepowercounttaken = 0;
    private static int hitpointcost = 0;
    private static int polyelemental = -1;
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static RunOnlineTDRunClass localclass;
    static private TDTokenDB localTokenDB;
    static private TDStatBlock localStatBlock;
    static private TDCharacterBuild localCharacter;

    private static ArrayAdapter<String> adapter;
    private static ArrayAdapter<String> fileadapter;

    public static class MagePowerActivateClass extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener  {
        TextView magepowerdescription;
        TextView magepowerhitpoints;
        Spinner magepoweritemspinner;
        Button  cancelmagepowerbutton;
        Button usemagepowerbutton;
        int powerselected;

        MagePowerAdapter poweradapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.rotd_magepowerview, container, false);

            usemagepowerbutton = (Button) rootView.findViewById(R.id.rotd_magepower_usepower_button);
            usemagepowerbutton.setOnClickListener(this);
            cancelmagepowerbutton = (Button) rootView.findViewById(R.id.rotd_magepower_cancel_button);
            cancelmagepowerbutton.setOnClickListener(this);
            magepowerdescription = (TextView) rootView.findViewById(R.id.rotd_magepower_descriptiont_text);
            magepowerhitpoints = (TextView) rootView.findViewById(R.id.rotd_magepower_hitpoint_text);
            magepoweritemspinner=(Spinner) rootView.findViewById(R.id.rotd_magepower_powerlist_spinner);
            poweradapter = new MagePowerAdapter(inflater,R.layout.rotd_consumable_list_layout);
            magepoweritemspinner.setAdapter(poweradapter);
            poweradapter.notifyDataSetChanged();
            magepoweritemspinner.setOnItemSelectedListener(this);
            // Recounted from magepowerused each time the view is built. Only these entries count
            // toward the mage power limit.
            magepowercounttaken=0;
            for(int i=0;i<magepowerused.size();i++){
                if(magepowerused.get(i)>0){
                    magepowercounttaken++;
                }
            }
            // Default until the spinner reports a selection. The mask and cost below come from
            // static state, so pending powers survive view recreation.
            powerselected=0;
            SetHitPointIncrease();
            return rootView;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rotd_magepower_usepower_button: {

                    boolean powerislegal=true;
                    int cost = 0;
                    if (powerselected == 0) {
                        String spellname = LocalSpellClass.getSpellNameOnly(rotd_spell_level);
                        // Both evoker items accept any spell while a spell sequence is being set
                        // up.
                        if (MadEvokerValid(spellname) || spellsequencesetupactive) {
                            cost = 25;
                        }
                        else {
                            magepowerdescription.setText("Spell not valid for Mad Evoker Charm");
                            cost = 0;
                        }
                    }
                    else if (powerselected == 1){
                        String spellname = LocalSpellClass.getSpellNameOnly(rotd_spell_level);
                        if (MadEvokerValid(spellname) || spellsequencesetupactive) {
                            cost = 3;
                        }
                        else {
                            magepowerdescription.setText("Spell not valid for Crazed Evoker Amulet");
                            cost = 0;
                        }
                    }
                    else  if(powerselected==5) {
                        String spellname = LocalSpellClass.getSpellNameOnly(rotd_spell_level);
                        if (ForkSpellValid(spellname) || spellsequenceforkvalid) {
                            cost = 5;
                        } else {
                            magepowerdescription.setText("Spell not valid for Fork");
                            cost = 0;
                        }
                    }
                   else if(powerselected==8) {
                        String spellname = LocalSpellClass.getSpellNameOnly(rotd_spell_level);
                        if (SharpenSpellValid(spellname) || spellsequencesharpenvalid) {
                            cost = 5;
                        } else {
                            magepowerdescription.setText("Spell not valid for Sharpen");
                            cost = 0;
                        }
                    }
                    else {

                        // Every power other than 0 and 1 costs 5 hit points. This must match the
                        // table in SetHitPointIncrease.
                        cost = 5;
                    }
                    // only one alter spell power may be active at a time
                    boolean alterspellfound=false;
                    if((powerselected==2)||(powerselected==3)||(powerselected==4)) {
                        if ((magepowersactive & GetPowerActivateCode(2)) > 0 || (magepowersactive & GetPowerActivateCode(3)) > 0 || (magepowersactive & (GetPowerActivateCode(4))) > 0)
                            alterspellfound = true;

                    }
                    if (((magepowersactive & GetPowerActivateCode(powerselected)) <= 0)&&(alterspellfound==false)) {
                        // magepowerused is indexed by power number, not spinner row. It needs an
                        // entry for every number from 0 to 12 that can be selected.
                        if(magepowerused.get((powerselected)) >0 ){ //trying to reuse during same room
                            magepowerdescription.setText("Already used this room");
                            powerislegal=false;
                        }

                        else if (((hitpointcost + cost) >= playerhitpoints)&&(spellsequencesetupactive==false)) {
                            magepowerdescription.setText("Insufficient Hit Points");

                            powerislegal = false;
                        }
                        else if (((hitpointcost + cost) >= maxplayerhitpoints)&&(spellsequencesetupactive==true)) {
                            magepowerdescription.setText("Insufficient Hit Points");

                            powerislegal = false;
                        }
                        else if (((magepowercounttaken + 1) > magepowercountavailable)&&(powerselected!=0)&&(powerselected!=1)) {
                            magepowerdescription.setText(String.format("Mage Powers exceed available count: %d", magepowercountavailable));
                            powerislegal = false;
                        }

                    }
                    else {
                        magepowerdescription.setText("Already in use");
                        powerislegal=false;
                    }
                    if(powerislegal) {
                        hitpointcost += cost;
                        magepowerhitpoints.setText(String.format("%d", hitpointcost));
                        poweradapter.notifyDataSetChanged();
                        // Adding the code acts as setting its flag only because this branch runs
                        // when the power's code is not already in magepowersactive.
                        magepowersactive += GetPowerActivateCode(powerselected);
                    }

                    break;
                }
                case R.id.rotd_magepower_cancel_button: {
                    // Cancel clears every pending activation and its cost but leaves magepowerused
                    // alone, so powers already used this room stay blocked.
                    magepowersactive=0;
                    hitpointcost=0;
                    magepowerhitpoints.setText(String.format("%d",hitpointcost));
                    poweradapter.notifyDataSetChanged();
                    break;
                }
            }

        }
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // The spinner row is converted to a power number first, because the description and
            // the checks in onClick use power numbers.
            powerselected=ConvertRowToPowerSequence(i);
            switch(powerselected){
                case 0:
                    magepowerdescription.setText("Double base damage and sacrifice 25 hit points");
                    break;
                case 1:
                    magepowerdescription.setText("+2 Spell damage and sacrifice 3 hit points");
                    break;
                case 2:
                    magepowerdescription.setText("Alter spell damage type to Cold");
                    break;
                case 3:
                    magepowerdescription.setText("Alter spell damage type to Fire");
                    break;
                case 4:
                    magepowerdescription.setText("Alter spell damage type to Shock");
                    break;
                case 5:
                    magepowerdescription.setText("Cause single target spell to affect 1 additional target");
                    break;
                case 6:
                    magepowerdescription.setText("Reduce monster spell resistance to 25%");
                    break;
                case 7:
                    magepowerdescription.setText("Spell is cast as an instant action during party phase");
                    break;
                case 8:
                    magepowerdescription.setText("Spell requiring To Hit may critical on natural 18-20");
                    break;
                case 9:
                    magepowerdescription.setText("For every spell level sacrificed reduce damage by 25 hit points");
                    break;
                case 10:
                    magepowerdescription.setText("Cast spell under adverse conditions");
                    break;
                case 11:
                    magepowerdescription.setText("May apply spell damage to another players physical attack");
                    break;
                case 12:
                    magepowerdescription.setText("Cast spell without marking off the spell");
                    break;


            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
        /**
         * Uses an exact name match. The Fork and Sharpen checks use contains, so there a longer
         * name holding one of the listed names also matches.
         */
        private boolean MadEvokerValid(String spellname) {
            if(spellname.equals("Fire Dart"))
                return true;
            if(spellname.equals("Frost Dart"))
                return true;
            if(spellname.equals("Burning Hands"))
                return true;
            if(spellname.equals("Magic Missile"))
                return true;
            if(spellname.equals("Acid Ray"))
                return true;
            if(spellname.equals("Ray of Shock"))
                return true;
            if(spellname.equals("Scorching Ray"))
                return true;
            if(spellname.equals("Lightning Storm"))
                return true;
            if(spellname.equals("Acid Splash"))
                return true;
            if(spellname.equals("Shocking Grasp"))
                return true;
            if(spellname.equals("Fireball"))
                return true;
            if(spellname.equals("Elevate Damage"))
                return true;
            if(spellname.equals("Stone Storm"))
                return true;
            if(spellname.equals("Prismatic Spray"))
                return true;
            if(spellname.equals("Glow Orb"))
                return true;
            if(spellname.equals("Chromatic Orb"))
                return true;
            return false;
        }
        private boolean ForkSpellValid(String spellname) {
            if(spellname.contains("Acid Splash"))
                return true;
            if(spellname.contains("Shocking Grasp"))
                return true;
            if(spellname.contains("Acid Ray"))
                return true;
            if(spellname.contains("Magic Missile"))
                return true;
            if(spellname.contains("Ray of Shock"))
                return true;
            if(spellname.contains("Glow Orb"))
                return true;
            if(spellname.contains("Chromatic Orb"))
                return true;
            if(spellname.contains("Fire Dart"))
                return true;
            if(spellname.contains("Frost Dart"))
                return true;
            if(spellname.contains("Scorching Ray"))
                return true;
            return false;
        }
        private boolean SharpenSpellValid(String spellname) {
            if(spellname.contains("Acid Ray"))
                return true;
            if(spellname.contains("Ray of Shock"))
                return true;
            if(spellname.contains("Chromatic Orb"))
                return true;
            if(spellname.contains("Scorching Ray"))
                return true;
            return false;
        }

        private class MagePowerAdapter extends BaseAdapter {
            private LayoutInflater localinflator;
            private int  localResourceId;
            public MagePowerAdapter(LayoutInflater inflater, int rtdConsumableListLayout) {
                localinflator=inflater;
                localResourceId=rtdConsumableListLayout;
            }
            @Override
            public int getCount() {
                return magepowerlist.size();
            }
            @Override
            public String getItem(int arg0) {
                return "   "+magepowerlist.get(arg0);
            }
            @Override
            public long getItemId(int arg0) {
                return(arg0);
            }
            @Override
            public View getView(int position, View convertView, ViewGroup arg2) {
                // Rows are recycled, so text colour and background are set on every call, not only
                // when a row is first inflated.
                View row = convertView;
                if (row == null) {
                    row = localinflator.inflate(R.layout.rotd_consumable_entry, arg2, false);
                }
                ((TextView) row.findViewById(R.id.rotd_consumable_table_entry)).setText(getItem(position));
                // highlight
                boolean used=false;
                // A row is greyed when its power is pending, was used this room, or is an
                // alter-spell power while another alter-spell power is pending.
                if(
                        (magepowersactive&(GetPowerActivateCode(ConvertRowToPowerSequence(position))))>0)
                    used=true;
                else if(magepowerused.get(ConvertRowToPowerSequence(position))> 0)
                        used=true;
                else if(((ConvertRowToPowerSequence(position)==2) || (ConvertRowToPowerSequence(position)==3) || (ConvertRowToPowerSequence(position)==4) )&&
                        ( ((magepowersactive&(GetPowerActivateCode(2)))>0 ) ||
                                ((magepowersactive&(GetPowerActivateCode(3)))>0) || ((magepowersactive&(GetPowerActivateCode(4)))>0)))
                    used=true;
                // Alpha 0 leaves the background transparent for available powers.
                int color = used? Color.argb(255,220, 220, 220):(Color.argb(0,220, 220, 220));
                int text_color=Color.argb (250,0,0,0);

                ((TextView) row.findViewById(R.id.rotd_consumable_table_entry)).setTextColor(text_color);
                ((TextView) row.findViewById(R.id.rotd_consumable_table_entry)).setBackgroundColor(color);
                return row;
            }
        }
        /**
         * Maps a spinner row to a fixed power number by name, because magepowerlist may hold only
         * some powers, in any order. A name not listed here yields 0, the number used for Mad
         * Evoker Charm.
         */
        public int ConvertRowToPowerSequence(int row){
            int powersequence=0;
            if(row>magepowerlist.size())
                return powersequence;
            String powername=magepowerlist.get(row);
            if(powername.equals("Mad Evoker Charm")) powersequence=0;
            else if(powername.equals("Crazed Evoker Amulet")) powersequence=1;
            else if(powername.equals("Alter Spell: Cold")) powersequence=2;
            else if(powername.equals("Alter Spell: Fire")) powersequence=3;
            else if(powername.equals("Alter Spell: Shock")) powersequence=4;
            else if(powername.equals("Fork Spell")) powersequence=5;
            else if(powername.equals("Intensify Spell")) powersequence=6;
            else if(powername.equals("Quicken Spell")) powersequence=7;
            else if(powername.equals("Sharpen Spell")) powersequence=8;
            else if(powername.equals("Absorb Spell")) powersequence=9;
            else if(powername.equals("Assure Spell")) powersequence=10;
            else if(powername.equals("Boost Spell")) powersequence=11;
            else if(powername.equals("Conserve Spell")) powersequence=12;
            return(powersequence);
        }

        /**
         * Rebuilds hitpointcost from the static mask instead of keeping the old value, so a
         * recreated view shows the cost of powers still pending. Example: charm plus Fork gives 25
         * + 5 = 30. The 25/3/5 table must match onClick.
         */
        private void SetHitPointIncrease() {
            hitpointcost=0;
            // Covers power numbers 0 to 12, the full range that ConvertRowToPowerSequence returns.
            for(int i=0;i<=12;i++){
                if((magepowersactive&(GetPowerActivateCode(i)))>0){
                    if(i==0)
                        hitpointcost+=25;
                    else if(i==1)
                        hitpointcost+=3;
                    else
                        hitpointcost+=5;

                }
            }
            magepowerhitpoints.setText(String.format("%d",hitpointcost));
            poweradapter.notifyDataSetChanged();
        }
    }



    /**
     * Runs the per-room reset. Message 1 clears temporary bonuses, buff flags and mage power use,
     * then refreshes the run screen if it is showing.
     */
    static class IncomingHandler extends Handler {
        public void init(FragmentActivity activity_created){
            mainactivity=activity_created;
        }
        /**
         * Static, so one activity reference is shared by every handler. Each call to init replaces
         * it.
         */
        public static FragmentActivity mainactivity;

        @Override
        public void handleMessage(Message msg) {

            // Only message 1 is handled. Other codes do nothing.
            switch (msg.what) {
                case 1:
                    meleetohitbonus = 0;
                    meleedamagebonus = 0;
                    rangedtohitbonus = 0;
                    rangeddamagebonus = 0;
                    spelldamagebonus=0;
                    generalACbonus=0;
                    bullsstrengthactive = 0;
                    catsgraceactive=0;
                    brawnactive=0;
                    deftnessactive=0;
                    blessactive=0;
                    prayeractive=0;
                    enhancedbardsongactive=0;
                    willsavebonus=0;
                    reflexsavebonus=0;
                    fortsavebonus=0;
                    barbarianrageactive=false;
                    polyelemental=-1;
                    polymorphpotionactive=-1;
                    timerrunning = false;
                    fightafterdeath=false;
                    // The ring effect is re-read from the stat block, not cleared. localStatBlock
                    // must be set before message 1 arrives.
                    ringofexpertiseeffect=localStatBlock.reportRingofExpertiseEnable();
                    // magepowerused can be null when mage powers are not set up. The mask and the
                    // taken count are cleared only together with it.
                    if(magepowerused!=null){
                        for(int i=0;i<magepowerused.size();i++) {
                            magepowerused.set(i, 0);

                        }
                        magepowercounttaken=0;
                        magepowersactive=0;
                    }


                    // Hit points below zero are raised to 0, and the spinner follows. For a
                    // Barbarian with rod7partsenabled, the spinner rows are shifted by 48, so 0
                    // hit points selects row 48.
                    if (playerhitpoints < 0) {
                        playerhitpoints = 0;
                        if(mCharacterClass.equals("Barbarian") && rod7partsenabled==true){
                            characterhitpointspinner.setSelection(playerhitpoints+48);
                        }
                        else
                            characterhitpointspinner.setSelection(playerhitpoints);
                    }
                    // When active_screen is 10, the last fragment in the manager must be a
                    // RunOnlineTDRunClass, or the cast throws ClassCastException. mainactivity
                    // must already have been set by init.
                    if(active_screen==10) {
                        List<Fragment> listoffrag = mainactivity.getSupportFragmentManager().getFragments();
                        localclass = (RunOnlineTDRunClass) listoffrag.get(listoffrag.size() - 1);
                        localclass.updateROTDItems();
                    }
                    break;
            }
        }
    }

    private static int active_screen = 0;
    private static boolean spellsequencesetupactive=false;
    private static boolean spellsequenceforkvalid=false;
    private static boolean spellsequencesharpenvalid=false;

    public static class DisplayStatPage3Class extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflator, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflator.inflate(
                    R.layout.stat_page3_layout, container, false);
            // Nothing is filled unless the character, token database and stat block are all set,
            // so the page can be shown before a character is loaded.
            if (localCharacter != null && localTokenDB != null && localStatBlock != null) {
                ((TextView) rootView.findViewById(R.id.setBonusText)).setText(localStatBlock.reportSetBonus());
            }
            return rootView;

        }
    }

    public static class ImportCharacterClass extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.importfilefragment, container, false);
            // The static spinner and status fields are assigned only when all three shared objects
            // exist. Otherwise they keep whatever they held before.
            if (localCharacter != null && localTokenDB != null && localStatBlock != null) {
                mImportSelectStatus = (TextView) rootView.findViewById(R.id.importfilestatus);
                mImportSelectionSpinner = (Spinner) rootView.findViewById(R.id.importfilelistspinner);
                mImportSelectStatus.setText("None", TextView.BufferType.EDITABLE);
                // The spinner shows the shared fileadapter, so changes made to that adapter
                // elsewhere appear here.
                mImportSelectionSpinner.setAdapter(fileadapter);
            }
            return rootView;
        }



    }


}
