package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements Button.OnClickListener, AdapterView.OnItemSelectedListener{


    //static variables intended to retain their value when this fragment is deleted - or at least easily reset
    private static TDCharacterBuild localCharacter;
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;

    private static CharacterListAdapter mCharacterAdapter;

    /**
     * -1 means no saved position and no selected row.
     */
    private static int mCharacterListPosition = -1;
    private static int mCharacterListItemSelected = -1;
    private static ListView localCharacterListView;

    private static int bardsongACbonus=0;
    private static int bardsongRetribbonus=0;
    private static int bardlevel=0;
    private static int instrumentnumber=0;
    private static int tempbardlevel=0;
    private static int tempinstrumentnumber=0;
    private static String bardsongdescription;

    private static boolean eventenabled = false;
    private static boolean practiceenabled = false;
    private static boolean rotd_IsActive = false;
    private static int adventurepath = 0;
    private static boolean necklacesongbirdactive = false;

    /**
     * Shows the character list and tracks one selected row in mCharacterListItemSelected.
     */
    public static class CharacterListClass extends Fragment implements AdapterView.OnItemClickListener {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View localView = null;
            localView = inflater.inflate(R.layout.characterlist_list, container, false);
            // If any of the three is null, the layout is returned with no adapter attached, and
            // the event, practice and adventure path settings are left as they were.
            if (localCharacter != null && localTokenDB != null && localStatBlock !=null){
                //Here is where we connect with the clickListener and attach the existing
                //database so that it can be shown by our list view
                localCharacterListView = localView.findViewById(R.id.character_list_container);
                if (localCharacterListView != null) {
                    localCharacterListView.setAdapter(mCharacterAdapter);
                    localCharacterListView.setOnItemClickListener(this);
                    //restores the saved list position at the top of the view
                    if (mCharacterListPosition >= 0) {
                        localCharacterListView.setSelectionFromTop(mCharacterListPosition, 0);
                    }
                }
                //Event, practice and adventure path settings are reset to not selected each time we return here
                eventenabled = false;
                practiceenabled = false;
                rotd_IsActive = false;
                adventurepath = 0;
            }
            return localView;
        }

        public void onItemClick(AdapterView<?> parent, View v, int position, long id){
            // Tapping the selected row again clears the selection, and -1 means nothing is
            // selected.
            if (position == mCharacterListItemSelected) {
                mCharacterListItemSelected = -1;
            } else {
                mCharacterListItemSelected = position;
            }
            // This makes getView run again so the highlight moves to the newly selected row.
            mCharacterAdapter.notifyDataSetChanged();
            localCharacterListView.invalidate();
        }
    }

    /**
     * As a non-static inner class, each adapter keeps a reference to the fragment instance that
     * created it, even though mCharacterAdapter is static.
     */
    private class CharacterListAdapter extends BaseAdapter {

        private LayoutInflater localinflator = null;
        public CharacterListAdapter(LayoutInflater inflator) {
            super();
            localinflator = inflator;
        }
        @Override
        public int getCount() {
            // The list is empty when no character data is loaded.
            int localcount = 0;
            if (localCharacter != null) {
                localcount = localCharacter.getListCount();
            }
            return localcount;
        }
        @Override
        public String getItem(int position) {
            String resultstring = "";
            TDCharacterBuild characterinfo = localCharacter;
            // Each row reads two spaces, the name, " - ", then the class. localCharacter must be
            // set here, which holds for positions below getCount().
            resultstring = "  "+characterinfo.getName(position)+" - "+characterinfo.getClass(position);
            return resultstring;
        }
        @Override
        public long getItemId(int position) {
            // The character ID is shifted by 1000, so ID 5 gives item ID 1005.
            return (localCharacter.getCharacterID(position)+1000);
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewchanged = convertView;

            // A new row is inflated only when there is no recycled view to reuse.
            if (viewchanged == null) {
                viewchanged = localinflator.inflate(R.layout.character_list_entry, parent, false);
            }
            // Recycled rows keep their old background, so both branches must set it or a stale
            // highlight would show. The selected row is half-transparent black.
            if (position == mCharacterListItemSelected) {
                viewchanged.setBackgroundColor(Color.argb(128, 0, 0, 0));
            } else {
                viewchanged.setBackgroundColor(Color.WHITE);
            }
            TextView listtextview = (TextView) viewchanged.findViewById(R.id.character_name);

            listtextview.setText(getItem(position));
            return viewchanged;
        }
    }


    /**
     * Collects the bard level (0, 4 or 5), the instrument and the necklace switch, and shows the
     * resulting bonus text after every change.
     */
    public static class CollectBardSongInfoClass extends Fragment implements Button.OnClickListener {
        //code to display and collect bardsong info from the player

        //Setting default values locally here
        String localbardresult = bardsongdescription;
        Switch necklacesongbirdswitch;
        Button nobardsongbutton;
        Button bardlevel4;
        Button bardlevel5;
        TextView localbardsongresult;
        /**
         * onCreateView fills this with the instrument buttons, and a button's list position is the
         * instrument number used in onClick and configurebardresult.
         */
        ArrayList<Button> instruments = new ArrayList<Button>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View localView = null;
            localView = inflater.inflate(R.layout.bardsong_collect_layout, container, false);

            localbardsongresult  = (TextView) localView.findViewById(R.id.rotd_bardsong_resulttext);

            nobardsongbutton = (Button) localView.findViewById(R.id.rotd_bardsong_nobardbutton);
            bardlevel4 = (Button) localView.findViewById(R.id.rotd_bardsong_level4bardbutton);
            bardlevel5 = (Button) localView.findViewById(R.id.rotd_bardsong_level5bardbutton);
            necklacesongbirdswitch = (Switch) localView.findViewById(R.id.rotd_bardsong_necklacesongbird_switch);

            // This is set before the listener is attached below, so restoring the saved state does
            // not fire onCheckedChanged.
            if (necklacesongbirdactive) {
                necklacesongbirdswitch.setChecked(true);
            } else {
                necklacesongbirdswitch.setChecked(false);
            }
            // Unlike level and instrument, the necklace flag goes straight to the static with no
            // temp copy.
            necklacesongbirdswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        necklacesongbirdactive = true;
                    } else {
                        necklacesongbirdactive = false;
                    }
                }
            });

            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument0button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument1button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument2button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument3button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument4button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument5button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument6button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument7button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument8button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument9button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument10button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument11button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument12button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument13button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument14button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument15button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument16button));
            // List order is the index used everywhere else. instrument21button sits at index 17,
            // so instrument17button through instrument20button land at indexes 18 to 21. onClick
            // and the switch in configurebardresult use these indexes, not the numbers in the view
            // IDs, so reordering these lines changes which bonus each button gives.
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument21button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument17button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument18button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument19button));
            instruments.add((Button) localView.findViewById(R.id.rotd_bardsong_instrument20button));

            // Edits are made on these temp copies. This class never writes bardlevel or
            // instrumentnumber.
            tempbardlevel = bardlevel;
            tempinstrumentnumber = instrumentnumber;

            // Exactly one level button is disabled at a time, and it marks the current choice. Any
            // stored level other than 0 or 5 shows as level 4.
            if (tempbardlevel == 0) {
                nobardsongbutton.setEnabled(false);
            } else if (tempbardlevel == 5) {
                bardlevel5.setEnabled(false);
            } else {
                bardlevel4.setEnabled(false);
            }

            // An out-of-range stored index leaves every instrument enabled instead of throwing.
            // Otherwise the disabled instrument marks the current choice.
            if ((tempinstrumentnumber >= 0) && (tempinstrumentnumber < instruments.size())) {
                instruments.get(tempinstrumentnumber).setEnabled(false);
            }

            nobardsongbutton.setOnClickListener(this);
            bardlevel4.setOnClickListener(this);
            bardlevel5.setOnClickListener(this);

            for (int i = 0; i < instruments.size(); i++) {
                instruments.get(i).setOnClickListener(this);
            }

            configurebardresult();
            return localView;
        }
            private void configurebardresult() {
                int localAC = 0;
                int localRetrib = 0;
                int localToHit=0;
                int localDamage=0;

                if (tempbardlevel == 0){
                    localbardresult = "Bardsong: None";
                }else {
                    int localToHit_levelbonus;
                    int localDamage_levelbonus;

                    // Any nonzero level other than 5 gets the level 4 bonus.
                    if (tempbardlevel == 5) {
                        localToHit_levelbonus = 2;
                        localDamage_levelbonus = 2;
                    } else {
                        localToHit_levelbonus = 1;
                        localDamage_levelbonus = 1;
                    }

                    // Cases are list indexes, not button ID numbers. Index 20 is
                    // instrument19button, 19 is instrument18button, and 18 and 21 are
                    // instrument17button and instrument20button. Index 17, which is
                    // instrument21button, falls to the default.
                    switch (tempinstrumentnumber) {
                        case 1:
                        case 9:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case 11:
                            localToHit = localToHit_levelbonus + 1;
                            localDamage = localDamage_levelbonus;
                            break;
                        case 13:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case 15:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 1;
                            break;
                        case 4:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case 5:
                        case 6:
                            localToHit = localToHit_levelbonus + 1;
                            localDamage = localDamage_levelbonus + 1;
                            break;
                        case 18:
                        case 21:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case 19:
                            localToHit = localToHit_levelbonus + 2;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        // Index 20 gives no ToHit or Damage, only AC and Retrib at +2 each,
                        // whatever the bard level. The text built below is replaced for this
                        // index.
                        case 20:
                            localAC = 2;
                            localRetrib = 2;
                            break;
                        default:
                            localToHit=localToHit_levelbonus;
                            localDamage=localDamage_levelbonus;
                            break;
                    }
                    // For example, level 5 with index 19 gives ToHit 2+2=4 and Damage 2+2=4, and
                    // level 4 with a default index gives ToHit +1 and Damage +1.
                    localbardresult = String.format("Bardsong- ToHit: +%d  Damage: +%d",localToHit, localDamage);

                    if (tempinstrumentnumber==20){
                        // These statics change on every recompute, not through temp copies like
                        // the level and instrument.
                        bardsongACbonus = localAC;
                        bardsongRetribbonus = localRetrib;
                        localbardresult = String.format("Bardsong- AC: +%d  Retrib: +%d", bardsongACbonus, bardsongRetribbonus);
                    } else{
                        //This else is critical, otherwise if you never select this option, these never get reset
                        bardsongACbonus = 0;
                        bardsongRetribbonus = 0;
                    }
                }
                localbardsongresult.setText(localbardresult);

            }

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.rotd_bardsong_level4bardbutton) {
                    // Whichever level button was disabled is re-enabled, then this one is
                    // disabled. While level 4 is current this button is already disabled, so it
                    // cannot be chosen twice.
                    if (tempbardlevel == 0) {
                        nobardsongbutton.setEnabled(true);
                    } else if (tempbardlevel == 5) {
                        bardlevel5.setEnabled(true);
                    }
                    tempbardlevel = 4;
                    bardlevel4.setEnabled(false);
                    configurebardresult();
                }else if (view.getId() == R.id.rotd_bardsong_level5bardbutton){
                    if (tempbardlevel == 4) {
                        bardlevel4.setEnabled(true);
                    } else if (tempbardlevel == 0) {
                        nobardsongbutton.setEnabled(true);
                    }
                    tempbardlevel = 5;
                    bardlevel5.setEnabled(false);
                    configurebardresult();
                }else if (view.getId() == R.id.rotd_bardsong_nobardbutton){
                    if (tempbardlevel == 4) {
                        bardlevel4.setEnabled(true);
                    } else if (tempbardlevel == 5) {
                        bardlevel5.setEnabled(true);
                    }
                    tempbardlevel = 0;
                    nobardsongbutton.setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument11button){
                    // The previous choice is re-enabled before the new one is disabled, so exactly
                    // one instrument button stays disabled. This relies on tempinstrumentnumber
                    // already being a valid index into instruments.
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=11;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument1button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=1;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument5button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=5;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument13button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=13;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument15button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=15;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument17button){
                    // The value is the list position, not the ID number: instrument17button is
                    // stored at index 18 in the list built in onCreateView. The same shift applies
                    // to the 18, 19, 20 and 21 buttons below.
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=18;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument19button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=20;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument6button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=6;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument14button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=14;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument4button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=4;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument12button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=12;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument16button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=16;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument18button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=19;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument20button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=21;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument21button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=17;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument7button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=7;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument8button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=8;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument9button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=9;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument10button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=10;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument2button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=2;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument3button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=3;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument0button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=0;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }
            }

    }

}
