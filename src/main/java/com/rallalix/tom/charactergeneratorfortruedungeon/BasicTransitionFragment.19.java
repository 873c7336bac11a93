package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.graphics.Color;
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
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener

{
    /**
     * These fields are static, so the nested fragment classes share them and they keep their
     * values when a fragment is replaced.
     */
    static private int active_screen;
    static private ViewGroup mSceneRoot;

    static private Button AddButton;
    static private Button EditButton;
    static private Button DoneButton;
    static private Button CloneButton;
    private static TDStatBlock localStatBlock;
    private static TDOnlineSpellCastClass LocalSpellClass;

    static private int vtd_difficulty=0;

    private static boolean spellserverrequired=false;
    private static int spellcastdamagelow=0;
    private static int spellcastdieroll=-1;
    private static int sequencemaindamage=0;
    private static int sequencepooldamage=0;
    private static int sequenceotherdamage=0;
    private static int sequenceforkdamage=0;
    private static boolean sequencecastinprocess=false;
    private static ArrayList<String> rotd_resulttext=new ArrayList<>();
    private static ArrayList<Integer> sequenceskilltestdamage;
    private static ArrayList<String>  sequenceskilltestspells;
    private static int skilltesttypeselected=0;

    /**
     * Sequence-cast screen. Each selectable sequence is three spells, parsed into spellnumber1..3
     * on selection. Casting totals their damage into the shared sequence fields, then hands off to
     * either the skill test screen or the run screen.
     */
    public static class ROTD_Sequence_Cast_Class extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        ArrayList<String> spellparts;
        String spellname1;
        String spellname2;
        String spellname3;
        ArrayList<Integer> spellnumber1=new ArrayList<>();
        ArrayList<Integer> spellnumber2=new ArrayList<>();
        ArrayList<Integer> spellnumber3=new ArrayList<>();

        TextView spelldescriptiontext;
        int presentsequence;
        Button sequencecastbutton;
        ArrayList<String>    sequencenames=new ArrayList<>();
        ArrayList<Integer>         validsequence=new ArrayList<>();

        @Override
        public void onClick(View v) {
            int itemid;
            itemid = v.getId();
            switch (itemid) {

                case R.id.rotd_sequencecast_button:


                    // Totals are reset on every cast so damage from an earlier sequence never
                    // carries over.
                    sequencepooldamage = 0;
                    sequencemaindamage = 0;
                    sequenceotherdamage = 0;
                    sequenceforkdamage = 0;

                    if (sequenceskilltestdamage == null) {
                        sequenceskilltestdamage = new ArrayList<>();
                    }
                    if (sequenceskilltestspells == null) {
                        sequenceskilltestspells = new ArrayList<>();
                    }
                    // Cleared here so the size check further down counts only entries added during
                    // this cast.
                    sequenceskilltestdamage.clear();
                    sequenceskilltestspells.clear();

                    CastSequenceSpell(spellname1, spellnumber1);
                    CastSequenceSpell(spellname2, spellnumber2);
                    CastSequenceSpell(spellname3, spellnumber3);

                    MarkUsedAbilities(spellname1, spellnumber1);
                    MarkUsedAbilities(spellname2, spellnumber2);
                    MarkUsedAbilities(spellname3, spellnumber3);

                    // Each parsed spell list must hold at least five entries. The spellnumber
                    // lists start empty, so a sequence must be selected through onItemSelected
                    // before this runs. Entry 4 indexes LocalSpellClass.used and is counted only
                    // when it falls inside that list and entry 0 is zero.
                    if (spellnumber1.get(4) >= 0 && spellnumber1.get(4) < (LocalSpellClass.used.size() )) {
                        if ((spellnumber1.get(0) == 0)) {

                            int tempused = LocalSpellClass.getSpellsUsed(spellnumber1.get(4));
                            tempused++;
                            LocalSpellClass.setSpellUsed(spellnumber1.get(4), tempused);

                        }
                    }
                    if (spellnumber2.get(4) >= 0 && spellnumber2.get(4) < (LocalSpellClass.used.size() )) {
                        if ((spellnumber2.get(0) == 0)) {

                            int tempused = LocalSpellClass.getSpellsUsed(spellnumber2.get(4));
                            tempused++;
                            LocalSpellClass.setSpellUsed(spellnumber2.get(4), tempused);

                        }
                    }
                    if (spellnumber3.get(4) >= 0 && spellnumber3.get(4) < (LocalSpellClass.used.size() )) {
                        if ((spellnumber3.get(0) == 0)) {

                            int tempused = LocalSpellClass.getSpellsUsed(spellnumber3.get(4));
                            tempused++;
                            LocalSpellClass.setSpellUsed(spellnumber3.get(4), tempused);

                        }
                    }

                    // A skill test is needed unless the difficulty is 4 or the MoE Lorca flag is set
                    if (sequenceskilltestdamage.size() > 0) {
                        boolean ltarget = false;
                        boolean bskillcancelled = false;
                        ltarget = vtd_difficulty != 4;
                        if (localStatBlock.reportMoELorca()) {
                            ltarget = false;
                        }
                        if (ltarget) {
                            sequencecastinprocess = true;
                            skilltesttypeselected = 3;    // Skill Test for Casting Sequence spells
                            active_screen = 16;
                            AddButton.setText("Cast");
                            DoneButton.setText("Done");
                            EditButton.setText("Scroll");
                            CloneButton.setText("No Mark");
                            DoneButton.setVisibility(View.VISIBLE);
                            CloneButton.setVisibility(View.INVISIBLE);
                            AddButton.setVisibility(View.INVISIBLE);
                            EditButton.setVisibility(View.INVISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(mSceneRoot.getId(), new ROTD_SkillTestClass())

                                    .commit();
                            // Set when the skill test screen takes over, so the result screen
                            // below is not shown on this pass.
                            bskillcancelled = true;
                        } else {
                            // Skill test damage is added only while a sequence cast is flagged as
                            // in process. With Ring of Savant each entry gets 5 extra, plus 5 once
                            // more, so entries 10 and 12 add 10+5+12+5+5 = 37.
                            if (sequencecastinprocess) {
                                if (sequenceskilltestdamage.size() > 0) {
                                    for (int i = 0; i < sequenceskilltestdamage.size(); i++) {
                                        if (localStatBlock.reportRingofSavantEnable()) {
                                            sequencemaindamage = sequencemaindamage + 5;
                                        }

                                        sequencemaindamage = sequencemaindamage
                                                + sequenceskilltestdamage.get(i).intValue();


                                    }
                                    if (localStatBlock.reportRingofSavantEnable()) {
                                        sequencemaindamage = sequencemaindamage + 5;
                                    }

                                }
                            }
                        }
                        if (!bskillcancelled) {
                            // The cast is reported with the main damage as the low value and a die
                            // roll of 0.
                            spellserverrequired = true;
                            spellcastdamagelow = sequencemaindamage;
                            spellcastdieroll = 0;
                            // set() never grows a list, so rotd_resulttext must already hold at
                            // least nine entries, since index 8 is written below.
                            for (int i = 0; i < 8; i++) {
                                rotd_resulttext.set(i, " ");

                            }
                            // Labels and values are paired at 0/1, 3/4, 5/6 and 7/8, and index 2
                            // stays blank. The target pair is always filled; the others only when
                            // their damage is above zero.
                            rotd_resulttext.set(0, "Target Dmg");
                            rotd_resulttext.set(1, String.format("%d", sequencemaindamage));
                            if (sequenceforkdamage > 0) {
                                rotd_resulttext.set(3, "Fork Dmg");
                                rotd_resulttext.set(4, String.format("%d", sequenceforkdamage));
                            }
                            if (sequencepooldamage > 0) {
                                rotd_resulttext.set(5, "Pool Dmg");
                                rotd_resulttext.set(6, String.format("%d", sequencepooldamage));
                            }
                            if (sequenceotherdamage > 0) {
                                rotd_resulttext.set(7, "All Tgt");
                                rotd_resulttext.set(8, String.format("%d", sequenceotherdamage));
                            }
                            // Clearing the flag ends the sequence cast before the run screen is
                            // restored.
                            sequencecastinprocess = false;
                            active_screen = 10;
                            AddButton.setText("Bard Sng");
                            DoneButton.setText("Epilogue");
                            EditButton.setText("Boost");
                            CloneButton.setText("Effect");
                            CloneButton.setVisibility(View.VISIBLE);
                            AddButton.setVisibility(View.VISIBLE);
                            DoneButton.setVisibility(View.VISIBLE);
                            EditButton.setVisibility(View.VISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(mSceneRoot.getId(), new RunOnlineTDRunClass())

                                    .commit();

                        }
                    } else {
                        // This is the same result display as the path after the skill test check
                        // above, so the two blocks must be changed together.
                        spellserverrequired = true;
                        spellcastdamagelow = sequencemaindamage;
                        spellcastdieroll = 0;
                        for (int i = 0; i < 8; i++) {
                            rotd_resulttext.set(i, " ");

                        }
                        rotd_resulttext.set(0, "Target Dmg");
                        rotd_resulttext.set(1, String.format("%d", sequencemaindamage));
                        if (sequenceforkdamage > 0) {
                            rotd_resulttext.set(3, "Fork Dmg");
                            rotd_resulttext.set(4, String.format("%d", sequenceforkdamage));
                        }
                        if (sequencepooldamage > 0) {
                            rotd_resulttext.set(5, "Pool Dmg");
                            rotd_resulttext.set(6, String.format("%d", sequencepooldamage));
                        }
                        if (sequenceotherdamage > 0) {
                            rotd_resulttext.set(7, "All Tgt");
                            rotd_resulttext.set(8, String.format("%d", sequenceotherdamage));
                        }
                        sequencecastinprocess = false;
                        active_screen = 10;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");
                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(mSceneRoot.getId(), new RunOnlineTDRunClass())

                                .commit();
                    }


                    break;
            }

        }

        /**
         * Rows come from sequencenames. validsequence must have an entry for every position, since
         * each row reads it for its colour.
         */
        private class PlayerSequenceAdapter extends BaseAdapter{
            public PlayerSequenceAdapter(LayoutInflater inflator, int layout) {
                localinflator=inflator;
                localResourceId=layout;
            }

            @Override
            public int getCount() {
                return sequencenames.size();

            }
            private int localResourceId;

            @Override
            public String getItem(int position) {
                // Three leading spaces indent the caption within the row.
                String tempstring=sequencenames.get(position);
                tempstring="   "+tempstring;
                return tempstring;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
            private LayoutInflater localinflator;
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View lcellview=convertView;
                // Recycled rows are reused as they are; a row is inflated only when none is passed
                // in.
                if (lcellview==null){
                    lcellview=localinflator.inflate(R.layout.rotd_consumable_entry,parent,false);
                }
                TextView localcell=(TextView)lcellview.findViewById(R.id.rotd_consumable_table_entry);

                String newcaption=getItem(position);


                localcell.setText(newcaption);

                // Sequences not marked valid (validsequence at or below zero) get an opaque light
                // grey background. Valid ones get the same colour with alpha 0, which leaves them
                // transparent.
                int tempcolor= Color.argb(255,220,220,220);
                if(validsequence.get(position)>0){
                    tempcolor= Color.argb(0,220,220,220);
                }
               int  tempfontcolor= Color.argb(250,0,0,0);
                ((TextView) lcellview.findViewById(R.id.rotd_consumable_table_entry)).setTextColor(tempfontcolor);
                ((TextView) lcellview.findViewById(R.id.rotd_consumable_table_entry)).setBackgroundColor(tempcolor);
                return lcellview;
            }
        }
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // spellparts holds three entries per sequence, so position 2 reads indices 6, 7 and 8,
            // and its size must be at least three times the number of sequences.
            presentsequence=(int)(position);
            spellnumber1.clear();
            spellnumber2.clear();
            spellnumber3.clear();
            spellnumber1=ParseSpell(spellparts.get(presentsequence*3),1);
            spellnumber2=ParseSpell(spellparts.get(presentsequence*3+1),2);
            spellnumber3=ParseSpell(spellparts.get(presentsequence*3+2),3);
            String             spelldescription="";
            spelldescription=  CollectSpellNames();

            spelldescriptiontext.setText(spelldescription);
            // The cast button is disabled and dimmed to 40% opacity for sequences not marked
            // valid.
            if (validsequence.get(presentsequence)>0){
                sequencecastbutton.setEnabled(true);
                sequencecastbutton.setAlpha((float)(1));
            } else{
                sequencecastbutton.setEnabled(false);
                sequencecastbutton.setAlpha((float)(0.4));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
        /**
         * The Spinner fields and localview are static, so every PartyCardView instance shares the
         * same views.
         */
        public static class PartyCardView extends Fragment implements  View.OnClickListener{
        private static View localview;
        public PartyCardView(){}


        private static Spinner fightercharacter;
        private static Spinner paladincharacter;
        private static Spinner rangercharacter;
        private static Spinner clericcharacter;
        private static Spinner roguecharacter;
        private static Spinner barbariancharacter;
        private static Spinner monkcharacter;
        private static Spinner druidcharacter;
        private static Spinner bardcharacter;
        private static Spinner wizardcharacter;
        private static Spinner dwarffightercharacter;
        private static Spinner elfwizardcharacter;

        @Override
        public void onClick(View v) {

        }

        private ArrayAdapter<String> fighterlistadaptor;
        private ArrayAdapter<String> paladinlistadaptor;
        private ArrayAdapter<String> rangerlistadaptor;
        private ArrayAdapter<String> clericlistadaptor;
        private ArrayAdapter<String> roguelistadaptor;
        private ArrayAdapter<String> barbarianlistadaptor;
        private ArrayAdapter<String> monklistadaptor;
        private ArrayAdapter<String> druidlistadaptor;
        private ArrayAdapter<String> bardlistadaptor;
        private ArrayAdapter<String> wizardlistadaptor;
        private ArrayAdapter<String> dwarffighterlistadaptor;
        private ArrayAdapter<String> elfwizardlistadaptor;

        private ArrayList<String> fighterstats;
        private ArrayList<String> paladinstats;
        private ArrayList<String> rangerstats;
        private ArrayList<String> clericstats;
        private ArrayList<String> roguestats;
        private ArrayList<String> barbarianstats;
        private ArrayList<String> monkstats;
        private ArrayList<String> druidstats;
        private ArrayList<String> bardstats;
        private ArrayList<String> wizardstats;
        private ArrayList<String> dwarffighterstats;
        private ArrayList<String> elfwizardstats;

        private ArrayList<String> fighterlist;
        private ArrayList<String> paladinlist;
        private ArrayList<String> rangerlist;
        private ArrayList<String> clericlist;
        private ArrayList<String> roguelist;
        private ArrayList<String> barblist;
        private ArrayList<String> monklist;
        private ArrayList<String> druidlist;
        private ArrayList<String> bardlist;
        private ArrayList<String> wizardlist;
        private ArrayList<String> dwarffighterlist;
        private ArrayList<String> elfwizardlist;

        private final int COLDDAMAGETYPE=0;
        private final int FIREDAMAGETYPE=1;
        private final int ACIDDAMAGETYPE=2;
        private final int SHOCKDAMAGETYPE=3;
        private final int POISONDAMAGETYPE=4;
        private final int SONICDAMAGETYPE=5;
        private final int SACREDDAMAGETYPE=6;
        private final int DARKRIFTDAMAGETYPE=7;
        private final int FORCEDAMAGETYPE=8;
        private final int ELDRITCHDAMAGETYPE=9;
        private final int PHYSICALDAMAGETYPE=10;
        private final int MISSILEDAMAGETYPE=11;
        private final int MAGICDAMAGETYPE=12;
        /**
         * Melee and range are numbered apart from the element types, so MELEEDAMAGETYPE and
         * COLDDAMAGETYPE are both 0.
         */
        private final int MELEEDAMAGETYPE=0;
        private final int RANGEDAMAGETYPE=1;


    }
}
