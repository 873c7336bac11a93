package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.transition.Scene;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    // Views
    private static Button   DoneButton, AddButton, EditButton, CloneButton;
    // Scenes
    private Scene mAddCharacterScene, mCharacterListScene;
    private View activeView;
    private static ViewGroup mSceneRoot;
    private static int active_screen;
    //services and data database objects
    static private TDTokenDB localTokenDB;
    static private TDCharacterBuild localCharacter;
    static private PartyCardBlock localPartyCard;
    static private TDStatBlock localStatBlock;
    static public ArrayList<String> classlist = new ArrayList<String>();
    /**
     * This is the index of the character in localCharacter whose build is shown. It defaults to
     * the first entry.
     */
    static private int mCharacterSelectedForBuild = 0;
    static private boolean lastcharacterimport = false;
    static private int lastcharacterimportselected = -1;
    //message handlers
    public static IncomingHandler mHandlerClass;
    //adaptors
    private static TokenListAdapter mTokenListAdapter;
    private static CharacterListAdapter mCharacterAdapter;
    private static SlotListAdapter mTokenSelectAdapter;
    private static ArrayAdapter<String> adapter;
    private static TDRandomizerClass LocalRandomGenerator;
    static private boolean characterflankingactive =false;

    /**
     * This holds the last effect applied by a roll. It starts as "None" and is set by
     * GrunD20diceroll when a flank is used.
     */
    private static String servereffect1 = "None";
    private static boolean mQImportPending = false;



    /**
     * Matching is exact and case-sensitive. Any name not listed returns false, and a null token
     * throws NullPointerException.
     */
    private static boolean SacrificeSpellAvailable(String incomingtoken)
    {

        if(incomingtoken.equals("Fire Dart"))
        {
            return true;
        }
        if(incomingtoken.equals("Frost Dart"))
        {
            return true;
        }
        if(incomingtoken.equals("Burning Hands"))
        {
            return true;
        }
        if(incomingtoken.equals("Magic Missile"))
        {
            return true;
        }
        if(incomingtoken.equals("Acid Ray"))
        {
            return true;
        }
        if(incomingtoken.equals("Ray of Shock"))
        {
            return true;
        }
        if(incomingtoken.equals("Scorching Ray"))
        {
            return true;
        }
        if(incomingtoken.equals("Lightning Storm"))
        {
            return true;
        }
        if(incomingtoken.equals("Acid Splash"))
        {
            return true;
        }
        if(incomingtoken.equals("Shocking Grasp"))
        {
            return true;
        }
        if(incomingtoken.equals("Fireball"))
        {
            return true;
        }
        if(incomingtoken.equals("Elevate Damage"))
        {
            return true;
        }
        if(incomingtoken.equals("Stone Storm"))
        {
            return true;
        }
        if(incomingtoken.equals("Prismatic Spray"))
        {
            return true;
        }
        if(incomingtoken.equals("Glow Orb"))
        {
            return true;
        }
        if(incomingtoken.equals("Chromatic Orb"))
        {
            return true;
        }
        if(incomingtoken.equals("Sonic Dart"))
        {
            return true;
        }
        if(incomingtoken.equals("Soothe Wounds"))
        {
            return true;
        }
        if(incomingtoken.equals("Soundburst"))
        {
            return true;
        }
        if(incomingtoken.equals("Cure Minor Wounds"))
        {
            return true;
        }
        if(incomingtoken.equals("Cure Light Wounds"))
        {
            return true;
        }
        if(incomingtoken.equals("Spiritual Hammer"))
        {
            return true;
        }
        if(incomingtoken.equals("Spiritual Maul"))
        {
            return true;
        }
        if(incomingtoken.equals("Sunburst"))
        {
            return true;
        }
        if(incomingtoken.equals("Freezing Orb"))
        {
            return true;
        }
        if(incomingtoken.equals("Firebolt"))
        {
            return true;
        }

        return false;
    }


    /**
     * The setters write static fields, so the value is shared by every instance of this fragment
     * and takes precedence over the defaults built in onCreateView and onStart.
     */
    public void SetTokenDatabase(TDTokenDB incomingdatabase)
    {
        localTokenDB = incomingdatabase;
    }
    public void SetCharacterDatabase(TDCharacterBuild incomingdatabase)
    {
        localCharacter = incomingdatabase;
    }
    public void SetStatDatabase(TDStatBlock incomingdatabase)
    {
        localStatBlock = incomingdatabase;
    }
    public void SetPartyCardDatabase(PartyCardBlock incomingdatabase) {
        localPartyCard = incomingdatabase;
    }

    // Rolls a d20; while flanking is active, takes the best of three rolls and consumes the flank
    private int GrunD20diceroll()
    {
        int randomresult;

        randomresult = LocalRandomGenerator.randomnumber(20);

        if(characterflankingactive)
        {
            int secondrandomresult;
            int thirdrandomresult;

            secondrandomresult = LocalRandomGenerator.randomnumber(20);
            thirdrandomresult = LocalRandomGenerator.randomnumber(20);

            randomresult = Math.max(Math.max(randomresult,secondrandomresult),thirdrandomresult);
            // The flank is used up by the first roll after it is set, so only that one roll gets
            // the best of three. servereffect1 keeps "flank buff" so the flank can be reported
            // after it is gone.
            characterflankingactive = false;
            servereffect1 = "flank buff";
        }

        return randomresult;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_container, container, false);
        // Initialize the views
        DoneButton = (Button) rootView.findViewById(R.id.back_button);
        AddButton = (Button) rootView.findViewById(R.id.add_button);
        EditButton = (Button) rootView.findViewById(R.id.edit_button);
        CloneButton = (Button) rootView.findViewById(R.id.clone_button);
        // Set a click listener on the button
        DoneButton.setOnClickListener(this);
        AddButton.setOnClickListener(this);
        EditButton.setOnClickListener(this);
        CloneButton.setOnClickListener(this);
        active_screen = 0;
        mSceneRoot = (ViewGroup) rootView.findViewById(R.id.transition_frame);




        // These references are static, so they survive the fragment being recreated. Only the null
        // ones are rebuilt, and the character and token data are built before the stat block,
        // which is computed from both.
        if((localCharacter == null)|| (localTokenDB == null)||(localStatBlock == null))
        {
                if(localTokenDB == null)
                {
                    AssetManager locastassetmanager = getActivity().getAssets();
                    localTokenDB = new TDTokenDB();
                    localTokenDB.LoadTokenDB(locastassetmanager);
                }
                if(localCharacter == null)
                {
                    localCharacter = new TDCharacterBuild();
                    localCharacter.setSQLvalues(getActivity().getBaseContext());
                }
                if(localStatBlock ==null)
                {
                    localStatBlock = new TDStatBlock();
                    localStatBlock.processtokenbuild(localCharacter,localTokenDB,0);
                }
                if (localPartyCard == null)
                    localPartyCard = new PartyCardBlock();



        }

        mCharacterListScene = Scene.getSceneForLayout(mSceneRoot,
                R.layout.characterlist, getActivity());
        mAddCharacterScene = Scene.getSceneForLayout(mSceneRoot,
                R.layout.fragment_add_character, getActivity());

        // Create custom adapters
        mTokenListAdapter = new TokenListAdapter(inflater,
                R.layout.token_list_layout);
        mCharacterAdapter = new CharacterListAdapter(inflater);
        mTokenSelectAdapter = new SlotListAdapter(inflater,R.layout.token_selection_layout);

        // classlist is static and outlives the view, so it is filled only while it is short. This
        // stops each onCreateView from adding the twelve names again.
        if(classlist.size()<5){
        classlist.add("Barbarian");
        classlist.add("Bard");
        classlist.add("Cleric");
        classlist.add("Druid");
        classlist.add("Dwarf Fighter");
        classlist.add("Elf Wizard");
        classlist.add("Fighter");
        classlist.add("Monk");
        classlist.add("Paladin");
        classlist.add("Ranger");
        classlist.add("Rogue");
        classlist.add("Wizard");
        }

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, classlist);

        // A new handler replaces the static one on every onCreateView and is bound to the current
        // activity.
        mHandlerClass = new IncomingHandler();
        mHandlerClass.init(getActivity());
        active_screen = 0;

        activeView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        active_screen = 0;
        //clear and build buttons for scene
        AddButton.setText("+");
        DoneButton.setText("-");
        EditButton.setText("Edit");
        CloneButton.setText("Clone");
        // The list screen shows all four buttons. Other screens relabel them or hide some of them.
        CloneButton.setVisibility(View.VISIBLE);
        AddButton.setVisibility(View.VISIBLE);
        DoneButton.setVisibility(View.VISIBLE);
        EditButton.setVisibility(View.VISIBLE);

        // Begin a transaction to swap the fragments
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The list fragment is placed in the transition frame through the activity's fragment
        // manager, replacing whatever screen was there.
        fragmentManager
                .beginTransaction()
                .replace(mSceneRoot.getId(),new CharacterListClass())
                .commit();

    }

    @Override
    public void onStart() {



        super.onStart();
        boolean localerrorflag = false;
        if(localTokenDB == null)
        {
            localerrorflag = true;
            AssetManager locastassetmanager = getActivity().getAssets();
            localTokenDB = new TDTokenDB();
            localTokenDB.LoadTokenDB(locastassetmanager);
        }
        if(localCharacter == null)
        {
            localerrorflag = true;
            localCharacter = new TDCharacterBuild();
            localCharacter.setSQLvalues(getActivity().getBaseContext());
        }
        if(localStatBlock ==null)
        {
            localerrorflag = true;
            localStatBlock = new TDStatBlock();
            // The stat block is computed for index 0 only if at least one character exists.
            if(localCharacter.getListCount()>0)
                localStatBlock.processtokenbuild(localCharacter,localTokenDB,0);
        }
        if (localPartyCard == null) {
            localerrorflag = true;
            localPartyCard = new PartyCardBlock();
        }
        // Reset to the character list only when some shared object had to be rebuilt here (its
        // static reference was null) and no import is waiting. A pending import skips this reset
        // once, because the flag is cleared below in every case.
        if(!mQImportPending&& localerrorflag){

            active_screen = 0;
            //clear and build buttons for scene
            AddButton.setText("+");
            DoneButton.setText("-");
            EditButton.setText("Edit");
            CloneButton.setText("Clone");
            CloneButton.setVisibility(View.VISIBLE);
            AddButton.setVisibility(View.VISIBLE);
            DoneButton.setVisibility(View.VISIBLE);
            EditButton.setVisibility(View.VISIBLE);

            //refresh character list
            // Begin a transaction to swap the fragments
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(mSceneRoot.getId(), new CharacterListClass())
                    .commit();
        }
        // The pending-import flag is consumed by a single onStart, whether or not the reset above
        // ran.
        mQImportPending = false;

    }

    public void DoBackButton()
    {
        // active_screen values used here: 0 is the character list, 2 is the stat block, and 3 to 6
        // are screens opened from the stat block. 1, 2 and 7 return to the list. Unknown values do
        // nothing.
        switch(active_screen)
        {
            // Back on the list moves the whole task to the background instead of finishing the
            // activity, so the static state is kept.
            case 0:     //exit program when using back button
                getActivity().moveTaskToBack(true);

                break;
            case 6:     //go to statblock from spell selection screen
            case 3:     //go to statblock from spell selected screen
            case 5:     //go to statblock list from status screen
            case 4:     //go from status screen to statblock
                //return to statblock from status screen or spell select screen or from spell choose
                active_screen = 2;
                AddButton.setText("Calc");
                DoneButton.setText("Done");
                EditButton.setText("Seqen");
                CloneButton.setText("Email");
                CloneButton.setVisibility(View.VISIBLE);
                AddButton.setVisibility(View.VISIBLE);
                DoneButton.setVisibility(View.VISIBLE);
                //if the character build is a wizard then the sequence tab should be visible
                String testCasetext = localCharacter.getClass(mCharacterSelectedForBuild);
                if (testCasetext.contains("Wizard")) {
                    EditButton.setVisibility(View.VISIBLE);
                } else {
                    EditButton.setVisibility(View.INVISIBLE);
                }

                FragmentManager Slotfragmentmanager = getActivity().getSupportFragmentManager();


                Slotfragmentmanager.beginTransaction()
                        .replace(mSceneRoot.getId(),new TokenListClass())
                        .commit();


                break;
            case 1: //go to character token selection list when adding character
            case 2:     //go to character token selection list from statblock (and clear token build from statblock)
            case 7: //cancel back to character list

                active_screen = 0;
                //clear and build buttons for scene
                AddButton.setText("+");
                DoneButton.setText("-");
                EditButton.setText("Edit");
                CloneButton.setText("Clone");
                CloneButton.setVisibility(View.VISIBLE);
                AddButton.setVisibility(View.VISIBLE);
                DoneButton.setVisibility(View.VISIBLE);
                EditButton.setVisibility(View.VISIBLE);
                // Leaving for the list drops any import selection. -1 means no character is
                // selected.
                lastcharacterimport = false;
                lastcharacterimportselected = -1;

                //refresh character list
                // Begin a transaction to swap the fragments
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .replace(mSceneRoot.getId(), new CharacterListClass())
                        .commit();

                break;
            default:
                break;
        }


    }




}
