package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

/**
 * Nearly all state in this fragment is static, so it is shared by every instance and is not reset
 * when a new instance is created. The fragment is also its own click listener and spinner
 * selection listener.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    // All possible screens of the fragment
    private static final int ACTIVE_SCREEN_CHARACTER_SELECTION = 0;
    private static final int ACTIVE_SCREEN_ADD_CHARACTER = 1;
    private static final int ACTIVE_SCREEN_CHARACTER_BUILD = 2;
    private static final int ACTIVE_SCREEN_TOKEN_SELECTION = 3;
    private static final int ACTIVE_SCREEN_STATISTICS_1 = 4;
    private static final int ACTIVE_SCREEN_STATISTICS_2 = 5;
    private static final int ACTIVE_SCREEN_STATISTICS_3 = 6;
    private static final int ACTIVE_SCREEN_IMPORT_CHARACTER = 7;
    private static final int ACTIVE_SCREEN_TRANSMITIN_CHARACTER = 8;
    private static final int ACTIVE_SCREEN_TRANSMITOUT_CHARACTER = 9;
    private static final int ACTIVE_SCREEN_RUNONLINE_CHARACTER = 10;
    private static final int ACTIVE_SCREEN_COLLECT_BARD_INFO = 11;
    private static final int ACTIVE_SCREEN_COLLECT_CONSUMABLE_INFO = 12;
    private static final int ACTIVE_SCREEN_ROTD_SPELLCAST = 13;
    private static final int ACTIVE_SCREEN_ROTD_MAGEPOWER = 14;
    private static final int ACTIVE_SCREEN_ROTD_BOOSTATTACK = 15;
    private static final int ACTIVE_SCREEN_ROTD_SKILLTEST = 16;
    private static final int ACTIVE_SCREEN_ROTD_SEQUENCESETUP = 17;
    private static final int ACTIVE_SCREEN_ROTD_SEQUENCECAST = 18;

    private static final int ROTD_TIMER_HAPPEN = 1;

    // Current state of the activity.
    private static int active_screen;

    // References to things on the activity
    private static ViewGroup mSceneRoot;
    private static ListView localTokenListView;
    private static Spinner mTokenSelectSpinner;
    private static TextView importresultview;
    private static TextView mCBManagerCharacterStatus;
    private static TextView mCBPeripheralCharacterStatus;
    private static RadioGroup mRarityRadioGroup;
    private static ListView localCharacterListView;
    private static Spinner characterclassspinner;
    private static Spinner characterhitpointspinner;
    private static TextView mImportSelectStatus;
    private static Spinner mImportSelectionSpinner;
    private static TextView mTokenDescriptionText;

    private static Button AddButton;
    private static Button StartListeningButton;
    private static Button DoneButton;
    private static Button EditButton;
    private static Button CloneButton;
    private static Button TransmitCharacterButton;
    private static Button SaveTransferButton;
    private static Button PrintViewButton;

    private static EditText characternameentry;

    // Scenes that will be transitioned between.
    private Scene mCharacterListScene;
    private Scene mAddCharacterScene;
    private Scene mCharacterBuildScene;
    private Scene mCharacterStatsScene1;
    private Scene mCharacterStatsScene2;
    private Scene mTokenSelectScene;

    private TransitionManager mTransitionManagerForScene3;

    private View activeView;

    // static character build
    private static TDCharacterBuild localCharacter;
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;
    private static PartyCardBlock localPartyCard;

    /**
     * These lists start null and must be assigned before first use, or any access throws
     * NullPointerException.
     */
    private static ArrayList<String> mTokenBuildList;
    private static ArrayList<String> mSlotTokenList;

    //adapter for token selection spinner
    private static SlotListAdapter mTokenSelectAdapter;
    private static TokenListAdapter mTokenListAdapter;
    private static CharacterListAdapter mCharacterAdapter;

    // Identifiers for the character transfer service and characteristic
    public static final String TRANSFER_SERVICE_UUID = "719D10E5-1B09-4A51-BF70-34B7E70C5B80";
    public static final String TRANSFER_CHARACTERISTIC_UUID = "36BBCC8E-7B64-4D72-A768-23F69957F55D";

    /**
     * A value of -1 marks "no row". Adapter positions start at 0, and -1 is also the platform's
     * invalid position.
     */
    private static int mCharacterListPosition = -1;
    private static int mCharacterListItemSelected = -1;
    private static int mTokenListItemSelected = -1;

    private static int mCharacterSelectedForBuild = 0;
    private static int mSlottoBuild = 0;
    private static int mSlotViewPosition = -1;
    private static int mSlottop = 0;

    private static boolean lastcharacterimport = false;
    /**
     * -1 means no import selection yet, matching the list positions above.
     */
    private static int lastcharacterimportselected = -1;

    /**
     * Null until assigned, like the lists above.
     */
    private static ArrayList<DocumentFile> mImportFileList;
    private static ArrayAdapter<String> fileadapter;

    //handler stuff

    public static Handler mHandler;
    public static IncomingHandler mHandlerClass;

    private static final int SERVERDICEROLLENABLE = 1;

    /**
     * Room numbers start at 1, not 0.
     */
    private static int mRoomNumber = 1;
    private static int dungeonroomnumber = 1;

    //party data

    public static ArrayList<String> classlist = new ArrayList<>();
    public static ArrayList<String> hitpointlist = new ArrayList<>();
    public static ArrayList<String> boosttohitlist = new ArrayList<>();
    public static ArrayList<String> boostdamagelist = new ArrayList<>();
    public static ArrayList<String> boostdamagetypelist = new ArrayList<>();
    private static ArrayAdapter<String> adapter;
    private static ArrayAdapter<String> charhitpointadapter;
    private static ArrayAdapter<String> boosttohitadapter;
    private static ArrayAdapter<String> boostdamageadapter;
    private static ArrayAdapter<String> boostdamagetypeadapter;

    //TD settings

    private static final int DIFFICULTYNORMAL = 0;
    private static final int DIFFICULTYHARDCORE = 1;
    private static final int DIFFICULTYNIGHTMARE = 2;
    private static final int DIFFICULTYEPIC = 3;
    private static final int DIFFICULTYMYTHIC = 4;

    /**
     * Damage type codes run from 0 to 2.
     */
    private static final int CREATUREDAMGETYPEMELEE = 0;
    private static final int CREATUREDAMGETYPERANGE = 1;
    private static final int CREATUREDAMGETYPEMAGIC = 2;

    private static int vtd_difficulty = 0;
    private static boolean mCriticalCapabable = true;

    //TD PATHS
    private static int adventurepath = 0;

    //quick import/export
    private static boolean mQImportPending = false;

    //token select
    private static int mSlotSelectedForBuild = 0;
    /**
     * Starts as the string "None" rather than null, so string comparisons on it do not fail before
     * a token is picked.
     */
    private static String selectedtokenforslot = "None";

    //rarity select

    private static String mRaritySelect = "Common";

    /**
     * Null until assigned, unlike rotd_resulttext, which is created here.
     */
    private static ArrayList<String> sequenceskilltestspells;
    private static ArrayList<Integer> sequenceskilltestdamage;

    /**
     * Token numbers and wheel sizes start at -1, which is outside any index or size, so "not set"
     * can be told apart from 0.
     */
    private static int meleeweapontokennumber = -1;
    private static int offhandweapontokennumber = -1;
    private static int rangedweapontokennumber = -1;
    private static int rangedoffhandtokennumber = -1;
    private static int polymorphtokennumber = -1;
    private static int meleeweapondamagewheelsize = -1;
    private static int offhandweapondamagewheelsize = -1;
    private static int rangedweapondamagewheelsize = -1;
    private static int rangedoffhandweapondamagewheelsize = -1;
    private static int polymorphdamagewheelsize = -1;
    private static int spiritpettokennumber = -1;
    private static int spiritpetdamagewheelsize = -1;
    private static int spiritpetuses = 0;
    private static int localroomnumber = 1;
    private static int psychicuseavailable = 0;
    private static boolean psychichitincorporeal = false;
    private static boolean tyrsringsacreddamageused = false;
    private static boolean divineinterventionactive = false;
    private static boolean divineinterventionavailable = false;
    private static int barbarianragecount = 1;
    private static int barbarianfurycount = 0;
    private static boolean barbarianrageactive = false;
    private static boolean eventenabled = false;
    private static boolean practiceenabled = false;
    private static int madevokerhitpointeffect = 0;
    private static boolean ringofexpertiseeffect = false;
    private static boolean medallionofmagickeffect = false;
    private static boolean spellsurgeused = false;
    private static boolean cabalsetbonusavailable = false;
    private static boolean spellstoreavailable = false;
    private static boolean layonhandsbonusued = false;
    private static boolean powerjustused = false;
    private static boolean rod7partsenabled = false;
    private static boolean fightafterdeath = false;

    private static boolean furyactive = false;
    private static int enhancespelldamage = 0;
    private static int castnomarkused = 0;
    /**
     * -1 is kept apart from 0, which is a possible level value.
     */
    private static int sacrificespelllevel = -1;
    private static int magepowercountavailable = 0;
    private static int magepowercountavailableorig = 0;
    private static int magepowercounttaken = 0;
    private static int magepowercounttakenorig = 0;
    private static int hitpointcost = 0;
    private static int hitpointcostorig = 0;
    private static int powerattackvalue = 0;
    private static boolean rogueflawsightactive = false;
    private static boolean necklacesongbirdactive = false;
    private static boolean roguesneakattackactive = false;
    private static boolean roguesneakattackbonus = false;
    private static boolean fighterweaponspecialactive = false;
    private static boolean characterflankingactive = false;
    private static boolean displacementmiss = false;
    private static boolean displacementmiss2 = false;
    private static int boosttohitvalue = 0;
    private static int boostdamagevalue = 0;
    private static int boostdamagetypevalue = 0;
    private static int boostdurationvalue = 0;
    private static boolean figurinepantheravailable = false;
    private static boolean questorscharmavailable = false;
    private static boolean monkstunavailable = false;
    private static int alertnessbonus = 0;
    private static int totalinitiativebonus = 0;
    /**
     * -1 is kept apart from 0, so "none chosen" does not match the first entry.
     */
    private static int polyelemental = -1;
    private static int polyoldelemental = -1;
    private static boolean iktomisactive = false;
    private static boolean iktomiused = false;
    private static int polydieroll = 1;
    private static int polyfinalroll = 1;
    private static int polydamage = 0;
    private static boolean barroomactive = false;
    private static boolean turkeylegmeleeweaponactive = false;
    private static boolean turkeylegoffhandweaponactive = false;

    private static boolean restorespellpoweractive = false;
    /**
     * Instrument codes run from 0 to 21 and are public for other classes to compare against.
     * instrumentnumber defaults to 0, which is INSTRUMENTDEFAULT.
     */
    public static final int INSTRUMENTDEFAULT = 0;
    public static final int INSTRUMENTAMORGEN = 1;
    public static final int INSTRUMENTANTRESSOR = 2;
    public static final int INSTRUMENTBLOWGUN = 3;
    public static final int INSTRUMENTBRIANO = 4;
    public static final int INSTRUMENTFREEFURY = 5;
    public static final int INSTRUMENTFURY = 6;
    public static final int INSTRUMENTMUTING = 7;
    public static final int INSTRUMENTECHOES = 8;
    public static final int INSTRUMENTLORE = 9;
    public static final int INSTRUMENTLUCK = 10;
    public static final int INSTRUMENTRAGE = 11;
    public static final int INSTRUMENTSIREN = 12;
    public static final int INSTRUMENTMAGNIFICENT = 13;
    public static final int INSTRUMENTMASTERWORK = 14;
    public static final int INSTRUMENTPIXIE = 15;
    public static final int INSTRUMENTTROUPER = 16;
    public static final int INSTRUMENTPIRATECONCERTINA = 17;
    public static final int INSTRUMENTWIDSETHMYSTICAL = 18;
    public static final int INSTRUMENTWIDSETHLEGENDARY = 19;
    public static final int INSTRUMENTTROUBADOURSONG = 20;
    public static final int INSTRUMENTCOURAGE = 21;
    /**
     * Consumable codes run from 0 to 34. The polymorph entries are the contiguous block from 17 to
     * 34.
     */
    public static final int CONSUMABLERECEIVEBULLSSTRENGTH = 0;
    public static final int CONSUMABLERECIEVECATSGRACE = 1;
    public static final int CONSUMABLEPOTIONBULLSSTRENGTH = 2;
    public static final int CONSUMABLEPOTIONCATSGRACE = 3;
    public static final int CONSUMABLEPOTIONCATSPAWBREW = 4;
    public static final int CONSUMABLERECEIVEBLESS = 5;
    public static final int CONSUMABLERECIEVEPRAYER = 6;
    public static final int CONSUMABLEENHANCEDBARDSONG = 7;
    public static final int CONSUMABLEROGUEFLANKING = 8;
    public static final int CONSUMABLEADDLIFEDRAIN = 9;
    public static final int CONSUMABLEREMOVELIFEDRAIN = 10;
    public static final int CONSUMABLEPOTIONBRAWN = 11;
    public static final int CONSUMABLEPOTIONDEFTNESS = 12;
    public static final int CONSUMABLERESTORESPELLPOWER = 13;
    public static final int CONSUMABLEDIVINEINTERVENTION = 14;
    public static final int CONSUMABLEPSYCHICHITINCORPOREAL = 15;
    public static final int CONSUMABLETYRSRINGSACREDDAMAGE = 16;
    public static final int CONSUMABLEPOLYMORPHASP = 17;
    public static final int CONSUMABLEPOLYMORPHBEAR = 18;
    public static final int CONSUMABLEPOLYMORPHBROWNIE = 19;
    public static final int CONSUMABLEPOLYMORPHCAVEBEAR = 20;
    public static final int CONSUMABLEPOLYMORPHCOBRA = 21;
    public static final int CONSUMABLEPOLYMORPHGIANTSPIDER = 22;
    public static final int CONSUMABLEPOLYMORPHGREMLIN = 23;
    public static final int CONSUMABLEPOLYMORPHLEMURE = 24;
    public static final int CONSUMABLEPOLYMORPHOTTER = 25;
    public static final int CONSUMABLEPOLYMORPHSALUKI = 26;
    public static final int CONSUMABLEPOLYMORPHSCRAEL = 27;
    public static final int CONSUMABLEPOLYMORPHSEAHAG = 28;
    public static final int CONSUMABLEPOLYMORPHSEATROLL = 29;
    public static final int CONSUMABLEPOLYMORPHSHARK = 30;
    public static final int CONSUMABLEPOLYMORPHVIPER = 31;
    public static final int CONSUMABLEPOLYDIREBEAR = 32;
    public static final int CONSUMABLEPOLYLYCAN = 33;
    public static final int CONSUMABLEPOLYTROLLFORM = 34;

    //spellsequences
    private static boolean spellsequencesetupactive = false;
    private static boolean spellsequenceforkvalid = false;
    private static boolean spellsequencesharpenvalid = false;
    private static int sequencemaindamage = 0;
    private static int sequencepooldamage = 0;
    private static int sequenceotherdamage = 0;
    private static int sequenceforkdamage = 0;
    private static int sequenceforkspellnumber = 0;
    private static boolean sequencecastinprocess = false;

    //online tower

    private static boolean rotd_IsActive = false;
    private static String mCharacterClass = "";
    /**
     * The level starts at 4 rather than 0 until another value is set.
     */
    private static int mCharacterLevel = 4;
    private static int playerhitpoints = 0;
    private static int maxplayerhitpoints = 0;
    private static int lifedrainlevel = 0;
    private static int lifedraineffect = 0;

    private static int meleetohitbonus = 0;
    private static int meleedamagebonus = 0;
    private static int generalACbonus = 0;
    private static int rangedtohitbonus = 0;
    private static int rangeddamagebonus = 0;
    private static int fortsavebonus = 0;
    private static int reflexsavebonus = 0;
    private static int willsavebonus = 0;
    private static int polydamagebonus = 0;
    private static int spelldamagebonus = 0;
    private static int spellhealbonus = 0;

    private static int bullsstrengthactive = 0;
    private static int catsgraceactive = 0;
    private static int catsbrewactive = 0;
    private static int brawnactive = 0;
    private static int deftnessactive = 0;
    private static int polymorphpotionactive = 0;
    private static int blessactive = 0;
    private static int prayeractive = 0;

    private static int enhancedbardsongactive = 0;
    private static int bardsongtohit = 0;
    private static int bardsongdamge = 0;
    private static int bardsongfort = 0;
    private static int bardsongreflex = 0;
    private static int bardsongwill = 0;
    private static int bardsongACbonus = 0;
    private static int bardsongRetribbonus = 0;
    private static int bardlevel = 0;
    private static int instrumentnumber = 0;
    private static int tempbardlevel = 0;
    private static int tempinstrumentnumber = 0;

    private static boolean bardsongenabled = true;
    private static String bardsongdescription;

    /**
     * Dice roll method codes run from 0 to 4. dicerollmethod defaults to DICEROLLMETHODD10.
     */
    public static final int DICEROLLMETHODD10 = 0;
    public static final int DICEROLLMETHODD20 = 1;
    public static final int DICEROLLMETHODSLIDEHELP = 2;
    public static final int DICEROLLMETHODRECEIVEHELP = 3;
    public static final int DICEROLLMETHODD100 = 4;

    private static int dicerollmethod = DICEROLLMETHODD10;

    /**
     * Both storage permissions are listed in one array, so they can be requested in a single call.
     */
    public final String[] EXTERNAL_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Request codes must stay distinct from each other and from any other code the host uses,
     * because results are matched back by code.
     */
    private static final int OPEN_REQUEST_CODE = 41;
    public final int EXTERNAL_REQUEST = 138;

    private Activity localActivty;

    private static MediaPlayer mediaPlayer;

    private static int consumabletarget;
    private static int tempconsumableACbonus = 0;
    private static int tempconsumableattbonus = 0;
    private static int tempconsumabledambonus = 0;
    private static int tempconsumablerangebonus = 0;
    private static String viewCharacterClass;

    /**
     * Starts as "None" rather than null, so it can be shown or compared before a character is
     * viewed.
     */
    private static String viewCharacterName = "None";

    private static RunOnlineTDRunClass localclass;

    private static TDRandomizerClass LocalRandomGenerator;

    private static TDCreatureFileClass LocalCreatureFile;

    private static int rotd_spell_level;

    private static int rotd_spell_potential_Use;
    private static ArrayList<String> rotd_resulttext = new ArrayList<>();

    private static ROTD_Sequence_Setup_Class sequencesetupclass;

    private static ROTD_Sequence_Cast_Class sequencecastclass;

    private static TDOnlineSpellCastClass LocalSpellClass;

    public static boolean timerrunning = false;
    private static final int timerlength = 600000;

    /**
     * Each activate flag is one bit, equal to 1L shifted left by the matching MAGEPOWERSEQUENCE
     * index below, so that they can be OR'd together in magepowersactive. For example, FORK is
     * sequence 5 and 1L << 5 = 0x20, and CONSERVE is 12 and 1L << 12 = 0x1000. A new power needs
     * both a new bit here and the matching index there.
     */
    private static final long MAGEPOWERACTIVATEMEC = 0x01;
    private static final long MAGEPOWERACTIVATECEA = 0x02;
    private static final long MAGEPOWERACTIVATEALTERCOLD = 0x04;
    private static final long MAGEPOWERACTIVATEALTERFIRE = 0x08;
    private static final long MAGEPOWERACTIVATEALTERSHOCK = 0x10;
    private static final long MAGEPOWERACTIVATEFORK = 0x20;
    private static final long MAGEPOWERACTIVATEINTENSIFY = 0x40;
    private static final long MAGEPOWERACTIVATEQUICKEN = 0x80;
    private static final long MAGEPOWERACTIVATESHARPEN = 0x100;
    private static final long MAGEPOWERACTIVATEABSORB = 0x200;
    private static final long MAGEPOWERACTIVATEASSURE = 0x400;
    private static final long MAGEPOWERACTIVATEBOOST = 0x800;
    private static final long MAGEPOWERACTIVATECONSERVE = 0x1000;

    /**
     * Sequence indices 0 to 12 run in the same order as the activate bits above. Keep the two
     * lists aligned when adding or reordering powers.
     */
    private static final int MAGEPOWERSEQUENCEMEC = 0;
    private static final int MAGEPOWERSEQUENCECEA = 1;
    private static final int MAGEPOWERSEQUENCEALTERCOLD = 2;
    private static final int MAGEPOWERSEQUENCEALTERFIRE = 3;
    private static final int MAGEPOWERSEQUENCEALTERSHOCK = 4;
    private static final int MAGEPOWERSEQUENCEFORK = 5;
    private static final int MAGEPOWERSEQUENCEINTENSIFY = 6;
    private static final int MAGEPOWERSEQUENCEQUICKEN = 7;
    private static final int MAGEPOWERSEQUENCESHARPEN = 8;
    private static final int MAGEPOWERSEQUENCEABSORB = 9;
    private static final int MAGEPOWERSEQUENCEASSURE = 10;
    private static final int MAGEPOWERSEQUENCEBOOST = 11;
    private static final int MAGEPOWERSEQUENCECONSERVE = 12;

    /**
     * Bitmask of MAGEPOWERACTIVATE flags. It is a long, so there is room for more powers than the
     * current 13 bits.
     */
    private static long magepowersactive = 0;
    private static long magepowersactiveorig = 0;
    /**
     * Null until assigned, so any list operation before assignment throws NullPointerException.
     */
    private static ArrayList<Integer> magepowerused;
    private static ArrayList<Integer> magepowerusedorig;
    private static ArrayList<String> magepowerlist;
    private static String serverslotid = "";
    /**
     * Numbers and booleans here are held as strings, so they must be parsed before use in
     * arithmetic or tests.
     */
    private static String serverclassid = "ranger";
    private static String servereventtype = "attack_roll";
    private static String servertype1 = "melee_main";
    private static String servertype2 = "melee_main";
    private static String serverdieresult1 = "14";
    private static String servermodifiedresult1 = "17";
    private static String serversuccess1 = "true";
    private static String serverdamage1 = "19";
    private static String servereffect1 = "None";
    private static String serverdieresult2 = "1";
    private static String servermodifiedresult2 = "2";
    private static String serversuccess2 = "false";
    private static String serverdamage2 = "0";
    private static String servereffect2 = "None";
    private static String serverroll1;
    private static String serverroll2;

    /**
     * Both flags start false.
     */
    private static boolean spellserverrequired = false;
    private static boolean skilltestrequired = false;

    private static int spellcastdamagelow = 0;
    private static int spellcastdamagehigh = 0;

    /**
     * -1 is outside any die result, so "no roll yet" can be told apart from an actual roll.
     */
    private static int spellcastdieroll = -1;
    private static int spellcastmodifiedroll = -1;

    private static boolean skilltestpass = false;

    /**
     * Skill test type codes run from 0 to 3. The default selection is SKILLTESTTYPEBARD.
     */
    private static final int SKILLTESTTYPEBARD = 0;
    private static final int SKILLTESTTYPECLERIC = 1;
    private static final int SKILLTESTTYPEDRUID = 2;
    private static final int SKILLTESTTYPEWIZARD = 3;

    private static int skilltesttypeselected = SKILLTESTTYPEBARD;

    /**
     * A public no-argument constructor is required because the framework recreates fragments by
     * reflection.
     */
    public BasicTransitionFragment() {
    }

    /**
     * Returns a fresh fragment with no arguments. Static fields keep whatever values earlier
     * instances left in them.
     */
    public static BasicTransitionFragment newInstance() {
        return new BasicTransitionFragment();
    }

    /**
     * Must be called while the fragment is attached, because getActivity() is dereferenced
     * directly.
     */
    private String GetVersionString() {

        try {
           // Looks up this app's own package. Flags 0 request only the basic package info.
           PackageInfo packageInfo = getActivity().getBaseContext().getPackageManager()
                    .getPackageInfo(getActivity().getBaseContext().getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String version = "v: "+packageInfo.versionName;
            return version;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after the lookup throws. The caller still gets a non-null string with the
        // same "v: " prefix.
        return "v: ";

    }



}
