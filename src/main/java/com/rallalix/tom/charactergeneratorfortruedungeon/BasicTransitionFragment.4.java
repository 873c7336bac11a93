package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;

import java.io.File;
import java.util.ArrayList;

// This Class is used two ways.  The first is statically for general
// access to all functionality.  The second is as the "Main Fragment".
// Processing is controlled by the "active_screen" variable.

public class BasicTransitionFragment extends Fragment
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    // Writeable permission request values
    public final String[] EXTERNAL_PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // Main screen state variable
    // 0 - Character Selection Screen
    // 3 - Token Selection from Slot List Screen
    // 7 - Import File Option
    private static int active_screen;

    // Main object storage
    private static TDCharacterBuild localCharacter;
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;

    // Currently active Scene Root
    private static ViewGroup mSceneRoot;

    // List of DocumentFiles for import file list
    private static ArrayList<DocumentFile> mImportFileList;

    // Token List String Array for Slots
    private static ArrayList<String> mSlotTokenList;

    // ArrayAdapter for files
    private static ArrayAdapter<String> fileadapter;

    // Tokens loaded for the slot being built
    private static ArrayList<String> mTokenBuildList;

    // Class list for the class spinner
    public static ArrayList<String> classlist = new ArrayList<>();

    // Character List View
    private static ListView localCharacterListView;
    private static ListView localTokenListView;

    // Token List Adapter
    private static TokenListAdapter mTokenListAdapter;
    private static SlotListAdapter mTokenSelectAdapter;

    // Character list location and selection markers
    private static int mCharacterListItemSelected = -1;
    /**
     * This is the character index used by the slot and token screens. It can be -1 after an import
     * starts with nothing selected.
     */
    private static int mCharacterSelectedForBuild = 0;
    private static int mSlottoBuild = 0;
    /**
     * -1 means no slot list scroll position is saved.
     */
    private static int mSlotViewPosition = -1;
    private static int mSlottop = 0;
    // Character selection for show or build
    private static String viewCharacterClass;

    // Import pending flag
    private static boolean mQImportPending = false;

    // Token selection screen buttons/values
    private static String selectedtokenforslot = "None";
    /**
     * These fields are static, so the rarity and the chosen token carry over when the selection
     * screen is rebuilt.
     */
    private static String mRaritySelect = "Common";
    private static RadioGroup mRarityRadioGroup;
    private static TextView mTokenDescriptionText;
    private static Spinner mTokenSelectSpinner;

    // Primarily for static access by Self.
    private static Button AddButton;
    private static Button CloneButton;
    private static Button EditButton;
    private static Button DoneButton;

    // Fragment for import screen
    public static class ImportCharacterClass extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View importfileview = inflater.inflate(R.layout.importfilefragment, container, false);
            // If any of the three main objects is missing, the view is returned with its widgets
            // left unset.
            if ((localCharacter != null) && (localTokenDB != null) &&
                    (localStatBlock != null)) {
                mImportSelectStatus = (TextView) importfileview.findViewById(R.id.importfilestatus);
                mImportSelectionSpinner = (Spinner) importfileview.findViewById(R.id.importfilelistspinner);
                mImportSelectStatus.setText("None", TextView.BufferType.EDITABLE);
                mImportSelectionSpinner.setAdapter(fileadapter);
            }
            return importfileview;
        }
    }

    // Fragment for selecting a Token from the list
    public static class TokenSelectionClass extends Fragment implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View tokenselectview = inflater.inflate(R.layout.token_selection_layout, container, false);
            // The screen is only wired up once the character, token database and stat block exist.
            if ((localCharacter != null) && (localTokenDB != null) &&
                    (localStatBlock != null)) {
                mTokenDescriptionText = (TextView) tokenselectview.findViewById(R.id.token_description_text);
                mTokenSelectSpinner = (Spinner) tokenselectview.findViewById(R.id.token_selection_spinner);
                mRarityRadioGroup = (RadioGroup) tokenselectview.findViewById(R.id.rarityButtonGroup);
                // The listener is set before check() so that a change of checked button rebuilds
                // mSlotTokenList for the stored rarity. A rarity string not in the switch leaves
                // the group as inflated.
                mRarityRadioGroup.setOnCheckedChangeListener(this);
                switch (mRaritySelect) {
                    case "Common":
                        mRarityRadioGroup.check(R.id.commonButton);
                        break;
                    case "Uncommon":
                        mRarityRadioGroup.check(R.id.uncommonButton);
                        break;
                    case "Rare":
                        mRarityRadioGroup.check(R.id.rareButton);
                        break;
                    case "Ultra":
                        mRarityRadioGroup.check(R.id.ultrarareButton);
                        break;
                    case "Special":
                        mRarityRadioGroup.check(R.id.specialButton);
                        break;
                }
                mTokenDescriptionText.setText("None");
                mTokenSelectSpinner.setAdapter(mTokenSelectAdapter);
                mTokenSelectSpinner.setOnItemSelectedListener(this);
                // "None" is the empty-slot marker. Any other value is looked up so the spinner
                // reopens on it.
                if (!selectedtokenforslot.equals("None")) {
                    int tempposman = findprevioustoken(selectedtokenforslot);
                    mTokenSelectSpinner.setSelection(tempposman);
                    mTokenDescriptionText.setText(localTokenDB.gettokendescbyname(selectedtokenforslot));
                }
            }
            return tokenselectview;
        }

        /**
         * This returns the index of the first match, or 0 when the name is absent. An absent name
         * and a match at index 0 both give 0.
         */
        private int findprevioustoken(String selectedtokenforslot) {
            int location = 0;
            for (int i = 0; i < mSlotTokenList.size(); i++) {
                if (mSlotTokenList.get(i).equals(selectedtokenforslot)) {
                    location = i;
                    break;
                }
            }
            return location;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes mSlotTokenList, so that list must be the one the spinner shows, in
            // the same order.
            selectedtokenforslot = mSlotTokenList.get(position);
            mTokenDescriptionText.setText(localTokenDB.gettokendescbyname(selectedtokenforslot));
            mTokenDescriptionText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.commonButton:
                    mRaritySelect = "Common";
                    // Each rarity change rebuilds the list for the current slot and class. "None"
                    // is appended last, then the spinner's adapter is told to refresh.
                    mSlotTokenList = localTokenDB.tokenlistbyslot(mSlottoBuild,
                            localCharacter.getClassID(mCharacterSelectedForBuild), mTokenBuildList, mRaritySelect);
                    mSlotTokenList.add("None");
                    mTokenSelectAdapter.notifyDataSetChanged();
                    break;
                case R.id.uncommonButton:
                    mRaritySelect = "Uncommon";
                    mSlotTokenList = localTokenDB.tokenlistbyslot(mSlottoBuild,
                            localCharacter.getClassID(mCharacterSelectedForBuild), mTokenBuildList, mRaritySelect);
                    mSlotTokenList.add("None");
                    mTokenSelectAdapter.notifyDataSetChanged();
                    break;
                case R.id.rareButton:
                    mRaritySelect = "Rare";
                    mSlotTokenList = localTokenDB.tokenlistbyslot(mSlottoBuild,
                            localCharacter.getClassID(mCharacterSelectedForBuild), mTokenBuildList, mRaritySelect);
                    mSlotTokenList.add("None");
                    mTokenSelectAdapter.notifyDataSetChanged();
                    break;
                case R.id.specialButton:
                    mRaritySelect = "Special";
                    mSlotTokenList = localTokenDB.tokenlistbyslot(mSlottoBuild,
                            localCharacter.getClassID(mCharacterSelectedForBuild), mTokenBuildList, mRaritySelect);
                    mSlotTokenList.add("None");
                    mTokenSelectAdapter.notifyDataSetChanged();
                    break;
                case R.id.ultrarareButton:
                    mRaritySelect = "Ultra";
                    mSlotTokenList = localTokenDB.tokenlistbyslot(mSlottoBuild,
                            localCharacter.getClassID(mCharacterSelectedForBuild), mTokenBuildList, mRaritySelect);
                    mSlotTokenList.add("None");
                    mTokenSelectAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    // Fragment for Editing a Character Slot List
    public static class TokenListClass extends Fragment implements AdapterView.OnItemClickListener {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View tokenlistview = inflater.inflate(R.layout.token_list_layout, container, false);
            // The list is only attached when all three main objects exist.
            if ((localCharacter != null) && (localTokenDB != null) &&
                    (localStatBlock != null)) {
                localTokenListView = (ListView) tokenlistview.findViewById(R.id.token_list_table);
                localTokenListView.setAdapter(mTokenListAdapter);
                localTokenListView.setOnItemClickListener(this);
                // A negative value means there is no saved scroll position, so the list opens at
                // the top.
                if (mSlotViewPosition >= 0) {
                    localTokenListView.setSelectionFromTop(mSlotViewPosition, mSlottop);
                }
            }
            return tokenlistview;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position is the slot index, because the slot adapter maps row i to slot i.
            mSlottoBuild = position;
            mSlotViewPosition = localCharacterListView.getFirstVisiblePosition();
            // This keeps the clicked row two rows from the top when the slot list is shown again.
            // For rows 0 and 1 the value is negative, and the restore in onCreateView is skipped.
            mSlotViewPosition = position - 2;
            localStatBlock.processtokenbuild(localCharacter, localTokenDB, mCharacterSelectedForBuild);
            final int position2 = (localCharacterListView == null) ? 0 : (localCharacterListView.getTop()
                    - localCharacterListView.getPaddingTop());
            mSlottop = position2;
            // The loaded token list must be set before tokenlistbyslot, which takes it as an
            // argument.
            mTokenBuildList = localCharacter.setloadedtokenlist(position, mCharacterSelectedForBuild);
            mSlotTokenList = localTokenDB.tokenlistbyslot(position, localCharacter.getClassID(mCharacterSelectedForBuild), mTokenBuildList, mRaritySelect);
            // "None" is appended last, so clearing the slot is always an option.
            mSlotTokenList.add("None");
            // The current slot value lets the selection screen preselect it. "None" means the slot
            // is empty.
            selectedtokenforslot = localCharacter.getStandardSlotValue(position, mCharacterSelectedForBuild);
            // Screen 3 is token selection, and only Done stays visible while it is shown.
            active_screen = 3;
            AddButton.setText("Cancel");
            DoneButton.setText("Done");
            EditButton.setText("Edit");
            CloneButton.setText("Clone");
            CloneButton.setVisibility(View.INVISIBLE);
            AddButton.setVisibility(View.INVISIBLE);
            DoneButton.setVisibility(View.VISIBLE);
            EditButton.setVisibility(View.INVISIBLE);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(mSceneRoot.getId(), new TokenSelectionClass())
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only request 41, the directory pick, is handled here. Every result still reaches super
        // at the end.
        if ((requestCode == 41)) {
            if (resultCode == Activity.RESULT_OK) {
                // The result data contains a URI for the directory that the user selected
                if (resultData != null) {
                    Uri uri = resultData.getData();
                    // Only the read and write grant bits are kept, since those are the ones
                    // takePersistableUriPermission accepts. Persisting them keeps access to the
                    // directory after a restart.
                    final int takeFlags = resultData.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    File test = new File(uri.getPath());
                    DocumentFile pickedDir = DocumentFile.fromTreeUri(this.getContext(), uri);
                    // A null or empty listing leaves both lists empty, and the import screen still
                    // opens with an empty spinner.
                    DocumentFile[] encodedDir = pickedDir.listFiles();
                    ArrayList<String> filelist = new ArrayList<>();
                    mImportFileList = new ArrayList<>();
                    if ((encodedDir == null) || (encodedDir.length <= 0)) {
                    } else {
                        for (int i = 0; i < encodedDir.length; i++) {
                            // Both lists are filled in the same order, so spinner position i
                            // matches mImportFileList entry i.
                            mImportFileList.add(encodedDir[i]);
                            filelist.add(encodedDir[i].getName());
                        }
                    }
                    fileadapter = new ArrayAdapter<>(
                            getActivity(), android.R.layout.simple_spinner_item, filelist);
                    active_screen = 7;
                    AddButton.setText("Done");
                    DoneButton.setText("Done");
                    EditButton.setText("Edit");
                    CloneButton.setText("Import File");
                    CloneButton.setVisibility(View.VISIBLE);
                    AddButton.setVisibility(View.VISIBLE);
                    DoneButton.setVisibility(View.INVISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);
                    // This is -1 when no character is selected in the list.
                    mCharacterSelectedForBuild = mCharacterListItemSelected;
                    mQImportPending = true;
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(mSceneRoot.getId(), new ImportCharacterClass())
                            .commit();
                } else {
                    // Default back to character selection
                    active_screen = 0;
                    AddButton.setText("+");
                    DoneButton.setText("-");
                    EditButton.setText("Edit");
                    CloneButton.setText("Clone");
                    CloneButton.setVisibility(View.VISIBLE);
                    AddButton.setVisibility(View.VISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.VISIBLE);
                    mCharacterListItemSelected = -1;
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(mSceneRoot.getId(), new CharacterListClass())
                            .commit();
                }
            } else {
                // Something went wrong, Set to Character Selection replace
                active_screen = 0;
                AddButton.setText("+");
                DoneButton.setText("-");
                EditButton.setText("Edit");
                CloneButton.setText("Clone");
                CloneButton.setVisibility(View.VISIBLE);
                AddButton.setVisibility(View.VISIBLE);
                DoneButton.setVisibility(View.VISIBLE);
                EditButton.setVisibility(View.VISIBLE);
                mCharacterListItemSelected = -1;
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(mSceneRoot.getId(), new CharacterListClass())
                        .commit();
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    // Class Spinner
    // Store the class value selected
    @Override
    public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
        // The index refers to classlist, so the class spinner must be filled from classlist in the
        // same order.
        viewCharacterClass = classlist.get(i);
    }

    // Default Spinner
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // Slot list adapter -- This is what shows what tokens are used in each slot
    private class TokenListAdapter extends BaseAdapter {

        private FrameLayout.LayoutParams lp;
        private LayoutInflater localinflator;
        private int localResourceId;

        public TokenListAdapter(LayoutInflater inflater, int textViewResourceID) {
            localinflator = inflater;
            localResourceId = textViewResourceID;
        }

        /**
         * This caches the two text views on each recycled row so they are not looked up again.
         */
        class ViewHolder {
            TextView mTokenView;
            TextView mSlotView;
        }

        @Override
        public int getCount() {
            // The list always has 101 rows, for slot indices 0 to 100, whatever character is
            // selected.
            return 101;
        }

        @Override
        public String getItem(int i) {
            // Eight leading spaces indent the token name in the row. Position i is used directly
            // as the slot index.
            return "        " + localCharacter.getStandardSlotValue(i, mCharacterSelectedForBuild);
        }

        @Override
        public long getItemId(int i) {
            String itemNameInt = getItem(i);
            // Ids are the token number plus 1000. For example, token number 5 gives id 1005.
            return localTokenDB.findtokennumber(itemNameInt) + 1000;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TokenListAdapter.ViewHolder holder;
            // Rows are recycled, so both branches below must reset the margin and the line count.
            // Otherwise a reused row keeps the layout of a long name it showed before.
            if (view == null) {
                view = localinflator.inflate(R.layout.token_list_entry, viewGroup, false);
                holder = new TokenListAdapter.ViewHolder();
                holder.mTokenView = (TextView) view.findViewById(R.id.token_entry_text);
                holder.mSlotView = (TextView) view.findViewById(R.id.token_slot_text);
                view.setTag(holder);
            } else {
                holder = (TokenListAdapter.ViewHolder) view.getTag();
            }
            // The colour is looked up from the raw slot value, not the padded text from getItem.
            int tokencolor = localTokenDB.getTokenColor(localTokenDB.findtokennumber(
                    localCharacter.getStandardSlotValue(i, mCharacterSelectedForBuild)));
            String currenttoken = getItem(i);
            // Use two lines for long token names
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            lp = (FrameLayout.LayoutParams) holder.mSlotView.getLayoutParams();
            // The length includes the eight spaces added by getItem, so a token name longer than
            // 26 characters gets two lines. For example, a 27-character name gives 35 and wraps.
            if (currenttoken.length() > 34) {
                // The slot label is pushed down below the token text, at 44dp for two lines and
                // 22dp for one. On a screen with density 2.0 that is 88 px and 44 px.
                int pixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        44.0F, metrics));
                lp.setMargins(0, pixels, 0, 0);
                holder.mSlotView.setLayoutParams(lp);
                holder.mTokenView.setLines(2);
            } else {
                int pixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        22.0F, metrics));
                lp.setMargins(0, pixels, 0, 0);
                holder.mSlotView.setLayoutParams(lp);
                holder.mTokenView.setLines(1);
            }
            holder.mTokenView.setText(currenttoken);
            holder.mTokenView.setTextColor(tokencolor);
            holder.mSlotView.setText("   " + localCharacter.getSlotName(i));
            return view;
        }
    }

    // Check Permissions
    public boolean requestForPermission() {
        // Runtime permission requests only exist from API 23. Below that, the install-time grant
        // is treated as granted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !canAccessExternalSd()) {
            // The answer arrives in onRequestPermissionsResult under the same code, 138.
            ActivityCompat.requestPermissions(getActivity(), EXTERNAL_PERMS, 138);
            // Request Pending
            return false;
        }
        // Permission Already active
        return true;
    }

    // Permission Request outcome processing
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 138) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the order of
            // EXTERNAL_PERMS. On denial nothing changes.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Rejected
            } else {
                // Permission Granted
                fileadapter = new ArrayAdapter<>(
                        getActivity(), android.R.layout.simple_spinner_item, localCharacter.getfileimportlist());
                active_screen = 7;
                AddButton.setText("Done");
                DoneButton.setText("Done");
                EditButton.setText("Edit");
                CloneButton.setText("Import File");
                CloneButton.setVisibility(View.VISIBLE);
                AddButton.setVisibility(View.VISIBLE);
                DoneButton.setVisibility(View.INVISIBLE);
                EditButton.setVisibility(View.INVISIBLE);
                mCharacterSelectedForBuild = mCharacterListItemSelected;
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(mSceneRoot.getId(), new ImportCharacterClass())
                        .commit();
            }
        }
    }

    // Check write access
    public boolean canAccessExternalSd() {
        // Only write access is tested, because READ_EXTERNAL_STORAGE is requested together with
        // it.
        return (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    // Collect write access
    private boolean hasPermission(String perm) {
        return (ContextCompat.checkSelfPermission(getContext(), perm) == PackageManager.PERMISSION_GRANTED);
    }

    // Activation bit code for a power index
    private static long GetPowerActivateCode(int tokenNum) {
        long Activation;
        switch (tokenNum) {
            case 0:
                Activation = 1;
                break;
            case 1:
                Activation = 2;
                break;
            case 2:
                Activation = 4;
                break;
            case 3:
                Activation = 8;
                break;
            case 4:
                Activation = 16;
                break;
            case 5:
                Activation = 32;
                break;
            case 6:
                Activation = 64;
                break;
            case 7:
                Activation = 128;
                break;
            case 8:
                Activation = 256;
                break;
            case 9:
                Activation = 512;
                break;
            case 10:
                Activation = 1024;
                break;
            case 11:
                Activation = 2048;
                break;
            case 12:
                Activation = 4096;
                break;
            default:
                Activation = 0;
        }
        return Activation;
    }

    // Max for comparisons.
    private int lmax(int a, int b) {
        if (a > b) {
            return a;
        } else {
            return b;
        }
    }
}
