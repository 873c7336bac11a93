package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

/**
 * Holds the fragment that lets the user set boost values and the fragment that adds or
 * pregenerates characters, along with the shared static state they use.
 */
public class BasicTransitionFragment extends Fragment implements
        View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;
    public static ArrayList<String> boosttohitlist = new ArrayList<>();
    public static ArrayList<String> boostdamagelist = new ArrayList<>();
    public static ArrayList<String> boostdamagetypelist = new ArrayList<>();
    private static ArrayAdapter<String> adapter;
    private static String viewCharacterName = "None";
    private static int mCharacterListItemSelected = -1;
    private static int mCharacterSelectedForBuild = 0;
    private static TDCharacterBuild localCharacter = null;
    private static ViewGroup mSceneRoot;

    //These support Character view
    private static int active_screen = 0;
    private static TextView importresultview;
    private static Button AddButton;
    private static Button CloneButton;
    private static Button DoneButton;
    private static Button EditButton;
    private static EditText characternameentry;
    private static Spinner characterclassspinner;

    // These are for history of imports/pregens
    private static boolean lastcharacterimport = false;
    private static int lastcharacterimportselected = -1;

    //These are for the boost spinners
    private static ArrayAdapter<String> boosttohitadapter;
    private static ArrayAdapter<String> boostdamageadapter;
    private static ArrayAdapter<String> boostdamagetypeadapter;

    //These are for the boost value
    private static int boosttohitvalue = 0;
    private static int boostdamagevalue = 0;
    private static int boostdamagetypevalue = 0;
    private static int boostdurationvalue = 0; //0: 1 Room, 1: 1 Action

    public static class BoostProcessClass extends Fragment implements
            View.OnClickListener {

        Spinner boosttohitspinner;
        Spinner boostdamagespinner;
        Spinner boostdamagetypespinner;

        Button boostresetvaluebutton;
        Button boostchangedurationbutton;
        TextView boostdurationtextview;

        /**
         * The lists are static and shared by every instance, so they are filled only on first
         * construction. Once filled they hold 19 entries, and the size check stops a recreated
         * fragment from appending a second copy. The damage type list is filled inside the same
         * check, so it is also built only once.
         */
        public BoostProcessClass(){
            if (boosttohitlist.size() < 10) {
                // Runs from -9 to 9 inclusive, giving 19 entries. The entry at position 9 is "0",
                // which is why position and value differ by 9 throughout.
                for (int i = -9; i < 10; i = i + 1) {
                    boosttohitlist.add(String.format("%d", i));
                    boostdamagelist.add(String.format("%d", i));
                }

                // The order here defines boostdamagetypevalue, which is the position in this list.
                // Physical is 0 and Darkrift is 7.
                boostdamagetypelist.add("Physical");
                boostdamagetypelist.add("Cold");
                boostdamagetypelist.add("Fire");
                boostdamagetypelist.add("Shock");
                boostdamagetypelist.add("Sonic");
                boostdamagetypelist.add("Poison");
                boostdamagetypelist.add("Sacred");
                boostdamagetypelist.add("Darkrift");

            }
        }

        @Override
        public void onClick(View v) {
            // Clicks from both buttons wired in onCreateView arrive here, told apart by view id.
            switch(v.getId()) {
                case R.id.rotd_boostreset_button:
                    boosttohitvalue=0;
                    boostdamagevalue=0;
                    boostdamagetypevalue=0;
                    // Value 0 maps to position 9, the "0" entry. Any value is shown at position 9
                    // + value, so -9 is position 0 and 9 is position 18.
                    boosttohitspinner.setSelection(9+boosttohitvalue);
                    boostdamagespinner.setSelection(9+boostdamagevalue);
                    boostdamagetypespinner.setSelection(boostdamagetypevalue);
                    break;
                case R.id.rotd_boostdurationchange_button:
                    // Flips between 0 and 1. This holds only while the value is never set to
                    // anything other than 0 or 1.
                    boostdurationvalue = 1 - boostdurationvalue;
                    if ( boostdurationvalue == 0 ){
                        boostdurationtextview.setText("Duration: 1 Room");
                    } else {
                        boostdurationtextview.setText("Duration: 1 Action");
                    }
                    break;

                default:
                    break;
            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // The boost values are static, so they outlive this view. Everything below restores
            // the controls from them instead of from saved instance state.
            final View view = inflater.inflate(R.layout.rotd_boost_set_layout, container, false);

            boostdurationtextview = (TextView) view.findViewById(R.id.rotd_boostduration_text);
            boostchangedurationbutton = (Button) view.findViewById(R.id.rotd_boostdurationchange_button);
            boostresetvaluebutton = (Button) view.findViewById(R.id.rotd_boostreset_button);

            boostchangedurationbutton.setOnClickListener(this);
            boostresetvaluebutton.setOnClickListener(this);

            // Shows the current duration when the screen is rebuilt, so the text matches a toggle
            // made on an earlier visit.
            if ( boostdurationvalue == 0 ){
                boostdurationtextview.setText("Duration: 1 Room");
            } else {
                boostdurationtextview.setText("Duration: 1 Action");
            }


            boosttohitadapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner, boosttohitlist);
            boostdamageadapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner, boosttohitlist);
            boostdamagetypeadapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner, boostdamagetypelist);

            boosttohitspinner = (Spinner) view.findViewById(R.id.rotd_boost_tohit_spinner);
            boostdamagespinner = (Spinner) view.findViewById(R.id.rotd_boost_damage_spinner);
            boostdamagetypespinner = (Spinner) view.findViewById(R.id.rotd_boost_damagetype_spinner);

            boosttohitspinner.setAdapter(boosttohitadapter);
            boostdamagespinner.setAdapter(boostdamageadapter);
            boostdamagetypespinner.setAdapter(boostdamagetypeadapter);

            // The stored values are applied before the listeners are attached. The spinner reports
            // a selection once it is laid out, so the listener then writes back the stored value
            // instead of the value for position 0, which is -9.
            boosttohitspinner.setSelection(9+boosttohitvalue);
            boostdamagespinner.setSelection(9+boostdamagevalue);
            boostdamagetypespinner.setSelection(boostdamagetypevalue);

            boosttohitspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Inverse of the 9 + value mapping. For example, position 12 stores 3 and
                    // position 0 stores -9.
                    boosttohitvalue = position - 9;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // do nothing
                }

            });
            boostdamagespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    boostdamagevalue = position - 9;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // do nothing
                }

            });
            boostdamagetypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The damage type has no offset; the position is the value.
                    boostdamagetypevalue = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // do nothing
                }

            });

            boosttohitspinner.setSelection(9+boosttohitvalue);
            boostdamagespinner.setSelection(9+boostdamagevalue);
            boostdamagetypespinner.setSelection(boostdamagetypevalue);

            boosttohitspinner.setSelection(9+boosttohitvalue);
            boostdamagespinner.setSelection(9+boostdamagevalue);
            boostdamagetypespinner.setSelection(boostdamagetypevalue);

            return view;
        }
    }

    public static class AddCharacterClass extends Fragment {

        Button pregeneratecharacterbutton;
        String localclass = "Barbarian";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_add_character, container, false);

            // The views are wired only when the build, token database and stat block are all set.
            // Otherwise the layout is returned with no listeners and no name or class shown.
            if (localCharacter != null && localTokenDB != null && localStatBlock != null) {

                characternameentry = (EditText) view.findViewById(R.id.addcharactername);
                importresultview = (TextView) view.findViewById(R.id.importresulttext);
                pregeneratecharacterbutton = (Button) view.findViewById(R.id.pregeneratebutton);

                characterclassspinner = (Spinner) view.findViewById(R.id.char_class_spinner);

                // A negative index means no character is selected, so the entry shows "None" and
                // the spinner keeps its first item.
                if (mCharacterListItemSelected < 0) {
                    viewCharacterName = "None";
                    characternameentry.setText(viewCharacterName, TextView.BufferType.EDITABLE);
                    characterclassspinner.setAdapter(adapter);
                } else {
                    viewCharacterName = localCharacter.getName(mCharacterSelectedForBuild);
                    characternameentry.setText(viewCharacterName, TextView.BufferType.EDITABLE);

                    //Setup spinner item for class given
                    int classID = localCharacter.getClassID(mCharacterSelectedForBuild);
                    characterclassspinner.setAdapter(adapter);
                    // The selection is applied only for a class id from 0 to 9. Any other id
                    // leaves the spinner on its first item instead of passing a bad position.
                    if( classID >= 0 && classID < 10 ) {
                        characterclassspinner.setSelection(classID);
                    }
                }

                characterclassspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Keeps the button label in step with the spinner. Picking Barbarian gives
                        // "Pregenerate Barbarian".
                        String selectedclass = characterclassspinner.getSelectedItem().toString();
                        String buttonname = "Pregenerate " + selectedclass;
                        pregeneratecharacterbutton.setText(buttonname);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });

                pregeneratecharacterbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String selectedclass = characterclassspinner.getSelectedItem().toString();
                        localCharacter.pregenerateCharacter(selectedclass);
                        // Puts the shared toolbar buttons back into their list-screen labels and
                        // visibility before returning to the list.
                        active_screen = 0;
                        AddButton.setText("+");
                        DoneButton.setText("-");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");
                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        // Clears the import history, so the list screen does not treat the new
                        // character as the result of an import.
                        lastcharacterimport = false;
                        lastcharacterimportselected = -1;
                        // Swaps the list fragment into the container that holds this one, using
                        // the static scene root's id.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(mSceneRoot.getId(),
                                        new CharacterListClass()).commit();
                    }
                });
            }

            return view;
        }
    }

}
