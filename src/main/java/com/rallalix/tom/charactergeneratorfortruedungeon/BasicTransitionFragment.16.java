package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener
{

    private static ViewGroup mSceneRoot;
    private static int active_screen;
    private static TDCharacterBuild localCharacter;
    private static TDStatBlock localStatBlock;
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static ArrayList<String> magepowerlist;
    private static boolean spellsequencesetupactive=false;
    private static int magepowercountavailableorig=0;
    private static int magepowercounttakenorig=0;
    private static int hitpointcostorig=0;
    private static int maxplayerhitpoints=0;
    private static int magepowercountavailable=0;
    private static int magepowercounttaken=0;
    private static int hitpointcost=0;
    private static long magepowersactiveorig,magepowersactive;
    private static ArrayList<Integer> magepowerusedorig,magepowerused;
    private static int mCharacterSelectedForBuild=0;

    private static Button AddButton;
    private static Button DoneButton;
    private static Button EditButton;
    private static Button CloneButton;

    public static class ROTD_Sequence_Setup_Class extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
            CompoundButton.OnCheckedChangeListener
    {
        Spinner spellselectspinner;
        Button leftsequencebutton,rightsequencebutton,setmagepowersbutton,clearsequencebutton;
        Button savesequencebutton,addspellbutton;
        EditText sequencenametext;
        Switch castnomarkswitch,cabalsetbonusswitch,spellstoreswitch;
        ArrayList<String> spelllisttext=new ArrayList<>();
        ArrayList<Integer> spellnumber1=new ArrayList<>(),spellnumber2=new ArrayList<>(),spellnumber3=new ArrayList<>();
        TextView sequencenumbertext,castspelllisttext;
        ArrayAdapter spelllistadapter;
        String targetspell="";
        int spellcount;
        ArrayList<Integer> MagePowerUsedList;
        long localMagePowerActivate;
        int localmagepowercountavailable,hitpointsrequired;
        boolean freeactionavailable,editnotsaved,mainspellavailable;
        int presentsequence;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.rotd_sequence_setup_layout, container, false);

            spelllistadapter = new ArrayAdapter(getActivity(), R.layout.my_spinner,spelllisttext);
            spellselectspinner = (Spinner)view.findViewById(R.id.rotd_sequencesetup_spinner);
            spellselectspinner.setAdapter(spelllistadapter);
            spellselectspinner.setOnItemSelectedListener(this);

            sequencenametext=(EditText)view.findViewById(R.id.rotd_sequencesetup_seqname_text);

            leftsequencebutton=(Button)view.findViewById(R.id.rotd_sequencesetup_left_button);
            leftsequencebutton.setOnClickListener(this);
            rightsequencebutton=(Button)view.findViewById(R.id.rotd_sequencesetup_right_button);
            rightsequencebutton.setOnClickListener(this);
            setmagepowersbutton=(Button)view.findViewById(R.id.rotd_sequencesetup_magepower_button);
            setmagepowersbutton.setOnClickListener(this);
            castnomarkswitch=(Switch)view.findViewById(R.id.rotd_sequencesetup_castnomark_switch);
            castnomarkswitch.setOnCheckedChangeListener(this);
            cabalsetbonusswitch=(Switch)view.findViewById(R.id.rotd_sequencesetup_cabalset_switch);
            cabalsetbonusswitch.setOnCheckedChangeListener(this);
            spellstoreswitch=(Switch)view.findViewById(R.id.rotd_sequencesetup_spellstore_switch);
            spellstoreswitch.setOnCheckedChangeListener(this);
            addspellbutton=(Button)view.findViewById(R.id.rotd_sequencesetup_addspell_button);
            addspellbutton.setOnClickListener(this);
            savesequencebutton=(Button)view.findViewById(R.id.rotd_sequencesetup_saveseq_button);
            savesequencebutton.setOnClickListener(this);
            clearsequencebutton=(Button)view.findViewById(R.id.rotd_sequencesetup_clear_button);
            clearsequencebutton.setOnClickListener(this);
            sequencenumbertext=(TextView)view.findViewById(R.id.rotd_sequencesetup_seqnumber_text);
            castspelllisttext=(TextView)view.findViewById(R.id.rotd_sequencesetup_spellnames_text);

            // Sequences are numbered 0-9, matching the ten stored slots, and the left button is
            // disabled at the first one.
            if(presentsequence<1)
            {
                leftsequencebutton.setEnabled(false);
                leftsequencebutton.setAlpha((float).4);
            }

            if(localStatBlock.reportMadEvokerEnable())
            {
                setMagePowerList();
                int magepowercount = magepowerlist.size();
                if (magepowercount > 0) {
                    setmagepowersbutton.setVisibility(View.VISIBLE);
                    setmagepowersbutton.setEnabled(true);
                } else {
                    setmagepowersbutton.setVisibility(View.INVISIBLE);
                    setmagepowersbutton.setEnabled(false);
                }
            }else{
                setmagepowersbutton.setVisibility(View.INVISIBLE);
                setmagepowersbutton.setEnabled(false);
            }

            // The flag is set only when leaving for the mage power screen, so this branch runs
            // when returning from it. It takes the powers chosen there and then restores the
            // shared statics from their *orig snapshots.
            if(spellsequencesetupactive)
            {
                localMagePowerActivate=magepowersactive;
                // Only indices 0-12 are copied back, one per mage power bit. The list passed to
                // the other screen holds 16 entries.
                for(int idx=0;idx<=12;idx++)
                    MagePowerUsedList.set(idx,magepowerused.get(idx));

                SetMagePowers(localMagePowerActivate);
                if(localMagePowerActivate>0)
                {
                    // spellcount selects which spell the mask belongs to (0 to the first, 1 to the
                    // second, 2 to the third). Index 3 of each spell's list holds its mage power
                    // mask.
                    if (spellcount == 2)
                        spellnumber3.set(3, (int) localMagePowerActivate);
                    else if (spellcount == 1)
                        spellnumber2.set(3, (int) localMagePowerActivate);
                    else
                        spellnumber1.set(3, (int) localMagePowerActivate);
                }

                // Bit 0x80 in the chosen mask is enough by itself to allow adding a spell.
                if((localMagePowerActivate & 0x80)>0)
                {
                    addspellbutton.setEnabled(true);
                    addspellbutton.setAlpha(1);
                }
                magepowerused=magepowerusedorig;
                magepowercountavailable=magepowercountavailableorig;
                magepowercounttaken=magepowercounttakenorig;
                magepowersactive=magepowersactiveorig;
                // Must run before hitpointcost is restored, because it captures the cost computed
                // on the mage power screen.
                hitpointsrequired=hitpointcost;
                hitpointcost=hitpointcostorig;
                String sequencenames=CollectSpellNames();
                castspelllisttext.setText(sequencenames);
                // The cabal bonus needs all three cabal items plus an available free action.
                if(localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() &&
                        localStatBlock.reportGlovesCabal() && freeactionavailable)
                {
                    cabalsetbonusswitch.setEnabled(true);
                    cabalsetbonusswitch.setVisibility(View.VISIBLE);
                }else
                {
                    cabalsetbonusswitch.setEnabled(false);
                    cabalsetbonusswitch.setVisibility(View.INVISIBLE);
                }

                if(localStatBlock.reportSpellStoreEnable() && freeactionavailable)
                {
                    spellstoreswitch.setEnabled(true);
                    spellstoreswitch.setVisibility(View.VISIBLE);
                }else
                {
                    spellstoreswitch.setEnabled(false);
                    spellstoreswitch.setVisibility(View.INVISIBLE);
                }
            }else
            {
                if(localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() &&
                        localStatBlock.reportGlovesCabal() && freeactionavailable)
                {
                    cabalsetbonusswitch.setEnabled(true);
                    cabalsetbonusswitch.setVisibility(View.VISIBLE);
                }else
                {
                    cabalsetbonusswitch.setEnabled(false);
                    cabalsetbonusswitch.setVisibility(View.INVISIBLE);
                }

                if(localStatBlock.reportSpellStoreEnable() && freeactionavailable)
                {
                    spellstoreswitch.setEnabled(true);
                    spellstoreswitch.setVisibility(View.VISIBLE);
                }else
                {
                    spellstoreswitch.setEnabled(false);
                    spellstoreswitch.setVisibility(View.INVISIBLE);
                }
                PresentSequenceData();
            }
            // Cleared on every view creation so that only the first view after the mage power
            // screen restores state from it.
            spellsequencesetupactive=false;
            return view;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // The position is range checked so a stale index after the list changes cannot throw.
            if(position>=0 && position<spelllisttext.size())
                targetspell=spelllisttext.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }

        @Override
        public void onClick(View v)
        {
            switch(v.getId())
            {
                case R.id.rotd_sequencesetup_left_button:
                    // Unsaved edits are discarded before moving, so switching sequences never
                    // carries them into another slot.
                    if(editnotsaved)
                        ClearSequenceData();
                    presentsequence--;
                    rightsequencebutton.setEnabled(true);
                    rightsequencebutton.setAlpha(1);
                    if(presentsequence<1)
                    {
                        leftsequencebutton.setEnabled(false);
                        leftsequencebutton.setAlpha((float).4);
                    }
                    PresentSequenceData();
                    break;

                case R.id.rotd_sequencesetup_right_button:
                    if(editnotsaved)
                        ClearSequenceData();
                    presentsequence++;
                    leftsequencebutton.setEnabled(true);
                    leftsequencebutton.setAlpha(1);
                    // Index 9 is the last of the ten slots.
                    if(presentsequence>8)
                    {
                        rightsequencebutton.setEnabled(false);
                        rightsequencebutton.setAlpha((float).4);
                    }
                    PresentSequenceData();
                    break;

                case R.id.rotd_sequencesetup_clear_button:
                    ClearSequence();
                    break;

                case R.id.rotd_sequencesetup_saveseq_button:
                    SaveSequence();
                    break;

                case R.id.rotd_sequencesetup_magepower_button:
                    // Snapshots the shared statics so the returning view can restore them.
                    // magepowerused is replaced with a new 16-entry copy, so changes on the other
                    // screen do not touch the list held in magepowerusedorig.
                    spellsequencesetupactive=true;
                    magepowerusedorig=magepowerused;
                    hitpointcostorig=hitpointcost;
                    magepowercountavailableorig=magepowercountavailable;
                    magepowercounttakenorig=magepowercounttaken;
                    magepowersactiveorig=magepowersactive;
                    magepowerused=new ArrayList<>();
                    for(int idx=0;idx<16;idx++)
                        magepowerused.add(MagePowerUsedList.get(idx));
                    magepowercountavailable=localmagepowercountavailable;
                    SetSpellForkValid();
                    SetSpellShapenValid();
                    // A value below 4 is taken to mean the maximum hit points have not been
                    // computed yet. The VikingDuck bonus adds 3.
                    if(maxplayerhitpoints<4)
                    {
                        maxplayerhitpoints=localStatBlock.reporthitpoints();
                        if(localStatBlock.reportVikingDuckEnabled())
                            maxplayerhitpoints+=3;
                    }
                    active_screen=14;
                    AddButton.setText("Bard Song");
                    DoneButton.setText("Done");
                    EditButton.setText("Edit");
                    CloneButton.setText("Effects");
                    CloneButton.setVisibility(View.INVISIBLE);
                    AddButton.setVisibility(View.INVISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(mSceneRoot.getId(),new MagePowerActivateClass()).commit();
                    break;

                case R.id.rotd_sequencesetup_addspell_button:
                    AddSpell();
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if(buttonView==castnomarkswitch)
            {
                // the no-mark switch needs no further handling
            }else if(buttonView==cabalsetbonusswitch)
            {
                // The cabal bonus and spell store switches exclude each other. Calling setChecked
                // on the other switch fires this listener again for that switch if its state
                // changes.
                if(cabalsetbonusswitch.isChecked())
                {
                    spellstoreswitch.setChecked(false);
                    addspellbutton.setEnabled(true);
                    addspellbutton.setAlpha(1);
                }else
                {
                    // The add spell button stays enabled while either switch is on or a main spell
                    // is still available.
                    if(!spellstoreswitch.isChecked() && !mainspellavailable)
                    {
                        addspellbutton.setEnabled(false);
                        addspellbutton.setAlpha((float).4);
                    }
                }
            }else if(buttonView==spellstoreswitch)
            {
                if(spellstoreswitch.isChecked())
                {
                    addspellbutton.setEnabled(true);
                    addspellbutton.setAlpha(1);
                    cabalsetbonusswitch.setChecked(false);
                    // Turning on spell storing also forces the no-mark switch on.
                    castnomarkswitch.setChecked(true);
                }else
                {
                    if(!cabalsetbonusswitch.isChecked() && !mainspellavailable)
                    {
                        addspellbutton.setEnabled(false);
                        addspellbutton.setAlpha((float).4);
                    }
                }
            }
        }
    }

    /**
     * Casting screen: loads up to ten stored sequences for the selected character, keeps their
     * names, spell parts and per-spell number lists, and marks each parsed sequence as valid (1)
     * or not (0).
     */
    public static class ROTD_Sequence_Cast_Class extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener
    {

        Spinner sequenceselectspinner;
        Button sequencecastbutton;
        ArrayList<String> sequencelisttext=new ArrayList<>();
        ArrayList<Integer> spellnumber1=new ArrayList<>(),spellnumber2=new ArrayList<>(),spellnumber3=new ArrayList<>();
        ArrayList<Integer> validsequence=new ArrayList<>();
        ArrayAdapter sequencelistadapter;
        TextView spelldescriptiontext;
        ArrayList<String> sequencenames=new ArrayList<>(),spellparts=new ArrayList<>();
        String spellname1,spellname2,spellname3,spellname;
        PlayerSequenceAdapter playerseqenceadapter;
        int magepowercount=0,totalsequences=0,spellcount=0;
        int presentsequence=0;

        /**
         * presentsequence serves as a counter while the ten slots are parsed, so its final value
         * is copied to totalsequences and then reset to 0 to act as the display index.
         */
        public ROTD_Sequence_Cast_Class()
        {
            spellparts.clear();
            for(int idx=0;idx<10;idx++)
                ParseSequence(localCharacter.getStandardSlotValue(TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE01.ordinal()+idx,mCharacterSelectedForBuild));
            totalsequences=presentsequence;
            presentsequence=0;
        }

        private void ParseSequence(String seqstring)
        {
            String sequencename="";
            String[] strline=seqstring.split("@@");
            if(strline.length>0)
            {
                sequencename=strline[0];
                if(sequencename.equals("None"))
                    return;
            }
            sequencenames.add(sequencename);
            if(strline.length>2)
            {
                // ParseSpell appends to these same field lists, so they must be cleared first or
                // values from the previous sequence would pile up. After parsing, the lists
                // describe only the last sequence read.
                spellnumber1.clear();
                spellnumber2.clear();
                spellnumber3.clear();
                spellparts.add(strline[1]);
                spellnumber1=ParseSpell(strline[1],1);
                spellparts.add(strline[2]);
                spellnumber2=ParseSpell(strline[2],2);
                spellparts.add(strline[3]);
                spellnumber3=ParseSpell(strline[3],3);
                boolean validseq=GetValidateSequence();
                if(validseq)
                    validsequence.add(1);
                else
                    validsequence.add(0);
                presentsequence++;
            }
        }

        /**
         * A spell part is "name&&n1&&n2&&n3&&n4". The four numbers are appended in order, then the
         * spell number, giving indices 0-4. With fewer than five fields the list comes back
         * unchanged. A non-numeric field makes Integer.parseInt throw NumberFormatException.
         */
        private ArrayList<Integer> ParseSpell(String spellinput,int spellcount)
        {
            int spell;
            ArrayList<Integer> returnval;
            if(spellcount==1)
                returnval=spellnumber1;
            else if(spellcount==2)
                returnval=spellnumber2;
            else
                returnval=spellnumber3;

            String[] strline=spellinput.split("&&");
            if(strline.length>4)
            {
                // Only the second and third spells may be "None", which maps to spell number -1.
                // The first spell name is always looked up.
                if(spellcount==1) {
                    spellname1 = strline[0];
                    spell=LocalSpellClass.getSpellNumber(spellname1);
                }else if(spellcount==2)
                {
                    spellname2 = strline[0];
                    if(spellname2.equals("None"))
                        spell=-1;
                    else
                        spell=LocalSpellClass.getSpellNumber(spellname2);
                }else
                {
                    spellname3 = strline[0];
                    if(spellname3.equals("None"))
                        spell=-1;
                    else
                        spell=LocalSpellClass.getSpellNumber(spellname3);
                }
                returnval.add(Integer.parseInt(strline[1]));
                returnval.add(Integer.parseInt(strline[2]));
                returnval.add(Integer.parseInt(strline[3]));
                returnval.add(Integer.parseInt(strline[4]));
                returnval.add(spell);
            }
            return returnval;
        }

        /**
         * Sums the hit point cost of every bit set in the mage power mask and stores how many bits
         * were set in the magepowercount field. The local variable of the same name hides that
         * field until the last line. Bit 1 costs 25, bit 2 costs 3, and every other checked bit (4
         * through 4096) costs 5. Example: mask 0x83 (1+2+128) gives 25+3+5 = 33 and a count of 3.
         * The order of the checks does not change the sum.
         */
        private int MagePowerHitPointCost(int spellmagepowerlist)
        {
            int hitpointcost=0;
            int magepowercount=0;
            if((1 & spellmagepowerlist)>0)
            {
                hitpointcost+=25;
                magepowercount++;
            }
            if((2 & spellmagepowerlist)>0)
            {
                hitpointcost+=3;
                magepowercount++;
            }
            if((4 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            if((8 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }

            if((16 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            if((1024 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }

            if((32 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            if((2048 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            if((128  & spellmagepowerlist)>0)
            {
                hitpointcost+=+5;
                magepowercount++;
            }
            if((256 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            if((64 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            if((512 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            if((4096 & spellmagepowerlist)>0)
            {
                hitpointcost+=5;
                magepowercount++;
            }
            this.magepowercount=magepowercount;
            return hitpointcost;
        }

        /**
         * Reports whether any power in the mask is already marked as used. Each bit maps to one
         * index of magepowerused (1 to 0, 2 to 1, 32 to 5 ... 4096 to 12), except bits 4, 8 and
         * 16, which share indices 2-4: using any one of those three blocks all of them. A null
         * list means nothing is used yet. Otherwise the list needs at least 13 entries.
         */
        private boolean MagePowerUsedConflict(int spellmagepowerlist)
        {
            boolean magepowerconflict=false;
            if(magepowerused==null)
                return(false);
            if((1 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(0)>0)
                    magepowerconflict=true;
            }

            if((2 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(1)>0)
                    magepowerconflict=true;
            }
            if((4 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(2)>0)
                    magepowerconflict=true;
                if(magepowerused.get(3)>0)
                    magepowerconflict=true;
                if(magepowerused.get(4)>0)
                    magepowerconflict=true;
            }
            if((8 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(2)>0)
                    magepowerconflict=true;
                if(magepowerused.get(3)>0)
                    magepowerconflict=true;
                if(magepowerused.get(4)>0)
                    magepowerconflict=true;
            }
            if((16 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(2)>0)
                    magepowerconflict=true;
                if(magepowerused.get(3)>0)
                    magepowerconflict=true;
                if(magepowerused.get(4)>0)
                    magepowerconflict=true;
            }
            if((1024 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(10)>0)
                    magepowerconflict=true;
            }

            if((32 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(5)>0)
                    magepowerconflict=true;
            }
            if((2048 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(11)>0)
                    magepowerconflict=true;
            }

            if((128  & spellmagepowerlist)>0)
            {
                if(magepowerused.get(7)>0)
                    magepowerconflict=true;
            }
            if((256 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(8)>0)
                    magepowerconflict=true;
            }
            if((64 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(6)>0)
                    magepowerconflict=true;
            }
            if((512 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(9)>0)
                    magepowerconflict=true;
            }
            if((4096 & spellmagepowerlist)>0)
            {
                if(magepowerused.get(12)>0)
                    magepowerconflict=true;
            }

            return(magepowerconflict);
        }
    }

}
