package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.print.PrintHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;

// This Class is used two ways.  The first is statically for general
// access to all functionality.  The second is as the "Main Fragment".
// Processing is controlled by the "active_screen" variable.
/**
 * Nearly all state in this fragment is static, so it is shared by every instance and is not reset
 * when a new instance is created. The fragment is also its own click listener and spinner
 * selection listener.
 *
 * Controller for the character screens and the Virtual TD run. onClick routes every press first by
 * button id and then by active_screen. Each branch sets the next active_screen, relabels the four
 * shared buttons, shows or hides them, and replaces the fragment inside mSceneRoot. All state is
 * static, so it outlives those fragment replacements and is shared by every instance of this
 * class.
 *
 * Holds the shared run state in static fields, so it outlives any one fragment instance and
 * survives the view being rebuilt. RunOnlineTDRunClass reads and changes these fields directly.
 *
 * All state lives in static fields, so the nested fragments share it and it outlives any single
 * fragment instance.
 *
 * Fragment that reports dice rolls to the roll service. All of its state is static, so it is
 * shared by every instance and by the nested class below.
 *
 * State is held in static fields, so every instance of this fragment and of its nested fragment
 * reads and writes the same values.
 *
 * Fragment whose static fields hold the character, room and buff state for a run. Being static,
 * the values are shared by every instance and outlive any single view, and the nested
 * RunOnlineTDRunClass reads and changes them directly.
 *
 * Every field below is static, so all nested fragments share one state, and that state outlives
 * each fragment that is replaced in mSceneRoot. Screens hand values to each other through these
 * fields, not through arguments.
 *
 * Shared state lives in static fields because the nested fragments below are built with no
 * arguments. They read the chosen character, token database, stat block and spell-sequence results
 * from here.
 *
 * Outer fragment whose static fields hold the room, difficulty, bonuses and running sequence
 * totals that ROTD_Sequence_Cast_Class reads and writes.
 *
 * Holds the nested party card view, which fills the barbarian, bard and cleric stat labels and
 * the environmental resistance icons for each party member from the shared party card data.
 *
 * Screen fragment whose nested PartyCardView fills one party card's stat labels and environmental
 * icons from lists and from the shared localPartyCard.
 *
 * The party card is kept in a private static field that the nested PartyCardView reads directly. A
 * static nested class can reach its enclosing class's private static members without any instance
 * of this fragment.
 *
 * All state lives in static fields, so it outlives the fragments and views that show it. The
 * nested fragments and the handler read and write it directly.
 *
 * Character state is held in static fields so the nested static fragments, which are built fresh
 * for each screen, can read and change it directly. localStatBlock and LocalSpellClass must be set
 * before any nested fragment is constructed, because those constructors read both.
 *
 * Holds the fragment that lets the user set boost values and the fragment that adds or
 * pregenerates characters, along with the shared static state they use.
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
    private static final int ACTIVE_SCREEN_PARTY_CARD = 9;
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

    private static int vtd_difficulty = DIFFICULTYNORMAL;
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
    private static int instrumentnumber = INSTRUMENTDEFAULT;
    private static int tempbardlevel = 0;
    private static int tempinstrumentnumber = INSTRUMENTDEFAULT;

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
            return "v: "+packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after the lookup throws. The caller still gets a non-null string with the
        // same "v: " prefix.
        return "v: ";

    }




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
        active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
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
        active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;

        activeView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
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

            active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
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
            case ACTIVE_SCREEN_CHARACTER_SELECTION:     //exit program when using back button
                getActivity().moveTaskToBack(true);

                break;
            case ACTIVE_SCREEN_STATISTICS_3:     //go to statblock from spell selection screen
            case ACTIVE_SCREEN_TOKEN_SELECTION:     //go to statblock from spell selected screen
            case ACTIVE_SCREEN_STATISTICS_2:     //go to statblock list from status screen
            case ACTIVE_SCREEN_STATISTICS_1:     //go from status screen to statblock
                //return to statblock from status screen or spell select screen or from spell choose
                active_screen = ACTIVE_SCREEN_CHARACTER_BUILD;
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
            case ACTIVE_SCREEN_ADD_CHARACTER: //go to character token selection list when adding character
            case ACTIVE_SCREEN_CHARACTER_BUILD:     //go to character token selection list from statblock (and clear token build from statblock)
            case ACTIVE_SCREEN_IMPORT_CHARACTER: //cancel back to character list

                active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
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


    /**
     * Dispatches a button press by view id and then by active_screen. Any active_screen with no
     * case under the pressed button is ignored. Labels such as "Cancel", "Done" or "Page 2" only
     * name what the matching case does. Changing a label without changing its case makes the
     * screen lie about the button.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_button:
                switch (active_screen) {
                    case ACTIVE_SCREEN_CHARACTER_SELECTION:
                        // A row picked before pressing "+" is kept as the build target. On return,
                        // Done then renames that character instead of creating a new one.
                        if(mCharacterListItemSelected >= 0) {
                            mCharacterSelectedForBuild = mCharacterListItemSelected;
                        }
                        /* Switch to add character scene */
                        activeView = view;
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_ADD_CHARACTER;
                        AddButton.setText("Cancel");
                        DoneButton.setText("Done");
                        EditButton.setText("PtyCard");
                        CloneButton.setText("Import");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);

                        // Every screen change replaces the fragment inside mSceneRoot. mSceneRoot
                        // must already be laid out with an id.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new AddCharacterClass()).commit();
                        break;

                    case ACTIVE_SCREEN_ADD_CHARACTER:
                        /* Commence with displaying the view */
                        activeView = view;
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
                        AddButton.setText("+");
                        DoneButton.setText("-");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        // Cancelling the add screen also clears any import marker, so a later add
                        // starts as a new character.
                        lastcharacterimport = false;
                        lastcharacterimportselected = -1;

                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;
                    case ACTIVE_SCREEN_CHARACTER_BUILD:
                        // The token build is processed before the stat page opens, so the stats
                        // reflect the current token slots.
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_STATISTICS_1;
                        AddButton.setText("Page 2");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Virtual TD");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new DisplayStatPage1Class()).commit();
                        break;
                    case ACTIVE_SCREEN_STATISTICS_1:
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_STATISTICS_2;
                        AddButton.setText("Page 1");
                        DoneButton.setText("Done");
                        EditButton.setText("Page 3");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new DisplayStatPage2Class()).commit();
                        break;
                    case ACTIVE_SCREEN_STATISTICS_2:
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_STATISTICS_1;
                        AddButton.setText("Page 2");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Virtual TD");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new DisplayStatPage1Class()).commit();
                        break;
                    case ACTIVE_SCREEN_STATISTICS_3:
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_STATISTICS_2;
                        AddButton.setText("Page 1");
                        DoneButton.setText("Done");
                        EditButton.setText("Page 3");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new DisplayStatPage2Class()).commit();
                        break;

                    // Import cancel returns to the list and clears the list selection and the import marker.
                    case ACTIVE_SCREEN_IMPORT_CHARACTER: // Cancel import and finish selection back to main
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
                        AddButton.setText("+");
                        DoneButton.setText("-");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");
                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        mCharacterListItemSelected = -1;
                        lastcharacterimport = false;
                        lastcharacterimportselected = -1;
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_RUNONLINE_CHARACTER: // Switch from run display to Bardsong menu
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_COLLECT_BARD_INFO;
                        AddButton.setText("Use");
                        DoneButton.setText("Cancel");
                        EditButton.setText("Edit");
                        CloneButton.setText("Effects");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CollectBardSongInfoClass()).commit();
                        break;

                    case ACTIVE_SCREEN_COLLECT_BARD_INFO:
                        { // Apply bardsong and return to Run display
                            /* Decode bardsong and instrument to get values for bonus */
                            bardlevel = tempbardlevel;
                            // Bardsong values are copied from the menu only when Use is pressed.
                            // Cancel (back case 11) keeps the song that was already in force.
                            instrumentnumber = tempinstrumentnumber;

                            // Bard level 0 means no song. Hit, damage and save bonuses are cleared
                            // and the instrument is ignored.
                            if (bardlevel == 0) {
                                bardsongtohit = 0;
                                bardsongdamge = 0;
                                bardsongfort = 0;
                                bardsongreflex = 0;
                                bardsongwill = 0;
                                bardsongdescription = "Bardsong: None";
                            } else {
                                // Level 5 starts at +2 to hit and +2 damage. Any other nonzero
                                // level starts at +1 and +1. The instrument adds on top of that.
                                // Level 5 with instrument 19 gives +4 and +4. Level 3 with
                                // instrument 10 gives +1 and +1, plus +1 to each save.
                                if (bardlevel == 5) {
                                    bardsongtohit = 2;
                                    bardsongdamge = 2;
                                    bardsongfort = 0;
                                    bardsongreflex = 0;
                                    bardsongwill = 0;
                                } else {
                                    bardsongtohit = 1;
                                    bardsongdamge = 1;
                                    bardsongfort = 0;
                                    bardsongreflex = 0;
                                    bardsongwill = 0;
                                }

                                /* Alter effect bonus based on instrument selected */
                                switch (instrumentnumber) {
                                    // Instrument 0 adds nothing.
                                    case INSTRUMENTDEFAULT:

                                        break;

                                    // Instrument 20 builds AC and retribution bonuses instead. Its
                                    // hit, damage and save bonuses are zeroed further down.
                                    case INSTRUMENTTROUBADOURSONG:
                                        bardsongACbonus = bardsongACbonus + 2;
                                        bardsongRetribbonus = bardsongRetribbonus + 2;
                                        break;

                                    // These instruments add +2 damage only.
                                    case INSTRUMENTAMORGEN:
                                    case INSTRUMENTBRIANO:
                                    case INSTRUMENTLORE:
                                    case INSTRUMENTMAGNIFICENT:
                                    case INSTRUMENTWIDSETHMYSTICAL:
                                    case INSTRUMENTCOURAGE:
                                        bardsongdamge = bardsongdamge + 2;
                                        break;

                                    case INSTRUMENTFREEFURY:
                                    case INSTRUMENTFURY:
                                        bardsongtohit = bardsongtohit + 1;
                                        bardsongdamge = bardsongdamge + 1;
                                        break;

                                    case INSTRUMENTLUCK:
                                        bardsongfort = bardsongfort + 1;
                                        bardsongwill = bardsongwill + 1;
                                        bardsongreflex = bardsongreflex + 1;
                                        break;

                                    case INSTRUMENTRAGE:
                                        bardsongtohit = bardsongtohit + 1;
                                        break;
                                    case INSTRUMENTPIXIE:
                                        bardsongdamge = bardsongdamge + 1;
                                        break;

                                    case INSTRUMENTTROUPER:
                                        bardsongreflex = bardsongreflex + 4;
                                        break;

                                    case INSTRUMENTPIRATECONCERTINA:
                                        bardsongfort = bardsongfort + 4;
                                        break;

                                    case INSTRUMENTWIDSETHLEGENDARY:
                                        bardsongtohit = bardsongtohit + 2;
                                        bardsongdamge = bardsongdamge + 2;
                                        break;

                                    case INSTRUMENTANTRESSOR:
                                        bardsongwill = bardsongwill + 4;
                                        break;

                                }

                                /* Adjust bardsong for necklace bonus */
                                if (necklacesongbirdactive) {
                                    // The necklace adds +1 to each save after the instrument. With
                                    // instrument 10 and the necklace, each save gets +2.
                                    bardsongfort++;
                                    bardsongwill++;
                                    bardsongreflex++;
                                }

                                /* Build the description */
                                bardsongdescription = String.format("Bardsong- ToHit: +%d  Damage: +%d", bardsongtohit,bardsongdamge);
                                // Instrument 20 swaps the description for the AC and retribution
                                // line. It also zeroes to-hit, damage and all saves, including the
                                // necklace bonus just added.
                                if (instrumentnumber == 20) {
                                    bardsongdescription = String.format("Bardsong- AC: +%d  Retrib: +%d", bardsongACbonus, bardsongRetribbonus);
                                    bardsongtohit = 0;
                                    bardsongdamge = 0;
                                    bardsongfort = 0;
                                    bardsongreflex = 0;
                                    bardsongwill = 0;
                                } else {
                                    // Any other instrument drops the AC and retribution bonuses,
                                    // so moving away from instrument 20 removes them.
                                    bardsongACbonus = 0;
                                    bardsongRetribbonus = 0;
                                }
                            }

                            /* Return to run display */
                            BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                            // After applying the song, the display always returns to the run
                            // screen.
                            AddButton.setText("Bard Sng");
                            DoneButton.setText("Epilogue");
                            EditButton.setText("Boost");
                            CloneButton.setText("Effect");

                            CloneButton.setVisibility(View.VISIBLE);
                            AddButton.setVisibility(View.VISIBLE);
                            DoneButton.setVisibility(View.VISIBLE);
                            EditButton.setVisibility(View.VISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();

                        }
                        break;

                    case ACTIVE_SCREEN_COLLECT_CONSUMABLE_INFO: // Apply consumable effect and redisplay online TD main screen
                        // consumabletarget selects the effect: 0 bull's strength, 1 cat's grace, 2
                        // brawn, 3 deftness, 4 bless, 5 prayer. Each adds the temporary bonuses to
                        // the running totals, so applying the same effect twice stacks. The
                        // matching active counter is set to 2.
                        if (consumabletarget == 0) {

                            /* Implement bulls strength */
                            meleetohitbonus = meleetohitbonus + tempconsumableattbonus;
                            meleedamagebonus = meleedamagebonus + tempconsumabledambonus;
                            // Strength damage also reaches ranged damage, but only when the ranged
                            // weapon is a thrown weapon.
                            if (localStatBlock.reportRangedThrownWeapon()) {
                                rangeddamagebonus = rangeddamagebonus + tempconsumabledambonus;
                            }
                            bullsstrengthactive = 2;
                        } else if (consumabletarget == 1) {

                            /* Implement catsgrace */
                            rangedtohitbonus = rangedtohitbonus + tempconsumablerangebonus;
                            generalACbonus = generalACbonus + tempconsumableACbonus;
                            catsgraceactive = 2;
                        } else if (consumabletarget == 2) {

                            /* Implement brawn strength */
                            meleetohitbonus = meleetohitbonus + tempconsumableattbonus;
                            meleedamagebonus = meleedamagebonus + tempconsumabledambonus;
                            if (localStatBlock.reportRangedThrownWeapon()) {
                                rangeddamagebonus = rangeddamagebonus + tempconsumabledambonus;
                            }
                            brawnactive = 2;
                        } else if (consumabletarget == 3) {

                            /* Implement deftness */
                            rangedtohitbonus = rangedtohitbonus + tempconsumablerangebonus;
                            generalACbonus = generalACbonus + tempconsumableACbonus;
                            deftnessactive = 2;
                        } else if (consumabletarget == 4) {

                            /* Implement bless */
                            rangedtohitbonus = rangedtohitbonus + tempconsumablerangebonus;
                            meleetohitbonus = meleetohitbonus + tempconsumableattbonus;
                            blessactive = 2;
                        } else if (consumabletarget == 5) {

                            /* Implement prayer */
                            rangedtohitbonus = rangedtohitbonus + tempconsumablerangebonus;
                            meleetohitbonus = meleetohitbonus + tempconsumableattbonus;
                            meleedamagebonus = meleedamagebonus + tempconsumabledambonus;
                            rangeddamagebonus = rangeddamagebonus + tempconsumabledambonus;
                            prayeractive = 2;
                        } else if(tyrsringsacreddamageused) {
                            // Tyr's Ring is reached only when consumabletarget is outside 0 to 5
                            // and the ring's sacred damage has been used. It overwrites slots 0 to
                            // 7, so the result list must already hold at least eight entries.
                            for(int index = 0; index<8;index++) {
                                rotd_resulttext.set(index, " ");
                            }
                            rotd_resulttext.set(0, "Tyr's Ring");
                            // Base damage is spell damage bonus + 5 + bardsong damage. Two room
                            // reductions are then subtracted. With a bonus of 2 and bardsong 1,
                            // the base is 8. Reductions of 3 and 1 leave 4, which is also stored
                            // as the low value.
                            spellcastdamagelow = spelldamagebonus + 5 + bardsongdamge;
                            spellcastdamagehigh = spellcastdamagelow - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 9, spellcastdamagelow) - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, spellcastdamagelow, vtd_difficulty, 5);
                            rotd_resulttext.set(1, String.format("%d", spellcastdamagehigh));
                            /* Save back to the low damage */
                            spellcastdamagelow = spellcastdamagehigh;
                            // The result is marked for sending to the server. A die roll of -1 is
                            // stored because no roll was made.
                            spellserverrequired = true;
                            spellcastdieroll = -1;
                        }

                        // Starts the ten-minute timer only if none is pending.
                        if (!timerrunning) {
                            timerrunning = true;
                            mHandlerClass.sendEmptyMessageDelayed(ROTD_TIMER_HAPPEN, timerlength);
                        }
                        // While restore spell power is active, all four buttons are hidden and
                        // active_screen stays at 12. The restore screen is shown instead of the
                        // run display.
                        if(restorespellpoweractive) {

                            AddButton.setText("Bard Sng");
                            DoneButton.setText("Epilogue");
                            EditButton.setText("Boost");
                            CloneButton.setText("Effect");
                            CloneButton.setVisibility(View.INVISIBLE);
                            AddButton.setVisibility(View.INVISIBLE);
                            DoneButton.setVisibility(View.INVISIBLE);
                            EditButton.setVisibility(View.INVISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CollectRestoreSpellPowerClass()).commit();
                        } else {
                            BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                            AddButton.setText("Bard Sng");
                            DoneButton.setText("Epilogue");
                            EditButton.setText("Boost");
                            CloneButton.setText("Effect");

                            CloneButton.setVisibility(View.VISIBLE);
                            AddButton.setVisibility(View.VISIBLE);
                            DoneButton.setVisibility(View.VISIBLE);
                            EditButton.setVisibility(View.VISIBLE);

                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        }
                        break;

                    case ACTIVE_SCREEN_ROTD_SPELLCAST: // Complete cast spell and redisplay Online TD screen
                    {
                        // The row's used count is read before any change. The potential use for
                        // this cast is added to it below.
                        int spellsused = LocalSpellClass.getSpellsUsed(rotd_spell_level);

                        /* Clear the sacrifice spell level */
                        sacrificespelllevel = -1;

                        /* Clear any power that was just used */
                        powerjustused = false;

                        /* Clear any elevated spell damage requested */
                        enhancespelldamage = 0;

                        /* If Sneak Attack, turn on sneak attack flag */
                        if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Sneak Attack")) {
                            roguesneakattackactive = true;
                        }

                        /* If Loki's Stealth, turn on sneak attack and bonus */
                        if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Loki's Stealth")) {
                            roguesneakattackactive = true;
                            roguesneakattackbonus = true;
                        }

                        /* Mark the spell uses */
                        spellsused = spellsused + rotd_spell_potential_Use;
                        // The spell's potential use is added to the row's used count. For example,
                        // 1 used plus a potential use of 2 stores 3. Only the Cast button does
                        // this. Cancel, No Mark and Scroll leave the row count alone.
                        LocalSpellClass.setSpellUsed(rotd_spell_level, spellsused);

                        /* Process Spellsurge */
                        if(localStatBlock.reportclass().contains("Druid")) {
                            // Spellsurge uses row 10. Each surge adds one to row 10's used count.
                            // The flag clears only while that count stays below row 10's available
                            // uses, so once the last use is spent it stays set. With 2 available,
                            // the first surge leaves the count at 1 and clears the flag. The
                            // second reaches 2 and leaves it set.
                            if(spellsurgeused) {
                                spellsused = LocalSpellClass.getSpellsUsed(10);
                                spellsused++;
                                LocalSpellClass.setSpellUsed(10, spellsused);
                                if(spellsused < LocalSpellClass.getSpellsAvailable(10)) {
                                    spellsurgeused = false;
                                }
                            }
                        }

                        /* Implement Power of the Medevoker Hit Point Loss effect */
                        if(madevokerhitpointeffect> 0) {
                            playerhitpoints = playerhitpoints - madevokerhitpointeffect;
                            madevokerhitpointeffect = 0;
                        }

                        for(int index = 0; index<rotd_resulttext.size();index++) {
                            rotd_resulttext.set(index, " ");
                        }

                        /* Update the display if required */
                        if (LocalSpellClass.getMainDisplayUpdate()) {
                            for(int index = 0; index<8;index++) {
                                rotd_resulttext.set(index, LocalSpellClass.getResultString(index));
                            }
                        }

                        /* If Rage, start the timer and set active flag for Rage */
                        if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Rage")) {
                            // The rage damage bonus is added only while no rage is active, so
                            // recasting does not stack. Rage and Greater Rage share the
                            // barbarianrageactive guard. Casting Rage and then Greater Rage
                            // therefore leaves only the +4 in place.
                            if(!barbarianrageactive) {
                                meleedamagebonus = meleedamagebonus + 4;
                            }
                            barbarianrageactive = true;

                            // The timer posts one ROTD_TIMER_HAPPEN message delayed by timerlength ms, which
                            // is ten minutes. timerrunning stops a second message from being
                            // posted while one is pending. Leaving the token build screen removes
                            // it.
                            if (!timerrunning) {
                                timerrunning = true;
                                mHandlerClass.sendEmptyMessageDelayed(ROTD_TIMER_HAPPEN, timerlength);
                            }

                        } else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Greater Rage")) {
                            if(!barbarianrageactive) {
                                meleedamagebonus = meleedamagebonus + 6;
                            }
                            barbarianrageactive = true;

                            if (!timerrunning) {
                                timerrunning = true;
                                mHandlerClass.sendEmptyMessageDelayed(ROTD_TIMER_HAPPEN, timerlength);
                            }

                        }

                        /* If Fight After Death, set active flag */
                        else if (LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Fight After Death")) {
                            fightafterdeath = true;
                        }

                        /* If Flawsight, set the active flag */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Flawsight")) {
                            rogueflawsightactive = true;
                        }

                        /* If Enhanced Bard song. Set the bard song bonus flag. */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Enhance Bardsong")) {
                            // Enhance Bardsong adds +2 to melee and ranged to-hit, melee and
                            // ranged damage, and spell damage. It does this only when the counter
                            // is below 1, so a recast while it is active does not stack. The
                            // counter is then set to 2 and consumabletarget to 6.
                            if(enhancedbardsongactive < 1) {
                                meleetohitbonus = meleetohitbonus + 2;
                                rangedtohitbonus = rangedtohitbonus + 2;
                                meleedamagebonus = meleedamagebonus+2;
                                rangeddamagebonus = rangeddamagebonus + 2;
                                spelldamagebonus = spelldamagebonus + 2;
                            }
                            consumabletarget = 6;
                            enhancedbardsongactive = 2;
                        }

                        /* If Thornskin is selected, update general AC bonus */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Thornskin")) {
                            generalACbonus = generalACbonus + 2;
                        }

                        /* If Warden's STR, implement bonus */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Warden's Boon: STR")) {
                            meleetohitbonus = meleetohitbonus + 2;
                            meleedamagebonus = meleedamagebonus + 2;
                        }

                        /* If Warden's DEX, implement bonus */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Warden's Boon: DEX")) {
                            rangedtohitbonus = rangedtohitbonus + 2;
                            generalACbonus = generalACbonus + 2;
                            reflexsavebonus = reflexsavebonus + 2;
                        }

                        /* If Elevate Damage, get the elevate damge amount */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Elevate Damage")) {
                            enhancespelldamage = LocalSpellClass.getElevateSpellDamage();
                        }

                        /* If Fury, turn on Fury */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Fury")) {
                            furyactive = true;
                        }

                        /* If Power Attack, turn on Power Attack */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).contains("Power Attack")) {
                            // Matched with contains, so every spell name holding "Power Attack"
                            // lands here. The value is the spell row index plus one. For example,
                            // row 2 gives a power attack value of 3.
                            powerattackvalue = rotd_spell_level + 1;
                        }

                        /* If Alertness, turn on Alertness. */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Alertness")) {
                            alertnessbonus = 10;
                        }

                        /* Process Mage Powers when activated. Add HP cost to losses */
                        if (magepowersactive > 0 && magepowerused != null) {
                            // Mage powers use bits 2 to 12 of magepowersactive. The bit for each
                            // power index comes from GetPowerActivateCode. magepowerused is
                            // indexed up to 12, so it must hold at least thirteen entries.
                            for(int index = 2; index <=12; index++) {
                                if ((magepowersactive & GetPowerActivateCode(index)) > 0) {
                                    magepowerused.set(index, 1);
                                    // Powers 2, 3 and 4 share one use: using any of them marks all
                                    // three used.
                                    if (index == 2) {
                                        magepowerused.set(3, 1);
                                        magepowerused.set(4, 1);
                                    } else if( index == 3) {
                                        magepowerused.set(2, 1);
                                        magepowerused.set(4, 1);
                                    } else if( index == 4) {
                                        magepowerused.set(2, 1);
                                        magepowerused.set(3, 1);
                                    }
                                }
                            }
                            // The combined hit point cost is charged once per cast, after every
                            // active power has been recorded. Entries 0 and 1 of magepowerused are
                            // reset at the same time.
                            playerhitpoints = playerhitpoints - hitpointcost;
                            hitpointcost = 0;
                            magepowersactive = 0;
                            magepowerused.set(0, 0);
                            magepowerused.set(1, 0);
                        }

                        // The spell results are read only after the effects above have run. The
                        // skill test and the display update below depend on these values.
                        skilltestrequired = LocalSpellClass.getSkillCheckRequired();
                        spellserverrequired = LocalSpellClass.getServerSendRequired();
                        spellcastdamagelow = LocalSpellClass.getSpellDamageLow();
                        spellcastdamagehigh = LocalSpellClass.getSpellDamageHigh();
                        spellcastdieroll = LocalSpellClass.getSpellDieroll();
                        spellcastmodifiedroll = LocalSpellClass.getSpellModifiedDieroll();

                        /* Process flanking bonus for effect */
                        if(LocalSpellClass.ReportFlankingBonus()) {
                            // A flanking bonus used by the spell is spent: the flag is cleared and
                            // "flank buff" is queued as the server effect.
                            characterflankingactive = false;
                            servereffect1 = "flank buff";
                        }

                        /* Process the Skill check if required */
                        if (skilltestrequired && eventenabled) {
                            // A skill test is considered only when the spell asks for one and
                            // eventenabled is set. Test type by class: Wizard or Elf Wizard 3,
                            // Bard 0, Cleric 1, every other class 2.
                            skilltestrequired = false;
                            if (localStatBlock.reportclass().equals("Wizard") || localStatBlock.reportclass().equals("Elf Wizard")) {
                                skilltesttypeselected = SKILLTESTTYPEWIZARD;
                            } else if (localStatBlock.reportclass().equals("Bard")) {
                                skilltesttypeselected = SKILLTESTTYPEBARD;
                            } else if (localStatBlock.reportclass().equals("Cleric")) {
                                skilltesttypeselected = SKILLTESTTYPECLERIC;
                            } else {
                                skilltesttypeselected = SKILLTESTTYPEDRUID;
                            }

                            // No test is needed when reportMoELorca is true, when difficulty is 4,
                            // or when boots of lore are worn for a level 0 or 1 spell.
                            boolean skiltestneeded = !localStatBlock.reportMoELorca();

                            /* Difficulty 4 skips the skill test, as do Boots of Lore for Cantrips, 1st */
                            if (vtd_difficulty == DIFFICULTYMYTHIC) {
                                skiltestneeded = false;
                            } else if(localStatBlock.reportbootsofloreenable()) {
                                if((LocalSpellClass.getSpellLevel(rotd_spell_level) == 0) || (LocalSpellClass.getSpellLevel(rotd_spell_level) == 1)){
                                    skiltestneeded = false;
                                }
                            }

                            if(skiltestneeded) {
                                active_screen = ACTIVE_SCREEN_ROTD_SKILLTEST;
                                AddButton.setText("Cast");
                                DoneButton.setText("Done");
                                EditButton.setText("Scroll");
                                CloneButton.setText("No Mark");

                                DoneButton.setVisibility(View.VISIBLE);
                                CloneButton.setVisibility(View.INVISIBLE);
                                AddButton.setVisibility(View.INVISIBLE);
                                EditButton.setVisibility(View.INVISIBLE);

                                getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new ROTD_SkillTestClass()).commit();
                                // This break leaves the switch at once, so the run display
                                // transition below is skipped. The skill test screen (16) returns
                                // to the run display through its own Done branch.
                                break;
                            } else {
                                if(localStatBlock.reportRingofSavantEnable()) {
                                    // The ring of savant pushes a result 5 further from zero. 12
                                    // becomes 17, -3 becomes -8, and 0 stays 0.
                                    if(spellcastdamagehigh > 0) {
                                        spellcastdamagehigh = spellcastdamagehigh + 5;
                                    } else if(spellcastdamagehigh < 0) {
                                        spellcastdamagehigh = spellcastdamagehigh - 5;
                                    }
                                }
                                LocalSpellClass.setResultString(1,spellcastdamagehigh);
                                // With no test to take, the result counts as passed: the high
                                // result becomes the damage used.
                                spellcastdamagelow = spellcastdamagehigh;

                                if (LocalSpellClass.getMainDisplayUpdate()) {
                                    for(int index = 0; index<8;index++) {
                                        rotd_resulttext.set(index, LocalSpellClass.getResultString(index));
                                    }
                                }

                            }
                        }
                        // Every cast that does not stop for a skill test ends on the run display
                        // with its run labels.
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        break;

                    }
                }
                break;

            case R.id.back_button:
                switch (active_screen) {

                    case ACTIVE_SCREEN_CHARACTER_SELECTION: // At mCharacter selection screen
                        // Delete needs a selected row. The selection is cleared afterwards so the
                        // removed index is not used again.
                        if (mCharacterListItemSelected < 0) {
                            break;
                        } else {
                            localCharacter.deletecharacter(mCharacterListItemSelected);
                            mCharacterListItemSelected = -1;
                            mCharacterAdapter.notifyDataSetChanged();
                            view.invalidate();
                            break;
                        }
                    case ACTIVE_SCREEN_ADD_CHARACTER: // At Add Character Screen return to select screen
                        /* Process new character */
                        activeView = view;
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
                        AddButton.setText("+");
                        DoneButton.setText("-");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);

                        // The name and class are read from the entry fields before the target
                        // character is chosen.
                        viewCharacterName = characternameentry.getText().toString();
                        viewCharacterClass = characterclassspinner.getSelectedItem().toString();

                        // There are three outcomes. With no row selected and no import, a new
                        // character is created. After a successful import, the imported entry is
                        // renamed and reclassed by its list id. Otherwise the character chosen
                        // before the add screen is overwritten. Tokens are checked against the new
                        // class after any rename.
                        if ((mCharacterListItemSelected < 0) && !lastcharacterimport ) {
                            localCharacter.initWithName(viewCharacterName, viewCharacterClass);
                        } else if (lastcharacterimport && (lastcharacterimportselected >= 0)) {
                            mCharacterListItemSelected = -1;
                            localCharacter.setName(lastcharacterimportselected, viewCharacterName);
                            localCharacter.setClass(lastcharacterimportselected, viewCharacterClass);
                            localCharacter.validatetokenlist(localTokenDB, lastcharacterimportselected);
                        } else {
                            mCharacterListItemSelected = -1;
                            localCharacter.setName(mCharacterSelectedForBuild, viewCharacterName);
                            localCharacter.setClass(mCharacterSelectedForBuild, viewCharacterClass);
                            localCharacter.validatetokenlist(localTokenDB, mCharacterSelectedForBuild);
                        }
                        // Import markers are cleared so the next add screen starts fresh.
                        lastcharacterimport = false;
                        lastcharacterimportselected = -1;
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_CHARACTER_BUILD: // Return From Token Build Display to Char Selection Screen
                        // Leaving the token build screen removes a pending timer message so it
                        // does not fire later.
                        if (timerrunning) {
                            mHandlerClass.removeMessages(ROTD_TIMER_HAPPEN);
                            timerrunning = false;
                        }

                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
                        AddButton.setText("+");
                        DoneButton.setText("-");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        mCharacterListItemSelected = -1;
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_TOKEN_SELECTION: // Accept slot token selection and go to token summary
                        // Order matters here. The slot is stored first, then the index is updated,
                        // then the build is reprocessed. Only then does the token list show the
                        // new token.
                        localCharacter.setStandardTokenSlot(mSlottoBuild,selectedtokenforslot,mCharacterSelectedForBuild);
                        localCharacter.updateSQLindex();
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_CHARACTER_BUILD;
                        AddButton.setText("Calc");
                        DoneButton.setText("Done");
                        EditButton.setText("Seqen");
                        CloneButton.setText("Email");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);

                        // Seqen is shown only for classes containing "Wizard", which includes "Elf
                        // Wizard".
                        if(localCharacter.getClass(mCharacterSelectedForBuild).contains("Wizard")) {
                            EditButton.setVisibility(View.VISIBLE);
                        } else {
                            EditButton.setVisibility(View.INVISIBLE);
                        }
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new TokenListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_STATISTICS_1: // Return from Combat Status Page to the Token List Page
                        active_screen = ACTIVE_SCREEN_CHARACTER_BUILD;
                        AddButton.setText("Calc");
                        DoneButton.setText("Done");
                        EditButton.setText("Seqen");
                        CloneButton.setText("Email");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);

                        if(localCharacter.getClass(mCharacterSelectedForBuild).contains("Wizard")) {
                            EditButton.setVisibility(View.VISIBLE);
                        } else {
                            EditButton.setVisibility(View.INVISIBLE);
                        }
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new TokenListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_STATISTICS_2: // Return from 2nd Combat Status Page to the Token List Page
                        active_screen = ACTIVE_SCREEN_CHARACTER_BUILD;
                        AddButton.setText("Calc");
                        DoneButton.setText("Done");
                        EditButton.setText("Seqen");
                        CloneButton.setText("Email");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);

                        if(localCharacter.getClass(mCharacterSelectedForBuild).contains("Wizard")) {
                            EditButton.setVisibility(View.VISIBLE);
                        } else {
                            EditButton.setVisibility(View.INVISIBLE);
                        }
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new TokenListClass()).commit();
                        break;
                    case ACTIVE_SCREEN_STATISTICS_3: // Return from 3rd Combat Status Page to the Token List Page
                        active_screen = ACTIVE_SCREEN_CHARACTER_BUILD;
                        AddButton.setText("Calc");
                        DoneButton.setText("Done");
                        EditButton.setText("Seqen");
                        CloneButton.setText("Email");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);

                        if(localCharacter.getClass(mCharacterSelectedForBuild).contains("Wizard")) {
                            EditButton.setVisibility(View.VISIBLE);
                        } else {
                            EditButton.setVisibility(View.INVISIBLE);
                        }
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new TokenListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_IMPORT_CHARACTER: // Return from Import File Selection back into Add Character Screen
                        activeView = view;
                        active_screen = ACTIVE_SCREEN_ADD_CHARACTER;
                        AddButton.setText("Cancel");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Import");
                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new AddCharacterClass()).commit();
                        break;

                    case ACTIVE_SCREEN_TRANSMITIN_CHARACTER: // Return from Virtual TD Summary screen back to main selection screen
                        active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
                        AddButton.setText("+");
                        DoneButton.setText("-");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        mCharacterListItemSelected = -1;
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_PARTY_CARD:// Back from Party Card display to main selection screen
                        active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
                        AddButton.setText("+");
                        DoneButton.setText("-");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        mCharacterListItemSelected = -1;
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_RUNONLINE_CHARACTER: // From Run Display return to empty character status display
                        // The dice sound player is released when the run display is left. The
                        // field is set to null so a released player is never used again.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // The build is reprocessed so stat page 1 shows stats without the run's
                        // temporary bonuses.
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_STATISTICS_1;
                        AddButton.setText("Page 2");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Virtual TD");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new DisplayStatPage1Class()).commit();
                        break;

                    case ACTIVE_SCREEN_COLLECT_BARD_INFO: // From Bardsong Menu return to Run display
                        /* Return to run display */
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        break;

                    case ACTIVE_SCREEN_COLLECT_CONSUMABLE_INFO: // From consumable effect display return to run display
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        if(restorespellpoweractive) {
                            AddButton.setText("Bard Sng");
                            DoneButton.setText("Epilogue");
                            EditButton.setText("Boost");
                            CloneButton.setText("Effect");
                            CloneButton.setVisibility(View.INVISIBLE);
                            AddButton.setVisibility(View.INVISIBLE);
                            DoneButton.setVisibility(View.INVISIBLE);
                            EditButton.setVisibility(View.INVISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CollectRestoreSpellPowerClass()).commit();
                        } else {
                            BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                            AddButton.setText("Bard Sng");
                            DoneButton.setText("Epilogue");
                            EditButton.setText("Boost");
                            CloneButton.setText("Effect");

                            CloneButton.setVisibility(View.VISIBLE);
                            AddButton.setVisibility(View.VISIBLE);
                            DoneButton.setVisibility(View.VISIBLE);
                            EditButton.setVisibility(View.VISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        }
                        break;

                    case ACTIVE_SCREEN_ROTD_SPELLCAST: // Cancel from cast spell and redisplay Online TD screen
                        for(int index = 0; index<rotd_resulttext.size();index++) {
                            rotd_resulttext.set(index, " ");
                        }

                        // Power flags are rolled back only if a power was used for this cast.
                        // Spell uses need no rollback because only Cast marks them.
                        if(powerjustused) {
                            spellsurgeused = false;
                            layonhandsbonusued = false;
                            madevokerhitpointeffect =0;
                        }
                        // Clearing the selected mage powers means their hit point cost is not
                        // charged on a later cast.
                        magepowersactive = 0;
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        break;

                    case ACTIVE_SCREEN_ROTD_MAGEPOWER: /* Return from spell select screen */
                        // During sequence setup, Back returns to the stored sequencesetupclass
                        // instance instead of a new one, so its entries are kept.
                        if (spellsequencesetupactive) {
                            active_screen = ACTIVE_SCREEN_ROTD_SEQUENCESETUP;
                            AddButton.setText("Done");
                            DoneButton.setText("Done");
                            EditButton.setText("Edit");
                            CloneButton.setText("Import File");

                            CloneButton.setVisibility(View.INVISIBLE);
                            AddButton.setVisibility(View.INVISIBLE);
                            DoneButton.setVisibility(View.VISIBLE);
                            EditButton.setVisibility(View.INVISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), sequencesetupclass).commit();
                        } else {
                            active_screen = ACTIVE_SCREEN_ROTD_SPELLCAST;
                            AddButton.setText("Cast");
                            DoneButton.setText("Cancel");
                            EditButton.setText("Scroll");
                            CloneButton.setText("No Mark");

                            // Cast is shown only while the row still has uses left.
                            if(LocalSpellClass.getSpellRowUsed(rotd_spell_level) < LocalSpellClass.getSpellsAvailable(rotd_spell_level)) {
                                AddButton.setVisibility(View.VISIBLE);
                            } else {
                                AddButton.setVisibility(View.INVISIBLE);
                            }
                            // No Mark is shown only while fewer no-mark casts have been used than
                            // the build allows.
                            if(localStatBlock.reportCastNoMarkCount() > castnomarkused) {
                                CloneButton.setVisibility(View.VISIBLE);
                            } else {
                                CloneButton.setVisibility(View.INVISIBLE);
                            }

                            // A pending sacrifice above the spell's level leaves only No Mark
                            // available. At or below the spell's level, Scroll stays available
                            // unless mage power 12 is selected and unused.
                            if((sacrificespelllevel > 0) && SacrificeSpellAvailable(LocalSpellClass.getSpellNameOnly(rotd_spell_level))) {
                                if(sacrificespelllevel > LocalSpellClass.getSpellLevel(rotd_spell_level)) {
                                    CloneButton.setVisibility(View.VISIBLE);
                                    AddButton.setVisibility(View.INVISIBLE);
                                    EditButton.setVisibility(View.INVISIBLE);
                                } else {
                                    if((magepowersactive & (1<<12)) > 0) {
                                        if(magepowerused.get(12) < 1) {
                                            CloneButton.setVisibility(View.VISIBLE);
                                            AddButton.setVisibility(View.INVISIBLE);
                                            EditButton.setVisibility(View.INVISIBLE);
                                        } else {
                                            EditButton.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        EditButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                EditButton.setVisibility(View.VISIBLE);
                            }

                            // An unused mage power 12 forces No Mark only. Because this runs after
                            // the sacrifice check, it overrides that check's button choice.
                            if((magepowersactive & (1<<12)) > 0) {
                                if(magepowerused.get(12) < 1) {
                                    CloneButton.setVisibility(View.VISIBLE);
                                    AddButton.setVisibility(View.INVISIBLE);
                                    EditButton.setVisibility(View.INVISIBLE);
                                }
                            }
                            DoneButton.setVisibility(View.VISIBLE);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new ROTD_SpellCastInfoClass()).commit();
                        }
                        break;

                    case ACTIVE_SCREEN_ROTD_BOOSTATTACK: // Cancel spell boost and return to main run display
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        break;

                    case ACTIVE_SCREEN_ROTD_SKILLTEST: // Finish the skill test or sequence cast and return to run display
                        // Sequence cast results are written in fixed slots, main damage always
                        // shown. Slots 0/1 hold main damage, 3/4 fork damage, 5/6 pool damage and
                        // 7/8 damage to all targets. Fork, pool and all-target lines appear only
                        // when their damage is above zero. Writing slot 8 needs at least nine
                        // entries, which the ten-entry list from the run set-up provides.
                        if(sequencecastinprocess) {
                            spellserverrequired = true;
                            spellcastdamagelow = sequencemaindamage;
                            spellcastdieroll = 0;
                            for(int index = 0; index<8;index++) {
                                rotd_resulttext.set(index, " ");
                            }
                            rotd_resulttext.set(0, "Target Dmg");
                            rotd_resulttext.set(1, String.format("%d", sequencemaindamage));
                            if(sequenceforkdamage> 0) {
                                rotd_resulttext.set(3, "Fork Dmg");
                                rotd_resulttext.set(4, String.format("%d", sequenceforkdamage));
                            }
                            if(sequencepooldamage > 0) {
                                rotd_resulttext.set(5, "Pool Dmg");
                                rotd_resulttext.set(6, String.format("%d", sequencepooldamage));
                            }
                            if(sequenceotherdamage> 0) {
                                rotd_resulttext.set(7, "All Tgt");
                                rotd_resulttext.set(8, String.format("%d", sequenceotherdamage));
                            }
                            // Clearing the flag sends the next finish on screen 16 down the
                            // skill-test path instead of repeating the sequence result.
                            sequencecastinprocess=false;
                        } else {
                            /* Process downgrade or skilltestpass */
                            if (skilltestpass) {
                                // A passed test uses the high result, with the savant rule
                                // applied, and copies it into the low value. A failed test shows
                                // the low result unchanged.
                                if (localStatBlock.reportRingofSavantEnable()) {
                                    if (spellcastdamagehigh > 0) {
                                        spellcastdamagehigh = spellcastdamagehigh + 5;
                                    } else if (spellcastdamagehigh < 0) {
                                        spellcastdamagehigh = spellcastdamagehigh - 5;
                                    }
                                }
                                LocalSpellClass.setResultString(1, spellcastdamagehigh);
                                spellcastdamagelow = spellcastdamagehigh;
                            } else {
                                LocalSpellClass.setResultString(1, spellcastdamagelow);
                            }

                            if (LocalSpellClass.getMainDisplayUpdate()) {
                                for (int index = 0; index < 8; index++) {
                                    rotd_resulttext.set(index, LocalSpellClass.getResultString(index));
                                }
                            }
                        }

                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        break;

                    case ACTIVE_SCREEN_ROTD_SEQUENCESETUP:
                        BasicTransitionFragment.active_screen= ACTIVE_SCREEN_CHARACTER_BUILD;
                        mSlotViewPosition = -1;
                        AddButton.setText("Calc");
                        DoneButton.setText("Done");
                        EditButton.setText("Seqen");
                        CloneButton.setText("Email");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        // Leaving sequence setup makes the list selection the build target again.
                        mCharacterSelectedForBuild = mCharacterListItemSelected;
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new TokenListClass()).commit();
                        break;

                    case ACTIVE_SCREEN_ROTD_SEQUENCECAST:
                        BasicTransitionFragment.active_screen= ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        break;
                }

                break;
            case R.id.clone_button:
                switch (active_screen) {
                    case ACTIVE_SCREEN_CHARACTER_SELECTION: // Clone character and return to character selection screen
                        // Clone needs a selected row. The selection is cleared whether or not
                        // cloning succeeds. The list is redrawn only on success.
                        if(mCharacterListItemSelected < 0) {
                            break;
                        } else {
                            mCharacterSelectedForBuild = mCharacterListItemSelected;
                            viewCharacterName = localCharacter.getName(mCharacterListItemSelected);

                            if(localCharacter.clonechar(viewCharacterName,mCharacterSelectedForBuild)) {
                                mCharacterListItemSelected = -1;
                                mCharacterAdapter.notifyDataSetChanged();
                                view.invalidate();
                            } else {
                                mCharacterListItemSelected = -1;
                                break;
                            }
                            break;
                        }

                    case ACTIVE_SCREEN_ADD_CHARACTER: // open the import file view

                        // The import view opens only when permission is granted. Otherwise the add
                        // screen stays as it is.
                        if(requestForPermission()) {

                            // On Android 10 (Q) and later, files are chosen with the document tree
                            // picker. The result comes back to onActivityResult with request code
                            // 41. Earlier versions list import files directly.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(intent, 41);
                            } else {
                                fileadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, localCharacter.getfileimportlist());
                            }
                            // Screen 7 is entered at once, even while the picker is still open.
                            active_screen = ACTIVE_SCREEN_IMPORT_CHARACTER;
                            AddButton.setText("Done");
                            DoneButton.setText("Done");
                            EditButton.setText("Edit");
                            CloneButton.setText("Import File");
                            CloneButton.setVisibility(View.VISIBLE);
                            AddButton.setVisibility(View.VISIBLE);
                            DoneButton.setVisibility(View.INVISIBLE);
                            EditButton.setVisibility(View.INVISIBLE);
                            mCharacterSelectedForBuild= mCharacterListItemSelected;
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new ImportCharacterClass()).commit();
                            break;
                        }
                        break;

                    case ACTIVE_SCREEN_CHARACTER_BUILD: /* Email character token build params to someone */
                        // Email needs a selected row. Without one, the press does nothing.
                        if(mCharacterListItemSelected < 0) {
                            break;
                        }

                        mCharacterSelectedForBuild = mCharacterListItemSelected;
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterListItemSelected);
                        String emailSubject = localStatBlock.reportname() + " - Level " + localStatBlock.reportlevel();
                        String emailMessage = localStatBlock.statsemailbody(GetVersionString());

                        Intent intent = new Intent(Intent.ACTION_SEND);

                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT,emailSubject);
                        // The character is exported to a file so it can go with the mail.
                        File exportedfile = localCharacter.exportcharacterfile(mCharacterSelectedForBuild);
                        Uri sendfile = null;

                        try {
                            // The authority must match the FileProvider declared as package name +
                            // ".provider". getUriForFile throws for files outside the provider's
                            // paths. The exception is caught and the mail goes out without an
                            // attachment.
                            sendfile = FileProvider.getUriForFile(getContext(),getActivity().getPackageName() + ".provider",exportedfile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.toString();
                        }
                        // The file is attached only when both the export and its content URI
                        // exist.
                        if((sendfile != null) && (exportedfile != null)) {
                            intent.putExtra(Intent.EXTRA_STREAM,sendfile);
                        }
                        intent.putExtra(Intent.EXTRA_TEXT,emailMessage);

                        try {
                            // A failure to open the chooser is logged and the screen stays as it
                            // is.
                            startActivity(Intent.createChooser(intent, "Email:"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.toString();
                        }

                        break;

                    case ACTIVE_SCREEN_STATISTICS_1: // Start or resume the Virtual TD run and switch to run display
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        // rotd_IsActive separates a new run from a resumed one. Only a new run
                        // resets hit points and run state.
                        if (!rotd_IsActive) {
                            /* New run: full hit points and fresh run state */
                            maxplayerhitpoints = localStatBlock.reporthitpoints() + 1;
                            // A new run starts at full hit points: build hit points + 1, plus 3
                            // with the viking duck. For example, 40 gives 41, or 44 with the duck.
                            if(localStatBlock.reportVikingDuckEnabled()) {
                                maxplayerhitpoints = maxplayerhitpoints + 3;
                            }
                            playerhitpoints = maxplayerhitpoints;
                            // A new run starts with an empty hit point history.
                            hitpointlist.clear();

                            if (LocalSpellClass == null) {
                                LocalSpellClass = new TDOnlineSpellCastClass();
                            }
                            if (LocalRandomGenerator == null) {
                                LocalRandomGenerator = new TDRandomizerClass();
                            }

                            timerrunning = false;
                            psychicuseavailable = localStatBlock.reportpsychicuseavailable();
                            barbarianragecount =  localStatBlock.reportBarbarianRageCount();
                            barbarianfurycount = localStatBlock.reportBarbarianFuryCount();
                            rod7partsenabled = localStatBlock.reportRod7PartsEnabled();
                            if(rod7partsenabled) {
                                mCharacterLevel = 5;
                            }

                            // init runs before the spell list is filled. Barbarians pass their
                            // rage and fury counts. Every other class passes zeros.
                            LocalSpellClass.init();
                            if(localStatBlock.reportclass().equals("Barbarian")) {
                                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, barbarianragecount, barbarianfurycount, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
                            } else {
                                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, 0, 0, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
                            }

                            // Bardsong bonus and spell uses start cleared for the run.
                            LocalSpellClass.setBardSongBonus(0,0);
                            LocalSpellClass.clearusedspells();
                            rotd_resulttext.clear();
                            // The result list is rebuilt with exactly ten empty entries. Every
                            // later set() on slots 0 to 8 depends on this size. ArrayList.set on a
                            // shorter list throws IndexOutOfBoundsException, so any path that
                            // writes result slots must come after a run set-up like this one.
                            for (int index = 0; index<10; index++) {
                                rotd_resulttext.add("");
                            }
                            bardsongdescription = "Bardsong: None";
                            bardlevel = 0;
                            enhancedbardsongactive = 0;
                            instrumentnumber = INSTRUMENTDEFAULT;
                            bardsongtohit = 0;
                            bardsongdamge = 0;
                            bardsongfort = 0;
                            bardsongreflex = 0;
                            bardsongwill = 0;
                            meleetohitbonus = 0;
                            meleedamagebonus = 0;
                            rangedtohitbonus = 0;
                            rangeddamagebonus = 0;
                            generalACbonus = 0;
                            bullsstrengthactive =  0;
                            catsgraceactive = 0;
                            brawnactive = 0;
                            deftnessactive = 0;
                            willsavebonus = 0;
                            reflexsavebonus = 0;
                            fortsavebonus = 0;
                            timerrunning = false;
                            bardsongenabled = true;
                            layonhandsbonusued = false;
                            spellsurgeused = false;
                            barbarianrageactive = false;
                            // A new run sets the polymorph potion counter to -1, not 0.
                            polymorphpotionactive = -1;
                            madevokerhitpointeffect = 0;
                            powerattackvalue = 0;
                            castnomarkused = 0;
                            mRoomNumber = 1;
                            adventurepath = 0;
                            lifedrainlevel = 0;
                            lifedraineffect = 0;
                            psychichitincorporeal = false;
                            necklacesongbirdactive = false;
                            magepowerlist = null;
                            magepowerused = null;
                            boosttohitvalue = 0;
                            boostdamagevalue = 0;
                            boostdamagetypevalue = 0;
                            boostdurationvalue = 0;
                            monkstunavailable = true;
                            polyelemental = -1;
                            ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();
                            medallionofmagickeffect = localStatBlock.reportMedallionofMagickEnable();
                            vtd_difficulty = DIFFICULTYNORMAL;
                            sacrificespelllevel = -1;

                            /* Load the creature file for the adventure */
                            LocalCreatureFile = new TDCreatureFileClass();
                            AssetManager assets = getActivity().getAssets();
                            // The creature file is loaded for adventurepath, which was just reset
                            // to 0.
                            LocalCreatureFile.LoadCreatureFile(assets, LocalRandomGenerator, adventurepath);

                            meleeweapontokennumber = localStatBlock.reportMeleeWeaponTokenNumber();
                            offhandweapontokennumber = localStatBlock.reportMeleeOffhandTokenNumber();
                            rangedweapontokennumber = localStatBlock.reportRangedWeaponTokenNumber();
                            polymorphtokennumber = localStatBlock.reportPolymorphTokenNumber();
                            // Iktomi's state depends on the name of the token in the polymorph
                            // slot.
                            if(localTokenDB.gettokenname(polymorphtokennumber).equals("Iktomi's Shaper Necklace")) {
                                iktomisactive = true;
                            } else {
                                iktomisactive = false;
                            }

                            meleeweapondamagewheelsize = localTokenDB.getdamagewheelsize(meleeweapontokennumber);
                            offhandweapondamagewheelsize = localTokenDB.getdamagewheelsize(offhandweapontokennumber);
                            rangedweapondamagewheelsize = localTokenDB.getdamagewheelsize(rangedweapontokennumber);
                            polymorphdamagewheelsize = localTokenDB.getdamagewheelsize(polymorphtokennumber);
                            spiritpettokennumber = localStatBlock.reportSpiritPetTokenNumber();
                            spiritpetdamagewheelsize = localTokenDB.getdamagewheelsize(spiritpettokennumber);
                            rod7partsenabled = localStatBlock.reportRod7PartsEnabled();
                            figurinepantheravailable = localStatBlock.reportFigurinePowerPanther();
                            questorscharmavailable = localStatBlock.reportQuestorsCharmEnable();
                            cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                            spellstoreavailable = localStatBlock.reportSpellStoreEnable();
                            // Weapon special turns on for Fighters above level 4.
                            if((localStatBlock.reportlevel() > 4) && localStatBlock.reportclass().equals("Fighter")) {
                                fighterweaponspecialactive = true;
                            }
                            characterflankingactive = false;

                            /* Create the audio file from for the Dice Roll tone */
                            mediaPlayer = new MediaPlayer();
                            try {
                                final AssetFileDescriptor afd = getActivity().getApplicationContext().getAssets().openFd("dicerollaudio.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                // The descriptor can be closed once setDataSource returns, because
                                // MediaPlayer keeps its own reference to the file.
                                afd.close();
                                // prepare runs synchronously. A failure is logged and the run
                                // continues without the dice sound.
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            /* Resumed run: keep hit points within the drained maximum */
                            maxplayerhitpoints = (localStatBlock.reporthitpoints()  * (100 - lifedraineffect) / 100) + 1;
                            // A resumed run keeps its life drain. The formula is hit points × (100
                            // − drain) / 100 + 1, multiplied before the integer divide. With 40
                            // hit points and 25 drain: 40 × 75 = 3000, / 100 = 30, + 1 = 31.
                            if(localStatBlock.reportVikingDuckEnabled()) {
                                maxplayerhitpoints = maxplayerhitpoints + 3;
                            }
                            // Current hit points are only lowered to the new maximum, never
                            // raised.
                            if(maxplayerhitpoints <= playerhitpoints) {
                                playerhitpoints = maxplayerhitpoints;
                            }

                            if (LocalSpellClass == null) {
                                LocalSpellClass = new TDOnlineSpellCastClass();
                            }
                            if (LocalRandomGenerator == null) {
                                LocalRandomGenerator = new TDRandomizerClass();
                            }

                            psychicuseavailable = localStatBlock.reportpsychicuseavailable();
                            barbarianragecount =  localStatBlock.reportBarbarianRageCount();
                            barbarianfurycount = localStatBlock.reportBarbarianFuryCount();
                            rod7partsenabled = localStatBlock.reportRod7PartsEnabled();
                            if(rod7partsenabled) {
                                mCharacterLevel = 5;
                            }

                            if(localStatBlock.reportclass().equals("Barbarian")) {
                                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, barbarianragecount, barbarianfurycount, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
                            } else {
                                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, 0, 0, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
                            }

                            meleeweapontokennumber = localStatBlock.reportMeleeWeaponTokenNumber();
                            offhandweapontokennumber = localStatBlock.reportMeleeOffhandTokenNumber();
                            rangedweapontokennumber = localStatBlock.reportRangedWeaponTokenNumber();
                            polymorphtokennumber = localStatBlock.reportPolymorphTokenNumber();
                            if(localTokenDB.gettokenname(polymorphtokennumber).equals("Iktomi's Shaper Necklace")) {
                                iktomisactive = true;
                            } else {
                                iktomisactive = false;
                            }

                            meleeweapondamagewheelsize = localTokenDB.getdamagewheelsize(meleeweapontokennumber);
                            offhandweapondamagewheelsize = localTokenDB.getdamagewheelsize(offhandweapontokennumber);
                            rangedweapondamagewheelsize = localTokenDB.getdamagewheelsize(rangedweapontokennumber);
                            polymorphdamagewheelsize = localTokenDB.getdamagewheelsize(polymorphtokennumber);
                            spiritpettokennumber = localStatBlock.reportSpiritPetTokenNumber();
                            spiritpetdamagewheelsize = localTokenDB.getdamagewheelsize(spiritpettokennumber);
                        }
                        // Set on both paths, so the next Virtual TD press resumes instead of
                        // starting over.
                        rotd_IsActive = true;

                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                        break;

                    case ACTIVE_SCREEN_IMPORT_CHARACTER: // Collect file imported and update the File File List View
                        String nametoimport;
                        String importresult = "Import Failure";
                        // Import needs at least one spinner item. Otherwise the result stays
                        // "Import Failure".
                        if(mImportSelectionSpinner.getCount() > 0) {
                            nametoimport = mImportSelectionSpinner.getSelectedItem().toString();
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                int selectionindex = mImportSelectionSpinner.getSelectedItemPosition();
                                if (mImportFileList != null) {
                                    // The spinner position must index mImportFileList. Out of
                                    // range, the result stays "Import Failure".
                                    if ((selectionindex >= 0) && (selectionindex < mImportFileList.size())) {
                                        DocumentFile fileselected = mImportFileList.get(mImportSelectionSpinner.getSelectedItemPosition());
                                        importresult = localCharacter.importcharacterfile(nametoimport, fileselected);
                                    }
                                }
                            } else {
                                // Before Android 10, no document is passed and the import works
                                // from the name alone.
                                importresult = localCharacter.importcharacterfile(nametoimport,null);
                            }
                            mImportSelectStatus.setText(importresult);
                            // Only the exact text "Import Success" marks the import. That marker
                            // makes Done on the add screen rename the imported entry.
                            if (importresult.equals("Import Success")) {
                                lastcharacterimportselected = localCharacter.getlocallistid(localCharacter.getLastImportName());
                                lastcharacterimport = true;
                            }
                        }
                        break;

                    case ACTIVE_SCREEN_RUNONLINE_CHARACTER: // Switch to effect menu and stay in active character mode
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_COLLECT_CONSUMABLE_INFO;
                        AddButton.setText("Done");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Effects");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.INVISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CollectConsumableInfoClass()).commit();
                        break;

                    case ACTIVE_SCREEN_ROTD_SPELLCAST: // Cast spell without a mark and redisplay the Online TD screen
                    {
                        // This path never adds to the spell row's used count. Only castnomarkused
                        // and the item flags above record a no-mark cast.
                        int spellsused = LocalSpellClass.getSpellsUsed(rotd_spell_level);

                        /* Clear any power that was just used */
                        powerjustused = false;

                        /* Clear any elevated spell damage requested */
                        enhancespelldamage = 0;

                        /* Count the no-mark cast unless a sacrifice or an item covers it */
                        if((sacrificespelllevel > 0) && SacrificeSpellAvailable(LocalSpellClass.getSpellNameOnly(rotd_spell_level))) {
                            // A no-mark cast is counted unless something covers it. When a
                            // sacrifice is pending and the spell allows it, the cast counts only
                            // if the sacrifice level is not above the spell level. A level 3
                            // sacrifice on a level 2 spell is free. A level 2 sacrifice on a level
                            // 2 spell counts. Without a sacrifice, the medallion covers one level
                            // 1 or 2 cast per run and the ring of expertise covers one level 0 or
                            // 1 cast per run. The medallion is tried first, so a level 1 cast uses
                            // up the medallion before the ring.
                            if(sacrificespelllevel <= LocalSpellClass.getSpellLevel(rotd_spell_level)) {
                                castnomarkused++;
                            }
                        } else if(medallionofmagickeffect && (LocalSpellClass.getSpellLevel(rotd_spell_level) < 3) && (LocalSpellClass.getSpellLevel(rotd_spell_level) > 0)) {
                            /* Process medallion of magick if 1st or 2nd level */
                            medallionofmagickeffect = false;
                        } else if(ringofexpertiseeffect && (LocalSpellClass.getSpellLevel(rotd_spell_level) < 2)) {
                            /* Process ring of expertise */
                            ringofexpertiseeffect = false;
                        } else {
                            castnomarkused++;
                        }

                        /* Clear the sacrifice spell level */
                        sacrificespelllevel = -1;

                        /* Process Spellsurge */
                        if(localStatBlock.reportclass().contains("Druid")) {
                            if(spellsurgeused) {
                                spellsused = LocalSpellClass.getSpellsUsed(10);
                                spellsused++;
                                LocalSpellClass.setSpellUsed(10, spellsused);
                                if(spellsused < LocalSpellClass.getSpellsAvailable(10)) {
                                    spellsurgeused = false;
                                }
                            }
                        }

                        /* Implement Power of the Medevoker Hit Point Loss effect */
                        if(madevokerhitpointeffect> 0) {
                            playerhitpoints = playerhitpoints - madevokerhitpointeffect;
                            madevokerhitpointeffect = 0;
                        }

                        for(int index = 0; index<rotd_resulttext.size();index++) {
                            rotd_resulttext.set(index, " ");
                        }

                        /* Update the display if required */
                        if (LocalSpellClass.getMainDisplayUpdate()) {
                            for(int index = 0; index<8;index++) {
                                rotd_resulttext.set(index, LocalSpellClass.getResultString(index));
                            }
                        }

                        /* If Rage, start the timer and set active flag for Rage */
                        if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Rage")) {
                            if(!barbarianrageactive) {
                                meleedamagebonus = meleedamagebonus + 4;
                            }
                            barbarianrageactive = true;

                            if (!timerrunning) {
                                timerrunning = true;
                                mHandlerClass.sendEmptyMessageDelayed(ROTD_TIMER_HAPPEN, timerlength);
                            }

                        } else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Greater Rage")) {
                            if(!barbarianrageactive) {
                                meleedamagebonus = meleedamagebonus + 6;
                            }
                            barbarianrageactive = true;

                            if (!timerrunning) {
                                timerrunning = true;
                                mHandlerClass.sendEmptyMessageDelayed(ROTD_TIMER_HAPPEN, timerlength);
                            }

                        }

                        /* If Fight After Death, set active flag */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Fight After Death")) {
                            fightafterdeath = true;
                        }

                        /* If Enhanced Bard song. Set the bard song bonus flag. */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Enhance Bardsong")) {
                            if(enhancedbardsongactive < 1) {
                                meleetohitbonus = meleetohitbonus + 2;
                                rangedtohitbonus = rangedtohitbonus + 2;
                                meleedamagebonus = meleedamagebonus+2;
                                rangeddamagebonus = rangeddamagebonus + 2;
                                spelldamagebonus = spelldamagebonus + 2;
                            }
                            consumabletarget = 6;
                            enhancedbardsongactive = 2;
                        }

                        /* If Thornskin is selected, update general AC bonus */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Thornskin")) {
                            generalACbonus = generalACbonus + 2;
                        }

                        /* If Warden's STR, implement bonus */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Warden's Boon: STR")) {
                            meleetohitbonus = meleetohitbonus + 2;
                            meleedamagebonus = meleedamagebonus + 2;
                        }

                        /* If Warden's DEX, implement bonus */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Warden's Boon: DEX")) {
                            rangedtohitbonus = rangedtohitbonus + 2;
                            generalACbonus = generalACbonus + 2;
                            reflexsavebonus = reflexsavebonus + 2;
                        }

                        /* If Elevate Damage, get the elevate damge amount */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Elevate Damage")) {
                            enhancespelldamage = LocalSpellClass.getElevateSpellDamage();
                        }

                        /* If Fury, turn on Fury */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Fury")) {
                            furyactive = true;
                        }

                        /* If Alertness, turn on Alertness. */
                        else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Alertness")) {
                            alertnessbonus = 10;
                        }

                        /* Process Mage Powers when activated. Add HP cost to losses */
                        if (magepowersactive > 0 && magepowerused != null) {
                            for(int index = 2; index <= 4096; index++) {
                                if ((magepowersactive & GetPowerActivateCode(index)) > 0) {
                                    magepowerused.set(index, 1);
                                }
                            }
                            // The mage power hit point cost is charged once here, as in a normal
                            // cast, and then cleared.
                            playerhitpoints = playerhitpoints - hitpointcost;
                            hitpointcost = 0;
                            magepowersactive = 0;
                            magepowerused.set(0, 0);
                            magepowerused.set(1, 0);
                        }

                        skilltestrequired = LocalSpellClass.getSkillCheckRequired();
                        spellserverrequired = LocalSpellClass.getServerSendRequired();
                        spellcastdamagelow = LocalSpellClass.getSpellDamageLow();
                        spellcastdamagehigh = LocalSpellClass.getSpellDamageHigh();
                        spellcastdieroll = LocalSpellClass.getSpellDieroll();
                        spellcastmodifiedroll = LocalSpellClass.getSpellModifiedDieroll();

                        /* Process flanking bonus for effect */
                        if(LocalSpellClass.ReportFlankingBonus()) {
                            characterflankingactive = false;
                            servereffect1 = "flank buff";
                        }

                        /* Process the Skill check if required */
                        if (skilltestrequired && eventenabled) {
                            skilltestrequired = false;
                            if (localStatBlock.reportclass().equals("Wizard") || localStatBlock.reportclass().equals("Elf Wizard")) {
                                skilltesttypeselected = SKILLTESTTYPEWIZARD;
                            } else if (localStatBlock.reportclass().equals("Bard")) {
                                skilltesttypeselected = SKILLTESTTYPEBARD;
                            } else if (localStatBlock.reportclass().equals("Cleric")) {
                                skilltesttypeselected = SKILLTESTTYPECLERIC;
                            } else {
                                skilltesttypeselected = SKILLTESTTYPEDRUID;
                            }

                            boolean skiltestneeded = !localStatBlock.reportMoELorca();

                            /* Difficulty 4 skips the skill test, as do Boots of Lore for Cantrips, 1st */
                            if (vtd_difficulty == DIFFICULTYMYTHIC) {
                                skiltestneeded = false;
                            } else if(localStatBlock.reportbootsofloreenable()) {
                                if((LocalSpellClass.getSpellLevel(rotd_spell_level) == 0) || (LocalSpellClass.getSpellLevel(rotd_spell_level) == 1)){
                                    skiltestneeded = false;
                                }
                            }

                            if(skiltestneeded) {
                                // Same stop for the skill test as in the Cast branch. The break
                                // skips the run display set-up below.
                                active_screen = ACTIVE_SCREEN_ROTD_SKILLTEST;
                                AddButton.setText("Cast");
                                DoneButton.setText("Done");
                                EditButton.setText("Scroll");
                                CloneButton.setText("No Mark");

                                DoneButton.setVisibility(View.VISIBLE);
                                CloneButton.setVisibility(View.INVISIBLE);
                                AddButton.setVisibility(View.INVISIBLE);
                                EditButton.setVisibility(View.INVISIBLE);

                                getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new ROTD_SkillTestClass()).commit();
                                break;
                            } else {
                                // Same savant rule as a normal cast: 5 added away from zero, with
                                // 0 left unchanged.
                                if(localStatBlock.reportRingofSavantEnable()) {
                                    if(spellcastdamagehigh > 0) {
                                        spellcastdamagehigh = spellcastdamagehigh + 5;
                                    } else if(spellcastdamagehigh < 0) {
                                        spellcastdamagehigh = spellcastdamagehigh - 5;
                                    }
                                }
                                LocalSpellClass.setResultString(1,spellcastdamagehigh);
                                spellcastdamagelow = spellcastdamagehigh;

                                if (LocalSpellClass.getMainDisplayUpdate()) {
                                    for(int index = 0; index<8;index++) {
                                        rotd_resulttext.set(index, LocalSpellClass.getResultString(index));
                                    }
                                }

                            }
                        }

                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                    }
                    break;
                }
                break;

            case R.id.edit_button:
                switch (active_screen) {
                    case ACTIVE_SCREEN_ADD_CHARACTER:  // Switch to Party Card View
                        /* Switch to party card scene */
                        active_screen = ACTIVE_SCREEN_PARTY_CARD;
                        AddButton.setText("Done");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Import File");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.INVISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new PartyCardView()).commit();
                        break;

                    case ACTIVE_SCREEN_CHARACTER_SELECTION: // From character list go to the token build page of the selected character
                        // Opening the token build needs a selected row.
                        if(mCharacterListItemSelected < 0) {
                            break;
                        } else {
                            /* Save reference to last character list position */
                            mCharacterListPosition = mCharacterSelectedForBuild;
                            // The previous build target is kept in mCharacterListPosition before
                            // it is replaced.
                            mCharacterSelectedForBuild = mCharacterListItemSelected;
                            localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                            // Clearing the run flag makes the next Virtual TD press start a new
                            // run.
                            rotd_IsActive = false;
                            // Same drained maximum as a resumed run. With 40 hit points and 25
                            // drain: 30 + 1 = 31.
                            maxplayerhitpoints = (localStatBlock.reporthitpoints()  * (100 - lifedraineffect) / 100) + 1;
                            if(localStatBlock.reportVikingDuckEnabled()) {
                                maxplayerhitpoints = maxplayerhitpoints + 3;
                            }
                            playerhitpoints = maxplayerhitpoints;
                            hitpointlist.clear();

                            if (LocalSpellClass == null) {
                                LocalSpellClass = new TDOnlineSpellCastClass();
                            }
                            if (LocalRandomGenerator == null) {
                                LocalRandomGenerator = new TDRandomizerClass();
                            }

                            timerrunning = false;

                            /* Initialize for games class */
                            LocalSpellClass.init();
                            psychicuseavailable = localStatBlock.reportpsychicuseavailable();
                            barbarianragecount =  localStatBlock.reportBarbarianRageCount();
                            barbarianfurycount = localStatBlock.reportBarbarianFuryCount();
                            rod7partsenabled = localStatBlock.reportRod7PartsEnabled();
                            if(rod7partsenabled) {
                                mCharacterLevel = 5;
                            }

                            if(localStatBlock.reportclass().equals("Barbarian")) {
                                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, barbarianragecount, barbarianfurycount, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
                            } else {
                                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, 0, 0, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
                            }

                            LocalSpellClass.setBardSongBonus(0,0);
                            LocalSpellClass.clearusedspells();
                            rotd_resulttext.clear();
                            for (int index = 0; index<10; index++) {
                                rotd_resulttext.add("");
                            }
                            bardsongdescription = "Bardsong: None";
                            bardlevel = 0;
                            instrumentnumber = INSTRUMENTDEFAULT;
                            bardsongtohit = 0;
                            bardsongdamge = 0;
                            bardsongfort = 0;
                            bardsongreflex = 0;
                            bardsongwill = 0;
                            meleetohitbonus = 0;
                            meleedamagebonus = 0;
                            rangedtohitbonus = 0;
                            rangeddamagebonus = 0;
                            generalACbonus = 0;
                            bullsstrengthactive =  0;
                            catsgraceactive = 0;
                            brawnactive = 0;
                            deftnessactive = 0;
                            willsavebonus = 0;
                            reflexsavebonus = 0;
                            fortsavebonus = 0;
                            timerrunning = false;
                            bardsongenabled = true;
                            layonhandsbonusued = false;
                            spellsurgeused = false;
                            madevokerhitpointeffect = 0;
                            castnomarkused = 0;
                            mRoomNumber = 1;
                            powerattackvalue = 0;
                            lifedrainlevel = 0;
                            lifedraineffect = 0;
                            boosttohitvalue = 0;
                            boostdamagevalue = 0;
                            boostdamagetypevalue = 0;
                            boostdurationvalue = 0;
                            monkstunavailable = true;
                            psychichitincorporeal = false;
                            necklacesongbirdactive = false;
                            polyelemental = -1;
                            // Once-per-run item effects are read again from the build, so they are
                            // available again.
                            ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();
                            medallionofmagickeffect = localStatBlock.reportMedallionofMagickEnable();
                            sacrificespelllevel = -1;
                            roguesneakattackactive = false;
                            cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                            spellstoreavailable = localStatBlock.reportSpellStoreEnable();
                            meleeweapontokennumber = localStatBlock.reportMeleeWeaponTokenNumber();
                            offhandweapontokennumber = localStatBlock.reportMeleeOffhandTokenNumber();
                            rangedweapontokennumber = localStatBlock.reportRangedWeaponTokenNumber();
                            polymorphtokennumber = localStatBlock.reportPolymorphTokenNumber();
                            if(localTokenDB.gettokenname(polymorphtokennumber).equals("Iktomi's Shaper Necklace")) {
                                iktomisactive = true;
                            } else {
                                iktomisactive = false;
                            }

                            meleeweapondamagewheelsize = localTokenDB.getdamagewheelsize(meleeweapontokennumber);
                            offhandweapondamagewheelsize = localTokenDB.getdamagewheelsize(offhandweapontokennumber);
                            rangedweapondamagewheelsize = localTokenDB.getdamagewheelsize(rangedweapontokennumber);
                            figurinepantheravailable = localStatBlock.reportFigurinePowerPanther();
                            questorscharmavailable = localStatBlock.reportQuestorsCharmEnable();
                            if((localStatBlock.reportlevel() > 4) && localStatBlock.reportclass().equals("Fighter")) {
                                fighterweaponspecialactive = true;
                            }
                            characterflankingactive = false;
                            // The ranged offhand token and its wheel are loaded only for a monk
                            // using two ranged weapons.
                            if(localStatBlock.reportMonkDualRanged()) {
                                rangedoffhandtokennumber = localStatBlock.reportRangedOffhandTokenNumber();
                                rangedoffhandweapondamagewheelsize = localTokenDB.getdamagewheelsize(rangedoffhandtokennumber);
                            }

                            polymorphdamagewheelsize = localTokenDB.getdamagewheelsize(polymorphtokennumber);
                            spiritpettokennumber = localStatBlock.reportSpiritPetTokenNumber();
                            spiritpetdamagewheelsize = localTokenDB.getdamagewheelsize(spiritpettokennumber);

                            /* Create the audio file from for the Dice Roll tone */
                            mediaPlayer = new MediaPlayer();
                            try {
                                final AssetFileDescriptor afd = getActivity().getApplicationContext().getAssets().openFd("dicerollaudio.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            active_screen = ACTIVE_SCREEN_CHARACTER_BUILD;
                            mSlotViewPosition = -1;
                            AddButton.setText("Calc");
                            DoneButton.setText("Done");
                            EditButton.setText("Seqen");
                            CloneButton.setText("Email");

                            CloneButton.setVisibility(View.VISIBLE);
                            AddButton.setVisibility(View.VISIBLE);
                            DoneButton.setVisibility(View.VISIBLE);
                            if(localCharacter.getClass(mCharacterSelectedForBuild).contains("Wizard")) {
                                EditButton.setVisibility(View.VISIBLE);
                            } else {
                                EditButton.setVisibility(View.INVISIBLE);
                            }

                            mCharacterSelectedForBuild = mCharacterListItemSelected;
                            getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new TokenListClass()).commit();
                            break;
                        }

                    case ACTIVE_SCREEN_STATISTICS_2: // Switch to Stat Page 3 View
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_STATISTICS_3;
                        AddButton.setText("Page 2");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Clone");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new DisplayStatPage3Class()).commit();
                        break;

                    case ACTIVE_SCREEN_RUNONLINE_CHARACTER: // Launch Boost Selection Screen
                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_ROTD_BOOSTATTACK;
                        AddButton.setText("None");
                        DoneButton.setText("Done");
                        EditButton.setText("None");
                        CloneButton.setText("None");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.INVISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new BoostProcessClass()).commit();
                        break;

                    case ACTIVE_SCREEN_ROTD_SPELLCAST: // Cast the spell from a scroll and redisplay the Online TD screen
                    {
                        /* Clear the sacrifice spell level */
                        sacrificespelllevel = -1;

                        /* Clear any power that was just used */
                        powerjustused = false;

                        /* Clear any elevated spell damage requested */
                        enhancespelldamage = 0;

                        /* Get Result Modification */
                        String mainname = LocalSpellClass.spelllist.get(rotd_spell_level);
                        int Y,Z;
                        // Y is the room damage reduction. Most scroll spells show base damage
                        // minus Y, passed through lmax with 0. Searing Light, with base 20 and Y
                        // of 4, shows 16.
                        Y = LocalCreatureFile.GetDamageReductionModification(mRoomNumber, CREATUREDAMGETYPEMAGIC, 0, vtd_difficulty,  0, "", localTokenDB, localStatBlock);
                        if (mainname.equals("Sonic Dart")) {
                            LocalSpellClass.resulttext.set(0, "Sonic Dmg");
                            Z = 2 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d points", Z));
                        } else if (mainname.equals("Soundburst")) {
                            LocalSpellClass.resulttext.set(0, "Sonic Dmg");
                            Z = 8 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d to All", Z));
                        } else if (mainname.equals("Soothe Wounds")) {
                            LocalSpellClass.resulttext.set(0, "Healing");
                            LocalSpellClass.resulttext.set(1, String.format("3 to All"));
                        } else if (mainname.equals("Cure Minor Wounds")) {
                            LocalSpellClass.resulttext.set(0, "Healing");
                            LocalSpellClass.resulttext.set(1, String.format("%d points", 1));
                        } else if (mainname.equals("Cure Light Wounds")) {
                            LocalSpellClass.resulttext.set(0, "Healing");
                            LocalSpellClass.resulttext.set(1, String.format("%d", 5));
                        } else if (mainname.equals("Spiritual Hammer")) {
                            Z = GrunD20diceroll();
                            // Attack scrolls hit when the roll is 15 or more. On a hit, Y is
                            // overwritten with the damage. The roll is shown in slots 2 and 3
                            // whether or not the attack hits.
                            if (Z >= 15) {
                                LocalSpellClass.resulttext.set(0, "Force Damage");
                                Y = 8 - Y;
                                Y = lmax(0, Y);
                                LocalSpellClass.resulttext.set(1, String.format("%d", Y));
                            } else {
                                LocalSpellClass.resulttext.set(0, "Spell Miss");
                                LocalSpellClass.resulttext.set(1, "");
                            }
                            LocalSpellClass.resulttext.set(2, "Spell To Hit");
                            LocalSpellClass.resulttext.set(3, String.format("%d", Z));
                        } else if (mainname.equals("Spiritual Maul")) {
                            Z = GrunD20diceroll();
                            if (Z >= 15) {
                                LocalSpellClass.resulttext.set(0, "Force Damage");
                                Y = 12 - Y;
                                Y = lmax(0, Y);
                                LocalSpellClass.resulttext.set(1, String.format("%d", Y));
                            } else {
                                LocalSpellClass.resulttext.set(0, "Spell Miss");
                                LocalSpellClass.resulttext.set(1, "");
                            }
                            LocalSpellClass.resulttext.set(2, "Spell To Hit");
                            LocalSpellClass.resulttext.set(3, String.format("%d", Z));
                        } else if (mainname.equals("Cure Moderate Wounds")) {
                            LocalSpellClass.resulttext.set(0, "Healing");
                            LocalSpellClass.resulttext.set(1, String.format("%d", 13));
                        } else if (mainname.equals("Cure Serious Wounds")) {
                            LocalSpellClass.resulttext.set(0, "Healing");
                            LocalSpellClass.resulttext.set(1, String.format("%d", 21));
                        } else if (mainname.equals("Searing Light")) {
                            LocalSpellClass.resulttext.set(0, "Divine Dmg");
                            Z = 20 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d points", Z));
                        } else if (mainname.equals("Sunburst")) {
                            LocalSpellClass.resulttext.set(0, "Sonic Dmg");
                            Z = 6 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d to All", Z));
                        } else if (mainname.equals("Freezing Orb")) {
                            LocalSpellClass.resulttext.set(0, "Cold Dmg");
                            Z = 8 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Firebolt")) {
                            LocalSpellClass.resulttext.set(0, "Fire Dmg");
                            Z = 11 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Call Lightning")) {
                            LocalSpellClass.resulttext.set(0, "Shock Dmg");
                            Z = 17 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Acid Splash")) {
                            LocalSpellClass.resulttext.set(0, "Acid Dmg");
                            Z = 3 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Shocking Grasp")) {
                            LocalSpellClass.resulttext.set(0, "Shock Dmg");
                            Z = 3 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Glow Orb")) {
                            LocalSpellClass.resulttext.set(0, "Force Dmg");
                            Z = 3 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Chromatic Orb")) {
                            Z = GrunD20diceroll();
                            if (Z >= 15) {
                                LocalSpellClass.resulttext.set(0, "Force Damage");
                                Y = 12 - Y;
                                Y = lmax(0, Y);
                                LocalSpellClass.resulttext.set(1, String.format("%d", Y));
                            } else {
                                LocalSpellClass.resulttext.set(0, "Spell Miss");
                                LocalSpellClass.resulttext.set(1, "");
                            }
                            LocalSpellClass.resulttext.set(2, "Spell To Hit");
                            LocalSpellClass.resulttext.set(3, String.format("%d", Z));
                        } else if (mainname.equals("Acid Ray")) {
                            Z = GrunD20diceroll();
                            if (Z >= 15) {
                                LocalSpellClass.resulttext.set(0, "Acid Damage");
                                Y = 12 - Y;
                                Y = lmax(0, Y);
                                LocalSpellClass.resulttext.set(1, String.format("%d", Y));
                            } else {
                                LocalSpellClass.resulttext.set(0, "Spell Miss");
                                LocalSpellClass.resulttext.set(1, "");
                            }
                            LocalSpellClass.resulttext.set(2, "Spell To Hit");
                            LocalSpellClass.resulttext.set(3, String.format("%d", Z));
                        } else if (mainname.equals("Magic Missile")) {
                            LocalSpellClass.resulttext.set(0, "Force Dmg");
                            Z = 2 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", 8));
                        } else if (mainname.equals("Ray of Shock")) {
                            Z = GrunD20diceroll();
                            if (Z >= 15) {
                                LocalSpellClass.resulttext.set(0, "Shock Damage");
                                Y = 18 - Y;
                                Y = lmax(0, Y);
                                LocalSpellClass.resulttext.set(1, String.format("%d", Y));
                            } else {
                                LocalSpellClass.resulttext.set(0, "Spell Miss");
                                LocalSpellClass.resulttext.set(1, "");
                            }
                            LocalSpellClass.resulttext.set(2, "Spell To Hit");
                            LocalSpellClass.resulttext.set(3, String.format("%d", Z));
                        } else if (mainname.equals("Fireball")) {
                            LocalSpellClass.resulttext.set(0, "Fire Dmg");
                            Z = 20 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d to All", Z));
                        } else if (mainname.equals("Prismatic Spray")) {
                            LocalSpellClass.resulttext.set(0, "Force Dmg");
                            Z = 10 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d to All", Z));
                        } else if (mainname.equals("Fire Dart")) {
                            LocalSpellClass.resulttext.set(0, "Fire Dmg");
                            Z = 3 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Frost Dart")) {
                            LocalSpellClass.resulttext.set(0, "Cold Dmg");
                            Z = 3 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d", Z));
                        } else if (mainname.equals("Burning Hands")) {
                            LocalSpellClass.resulttext.set(0, "Fire Dmg");
                            Z = 6 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d + to All", Z));
                        } else if (mainname.equals("Scorching Ray")) {
                            Z = GrunD20diceroll();
                            if (Z >= 15) {
                                LocalSpellClass.resulttext.set(0, "Fire Damage");
                                Y = 18 - Y;
                                Y = lmax(0, Y);
                                LocalSpellClass.resulttext.set(1, String.format("%d", Y));
                            } else {
                                LocalSpellClass.resulttext.set(0, "Spell Miss");
                                LocalSpellClass.resulttext.set(1, "");
                            }
                            LocalSpellClass.resulttext.set(2, "Spell To Hit");
                            LocalSpellClass.resulttext.set(3, String.format("%d", Z));
                        } else if (mainname.equals("Lightning Storm")) {
                            LocalSpellClass.resulttext.set(0, "Shock Dmg");
                            Z = 20 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d to All", Z));
                        } else if (mainname.equals("Stone Storm")) {
                            LocalSpellClass.resulttext.set(0, "Shock Dmg");
                            Z = 15 - Y;
                            Z = lmax(0, Z);
                            LocalSpellClass.resulttext.set(1, String.format("%d to All", Z));
                        }

                        // A scroll cast does not mark spell uses, no-mark counts or mage powers.
                        // Only Alertness and Enhance Bardsong apply effects here.
                        if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Alertness")) {
                            alertnessbonus = 10;
                        }

                        // All slots are blanked first, so text from an earlier cast does not
                        // remain in slots 8 and 9.
                        for(int index = 0; index<rotd_resulttext.size();index++) {
                            rotd_resulttext.set(index, " ");
                        }

                        /* Update the display if required */
                        if (LocalSpellClass.getMainDisplayUpdate()) {
                            for(int index = 0; index<8;index++) {
                                rotd_resulttext.set(index, LocalSpellClass.getResultString(index));
                            }
                        }

                        // Same no-stack rule as a normal cast: the five +2 bonuses are added only
                        // while the counter is below 1.
                        if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Enhance Bardsong")) {
                            if(enhancedbardsongactive < 1) {
                                meleetohitbonus = meleetohitbonus + 2;
                                rangedtohitbonus = rangedtohitbonus + 2;
                                meleedamagebonus = meleedamagebonus+2;
                                rangeddamagebonus = rangeddamagebonus + 2;
                                spelldamagebonus = spelldamagebonus + 2;
                            }
                            consumabletarget = 6;
                            enhancedbardsongactive = 2;
                        }

                        BasicTransitionFragment.active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                        AddButton.setText("Bard Sng");
                        DoneButton.setText("Epilogue");
                        EditButton.setText("Boost");
                        CloneButton.setText("Effect");

                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.VISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.VISIBLE);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new RunOnlineTDRunClass()).commit();
                    }
                    break;
                    case ACTIVE_SCREEN_CHARACTER_BUILD: // Open the spell sequence setup from the token page
                        active_screen = ACTIVE_SCREEN_ROTD_SEQUENCESETUP;
                        AddButton.setText("Done");
                        DoneButton.setText("Done");
                        EditButton.setText("Edit");
                        CloneButton.setText("Import File");

                        CloneButton.setVisibility(View.INVISIBLE);
                        AddButton.setVisibility(View.INVISIBLE);
                        DoneButton.setVisibility(View.VISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                        // A new sequence setup instance is made here and stored. Back from spell
                        // select returns to this same instance.
                        sequencesetupclass = new ROTD_Sequence_Setup_Class();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), sequencesetupclass).commit();
                        break;
                }
                break;
        }
    }


    // Fragment for import screen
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
            active_screen = ACTIVE_SCREEN_TOKEN_SELECTION;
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
                    active_screen = ACTIVE_SCREEN_IMPORT_CHARACTER;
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
                    active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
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
                active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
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
                active_screen = ACTIVE_SCREEN_IMPORT_CHARACTER;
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

    private class SlotListAdapter extends BaseAdapter {
        private LayoutInflater localinflator;
        private int localResourceId;

        public SlotListAdapter(LayoutInflater inflator, int textViewResourceId) {
            localinflator = inflator;
            localResourceId = textViewResourceId;
        }

        @Override
        public int getCount() {
            // With no slot list set, the spinner shows no entries.
            if (mSlotTokenList == null) {
                return 0;
            }
            return mSlotTokenList.size();
        }

        @Override
        public String getItem(int i) {
            // The eight leading spaces are only for display. The colour lookup in getView uses the
            // raw name from mSlotTokenList, not this padded string.
            return "        " + mSlotTokenList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // Recycled rows are reused, so text and colour are set on every call.
            if(convertView == null) {
                view = localinflator.inflate(R.layout.token_selection_entry, parent, false);
            }
            else {
                view = convertView;
            }

            ((TextView)view.findViewById(R.id.token_select_entry)).setText(getItem(position));
            int tokennumber = localTokenDB.findtokennumber(mSlotTokenList.get(position));
            int color = localTokenDB.getTokenColor(tokennumber);
            ((TextView)view.findViewById(R.id.token_select_entry)).setTextColor(color);
            return view;

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            if(convertView == null) {
                view = localinflator.inflate(R.layout.token_selection_entry, parent, false);
            }
            else {
                view = convertView;
            }

            ((TextView)view.findViewById(R.id.token_select_entry)).setText(getItem(position));
            int tokennumber = localTokenDB.findtokennumber(mSlotTokenList.get(position));
            int color = localTokenDB.getTokenColor(tokennumber);
            ((TextView)view.findViewById(R.id.token_select_entry)).setTextColor(color);
            return view;

        }
    }

    /**
     * Fragment for the Run on the Dungeon display. Each time the view is created it rebinds every
     * widget and rebuilds its lists from the shared static state of the outer class.
     *
     * Runs the online mode: difficulty and slot entry, room navigation, and posting rolls to the
     * dice server.
     *
     * Result screen fragment. One onClick routes every button by view id, and all of its state
     * lives in the outer static fields.
     */
    public static class RunOnlineTDRunClass extends Fragment implements View.OnClickListener,
            AdapterView.OnItemSelectedListener {

        ArrayList<String> localRoomDescriptions;
      TextView charactername;
      TextView characterclass;
      TextView characterlevel;
      Button prevroomnumberbutton;
      TextView roomnumbertext;
      Button roomnumberbutton;
      Button rolld20button;
      TextView meleeatttext;

      TextView meleedamtext;

      TextView rangedatttext;
      TextView rangeddamtext;

      TextView polyatttext;
      TextView polydamtext;
      TextView spellatttext;
      TextView spelldamtext;
      TextView spellhealtext;
        TextView reflexsavetext;
        TextView fortsavetext;
        TextView willsavetext;

      TextView meleerestext;
      TextView rangedrestext;
      TextView spellrestext;
        TextView poisonrestext;
        TextView darkriftrestext;
        TextView coldrestext;
        TextView firerestext;
        TextView sonicrestext;
        TextView acidrestext;
        TextView shockrestext;
        TextView sacredrestext;

        TextView meleeACtext;
        TextView rangedACtext;
        TextView polyACtext;

        TextView bardsongstring;

        Button enableeventbutton;

      Button reflexsavebutton;
      Button fortitudesavebutton;
      Button willsavebutton;
      Button meleeattackbutton;
      Button rangedattackbutton;
      Button polyattackbutton;
      Button subdualattackbutton;
      Button castsequencebutton;
      Button bardsongenablebutton;
      /**
       * Element damage codes run 0 to 11, then 13. The melee and range codes below are a separate
       * numbering that reuses 0 and 1.
       */
      final int COLDDAMAGETYPE = 0;
      final int FIREDAMAGETYPE = 1;
      final int ACIDDAMAGETYPE = 2;
      final int SHOCKDAMAGETYPE = 3;
      final int POISONDAMAGETYPE = 4;
      final int SONICDAMAGETYPE = 5;
      final int SACREDDAMAGETYPE = 6;
      final int DARKRIFTDAMAGETYPE = 7;
      final int FORCEDAMAGETYPE = 8;
      final int ELDRITCHDAMAGETYPE = 9;
      final int PHYSICALDAMAGETYPE = 10;
      final int MISSILEDAMAGETYPE = 11;
      final int MAGICDAMAGETYPE = 13;
      final int MELEEDAMAGETYPE = 0;
      final int RANGEDAMAGETYPE = 1;
      TextView vtd_difficultyview;
      ArrayList<TextView> spelllist = new ArrayList<>();
      ArrayList<Button> spellcheckofflist = new ArrayList<>();
      ArrayList<TextView> resulttextlist = new ArrayList<>();
      TextView vtd_boostdamageview;
      TextView vtd_boosttohitview;
      TextView vtd_initiativebonusview;
      int DFMeleeshield = 0;
      int DFMissileshield = 0;
      String meleestatsjson = "";
      String missilestatsjason = "";
      private int mStatusCode = 0;
      StringRequest stringRequest;

        /**
         * Reads static state, so localStatBlock must be set before construction. It overwrites the
         * shared class, level, mage power and spell bonus fields for every instance.
         */
        public RunOnlineTDRunClass(){
            mCharacterClass = localStatBlock.reportclass();
            mCharacterLevel = localStatBlock.reportlevel();
            int counterstart = 0;
            // Class names are compared case-sensitively against the values returned by
            // reportclass.
            if(mCharacterClass.equals("Barbarian") && rod7partsenabled)
            {
               // hit point list starts below zero for a Barbarian with rod7 parts enabled
               counterstart = -48;
            }
            // hitpointlist is static and outlives this fragment, so it is only filled while it
            // holds fewer than 5 entries; a second construction does not append the same values
            // again. With maxplayerhitpoints 30 it holds "0" to "30" (31 entries), or "-48" to
            // "30" (79 entries) for a Barbarian with rod7 parts enabled.
            if(localStatBlock!=null && hitpointlist.size()<5) {
                for (int counter = counterstart; counter < maxplayerhitpoints + 1; counter++) {
                    hitpointlist.add(String.valueOf(counter));
                }
            }
            // The shield bonus is 2 for each offhand slot holding a shield, and applies only to a
            // Dwarf Fighter with rod7 parts enabled. Otherwise both values stay 0.
            if(mCharacterClass.equals("Dwarf Fighter") && rod7partsenabled){
                if(localStatBlock.reportOffhandShieldUse(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())){
                    DFMeleeshield = 2;}
                if(localStatBlock.reportOffhandShieldUse(TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())){
                    DFMissileshield = 2;}
            }

            magepowersactive = 0;
            // The ArchMage medallion is checked first, so 6 wins over 4 when both are enabled.
            if (localStatBlock.reportArchMageMedallionEnable())
                magepowercountavailable = 6;
            else if(localStatBlock.reportMageMedallionEnable())
                magepowercountavailable = 4;
            else
                magepowercountavailable = 0;
            // The server id is the lower-cased class name, with two classes shortened: "Dwarf
            // Fighter" becomes "dwarf" and "Elf Wizard" becomes "elf". Others map directly, so
            // "Barbarian" becomes "barbarian".
            serverclassid=localStatBlock.reportclass().toLowerCase();
            if(serverclassid.equals("dwarf fighter"))
                serverclassid = "dwarf";
            if(serverclassid.equals("elf wizard"))
                serverclassid = "elf";
            spelldamagebonus = 0;
            spellhealbonus = 0;
            totalinitiativebonus = localStatBlock.reporttotalinitiativebonus();
        // Static handle to the most recently constructed instance; each new one replaces it.
        localclass = this;
        }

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
            dicerollmethod = DICEROLLMETHODD100;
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

        /**
         * Recomputes every readout from localStatBlock plus the static bonuses. localStatBlock,
         * LocalSpellClass, localTokenDB, localCharacter and all views must be set before this
         * runs.
         */
        private void updateROTDItems() {
            bardsongstring.setText(bardsongdescription);
            // Minimum attack is the larger of three quarters of the base attack and the base
            // attack minus 10, with integer division truncating. An attack of 20 gives max(15, 10)
            // = 15, and 48 gives max(36, 38) = 38. This floor is shown as the second number of the
            // two-weapon readouts below.
            int minimummissileattack = Math.max((localStatBlock.reportmissileattack() * 3) / 4, localStatBlock.reportmissileattack() - 10);
            int minimummeleeattack = Math.max((localStatBlock.reportmeleeattack() * 3) / 4, localStatBlock.reportmeleeattack() - 10);
            if (localStatBlock.reportclass().equals("Ranger")) {
                // Rangers and Monks show two attacks: full attack, then the floored attack minus
                // the class's two-weapon penalty.
                meleeatttext.setText(String.format("%d/%d", localStatBlock.reportmeleeattack() + meleetohitbonus + bardsongtohit, minimummeleeattack + meleetohitbonus + bardsongtohit - TDStatBlock.rangertwomeleeweaponmod));
            } else if(localStatBlock.reportclass().equals("Monk")) {
                meleeatttext.setText(String.format("%d/%d", localStatBlock.reportmeleeattack() + meleetohitbonus + bardsongtohit, minimummeleeattack + meleetohitbonus + bardsongtohit - TDStatBlock.monktwomeleeweaponmod));
            }else{
                // Only classes without a two-weapon readout subtract power attack from to-hit. The
                // damage line below adds powerattackvalue for every class.
                meleeatttext.setText(String.format("%d", localStatBlock.reportmeleeattack() + meleetohitbonus + bardsongtohit - powerattackvalue));
            }
            meleedamtext.setText(String.format("%d", localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + powerattackvalue));
            // Melee AC adds the melee shield, ranged AC adds the missile shield, and polymorph AC
            // adds neither.
            meleeACtext.setText(String.format("%d", localStatBlock.reportmeleeac() + generalACbonus + DFMeleeshield + bardsongACbonus));
            if (localStatBlock.reportclass().equals("Ranger") && localStatBlock.reportCharmShadowShot()){
                // With the charm, a Ranger's second ranged attack takes no penalty. A dual-ranged
                // Monk subtracts monktworangeweaponmod.
                rangedatttext.setText(String.format("%d/%d", localStatBlock.reportmissileattack() + rangedtohitbonus + bardsongtohit, minimummissileattack + rangedtohitbonus + bardsongtohit));
            } else if (localStatBlock.reportclass().equals("Monk") && localStatBlock.reportMonkDualRanged()){
                rangedatttext.setText(String.format("%d/%d", localStatBlock.reportmissileattack() + rangedtohitbonus + bardsongtohit, minimummissileattack + rangedtohitbonus + bardsongtohit - TDStatBlock.monktworangeweaponmod));
            }else {
                rangedatttext.setText(String.format("%d", localStatBlock.reportmissileattack() + rangedtohitbonus + bardsongtohit));
            }

            rangeddamtext.setText(String.format("%d", localStatBlock.reportmissiledamage() + rangeddamagebonus + bardsongdamge));
            rangedACtext.setText(String.format("%d", localStatBlock.reportmissileac() + (generalACbonus) + DFMissileshield + bardsongACbonus));
            fortsavetext.setText(String.format("%d", localStatBlock.reportfortitude() + fortsavebonus + bardsongfort));
            reflexsavetext.setText(String.format("%d", localStatBlock.reportreflex() + reflexsavebonus + bardsongreflex));
            willsavetext.setText(String.format("%d", localStatBlock.reportwill() + willsavebonus + bardsongwill));
            // Polymorph attack uses the melee to-hit bonus, and polymorph damage stacks both the
            // polymorph and melee damage bonuses.
            polyatttext.setText(String.format("%d", localStatBlock.reportpolymorphattack() + meleetohitbonus + bardsongtohit));
            polydamtext.setText(String.format("%d", localStatBlock.reportpolymorphdamage() + polydamagebonus + meleedamagebonus + bardsongdamge));
            polyACtext.setText(String.format("%d", localStatBlock.reportpolymorphac() + generalACbonus + bardsongACbonus));
            // Spell attack takes the ranged to-hit bonus.
            spellatttext.setText(String.format("%d", localStatBlock.reportspellattack() + rangedtohitbonus + bardsongtohit));
            spelldamtext.setText(String.format("%d", localStatBlock.reportspelldamage() + spelldamagebonus + bardsongdamge));
            // Healing gets no bard song bonus, unlike the other readouts.
            spellhealtext.setText(String.format("%d", localStatBlock.reporthealingbonus() + spellhealbonus));
            // The chosen polymorph element adds 10 to the matching resistance
            if(polyelemental == 2){
                coldrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(0) + 10));
            }else{
                coldrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(0)));
            }
            if(polyelemental == 0){
                firerestext.setText(String.format("%d", localStatBlock.reportdamageresistance(1) + 10));
            }else{
                firerestext.setText(String.format("%d", localStatBlock.reportdamageresistance(1)));
            }
            if(polyelemental == 3){
                shockrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(3) + 10));
            }else{
                shockrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(3)));
            }
            if(polyelemental == 1){
                sonicrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(5) + 10));
            }else{
                sonicrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(5)));
            }
            // These resistances use fixed indices: acid 2, poison 4, sacred 6, darkrift 7, melee
            // 10, ranged 11, spell 13.
            poisonrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(4)));
            darkriftrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(7)));
            meleerestext.setText(String.format("%d", localStatBlock.reportdamageresistance(10)));
            rangedrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(11)));
            spellrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(13)));
            sacredrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(6)));
            acidrestext.setText(String.format("%d", localStatBlock.reportdamageresistance(2)));
            // These statics are refreshed from the stat block on every update, before the spell
            // list is filled with them.
            psychicuseavailable = localStatBlock.reportpsychicuseavailable();
            barbarianragecount = localStatBlock.reportBarbarianRageCount();
            barbarianfurycount = localStatBlock.reportBarbarianFuryCount();
            // Barbarians reuse the three numeric slots of fillinspelllist for rage count, fury
            // count and 0. Other classes get spell to-hit, spell damage and healing in those
            // slots.
            if(localStatBlock.reportclass().equals("Barbarian")) {
                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, barbarianragecount, barbarianfurycount, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
            }else{
                // The to-hit passed is only the ranged bonus plus the boost, not a base spell
                // attack. Damage and healing include the stat block values plus their bonuses.
                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel, rangedtohitbonus + boosttohitvalue, localStatBlock.reportspelldamage() + spelldamagebonus + boostdamagevalue, localStatBlock.reporthealingbonus() + spellhealbonus, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
            }
            LocalSpellClass.setBardSongBonus(bardsongtohit, bardsongdamge);
            // The loop is sized by spellcheckofflist, so spelllist needs at least as many rows.
            // getSpellName must not return null, because its length is read.
            for (int spellrow = 0; spellrow < spellcheckofflist.size(); spellrow++) {
                spellcheckofflist.get(spellrow).setText(LocalSpellClass.getSpellCheckoff(spellrow));
                spelllist.get(spellrow).setText(LocalSpellClass.getSpellName(spellrow));
                // Names shorter than 3 characters mark an empty row, which is hidden by setting
                // alpha to 0. Nothing here sets alpha back, so a hidden row stays invisible until
                // other code raises it.
                if(LocalSpellClass.getSpellName(spellrow).length() < 3){
                    spellcheckofflist.get(spellrow).setAlpha(0);
                    spelllist.get(spellrow).setAlpha(0);
                }

            }

            vtd_boosttohitview.setText(String.format("%d",boosttohitvalue));
            vtd_boostdamageview.setText(String.format("%d",boostdamagevalue));
            // The initiative shown is the sum of the total and alertness bonuses.
            vtd_initiativebonusview.setText(String.format("Initiative: %d", totalinitiativebonus + alertnessbonus));

            // The quotes are written as \\\" so the string holds backslash-quote pairs. The JSON
            // is therefore already escaped for embedding inside another string. In
            // reportdamagetype, the first index picks melee (0), ranged (1) or retribution (2).
            // The second index uses the same element order as the resistances. Values here are raw
            // stat block numbers, without the bonuses added to the on-screen text. The
            // getTokenList result is spliced in after a comma and before the closing brace, so it
            // must be a bare key/value fragment.
            meleestatsjson = "{\\\"appdata\\\": {\\\"name\\\": \\\"Character Generator for True Dungeon (Android)\\\",\\\"version\\\": \\\"" + GetVersionString() + "\\\"},\\\"meleeac\\\": " + String.format("%d",localStatBlock.reportmeleeac()) + ",\\\"meleeweapon\\\": \\\"" + localTokenDB.gettokenname(meleeweapontokennumber) + "\\\",\\\"rangedac\\\": " + String.format("%d",localStatBlock.reportmissileac()) + ",\\\"rangedweapon\\\": \\\"" + localTokenDB.gettokenname(rangedweapontokennumber) + "\\\",\\\"retributiondamage\\\": {\\\"total\\\": " + String.format("%d",localStatBlock.reportretribution()) + ",\\\"cold\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,0)) + ",\\\"fire\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,1)) + ",\\\"shock\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,3)) + ",\\\"sonic\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,5)) + ",\\\"poison\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,4)) + ",\\\"sacred\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,6)) + ",\\\"darkrift\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,7)) + ",\\\"force\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,8)) + ",\\\"eldritch\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,9)) + ",\\\"acid\\\": " + String.format("%d",localStatBlock.reportdamagetype(2,2)) + "},\\\"cravenscharm\\\": " + (localStatBlock.reportcravenscharm() ? "true" : "false") + ",\\\"initiative\\\": " + String.format("%d",localStatBlock.reportinitiativebonus()) + ",\\\"quickstrike\\\": " + localStatBlock.reportquickstrikeenable() + ",\\\"nosurprise\\\": " + (localStatBlock.reportCanBeSurprised() ? "true" : "false") + ",\\\"freemovement\\\": " + (localStatBlock.reportFreeAction() ? "true" : "false") + ",\\\"vivs\\\": " + (localStatBlock.reportFighterLegendaryEnable() ? "true" : "false") + ",\\\"libramlooting\\\": " + (localStatBlock.reportlibramoflooting() ? "true" : "false") + ",\\\"strength\\\": " + String.format("%d",localStatBlock.reportstrength()) + ",\\\"dexterity\\\": " + String.format("%d",localStatBlock.reportdexterity()) + ",\\\"constitution\\\": " + String.format("%d",localStatBlock.reportconstitution()) + ",\\\"intelligence\\\": " + String.format("%d",localStatBlock.reportintelligence()) + ",\\\"wisdom\\\": " + String.format("%d",localStatBlock.reportwisdom()) + ",\\\"charisma\\\": " + String.format("%d",localStatBlock.reportcharisma()) + ",\\\"maxhp\\\": " + String.format("%d",localStatBlock.reporthitpoints()) + ",\\\"mythicpower\\\": {\\\"fate\\\": " + (localStatBlock.reportmythicpower(0) ? "true" : "false") + ",\\\"judgment\\\": " + (localStatBlock.reportmythicpower(1) ? "true" : "false") + ",\\\"defiance\\\": " + (localStatBlock.reportmythicpower(2) ? "true" : "false") + "},\\\"meleedamage\\\": {\\\"total\\\": " + String.format("%d",localStatBlock.reportmeleedamage()) + ",\\\"cold\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,0)) + ",\\\"fire\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,1)) + ",\\\"shock\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,3)) + ",\\\"sonic\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,5)) + ",\\\"poison\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,4)) + ",\\\"sacred\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,6)) + ",\\\"darkrift\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,7)) + ",\\\"force\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,8)) + ",\\\"eldritch\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,9)) + ",\\\"acid\\\": " + String.format("%d",localStatBlock.reportdamagetype(0,2)) + "},\\\"rangeddamage\\\": {\\\"total\\\": " + String.format("%d",localStatBlock.reportmissiledamage()) + ",\\\"cold\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,0)) + ",\\\"fire\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,1)) + ",\\\"shock\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,3)) + ",\\\"sonic\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,5)) + ",\\\"poison\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,4)) + ",\\\"sacred\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,6)) + ",\\\"darkrift\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,7)) + ",\\\"force\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,8)) + ",\\\"eldritch\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,9)) + ",\\\"acid\\\": " + String.format("%d",localStatBlock.reportdamagetype(1,2)) + "},\\\"spelldamage\\\": " + String.format("%d",localStatBlock.reportspelldamage()) + "," + localCharacter.getTokenList(mCharacterSelectedForBuild) + "}";
            int kjsonlens = meleestatsjson.length();
            int kmjsonlens = missilestatsjason.length();
        }

        /**
         * Blanks entries rather than removing them, so indexes stay aligned with resulttextlist.
         */
        private void clearresults() {
            for(int lp = 0;lp < rotd_resulttext.size(); lp++){
                rotd_resulttext.set(lp," ");
            }
        }
        private void updateviewresults(){
            // rotd_resulttext must be at least as long as resulttextlist, or get(lp) throws.
            for(int lp = 0;lp < resulttextlist.size(); lp++){
                resulttextlist.get(lp).setText(rotd_resulttext.get(lp));
            }
        }


        private void runspellcasting(){
            clearresults();
            // Counts are reread from the stat block on each visit, so the spell list reflects uses
            // spent elsewhere.
            psychicuseavailable = localStatBlock.reportpsychicuseavailable();
            barbarianragecount = localStatBlock.reportBarbarianRageCount();
            barbarianfurycount = localStatBlock.reportBarbarianFuryCount();

            LocalSpellClass.ClearSpellText();
            LocalSpellClass.setPsychichitincorporeal(psychichitincorporeal);
            // Active mage powers are cleared each time the cast screen opens.
            magepowersactive = 0;
            // A Barbarian has no spell attack, so rage and fury counts go in the to-hit and damage
            // slots and healing is 0. Other classes pass summed bonuses: spell attack 3, ranged 1
            // and boost 2 give a to-hit of 6.
            if (localStatBlock.reportclass().equals("Barbarian")) {
                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel,
                        barbarianragecount, barbarianfurycount, 0, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
            } else {
                LocalSpellClass.fillinspelllist(localStatBlock.reportclass(), mCharacterLevel,
                        localStatBlock.reportspellattack() + rangedtohitbonus + boosttohitvalue,
                        localStatBlock.reportspelldamage() + spelldamagebonus + boostdamagevalue,
                        localStatBlock.reporthealingbonus() + spellhealbonus, localStatBlock.reportCavadarTeethCount(), localStatBlock.reportpsychicuseavailable(), rod7partsenabled, localStatBlock);
            }
            LocalSpellClass.setBardSongBonus(bardsongtohit,bardsongdamge);
            active_screen= ACTIVE_SCREEN_ROTD_SPELLCAST;
            AddButton.setText("Cast");
            DoneButton.setText("Cancel");
            EditButton.setText("Scroll");
            CloneButton.setText("No Mark");
            // Cast shows only while this row has uses left.
            if((LocalSpellClass.getSpellRowUsed(rotd_spell_level) < LocalSpellClass.getSpellsAvailable(rotd_spell_level))) {
                AddButton.setVisibility(View.VISIBLE);
            }  else  {
                AddButton.setVisibility(View.INVISIBLE);
            }
            // "Wizard" is matched with contains, so any Wizard variant qualifies; the other three
            // classes need exact names.
            if (!(localStatBlock.reportclass().contains("Wizard") || localStatBlock.reportclass().equals("Cleric") || localStatBlock.reportclass().equals("Bard")|| localStatBlock.reportclass().equals("Druid"))){
                //hide no mark and scroll
                CloneButton.setVisibility(View.INVISIBLE);
                EditButton.setVisibility(View.INVISIBLE);
            } else {
                // setMagePowerList fills the list only for Wizards, so for other classes it stays
                // null and this check repeats on every visit.
                if (magepowerlist == null) {
                    setMagePowerList();
                }
                int nomarkcount = localStatBlock.reportCastNoMarkCount();
                if (nomarkcount > castnomarkused){
                    CloneButton.setVisibility(View.VISIBLE);
                } else  if (ringofexpertiseeffect && (LocalSpellClass.getSpellLevel(rotd_spell_level)<2) ) {
                    CloneButton.setVisibility(View.VISIBLE);
                } else if (medallionofmagickeffect && (LocalSpellClass.getSpellLevel(rotd_spell_level)<3) &&  (LocalSpellClass.getSpellLevel(rotd_spell_level)>0)) {
                    CloneButton.setVisibility(View.VISIBLE);
                } else {
                    CloneButton.setVisibility(View.INVISIBLE);
                }
                // This runs after the No Mark decision and overrides it. If the sacrifice level is
                // above this spell's level, only No Mark stays usable. A sacrificespelllevel of -1
                // or 0 skips this.
                if ((sacrificespelllevel >0) && SacrificeSpellAvailable(LocalSpellClass.getSpellNameOnly(rotd_spell_level))){
                    if (sacrificespelllevel > LocalSpellClass.getSpellLevel(rotd_spell_level)) {
                        CloneButton.setVisibility(View.VISIBLE);
                        AddButton.setVisibility(View.INVISIBLE);
                        EditButton.setVisibility(View.INVISIBLE);
                    } else {
                        EditButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    EditButton.setVisibility(View.VISIBLE);
                }
            }
            // Runs after the class checks so it overrides them. Turn Undead against a subtype the
            // stat block rejects hides every action, unless the subtype is "Any".
            String test = "Turn Undead";
            if (localStatBlock.reportclass().equals("Cleric") && (LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals(test))){
                String subtype = LocalCreatureFile.GetSubType(mRoomNumber);
                if (!localStatBlock.reportTurnUndeadValid(subtype) && !subtype.equals("Any")) {
                    AddButton.setVisibility(View.INVISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);
                    CloneButton.setVisibility(View.INVISIBLE);
                } else {
                    AddButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);
                    CloneButton.setVisibility(View.INVISIBLE);
                }
            }
            // These spells only allow Cast, limited by remaining uses. This is last, so it wins
            // over every earlier button setting.
            if (LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Psychic") || LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Spell Surge")
                    ||LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Restore Spell") || LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Restore Power")){
                if((LocalSpellClass.getSpellRowUsed(rotd_spell_level) < LocalSpellClass.getSpellsAvailable(rotd_spell_level))) {
                    AddButton.setVisibility(View.VISIBLE); //valid
                } else {
                    AddButton.setVisibility(View.INVISIBLE);
                }
                CloneButton.setVisibility(View.INVISIBLE);
                EditButton.setVisibility(View.INVISIBLE);
            }

            // The fragment is swapped in only after every button label and visibility is set.
            DoneButton.setVisibility(View.VISIBLE);
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(mSceneRoot.getId(),new ROTD_SpellCastInfoClass())
                    .commit();
        }



        /**
         * The skill test screen shows only Done; every casting action is hidden.
         */
        private void runspellskilltest () {
            active_screen= ACTIVE_SCREEN_ROTD_SKILLTEST;
            AddButton.setText("Cast");
            DoneButton.setText("Done");
            EditButton.setText("Scroll");
            CloneButton.setText("No Mark");
            DoneButton.setVisibility(View.VISIBLE);
            CloneButton.setVisibility(View.INVISIBLE);
            AddButton.setVisibility(View.INVISIBLE);
            EditButton.setVisibility(View.INVISIBLE);
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(mSceneRoot.getId(),new ROTD_SkillTestClass())
                    .commit();
        }

        /**
         * magepowerused is created once with 16 zero slots and kept across rebuilds. The power
         * list itself is rebuilt fresh, with at most 12 entries (1 + 7 + 4).
         */
        private void setMagePowerList() {
            if (localStatBlock.reportclass().contains("Wizard")) {
                magepowerlist = new ArrayList<>();
                if (magepowerused == null) {
                    magepowerused = new ArrayList<>();
                    for (int i = 0; i < 16; i++) {
                        magepowerused.add(0);
                    }
                }
                // Mad Evoker takes precedence; only one of the two evoker items is ever listed.
                if (localStatBlock.reportMadEvokerEnable()){
                    magepowerlist.add("Mad Evoker Charm");
                } else if (localStatBlock.reportCrazedEvokerEnable()){
                    magepowerlist.add("Crazed Evoker Amulet");
                }
                if (localStatBlock.reportMageMedallionEnable()) {
                    magepowerlist.add("Alter Spell: Cold");
                    magepowerlist.add("Alter Spell: Fire");
                    magepowerlist.add("Alter Spell: Shock");
                    magepowerlist.add("Fork Spell");
                    magepowerlist.add("Intensify Spell");
                    magepowerlist.add("Quicken Spell");
                    magepowerlist.add("Sharpen Spell");
                }
                if (localStatBlock.reportArchMageMedallionEnable()) {
                    magepowerlist.add("Absorb Spell");
                    magepowerlist.add("Assure Spell");
                    magepowerlist.add("Boost Spell");
                    magepowerlist.add("Conserve Spell");
                }
            }
        }

        private void updateBardSong(){
            if (bardlevel == 0){
                bardsongtohit = 0;
                bardsongdamge = 0;
                bardsongfort = 0;
                bardsongreflex = 0;
                bardsongwill = 0;
                bardsongdescription = "Bardsong: None";
            } else {
                // Level 5 gives a base of +2/+2; any other nonzero level gives +1/+1. Instrument
                // bonuses add to this base.
                if (bardlevel == 5){
                    bardsongtohit = 2;
                    bardsongdamge = 2;
                    bardsongfort = 0;
                    bardsongreflex = 0;
                    bardsongwill = 0;
                } else {
                    bardsongtohit = 1;
                    bardsongdamge = 1;
                    bardsongfort = 0;
                    bardsongreflex = 0;
                    bardsongwill = 0;
                }
                switch (instrumentnumber){
                    case INSTRUMENTAMORGEN:
                    case INSTRUMENTCOURAGE:
                    case INSTRUMENTLORE:
                    case INSTRUMENTMAGNIFICENT:
                        bardsongtohit = bardsongtohit + 0;
                        bardsongdamge = bardsongdamge + 2;
                        break;
                    case INSTRUMENTANTRESSOR:
                        bardsongwill = bardsongwill + 4;
                        break;
                    case INSTRUMENTBRIANO:
                    case INSTRUMENTWIDSETHMYSTICAL:
                        bardsongtohit = bardsongtohit + 0;
                        bardsongdamge = bardsongdamge + 2;
                        break;
                    case INSTRUMENTFREEFURY:
                    case INSTRUMENTFURY:
                        bardsongtohit = bardsongtohit + 1;
                        bardsongdamge = bardsongdamge + 1;
                        break;
                    case INSTRUMENTLUCK:
                        bardsongfort = bardsongfort + 1;
                        bardsongreflex = bardsongreflex + 1;
                        bardsongwill = bardsongwill + 1;
                        break;
                    case INSTRUMENTRAGE:
                        bardsongtohit = bardsongtohit + 1;
                        break;
                    case INSTRUMENTPIXIE:
                        bardsongdamge = bardsongdamge + 1;
                        break;
                    case INSTRUMENTTROUPER:
                        bardsongreflex = bardsongreflex + 4;
                        break;
                    case INSTRUMENTPIRATECONCERTINA:
                        bardsongfort = bardsongfort + 4;
                        break;
                    case INSTRUMENTWIDSETHLEGENDARY:
                        bardsongtohit = bardsongtohit + 2;
                        bardsongdamge = bardsongdamge + 2;
                        break;
                    case INSTRUMENTTROUBADOURSONG:
                        bardsongACbonus = 2;
                        bardsongRetribbonus = 2;
                        break;
                    default:
                        break;
                }
                // The ear cuff adds damage only when the current room's subtype contains "Undead".
                // It is added before the description, so the text shows it.
                if (localStatBlock.reportstolaearcuffenable() && (LocalCreatureFile.GetSubType(mRoomNumber).contains("Undead"))){
                    bardsongdamge = bardsongdamge + 2;
                }
                // The description is built after the ear cuff bonus but before the necklace save
                // bonus. With level 5 and instrument 19 it reads "+4  Damage: +4".
                bardsongdescription = String.format("Bardsong- ToHit: +%d  Damage: +%d",bardsongtohit,bardsongdamge);
                if (necklacesongbirdactive){
                    bardsongfort = bardsongfort + 1;
                    bardsongreflex = bardsongreflex + 1;
                    bardsongwill = bardsongwill + 1;
                }
                // Instrument 20 replaces the to-hit and damage song with AC and Retrib bonuses. It
                // zeroes every save bonus, including the necklace bonus just added. Any other
                // instrument clears AC and Retrib so they do not linger after a switch.
                if (instrumentnumber ==20 ){
                    bardsongdescription = String.format("Bardsong- AC: +%d  Retrib: +%d",bardsongACbonus,bardsongRetribbonus);
                    bardsongtohit = 0;
                    bardsongdamge = 0;
                    bardsongfort = 0;
                    bardsongreflex = 0;
                    bardsongwill = 0;
                } else {
                    bardsongACbonus = 0;
                    bardsongRetribbonus = 0;
                }
                // A disabled song zeroes the numeric bonuses but keeps bardsongdescription as
                // built above.
                if ( !bardsongenabled){
                    bardsongtohit = 0;
                    bardsongdamge = 0;
                    bardsongfort = 0;
                    bardsongreflex = 0;
                    bardsongwill = 0;
                }
            }
            updateROTDItems();
        }

        // maps the boost damage type selection to its damage type index
        private int convertboostenvironmental(){
            switch (boostdamagetypevalue) {
                case 0 :
                    return 10;
                case 1 :
                    return 0;
                case 2 :
                    return 1;
                case 3 :
                    return 3;
                case 4 :
                    return 5;
                case 5 :
                    return 4;
                case 6 :
                    return 6;
                case 7 :
                    return 7;
                default:
                    return 10;
            }
        }

        /**
         * Methods 2 and 3 shift the roll and clamp it, to at least 1 and at most 20 respectively.
         * Method 4 takes the room's scripted roll. Any unknown method returns 1.
         */
        private int runD20diceroll(){
            int diceroll;
            if (dicerollmethod == DICEROLLMETHODD10){
                diceroll = (10 + LocalRandomGenerator.randomnumber(10));
            } else if (dicerollmethod == DICEROLLMETHODD20){
                diceroll = LocalRandomGenerator.randomnumber(20);
            } else if (dicerollmethod == DICEROLLMETHODD100) {
                 diceroll = LocalCreatureFile.GetDiceRoll(mRoomNumber,LocalRandomGenerator.randomnumber(100));
            } else if (dicerollmethod == DICEROLLMETHODSLIDEHELP){
                diceroll = LocalRandomGenerator.randomnumber(20)-5;
                if (diceroll < 1 ){
                    diceroll = 1;
                }
            } else if (dicerollmethod == DICEROLLMETHODRECEIVEHELP){
                diceroll = 10+LocalRandomGenerator.randomnumber(10)+(LocalRandomGenerator.randomnumber(6)-1);
                if (diceroll > 20 ){
                    diceroll = 20;
                }
            } else {
                diceroll =1;
            }
            return diceroll;
        }

        // rolls a miss chance against incorporeal or displacement defenses of the current room's creature
        private boolean GetIncorporealMiss(){
            boolean returnvalue = false;
            displacementmiss = false;
            displacementmiss2 = false;
            String incorporealidentifier = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
            // A slash-separated identifier holds one entry per difficulty, indexed by
            // vtd_difficulty. If that index is out of range, the whole string is still checked
            // below.
            if (incorporealidentifier.contains("/")&& incorporealidentifier.length()>7){
                String[] incorporeallist = incorporealidentifier.split("/");
                if ((incorporeallist.length > vtd_difficulty )  && (incorporeallist[vtd_difficulty].contains("Inc"))){
                    incorporealidentifier = "Incorporeal";
                }
            }
            if (incorporealidentifier.contains("Incorporeal")) {
                if (localStatBlock.reporthitincorporeal() || psychichitincorporeal){
                    returnvalue = false;
                } else if(LocalRandomGenerator.randomnumber(100)%2 > 0 ){
                    returnvalue = true;
                }
            } else if(LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber).contains("Displacement")) {
                if (localStatBlock.reportdisplacementprotection()){
                    displacementmiss = false;
                    displacementmiss2 = false;
                    return false;
                }
                if(LocalRandomGenerator.randomnumber(100)%2 > 0 ){
                    displacementmiss = true;
                    returnvalue = true;
                } else{
                    returnvalue = false;
                }
                if (LocalRandomGenerator.randomnumber(100)%2 > 0 ){
                    displacementmiss2 = true;
                } else {
                    displacementmiss2 = false;
                }
            }
            return returnvalue;
        }

        /**
         * Refreshes the turkey leg flags only in a bar room; elsewhere they keep their previous
         * values.
         */
        private boolean GetBarRoomActive(){
            boolean returnvalue;
            String barroomindicator = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
            if (barroomindicator.contains("BarRoom")) {
                turkeylegmeleeweaponactive = localTokenDB.getweaponturkeyleg(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal());
                turkeylegoffhandweaponactive = localTokenDB.getweaponturkeyleg(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal());
                returnvalue = true;
            } else {
                returnvalue = false;
            }
            return returnvalue;
        }

        // Decides whether a critical hit is possible against the current room's creature
        private void localcriticalvalid() {
            // Starts false so that each branch below only has to grant the critical.
            mCriticalCapabable = false;
            String critidentifier = LocalCreatureFile.GetCriticalIdentifier(mRoomNumber);
            // An exact "Any" match, ignoring case, always allows a critical, whatever the stat
            // block says.
            if (critidentifier.equalsIgnoreCase("Any")) {
                mCriticalCapabable = true;
            } else if (localStatBlock.reportCriticalAny() == true) {
                mCriticalCapabable = true;
            } else if (critidentifier.contains("Construct")) {
                if (localStatBlock.reportCriticalConstruct() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Plant")) {
                if (localStatBlock.reportCriticalPlant() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Elemental")) {
                if (localStatBlock.reportCriticalElemental() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Undead")) {
                if (localStatBlock.reportCriticalUndead() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Incorporeal")) {
                if (localStatBlock.reportCriticalUndead() == true) {
                    mCriticalCapabable = true;
                }
            } else
                mCriticalCapabable = true;
        }
        /**
         * Maps the active selection 1..18 to its token name and looks up that token's number. A
         * negative value returns -1 without querying the token database.
         */
        private int GetPolymorphPotionToken() {
            String tokenname = "";
            if (polymorphpotionactive < 0) {
                return -1;
            }
            switch (polymorphpotionactive) {
                case 1: tokenname = "Potion Polymorph (Asp)"; break;
                case 2: tokenname = "Potion Polymorph (Bear)"; break;
                case 3: tokenname = "Potion Polymorph (Brownie)"; break;
                case 4: tokenname = "Potion Polymorph (Cave Bear)"; break;
                case 5: tokenname = "Potion Polymorph (Cobra)"; break;
                case 6: tokenname = "Potion Polymorph (Giant Spider)"; break;
                case 7: tokenname = "Potion Polymorph (Gremlin)"; break;
                case 8: tokenname = "Potion Polymorph (Lemure)"; break;
                case 9: tokenname = "Potion Polymorph (Otter)"; break;
                case 10: tokenname = "Potion Polymorph (Saluki)"; break;
                case 11: tokenname = "Potion Polymorph (Scrael)"; break;
                case 12: tokenname = "Potion Polymorph (Sea Hag)"; break;
                case 13: tokenname = "Potion Polymorph (Sea Troll)"; break;
                case 14: tokenname = "Potion Polymorph (Shark)"; break;
                case 15: tokenname = "Potion Polymorph (Viper)"; break;
                case 16: tokenname = "Trinket of the Dire Bear"; break;
                case 17: tokenname = "Trinket of the Lycan"; break;
                case 18: tokenname = "Trinket of Trollform"; break;
            }
            return localTokenDB.findtokennumber(tokenname);
        }
        /**
         * If the sound is already playing, it is rewound and keeps playing instead of being
         * started again. With no player, no sound is made.
         */
        private void rolldicesound() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                } else {
                    mediaPlayer.start();
                }
            }
        }
        /**
         * Sends an attack_roll event holding one or two rolls. Results come back asynchronously
         * through the listeners below.
         */
        private void SendAttackRequest() {
            if (!eventenabled) {
                updateviewresults();
                return;
            }
            String requestText;
            // A failed roll always reports zero damage. This overwrites the shared field, so the
            // zero also stays for later sends.
            if (serversuccess1.equals("false")) {
                serverdamage1 = "0";
            }
            // In room 1, both melee and ranged rolls send meleestatsjson as their effect,
            // replacing servereffect1.
            if (mRoomNumber == 1) {
                if (servertype1.contains("melee")) {
                    servereffect1 = meleestatsjson;
                } else if (servertype1.contains("range")) {
                    servereffect1 = meleestatsjson;
                }
            }
            requestText = "{" +
                    "\"version\": 1," +
                    "\"slotId\": \"" + serverslotid + "\"," +
                    "\"classId\": \"" + serverclassid + "\"," +
                    "\"eventType\": \"attack_roll\"," +
                    "\"rolls\": [{" +
                    "\"type\": \"" + servertype1 + "\"," +
                    "\"dieResult\": " + serverdieresult1 + "," +
                    "\"modifiedResult\": " + servermodifiedresult1 + "," +
                    "\"isSuccess\": " + serversuccess1 + "," +
                    "\"damage\": " + serverdamage1 + "," +
                    "\"effect\": \"" + servereffect1 + "\"" +
                    "}";
            // The second roll is only sent when its type is longer than three characters. For
            // example, "melee_main" is included, while "" or "n/a" is left out.
            if (servertype2.length() > 3) {
                if (serversuccess2.equals("false")) {
                    serverdamage2 = "0";
                }
                requestText = requestText + ",{" +
                        "\"type\": \"" + servertype2 + "\"," +
                        "\"dieResult\": " + serverdieresult2 + "," +
                        "\"modifiedResult\": " + servermodifiedresult2 + "," +
                        "\"isSuccess\": " + serversuccess2 + "," +
                        "\"damage\": " + serverdamage2 + "," +
                        "\"effect\": \"" + servereffect2 + "\"" +
                        "}";
            }
            // Closes the rolls array and the outer object. A single-roll body ends "...\"effect\":
            // \"None\"}]}".
            final String mRequestBody = requestText + "]}";
            // RequestQueue initialized
            RequestQueue mRequestQueue = Volley.newRequestQueue(getContext());
            // String Request initialized
            stringRequest = new StringRequest(Request.Method.POST, System.getProperty("diceroll.url", "https://roll-service.example/roll"), new Response.Listener<String>() {

                @Override
                public void onResponse(String info) {
                    Log.i("VOLLEY", info);
                    // The reply is split on ':' and treated as success when a segment containing
                    // "success" is followed by one containing "true". For example,
                    // {"success":true} splits into {"success" and true}. Any other reply leaves
                    // the results unchanged.
                    String[] splftstring = info.split(":");
                    for (int it = 0; it < splftstring.length; it++) {
                        String testcall = splftstring[it];
                        if (testcall.contains("success")) {
                            String testcall2 = splftstring[it + 1];
                            if (testcall2.contains("true")) {
                                // Clears earlier results first, so only the success text is shown.
                                clearresults();
                                rotd_resulttext.set(1, "See Dice Roll");
                                updateviewresults();
                                if (mStatusCode == 200) {
                                }
                                return;
                            }
                        }
                    }
                }

                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    Log.i("statusCode", String.valueOf(mStatusCode));
                    if (mStatusCode == 200) {

                    } else {

                    }
                }

            }, new Response.ErrorListener() {

                // At last we define error response here if the web page is not loaded or device had error in the response

                @Override

                public void onErrorResponse(VolleyError error) {
                    // Errors are reported in result slot 2. Body text that matches none of the
                    // phrases below leaves slot 2 unchanged.
                    String info = error.getMessage();

                    VolleyLog.e("Error: ", error.getMessage());
                    String temp;

                    // The response body is only available when the server answered. A timeout or
                    // lost connection gives no networkResponse.
                    if (error.networkResponse != null) {
                        temp = String.valueOf(error.networkResponse.statusCode);
                    }
                    if (error.networkResponse != null) {
                        byte[] htmlBodyBytes = error.networkResponse.data;
                        info = new String(htmlBodyBytes, StandardCharsets.UTF_8);
                        VolleyLog.e("Error: ", error.getMessage());
                        if (info.contains("Only currently accepting")) {
                            rotd_resulttext.set(2, "Wrong Roll");
                        } else if (info.contains("Invalid slotid")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        } else if (info.contains("VDM has not setup")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        } else if (info.contains("Your roll has already")) {
                            rotd_resulttext.set(2, "Repeat Roll");
                        } else if (info.contains("Not currently accepting")) {
                            rotd_resulttext.set(2, "Bad Roll");
                        }
                    } else {
                        rotd_resulttext.set(2, "Network Error");
                    }
                    updateviewresults();
                    if (mStatusCode == 200) {

                    } else {

                    }
                }
            })

            {
                // Declares the body as UTF-8 JSON to match the bytes produced by getBody.
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // The body is always built from a concatenation before this point, so the
                        // null branch is never taken here.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    // Runs before the listeners are called, so mStatusCode holds this reply's
                    // status when they read it. It is 0 when there is no response.
                    if (response != null) {
                        mStatusCode = response.statusCode;
                    } else {
                        mStatusCode = 0;
                    }
                    return super.parseNetworkResponse(response);
                }


            };
            mRequestQueue.add(stringRequest);
        }

        /**
         * Sends a save_roll event with a single roll and no damage field. Its results go to slot
         * 3.
         */
        private void SendSavingThrowRequest() {
            if (!eventenabled) {
                updateviewresults();
                return;
            }
            String requestText;
            requestText = "{" +
                    "\"version\": 1," +
                    "\"slotId\": \"" + serverslotid + "\"," +
                    "\"classId\": \"" + serverclassid + "\"," +
                    "\"eventType\": \"save_roll\"," +
                    "\"rolls\": [{" +
                    "\"type\": \"" + servertype1 + "\"," +
                    "\"dieResult\": " + serverdieresult1 + "," +
                    "\"modifiedResult\": " + servermodifiedresult1 + "," +
                    "\"isSuccess\": " + serversuccess1;
            final String mRequestBody;
            // The effect field is only added when it differs from "None". Otherwise the roll
            // object closes right after isSuccess.
            if (servereffect1.equals("None"))
                mRequestBody = requestText + "}]}";
            else mRequestBody = requestText + ",\"effect\": \"" + servereffect1 + "\"}]}";

            // RequestQueue initialized
            RequestQueue mRequestQueue = Volley.newRequestQueue(getContext());

            // String Request initialized
            stringRequest = new StringRequest(Request.Method.POST, System.getProperty("diceroll.url", "https://roll-service.example/roll"), new Response.Listener<String>() {

                @Override
                public void onResponse(String info) {
                    Log.i("VOLLEY", info);
                    String[] splftstring = info.split(":");
                    for (int it = 0; it < splftstring.length; it++) {
                        String testcall = splftstring[it];
                        if (testcall.contains("success")) {
                            String testcall2 = splftstring[it + 1];
                            if (testcall2.contains("true")) {
                                if (mStatusCode == 200) {
                                }
                                clearresults();
                                rotd_resulttext.set(1, "See Dice Roll");
                                updateviewresults();
                                return;
                            }
                        }
                    }
                }

                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    Log.i("statusCode", String.valueOf(mStatusCode));
                    if (mStatusCode == 200) {
                    } else {
                    }
                }

            }, new Response.ErrorListener() {

                // At last we define error response here if the web page is not loaded or device had error in the response

                @Override

                public void onErrorResponse(VolleyError error) {
                    // Save errors are written to slot 3, not slot 2 as for attacks.
                    String info = error.getMessage();
                    String temp = "";
                    if (error.networkResponse != null) {
                        temp = String.valueOf(error.networkResponse.statusCode);
                    }
                    if (error.networkResponse != null) {
                        byte[] htmlBodyBytes = error.networkResponse.data;
                        info = new String(htmlBodyBytes, StandardCharsets.UTF_8);
                        VolleyLog.e("Error: ", error.getMessage());
                        if (info.contains("Only currently accepting")) {
                            rotd_resulttext.set(3, "Wrong Roll");
                        } else if (info.contains("Invalid slotid")) {
                            rotd_resulttext.set(3, "Bad Slot Code");
                        } else if (info.contains("VDM has not setup")) {
                            rotd_resulttext.set(3, "Bad Slot Code");
                        } else if (info.contains("Your roll has already")) {
                            rotd_resulttext.set(3, "Repeat Roll");
                        } else if (info.contains("Not currently accepting")) {
                            rotd_resulttext.set(3, "Bad Roll");
                        }
                    } else {
                        // With no server response, "Bad Connect" is shown and the body matching
                        // below is skipped.
                        rotd_resulttext.set(3, "Bad Connect");
                        updateviewresults();
                        return;
                    }
                    updateviewresults();
                    if (mStatusCode == 200) {

                    } else {

                    }
                }
            })

            {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    if (response != null) {
                        mStatusCode = response.statusCode;
                    } else {
                        mStatusCode = 0;
                    }
                    return super.parseNetworkResponse(response);
                }


            };
            mRequestQueue.add(stringRequest);
        }

        /**
         * Sends an initiative_roll event. The roll carries only the die and modified results, with
         * no type, success or damage.
         */
        private void SendInitiativeRequest() {
            if (!eventenabled) {
                updateviewresults();
                return;
            }
            String requestText;
            requestText = "{" +
                    "\"version\": 1," +
                    "\"slotId\": \"" + serverslotid + "\"," +
                    "\"classId\": \"" + serverclassid + "\"," +
                    "\"eventType\": \"initiative_roll\"," +
                    "\"rolls\": [{" +
                    "\"dieResult\": " + serverdieresult1 + "," +
                    "\"modifiedResult\": " + servermodifiedresult1;
            final String mRequestBody;
            // As for saves, the effect is only sent when it is not "None".
            if (servereffect1.equals("None"))
                mRequestBody = requestText + "}]}";
            else mRequestBody = requestText + ",\"effect\": \"" + servereffect1 + "\"}]}";

            // RequestQueue initialized
            RequestQueue mRequestQueue = Volley.newRequestQueue(getContext());

            // String Request initialized
            stringRequest = new StringRequest(Request.Method.POST, System.getProperty("diceroll.url", "https://roll-service.example/roll"), new Response.Listener<String>() {

                @Override
                public void onResponse(String info) {
                    Log.i("VOLLEY", info);
                    String[] splftstring = info.split(":");
                    for (int it = 0; it < splftstring.length; it++) {
                        String testcall = splftstring[it];
                        if (testcall.contains("success")) {
                            String testcall2 = splftstring[it + 1];
                            if (testcall2.contains("true")) {
                                clearresults();
                                rotd_resulttext.set(1, "See Dice Roll");
                                updateviewresults();
                                if (mStatusCode == 200) {
                                }
                                return;
                            }
                        }
                    }
                }

                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    Log.i("statusCode", String.valueOf(mStatusCode));
                    if (mStatusCode == 200) {

                    } else {

                    }
                }

            }, new Response.ErrorListener() {

                // At last we define error response here if the web page is not loaded or device had error in the response

                @Override

                public void onErrorResponse(VolleyError error) {
                    String info = error.getMessage();

                    VolleyLog.e("Error: ", error.getMessage());
                    String temp;

                    if (error.networkResponse != null) {
                        temp = String.valueOf(error.networkResponse.statusCode);
                    }
                    // With no server response there is no body to match, so the method reports
                    // "Bad Connect" and returns early.
                    if (error.networkResponse == null) {
                        rotd_resulttext.set(3, "Bad Connect");
                        updateviewresults();
                        return;
                    }

                    byte[] htmlBodyBytes = error.networkResponse.data;
                    info = new String(htmlBodyBytes, StandardCharsets.UTF_8);
                    VolleyLog.e("Error: ", error.getMessage());
                    // Initiative errors share slot 3 with saving throws, so one overwrites the
                    // other's message.
                    if (info.contains("Only currently accepting")) {
                        rotd_resulttext.set(3, "Wrong Roll");
                    } else if (info.contains("Invalid slotid")) {
                        rotd_resulttext.set(3, "Bad Slot Code");
                    } else if (info.contains("VDM has not setup")) {
                        rotd_resulttext.set(3, "Bad Slot Code");
                    } else if (info.contains("Your roll has already")) {
                        rotd_resulttext.set(3, "Repeat Roll");
                    } else if (info.contains("Not currently accepting")) {
                        rotd_resulttext.set(3, "Bad Roll");
                    }
                    updateviewresults();
                    if (mStatusCode == 200) {

                    } else {

                    }
                }
            })

            {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    if (response != null) {
                        mStatusCode = response.statusCode;
                    } else {
                        mStatusCode = 0;
                    }
                    return super.parseNetworkResponse(response);
                }


            };
            mRequestQueue.add(stringRequest);
        }

        //=============================ONLINE TRUEDUNGEON SECTION
        private void SendSpellRequest() {
            if (eventenabled) {
                servertype1 = "spell";
                // A roll of 0 or less (the initial -1) means no spell roll was recorded. Then a
                // fixed 15/15 success with the low damage value is sent.
                if (spellcastdieroll > 0) {
                    serverdieresult1 = String.format("%d", spellcastdieroll);
                    servermodifiedresult1 = String.format("%d", spellcastmodifiedroll);
                    // The modified roll must be greater than 15, so 16 succeeds and 15 fails.
                    if (spellcastmodifiedroll > 15) {
                        serversuccess1 = "true";
                        serverdamage1 = String.format("%d", spellcastdamagelow);
                    }
                    else{
                        serversuccess1 = "false";
                        serverdamage1 = String.format("%d", 0);
                    }
                }
                else {
                    serverdieresult1 = String.format("%d", 15);
                    servermodifiedresult1 = String.format("%d", 15);
                    serversuccess1 = "true";
                    serverdamage1 = String.format("%d", spellcastdamagelow);
                }
                // A failed roll is always reported with zero damage.
                if (serversuccess1.equals("false")) {
                    serverdamage1 = "0";
                }

                String url1 = System.getProperty("diceroll.url", "https://dice-roller.example/roll");
                // Built by string concatenation. dieResult, modifiedResult, damage and isSuccess
                // go in without quotes, so those strings must stay plain integers and true/false
                // for the body to be valid JSON.
                String requestBody1 = "{" +
                        "\"version\": 1," +
                        "\"slotId\": \"" + serverslotid + "\"," +
                        "\"classId\": \"" + serverclassid + "\"," +
                        "\"eventType\": \"attack_roll\"," +
                        "\"rolls\": [" +
                        "{" +
                        "\"type\": \"" + servertype1 + "\"," +
                        "\"dieResult\": " + serverdieresult1 + "," +
                        "\"modifiedResult\": " + servermodifiedresult1 + "," +
                        "\"isSuccess\": " + serversuccess1 + "," +
                        "\"damage\": " + serverdamage1 + "," +
                        "\"effect\": \"" + servereffect1 + "\"" +
                        "}" +
                        "]" +
                        "}";
                // A new request queue is created for every send.
                RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                stringRequest = new StringRequest(Request.Method.POST, url1, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        // The reply is split on colons, and the piece after a key containing
                        // "success" is tested for "true". Only a true result writes slot 1.
                        String[] parts1 = response.split(":");
                        for(int i=0; i<parts1.length; i++) {
                            if (parts1[i].contains("success")) {
                                if(parts1[i+1].contains("true")) {
                                    // set() never grows the list, so indexes 1, 2 and 4 of
                                    // rotd_resulttext must already exist when these handlers run.
                                    rotd_resulttext.set(1, "See Dice Roll");
                                    updateviewresults();
                                    break;
                                }
                            }
                        }
                    }
                    public void onResponse(org.json.JSONObject response) {
                        Log.d("Response", response.toString());
                        Log.i("statusCode", String.valueOf(mStatusCode));
                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error1) {
                        error1.getMessage();
                        VolleyLog.e("Error: ", error1.getMessage());
                        if(error1.networkResponse != null) {
                            int statusCode = error1.networkResponse.statusCode;
                        }
                        // No network response (e.g. no connection) leaves an empty body to check
                        byte[] updatecheck = error1.networkResponse != null ? error1.networkResponse.data : new byte[0];
                        String firstpass = new String(updatecheck, StandardCharsets.UTF_8);
                        VolleyLog.e("Error: ", error1.getMessage());
                        // The error body is matched by substring and the first match wins. An
                        // unmatched body leaves slot 2 unchanged, but the view is refreshed
                        // anyway.
                        if(firstpass.contains("Only currently accepting")) {
                            rotd_resulttext.set(2, "Wrong Roll");
                        }
                        else if(firstpass.contains("Invalid slotid")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        }
                        else if(firstpass.contains("VDM has not setup")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        }
                        else if(firstpass.contains("Your roll has already")) {
                            rotd_resulttext.set(2, "Repeat Roll");
                        }
                        else if(firstpass.contains("Not currently accepting")) {
                            rotd_resulttext.set(2, "Bad Roll");
                        }
                        updateviewresults();
                        if (mStatusCode == HttpsURLConnection.HTTP_OK) {
                            mStatusCode = HttpsURLConnection.HTTP_OK;
                        }
                    }
                }) {

                    // The server is told the body is UTF-8 JSON, matching the encoding used in
                    // getBody.
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }

                    public byte[] getBody() throws AuthFailureError {
                        try {
                            return requestBody1 == null ? null : requestBody1.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody1, "utf-8");
                            return null;
                        }
                    }

                    // Records the HTTP status before the normal string parsing. 0 stands for no
                    // response object.
                    @Override
                    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                        if (response != null) {
                            mStatusCode = response.statusCode;
                        } else {
                            mStatusCode = 0;
                        }
                        return super.parseNetworkResponse(response);
                    }

                };
                requestQueue.add(stringRequest);
            } else {
                updateviewresults();
            }
        }

        //====================EVENT DATE WINDOW CHECK
        private boolean GetEventDateValid() {
            SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date d1 = sdformat.parse("06/01/2022");
                Date d2 = sdformat.parse("06/06/2030");
                Date d3 = sdformat.parse("19/06/2018");
                Date d4 = new Date();
                if (d4.after(d1) && d4.before(d2)) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Changes the UI only while the event is on and inside the date window. Levels 1 to 4 have
         * names, and any other value shows NORMAL.
         */
        private void setEnableButtonStatus() {
            if (eventenabled && GetEventDateValid()) {
                enableeventbutton.setText("Set Slot");
                vtd_difficultyview.setVisibility(View.VISIBLE);
                if (vtd_difficulty == DIFFICULTYHARDCORE) {
                    vtd_difficultyview.setText("HARDCORE");
                } else if (vtd_difficulty == DIFFICULTYNIGHTMARE) {
                    vtd_difficultyview.setText("NIGHTMARE");
                } else if (vtd_difficulty == DIFFICULTYEPIC) {
                    vtd_difficultyview.setText("EPIC");
                } else if (vtd_difficulty == DIFFICULTYMYTHIC) {
                    vtd_difficultyview.setText("MYTHIC");
                } else {
                    vtd_difficultyview.setText("NORMAL");
                }
            }
        }

        /**
         * The slot ID is lowercased and trimmed. It is stored only while the date window is valid,
         * otherwise the previous value stays.
         */
        private void processSlotID() {
            final EditText taskEditText = new EditText(getContext());
            taskEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            taskEditText.setText(serverslotid);

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("Enable the Dice Roller")
                    .setMessage("Enter the Slot ID:")
                    .setView(taskEditText)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // The dialog has only a confirm button, so dismissing it keeps the old
                        // slot ID.
                        public void onClick(DialogInterface dialog, int which) {
                            String scratch_serverslotid = String.valueOf(taskEditText.getText()).toLowerCase().trim();
                            if (GetEventDateValid()) {
                                serverslotid = scratch_serverslotid;
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        /**
         * Reads a difficulty code and sets the mode flags. Codes are matched by substring in the
         * order below, so the first keyword found wins. Input holding both "swamp" and "grave"
         * gives Normal, and an unknown code changes no flag but still reloads the room list.
         */
        private void processEnableEvent() {
            final EditText taskEditText = new EditText(getContext());
            taskEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("Set your Difficulty level")
                    .setMessage("Enter the Difficulty Code:")
                    .setView(taskEditText)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String scratch_difficulty = String.valueOf(taskEditText.getText()).toLowerCase().trim();
                            // Reset before the checks, so any code other than the dungeon one
                            // leaves the adventure path at 0.
                            adventurepath = 0;
                            if (GetEventDateValid()) {
                                if (scratch_difficulty.contains("dungeon")) {       //Prepare this for dungeon runs
                                    practiceenabled = true;
                                    adventurepath = 5;
                                    // Only the dungeon code loads the creature file, using
                                    // adventure path 5.
                                    AssetManager LocalAssetManage = getActivity().getAssets();
                                    LocalCreatureFile.LoadCreatureFile(LocalAssetManage, LocalRandomGenerator, adventurepath);
                                    vtd_difficulty = DIFFICULTYNORMAL;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("swamp")) {       //Normal Difficulty
                                    eventenabled = true;
                                    vtd_difficulty = DIFFICULTYNORMAL;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("grave")) {       //Hardcore
                                    eventenabled = true;
                                    vtd_difficulty = DIFFICULTYHARDCORE;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("weaver")) {       //Nightmare
                                    eventenabled = true;
                                    vtd_difficulty = DIFFICULTYNIGHTMARE;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("shrine")) {       //Epic
                                    eventenabled = true;
                                    vtd_difficulty = DIFFICULTYEPIC;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("bogdan")) {       //Mythic
                                    eventenabled = true;
                                    vtd_difficulty = DIFFICULTYMYTHIC;
                                    // Only Mythic also switches on damage resistance stats.
                                    localStatBlock.processdamageresistancestats(true);
                                    setEnableButtonStatus();
                                }
                                // The event flag takes priority. The practice flag is passed only
                                // when the event is off and practice is on. This must run before
                                // GetRoomNames so the room list matches the mode.
                                if (eventenabled || !practiceenabled) {
                                    LocalCreatureFile.SetEventEnabled(eventenabled);
                                } else {
                                    LocalCreatureFile.SetEventEnabled(practiceenabled);
                                }
                                // Reloaded after the mode flags are set, so the room buttons
                                // reflect the new mode.
                                localRoomDescriptions = LocalCreatureFile.GetRoomNames();
                                setRoomDescriptionButtons();
                                if (eventenabled) {
                                    processSlotID();
                                }
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        }

        /**
         * Room numbers are 1-based, and localRoomDescriptions must hold at least one entry.
         * Previous is disabled on rooms 1 and 2, next is disabled from the last room on, and an
         * out-of-range number is clamped to the last room before its name is shown.
         */
        private void setRoomDescriptionButtons() {
            if (mRoomNumber < 3) {
                prevroomnumberbutton.setEnabled(false);
                prevroomnumberbutton.setAlpha(0.4f);
            } else {
                prevroomnumberbutton.setEnabled(true);
                prevroomnumberbutton.setAlpha(1);
            }
            if (mRoomNumber >= localRoomDescriptions.size()) {
                roomnumberbutton.setAlpha(0.4f);
                roomnumberbutton.setEnabled(false);
            } else {
                roomnumberbutton.setAlpha(1);
                roomnumberbutton.setEnabled(true);
            }
            if (mRoomNumber > localRoomDescriptions.size()) {
                mRoomNumber = localRoomDescriptions.size();
            }
            roomnumbertext.setText(localRoomDescriptions.get(mRoomNumber - 1));
        }

        /**
         * The preset value 0 matches the dialog's default checked item, so confirming without
         * touching the list selects Fire.
         */
        private void processElemental() {
            CharSequence elementoptions[] = new CharSequence[]{"Fire Elemental", "Earth Elemental", "Water Elemental", "Air Elemental"};
            polyelemental = 0;
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("Elemental Selection")
                    .setSingleChoiceItems(elementoptions, 0, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            polyelemental = whichButton;
                        }
                    })
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            int corrected_damage = boostdamagevalue;
                            LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, boostdamagevalue, vtd_difficulty, convertboostenvironmental());
                            int total_resistance = 0;
                            if (polyelemental >= 0 && polyelemental < 4) {
                                // The first pick is recorded only while iktomisactive is true. A
                                // later pick of a different element marks iktomiused.
                                if (polyoldelemental >= 0 && polyoldelemental != polyelemental) {
                                    iktomiused = true;
                                } else if (polyoldelemental < 0 && iktomisactive) {
                                    polyoldelemental = polyelemental;
                                }
                                // Each element passes its own last argument to the resistance
                                // lookup: 0 passes 1, 1 passes 5, 2 passes 0, and 3 passes 3.
                                switch (polyelemental) {
                                    case 0:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 1);
                                        break;
                                    case 1:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 5);
                                        break;
                                    case 2:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 0);
                                        break;
                                    case 3:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 3);
                                        break;
                                    default:
                                        break;
                                }
                                // Not clamped. For example, polydamage 20 and resistance 6 give
                                // 14, and resistance above the damage gives a negative value.
                                corrected_damage = polydamage - total_resistance;
                                rotd_resulttext.set(4, String.format("%d", corrected_damage));
                                serverdamage1 = String.format("%d", corrected_damage);
                                rolldicesound();
                                updateROTDItems();
                                SendAttackRequest();
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        /**
         * Result slots: 0/1 are the to-hit label and value, 3/4 the damage label and value, 5/6
         * the critical label and value, 7/8 the extra-effect label and value, and 2 the second
         * attack roll. rotd_resulttext must already hold at least 9 entries, or set throws
         * IndexOutOfBoundsException.
         */
        @Override
        public void onClick(View view) {

            // Both miss flags are worked out before the switch, so this happens on every button,
            // including saves, spells and room changes.
            boolean meleemiss = GetIncorporealMiss();
            boolean offhandmiss;
            // against displacement the off hand uses the second displacement result
            if (LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber).contains("Displacement")) {
                offhandmiss = displacementmiss2;
            } else {
                offhandmiss = GetIncorporealMiss();
            }
            // Boxed 0 and 1 used as format arguments for the cleared damage and the "1(Miss)"
            // display.
            Integer temparrayzero = 0;
            Integer temparrayone = 1;

            // Clears the slots that not every handler writes, so text from the previous roll does
            // not linger.
            rotd_resulttext.set(2," ");
            rotd_resulttext.set(5," ");
            rotd_resulttext.set(6," ");
            rotd_resulttext.set(7," ");
            rotd_resulttext.set(8," ");

            switch (view.getId()) {
                // toggle the bard song
                case R.id.rotd_bardsong_onoff_button: {
                    // Toggles the song, then updateBardSong refreshes the song bonuses used by
                    // later rolls.
                    if (bardsongenabled) {
                        bardsongenabled = false;
                        bardsongenablebutton.setText("Song: Off");
                    } else {
                        bardsongenabled = true;
                        bardsongenablebutton.setText("Song: On");
                    }
                    updateBardSong();
                } break;
                // for melee attack button click
                case R.id.rotd_melee_att_button: {
                    // clearresults runs before localcriticalvalid, which must run before the rogue
                    // flaw override below, or the override would be undone.
                    clearresults();
                    localcriticalvalid();

                    if(rogueflawsightactive) {
                        // override crit for rogue flaw activation
                        mCriticalCapabable = true;
                    }
                    // Base for the off-hand to-hit: the larger of three quarters of the melee
                    // attack and the missile attack minus 10. Integer division truncates, so a
                    // melee attack of 13 gives 39/4 = 9, and a missile attack of 15 gives 5, so
                    // the limit is 9.
                    int meleedamagelimit = localStatBlock.reportmeleeattack() * 3 / 4;
                    int rangedamagelimit = localStatBlock.reportmissileattack() - 10;
                    meleedamagelimit = Math.max(meleedamagelimit, rangedamagelimit);

                    // Added to every melee damage sum: the creature's resistance change, plus the
                    // boost damage, minus what the creature resists of that boost. With a boost of
                    // 4 and an environmental resistance of 4, the boost adds 0.
                    int resistanceeffect = LocalCreatureFile.GetResistanceModification(mRoomNumber,0,vtd_difficulty,localStatBlock) + (boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental()));
                    // Melee armor class. Ties hit, because every hit test below uses >=.
                    int armorclass = LocalCreatureFile.GetCreatureMeleeAC(mRoomNumber,vtd_difficulty);

                    // begin the rotd hit section *******
                    rotd_resulttext.set(0,String.format("Melee To Hit"));
                    rotd_resulttext.set(3,String.format("Melee Damage"));

                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user melee to hit bonus
                    int tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue + boosttohitvalue;
                    // A natural 1 sets the total to 1 so it cannot meet any armor class above 1.
                    // meleehit also checks meleeroll1, so the roll misses either way.
                    if(rollvalue==1) {
                        tohitvalue=1;
                    }

                    // assume no effect applies
                    servereffect1 = "None";
                    servereffect2 = "None";

                    // Only one of flanking, weapon special, panther reroll and favored enemy
                    // applies per attack, checked in that order. A flanked attack therefore does
                    // not use up the weapon special.
                    boolean flanked = false;
                    boolean weaponspecialreroll = false;
                    // check edge case for rogue and for fighter
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        // Best of three d20s. The total is rebuilt from the kept roll without the
                        // natural 1 clamp, but meleeroll1 below is still taken from the kept roll.
                        rollvalue = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue +boosttohitvalue;
                        // Flanking lasts one attack.
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                        flanked = true;
                    } else if (fighterweaponspecialactive) {
                        // fighter weapon special. so re roll once on a miss
                        if(tohitvalue < armorclass) {
                            // The reroll replaces the first roll even if it is lower, and the
                            // special is spent only when a miss triggered it.
                            rollvalue = runD20diceroll();
                            tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue +boosttohitvalue;
                            fighterweaponspecialactive = false;
                            servereffect1 = "ws reroll";
                            weaponspecialreroll = true;
                        }
                    } else if(roguesneakattackactive) {
                        // rogue sneak attack active. and is a rogue. also armor class not achieve means use panther figurine
                        if(localStatBlock.reportclass().equals("Rogue")) {
                            // The panther reroll is spent only by a Rogue with sneak attack active
                            // whose first total missed.
                            if((tohitvalue < armorclass) && figurinepantheravailable) {
                                rollvalue = runD20diceroll();
                                tohitvalue = localStatBlock.reportmeleeattack() + rollvalue + meleetohitbonus + bardsongtohit - powerattackvalue +boosttohitvalue;
                                figurinepantheravailable = false;
                            }
                        }
                    } else if (localStatBlock.reportclass().equals("Ranger")) {
                        // apply favored enemy in case it needs to display
                        String temptext;
                        temptext = LocalCreatureFile.GetSubType(mRoomNumber);
                        // Only sets the display effect for an undead subtype; it does not change
                        // to-hit or damage.
                        if(temptext.contains("Undead")) {
                            servereffect1 = "fav enemy";
                            servereffect2 = "fav enemy";
                        }
                    }

                    boolean meleecritqualified;
                    // Crit range from the stat block: a range of 19 means a roll of 19 or 20
                    // qualifies.
                    meleecritqualified = rollvalue >= localStatBlock.reportMeleeCritRange();
                    // Fury makes this one attack qualify for a critical whatever the roll, then is
                    // spent.
                    if(furyactive) {
                        furyactive = false;
                        meleecritqualified = true;
                    }
                    boolean meleeroll1;
                    // Taken from the final roll, so flanking or a reroll that moved off 1 removes
                    // the natural-1 miss.
                    meleeroll1 = rollvalue == 1;

                    // The off-hand d20 is rolled on every melee attack, even for classes that make
                    // no off-hand attack.
                    int temproll = runD20diceroll();
                    localStatBlock.reportOffhandCritRange();
                    // Off-hand crit check against its own range.
                    boolean offhandcritqualified1 = temproll >= localStatBlock.reportOffhandCritRange();
                    boolean offhandrollone = temproll == 1;

                    // 0-based wheel slot. Divine intervention forces the last slot.
                    int damageroll = LocalRandomGenerator.randomnumber(meleeweapondamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = meleeweapondamagewheelsize - 1;
                    }

                    servereventtype = "attack_roll";
                    servertype1 = "melee_main";
                    serverdieresult1 = String.format("%d",rollvalue);
                    // One-shot +2 on the reported total; the server die result above keeps the raw
                    // roll.
                    if (roguesneakattackbonus){
                        tohitvalue+=2;
                        roguesneakattackbonus = false;
                    }
                    servermodifiedresult1= String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean meleehit = (tohitvalue >= armorclass) && !meleeroll1;
                    // Hit needs the total to reach armor class and the roll not to be a natural 1.
                    if (meleehit) {
                        serversuccess1 = "true";
                        // The rage label is only set on a hit.
                        if (barbarianrageactive) {
                            if (mCharacterLevel>4) {
                                servereffect1 = "gr. rage";
                            } else {
                                servereffect1 = "rage";
                            }
                        }
                    } else {
                        serversuccess1 = "false";

                    }

                    // clear main hand damage value
                    serverdamage1 = String.format("%d",temparrayzero);

                    // clear the off hand result type
                    servertype2 = "";


                    boolean rangerassassinate = false;
                    // For Ranger and Monk this still holds the off-hand d20, which is also the
                    // roll the off-hand to-hit below adds. Only a Rogue with rod7partsenabled
                    // swaps in the weapon's damage value.
                    int mainhanddamageroll = temproll;
                    // A Rogue with rod7partsenabled assassinates when the rolled slot holds 6 and
                    // the d20 is a natural 20.
                    if (localStatBlock.reportclass().equals("Rogue") && rod7partsenabled) {
                        mainhanddamageroll = localTokenDB.getweapondamage(meleeweapontokennumber,damageroll);
                        // a weapon damage of 6 on a natural 20 assassinates
                        if (localTokenDB.getweapondamage(meleeweapontokennumber,damageroll) == 6 && rollvalue == 20) {
                            rangerassassinate = true;
                            servereffect1 = "assassinate";
                        }

                    }

                    // main hand damage value before damage reduction
                    int mainhanddamagevalue = 0;
                    // In a bar brawl, a weapon other than the turkey leg deals a flat 1 instead of
                    // its wheel value. For example, melee damage 5 with no other bonuses gives 6
                    // before resistance and reduction.
                    if (barroomactive) {
                        if (!turkeylegmeleeweaponactive) {
                            mainhanddamagevalue = localStatBlock.reportmeleedamage() + 1 + meleedamagebonus + bardsongdamge + resistanceeffect + powerattackvalue;
                        } else {
                            mainhanddamagevalue = localTokenDB.getweapondamage(meleeweapontokennumber,damageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect + powerattackvalue;
                        }
                    } else {
                        mainhanddamagevalue = localTokenDB.getweapondamage(meleeweapontokennumber,damageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect + powerattackvalue;
                    }
                    // Damage reduction is applied once, after every bonus is added. The 0 marks a
                    // melee attack (ranged calls pass 1), and the slot ordinal tells the lookup
                    // which weapon slot dealt it.
                    int mainhanddamagefinal = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                    serverdamage1 = String.format("%d",mainhanddamagefinal);



                    // Critical display needs a qualifying roll, critical capability and no
                    // incorporeal miss. A natural 20 shows as "(20)" and leaves the effect
                    // unlabelled; any other crit is labelled "critical" unless an effect is
                    // already set.
                    if ((meleecritqualified)&&(mCriticalCapabable)&&!meleemiss) {
                        // apply crit and fill in critical data
                        if (rollvalue == 20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            // Only fills the effect when nothing more specific was set earlier in
                            // this attack.
                            if (servereffect1.equals("None")) {
                                servereffect1 = "critical";
                            }
                        }
                        rotd_resulttext.set(4,String.format("%d",mainhanddamagefinal));
                        rotd_resulttext.set(5,"Main Hand Crit");
                        serverdamage1 = String.format("%d",mainhanddamagefinal);
                    } else {

                        // Displacement is checked before the incorporeal miss, so a displaced
                        // attack always reports "Displaced".
                        if (!meleeroll1) {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            // fill in main hand damage
                            // check for meleemiss
                            if (displacementmiss) {
                                rotd_resulttext.set(4,String.format("Displaced"));
                                serverdamage1 = String.format("%d",temparrayzero);
                                servereffect1 = "displaced";
                            } else if (meleemiss) {
                                rotd_resulttext.set(4,String.format("Incprl Miss"));
                                serverdamage1 = String.format("%d",temparrayzero);
                                servereffect1 = "missed";
                            } else {
                                rotd_resulttext.set(4,String.format("%d",mainhanddamagefinal));
                            }
                        } else {
                            // A natural 1 shows as "1(Miss)" with 0 damage.
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(4,String.format("%d",temparrayzero));
                        }
                    }


                    // check for off hand attacks for ranger and monk
                    int offhandhanddamagevalue = 0;
                    // Only Ranger and Monk make an off-hand melee attack. Every other class leaves
                    // servertype2 empty.
                    if ((localStatBlock.reportclass().equals("Ranger"))||(localStatBlock.reportclass().equals("Monk"))) {
                        servertype2 = "melee_main";
                        serverdieresult2 = String.format("%d",mainhanddamageroll);
                        serverdamage2 = String.format("%d",temparrayzero);

                        // off hand damage wheel roll
                        int tempdamageroll = LocalRandomGenerator.randomnumber(offhandweapondamagewheelsize) - 1;
                        // Divine intervention also maximises the off-hand wheel.
                        if(divineinterventionactive) {
                            tempdamageroll = offhandweapondamagewheelsize - 1;
                        }
                        // boost damage for bar brawl as needed
                        if (barroomactive) {
                            // Same bar brawl rule as the main hand, checked against the off-hand
                            // turkey leg. The off hand never adds power attack.
                            if (!turkeylegoffhandweaponactive) {
                                offhandhanddamagevalue = localStatBlock.reportmeleedamage() + 1 + meleedamagebonus + bardsongdamge + resistanceeffect;
                            } else {
                                offhandhanddamagevalue = localTokenDB.getweapondamage(offhandweapontokennumber, tempdamageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect;
                            }
                        } else {
                            offhandhanddamagevalue = localTokenDB.getweapondamage(offhandweapontokennumber, tempdamageroll) + localStatBlock.reportmeleedamage() + meleedamagebonus + bardsongdamge + resistanceeffect;
                        }
                        // Reduced separately as the off-hand slot, so its reduction is applied on
                        // its own value.
                        int offhandhanddamagefinal = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                        // Two-weapon penalty constant from TDStatBlock, chosen by class.
                        int penaltyvalue;
                        if (localStatBlock.reportclass().equals("Ranger")) {
                            penaltyvalue = TDStatBlock.rangertwomeleeweaponmod;
                        } else {
                            penaltyvalue = TDStatBlock.monktwomeleeweaponmod;
                        }



                        // Off-hand to-hit = off-hand d20 + meleedamagelimit + melee bonus + song -
                        // penalty. With a roll of 12, a limit of 9, bonus 1, song 1 and penalty 2,
                        // that is 21.
                        int tohitvalue2 = mainhanddamageroll + meleedamagelimit + meleetohitbonus + bardsongtohit - penaltyvalue;
                        // A natural 1 on the off hand sets its total to 1, the same as the main
                        // hand.
                        if (mainhanddamageroll == 1) {
                            tohitvalue2 = 1;
                        }

                        servermodifiedresult2 = String.format("%d", tohitvalue2);
                        // Ties hit, the same as the main hand.
                        if (tohitvalue2 >= armorclass) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                            // An off-hand miss also clears meleehit, so the bead bonus below needs
                            // both hands to hit.
                            meleehit = false;
                        }
                        // no main hand damage on a miss
                        if (meleemiss) {
                            // Main-hand damage is zeroed before the off-hand display strings below
                            // are built from it.
                            if (displacementmiss) {
                                servereffect1 = "displaced";
                            } else {
                                servereffect1 = "missed";
                            }
                            mainhanddamagefinal = 0;
                        }

                        // natural 1 does no main hand damage
                        if (meleeroll1) {
                            // A natural 1 zeroes the main-hand damage shown in the "main/off"
                            // pair.
                            mainhanddamagefinal = 0;
                        }


                        // Displacement is labelled over an incorporeal miss here too.
                        if (offhandmiss){
                            if (displacementmiss2) {
                                servereffect2 = "displaced";
                            } else {
                                servereffect2 = "missed";
                            }
                            offhandhanddamagefinal = 0;
                        }

                        // add in bead of the bear damage on a hit
                        if (meleehit) {
                            // The bead adds 2 to each hand after damage reduction, so reduction
                            // never lowers it.
                            if (localStatBlock.reportbeadofthebearhugenable()) {
                                mainhanddamagefinal+=2;
                                offhandhanddamagefinal+=2;
                            }

                        }



                        // handle crit conditions
                        if ((offhandcritqualified1)&&(mCriticalCapabable)&&!offhandmiss) {
                            // Slot 4 then shows "main/off", for example "12/9".
                            if (temproll == 20) {
                                rotd_resulttext.set(2,String.format("%d(20)",tohitvalue2));
                            } else {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,temproll));
                                // The off-hand crit is labelled only when no other off-hand effect
                                // is set.
                                if (servereffect2.equals("None")) {
                                    servereffect2 = "critical";
                                }
                            }
                            // for off hand crit
                            rotd_resulttext.set(4,String.format("%d/%d",mainhanddamagefinal,offhandhanddamagefinal));



                        } else {

                            // An off-hand natural 1 shows 0 as the off-hand half of the damage
                            // pair.
                            if (!offhandrollone) {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,temproll));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddamagefinal,offhandhanddamagefinal));

                            } else {
                                // The off-hand miss is shown as "1(Miss)" in slot 2.
                                rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddamagefinal,temparrayzero));
                                offhandhanddamagevalue = 0;
                            }
                        }
                        // update the proper display for the off hand damage output
                        serverdamage2 = String.format("%d",offhandhanddamagefinal);


                    }

                    // handle rogue sneak attack damage
                    if((localStatBlock.reportclass().equals("Rogue"))&&(mCriticalCapabable)&&!meleemiss&&roguesneakattackactive) {
                        // Melee sneak attack needs a Rogue, critical capability, no incorporeal
                        // miss and sneak attack armed. It takes priority over the plain critical
                        // branch below.
                        rotd_resulttext.set(7,"Sneak Total Dam");
                        // calculate damage total...and display result
                        int modifier = 15;
                        // Sneak bonus is 15, or 20 above level 4, plus the stat block's sneak
                        // attack bonus.
                        if(mCharacterLevel>4) {
                            modifier = 20;
                        }
                        // For example, a level 5 character with a stat block bonus of 2 gets 22.
                        modifier += localStatBlock.reportRogueSneakAttackBonus();
                        // The Nightshade weapon adds 2 only when the damage roll landed on slot 0.
                        int namightweaponmodifer = 0;
                        // Checked again in the critical branch, where it also decides how the
                        // bonus is multiplied.
                        if(localStatBlock.reportNightShadeWeapon()) {
                            if(damageroll==0) {
                                namightweaponmodifer = 2;
                            }
                        }
                        // apply critical multiplier
                        if ((meleecritqualified)&&(mCriticalCapabable)) {
                            // Crit multiplier: 2, or 3 with the Nightshade gloves.
                            int criticalmultiplier = 2;
                            if(localStatBlock.reportNightShadeGloves()) {
                                criticalmultiplier = 3;
                            }
                            // Slot 6 shows the doubled pre-reduction damage whatever the
                            // multiplier.
                            rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue * 2));
                            if(localStatBlock.reportNightShadeWeapon()) {
                                // Weapon damage, sneak bonus and Nightshade bonus are all
                                // multiplied, then reduced once. Base 10, bonus 20, slot 0 and
                                // gloves give 10*3 + 20*3 + 2*3 = 96 before reduction.
                                mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + (modifier * criticalmultiplier) + (namightweaponmodifer * criticalmultiplier);
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            } else if (localStatBlock.reportViperStrikeSet()) {
                                // With the Viper Strike set, only a matching weapon multiplies the
                                // sneak bonus. Base 10, bonus 20, x2 gives 60 with a matching
                                // weapon and 40 without.
                                if (localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                    mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + modifier * criticalmultiplier;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                } else {
                                    mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + modifier;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                }
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            } else {
                                // Without the Nightshade weapon or Viper Strike set, the sneak
                                // bonus is added once after the weapon damage is multiplied.
                                mainhanddamagevalue = mainhanddamagevalue * criticalmultiplier + modifier;

                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            }

                        } else {
                            // applies for if main hand didnt crit but sneak attack activated.
                            if(mCriticalCapabable) {
                                // A non-critical sneak attack adds the bonus once, then reduces.
                                // Base 10, bonus 20 and Nightshade slot 0 give 32 before
                                // reduction.
                                if(localStatBlock.reportNightShadeWeapon()) {
                                    mainhanddamagevalue = mainhanddamagevalue + modifier + namightweaponmodifer;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                } else {
                                    mainhanddamagevalue = mainhanddamagevalue + modifier;
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue));
                                }
                                // update main hand damage for network updates
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                            } else {
                                // pass on large sneak attack total is no crit
                                rotd_resulttext.set(7," ");
                                rotd_resulttext.set(8," ");
                            }
                        }
                        // Only labels the effect when nothing else did earlier.
                        if(servereffect1.equals("None")) {
                            servereffect1 = "sneak dmg";
                        }
                        // Sneak attack is spent by this attack whether or not it was a critical.
                        roguesneakattackactive = false;
                    } else if ((meleecritqualified||offhandcritqualified1)&&mCriticalCapabable) {
                        // Critical damage rebuilds from the pre-reduction total so reduction
                        // applies once to the multiplied value, not twice.
                        if ((localStatBlock.reportclass().equals("Monk"))) {
                            // The Monk main hand crits only without an incorporeal miss.
                            if (meleecritqualified&&!meleemiss) {
                                // handle voice of the viper check
                                if(localStatBlock.reportViperStrikeSet()) {
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                        // A matching Viper Strike weapon doubles and adds 10: 12
                                        // becomes 34 before reduction.
                                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue * 2 + 10,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                    } else {
                                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                    }
                                } else {
                                    mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                }
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                // Stun is once per dungeon room: "stunned" above level 4,
                                // otherwise "dazed". The main hand uses it first, so the off hand
                                // stuns only if the main hand did not.
                                if (monkstunavailable) {
                                    if (mCharacterLevel>4) {
                                        servereffect1 = "stunned";
                                    } else {
                                        servereffect1 = "dazed";
                                    }
                                    monkstunavailable = false;
                                }
                            }
                            // The off-hand crit is checked on its own, with the same Viper Strike
                            // rules.
                            if (offhandcritqualified1&&!offhandmiss) {
                                // handle voice of the viper check
                                rotd_resulttext.set(7,"Off Hand Crit");
                                // Checks the Viper Strike weapon against the off-hand slot, not
                                // the main weapon.
                                if(localStatBlock.reportViperStrikeSet()) {
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())) {
                                        offhandhanddamagevalue = offhandhanddamagevalue * 2 + 10;
                                        offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                    } else {
                                        offhandhanddamagevalue = offhandhanddamagevalue * 2;
                                        offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                    }
                                } else {
                                    offhandhanddamagevalue = offhandhanddamagevalue * 2;
                                    offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,offhandhanddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                    rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                }
                                serverdamage2 = String.format("%d",offhandhanddamagevalue);
                                if (monkstunavailable) {
                                    if (mCharacterLevel>4) {
                                        servereffect2 = "stunned";
                                    } else {
                                        servereffect2 = "dazed";
                                    }
                                    monkstunavailable = false;
                                }
                            }
                        } else if ((localStatBlock.reportclass().equals("Ranger"))) {

                            // Ranger crits double each hand separately and label only an empty
                            // effect.
                            if(meleecritqualified && mCriticalCapabable && !meleemiss) {
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                // update network main hand damage
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                if(servereffect1.equals("None")) {
                                    servereffect1 = "critical";
                                }
                            }
                            // The Ranger off hand doubles its own pre-reduction value.
                            if(offhandcritqualified1 && mCriticalCapabable && !offhandmiss) {
                                rotd_resulttext.set(7,"Off Hand Crit");
                                offhandhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,offhandhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",offhandhanddamagevalue));
                                serverdamage2 = String.format("%d",offhandhanddamagevalue);
                                if(servereffect2.equals("None")) {
                                    servereffect2 = "critical";
                                }
                            }

                        } else if (meleecritqualified && mCriticalCapabable && !meleemiss) {
                            // case for everything else...i.e. fighters
                            if(localStatBlock.reportclass().equals("Dwarf Fighter") && (rollvalue == 20) && (mCharacterLevel > 4)) {
                                // enable x3 multiplier for dwarf fighter
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue * 3,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                // Dwarf Fighter above level 4 triples only on a natural 20, so 12
                                // becomes 36 before reduction. Any other qualifying roll or class
                                // doubles.
                                rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                if(servereffect1.equals("None")) {
                                    servereffect1 = "3x critical";
                                }
                            } else {
                                // Default critical: double, then reduce once.
                                mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,mainhanddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                                serverdamage1 = String.format("%d",mainhanddamagevalue);
                                if(servereffect1.equals("None")) {
                                    servereffect1 = "critical";
                                }
                            }
                        }
                    }

                    // Flaw sight lasts a single attack.
                    rogueflawsightactive = false;
                    // The assassinate text needs no incorporeal miss; it overwrites slots 7/8.
                    if(rangerassassinate && !meleemiss) {
                        rotd_resulttext.set(7,"Assassinate");
                        rotd_resulttext.set(8,"Successful");
                    }

                    // Suffixes are appended after slot 1 is fully formatted, so they follow the
                    // "(roll)" part.
                    if(flanked) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-Flnk";
                        rotd_resulttext.set(1,temp);
                    }

                    if(weaponspecialreroll) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-WpnSp";
                        rotd_resulttext.set(1,temp);
                    }

                    // reset the boost spells values if boost is for the weapon
                    if(boostdurationvalue == 1) {
                        // Only a one-attack boost is cleared here.
                        boosttohitvalue = 0;
                        boostdamagevalue =0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                    }

                    // Divine intervention covers exactly one attack, so it is cleared after the
                    // damage roll.
                    rolldicesound();
                    // clear divine intervention as well
                    divineinterventionactive = false;

                    // The display refreshes before the request is sent.
                    updateROTDItems();
                    SendAttackRequest();

                } break;
                // for ranged attack button click
                case R.id.rotd_ranged_att_button: {
                    clearresults();

                    // localcriticalvalid runs before the flaw sight override, which would
                    // otherwise be lost.
                    localcriticalvalid();
                    // priority trumps incorporeal situation
                    if(rogueflawsightactive) {
                        // Flaw sight forces critical capability even against an incorporeal
                        // target.
                        mCriticalCapabable = true;
                    }

                    // Same resistance rule as melee, with 1 marking a ranged attack.
                    int resistanceeffect = LocalCreatureFile.GetResistanceModification(mRoomNumber,1,vtd_difficulty,localStatBlock) + (boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental()));
                    // Ranged attacks use the creature's ranged armor class.
                    int armorclass = LocalCreatureFile.GetCreatureRangeAC(mRoomNumber,vtd_difficulty);

                    // begin the rotd hit section
                    rotd_resulttext.set(0,String.format("Range To Hit"));
                    rotd_resulttext.set(3,String.format("Range Damage"));



                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user ranged to hit bonus
                    int tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                    // A natural 1 forces the total to 1.
                    if(rollvalue==1) {
                        tohitvalue=1;
                    }
                    // Ranged and spirit pet attacks use lowercase "none" as their empty effect,
                    // and the critical label checks below compare against that lowercase text. The
                    // comparison is case-sensitive.
                    servereffect1 = "none";

                    // The same one-of-four order as melee: flanking, weapon special, panther
                    // reroll, favored enemy.
                    boolean flanked = false;
                    boolean weaponspecialreroll = false;
                    // check edge case for rogue and for fighter
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        // Best of three d20s, rebuilt without the natural 1 clamp.
                        rollvalue = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                        flanked = true;
                    } else if (fighterweaponspecialactive) {
                        // fighter weapon special. so re roll once on a miss
                        if(tohitvalue < armorclass) {
                            // The reroll replaces the first roll; the special is spent only on a
                            // miss.
                            rollvalue = runD20diceroll();
                            tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                            fighterweaponspecialactive = false;
                            servereffect1 = "ws reroll";
                            weaponspecialreroll = true;
                        }
                    } else if(roguesneakattackactive) {
                        // rogue sneak attack active. and is a rogue. also armor class not achieve means use panther figurine
                        if(localStatBlock.reportclass().equals("Rogue")) {
                            // The panther reroll is used only when this ranged attack missed.
                            if((tohitvalue < armorclass) && figurinepantheravailable) {
                                rollvalue = runD20diceroll();
                                tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                                figurinepantheravailable = false;
                            }
                        }
                    } else if (localStatBlock.reportclass().equals("Ranger")) {
                        // apply favored enemy in case it needs to display
                        String temptext;
                        temptext = LocalCreatureFile.GetSubType(mRoomNumber);
                        if(temptext.contains("Undead")) {
                            servereffect1 = "fav enemy";
                        }
                    }



                    // check for critical for ranged attack
                    boolean rangednatural20 = rollvalue == 20;
                    localStatBlock.reportRangedCritRange();
                    boolean rangeddidcritical;
                    // Crit threshold from the ranged crit range.
                    rangeddidcritical = rollvalue >= localStatBlock.reportRangedCritRange();

                    // Fury forces a critical on this one attack, then is spent.
                    if(furyactive) {
                        furyactive = false;
                        rangeddidcritical = true;
                    }

                    // check for critical miss
                    boolean rangedcriticalmissed;
                    // Taken from the final roll, after any flank or reroll.
                    rangedcriticalmissed = rollvalue == 1;

                    // The larger of three quarters of the missile attack and the missile attack
                    // minus 10; used as the base for second-attack to-hit. 16 gives max(12, 6) =
                    // 12. From 41 up the minus-10 term wins: 41 gives max(30, 31) = 31.
                    int damagemax = localStatBlock.reportmissileattack() * 3 / 4;
                    damagemax = Math.max(damagemax,localStatBlock.reportmissileattack() - 10);
                    // 0-based wheel slot; divine intervention forces the last slot.
                    int damageroll = LocalRandomGenerator.randomnumber(rangedweapondamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = rangedweapondamagewheelsize - 1;
                    }
                    // resistance modification less the environmental resistance of the weapon damage
                    int resistancevalue;
                    // The Chaos Cannon's damage type depends on the wheel slot rolled. A slot
                    // outside 0 to 5 leaves the type at 0.
                    if (localStatBlock.reportChaosCannonEnable()) {
                        // damage type depends on the chaos cannon roll
                        int leveloftype = 0;
                        switch(damageroll) {
                            case 0: leveloftype = 10; break;
                            case 1: leveloftype = 0; break;
                            case 2: leveloftype = 1; break;
                            case 3: leveloftype = 3; break;
                            case 4: leveloftype = 5; break;
                            case 5: leveloftype = 13; break;
                        }
                        // Resistance is negated so it can be added into the damage sum.
                        resistancevalue = - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,localTokenDB.getweapondamage(rangedweapontokennumber,damageroll),vtd_difficulty,leveloftype);
                    } else {
                        resistancevalue = - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,localTokenDB.getweapondamage(rangedweapontokennumber,damageroll),vtd_difficulty,localStatBlock.reportMainRangeDamageType());
                    }
                    // Combined modifier: creature resistance and boost from above, plus the
                    // negated weapon-type resistance.
                    resistancevalue = resistanceeffect + resistancevalue;
                    if ((localStatBlock.reportclass().equals("Rogue"))&&(rod7partsenabled)&&(localStatBlock.reportRogueRangedSneakAttack())) {
                        localTokenDB.getweapondamage(meleeweapontokennumber,damageroll);
                    }
                    // ranged damage before and after damage reduction
                    int rangeddamagevalue;
                    int mainhanddamagevalue;
                    // Backfire!!!!!
                    if((localTokenDB.getweapondamage(rangedweapontokennumber,damageroll) == 0) && localTokenDB.getweapondblunder(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                        // Backfire happens when the rolled slot holds 0 and the missile weapon has
                        // the blunder flag. Both damage values become 0, so no critical can
                        // follow.
                        rotd_resulttext.set(6,"Backfire!");
                        servereffect1 = "backfire";
                        mainhanddamagevalue = 0;
                        rangeddamagevalue = 0;
                    } else {
                        // Weapon value + missile damage + bonuses + song + combined resistance,
                        // then reduced with 1 for ranged.
                        rangeddamagevalue = localTokenDB.getweapondamage(rangedweapontokennumber,damageroll) + localStatBlock.reportmissiledamage() + rangeddamagebonus + bardsongdamge + resistancevalue;
                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                    }

                    // Event type and dice results are recorded before the critical and
                    // second-attack branches change damage and effect.
                    servereventtype = "attack_roll";
                    serverdieresult1 = String.format("%d",rollvalue);
                    servermodifiedresult1 = String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean rangedhit = tohitvalue >= armorclass;
                    // Ties hit, and a natural 1 already has a total of 1.
                    if (rangedhit) {
                        serversuccess1 = "true";
                    } else {
                        serversuccess1 = "false";

                    }
                    // Overwritten right away by the reduced damage; the critical or miss branches
                    // may replace it again.
                    servertype1 = "range_main";
                    serverdamage1 = String.format("%d",temparrayzero);

                    // for off hand attack set the type as empty to make sure checks fails out for text entries
                    servertype2 = "";

                    // Default server damage is the reduced value; the branches below override it
                    // on a critical, displacement or miss.
                    serverdamage1 = String.format("%d",mainhanddamagevalue);

                    // handle main hand critical damage
                    if (rangeddidcritical && mCriticalCapabable && !meleemiss && (rangeddamagevalue > 0)) {
                        // Critical needs positive pre-reduction damage as well, so a backfire
                        // never crits.
                        if (rangednatural20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            servereffect1 = "critical";
                        }
                        rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                        rotd_resulttext.set(5,"Ranged Crit");
                        // Dwarf Fighter above level 4 triples on a natural 20; every other
                        // critical uses the stat block's ranged multiplier.
                        if (localStatBlock.reportclass().equals("Dwarf Fighter") && rangednatural20 && (mCharacterLevel > 4)) {
                            // enable x3 multiplier for dwarf fighter
                            int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue * 3,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                            rotd_resulttext.set(6,String.format("%d",critdamage));
                            serverdamage1 = String.format("%d",critdamage);
                            if (servereffect1.equals("none")) {
                                servereffect1 = "3x critical";
                            }
                        } else {
                            // The multiplier applies to pre-reduction damage, so reduction comes
                            // off once.
                            int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue * localStatBlock.reportRangedCritMultiplier(),vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                            rotd_resulttext.set(6,String.format("%d",critdamage));
                            serverdamage1 = String.format("%d",critdamage);
                            if (servereffect1.equals("none")) {
                                servereffect1 = "critical";
                            }
                        }
                    } else if (rangedcriticalmissed) {
                        // A natural 1 shows "1(Miss)" and resets the effect to "None".
                        rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                        rotd_resulttext.set(4,String.format("%d",temparrayzero));
                        servereffect1 = "None";
                    } else {
                        rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                        // Displacement is reported before an incorporeal miss.
                        if (displacementmiss) {
                            rotd_resulttext.set(4,String.format("Displaced"));
                            serverdamage1 = String.format("%d",temparrayzero);
                            servereffect1 = "displaced";
                        } else if (meleemiss) {
                            rotd_resulttext.set(4,String.format("Incprl Miss"));
                            serverdamage1 = String.format("%d",temparrayzero);
                            servereffect1 = "missed";
                        } else {
                            rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                            serverdamage1 = String.format("%d",mainhanddamagevalue);
                        }
                    }


                    // second attack for the ranger animal companion, charm shadow shot, monk dual ranged or rogue sneak attack
                    if (localStatBlock.reportclass().equals("Ranger") && (polymorphpotionactive > 0)) {
                        // Ranger with a polymorph potion: an animal companion makes the second
                        // attack using the potion token's wheel.
                        int ranger2poundamage4; // the damage for the ranger animal companion attack
                        int ranger2poundamage20; // the roll value for the ranger animal companion attack
                        int ranger2poundtohit; // tohit value for the ranger animal companion
                        int ranger2poundroll; // damage wheel roll for the animal companion
                        // handle animal effect here!
                        int temptokennumber = GetPolymorphPotionToken();
                        // The wheel size comes from the potion token, not from
                        // polymorphdamagewheelsize.
                        int tempdamagewheelsize = localTokenDB.getdamagewheelsize(temptokennumber);
                        // The companion rolls its own d20 against the full missile attack, with no
                        // two-weapon penalty.
                        ranger2poundamage20 = runD20diceroll();
                        // For example, missile 10, bonus 1, song 1, boost 0 and a roll of 8 give
                        // 20.
                        ranger2poundtohit = localStatBlock.reportmissileattack() + rangedtohitbonus + bardsongtohit + boosttohitvalue + ranger2poundamage20;
                        if (ranger2poundamage20 == 1) {
                            ranger2poundtohit = 1;
                        }
                        servereffect2 = "None";
                        // display the damage output.
                        rotd_resulttext.set(7,"Animal Companion");
                        if (ranger2poundamage20 == 1) {
                            rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(8,String.format("%d",temparrayzero));
                            ranger2poundamage4 = 0;
                        } else {
                            // 0-based slot; divine intervention forces the last one.
                            ranger2poundroll = LocalRandomGenerator.randomnumber(tempdamagewheelsize) - 1;
                            if(divineinterventionactive) {
                                ranger2poundroll = tempdamagewheelsize - 1;
                            }
                            // Companion damage is the token value plus the combined resistance,
                            // with no missile damage or bonus added.
                            ranger2poundamage4 = localTokenDB.getweapondamage(temptokennumber,ranger2poundroll) + resistancevalue;
                            // Reduced as a melee hit (0) but against the missile off-hand slot.
                            ranger2poundamage4 = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,ranger2poundamage4,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                            rotd_resulttext.set(2,String.format("%d(%d)",ranger2poundtohit,ranger2poundamage20));
                            if (displacementmiss2) {
                                rotd_resulttext.set(8,String.format("Displaced"));
                                ranger2poundamage4 = temparrayzero;
                                servereffect2 = "displaced";
                            } else if (offhandmiss) {
                                rotd_resulttext.set(8,String.format("Incprl Miss"));
                                ranger2poundamage4 = temparrayzero;
                                servereffect2 = "missed";
                            } else {
                                rotd_resulttext.set(8,String.format("%d",ranger2poundamage4));
                            }
                        }

                        // for text display for latter network send intent
                        servertype2 = "range_main";
                        // The companion's own d20 and total are what the server receives.
                        serverdieresult2 = String.format("%d",ranger2poundamage20);
                        servermodifiedresult2 = String.format("%d",ranger2poundtohit);
                        // Success compares against the same ranged armor class.
                        if (ranger2poundtohit >= armorclass) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                        }
                        serverdamage2 = String.format("%d",ranger2poundamage4);

                    } else if (localStatBlock.reportclass().equals("Ranger") && localStatBlock.reportCharmShadowShot() && !meleemiss) {
                        // Charm Shadow Shot, a second ranged attack that needs no incorporeal miss
                        // on the main shot.
                        int attackroll;
                        // A natural 1 on the main shot also makes this roll 1.
                        if(rangedcriticalmissed) {
                            attackroll = 1;
                        } else {
                            attackroll = runD20diceroll();
                        }
                        // handle 1 overwriting total result
                        int result2 = attackroll + damagemax + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                        // A natural 1 forces the total to 1.
                        if (attackroll == 1) {
                            result2 = 1;
                        }

                        if (attackroll == 1) {
                            rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(7,"Charm Shadow Shot");
                            rotd_resulttext.set(8,String.format("%d",temparrayzero));

                        } else {
                            rotd_resulttext.set(2,String.format("%d(%d)",result2,attackroll));
                            rotd_resulttext.set(7,"Charm Shadow Shot");
                            // This attack shows 6 damage regardless of the roll.
                            rotd_resulttext.set(8,String.format("%d",6));
                        }
                        // for text display for latter network send intent
                        servertype2 = "range_main";
                        serverdieresult2 = String.format("%d",attackroll);
                        servermodifiedresult2 = String.format("%d",result2);

                        // Counts as a hit only when the main shot also hit. For example, a roll of
                        // 10 + damagemax 12 = 22 still fails if the main shot missed.
                        if ((result2>=armorclass)&&(serversuccess1.equals("true"))) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                        }
                        servereffect2 = "None";
                        // The server gets the fixed 6 even on a miss; serversuccess2 tells the two
                        // apart.
                        serverdamage2 = String.format("%d",6);

                    } else if (localStatBlock.reportclass().equals("Monk") && localStatBlock.reportMonkDualRanged()) {
                        // Monk dual ranged: an independent d20 for the off-hand weapon.
                        int roll2 = runD20diceroll();
                        boolean rangednatural20two = roll2 == 20;
                        localStatBlock.reportRangedOffhandCritRange();
                        // Off-hand crit uses its own ranged range.
                        boolean rangedcritvalid2 = roll2 >= localStatBlock.reportRangedOffhandCritRange();

                        boolean rangedroll1 = roll2 == 1;
                        // The off-hand wheel is rolled separately; divine intervention forces its
                        // last slot.
                        int damageroll2 = LocalRandomGenerator.randomnumber(rangedoffhandweapondamagewheelsize) - 1;
                        if(divineinterventionactive) {
                            damageroll2 = rangedoffhandweapondamagewheelsize - 1;
                        }
                        // Same damage sum as the main shot, using the off-hand token's value.
                        int mainhandoffhandrangeddamagevalue = localTokenDB.getweapondamage(rangedoffhandtokennumber,damageroll2) + localStatBlock.reportmissiledamage() + rangeddamagebonus + bardsongdamge + resistancevalue;
                        // Reduced against the missile off-hand slot.
                        int offhandrangedfinal = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,mainhandoffhandrangeddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);

                        // Off-hand to-hit = damagemax + bonuses - monk two-weapon penalty + roll.
                        // With damagemax 12, bonuses 2, penalty 2 and a roll of 9, that is 21.
                        int tohitvalue2 = damagemax + rangedtohitbonus + bardsongtohit + boosttohitvalue - TDStatBlock.monktworangeweaponmod + roll2;
                        // A natural 1 forces the total to 1.
                        if (roll2 == 1) {
                            tohitvalue2 = 1;
                        }
                        servereffect2 = "None";
                        // main hand damage update
                        int mainhanddisplayvalue;
                        // Display value only; the reduced damage itself is not changed.
                        if (meleemiss) {
                            mainhanddisplayvalue = 0;
                        } else {
                            mainhanddisplayvalue = mainhanddamagevalue;
                        }

                        // offhand damage update
                        if (offhandmiss) {
                            // An incorporeal off-hand miss zeroes its damage before it is sent and
                            // shown.
                            servereffect2 = "Incpr Miss";
                            offhandrangedfinal = 0;
                        }

                        // store the yet to be used data to pass to the server
                        servertype2 = "range_main";
                        serverdieresult2 = String.format("%d",rollvalue);
                        servermodifiedresult2 = String.format("%d",tohitvalue2);
                        // Ties hit.
                        if (tohitvalue2 >= armorclass) {
                            serversuccess2 = "true";
                        } else {
                            serversuccess2 = "false";
                        }
                        serverdamage2 = String.format("%d",offhandrangedfinal);

                        // Normal display when neither shot can crit.
                        if((!rangeddidcritical&&!rangedcritvalid2)||!mCriticalCapabable) {
                            // no criticals so display normal results
                            if (rangedroll1) {
                                // The natural 1 off hand shows 0 as its half of the "main/off"
                                // pair.
                                rotd_resulttext.set(2,String.format("%d(Miss)",temparrayone));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddisplayvalue,temparrayzero));
                            } else {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,roll2));
                                rotd_resulttext.set(4,String.format("%d/%d",mainhanddisplayvalue,offhandrangedfinal));
                            }
                        } else {
                            // display results with a crit
                            if (rangednatural20two) {
                                // A natural 20 shows "(20)"; any other roll labels the main effect
                                // "critical".
                                rotd_resulttext.set(2,String.format("%d(20)",tohitvalue2));
                            } else {
                                rotd_resulttext.set(2,String.format("%d(%d)",tohitvalue2,roll2));
                                servereffect1 = "critical";
                            }

                            // damage totals...
                            if(localStatBlock.reportViperStrikeSet()) {
                                // With the Viper Strike set, the main shot's critical here needs a
                                // natural 20, not the crit range.
                                if(rangednatural20 && !meleemiss) {
                                    // display the total of main hand crit damage
                                    rotd_resulttext.set(5,"Ranged Crit");
                                    int critdamage;
                                    // A matching weapon doubles and adds 10: 8 becomes 26 before
                                    // reduction.
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue * 2 + 10,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",critdamage));
                                    } else {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(6,String.format("%d",critdamage));
                                    }
                                    serverdamage1 = String.format("%d",critdamage);
                                    // Stun: "monk stunned" above level 4, otherwise "dazed", then
                                    // spent.
                                    if(monkstunavailable) {
                                        if(mCharacterLevel > 4) {
                                            servereffect1 = "monk stunned";
                                        } else {
                                            servereffect1 = "dazed";
                                        }
                                        monkstunavailable = false;
                                    }
                                }

                                // The off-hand crit damage likewise needs a natural 20 and no
                                // incorporeal off-hand miss.
                                if (rangednatural20two&&!offhandmiss) {
                                    // display off hand crit damage total
                                    rotd_resulttext.set(7,"Off Hand Crit");
                                    int critdamage;
                                    // Viper Strike is checked against the missile off-hand slot.
                                    if(localStatBlock.reportViperStrikeWeapon(TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())) {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,mainhandoffhandrangeddamagevalue * 2 + 10,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",critdamage));
                                    } else {
                                        critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,mainhandoffhandrangeddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                        rotd_resulttext.set(8,String.format("%d",critdamage));
                                    }
                                    serverdamage2 = String.format("%d",critdamage);
                                    if(monkstunavailable) {
                                        if(mCharacterLevel > 4) {
                                            servereffect2 = "monk stunned";
                                        } else {
                                            servereffect2 = "dazed";
                                            monkstunavailable = false;
                                        }
                                    }
                                }
                            } else if (rangednatural20two && !meleemiss) {
                                // display normal if no voice of the viper
                                int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,mainhandoffhandrangeddamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(8,String.format("%d",critdamage));
                                serverdamage2 = String.format("%d",critdamage);
                                if(monkstunavailable) {
                                    if(mCharacterLevel > 4) {
                                        servereffect1 = "monk stunned";
                                    } else {
                                        servereffect1 = "dazed";
                                        monkstunavailable = false;
                                    }
                                }
                            }
                            // display the combined totals damage
                            rotd_resulttext.set(4,String.format("%d/%d",mainhanddisplayvalue,offhandrangedfinal));

                        }

                    } else {
                        // Ranged sneak attack needs a Rogue with ranged sneak attack, critical
                        // capability, no incorporeal miss, sneak attack armed and positive
                        // pre-reduction damage.
                        if ((localStatBlock.reportclass().equals("Rogue"))&&(localStatBlock.reportRogueRangedSneakAttack())&&mCriticalCapabable&&!meleemiss&&roguesneakattackactive&&(rangeddamagevalue > 0)) {
                            rotd_resulttext.set(7,"Sneak Total Dam");
                            // Same base as melee: 15, or 20 above level 4.
                            int modifier = 15;
                            if(mCharacterLevel>4) {
                                modifier = 20;
                            }
                            // Adds the ranged sneak attack bonus, not the melee one.
                            modifier += localStatBlock.reportRogueRangedSneakAttackBonus();
                            localStatBlock.reportNightShadeWeapon();

                            // On a critical only the weapon damage is multiplied and reduced; the
                            // sneak bonus is added after reduction.
                            if ((rangeddidcritical)&&(mCriticalCapabable)) {
                                int sneakbonus;
                                // The Nightshade weapon doubles the sneak bonus.
                                if(localStatBlock.reportNightShadeWeapon()) {
                                    sneakbonus = modifier * 2;
                                } else {
                                    sneakbonus = modifier;
                                }
                                // For example, damage 8 with x2 and no reduction gives 16; with
                                // bonus 20 and Nightshade, the total is 16 + 40 = 56.
                                int critdamage = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue * localStatBlock.reportRangedCritMultiplier(),vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                                rotd_resulttext.set(6,String.format("%d",critdamage));
                                // Slot 6 is the critical alone; slot 8 is the critical plus the
                                // sneak bonus.
                                rotd_resulttext.set(8,String.format("%d",critdamage + sneakbonus));
                                // update the network server with results
                                serverdamage1 = String.format("%d",critdamage + sneakbonus);
                                servereffect1 = "sneak dmg";
                            } else if (mCriticalCapabable) {
                                // A non-critical adds the sneak bonus once to the already reduced
                                // damage.
                                rotd_resulttext.set(8,String.format("%d",mainhanddamagevalue + modifier));
                                // update the network server with results
                                serverdamage1 = String.format("%d",mainhanddamagevalue + modifier);
                                servereffect1 = "sneak dmg";
                            } else {
                                rotd_resulttext.set(7," ");
                                rotd_resulttext.set(8," ");
                            }
                            // Spent only when the sneak attack branch ran.
                            roguesneakattackactive = false;
                        } else {
                            rotd_resulttext.set(7," ");
                            rotd_resulttext.set(8," ");
                        }
                    }

                    // Flaw sight lasts a single attack.
                    rogueflawsightactive = false;

                    if(flanked) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-Flnk";
                        rotd_resulttext.set(1,temp);
                    }

                    if(weaponspecialreroll) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-WpnSp";
                        rotd_resulttext.set(1,temp);
                    }

                    // reset the boost spells values if boost is for the weapon
                    if(boostdurationvalue == 1) {
                        // Only a one-attack boost is cleared.
                        boosttohitvalue = 0;
                        boostdamagevalue =0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                    }

                    // Divine intervention is cleared after every ranged damage roll was made.
                    rolldicesound();
                    // clear the divine intervention request
                    divineinterventionactive = false;

                    updateROTDItems();
                    SendAttackRequest();

                } break;
                // handle Spirit Animal Companion use
                case R.id.rotd_subdual_attack_button: {
                    // Spirit pet attack. It reuses the ranged rules but allows no weapon special,
                    // panther reroll or sneak attack.
                    clearresults();
                    localcriticalvalid();

                    // Resistance and armor class are the ranged ones.
                    int resistanceeffect = LocalCreatureFile.GetResistanceModification(mRoomNumber,1,vtd_difficulty,localStatBlock) + (boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental()));
                    // Compared with >= below, so ties hit.
                    int armorclass = LocalCreatureFile.GetCreatureRangeAC(mRoomNumber,vtd_difficulty);

                    // begin the rotd hit section
                    rotd_resulttext.set(0,String.format("Spirit Pet Hit"));
                    rotd_resulttext.set(3,String.format("Spirit Pet Dam"));



                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user ranged to hit bonus
                    int tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                    // A natural 1 forces the total to 1.
                    if(rollvalue==1) {
                        tohitvalue=1;
                    }
                    servereffect1 = "none";
                    // Flanking applies here too and is spent, but adds no suffix to the display.
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        // Best of three d20s.
                        rollvalue = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportmissileattack() + rollvalue + rangedtohitbonus + bardsongtohit + boosttohitvalue;
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                    }


                    // check for critical 20 for spirit pet attack
                    boolean rangeddidcritical;
                    // The spirit pet crits only on 20, ignoring the ranged crit range.
                    rangeddidcritical = rollvalue >= 20;

                    // check for critical miss
                    boolean rangedcriticalmissed;
                    rangedcriticalmissed = rollvalue == 1;

                    // 0-based slot; divine intervention forces the last one.
                    int damageroll = LocalRandomGenerator.randomnumber(spiritpetdamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = spiritpetdamagewheelsize - 1;
                    }
                    // spirit pet damage before and after damage reduction
                    int rangeddamagevalue = localTokenDB.getweapondamage(spiritpettokennumber,damageroll) + localStatBlock.reportmissiledamage() + rangeddamagebonus + bardsongdamge + resistanceeffect - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,localTokenDB.getweapondamage(spiritpettokennumber,damageroll),vtd_difficulty,localStatBlock.reportMainRangeDamageType());

                    // Reduced as a ranged hit against the missile weapon slot.
                    int mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);

                    servereventtype = "attack_roll";
                    serverdieresult1 = String.format("%d",rollvalue);
                    servermodifiedresult1 = String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean rangedhit = tohitvalue >= armorclass;
                    if (rangedhit) {
                        serversuccess1 = "true";
                    } else {
                        serversuccess1 = "false";

                    }
                    servertype1 = "range_main";

                    serverdamage1 = String.format("%d",mainhanddamagevalue);

                    // handle main hand critical damage
                    if (rangeddidcritical&&mCriticalCapabable&&!meleemiss&&(rangeddamagevalue>0)) {
                        // Critical needs positive pre-reduction damage, as for the main ranged
                        // shot.
                        if (rollvalue == 20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            servereffect1 = "critical";
                        }
                        rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                        rotd_resulttext.set(5,"Spirit Pet Crit");
                        // Multiplies the pre-reduction value by the ranged crit multiplier, then
                        // reduces once.
                        mainhanddamagevalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPERANGE,rangeddamagevalue * localStatBlock.reportRangedCritMultiplier(),vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                        rotd_resulttext.set(6,String.format("%d",mainhanddamagevalue));
                        serverdamage1 = String.format("%d",mainhanddamagevalue);
                        if (servereffect1.equals("none")) {
                            servereffect1 = "critical";
                        }
                    } else {
                        // reflect the critical spot failure to hit
                        if (rangedcriticalmissed) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(4,String.format("%d",temparrayzero));
                            servereffect1 = "None";
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                            if (displacementmiss) {
                                rotd_resulttext.set(4,String.format("Displaced"));
                                serverdamage1 = String.format("%d",temparrayzero);
                                servereffect1 = "displaced";
                            } else {
                                if(meleemiss) {
                                    rotd_resulttext.set(4,String.format("Incprl Miss"));
                                    serverdamage1 = String.format("%d",temparrayzero);
                                    servereffect1 = "missed";
                                } else {
                                    rotd_resulttext.set(4,String.format("%d",mainhanddamagevalue));
                                    serverdamage1 = String.format("%d",mainhanddamagevalue);
                                }
                            }

                        }
                    }


                    rolldicesound();
                    // clear divine intervention as well
                    divineinterventionactive = false;

                    updateROTDItems();
                    SendAttackRequest();
                    // Counted after the request is sent, so the use that reaches the limit still
                    // goes out.
                    spiritpetuses++;
                    // At the limit the button is disabled and dimmed to 0.3 but stays visible.
                    if(spiritpetuses >= localStatBlock.reportSpiritPetUsesAvailable()) {
                        subdualattackbutton.setEnabled(false);
                        subdualattackbutton.setAlpha(.3f);
                    }
                } break;

                // handle polymorph potion use
                case R.id.rotd_poly_att_button: {
                    // Polymorph attack: to-hit and damage come from the polymorph stat values.
                    clearresults();
                    localcriticalvalid();


                    // Only the boost part of resistance; the creature's general resistance change
                    // is not added here.
                    int resistanceeffect1 = boostdamagevalue - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,boostdamagevalue,vtd_difficulty,convertboostenvironmental());
                    // Compared against the melee armor class.
                    int armorclass = LocalCreatureFile.GetCreatureMeleeAC(mRoomNumber,vtd_difficulty);
                    // These default to -1 and 0 when no potion is active, which blocks the potion
                    // reroll below.
                    int temptokennumber;
                    int tempweaponwhelsize;
                    // 0 or more means a polymorph potion is active; the room changes reset it to
                    // -1.
                    if (polymorphpotionactive>= 0) {
                        // get the weapon number
                        temptokennumber = GetPolymorphPotionToken();
                        tempweaponwhelsize = localTokenDB.getdamagewheelsize(temptokennumber);
                    } else {
                        temptokennumber = -1;
                        tempweaponwhelsize = 0;
                    }

                    // begin the rotd hit section
                    rotd_resulttext.set(0,String.format("Poly To Hit"));
                    rotd_resulttext.set(3,String.format("Poly Damage"));

                    // run the attack diceroll block
                    int rollvalue = runD20diceroll();
                    // add in the user melee to hit bonus
                    int tohitvalue = localStatBlock.reportpolymorphattack() + rollvalue + meleetohitbonus + bardsongtohit + boosttohitvalue;
                    // Default effect label. The critical branch replaces it only while it is still
                    // this text.
                    servereffect1 = "poly attk";

                    // roll used for the critical check, the best roll when flanking
                    int critroll = rollvalue;
                    // critroll keeps the best flank roll while rollvalue keeps the first, so the
                    // display may show a lower die than the one that made the total.
                    boolean flanked = false;
                    if(characterflankingactive) {
                        // character is flanking. so best of 3d20
                        int temproll1 = runD20diceroll();
                        int temproll2 = runD20diceroll();
                        critroll = Math.max(Math.max(rollvalue,temproll1),temproll2);
                        tohitvalue = localStatBlock.reportpolymorphattack() + critroll + meleetohitbonus + bardsongtohit + boosttohitvalue;
                        characterflankingactive = false;
                        servereffect1 = "flank buff";
                        flanked = true;
                    } else if (localStatBlock.reportclass().equals("Elf Wizard") ) {
                        // Above level 4 an Elf Wizard only gets a label here; the total does not
                        // change.
                        if (localStatBlock.reportlevel() > 4) {
                            servereffect1 = "+3 hit poly";
                        }
                    }



                    boolean meleedidcritical;
                    // Druid above level 4 crits on 19 or 20; everyone else only on 20.
                    if(localStatBlock.reportclass().equals("Druid")&&(mCharacterLevel > 4)) {
                        meleedidcritical = critroll >= 19;
                    } else {
                        meleedidcritical = critroll >= 20;
                    }
                    boolean meleecriticalmissed;
                    // The polymorph attack has no natural 1 clamp on the total; a roll of 1 is
                    // handled only by this flag.
                    meleecriticalmissed = critroll == 1;

                    servereventtype = "attack_roll";
                    servertype1 = "melee_main";
                    // The server gets the kept roll.
                    serverdieresult1 = String.format("%d",critroll);
                    servermodifiedresult1= String.format("%d",tohitvalue);
                    // apply the ac to the attack and roles...
                    boolean rangedhit = tohitvalue >= armorclass;
                    if (rangedhit) {
                        serversuccess1 = "true";
                    } else {
                        serversuccess1 = "false";

                    }
                    serverdamage1 = String.format("%d",temparrayzero);

                    // for off hand attack set the type as empty to make sure checks fails out for text entries
                    servertype2 = "";

                    // The polymorph wheel roll; divine intervention forces its last slot.
                    int damageroll = LocalRandomGenerator.randomnumber(polymorphdamagewheelsize) - 1;
                    if(divineinterventionactive) {
                        damageroll = polymorphdamagewheelsize - 1;
                    }
                    // poly damage before and after damage reduction
                    int polydamagevalue = localTokenDB.getweapondamage(polymorphtokennumber,damageroll) + localStatBlock.reportpolymorphdamage() + meleedamagebonus + bardsongdamge + resistanceeffect1;
                    // Reduced as melee against the melee off-hand slot.
                    int polydamagevalue2 = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,polydamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);

                    // With a polymorph wheel under 2 but an active potion whose wheel is above 2,
                    // damage is rerolled on the potion token instead.
                    if ((polymorphdamagewheelsize < 2)&&(polymorphpotionactive>= 0)&&(tempweaponwhelsize > 2)) {
                        // reroll alternate damage for polymorph potion use
                        damageroll = LocalRandomGenerator.randomnumber(tempweaponwhelsize) - 1;
                        // Divine intervention also maximises the reroll.
                        if(divineinterventionactive) {
                            damageroll = tempweaponwhelsize - 1;
                        }

                        polydamagevalue = localTokenDB.getweapondamage(temptokennumber,damageroll) + localStatBlock.reportpolymorphdamage() + meleedamagebonus + bardsongdamge + resistanceeffect1;
                        polydamagevalue2 = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,polydamagevalue,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                    }

                    // handle critical damage 2x damage for crit 1x for standard
                    int polycritvalue;
                    // Critical needs a qualifying roll, critical capability and no incorporeal
                    // miss.
                    if(meleedidcritical&&mCriticalCapabable&&!meleemiss) {
                        if (servereffect1.equals("poly attk")) {
                            servereffect1 = "critical";
                        }

                        // A roll of 20 shows "(20)"; otherwise the first die is shown.
                        if (critroll == 20) {
                            rotd_resulttext.set(1,String.format("%d(20)",tohitvalue));
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                        }
                        // Doubled pre-reduction damage, reduced once.
                        polycritvalue = LocalCreatureFile.GetDamageReductionModification(mRoomNumber,CREATUREDAMGETYPEMELEE,polydamagevalue * 2,vtd_difficulty,TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),localStatBlock.reportclass(),localTokenDB,localStatBlock);
                        serverdamage1 = String.format("%d",polycritvalue);
                        servereffect1 = "critical";

                        // A wheel above 2 shows the plain values; otherwise "Scroll +N" is shown
                        // unless the potion reroll applied.
                        if (polymorphdamagewheelsize > 2) {
                            rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                            rotd_resulttext.set(5,"Poly Crit");
                            rotd_resulttext.set(6,String.format("%d",polycritvalue));
                        } else {
                            rotd_resulttext.set(5,"Poly Crit");

                            // for cases where poly is not scroll based only
                            if ((polymorphpotionactive>= 0)&&(tempweaponwhelsize > 2))
                            {
                                rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                                rotd_resulttext.set(6,String.format("%d",polycritvalue));
                            } else {
                                rotd_resulttext.set(4,String.format("Scroll +%d",polydamagevalue2));
                                rotd_resulttext.set(6,String.format("Scroll +%d",polycritvalue));
                            }

                        }

                    } else {
                        // A polymorph natural 1 shows "1(Miss)".
                        if (meleecriticalmissed) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            rotd_resulttext.set(4,String.format("%d",temparrayzero));
                        } else {
                            if (polymorphdamagewheelsize>2) {
                                rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                                if (displacementmiss) {
                                    rotd_resulttext.set(4,String.format("Displaced"));
                                    serverdamage1 = String.format("%d",temparrayzero);
                                    servereffect1 = "displaced";
                                } else {
                                    if (meleemiss) {
                                        rotd_resulttext.set(4,String.format("Incprl Miss"));
                                        serverdamage1 = String.format("%d",temparrayzero);
                                        servereffect1 = "missed";
                                    } else {
                                        rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                                        serverdamage1 = String.format("%d",polydamagevalue2);
                                    }
                                }
                            } else {
                                rotd_resulttext.set(1,String.format("%d(%d)",tohitvalue,rollvalue));
                                if (displacementmiss) {
                                    rotd_resulttext.set(4,String.format("Displaced"));
                                    serverdamage1 = String.format("%d",temparrayzero);
                                    servereffect1 = "displaced";
                                } else {
                                    if (meleemiss) {
                                        rotd_resulttext.set(4,String.format("Incprl Miss"));
                                        servereffect1 = "missed";
                                    } else {
                                        // check for poly for polydamagevalue to set the correct damage value
                                        if((polymorphpotionactive>= 0)&&(tempweaponwhelsize > 2)) {
                                            rotd_resulttext.set(4,String.format("%d",polydamagevalue2));
                                            serverdamage1 = String.format("%d",polydamagevalue2);
                                        } else {
                                            rotd_resulttext.set(4,String.format("Scroll +%d",polydamagevalue2));
                                            serverdamage1 = String.format("%d",polydamagevalue2);
                                        }
                                    }
                                }
                            }
                        }
                        // Zero so polydamage below falls back to the non-critical value.
                        polycritvalue = 0;
                    }

                    // clear divine intervention as well
                    divineinterventionactive = false;

                    if(flanked) {
                        String temp = rotd_resulttext.get(1);
                        temp = temp + "-Flnk";
                        rotd_resulttext.set(1,temp);
                    }

                    // reset the boost spells values if boost is for the weapon
                    if(boostdurationvalue == 1) {
                        boosttohitvalue = 0;
                        boostdamagevalue =0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                    }

                    if(meleedidcritical&&mCriticalCapabable&&!meleemiss) {
                        // Stored for the elemental and iktomi steps, which read polydamage.
                        polydamage = polycritvalue;
                    } else {
                        polydamage = polydamagevalue2;
                    }

                    // handle iktomis seal effect
                    if(localStatBlock.reportPolyElementalEnable() && (polymorphpotionactive < 0)) {
                        // The elemental step applies only when no polymorph potion is active.
                        boolean useiktomis;
                        useiktomis = iktomisactive && !iktomiused;
                        // With no elemental chosen, or the iktomi seal unused, processElemental
                        // takes over.
                        if((polyelemental <0) || useiktomis) {
                            processElemental();
                            // Returns early, so no dice sound, display refresh or attack request
                            // is sent from here.
                            return;
                        } else {
                            // apply the resistance against the chosen elemental damage type
                            if((polyelemental >= 0) && (polyelemental < 4)) {
                                // Subtracts the creature's resistance to the chosen elemental type
                                // from polydamage. With damage 14 and resistance 5, 9 is shown and
                                // sent.
                                int resistagainstelemental;
                                switch (polyelemental) {
                                    case 0: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,1);
                                    }break;
                                    case 1: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,5);
                                    }break;
                                    case 2: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,0);
                                    }break;
                                    case 3: {
                                        resistagainstelemental = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber,polydamage,vtd_difficulty,3);
                                    }break;
                                    default:
                                        resistagainstelemental = 0;
                                }
                                rotd_resulttext.set(4,String.format("%d",polydamage - resistagainstelemental));
                                serverdamage1 = String.format("%d",polydamage - resistagainstelemental);
                            }

                        }
                    }

                    rolldicesound();
                    updateROTDItems();
                    SendAttackRequest();
                } break;

                // for roll initiative button
                case R.id.rotd_rolld20button: {
                    // Initiative only; no critical or hit rules apply.
                    clearresults();


                    rotd_resulttext.set(0,String.format("Roll D20"));
                    // Treated as a d20 from 1 to 20, like the other rolls here.
                    int initiativeroll = LocalRandomGenerator.randomnumber(20);
                    rotd_resulttext.set(1,String.format("%d",initiativeroll));
                    rotd_resulttext.set(3,String.format("Initiative"));
                    // Roll 14 + bonus 3 + alertness 2 shows 19.
                    rotd_resulttext.set(4,String.format("%d",totalinitiativebonus + initiativeroll + alertnessbonus));
                    rolldicesound();

                    serverdieresult1 = String.format("%d",initiativeroll);
                    servermodifiedresult1= String.format("%d",initiativeroll+totalinitiativebonus+alertnessbonus);

                    // Both dice results are set before the request is sent.
                    SendInitiativeRequest();
                    // Alertness lasts one initiative roll, so it is cleared after sending.
                    alertnessbonus = 0;
                    updateROTDItems();
                } break;


                // for fort save button
                case R.id.rotd_fortsavebutton: {
                    // The three save buttons follow the same rules: natural 20 counts as 50,
                    // natural 1 counts as 1, and Questor's charm rerolls one natural 1.
                    clearresults();
                    rotd_resulttext.set(0,String.format("Fort Save"));

                    // Number the save must reach; ties pass, because failure is only <
                    // savingthrowno.
                    int savingthrowno = LocalCreatureFile.GetFortSave(mRoomNumber,vtd_difficulty);
                    int modifiedsave = LocalRandomGenerator.randomnumber(20);
                    boolean criticaldie = modifiedsave == 20;
                    boolean criticalmiss = modifiedsave == 1;
                    servereffect1 = "None";
                    // The charm rerolls only a natural 1 and is then spent; the reroll's own 1 or
                    // 20 rules still apply.
                    if (criticalmiss){
                        if (questorscharmavailable) {
                            // handle save reroll due to questors charm saving
                            modifiedsave = LocalRandomGenerator.randomnumber(20);
                            questorscharmavailable = false;
                            criticaldie = modifiedsave == 20;
                            criticalmiss = modifiedsave == 1;
                            servereffect1 = "questor";
                        }
                    }
                    // Roll 12 + save bonus 1 + song 1 + fortitude 5 = 19, which fails against 20.
                    int displaysave = modifiedsave + fortsavebonus + bardsongfort + localStatBlock.reportfortitude();
                    // A Cleric gets +4 when the save description mentions poison; the creature file
                    // lowercases the descriptions as it loads them.
                    if ((localStatBlock.reportclass().equals("Cleric"))&&(LocalCreatureFile.GetFortDescription(mRoomNumber).contains("poison"))) {
                        displaysave = displaysave + 4;
                    }
                    // A natural 20 always passes by being set to 50.
                    if (criticaldie) {
                        rotd_resulttext.set(1,String.format("%d(20)",50));
                        displaysave = 50;
                    } else {
                        if (criticalmiss) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            // A natural 1 always counts as 1.
                            displaysave = 1;
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",modifiedsave + fortsavebonus + bardsongfort + localStatBlock.reportfortitude(),modifiedsave));
                        }
                    }

                    servertype1 = "fortitude";
                    serverdieresult1= String.format("%d",modifiedsave);
                    servermodifiedresult1 = String.format("%d",displaysave);
                    // On a failure the effect comes from the creature's save description; "None"
                    // is replaced by a generic failure text.
                    if (displaysave < savingthrowno) {
                        serversuccess1 = "false";
                        servereffect1 = LocalCreatureFile.GetFortDescription(mRoomNumber);
                        if (servereffect1.equals("None")) {
                            servereffect1 = "failed save status failed";
                        }
                    } else {
                        serversuccess1 = "true";
                    }

                    rolldicesound();
                    SendSavingThrowRequest();
                } break;
                // for reflex save button
                case R.id.rotd_reflexsavebutton: {
                    clearresults();
                    // Same rules as the fortitude save, with reflex values.
                    int savingthrowno = LocalCreatureFile.GetReflexSave(mRoomNumber,vtd_difficulty);
                    rotd_resulttext.set(0,String.format("Reflex Save"));

                    int modifiedsave = LocalRandomGenerator.randomnumber(20);
                    // check for critical die roll
                    boolean criticaldie = modifiedsave == 20;
                    boolean criticalmiss = modifiedsave == 1;
                    servereffect1 = "None";
                    if (criticalmiss){
                        if (questorscharmavailable) {
                            // handle save reroll due to questors charm saving
                            modifiedsave = LocalRandomGenerator.randomnumber(20);
                            questorscharmavailable = false;
                            criticaldie = modifiedsave == 20;
                            criticalmiss = modifiedsave == 1;
                            servereffect1 = "questor";
                        }
                    }
                    // Roll plus reflex bonuses. The +4 Cleric poison rule below also applies.
                    int displaysave = modifiedsave + reflexsavebonus + bardsongreflex + localStatBlock.reportreflex();
                    if ((localStatBlock.reportclass().equals("Cleric"))&&(LocalCreatureFile.GetReflexDescription(mRoomNumber).contains("poison"))) {
                        displaysave = displaysave + 4;
                    }
                    // A natural 20 is 50 and a natural 1 is 1, as for fortitude.
                    if (criticaldie) {
                        rotd_resulttext.set(1,String.format("%d(20)",50));
                        displaysave = 50;
                    } else {
                        if (criticalmiss) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            displaysave = 1;
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",displaysave,modifiedsave));
                        }
                    }
                    servertype1 = "reflex";
                    serverdieresult1 = String.format("%d",modifiedsave);
                    servermodifiedresult1 = String.format("%d",modifiedsave + reflexsavebonus + bardsongreflex + localStatBlock.reportreflex());
                    // Success uses displaysave, including the natural 20 and natural 1 overrides.
                    if (displaysave < savingthrowno) {
                        serversuccess1 = "false";
                        servereffect1 = LocalCreatureFile.GetReflexDescription(mRoomNumber);
                        if (servereffect1.equals("None")) {
                            servereffect1 = "failed save status failed";
                        }
                    } else {
                        serversuccess1 = "true";
                    }
                    rolldicesound();
                    SendSavingThrowRequest();
                } break;
                // for will save button
                case R.id.rotd_willsavebutton: {
                    clearresults();
                    int savingthrowno = LocalCreatureFile.GetWillSave(mRoomNumber,vtd_difficulty);

                    rotd_resulttext.set(0,String.format("Will Save"));

                    // Same rules again for the will save.
                    int modifiedsave = LocalRandomGenerator.randomnumber(20);
                    boolean criticaldie = modifiedsave == 20;
                    boolean criticalmiss = modifiedsave == 1;
                    servereffect1 = "None";
                    if (criticalmiss){
                        if (questorscharmavailable) {
                            // handle save reroll due to questors charm saving
                            modifiedsave = LocalRandomGenerator.randomnumber(20);
                            questorscharmavailable = false;
                            criticaldie = modifiedsave == 20;
                            criticalmiss = modifiedsave == 1;
                            servereffect1 = "questor";
                        }
                    }
                    // Roll plus will bonuses, before the poison and natural roll overrides.
                    int displaysave = modifiedsave + willsavebonus + bardsongwill + localStatBlock.reportwill();
                    if ((localStatBlock.reportclass().equals("Cleric"))&&(LocalCreatureFile.GetWillDescription(mRoomNumber).contains("poison"))) {
                        displaysave = displaysave + 4;
                    }
                    if (criticaldie) {
                        rotd_resulttext.set(1,String.format("%d(20)",50));
                        displaysave = 50;
                    } else {
                        if (criticalmiss) {
                            rotd_resulttext.set(1,String.format("%d(Miss)",temparrayone));
                            displaysave = 1;
                        } else {
                            rotd_resulttext.set(1,String.format("%d(%d)",displaysave,modifiedsave));
                        }
                    }

                    servertype1 = "will";
                    serverdieresult1 = String.format("%d",modifiedsave);
                    servermodifiedresult1 = String.format("%d",modifiedsave+ willsavebonus + bardsongwill + localStatBlock.reportwill());
                    // Failure means below the creature's will save number.
                    if (displaysave < savingthrowno) {
                        serversuccess1 = "false";
                        servereffect1 = LocalCreatureFile.GetWillDescription(mRoomNumber);
                        if (servereffect1.equals("None")) {
                            servereffect1 = "failed save status failed";
                        }
                    } else {
                        serversuccess1 = "true";
                    }

                    rolldicesound();
                    SendSavingThrowRequest();
                } break;
                // open the cast sequence screen
                case R.id.rotd_castsequence_button:
                {
                    // Screen 18 selects the cast sequence menu state.
                    active_screen = ACTIVE_SCREEN_ROTD_SEQUENCECAST;

                    // The shared buttons are relabelled first, then all but Done are hidden until
                    // the cast screen needs them.
                    AddButton.setText("Cast");
                    EditButton.setText("Scroll");
                    DoneButton.setText("Cancel");
                    CloneButton.setText("No Mark");
                    DoneButton.setVisibility(View.VISIBLE);
                    CloneButton.setVisibility(View.INVISIBLE);
                    AddButton.setVisibility(View.INVISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);

                    // Replaces whatever fragment is in mSceneRoot's container with the cast
                    // sequence screen.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new ROTD_Sequence_Cast_Class()).commit();
                } break;
                case R.id.rotd_enableevent_button: {
                    // The same button either handles a slot id or enables the event, depending on
                    // eventenabled.
                    if (eventenabled) {
                        processSlotID();
                    } else {
                        processEnableEvent();
                    }
                } break;
                // for the art room request spell used
                case R.id.rotd_spellcheckoff1button: {
                    // Spell buttons pass a 0-based level: button 1 sets 0, button 14 sets 13. The
                    // value must be set before runspellcasting reads it.
                    rotd_spell_level = 0;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff2button: {
                    rotd_spell_level = 1;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff3button: {
                    rotd_spell_level = 2;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff4button: {
                    rotd_spell_level = 3;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff5button: {
                    rotd_spell_level = 4;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff6button: {
                    rotd_spell_level = 5;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff7button: {
                    rotd_spell_level = 6;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff8button: {
                    rotd_spell_level = 7;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff9button: {
                    rotd_spell_level = 8;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff10button: {
                    rotd_spell_level = 9;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff11button: {
                    rotd_spell_level = 10;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff12button: {
                    rotd_spell_level = 11;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff13button: {
                    rotd_spell_level = 12;
                    runspellcasting();
                } break;
                case R.id.rotd_spellcheckoff14button: {
                    rotd_spell_level = 13;
                    runspellcasting();
                } break;
                case R.id.rotd_prevroomnumber_button: {

                    // Stepping back never goes below room 2, so the run-start resets tied to room
                    // 1 cannot be triggered from here.
                    mRoomNumber--;
                    if(mRoomNumber<2) {
                        mRoomNumber = 2;
                    }
                    // Button labels and states follow the new room index.
                    setRoomDescriptionButtons();

                    // handle the spirit pet or subdual button
                    if (spiritpettokennumber>=0) {
                        // Any spirit pet use in the run keeps the button disabled here.
                        if(spiritpetuses > 0) {
                            subdualattackbutton.setEnabled(false);
                            subdualattackbutton.setAlpha(.3f);
                        } else {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                            subdualattackbutton.setText("Spirit Pet");
                        }


                    } else {
                        // Without a spirit pet, the button shows only for a creature with a
                        // "Subdual" defense.
                        String temptext = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
                        if (temptext.contains("Subdual")) {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                        } else {
                            subdualattackbutton.setEnabled(false);
                            // Alpha 0 hides the button but keeps its space in the layout.
                            subdualattackbutton.setAlpha(0.0f);
                        }
                    }


                    // only reset when the dungeon room changes
                    if (dungeonroomnumber!=LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber)) {
                        // The resets below run only when the dungeon room changes. Stepping back
                        // never applies regeneration.
                        dungeonroomnumber= LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber);
                        // no ranged attacks in a bar room fight
                        barroomactive = GetBarRoomActive();
                        // Ranged attacks are disabled in a bar room.
                        if(barroomactive) {
                            rangedattackbutton.setEnabled(false);
                        } else {
                            rangedattackbutton.setEnabled(true);
                        }



                        // reset the undead turn bool for turn undead
                        LocalSpellClass.resetTurnUndead();
                        // reset the rogue sneak attacks
                        LocalSpellClass.resetRogueSneakAttacks();

                        // reset main icon values
                        meleetohitbonus = 0;
                        // Per-dungeon-room buffs, bonuses and one-attack states are all cleared
                        // together.
                        meleedamagebonus = 0;
                        rangedtohitbonus = 0;
                        rangeddamagebonus = 0;
                        spelldamagebonus = 0;
                        generalACbonus = 0;
                        bullsstrengthactive = 0;
                        catsgraceactive = 0;
                        catsbrewactive = 0;
                        brawnactive = 0;
                        deftnessactive = 0;
                        blessactive = 0;
                        prayeractive = 0;
                        enhancedbardsongactive = 0;
                        willsavebonus = 0;
                        reflexsavebonus = 0;
                        fortsavebonus = 0;
                        // -1 means no polymorph potion.
                        polymorphpotionactive = -1;
                        sacrificespelllevel = -1;
                        psychichitincorporeal = false;
                        timerrunning = false;
                        fightafterdeath = false;
                        magepowersactive = 0;
                        magepowercounttaken = 0;
                        roguesneakattackactive = false;
                        boosttohitvalue = 0;
                        boostdamagevalue = 0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                        // Monk stun is rearmed for each dungeon room.
                        monkstunavailable = true;
                        alertnessbonus = 0;
                        polyelemental = -1;


                        // Fighter above level 4 gets the weapon special reroll back.
                        if((localStatBlock.reportlevel() > 4) && (localStatBlock.reportclass().equals("Fighter"))) {
                            fighterweaponspecialactive = true;
                        }



                        // reset the cabal set bonus
                        cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                        // Flanking never carries into a new dungeon room.
                        characterflankingactive = false;

                        // The ring is rearmed from the stat block.
                        ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();

                        // check for magepowerused
                        if (magepowerused != null) {
                            // Entries are zeroed in place; the list keeps its size.
                            for (int i = 0; i < magepowerused.size(); i++) {
                                magepowerused.set(i, 0);
                            }
                            magepowercounttaken = 0;
                            magepowersactive = 0;
                            hitpointcost = 0;
                        }

                        // Negative hit points are raised to 0 at the room change.
                        if (playerhitpoints < 0) {
                            playerhitpoints = 0;
                            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {
                                // The Barbarian with rod7partsenabled has a spinner offset by 48,
                                // so 0 hit points is position 48.
                                characterhitpointspinner.setSelection(playerhitpoints + 48);
                            } else {
                                characterhitpointspinner.setSelection(playerhitpoints);
                            }
                        }


                        // Rage ends at the room change.
                        barbarianrageactive = false;

                        // Bard song bonuses are recalculated after the resets above.
                        updateBardSong();

                        updateROTDItems();

                        // Drops pending handler messages whose what is 1.
                        mHandlerClass.removeMessages(ROTD_TIMER_HAPPEN);
                    }
                } break;
                case R.id.rotd_roomnumber_button: {
                    // Forces the dungeon room reset below on a run start even if the dungeon room
                    // number matches.
                    boolean cleanserverdata = false;
                    // Room 1 means a new run: per-run uses and items are rearmed and hit points
                    // are restored to full before moving to room 2.
                    if (mRoomNumber==1) {
                        // first room: reset the per run uses and the hit points
                        LocalSpellClass.resetSpellsUsed();
                        // Ring and medallion effects are rearmed from the stat block.
                        ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();
                        medallionofmagickeffect = localStatBlock.reportMedallionofMagickEnable();
                        sacrificespelllevel = -1;
                        roguesneakattackactive = false;

                        // Single-use charms are rearmed from the stat block once per run.
                        figurinepantheravailable = localStatBlock.reportFigurinePowerPanther();
                        questorscharmavailable = localStatBlock.reportQuestorsCharmEnable();
                        cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                        spellstoreavailable = localStatBlock.reportSpellStoreEnable();
                        castnomarkused = 0;
                        spiritpetuses = 0;
                        // Full hit points, and the spinner set to match, with the Barbarian offset.
                        playerhitpoints = maxplayerhitpoints;
                        if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {
                            characterhitpointspinner.setSelection(playerhitpoints + 48);
                        } else {
                            characterhitpointspinner.setSelection(playerhitpoints);
                        }
                        cleanserverdata = true;
                        // Divine intervention becomes available once per run.
                        divineinterventionavailable = true;
                    }

                    // The room advances after the run-start resets.
                    mRoomNumber++;

                    // Buttons refresh for the new room index.
                    setRoomDescriptionButtons();

                    // reset the iktomi used to false so the poly seal trigger can work again.
                    iktomiused = false;

                    // handle Spirit Animal Companion box
                    if (spiritpettokennumber>=0) {
                        // Any spirit pet use in the run keeps the button disabled.
                        if(spiritpetuses > 0) {
                            subdualattackbutton.setEnabled(false);
                            subdualattackbutton.setAlpha(.3f);
                        } else {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                            subdualattackbutton.setText("Spirit Pet");
                        }

                    } else {
                        // Without a spirit pet, the subdual button appears only for a creature
                        // with a "Subdual" defense.
                        String temptext = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
                        if (temptext.contains("Subdual")) {
                            subdualattackbutton.setEnabled(true);
                            subdualattackbutton.setAlpha(1.0f);
                        } else {
                            subdualattackbutton.setEnabled(false);
                            // Alpha 0 hides the button but keeps its space.
                            subdualattackbutton.setAlpha(0.0f);
                        }
                    }





                    // only reset when the dungeon room changes or on the first room
                    if ((dungeonroomnumber!=LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber))||cleanserverdata) {
                        // The dungeon room number must be updated before the used-room check below
                        // reads it.
                        dungeonroomnumber= LocalCreatureFile.GetDungeonRoomNumber(mRoomNumber);

                        // Regeneration is granted once per dungeon room, the first time it is
                        // entered.
                        if (!LocalCreatureFile.GetRoomUsed(dungeonroomnumber)) {
                            // add in regeneration amount since room number hasnt been used and new dungeon room actually hit.
                            playerhitpoints+=localStatBlock.reportregeneration();

                            // Capped at maximum: 30 + 5 with a maximum of 33 gives 33.
                            if(playerhitpoints > maxplayerhitpoints) {
                                playerhitpoints = maxplayerhitpoints;
                            }
                            // The spinner takes the hit points with the Barbarian offset, as above.
                            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {
                                characterhitpointspinner.setSelection(playerhitpoints + 48);
                            } else {
                                characterhitpointspinner.setSelection(playerhitpoints);
                            }

                            // Marks the room so regeneration is not applied to it again.
                            LocalCreatureFile.SetRoomUsed(dungeonroomnumber);
                        }

                        // no ranged attacks in a bar room fight
                        barroomactive = GetBarRoomActive();
                        // No ranged attacks in a bar room.
                        if(barroomactive) {
                            rangedattackbutton.setEnabled(false);
                        } else {
                            rangedattackbutton.setEnabled(true);
                        }


                        // reset the undead turn bool
                        LocalSpellClass.resetTurnUndead();
                        // reset the rogue sneak attacks
                        LocalSpellClass.resetRogueSneakAttacks();

                        // reset main icon values
                        meleetohitbonus = 0;
                        meleedamagebonus = 0;
                        rangedtohitbonus = 0;
                        rangeddamagebonus = 0;
                        generalACbonus = 0;
                        bullsstrengthactive = 0;
                        catsgraceactive = 0;
                        catsbrewactive = 0;
                        brawnactive = 0;
                        deftnessactive = 0;
                        blessactive = 0;
                        prayeractive = 0;
                        enhancedbardsongactive = 0;
                        willsavebonus = 0;
                        reflexsavebonus = 0;
                        spelldamagebonus = 0;
                        fortsavebonus = 0;
                        // -1 means no polymorph potion.
                        polymorphpotionactive = -1;
                        sacrificespelllevel = -1;
                        psychichitincorporeal = false;
                        timerrunning = false;
                        fightafterdeath = false;
                        magepowersactive = 0;
                        magepowercounttaken = 0;
                        roguesneakattackactive = false;
                        boosttohitvalue = 0;
                        boostdamagevalue = 0;
                        boostdamagetypevalue = 0;
                        boostdurationvalue = 0;
                        monkstunavailable = true;
                        alertnessbonus = 0;
                        polyelemental = -1;


                        // Fighter above level 4 gets the weapon special reroll back.
                        if((localStatBlock.reportlevel() > 4) && (localStatBlock.reportclass().equals("Fighter"))) {
                            fighterweaponspecialactive = true;
                        }

                        // reset the cabal set bonus
                        cabalsetbonusavailable = localStatBlock.reportBraceletsCabal() && localStatBlock.reportCharmCabal() && localStatBlock.reportGlovesCabal();
                        characterflankingactive = false;

                        ringofexpertiseeffect = localStatBlock.reportRingofExpertiseEnable();

                        // check for magepowerused
                        if (magepowerused != null) {
                            for (int i = 0; i < magepowerused.size(); i++) {
                                magepowerused.set(i, 0);
                            }
                            magepowercounttaken = 0;
                            magepowersactive = 0;
                            hitpointcost = 0;
                        }

                        // Negative hit points are raised to 0.
                        if (playerhitpoints < 0) {
                            playerhitpoints = 0;
                            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {
                                // Barbarian with rod7partsenabled uses the spinner offset of 48.
                                characterhitpointspinner.setSelection(playerhitpoints + 48);
                            } else {
                                characterhitpointspinner.setSelection(playerhitpoints);
                            }
                        }



                        barbarianrageactive = false;


                        updateBardSong();
                        // Here the handler is cleared before updateROTDItems; the previous-room
                        // button does it in the opposite order.
                        mHandlerClass.removeMessages(ROTD_TIMER_HAPPEN);
                        updateROTDItems();
                    }
                } break;

                // Any other view id does nothing apart from the result slots already cleared
                // above.
                default: break;
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // With this class and option the spinner is offset by 48, so position 48 is 0 hit
            // points and lower positions are negative, e.g. position 45 gives -3.
            if (mCharacterClass.equals("Barbarian") && rod7partsenabled) {

                playerhitpoints = position - 48;
                // Without fight-after-death, negative hit points are clamped to 0 and the spinner
                // is moved back to position 48.
                if (!fightafterdeath) {
                    if (playerhitpoints < 0) {
                        playerhitpoints = 0;
                    }
                    characterhitpointspinner.setSelection(playerhitpoints + 48);
                } else {
                    characterhitpointspinner.setSelection(playerhitpoints + 48);
                }
            } else {
                if (position < 0) {
                    playerhitpoints = 0;
                    characterhitpointspinner.setSelection(playerhitpoints);
                } else {
                    playerhitpoints = position;
                }
            }


        }


        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    // main part of spell screen ============================
    public static class ROTD_SpellCastInfoClass extends Fragment {

        boolean rotd_switch_on;
        Button rotd_magepower_button;
        Button rotd_sacrifice_spell;
        TextView rotd_spellcast_name;
        TextView rotd_spellcast_description;
        TextView rotd_spellcast_result;
        SeekBar rotd_layonhands_bar;
        int maxlayonhands;
        Switch rotd_spell_switch;
        Switch rotd_aux_spell_switch;
        TextView rotd_spell_switch_description;
        TextView rotd_aux_spell_switch_description;


        /**
         * Creating any instance resets the shared spell-sequence flags for every fragment, since
         * they are static.
         */
        public ROTD_SpellCastInfoClass() {
            super();


            maxlayonhands = 0;
            rotd_switch_on = false;

            spellsequencesetupactive = false;
            spellsequenceforkvalid = false;
            spellsequencesharpenvalid = false;


        }

        private void localcriticalvalid() {
            String targetvalue;

            // Starts false, so an unrecognised identifier, or a creature type the stat block does
            // not cover, leaves criticals disabled.
            mCriticalCapabable = false;

            // The critical identifier is looked up for mRoomNumber, the room shown, as is the
            // displacement check further down.
            targetvalue = LocalCreatureFile.GetCriticalIdentifier(mRoomNumber);
            // Matching ignores case; "Any" allows criticals without consulting the stat block.
            if (targetvalue.equalsIgnoreCase("Any")) {
                mCriticalCapabable = true;
                return;
            }
            if (targetvalue.equalsIgnoreCase("Construct")) {
                if (localStatBlock.reportCriticalConstruct()) {
                    mCriticalCapabable = true;
                }
                return;
            }
            if (targetvalue.equalsIgnoreCase("Plant")) {
                if (localStatBlock.reportCriticalPlant()) {
                    mCriticalCapabable = true;
                }
                return;
            }
            if (targetvalue.equalsIgnoreCase("Elemental")) {
                if (localStatBlock.reportCriticalElemental()) {
                    mCriticalCapabable = true;
                }
                return;
            }
            if (targetvalue.equalsIgnoreCase("Undead")) {
                if (localStatBlock.reportCriticalUndead()) {
                    mCriticalCapabable = true;
                }
                return;
            }

            mCriticalCapabable = false;
            return;

        }

        private int GetPolymorphPotionToken() {
            String tokenMatchName;
            // Negative values return -1 without a lookup. 0 and values above 18 fall through with
            // no name set.
            if (polymorphpotionactive < 0) return -1;

            tokenMatchName = "";
            switch (polymorphpotionactive) {
                case 1:
                    tokenMatchName = "Potion Polymorph (Asp)";
                    break;
                case 2:
                    tokenMatchName = "Potion Polymorph (Bear)";
                    break;
                case 3:
                    tokenMatchName = "Potion Polymorph (Brownie)";
                    break;
                case 4:
                    tokenMatchName = "Potion Polymorph (Cave Bear)";
                    break;
                case 5:
                    tokenMatchName = "Potion Polymorph (Cobra)";
                    break;
                case 6:
                    tokenMatchName = "Potion Polymorph (Giant Spider)";
                    break;
                case 7:
                    tokenMatchName = "Potion Polymorph (Gremlin)";
                    break;
                case 8:
                    tokenMatchName = "Potion Polymorph (Lemure)";
                    break;
                case 9:
                    tokenMatchName = "Potion Polymorph (Otter)";
                    break;
                case 10:
                    tokenMatchName = "Potion Polymorph (Saluki)";
                    break;
                case 11:
                    tokenMatchName = "Potion Polymorph (Scrael)";
                    break;
                case 12:
                    tokenMatchName = "Potion Polymorph (Sea Hag)";
                    break;
                case 13:
                    tokenMatchName = "Potion Polymorph (Sea Troll)";
                    break;
                case 14:
                    tokenMatchName = "Potion Polymorph (Shark)";
                    break;
                case 15:
                    tokenMatchName = "Potion Polymorph (Viper)";
                    break;
                case 16:
                    tokenMatchName = "Trinket of the Dire Bear";
                    break;
                case 17:
                    tokenMatchName = "Trinket of the Lycan";
                    break;
                case 18:
                    tokenMatchName = "Trinket of Trollform";
                    break;
                default:
                    break;
            }


            return (localTokenDB.findtokennumber(tokenMatchName));
        }

        private boolean GetIncorporealMiss() {
            String incorporealtestvalue;
            String[] memberlist;


            incorporealtestvalue = LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber);
            // a "/"-separated value holds one entry per difficulty level

            if (incorporealtestvalue.contains("/")) {
                if (incorporealtestvalue.length() > 7) {
                    memberlist = incorporealtestvalue.split("/");
                    if (memberlist.length > vtd_difficulty) {
                        if (memberlist[vtd_difficulty].contains("Inc")) {
                            incorporealtestvalue = "Incorporeal";
                        }
                    }
                }
            }


            // Incorporeal takes precedence, so displacement is never checked for an incorporeal
            // creature. A stat block that can hit incorporeal never misses; otherwise an odd roll
            // misses.
            if (incorporealtestvalue.contains("Incorporeal")) {
                if (localStatBlock.reporthitincorporeal()) {
                    return false;
                }
                if (LocalRandomGenerator.randomnumber(100) % 2 > 0) {
                    return true;
                }
                return false;
            }
            if (LocalCreatureFile.GetSpecialDefenseIdentifier(mRoomNumber).contains("Displacement")) {
                if (localStatBlock.reportdisplacementprotection()) {
                    return false;
                }
                if (LocalRandomGenerator.randomnumber(100) % 2 > 0) {
                    // displacementmiss is only ever set here, never cleared, so callers must reset
                    // it.
                    displacementmiss = true;
                    return true;
                }
            }

            return false;
        }


        private int runD20diceroll() {
            int lrollvalue;

            lrollvalue = 1;
            // Method 0 rolls randomnumber(10) + 10, 1 is a plain d20, 4 uses the creature file's
            // d100 table, and any other value yields 1.
            if (dicerollmethod == DICEROLLMETHODD10) {
                lrollvalue = LocalRandomGenerator.randomnumber(10) + 10;
            } else if (dicerollmethod == DICEROLLMETHODD20) {
                lrollvalue = LocalRandomGenerator.randomnumber(20);
            } else if (dicerollmethod == DICEROLLMETHODD100) {
                // run the d100 based roll from the creature file

                lrollvalue = LocalCreatureFile.GetDiceRoll(mRoomNumber, LocalRandomGenerator.randomnumber(100));
            } else if (dicerollmethod == DICEROLLMETHODSLIDEHELP) {
                // A roll of 3 gives -2, which is raised to 1.
                lrollvalue = LocalRandomGenerator.randomnumber(20) - 5;
                if (lrollvalue < 1) {
                    lrollvalue = 1;
                }
            } else if (dicerollmethod == DICEROLLMETHODRECEIVEHELP) {
                // Rolls of 9 and 4 give 9 + 10 + 4 - 1 = 22, which is capped at 20.
                lrollvalue = LocalRandomGenerator.randomnumber(10) + 10 + LocalRandomGenerator.randomnumber(6) - 1;
                if (lrollvalue > 20) {
                    lrollvalue = 20;
                }
            }

            // flanking: keep the best of the roll and two extra d20 rolls

            if (characterflankingactive) {
                int localroll2;
                int localroll3;


                localroll2 = LocalRandomGenerator.randomnumber(20);
                localroll3 = LocalRandomGenerator.randomnumber(20);
                lrollvalue = Math.max(Math.max(lrollvalue, localroll2), localroll3);
                characterflankingactive = false;
                servereffect1 = "flank buff";
            }

            return lrollvalue;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            // Inflate the spell cast layout and fill in the spell texts
            View v = inflater.inflate(R.layout.rotd_spellcast_layout, container, false);
            rotd_spellcast_name = (TextView)v.findViewById(R.id.rotd_spellcast_name_text);
            rotd_spellcast_description = (TextView)v.findViewById(R.id.rotd_spellcast_description_text);
            rotd_spellcast_result = (TextView)v.findViewById(R.id.rotd_spellcast_result_text);

            rotd_layonhands_bar = (SeekBar) v.findViewById(R.id.rotd_layonhands_seekbar);

            // Set before the first ProcessSpell so that the initial result already includes
            // flanking.
            LocalSpellClass.setFlankingBonus(characterflankingactive);
            // The first result uses 0 for the second argument, the same value the switches pass
            // when turned off.
            LocalSpellClass.ProcessSpell(rotd_spell_level,0,enhancespelldamage,magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile,localStatBlock);

            rotd_spellcast_name.setText(LocalSpellClass.getSpellName(rotd_spell_level));
            rotd_spellcast_description.setText(LocalSpellClass.getSpellDescription());
            rotd_spellcast_result.setText(LocalSpellClass.getSpellResult());

            rotd_spell_switch_description = (TextView)v.findViewById(R.id.rotd_spell_switch_description);
            rotd_spell_switch = (Switch)v.findViewById(R.id.rotd_spell_switch);

            rotd_aux_spell_switch_description = (TextView)v.findViewById(R.id.rotd_aux_spell_switch_description);
            rotd_aux_spell_switch = (Switch)v.findViewById(R.id.rotd_aux_spell_switch);

            rotd_sacrifice_spell = (Button) v.findViewById(R.id.rotd_sacrificespell_button);
            rotd_sacrifice_spell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int iCount;

                    iCount = LocalSpellClass.getSpellsUsed(rotd_spell_level);
                    // Cleared before leaving the screen so the next spell does not inherit a
                    // pending power or extra spell damage.
                    powerjustused = false;
                    enhancespelldamage = 0;
                    // The surge flag is cleared on sacrifice only when the switch is checked and
                    // visible, and the caster is a Druid above level 4 who has already used the
                    // surge.
                    if(rotd_spell_switch.isChecked() && localStatBlock.reportclass().contains("Druid") && mCharacterLevel > 4 && spellsurgeused) {
                        if(rotd_spell_switch.getVisibility() == View.VISIBLE) {
                            spellsurgeused = false;
                            powerjustused = false;
                        }
                    }

                    // The used count grows by rotd_spell_potential_Use. That is 1 for a normal
                    // spell, and the seek bar amount for lay on hands, which is 0 until the bar
                    // moves. Example: 2 used, bar at 3, gives 5.
                    LocalSpellClass.setSpellUsed(rotd_spell_level,iCount+rotd_spell_potential_Use);
                    // Storing a level above zero here hides the sacrifice button on later casts,
                    // because it is shown only while sacrificespelllevel <= 0.
                    sacrificespelllevel = LocalSpellClass.getSpellLevel(rotd_spell_level);

                    // Screen code 10 goes with this button set: four visible buttons with these
                    // labels. Keep the code and the labels in step.
                    active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                    AddButton.setText("Bard Sng");
                    DoneButton.setText("Epilogue");
                    EditButton.setText("Boost");
                    CloneButton.setText("Effect");


                    CloneButton.setVisibility(View.VISIBLE);
                    AddButton.setVisibility(View.VISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.VISIBLE);

                    // new fragment
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Replaces whatever fragment fills mSceneRoot. The shared static fields must
                    // already hold what the next screen reads.
                    int i = mSceneRoot.getId();
                    transaction.replace(i, new RunOnlineTDRunClass());
                    transaction.commit();
                }
            });

            rotd_magepower_button = (Button) v.findViewById(R.id.rotd_spellcast_magepower_button);
            rotd_magepower_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // switch to next fragment
                    active_screen = ACTIVE_SCREEN_ROTD_MAGEPOWER;
                    AddButton.setText("Bard Song");
                    DoneButton.setText("Done");
                    EditButton.setText("Edit");
                    CloneButton.setText("Effects");

                    CloneButton.setVisibility(View.INVISIBLE);
                    AddButton.setVisibility(View.INVISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);

                    // new fragment
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    int i = mSceneRoot.getId();
                    transaction.replace(i, new MagePowerActivateClass());
                    transaction.commit();
                }
            });

            // The sacrifice button needs all of these: one of these four classes, the charm spell
            // swap enabled, a spell level above 0, and no sacrifice made yet. Every other case
            // hides it.
            if(localStatBlock.reportclass().contains("Druid") || localStatBlock.reportclass().contains("Bard") || localStatBlock.reportclass().contains("Wizard") || localStatBlock.reportclass().contains("Cleric")) {

                if(localStatBlock.reportCharmSpellSwapEnable() == true) {

                    if (LocalSpellClass.getSpellLevel(rotd_spell_level) > 0 && (sacrificespelllevel <= 0)) {
                        rotd_sacrifice_spell.setVisibility(View.VISIBLE);
                    } else {
                        rotd_sacrifice_spell.setVisibility(View.INVISIBLE);
                    }
                } else {
                    rotd_sacrifice_spell.setVisibility(View.INVISIBLE);
                }
            } else {
                rotd_sacrifice_spell.setVisibility(View.INVISIBLE);
            }

            String sAbility;
            // not available from a spell casting point of view
            sAbility = LocalSpellClass.getSpellNameOnly(rotd_spell_level);

            // These abilities can never be sacrificed, even when the checks above would show the
            // button.
            if ((sAbility.equals("Psychic")) || (sAbility.equals("Spell Surge")) || (sAbility.equals("Restore Spell")) || (sAbility.equals("Restore Power"))) {
                rotd_sacrifice_spell.setVisibility(View.INVISIBLE);
            }

            // hidden unless enabled below
            rotd_magepower_button.setVisibility(View.INVISIBLE);
            rotd_magepower_button.setEnabled(false);

            maxlayonhands = LocalSpellClass.getLayonHandsMax();

            if(LocalSpellClass.getLayonHandsEnable() == true) {
                rotd_layonhands_bar.setVisibility(View.VISIBLE);

                maxlayonhands = LocalSpellClass.getLayonHandsMax();
                rotd_layonhands_bar.setMax(maxlayonhands);
                // The amount starts at 0 and is set only by the seek bar, so a sacrifice made
                // before touching the bar adds no uses.
                rotd_spell_potential_Use = 0;

                // With no paladin bonus, or with the bonus already taken, both switches are hidden
                // through alpha and disabled. Their layout space is kept.
                if(localStatBlock.reportPaladinLayOnHandsBonus() <= 0 || layonhandsbonusued) {
                    rotd_spell_switch_description.setAlpha(0);
                    rotd_spell_switch.setAlpha(0);
                    rotd_spell_switch.setEnabled(false);

                    rotd_aux_spell_switch_description.setAlpha(0);
                    rotd_aux_spell_switch.setAlpha(0);
                    rotd_aux_spell_switch.setEnabled(false);
                } else {
                    rotd_spell_switch_description.setText(String.format("Paladin Bonus: %d", localStatBlock.reportPaladinLayOnHandsBonus()));

                    rotd_spell_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int iResult;

                            if (isChecked) {
                                // Every ProcessSpell call in these listeners follows a
                                // GetDamageReductionModification call with the same arguments.
                                // Keep the two together when adding new paths.
                                LocalCreatureFile.GetDamageReductionModification(mRoomNumber, CREATUREDAMGETYPEMAGIC, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                                LocalSpellClass.ProcessSpell(rotd_spell_level, 1, 0, magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile, localStatBlock);
                                iResult = localStatBlock.reportPaladinLayOnHandsBonus();

                                // The bonus can be taken once. When this flag is set, later lay on
                                // hands screens hide the switch.
                                layonhandsbonusued = true;
                                powerjustused = true;
                            } else {
                                LocalCreatureFile.GetDamageReductionModification(mRoomNumber, CREATUREDAMGETYPEMAGIC, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                                LocalSpellClass.ProcessSpell(rotd_spell_level, 0, 0, magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile, localStatBlock);
                                iResult = 0;
                                layonhandsbonusued = false;
                                powerjustused = false;
                            }
                            LocalCreatureFile.GetDamageReductionModification(mRoomNumber, CREATUREDAMGETYPEMAGIC, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                            // This last call sets the shown result. It uses the seek bar amount
                            // plus the paladin bonus when the switch is on. Example: bar 3 and
                            // bonus 2 process 5; with the switch off it is 3 + 0.
                            LocalSpellClass.ProcessSpell(rotd_spell_level,rotd_spell_potential_Use + iResult,0,magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile,localStatBlock);
                            rotd_spellcast_result.setText(LocalSpellClass.getSpellResult());
                        }
                    });
                }

            } else {
                rotd_layonhands_bar.setVisibility(View.GONE);

                // Spells without lay on hands always count as one use when sacrificed.
                rotd_spell_potential_Use = 1;

                // The summoned attack switch needs a Druid, rod7partsenabled, and an active
                // polymorph potion above 0. Any other Druid falls through to the spell surge
                // check.
                if (localStatBlock.reportclass().contains("Druid") && (rod7partsenabled == true)) {
                    if(polymorphpotionactive > 0) {
                        rotd_spell_switch_description.setText("Summoned Attack");

                        // rolls an attack for the summoned creature
                        rotd_spell_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int iDamageWheelSize = 0;
                            boolean bResult;
                            if(isChecked) {
                                bResult = GetIncorporealMiss();
                                localcriticalvalid();
                                int iResistanceMod = LocalCreatureFile.GetResistanceModification(mRoomNumber,0,vtd_difficulty,localStatBlock);
                                int iTokenDam = -1;

                                // find the token and damage wheel size of the selected polymorph
                                if (polymorphpotionactive >= 0) {
                                    iTokenDam = GetPolymorphPotionToken();
                                    iDamageWheelSize = localTokenDB.getdamagewheelsize(iTokenDam);
                                }

                                // roll a D20, see if critical
                                int iAttRoll = runD20diceroll();
                                boolean bCritical;
                                String stempstr;

                                // Only a roll of 20 or more is critical, and a critical doubles
                                // the damage. Example: damage 6 on a 20 shows "Dam: 12".
                                bCritical = iAttRoll >= 20;

                                int iAttBonus = 0;
                                iAttBonus += localStatBlock.reportpolymorphattack();
                                iAttBonus += meleetohitbonus;
                                iAttBonus += bardsongtohit;

                                int iAttDmg = 0;

                                // The roll less one is passed as the wheel position. The stored
                                // polymorph token and wheel size are used here, and both start at
                                // -1.
                                int iDicePolymorphDam = LocalRandomGenerator.randomnumber(polymorphdamagewheelsize) - 1;
                                iAttDmg = localTokenDB.getweapondamage(polymorphtokennumber, iDicePolymorphDam);
                                iAttDmg += localStatBlock.reportpolymorphdamage();
                                iAttDmg += meleedamagebonus;
                                iAttDmg += bardsongdamge;
                                iAttDmg += iResistanceMod;

                                // If the stored polymorph wheel is smaller than 2 and the selected
                                // potion's wheel is larger than 2, the damage is rolled again on
                                // the potion's token and wheel. The same bonuses are added again.
                                if( (polymorphdamagewheelsize < 2) && (polymorphpotionactive >= 0) && ( iDamageWheelSize > 2) ) {
                                    iDicePolymorphDam = LocalRandomGenerator.randomnumber(iDamageWheelSize) - 1;
                                    iAttDmg = localTokenDB.getweapondamage(iTokenDam, iDicePolymorphDam);
                                    iAttDmg += localStatBlock.reportpolymorphdamage();
                                    iAttDmg += meleedamagebonus;
                                    iAttDmg += bardsongdamge;
                                    iAttDmg += iResistanceMod;
                                }

                                stempstr = String.format("Summon Att");

                                String sSubStr2;

                                // Checked in priority order. Displacement beats an incorporeal
                                // miss, which beats a critical, then a plain hit. Only the first
                                // two set servereffect2.
                                if(displacementmiss) {
                                    sSubStr2 = String.format("Displaced");
                                    servereffect2 = "displaced";
                                } else if(bResult) {
                                    sSubStr2 = String.format("Incprl Miss");
                                    servereffect2 = "missed";
                                } else if(bCritical != false) {
                                    // critical case:
                                    sSubStr2 = String.format("Dam: %d",(iAttDmg*2));
                                } else if(iAttRoll > 15) {
                                    // non-critical, but hit case
                                    sSubStr2 = String.format("Dam: %d",iAttDmg);
                                } else {
                                    // complete miss case
                                    sSubStr2 = String.format("Miss: %d",iAttRoll);
                                }

                                LocalSpellClass.setSummonerAttackResult(true,stempstr,sSubStr2);
                            } else {
                                LocalSpellClass.setSummonerAttackResult(false,"","");
                            }
                        }
                        });

                    } else {

                        rotd_spell_switch_description.setAlpha(0);
                        rotd_spell_switch.setAlpha(0);
                        rotd_spell_switch.setEnabled(false);

                        rotd_aux_spell_switch_description.setAlpha(0);
                        rotd_aux_spell_switch.setAlpha(0);
                        rotd_aux_spell_switch.setEnabled(false);
                    }
                } else {

                    if (localStatBlock.reportclass().contains("Druid")) {
                        int iAvailable = LocalSpellClass.getSpellsAvailable(10);
                        int iUsed = LocalSpellClass.getSpellsUsed(10);
                        // Spell surge is offered only while uses remain. When used equals
                        // available, the surge switch is hidden and disabled.
                        if (iAvailable > iUsed) {

                            rotd_spell_switch_description.setText("Spell Surge Enable");

                            rotd_spell_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if (isChecked) {
                                        LocalCreatureFile.GetDamageReductionModification(mRoomNumber, CREATUREDAMGETYPEMAGIC, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                                        LocalSpellClass.ProcessSpell(rotd_spell_level, 1, enhancespelldamage, magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile, localStatBlock);
                                        spellsurgeused = true;
                                        powerjustused = true;
                                    } else {
                                        LocalCreatureFile.GetDamageReductionModification(mRoomNumber, CREATUREDAMGETYPEMAGIC, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                                        LocalSpellClass.ProcessSpell(rotd_spell_level, 0, enhancespelldamage, magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile, localStatBlock);
                                        spellsurgeused = false;
                                        powerjustused = false;
                                    }
                                    rotd_spellcast_result.setText(LocalSpellClass.getSpellResult());
                                }
                            });
                        } else {
                            rotd_spell_switch_description.setAlpha(0);
                            rotd_spell_switch.setAlpha(0);
                            rotd_spell_switch.setEnabled(false);
                        }

                        rotd_aux_spell_switch_description.setAlpha(0);
                        rotd_aux_spell_switch.setAlpha(0);
                        rotd_aux_spell_switch.setEnabled(false);

                    } else {
                        // Mage powers need a Wizard with more than 5 hit points and a power list.
                        // An empty list keeps the button hidden.
                        if ((localStatBlock.reportclass().contains("Wizard")) && (playerhitpoints > 5) && (magepowerlist != null)) {

                            rotd_spell_switch_description.setAlpha(0);
                            rotd_spell_switch.setAlpha(0);
                            rotd_spell_switch.setEnabled(false);

                            rotd_aux_spell_switch_description.setAlpha(0);
                            rotd_aux_spell_switch.setAlpha(0);
                            rotd_aux_spell_switch.setEnabled(false);

                            int iMagePowerCount = magepowerlist.size();
                            if(iMagePowerCount > 0) {
                                rotd_magepower_button.setVisibility(View.VISIBLE);
                                rotd_magepower_button.setEnabled(true);
                            } else {
                                // no mage powers left
                                rotd_magepower_button.setVisibility(View.INVISIBLE);
                                rotd_magepower_button.setEnabled(false);
                            }

                        } else {

                            rotd_spell_switch_description.setAlpha(0);
                            rotd_spell_switch.setAlpha(0);
                            rotd_spell_switch.setEnabled(false);

                            rotd_aux_spell_switch_description.setAlpha(0);
                            rotd_aux_spell_switch.setAlpha(0);
                            rotd_aux_spell_switch.setEnabled(false);

                            rotd_magepower_button.setVisibility(View.INVISIBLE);
                            rotd_magepower_button.setEnabled(false);
                        }

                    }
                }
                // This return sits inside the branch without lay on hands, so the seek bar
                // listener below is attached only when lay on hands is enabled.
                return v;
            }


            // lay on hands amount chosen with the seek bar
            rotd_layonhands_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    LocalCreatureFile.GetDamageReductionModification(mRoomNumber, CREATUREDAMGETYPEMAGIC, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                    LocalSpellClass.ProcessSpell(rotd_spell_level,progress,enhancespelldamage,magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile,localStatBlock);
                    rotd_spellcast_result.setText(LocalSpellClass.getSpellResult());
                    rotd_spell_potential_Use = progress;
                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            return v;
        }
    }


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
            if (skilltesttypeselected == SKILLTESTTYPEBARD) {
                // The "- 1" assumes randomnumber(n) returns 1..n; a 0 result would index -1. A
                // roll of 12 picks "Heroic"? No: it picks the twelfth name, "Courage", and
                // "Bard12.png".
                selectedskillitemnumber = LocalRandomGenerator.randomnumber(12);
                selectedskillitemname = localbardskill1[selectedskillitemnumber - 1];
                imagefilename = localbardimagefiles[selectedskillitemnumber -1];
                // The count passed must match the array length. A smaller value drops names from
                // the answer list, and a larger one overruns the array.
                convertListToViewText(localbardskill1, 19);
            } else if (skilltesttypeselected == SKILLTESTTYPECLERIC) {
                selectedskillitemnumber = LocalRandomGenerator.randomnumber(12);
                selectedskillitemname = localclericskill1[selectedskillitemnumber - 1];
                imagefilename = localclericimagefile[selectedskillitemnumber -1];
                convertListToViewText(localclericskill1, 19);
            } else if (skilltesttypeselected == SKILLTESTTYPEDRUID) {
                selectedskillitemnumber = LocalRandomGenerator.randomnumber(12);
                selectedskillitemname = localdruidskill1[selectedskillitemnumber - 1];
                convertListToViewText(localdruidskill1, 19);
                imagefilename = localdruidimagefile [selectedskillitemnumber-1];
            } else if (skilltesttypeselected == SKILLTESTTYPEWIZARD) {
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
                    if (skilltesttypeselected == SKILLTESTTYPEWIZARD){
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

        private void PresentSequenceData() {
            //grab the present sequence name from the array list if present and display it
            String presentsequencename = sequencenames.get(presentsequence);
            // Shown 1-based, so index 0 displays as "Sequence 1".
            String x = String.format("Sequence %d", (presentsequence + 1));
            sequencenumbertext.setText(x);

            //clear mage powers
            for (int i = 0; i <=12 ; i++) {
                MagePowerUsedList.set(i,0);
            }

            //test if this is filled or not
            if (presentsequencename.length() < 2) {
                clearforedit = true;
                spellcount = 0;
                mainspellavailable = true;
                addspellbutton.setEnabled(true);
                addspellbutton.setAlpha(1.0f);
                savesequencebutton.setEnabled(true);
                savesequencebutton.setAlpha(1.0f);
                castnomarkswitch.setEnabled(true);
                castnomarkswitch.setChecked(false);

                //manage upgrades
                freeactionavailable = true;
                // The Cabal set bonus is offered only when the bracelets, the charm and the gloves
                // all report Cabal.
                if (localStatBlock.reportBraceletsCabal() &&
                        localStatBlock.reportCharmCabal() &&
                        localStatBlock.reportGlovesCabal()) {
                    cabalsetbonusswitch.setEnabled(true);
                    cabalsetbonusswitch.setVisibility(View.VISIBLE);
                    cabalsetbonusswitch.setChecked(false);
                }
                if (localStatBlock.reportSpellStoreEnable()) {
                    spellstoreswitch.setEnabled(true);
                    spellstoreswitch.setVisibility(View.VISIBLE);
                    spellstoreswitch.setChecked(false);

                }
                localMagePowerActivate = 0; //clear mage powers if reflecting a blank entry
                if (spelllisttext.size() > 0) {
                    spellname = spelllisttext.get(0);
                }
                sequencenametext.setText(sequencenames.get(presentsequence));
                spellnumber1.clear();
                spellnumber2.clear();
                spellnumber3.clear();
                ParseSpell(spellparts.get(presentsequence * 3), 1);
                ParseSpell(spellparts.get(presentsequence * 3 + 1), 2);
                ParseSpell(spellparts.get(presentsequence * 3 + 2), 3);
                spellselectspinner.setSelection(0);
            } else {
                clearforedit = false;
                addspellbutton.setEnabled(false);
                addspellbutton.setAlpha(0.4f);
                savesequencebutton.setEnabled(false);
                savesequencebutton.setAlpha(0.4f);
                castnomarkswitch.setEnabled(false);
                cabalsetbonusswitch.setEnabled(false);
                spellstoreswitch.setEnabled(false);
                spellnumber1.clear();
                spellnumber2.clear();
                spellnumber3.clear();
                ParseSpell(spellparts.get(presentsequence * 3), 1);
                ParseSpell(spellparts.get(presentsequence * 3 + 1), 2);
                ParseSpell(spellparts.get(presentsequence * 3 + 2), 3);
                sequencenametext.setText(sequencenames.get(presentsequence));
                // Only the first spell's flags drive the switches; the flags of spells 2 and 3 are
                // ignored here.
                if (spellnumber1.get(0) > 0) {
                    castnomarkswitch.setChecked(true);
                }
                else {
                    castnomarkswitch.setChecked(false);
                }
                if (spellnumber1.get(1) > 0) {
                    cabalsetbonusswitch.setChecked(true);
                }
                else {
                    cabalsetbonusswitch.setChecked(false);
                }
                if (spellnumber1.get(2) > 0) {
                    spellstoreswitch.setChecked(true);
                }
                else {
                    spellstoreswitch.setChecked(false);
                }
                if (!spellname1.contains("None")) {
                    for (int i = 0; i < spelllisttext.size(); i++) {
                        if (spelllisttext.get(i).equals(spellname1)) {
                            spellselectspinner.setSelection(0, true);
                        }
                    }
                }
            }
            // Both branches must have parsed spell 1 by now, otherwise get(3) fails on an empty
            // list.
            SetMagePowers(spellnumber1.get(3));
            localMagePowerActivate = spellnumber1.get(3);
            castspelllisttext.setText(CollectSpellNames());
        }

        /**
         * Bit value 2^i marks index i of MagePowerUsedList, so 13 entries are needed. The three
         * Alter Spell bits (4, 8, 16) all mark indices 2 to 4, so picking one element also blocks
         * the other two. Bits 1 and 128 leave the free action open; every other handled bit uses
         * it up. Entries are only ever set to 1, never cleared, so the caller must reset the list
         * first. Bit 2 is not handled.
         */
        private void SetMagePowers(long powers) {
            freeactionavailable = true;
            if ((powers & 1) > 0) {
                MagePowerUsedList.set(0, 1);
            }
            if ((powers & 4) > 0) {
                MagePowerUsedList.set(2, 1);
                MagePowerUsedList.set(3, 1);
                MagePowerUsedList.set(4, 1);
                freeactionavailable = false;
            }
            if ((powers & 8) > 0) {
                MagePowerUsedList.set(2, 1);
                MagePowerUsedList.set(3, 1);
                MagePowerUsedList.set(4, 1);
                freeactionavailable = false;
            }
            if ((powers & 16) > 0) {
                MagePowerUsedList.set(2, 1);
                MagePowerUsedList.set(3, 1);
                MagePowerUsedList.set(4, 1);
                freeactionavailable = false;
            }
            if ((powers & 1024) > 0) {
                MagePowerUsedList.set(10, 1);
                freeactionavailable = false;
            }
            if ((powers & 32) > 0) {
                MagePowerUsedList.set(5, 1);
                freeactionavailable = false;
            }
            if ((powers & 2048) > 0) {
                MagePowerUsedList.set(11, 1);
                freeactionavailable = false;
            }
            if ((powers & 128) > 0) {
                MagePowerUsedList.set(7, 1);
            }
            if ((powers & 256) > 0) {
                MagePowerUsedList.set(8, 1);
                freeactionavailable = false;
            }
            if ((powers & 64) > 0) {
                MagePowerUsedList.set(6, 1);
                freeactionavailable = false;
            }
            if ((powers & 512) > 0) {
                MagePowerUsedList.set(9, 1);
                freeactionavailable = false;
            }
            if ((powers & 4096) > 0) {
                MagePowerUsedList.set(12, 1);
                freeactionavailable = false;
            }
        }

        private void SetSpellForkValid() {
            // Sets a static flag, so the result is shared by every instance of this fragment.
            if (targetspell.equals("Acid Splash") || targetspell.equals("Shocking Grasp") || targetspell.equals("Magic Missile") || targetspell.equals("Ray of Shock") || targetspell.equals("Acid Ray") || targetspell.equals("Ray of Shock") || targetspell.equals("Scorching Ray")) {
                spellsequenceforkvalid = true;
            }
            else {
                spellsequenceforkvalid = false;
            }
        }

        /**
         * The sharpen set is a subset of the fork set: only the three ray spells qualify. Matching
         * is exact and case-sensitive.
         */
        private void SetSpellShapenValid() {
            if (targetspell.equals("Ray of Shock") || targetspell.equals("Acid Ray") || targetspell.equals("Scorching Ray")) {
                spellsequencesharpenvalid = true;
            }
            else {
                spellsequencesharpenvalid = false;
            }
        }

        private void setMagePowerList() {
            // For non-wizards the shared list is not rebuilt and keeps whatever it held before.
            if (localStatBlock.reportclass().contains("Wizard")) {
                magepowerlist = new ArrayList<>();
                // The Mad Evoker charm takes precedence, so the Crazed Evoker amulet is listed
                // only when the charm is absent.
                if(localStatBlock.reportMadEvokerEnable()) {
                    magepowerlist.add("Mad Evoker Charm");
                }
                else if(localStatBlock.reportCrazedEvokerEnable()) {
                    magepowerlist.add("Crazed Evoker Amulet");
                }
                if(localStatBlock.reportMageMedallionEnable()) {
                    magepowerlist.add("Alter Spell: Cold");
                    magepowerlist.add("Alter Spell: Fire");
                    magepowerlist.add("Alter Spell: Shock");
                    magepowerlist.add("Fork Spell");
                    magepowerlist.add("Intensify Spell");
                    magepowerlist.add("Quicken Spell");
                    magepowerlist.add("Sharpen Spell");
                    // The Arch Mage medallion raises the count to 6. With neither medallion the
                    // count is left unchanged.
                    localmagepowercountavailable = 4;
                }
                if(localStatBlock.reportArchMageMedallionEnable()) {
                    magepowerlist.add("Absorb Spell");
                    magepowerlist.add("Assure Spell");
                    magepowerlist.add("Boost Spell");
                    magepowerlist.add("Conserve Spell");
                    localmagepowercountavailable = 6;
                }
            }
        }

        private void ParseSequence(String pc) {
            String[] holding = pc.split("@@");
            if (holding.length > 0) {
                // A stored "None" becomes an empty name, so the length < 2 test in
                // PresentSequenceData treats it as an unused slot.
                if (holding[0].equals("None")) {
                    sequencenames.add(""); // make none exist as blank for simpler processing
                } else {
                    sequencenames.add(holding[0]);
                }
            }
            else {
                sequencenames.add("");
            }
            // spellparts grows by three per sequence, so sequence n's spells sit at n*3, n*3+1 and
            // n*3+2.
            if (holding.length > 2) {
                //test for added items and parse as available
                spellparts.add(holding[1]);
                spellparts.add(holding[2]);
                spellparts.add(holding[3]);
            }
        }

        private ArrayList<Integer> ParseSpell(String x, int count) {
            ArrayList<Integer> holding = new ArrayList<>();
            if (count == 1) {
                holding = spellnumber1;
            }
            else if (count == 2) {
                holding = spellnumber2;
            }
            else {
                holding = spellnumber3;
            }
            // A part needs more than four "&&" fields: the name, then no-mark, Cabal, spell store
            // and the mage power mask. A shorter part leaves the list untouched and keeps the
            // previous spell name. A non-numeric field throws NumberFormatException.
            String[] holding2 = x.split("&&");
            if (holding2.length > 4 ) {
                if (count == 1) {
                    spellname1 = holding2[0];
                }
                else if (count == 2) {
                    spellname2 = holding2[0];
                }
                else {
                    spellname3 = holding2[0];
                }
                // Values are appended, so the target list must be cleared before each parse, as
                // PresentSequenceData does.
                holding.add(Integer.parseInt(holding2[1]));
                holding.add(Integer.parseInt(holding2[2]));
                holding.add(Integer.parseInt(holding2[3]));
                holding.add(Integer.parseInt(holding2[4]));
                return holding;
            }
            else {
                return holding;
            }
        }

        /**
         * The sequence name is written as-is, so an empty slot is saved with an empty name rather
         * than "None".
         */
        private String AssembleSequenceString() {
            String holding = sequencenames.get(presentsequence) + "@@";
            holding += spellname1;
            // Each spell is written as a name plus ten numeric fields, of which only the first
            // four carry data. For example: "Seq@@Magic
            // Missile&&0&&0&&0&&32&&0&&0&&0&&0&&0&&0@@...". ParseSpell reads back only fields 1 to
            // 4.
            holding += String.format("&&%d&&%d&&%d&&%d",spellnumber1.get(0),spellnumber1.get(1),spellnumber1.get(2),spellnumber1.get(3));
            for (int i = 4; i <10 ; i++) {
                holding += "&&0";
            }
            holding += "@@";
            holding += spellname2;
            holding += String.format("&&%d&&%d&&%d&&%d",spellnumber2.get(0),spellnumber2.get(1),spellnumber2.get(2),spellnumber2.get(3));
            for (int i = 4; i <10 ; i++) {
                holding += "&&0";
            }
            holding += "@@";
            holding += spellname3;
            holding += String.format("&&%d&&%d&&%d&&%d",spellnumber3.get(0),spellnumber3.get(1),spellnumber3.get(2),spellnumber3.get(3));
            for (int i = 4; i <10 ; i++) {
                holding += "&&0";
            }
            return holding;
        }

        /**
         * Bit 128 (quicken) gets no tag here because CollectSpellNames shows it as the "Qk-"
         * prefix. For example, 32 | 256 = 288 gives "-Frk-Shp".
         */
        private String MagePowerString(int testpowers) {
            long ptest = testpowers;
            String holding = "";
            if ((ptest & 1) > 0) {
                holding += "-MEC";
            }
            if ((ptest & 4) > 0) {
                holding += "-Cld";
            }
            if ((ptest & 8) > 0) {
                holding += "-Fre";
            }
            if ((ptest & 16) > 0) {
                holding += "-Shk";
            }
            if ((ptest & 1024) > 0) {
                holding += "-Asu";
            }
            if ((ptest & 32) > 0) {
                holding += "-Frk";
            }
            if ((ptest & 2048) > 0) {
                holding += "-Bst";
            }
            if ((ptest & 256) > 0) {
                holding += "-Shp";
            }
            if ((ptest & 64) > 0) {
                holding += "-Int";
            }
            if ((ptest & 512) > 0) {
                holding += "-Abs";
            }
            if ((ptest & 4096) > 0) {
                holding += "-Cns";
            }
            return holding;
        }

        private String CollectSpellNames() {
            String postfix = "";
            String qkprefix = "";
            String cbprefix = "";
            String spstprefix = "";
            String holding = "";
            // The else-if chain shows at most one modifier per spell. Quicken (bit 128 of the
            // mask) wins over no-mark, then Cabal, then spell store. Each spellnumber list must
            // already hold at least four values.
            if ((spellnumber1.get(3) & 128) > 0) {
                qkprefix = "Qk-";
            } else if (spellnumber1.get(0) > 0) {
                postfix = "-NoM";
            } else if (spellnumber1.get(1) > 0) {
                cbprefix = "Cab-";
            } else if (spellnumber1.get(2) > 0) {
                spstprefix = "Spst-";
            }
            String mphold = MagePowerString(spellnumber1.get(3));
            // only list spells that are set
            if (!spellname1.contains("None") && spellname1.length() > 2) {
                holding += qkprefix + cbprefix + spstprefix + spellname1 + postfix + mphold + "\n";
            }
            postfix = "";
            qkprefix = "";
            cbprefix = "";
            spstprefix = "";
            if ((spellnumber2.get(3) & 128) > 0) {
                qkprefix = "Qk-";
            } else if (spellnumber2.get(0) > 0) {
                postfix = "-NoM";
            } else if (spellnumber2.get(1) > 0) {
                cbprefix = "Cab-";
            } else if (spellnumber2.get(2) > 0) {
                spstprefix = "Spst-";
            }
            mphold = MagePowerString(spellnumber2.get(3));
            if (!spellname2.contains("None") && spellname2.length() > 2) {
                holding += qkprefix + cbprefix + spstprefix + spellname2 + postfix + mphold + "\n";
            }
            postfix = "";
            qkprefix = "";
            cbprefix = "";
            spstprefix = "";
            if ((spellnumber3.get(3) & 128) > 0) {
                qkprefix = "Qk-";
            } else if (spellnumber3.get(0) > 0) {
                postfix = "-NoM";
            } else if (spellnumber3.get(1) > 0) {
                cbprefix = "Cab-";
            } else if (spellnumber3.get(2) > 0) {
                spstprefix = "Spst-";
            }
            mphold = MagePowerString(spellnumber3.get(3));
            if (!spellname3.contains("None") && spellname3.length() > 2) {
                holding += qkprefix + cbprefix + spstprefix + spellname3 + postfix + mphold + "\n";
            }
            return holding;
        }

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
                if((localMagePowerActivate & MAGEPOWERACTIVATEQUICKEN)>0)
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
                    active_screen=ACTIVE_SCREEN_ROTD_MAGEPOWER;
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
     *
     * Validates and records one cast sequence of up to three spells. All checks and side effects
     * go through the static fields of the outer class, so every instance shares one turn state.
     *
     * Fragment that casts a sequence of spells and adds up the damage it deals.
     *
     * Sequence-cast screen. Each selectable sequence is three spells, parsed into spellnumber1..3
     * on selection. Casting totals their damage into the shared sequence fields, then hands off to
     * either the skill test screen or the run screen.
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

        /**
         * Bit n of the mask marks slot n, for example 0x200 marks slot 9. Bits 0x1 and 0x2 mark
         * nothing. Slots are only ever set to 1 here, never cleared.
         */
        private void SetMagePowerUsed(int mpcount) // marks the slots of the mage powers in use
        {
            // Created lazily with 16 zeroed slots so the set calls below stay in range.
            if (magepowerused == null)
            {
                magepowerused = new ArrayList<>();
                for (int ucount=0; ucount < 16; ucount++)
                    magepowerused.add(0);
            }

            // bits 0x4, 0x8 and 0x10 each lock slots 2 to 4
            if (0 < (MAGEPOWERACTIVATEALTERCOLD & mpcount))
            {
                magepowerused.set(2, 1);
                magepowerused.set(3, 1);
                magepowerused.set(4 , 1);
            }

            if (0 < (MAGEPOWERACTIVATEALTERFIRE & mpcount))
            {
                magepowerused.set(2, 1);
                magepowerused.set(3, 1);
                magepowerused.set(4 , 1);
            }

            if (0 < (MAGEPOWERACTIVATEALTERSHOCK & mpcount))
            {
                magepowerused.set(2, 1);
                magepowerused.set(3, 1);
                magepowerused.set(4 , 1);
            }

            if (0 < (MAGEPOWERACTIVATEASSURE & mpcount))
                magepowerused.set(10 , 1);

            if (0 < (MAGEPOWERACTIVATEFORK & mpcount))
                magepowerused.set(5, 1);

            if (0 < (MAGEPOWERACTIVATEBOOST & mpcount))
                magepowerused.set(11, 1);

            if (0 < (MAGEPOWERACTIVATEQUICKEN & mpcount))
                magepowerused.set(7, 1);

            if (0 < (MAGEPOWERACTIVATESHARPEN & mpcount))
                magepowerused.set(8, 1);

            if (0 < (MAGEPOWERACTIVATEINTENSIFY & mpcount))
                magepowerused.set(6, 1);

            if (0 < (MAGEPOWERACTIVATEABSORB & mpcount))
                magepowerused.set(9, 1);

            if (0 < (MAGEPOWERACTIVATECONSERVE & mpcount))
                magepowerused.set(12, 1);

        }

        /**
         * Works on local copies of the ring, medallion and sacrifice state, so a failed check
         * changes nothing. MarkUsedAbilities repeats the same rules and commits them.
         */
        private boolean GetValidateSequence()  // checks cast types, remaining spell levels, and hit points for validity
        {
            int requiredspelllevel = sacrificespelllevel;
            boolean useringofexpertise = ringofexpertiseeffect;
            boolean getmedallionofmagick = medallionofmagickeffect;

            int[] rowpoolused = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
            int castlevel1 = 0;

            if (0 < spellnumber1.get(0)) // if cast without a mark
            {
                final int spellnumber = spellnumber1.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellnumber1.get(2)) // if not using spell store
                {
                    if (0 >= (spellnumber1.get(3) & MAGEPOWERACTIVATECONSERVE)) // if Conserve is not used
                    {
                        if (requiredspelllevel <= spellcastlevel) // if the sacrifice level is met
                        {
                            // The ring covers one level 0-1 cast and is tried before the
                            // medallion. A level 1 spell with both items uses the ring and leaves
                            // the medallion for a later slot.
                            boolean aquastonecheck = true;

                            if (useringofexpertise)
                            {
                                if (spellcastlevel < 2)
                                {
                                    useringofexpertise = false;
                                    aquastonecheck = false;
                                }
                            }

                            // The medallion covers one level 1-2 cast per sequence, because the
                            // local flag is cleared once it is used.
                            if (aquastonecheck && getmedallionofmagick && (spellcastlevel < 3) && (spellcastlevel > 0))
                            {
                                getmedallionofmagick = false;
                                aquastonecheck = false;
                            }

                            if (aquastonecheck)
                            {
                                int numberremainingcasts = localStatBlock.reportCastNoMarkCount();
                                if ((numberremainingcasts - castnomarkused) < 1) // if at limit for 0-cost casts
                                    return false;

                                // Counts only no-mark casts that neither item nor the sacrifice
                                // covers. With 3 allowed and 1 already used, two such casts pass
                                // and a third fails.
                                castlevel1 = castlevel1 + 1;
                            }
                        }
                    }
                }
            }
            else
            {
                // otherwise the spell counts against its row
                if (0 <= spellnumber1.get(4))
                    rowpoolused[spellnumber1.get(4)] = rowpoolused[spellnumber1.get(4)] + 1;
            }

            if ((0 < spellnumber2.get(0)) && (0 <= spellnumber2.get(4))) // if cast without a mark
            {
                final int spellnumber = spellnumber2.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellnumber2.get(2)) // if not using spell store
                {
                    if (0 >= (spellnumber2.get(3) & MAGEPOWERACTIVATECONSERVE)) // if Conserve is not used
                    {
                        if (requiredspelllevel <= spellcastlevel) // if the sacrifice level is met
                        {
                            boolean aquastonecheck = true;

                            if (useringofexpertise)
                            {
                                if (spellcastlevel < 2)
                                {
                                    useringofexpertise = false;
                                    aquastonecheck = false;
                                }
                            }

                            if (aquastonecheck && getmedallionofmagick && (spellcastlevel < 3) && (spellcastlevel > 0))
                            {
                                getmedallionofmagick = false;
                                aquastonecheck = false;
                            }

                            if (aquastonecheck)
                            {
                                int numberremainingcasts = localStatBlock.reportCastNoMarkCount();
                                castlevel1 = castlevel1 + 1;
                                if ((numberremainingcasts - castnomarkused) < castlevel1) // if at limit for 0-cost casts
                                    return false;
                            }
                        }
                    }
                }
            }
            else
            {
                // otherwise the spell counts against its row
                if (0 <= spellnumber2.get(4))
                    rowpoolused[spellnumber2.get(4)] = rowpoolused[spellnumber2.get(4)] + 1;
            }

            if ((0 < spellnumber3.get(0)) && (0 <= spellnumber3.get(4))) // if cast without a mark
            {
                final int spellnumber = spellnumber3.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellnumber3.get(2)) // if not using spell store
                {
                    if (0 >= (spellnumber3.get(3) & MAGEPOWERACTIVATECONSERVE)) // if Conserve is not used
                    {
                        // The last slot tests the ring and medallion inline without consuming
                        // them, because no later slot could use them.
                        if ((requiredspelllevel <= spellcastlevel) && (!useringofexpertise || (spellcastlevel >= 2))
                                && (!getmedallionofmagick || (spellcastlevel >= 3) || (spellcastlevel <= 0))) // if neither ring nor medallion covers the cast
                        {
                            int numberremainingcasts = localStatBlock.reportCastNoMarkCount();
                            if ((numberremainingcasts - castnomarkused) < (castlevel1 + 1)) // if at limit for 0-cost casts
                                return false;
                        }
                    }
                }
            }
            else
            {
                // otherwise the spell counts against its row
                if (0 <= spellnumber3.get(4))
                    rowpoolused[spellnumber3.get(4)] = rowpoolused[spellnumber3.get(4)] + 1;
            }

            if (0 < spellnumber1.get(1)) // cabal ability
            {
                if (!cabalsetbonusavailable)
                    return false;
            }

            if (0 < spellnumber2.get(1)) // cabal ability
            {
                if (!cabalsetbonusavailable)
                    return false;
            }

            if (0 < spellnumber3.get(1)) // cabal ability
            {
                if (!cabalsetbonusavailable)
                    return false;
            }

            if (0 < spellnumber1.get(2)) // spell store ability
            {
                if (!spellstoreavailable)
                    return false;
            }

            if (0 < spellnumber2.get(2)) // spell store ability
            {
                if (!spellstoreavailable)
                    return false;
            }

            if (0 < spellnumber3.get(2)) // spell store ability
            {
                if (!spellstoreavailable)
                    return false;
            }

            // A row fails when the casts planned for it exceed its remaining spells (available
            // minus used).
            for (int scount = 0; scount < 14; scount++) //  determines if your spell cast is under the limit for the number of spells allowed per level
            {
                if (0 < rowpoolused[scount]) // if you used a spell of that level
                {
                    if ((LocalSpellClass.getSpellsAvailable(scount) - LocalSpellClass.getSpellRowUsed(scount)) < rowpoolused[scount])
                        return false;
                }
            }

            // Combined power mask of the sequence. Slot 1 adds its mask only when it holds a
            // spell.
            int mancastalert = 0;
            if (0 <= spellnumber1.get(4))
                mancastalert = spellnumber1.get(3);

            if (0 <= spellnumber2.get(4))
                mancastalert = mancastalert + spellnumber2.get(3);

            if (0 <= spellnumber3.get(4))
                mancastalert = mancastalert + spellnumber3.get(3);

            // Equal hit points pass, so paying the cost may leave the player at 0.
            if (playerhitpoints < MagePowerHitPointCost(mancastalert))
                return false;

            if (MagePowerUsedConflict(mancastalert))
            {
                return false;
            }

            // The arch mage medallion is checked first and wins when both medallions are enabled.
            if (localStatBlock.reportArchMageMedallionEnable()) // allows up to 6 mage powers per turn
            {
                if (magepowercount > 6)
                    return false;
            }
            else if (localStatBlock.reportMageMedallionEnable()) // allows up to 4 mage powers per turn
            {
                if (magepowercount > 4)
                    return false;
            }
            else if (magepowercount > 1) // allows only one mage power per turn
                return false;

            return true;  // if got this far, the sequence is valid
        }

        /**
         * Builds one line per named slot, such as "Qk-Bolt-Frk\n" for the name "Bolt" with mask
         * 0xA0. Returns early when a slot list has fewer than 4 entries.
         */
        private String CollectSpellNames()  // send the list of spells used
        {

            if (spellnumber1.size() < 4)
                return "";

            String prefix = "";
            String suffix = "";
            String middle = "";
            // Only one marker is shown per spell, in the order quicken, no-mark, cabal, spell
            // store.
            if (0 < (spellnumber1.get(3) & MAGEPOWERACTIVATEQUICKEN))  // power 0x80 shows "Qk-" as prefix
            {
                prefix = prefix + "Qk-";
            }
            else if (0 < spellnumber1.get(0)) // if cast without a mark then show "-NoM" as suffix
            {
                suffix = suffix + "-NoM";
            }
            else if (0 < spellnumber1.get(1)) // if casting with Cabal, then show Cab- as prefix
            {
                prefix = prefix + "Cab-";
            }
            else if (0 < spellnumber1.get(2)) // if using spell store show spst- as prefix
            {
                prefix = prefix + "Spst-";
            }

            String powersget = MagePowerString(spellnumber1.get(3));  //   places an individual power on the list if used
            String spellget1;
            // Names containing "None" or of 2 characters or fewer count as empty slots and add no
            // line.
            if (spellname1.contains("None") || (spellname1.length() <= 2))
                spellget1 = "";
            else
            {
                spellget1 = prefix + middle + spellname1 + suffix + powersget + "\n";
            }

            if (spellnumber2.size() < 4)
                return spellget1;

            prefix = "";
            suffix = "";
            middle = "";
            if (0 < (spellnumber2.get(3) & MAGEPOWERACTIVATEQUICKEN))
            {
                prefix = prefix + "Qk-";
            }
            else if (0 < spellnumber2.get(0)) // if cast without a mark then show "-NoM" as suffix
            {
                suffix = suffix + "-NoM";
            }
            else if (0 < spellnumber2.get(1)) // if casting with Cabal, then show Cab- as prefix
            {
                prefix = prefix + "Cab-";
            }
            else if (0 < spellnumber2.get(2)) // if using spell store show spst- as prefix
            {
                prefix = prefix + "Spst-";
            }

            powersget = MagePowerString(spellnumber2.get(3));  //   places an individual power on the list if used
            if (!spellname2.contains("None") && (spellname2.length() > 2))
                spellget1 = spellget1 + prefix + middle + spellname2 + suffix + powersget + "\n";

            if (spellnumber3.size() < 4)
                return spellget1;

            prefix = "";
            suffix = "";
            middle = "";

            if (0 < (spellnumber3.get(3) & MAGEPOWERACTIVATEQUICKEN))
            {
                prefix = prefix + "Qk-";
            }
            else if (0 < spellnumber3.get(0)) // if cast without a mark then show "-NoM" as suffix
            {
                suffix = suffix + "-NoM";
            }
            else if (0 < spellnumber3.get(1)) // if casting with Cabal, then show Cab- as prefix
            {
                prefix = prefix + "Cab-";
            }
            else if (0 < spellnumber3.get(2)) // if using spell store show spst- as prefix
            {
                prefix = prefix + "Spst-";
            }

            powersget = MagePowerString(spellnumber3.get(3));  //   places an individual power on the list if used
            if (!spellname3.contains("None") && (spellname3.length() > 2))
                spellget1 = spellget1 + prefix + middle + spellname3 + suffix + powersget + "\n";

            return spellget1;
        }

        /**
         * Tags come out in this fixed order, not in bit order. Bits 0x2 and 0x80 add no tag, and
         * 0x80 shows only as the "Qk-" prefix.
         */
        private  String MagePowerString(int mpcount)
        {
            String mpnames = "";

            if (0 < (MAGEPOWERACTIVATEMEC & mpcount))
                mpnames = mpnames + "-MEC";

            if (0 < (MAGEPOWERACTIVATEALTERCOLD & mpcount))
                mpnames = mpnames + "-Cld";

            if (0 < (MAGEPOWERACTIVATEALTERFIRE & mpcount))
                mpnames = mpnames + "-Fre";

            if (0 < (MAGEPOWERACTIVATEALTERSHOCK & mpcount))
                mpnames = mpnames + "-Shk";

            if (0 < (MAGEPOWERACTIVATEASSURE & mpcount))
                mpnames = mpnames + "-Asu";

            if (0 < (MAGEPOWERACTIVATEFORK & mpcount))
                mpnames = mpnames + "-Frk";

            if (0 < (MAGEPOWERACTIVATEBOOST & mpcount))
                mpnames = mpnames + "-Bst";

            if (0 < (MAGEPOWERACTIVATESHARPEN & mpcount))
                mpnames = mpnames + "-Shp";

            if (0 < (MAGEPOWERACTIVATEINTENSIFY & mpcount))
                mpnames = mpnames + "-Int";

            if (0 < (MAGEPOWERACTIVATEABSORB & mpcount))
                mpnames = mpnames + "-Abs";

            if (0 < (MAGEPOWERACTIVATECONSERVE & mpcount))
                mpnames = mpnames + "-Cns";

            return mpnames;
        }

        /**
         * Returns false only when the creature type is Construct, Plant, Elemental or Undead and
         * the character lacks that critical ability. "Any" and unlisted types always pass.
         */
        private boolean localcriticalvalid()
        {
            String localcriticaltype = LocalCreatureFile.GetCriticalIdentifier(mRoomNumber);

            if (localcriticaltype.equalsIgnoreCase("Any"))
            {
                return true;
            }
            if (localStatBlock.reportCriticalAny())
            {
                return true;
            }
            if (localcriticaltype.equalsIgnoreCase("Construct"))
            {
                if (localStatBlock.reportCriticalConstruct())
                    return true;
            }
            else if (localcriticaltype.equalsIgnoreCase("Plant"))
            {
                if (localStatBlock.reportCriticalPlant())
                    return true;
            }
            else if (localcriticaltype.equalsIgnoreCase("Elemental"))
            {
                if (localStatBlock.reportCriticalElemental())
                    return true;
            }
            else if (localcriticaltype.equalsIgnoreCase("Undead"))
            {
                if (localStatBlock.reportCriticalUndead())
                    return true;
            }
            else // limited range of possibilities, so as long as we missed one, we can say true
            {
                return true;
            }

            return false;
        }



        /**
         * With flanking active, keeps the best of three rolls. Flanking is used up by this roll
         * and is reported through servereffect1.
         */
        private int runD20diceroll()
        {
            int preroll;
            preroll = LocalRandomGenerator.randomnumber( 20);
            if (characterflankingactive)
            {
                int roll = LocalRandomGenerator.randomnumber( 20);
                if (roll > preroll)
                    preroll = roll;

                roll = LocalRandomGenerator.randomnumber( 20);
                if (roll > preroll)
                    preroll = roll;

                characterflankingactive = false; // turn it off
                servereffect1 = "flank buff";

            }
            return preroll;

        }

        /**
         * Commits one slot of a sequence that GetValidateSequence accepted, consuming the same
         * resources in the same order.
         */
        private void MarkUsedAbilities(String castingtype, ArrayList<Integer> spellsequencearray)
        {
            int requiredspelllevel = sacrificespelllevel;
            boolean useringofexpertise = ringofexpertiseeffect;
            boolean getmedallionofmagick = medallionofmagickeffect;

            int mancastalert = 0;

            if (0 < spellsequencearray.get(0))
            {
                final int spellnumber = spellsequencearray.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellsequencearray.get(2)) // if not using spell store
                {
                    if (0 >= (spellsequencearray.get(3) & MAGEPOWERACTIVATECONSERVE)) // if Conserve is not used
                    {
                        // The sacrifice is spent on the first covered cast. Setting it to 0 leaves
                        // no level 0 or higher spell covered.
                        if (requiredspelllevel > spellcastlevel)
                        {
                            sacrificespelllevel = 0;
                        }
                        else if (useringofexpertise && (spellcastlevel < 2))
                        {
                            // The ring and medallion are cleared in the shared fields, so later
                            // sequences this turn no longer get them.
                            ringofexpertiseeffect = false;
                        }
                        else if (getmedallionofmagick && (spellcastlevel < 3) && (spellcastlevel > 0))
                        {
                            medallionofmagickeffect = false;
                        }
                        else
                        {
                            int mancastcount = localStatBlock.reportCastNoMarkCount();
                            // The no-mark counter never goes past the allowed count.
                            if ((mancastcount - castnomarkused) >= 1)
                                castnomarkused = castnomarkused + 1;
                        }
                    }
                }
            }

            // Cabal and spell store are single use: once consumed here, any later sequence with
            // them fails validation.
            if (0 < spellsequencearray.get(1))
            {
                cabalsetbonusavailable = false;
            }

            if (0 < spellsequencearray.get(2))
            {
                spellstoreavailable = false;
            }

            if (0 <= spellsequencearray.get(4))
            {
                mancastalert = spellsequencearray.get(3);
            }

            // Hit points and the mage power total are charged here, after validation has confirmed
            // the player can pay.
            playerhitpoints = playerhitpoints - MagePowerHitPointCost(mancastalert);
            magepowercounttaken = magepowercounttaken + magepowercount;
            SetMagePowerUsed(mancastalert);
        }

        /**
         * Inflates the layout for this fragment
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.rotd_sequence_cast_layout, container, false);
            sequenceselectspinner = rootView.findViewById(R.id.rotd_sequencecast_spinner);

            playerseqenceadapter = new PlayerSequenceAdapter(inflater, R.layout.rotd_consumable_list_layout);
            sequenceselectspinner.setAdapter(playerseqenceadapter);
            sequenceselectspinner.setOnItemSelectedListener(this);

            sequencecastbutton = rootView.findViewById(R.id.rotd_sequencecast_button);
            sequencecastbutton.setOnClickListener(this);

            spelldescriptiontext = rootView.findViewById(R.id.rotd_sequencecast_spelllist_text);
            spelldescriptiontext.setText(CollectSpellNames());

            // Below 1 the cast button is disabled and dimmed to 40% alpha, and nothing in this
            // method enables it again.
            if (totalsequences < 1) {
                sequencecastbutton.setEnabled(false);
                sequencecastbutton.setAlpha(0.4f);
            }

            return rootView;
        }

        /**
         * Adds the damage of one spell of the sequence to the running totals.
         * The fourth entry of spellslevels holds flag bits: 0x01 and 0x02 raise the damage,
         * 0x20 forks the spell and 0x100 allows critical hits on ray spells.
         */
        private void CastSequenceSpell(String spellused, ArrayList<Integer> spellslevels) {

            // Callers must pass a list with at least four entries, none of them null, since every
            // branch reads get(3). An unmatched spell name adds zero to every total but still runs
            // the fork and mage power steps below. Names compare case-sensitively.
            int sequencemain = 0; //Spell damage to the main target.
            int sequencepool = 0; //Pooled spell damage.
            int sequenceother = 0; //Spell damage to other targets.
            int sequencefork = 0; //Forked spell damage.

            int skilltestvalue = 0;

            if (spellused.equals("Acid Splash")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = anchorspell;
                // 0x01 is tested first, so with both 0x01 and 0x02 set only the doubling applies.
                // Example: base spell bonus 2 gives anchor 5; 0x01 makes 10 with skill test 6,
                // while 0x02 makes 8.
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                // Both branches add the same bonuses. The fork branch also records the pool before
                // any reduction, so forked damage ignores the target's reductions.
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                // Reduction comes first and the resistance call receives the already reduced
                // value, so swapping these two lines changes the result.
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 7, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 7);
                // A spell whose damage is fully absorbed records no skill test.
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Shocking Grasp")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 2);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Fire Dart")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Frost Dart")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 0, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 0);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Magic Missile")) {
                skilltestvalue = 3;
                int anchorspell = 8 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0){
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 9, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 9);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Acid Ray")) {
                // Rays never record a skill test, whatever flags are set.
                skilltestvalue = 0;
                int rangedattack = 0;
                int baseattack = 0;
                int anchorspell = 12 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                baseattack = localStatBlock.reportspellattack() + rangedtohitbonus;
                int diceroll = runD20diceroll();
                rangedattack = diceroll + baseattack;
                // A total below 15 is a miss and returns at once. Nothing is added to the totals,
                // the fork marker keeps its old value, and mage power slots 0 and 1 are not
                // cleared. Example: spell attack 4 plus ranged bonus 1 hits on a roll of 10 (15)
                // and misses on 9.
                if (rangedattack < 15) {
                    //miss
                    return;
                }

                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                // Critical hits are decided by the natural roll
                if (((spellslevels.get(3) & MAGEPOWERACTIVATESHARPEN) != 0 && diceroll > 17 && localcriticalvalid()) || (localStatBlock.reportringofwizardry() && diceroll > 19 && localcriticalvalid())) {
                    // With flag 0x100 a natural 18 to 20 doubles, with the ring only a natural 20,
                    // and both also need localcriticalvalid(). Doubling comes after the bonuses
                    // are added, so they are doubled too: a pool of 20 becomes 40.
                    spellmainpool = spellmainpool * 2;
                }

                // The fork is taken after the critical doubling and before any reduction, so it
                // carries the full doubled, unreduced amount.
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    sequencefork = spellmainpool;
                }

                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 7, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 7);

            } else if (spellused.equals("Ray of Shock")) {
                skilltestvalue = 0;
                int rangedattack = 0;
                int baseattack = 0;
                int anchorspell = 18 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                baseattack = localStatBlock.reportspellattack() + rangedtohitbonus;
                int diceroll = runD20diceroll();
                rangedattack = diceroll + baseattack;
                if (rangedattack < 15) {
                    //miss
                    return;
                }

                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                // Critical hits are decided by the natural roll
                if (((spellslevels.get(3) & MAGEPOWERACTIVATESHARPEN) != 0 && diceroll > 17 && localcriticalvalid()) || (localStatBlock.reportringofwizardry() && diceroll > 19 && localcriticalvalid())) {
                    spellmainpool = spellmainpool * 2;
                }

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    sequencefork = spellmainpool;
                }

                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 2);

            } else if (spellused.equals("Scorching Ray")) {
                skilltestvalue = 0;
                int rangedattack = 0;
                int baseattack = 0;
                int anchorspell = 18 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                baseattack = localStatBlock.reportspellattack() + rangedtohitbonus;
                int diceroll = runD20diceroll();
                rangedattack = diceroll + baseattack;
                if (rangedattack < 15) {
                    //miss
                    return;
                }

                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                // Critical hits are decided by the natural roll
                if (((spellslevels.get(3) & MAGEPOWERACTIVATESHARPEN) != 0 && diceroll > 17 && localcriticalvalid()) || (localStatBlock.reportringofwizardry() && diceroll > 19 && localcriticalvalid())) {
                    spellmainpool = spellmainpool * 2;
                }

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    sequencefork = spellmainpool;
                }

                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);

            } else if (spellused.equals("Burning Hands")) {
                skilltestvalue = 3;
                int anchorspell = 6 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                // Area spells split damage. The pool starts from the bonuses only, while the
                // anchor alone becomes the main and other target damage. Here 0x01 adds the anchor
                // to the pool instead of doubling it. With bonuses totalling 4 and base spell
                // bonus 2, the pool is 4 + 8 = 12 and main damage starts from 8.
                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                sequencepool = spellmainpool;

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    // Fork damage for area spells is the unreduced anchor, without bonuses.
                    sequencefork = anchorspell;
                }

                sequencemain = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, anchorspell);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);

                sequenceother = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, sequencemain);
                sequenceother = sequenceother - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, 6, vtd_difficulty, 1);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Fireball")) {
                // Fireball never records a skill test, even with 0x01 set.
                skilltestvalue = 0;
                int anchorspell = 20 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                sequencepool = spellmainpool;

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    sequencefork = anchorspell ;
                }

                sequencemain = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, anchorspell);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);

                sequenceother = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, sequencemain);
                sequenceother = sequenceother - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, 20, vtd_difficulty, 1);

            } else if (spellused.equals("Lightning Storm")) {
                // Like Fireball, this never records a skill test.
                skilltestvalue = 0;
                int anchorspell = 20 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEMEC) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & MAGEPOWERACTIVATECEA) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                sequencepool = spellmainpool;

                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0) {
                    sequencefork= anchorspell;
                }

                sequencemain = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, anchorspell);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 2);

                sequenceother = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, sequencemain);
                sequenceother = sequenceother - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, 20, vtd_difficulty, 2);

            }

            // These totals are static, so they carry over between casts and between fragment
            // instances until reset elsewhere.
            sequencemaindamage = sequencemaindamage + sequencemain;
            sequencepooldamage = sequencepooldamage + sequencepool;
            sequenceotherdamage = sequenceotherdamage + sequenceother;
            sequenceforkdamage = sequenceforkdamage + sequencefork;

            // Any forked cast first clears the fork marker to -1. The marker only points at an
            // entry when this cast also recorded a skill test, and then it holds that entry's
            // index.
            if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0){
                sequenceforkspellnumber=-1;
            }

            if (skilltestvalue>0){
                // sequenceskilltestdamage and sequenceskilltestspells must already hold lists. The
                // two grow together, so one index names both the damage and the spell.
                sequenceskilltestdamage.add(skilltestvalue);
                sequenceskilltestspells.add(spellused);
                if ((spellslevels.get(3) & MAGEPOWERACTIVATEFORK) != 0){
                    sequenceforkspellnumber=sequenceskilltestdamage.size()-1;
                }
            }

            // Created lazily with 16 zero slots so the set calls below always have an index to
            // write.
            if (magepowerused==null){
                magepowerused = new ArrayList<>();
                for (int loopstep = 0; loopstep < 16; loopstep++) {
                    magepowerused.add(0);
                }
            }

            // Each cast that reaches here clears slots 0 and 1. A missed ray returns earlier and
            // leaves them as they were.
            magepowerused.set(0,0);
            magepowerused.set(1,0);

        }

        @Override
        public void onClick(View v) {
            int itemid;
            itemid = v.getId();
            switch (itemid) {

                case R.id.rotd_sequencecast_button:


                    // Totals and the fork marker are reset on every cast so damage from an earlier
                    // sequence never carries over.
                    sequencepooldamage = 0;
                    sequencemaindamage = 0;
                    sequenceotherdamage = 0;
                    sequenceforkdamage = 0;
                    sequenceforkspellnumber = -1;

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
                        ltarget = vtd_difficulty != DIFFICULTYMYTHIC;
                        if (localStatBlock.reportMoELorca()) {
                            ltarget = false;
                        }
                        if (ltarget) {
                            sequencecastinprocess = true;
                            skilltesttypeselected = SKILLTESTTYPEWIZARD;    // Skill Test for Casting Sequence spells
                            active_screen = ACTIVE_SCREEN_ROTD_SKILLTEST;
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
                            active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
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
                        active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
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
            presentsequence=position;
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
         *
         * Fragment that writes per-character stats and element icons into a party card layout. Each
         * character has its own stat list and its own view ID suffix.
         *
         * Static nested fragment; it has no outer instance, so it reaches the card only through the
         * static localPartyCard.
         *
         * Party card view that fills in the stat labels and environmental icons
         * for the monk, paladin and ranger cards from the shared party card data.
         *
         * A fragment that fills the rogue and wizard stat panels of the party card and prints the card
         * as a bitmap.
         *
         * This fragment shows one spinner per class for choosing the party's member of that class,
         * along with that member's stats and the party's group initiative. Changing any spinner writes
         * the name to the party card and reprocesses the whole card.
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

        /**
         * Copies barbarianstats into the labels whose ids end in 01, then sets that member's
         * element icons. Index layout: 0 melee to-hit, 1 melee damage, 2 melee AC, 4 to 6 missile
         * to-hit, damage and AC, 8 bonus vs missile, 9 to 11 fort, reflex and will saves. Indices
         * 12 to 20 run from retribution through the two-times-scroll label, 21 is treasure bonus
         * and 24 is the possession label. Indices 3, 7, 22 and 23 are not read. The polymorph
         * labels always show "--", whatever the list holds. A list shorter than 25 throws
         * IndexOutOfBoundsException part way through, so earlier labels are updated and later ones
         * keep their old text. An id that is absent from v makes findViewById return null, and the
         * call on it throws.
         */
        public void fillBarbarianStats(View v){
            ((TextView) v.findViewById(R.id.meleetohitlabel01)).setText(barbarianstats.get(0));
            ((TextView) v.findViewById(R.id.meleedamagelabel01)).setText(barbarianstats.get(1));
            ((TextView) v.findViewById(R.id.polymorphtohitlabel01)).setText("--");
            ((TextView) v.findViewById(R.id.polymorphdamagelabel01)).setText("--");
            ((TextView) v.findViewById(R.id.meleedamagelabel01)).setText(barbarianstats.get(1));
            ((TextView) v.findViewById(R.id.meleeAClabel01)).setText(barbarianstats.get(2));
            ((TextView) v.findViewById(R.id.missiletohitlabel01)).setText(barbarianstats.get(4));
            ((TextView) v.findViewById(R.id.missiledamagelabel01)).setText(barbarianstats.get(5));
            ((TextView) v.findViewById(R.id.missileAClabel01)).setText(barbarianstats.get(6));
            ((TextView) v.findViewById(R.id.bonusvsmissilelabel01)).setText(barbarianstats.get(8));
            ((TextView) v.findViewById(R.id.fortsavelabel01)).setText(barbarianstats.get(9));
            ((TextView) v.findViewById(R.id.reflexsavelabel01)).setText(barbarianstats.get(10));
            ((TextView) v.findViewById(R.id.willsavelabel01)).setText(barbarianstats.get(11));
            ((TextView) v.findViewById(R.id.retributionlabel01)).setText(barbarianstats.get(12));
            ((TextView) v.findViewById(R.id.surpriselabel01)).setText(barbarianstats.get(13));
            ((TextView) v.findViewById(R.id.freemovementlabel01)).setText(barbarianstats.get(14));
            ((TextView) v.findViewById(R.id.psychiclabel01)).setText(barbarianstats.get(15));
            ((TextView) v.findViewById(R.id.healingbonuslabel01)).setText(barbarianstats.get(16));
            ((TextView) v.findViewById(R.id.tohitbonuslabel01)).setText(barbarianstats.get(17));
            ((TextView) v.findViewById(R.id.damagelabel01)).setText(barbarianstats.get(18));
            ((TextView) v.findViewById(R.id.Spellresistancelabel01)).setText(barbarianstats.get(19));
            ((TextView) v.findViewById(R.id.twotimesscrolllabel01)).setText(barbarianstats.get(20));
            ((TextView) v.findViewById(R.id.pcpossesionlabel01)).setText(barbarianstats.get(24));
            ((TextView) v.findViewById(R.id.treasurebonuslabel01)).setText(barbarianstats.get(21));
            // Each icon check passes (party slot, attack row, element code). Slot 0 is this
            // member, row 0 is melee and row 1 is missile. Every branch sets an image, blank when
            // false, so refilling the same view clears an icon left from earlier data.
            ImageView envCold = (ImageView) v.findViewById(R.id.meleecold01);
            // Element code 0 drives the cold icon. The codes queried are 0, 1, 3, 9, 5, 4, 7 and
            // 6. Codes 2 and 8 are never asked for, so they have no icon on this card.
            if (localPartyCard.reportEnvironmental(0,0,0)) {
                envCold.setImageResource(R.drawable.coldicon);
            } else {
                envCold.setImageResource(R.drawable.blankicon);
            }
            ImageView envFire = (ImageView) v.findViewById(R.id.meleefire01);
            if (localPartyCard.reportEnvironmental(0,0,1)) {
                envFire.setImageResource(R.drawable.fireicon);
            } else {
                envFire.setImageResource(R.drawable.blankicon);
            }
            // Shock uses code 3, not 2. The codes do not follow the order the icons appear in.
            ImageView envShock = (ImageView) v.findViewById(R.id.meleeshock01);
            if (localPartyCard.reportEnvironmental(0,0,3)) {
                envShock.setImageResource(R.drawable.shockicon);
            } else {
                envShock.setImageResource(R.drawable.blankicon);
            }
            // Eldritch uses code 9, the highest code queried.
            ImageView envEldritch = (ImageView) v.findViewById(R.id.meleeeldritch01);
            if (localPartyCard.reportEnvironmental(0,0,9)) {
                envEldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritch.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonic = (ImageView) v.findViewById(R.id.meleesonic01);
            if (localPartyCard.reportEnvironmental(0,0,5)) {
                envSonic.setImageResource(R.drawable.sonicicon);
            } else {
                envSonic.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoison = (ImageView) v.findViewById(R.id.meleepoison01);
            if (localPartyCard.reportEnvironmental(0,0,4)) {
                envPoison.setImageResource(R.drawable.poisonicon);
            } else {
                envPoison.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRift = (ImageView) v.findViewById(R.id.meleedarkrift01);
            if (localPartyCard.reportEnvironmental(0,0,7)) {
                envDarkRift.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRift.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacred = (ImageView) v.findViewById(R.id.meleesacred01);
            if (localPartyCard.reportEnvironmental(0,0,6)) {
                envSacred.setImageResource(R.drawable.sacredicon);
            } else {
                envSacred.setImageResource(R.drawable.blankicon);
            }
            // Missile row: the same element codes as the melee row, with the second argument set
            // to 1. These fill the missile views ending in 01.
            ImageView envColdMissile = (ImageView) v.findViewById(R.id.missilecold01);
            if (localPartyCard.reportEnvironmental(0,1,0)) {
                envColdMissile.setImageResource(R.drawable.coldicon);
            } else {
                envColdMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envFiressile = (ImageView) v.findViewById(R.id.missilefire01);
            if (localPartyCard.reportEnvironmental(0,1,1)) {
                envFiressile.setImageResource(R.drawable.fireicon);
            } else {
                envFiressile.setImageResource(R.drawable.blankicon);
            }
            ImageView envShockMissile = (ImageView) v.findViewById(R.id.missileshock01);
            if (localPartyCard.reportEnvironmental(0,1,3)) {
                envShockMissile.setImageResource(R.drawable.shockicon);
            } else {
                envShockMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritchMissile = (ImageView) v.findViewById(R.id.missileeldritch01);
            if (localPartyCard.reportEnvironmental(0,1,9)) {
                envEldritchMissile.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritchMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonicMissile = (ImageView) v.findViewById(R.id.missilesonic01);
            if (localPartyCard.reportEnvironmental(0,1,5)) {
                envSonicMissile.setImageResource(R.drawable.sonicicon);
            } else {
                envSonicMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoisonMissile = (ImageView) v.findViewById(R.id.missilepoison01);
            if (localPartyCard.reportEnvironmental(0,1,4)) {
                envPoisonMissile.setImageResource(R.drawable.poisonicon);
            } else {
                envPoisonMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRiftMissile = (ImageView) v.findViewById(R.id.missiledarkrift01);
            if (localPartyCard.reportEnvironmental(0,1,7)) {
                envDarkRiftMissile.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRiftMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacredMissile = (ImageView) v.findViewById(R.id.missilesacred01);
            if (localPartyCard.reportEnvironmental(0,1,6)) {
                envSacredMissile.setImageResource(R.drawable.sacredicon);
            } else {
                envSacredMissile.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Same layout and rules as fillBarbarianStats. This method reads bardstats into the views
         * whose ids end in 02. It needs at least 25 entries, and "--" is again fixed for both
         * polymorph labels.
         */
        public void fillBardStats(View v){
            ((TextView) v.findViewById(R.id.meleetohitlabel02)).setText(bardstats.get(0));
            ((TextView) v.findViewById(R.id.meleedamagelabel02)).setText(bardstats.get(1));
            ((TextView) v.findViewById(R.id.polymorphtohitlabel02)).setText("--");
            ((TextView) v.findViewById(R.id.polymorphdamagelabel02)).setText("--");
            ((TextView) v.findViewById(R.id.meleeAClabel02)).setText(bardstats.get(2));
            ((TextView) v.findViewById(R.id.missiletohitlabel02)).setText(bardstats.get(4));
            ((TextView) v.findViewById(R.id.missiledamagelabel02)).setText(bardstats.get(5));
            ((TextView) v.findViewById(R.id.missileAClabel02)).setText(bardstats.get(6));
            ((TextView) v.findViewById(R.id.bonusvsmissilelabel02)).setText(bardstats.get(8));
            ((TextView) v.findViewById(R.id.fortsavelabel02)).setText(bardstats.get(9));
            ((TextView) v.findViewById(R.id.reflexsavelabel02)).setText(bardstats.get(10));
            ((TextView) v.findViewById(R.id.willsavelabel02)).setText(bardstats.get(11));
            ((TextView) v.findViewById(R.id.retributionlabel02)).setText(bardstats.get(12));
            ((TextView) v.findViewById(R.id.surpriselabel02)).setText(bardstats.get(13));
            ((TextView) v.findViewById(R.id.freemovementlabel02)).setText(bardstats.get(14));
            ((TextView) v.findViewById(R.id.psychiclabel02)).setText(bardstats.get(15));
            ((TextView) v.findViewById(R.id.healingbonuslabel02)).setText(bardstats.get(16));
            ((TextView) v.findViewById(R.id.tohitbonuslabel02)).setText(bardstats.get(17));
            ((TextView) v.findViewById(R.id.damagelabel02)).setText(bardstats.get(18));
            ((TextView) v.findViewById(R.id.Spellresistancelabel02)).setText(bardstats.get(19));
            ((TextView) v.findViewById(R.id.twotimesscrolllabel02)).setText(bardstats.get(20));
            ((TextView) v.findViewById(R.id.pcpossesionlabel02)).setText(bardstats.get(24));
            ((TextView) v.findViewById(R.id.treasurebonuslabel02)).setText(bardstats.get(21));
            // Slot 1 here. The first argument must stay in step with the 02 id suffix, or this row
            // would show another member's resistances.
            ImageView envCold = (ImageView) v.findViewById(R.id.meleecold02);
            if (localPartyCard.reportEnvironmental(1,0,0)) {
                envCold.setImageResource(R.drawable.coldicon);
            } else {
                envCold.setImageResource(R.drawable.blankicon);
            }
            // Code 1 drives fire, as in the other slots.
            ImageView envFire = (ImageView) v.findViewById(R.id.meleefire02);
            if (localPartyCard.reportEnvironmental(1,0,1)) {
                envFire.setImageResource(R.drawable.fireicon);
            } else {
                envFire.setImageResource(R.drawable.blankicon);
            }
            // Code 3 drives shock here too. Keep each code the same across all three members so
            // that icons mean the same thing on every row.
            ImageView envShock = (ImageView) v.findViewById(R.id.meleeshock02);
            if (localPartyCard.reportEnvironmental(1,0,3)) {
                envShock.setImageResource(R.drawable.shockicon);
            } else {
                envShock.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritch = (ImageView) v.findViewById(R.id.meleeeldritch02);
            if (localPartyCard.reportEnvironmental(1,0,9)) {
                envEldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritch.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonic = (ImageView) v.findViewById(R.id.meleesonic02);
            if (localPartyCard.reportEnvironmental(1,0,5)) {
                envSonic.setImageResource(R.drawable.sonicicon);
            } else {
                envSonic.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoison = (ImageView) v.findViewById(R.id.meleepoison02);
            if (localPartyCard.reportEnvironmental(1,0,4)) {
                envPoison.setImageResource(R.drawable.poisonicon);
            } else {
                envPoison.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRift = (ImageView) v.findViewById(R.id.meleedarkrift02);
            if (localPartyCard.reportEnvironmental(1,0,7)) {
                envDarkRift.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRift.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacred = (ImageView) v.findViewById(R.id.meleesacred02);
            if (localPartyCard.reportEnvironmental(1,0,6)) {
                envSacred.setImageResource(R.drawable.sacredicon);
            } else {
                envSacred.setImageResource(R.drawable.blankicon);
            }
            // Missile row for slot 1: the second argument is 1, with the same element codes as the
            // melee row above.
            ImageView envColdMissile = (ImageView) v.findViewById(R.id.missilecold02);
            if (localPartyCard.reportEnvironmental(1,1,0)) {
                envColdMissile.setImageResource(R.drawable.coldicon);
            } else {
                envColdMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envFiressile = (ImageView) v.findViewById(R.id.missilefire02);
            if (localPartyCard.reportEnvironmental(1,1,1)) {
                envFiressile.setImageResource(R.drawable.fireicon);
            } else {
                envFiressile.setImageResource(R.drawable.blankicon);
            }
            ImageView envShockMissile = (ImageView) v.findViewById(R.id.missileshock02);
            if (localPartyCard.reportEnvironmental(1,1,3)) {
                envShockMissile.setImageResource(R.drawable.shockicon);
            } else {
                envShockMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritchMissile = (ImageView) v.findViewById(R.id.missileeldritch02);
            if (localPartyCard.reportEnvironmental(1,1,9)) {
                envEldritchMissile.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritchMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonicMissile = (ImageView) v.findViewById(R.id.missilesonic02);
            if (localPartyCard.reportEnvironmental(1,1,5)) {
                envSonicMissile.setImageResource(R.drawable.sonicicon);
            } else {
                envSonicMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoisonMissile = (ImageView) v.findViewById(R.id.missilepoison02);
            if (localPartyCard.reportEnvironmental(1,1,4)) {
                envPoisonMissile.setImageResource(R.drawable.poisonicon);
            } else {
                envPoisonMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRiftMissile = (ImageView) v.findViewById(R.id.missiledarkrift02);
            if (localPartyCard.reportEnvironmental(1,1,7)) {
                envDarkRiftMissile.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRiftMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacredMissile = (ImageView) v.findViewById(R.id.missilesacred02);
            if (localPartyCard.reportEnvironmental(1,1,6)) {
                envSacredMissile.setImageResource(R.drawable.sacredicon);
            } else {
                envSacredMissile.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Same layout and rules as fillBarbarianStats. This method reads clericstats into the
         * views whose ids end in 03. A list with fewer than 25 entries stops it part way, leaving
         * the later labels and all of this member's icons unchanged.
         */
        public void fillClericStats(View v){
            ((TextView) v.findViewById(R.id.meleetohitlabel03)).setText(clericstats.get(0));
            ((TextView) v.findViewById(R.id.meleedamagelabel03)).setText(clericstats.get(1));
            ((TextView) v.findViewById(R.id.polymorphtohitlabel03)).setText("--");
            ((TextView) v.findViewById(R.id.polymorphdamagelabel03)).setText("--");
            ((TextView) v.findViewById(R.id.meleeAClabel03)).setText(clericstats.get(2));
            ((TextView) v.findViewById(R.id.missiletohitlabel03)).setText(clericstats.get(4));
            ((TextView) v.findViewById(R.id.missiledamagelabel03)).setText(clericstats.get(5));
            ((TextView) v.findViewById(R.id.missileAClabel03)).setText(clericstats.get(6));
            ((TextView) v.findViewById(R.id.bonusvsmissilelabel03)).setText(clericstats.get(8));
            ((TextView) v.findViewById(R.id.fortsavelabel03)).setText(clericstats.get(9));
            ((TextView) v.findViewById(R.id.reflexsavelabel03)).setText(clericstats.get(10));
            ((TextView) v.findViewById(R.id.willsavelabel03)).setText(clericstats.get(11));
            ((TextView) v.findViewById(R.id.retributionlabel03)).setText(clericstats.get(12));
            ((TextView) v.findViewById(R.id.surpriselabel03)).setText(clericstats.get(13));
            ((TextView) v.findViewById(R.id.freemovementlabel03)).setText(clericstats.get(14));
            ((TextView) v.findViewById(R.id.psychiclabel03)).setText(clericstats.get(15));
            ((TextView) v.findViewById(R.id.healingbonuslabel03)).setText(clericstats.get(16));
            ((TextView) v.findViewById(R.id.tohitbonuslabel03)).setText(clericstats.get(17));
            ((TextView) v.findViewById(R.id.damagelabel03)).setText(clericstats.get(18));
            ((TextView) v.findViewById(R.id.Spellresistancelabel03)).setText(clericstats.get(19));
            ((TextView) v.findViewById(R.id.twotimesscrolllabel03)).setText(clericstats.get(20));
            ((TextView) v.findViewById(R.id.pcpossesionlabel03)).setText(clericstats.get(24));
            ((TextView) v.findViewById(R.id.treasurebonuslabel03)).setText(clericstats.get(21));
            // Slot 2 here, matching the 03 suffix. Each check still needs localPartyCard to be
            // non-null.
            ImageView envCold = (ImageView) v.findViewById(R.id.meleecold03);
            if (localPartyCard.reportEnvironmental(2,0,0)) {
                envCold.setImageResource(R.drawable.coldicon);
            } else {
                envCold.setImageResource(R.drawable.blankicon);
            }
            ImageView envFire = (ImageView) v.findViewById(R.id.meleefire03);
            if (localPartyCard.reportEnvironmental(2,0,1)) {
                envFire.setImageResource(R.drawable.fireicon);
            } else {
                envFire.setImageResource(R.drawable.blankicon);
            }
            ImageView envShock = (ImageView) v.findViewById(R.id.meleeshock03);
            if (localPartyCard.reportEnvironmental(2,0,3)) {
                envShock.setImageResource(R.drawable.shockicon);
            } else {
                envShock.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritch = (ImageView) v.findViewById(R.id.meleeeldritch03);
            if (localPartyCard.reportEnvironmental(2,0,9)) {
                envEldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritch.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonic = (ImageView) v.findViewById(R.id.meleesonic03);
            if (localPartyCard.reportEnvironmental(2,0,5)) {
                envSonic.setImageResource(R.drawable.sonicicon);
            } else {
                envSonic.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoison = (ImageView) v.findViewById(R.id.meleepoison03);
            if (localPartyCard.reportEnvironmental(2,0,4)) {
                envPoison.setImageResource(R.drawable.poisonicon);
            } else {
                envPoison.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRift = (ImageView) v.findViewById(R.id.meleedarkrift03);
            if (localPartyCard.reportEnvironmental(2,0,7)) {
                envDarkRift.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRift.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacred = (ImageView) v.findViewById(R.id.meleesacred03);
            if (localPartyCard.reportEnvironmental(2,0,6)) {
                envSacred.setImageResource(R.drawable.sacredicon);
            } else {
                envSacred.setImageResource(R.drawable.blankicon);
            }
            // Missile row for slot 2: the second argument is 1, with the same eight element codes
            // as the melee row.
            ImageView envColdMissile = (ImageView) v.findViewById(R.id.missilecold03);
            if (localPartyCard.reportEnvironmental(2,1,0)) {
                envColdMissile.setImageResource(R.drawable.coldicon);
            } else {
                envColdMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envFiressile = (ImageView) v.findViewById(R.id.missilefire03);
            if (localPartyCard.reportEnvironmental(2,1,1)) {
                envFiressile.setImageResource(R.drawable.fireicon);
            } else {
                envFiressile.setImageResource(R.drawable.blankicon);
            }
            ImageView envShockMissile = (ImageView) v.findViewById(R.id.missileshock03);
            if (localPartyCard.reportEnvironmental(2,1,3)) {
                envShockMissile.setImageResource(R.drawable.shockicon);
            } else {
                envShockMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritchMissile = (ImageView) v.findViewById(R.id.missileeldritch03);
            if (localPartyCard.reportEnvironmental(2,1,9)) {
                envEldritchMissile.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritchMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonicMissile = (ImageView) v.findViewById(R.id.missilesonic03);
            if (localPartyCard.reportEnvironmental(2,1,5)) {
                envSonicMissile.setImageResource(R.drawable.sonicicon);
            } else {
                envSonicMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoisonMissile = (ImageView) v.findViewById(R.id.missilepoison03);
            if (localPartyCard.reportEnvironmental(2,1,4)) {
                envPoisonMissile.setImageResource(R.drawable.poisonicon);
            } else {
                envPoisonMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRiftMissile = (ImageView) v.findViewById(R.id.missiledarkrift03);
            if (localPartyCard.reportEnvironmental(2,1,7)) {
                envDarkRiftMissile.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRiftMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacredMissile = (ImageView) v.findViewById(R.id.missilesacred03);
            if (localPartyCard.reportEnvironmental(2,1,6)) {
                envSacredMissile.setImageResource(R.drawable.sacredicon);
            } else {
                envSacredMissile.setImageResource(R.drawable.blankicon);
            }
        }
       
       /**
        * Copies the druid's stat strings into the views with suffix 04, then sets one icon per
        * attack type and element. druidstats must hold at least 25 entries, because index 24 is
        * read. Indices 3 and 7 are never shown. Indices 21 to 24 are not read in order: 22 and 23
        * feed the polymorph row, 24 feeds possession, and 21 feeds treasure. Changing the list
        * layout means checking every index below.
        */
       public void fillDruidStats(View rootview) {
        ((TextView)(rootview.findViewById(R.id.meleetohitlabel04))).setText(druidstats.get(0));
        ((TextView)(rootview.findViewById(R.id.meleedamagelabel04))).setText(druidstats.get(1));
        ((TextView)(rootview.findViewById(R.id.polymorphtohitlabel04))).setText(druidstats.get(22));
        ((TextView)(rootview.findViewById(R.id.polymorphdamagelabel04))).setText(druidstats.get(23));
        ((TextView)(rootview.findViewById(R.id.meleeAClabel04))).setText(druidstats.get(2));
        ((TextView)(rootview.findViewById(R.id.missiletohitlabel04))).setText(druidstats.get(4));
        ((TextView)(rootview.findViewById(R.id.missiledamagelabel04))).setText(druidstats.get(5));
        ((TextView)(rootview.findViewById(R.id.missileAClabel04))).setText(druidstats.get(6));
        ((TextView)(rootview.findViewById(R.id.bonusvsmissilelabel04))).setText(druidstats.get(8));
        ((TextView)(rootview.findViewById(R.id.fortsavelabel04))).setText(druidstats.get(9));
        ((TextView)(rootview.findViewById(R.id.reflexsavelabel04))).setText(druidstats.get(10));
        ((TextView)(rootview.findViewById(R.id.willsavelabel04))).setText(druidstats.get(11));
        ((TextView)(rootview.findViewById(R.id.retributionlabel04))).setText(druidstats.get(12));
        ((TextView)(rootview.findViewById(R.id.surpriselabel04))).setText(druidstats.get(13));
        ((TextView)(rootview.findViewById(R.id.freemovementlabel04))).setText(druidstats.get(14));
        ((TextView)(rootview.findViewById(R.id.psychiclabel04))).setText(druidstats.get(15));
        ((TextView)(rootview.findViewById(R.id.healingbonuslabel04))).setText(druidstats.get(16));
        ((TextView)(rootview.findViewById(R.id.tohitbonuslabel04))).setText(druidstats.get(17));
        ((TextView)(rootview.findViewById(R.id.damagelabel04))).setText(druidstats.get(18));
        ((TextView)(rootview.findViewById(R.id.Spellresistancelabel04))).setText(druidstats.get(19));
        ((TextView)(rootview.findViewById(R.id.twotimesscrolllabel04))).setText(druidstats.get(20));
        ((TextView)(rootview.findViewById(R.id.pcpossesionlabel04))).setText(druidstats.get(24));
        ((TextView)(rootview.findViewById(R.id.treasurebonuslabel04))).setText(druidstats.get(21));

        // Every findViewById result in this method is cast without a null check. rootview must be
        // inflated from a layout containing all the suffix 04 IDs, or the calls throw.
        ImageView tempimageview = (ImageView)rootview.findViewById(R.id.meleecold04);
        // The arguments to reportEnvironmental are the party slot (3 for the druid here), the
        // attack row (0 for melee, 1 for missile), and the element index. The element indices used
        // here are cold 0, fire 1, shock 3, poison 4, sonic 5, sacred 6, dark rift 7 and eldritch
        // 9. Indices 2 and 8 are never queried. Keep these in step with the matching icon.
        if(localPartyCard.reportEnvironmental(3,0,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            // Each icon is set in both branches. A view filled earlier with an element icon is
            // cleared back to blank rather than keeping a stale icon.
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleefire04);
        if(localPartyCard.reportEnvironmental(3,0,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeshock04);
        if(localPartyCard.reportEnvironmental(3,0,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeeldritch04);
        if(localPartyCard.reportEnvironmental(3,0,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesonic04);
        if(localPartyCard.reportEnvironmental(3,0,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleepoison04);
        if(localPartyCard.reportEnvironmental(3,0,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleedarkrift04);
        if(localPartyCard.reportEnvironmental(3,0,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesacred04);
        if(localPartyCard.reportEnvironmental(3,0,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        // Missile row: same element indices as the melee row, with the second argument switched to
        // 1.
        tempimageview = (ImageView)rootview.findViewById(R.id.missilecold04);
        if(localPartyCard.reportEnvironmental(3,1,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilefire04);
        if(localPartyCard.reportEnvironmental(3,1,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileshock04);
        if(localPartyCard.reportEnvironmental(3,1,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileeldritch04);
        if(localPartyCard.reportEnvironmental(3,1,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesonic04);
        if(localPartyCard.reportEnvironmental(3,1,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilepoison04);
        if(localPartyCard.reportEnvironmental(3,1,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missiledarkrift04);
        if(localPartyCard.reportEnvironmental(3,1,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesacred04);
        if(localPartyCard.reportEnvironmental(3,1,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }
    }

       /**
        * Same layout as fillDruidStats, but it writes to the suffix 05 views and queries party
        * slot 4. The polymorph row is always shown as "--", so indices 22 and 23 are ignored.
        * dwarffighterstats still needs at least 25 entries, because index 24 is read for
        * possession. Indices 3 and 7 are skipped here as well.
        */
       public void fillDwarfFighterStats(View rootview) {
        ((TextView)(rootview.findViewById(R.id.meleetohitlabel05))).setText(dwarffighterstats.get(0));
        ((TextView)(rootview.findViewById(R.id.meleedamagelabel05))).setText(dwarffighterstats.get(1));
        ((TextView)(rootview.findViewById(R.id.polymorphtohitlabel05))).setText("--");
        ((TextView)(rootview.findViewById(R.id.polymorphdamagelabel05))).setText("--");
        ((TextView)(rootview.findViewById(R.id.meleeAClabel05))).setText(dwarffighterstats.get(2));
        ((TextView)(rootview.findViewById(R.id.missiletohitlabel05))).setText(dwarffighterstats.get(4));
        ((TextView)(rootview.findViewById(R.id.missiledamagelabel05))).setText(dwarffighterstats.get(5));
        ((TextView)(rootview.findViewById(R.id.missileAClabel05))).setText(dwarffighterstats.get(6));
        ((TextView)(rootview.findViewById(R.id.bonusvsmissilelabel05))).setText(dwarffighterstats.get(8));
        ((TextView)(rootview.findViewById(R.id.fortsavelabel05))).setText(dwarffighterstats.get(9));
        ((TextView)(rootview.findViewById(R.id.reflexsavelabel05))).setText(dwarffighterstats.get(10));
        ((TextView)(rootview.findViewById(R.id.willsavelabel05))).setText(dwarffighterstats.get(11));
        ((TextView)(rootview.findViewById(R.id.retributionlabel05))).setText(dwarffighterstats.get(12));
        ((TextView)(rootview.findViewById(R.id.surpriselabel05))).setText(dwarffighterstats.get(13));
        ((TextView)(rootview.findViewById(R.id.freemovementlabel05))).setText(dwarffighterstats.get(14));
        ((TextView)(rootview.findViewById(R.id.psychiclabel05))).setText(dwarffighterstats.get(15));
        ((TextView)(rootview.findViewById(R.id.healingbonuslabel05))).setText(dwarffighterstats.get(16));
        ((TextView)(rootview.findViewById(R.id.tohitbonuslabel05))).setText(dwarffighterstats.get(17));
        ((TextView)(rootview.findViewById(R.id.damagelabel05))).setText(dwarffighterstats.get(18));
        ((TextView)(rootview.findViewById(R.id.Spellresistancelabel05))).setText(dwarffighterstats.get(19));
        ((TextView)(rootview.findViewById(R.id.twotimesscrolllabel05))).setText(dwarffighterstats.get(20));
        ((TextView)(rootview.findViewById(R.id.pcpossesionlabel05))).setText(dwarffighterstats.get(24));
        ((TextView)(rootview.findViewById(R.id.treasurebonuslabel05))).setText(dwarffighterstats.get(21));

        // rootview must contain all the suffix 05 IDs; a layout that lacks any of them makes the
        // cast or setImageResource throw.
        ImageView tempimageview = (ImageView)rootview.findViewById(R.id.meleecold05);
        // Slot 4 is queried here, while the druid uses slot 3. The first argument must match the
        // character whose list fills these views, or the icons will show another member's
        // environmental flags.
        if(localPartyCard.reportEnvironmental(4,0,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleefire05);
        if(localPartyCard.reportEnvironmental(4,0,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeshock05);
        if(localPartyCard.reportEnvironmental(4,0,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeeldritch05);
        if(localPartyCard.reportEnvironmental(4,0,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesonic05);
        if(localPartyCard.reportEnvironmental(4,0,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleepoison05);
        if(localPartyCard.reportEnvironmental(4,0,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleedarkrift05);
        if(localPartyCard.reportEnvironmental(4,0,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesacred05);
        if(localPartyCard.reportEnvironmental(4,0,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        // Missile row for slot 4, using the same element indices as the melee block above.
        tempimageview = (ImageView)rootview.findViewById(R.id.missilecold05);
        if(localPartyCard.reportEnvironmental(4,1,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilefire05);
        if(localPartyCard.reportEnvironmental(4,1,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileshock05);
        if(localPartyCard.reportEnvironmental(4,1,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileeldritch05);
        if(localPartyCard.reportEnvironmental(4,1,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesonic05);
        if(localPartyCard.reportEnvironmental(4,1,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilepoison05);
        if(localPartyCard.reportEnvironmental(4,1,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missiledarkrift05);
        if(localPartyCard.reportEnvironmental(4,1,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesacred05);
        if(localPartyCard.reportEnvironmental(4,1,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }
    }

        /**
         * Writes the elf wizard stats into the views suffixed 06, then sets the sixteen
         * environmental icons. The view must contain every id used here, because a missing one
         * makes findViewById return null and the setText call fails.
         */
        public void fillElfWizardStats(View view) {
            TextView Elfwizardlabel = view.findViewById(R.id.meleetohitlabel06);
            Elfwizardlabel.setText(elfwizardstats.get(0));
            Elfwizardlabel = view.findViewById(R.id.meleedamagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(1));
            Elfwizardlabel = view.findViewById(R.id.polymorphtohitlabel06);
            // Polymorph values sit at 22 and 23, after the other stats. Screen order here does not
            // follow list order.
            Elfwizardlabel.setText(elfwizardstats.get(22));
            Elfwizardlabel = view.findViewById(R.id.polymorphdamagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(23));
            Elfwizardlabel = view.findViewById(R.id.meleeAClabel06);
            Elfwizardlabel.setText(elfwizardstats.get(2));
            Elfwizardlabel = view.findViewById(R.id.missiletohitlabel06);
            // Index 3 is skipped: the missile group starts at 4 and nothing on this card shows 3.
            Elfwizardlabel.setText(elfwizardstats.get(4));
            Elfwizardlabel = view.findViewById(R.id.missiledamagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(5));
            Elfwizardlabel = view.findViewById(R.id.missileAClabel06);
            Elfwizardlabel.setText(elfwizardstats.get(6));
            Elfwizardlabel = view.findViewById(R.id.bonusvsmissilelabel06);
            // Index 7 is skipped as well, so bonus vs missile reads 8.
            Elfwizardlabel.setText(elfwizardstats.get(8));
            Elfwizardlabel = view.findViewById(R.id.fortsavelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(9));
            Elfwizardlabel = view.findViewById(R.id.reflexsavelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(10));
            Elfwizardlabel = view.findViewById(R.id.willsavelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(11));
            Elfwizardlabel = view.findViewById(R.id.retributionlabel06);
            Elfwizardlabel.setText(elfwizardstats.get(12));
            Elfwizardlabel = view.findViewById(R.id.surpriselabel06);
            Elfwizardlabel.setText(elfwizardstats.get(13));
            Elfwizardlabel = view.findViewById(R.id.freemovementlabel06);
            Elfwizardlabel.setText(elfwizardstats.get(14));
            Elfwizardlabel = view.findViewById(R.id.psychiclabel06);
            Elfwizardlabel.setText(elfwizardstats.get(15));
            Elfwizardlabel = view.findViewById(R.id.healingbonuslabel06);
            Elfwizardlabel.setText(elfwizardstats.get(16));
            Elfwizardlabel = view.findViewById(R.id.tohitbonuslabel06);
            Elfwizardlabel.setText(elfwizardstats.get(17));
            Elfwizardlabel = view.findViewById(R.id.damagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(18));
            Elfwizardlabel = view.findViewById(R.id.Spellresistancelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(19));
            Elfwizardlabel = view.findViewById(R.id.twotimesscrolllabel06);
            Elfwizardlabel.setText(elfwizardstats.get(20));
            Elfwizardlabel = view.findViewById(R.id.pcpossesionlabel06);
            // Possession reads 24 while treasure bonus below reads 21, so moving a label means
            // checking its index, not its position on screen.
            Elfwizardlabel.setText(elfwizardstats.get(24));
            Elfwizardlabel = view.findViewById(R.id.treasurebonuslabel06);
            Elfwizardlabel.setText(elfwizardstats.get(21));
            // Environmental icons: melee row (0) first, then missile row (1).
            ImageView icon = view.findViewById(R.id.meleecold06);
            // The first argument 5 is used for every 06 view and 6 for every 07 view. The third
            // argument picks the icon: 0 cold, 1 fire, 3 shock, 4 poison, 5 sonic, 6 sacred, 7
            // dark rift, 9 eldritch. Indices 2 and 8 are never shown.
            if (localPartyCard.reportEnvironmental(5, 0, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                // Both branches set an image, so an icon shown by an earlier fill is cleared when
                // its flag is now false.
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleefire06);
            if (localPartyCard.reportEnvironmental(5, 0, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeshock06);
            // Shock reads index 3, not 2; the icons are laid out in a different order from their
            // indices.
            if (localPartyCard.reportEnvironmental(5, 0, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeeldritch06);
            // Eldritch is index 9, the highest one queried, even though it is the fourth icon in
            // the row.
            if (localPartyCard.reportEnvironmental(5, 0, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesonic06);
            if (localPartyCard.reportEnvironmental(5, 0, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleepoison06);
            if (localPartyCard.reportEnvironmental(5, 0, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleedarkrift06);
            if (localPartyCard.reportEnvironmental(5, 0, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesacred06);
            if (localPartyCard.reportEnvironmental(5, 0, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilecold06);
            if (localPartyCard.reportEnvironmental(5, 1, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilefire06);
            if (localPartyCard.reportEnvironmental(5, 1, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileshock06);
            if (localPartyCard.reportEnvironmental(5, 1, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileeldritch06);
            if (localPartyCard.reportEnvironmental(5, 1, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesonic06);
            if (localPartyCard.reportEnvironmental(5, 1, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilepoison06);
            if (localPartyCard.reportEnvironmental(5, 1, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missiledarkrift06);
            if (localPartyCard.reportEnvironmental(5, 1, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesacred06);
            if (localPartyCard.reportEnvironmental(5, 1, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Fills the views suffixed 07 from fighterstats, with the same index layout as the elf
         * wizard card. Polymorph is shown as a fixed "--", so this list needs at least 25 entries
         * but its 22 and 23 are never read.
         */
        public void fillFighterStats(View view) {
            TextView fighterlabel = view.findViewById(R.id.meleetohitlabel07);
            fighterlabel.setText(fighterstats.get(0));
            fighterlabel = view.findViewById(R.id.meleedamagelabel07);
            fighterlabel.setText(fighterstats.get(1));
            fighterlabel = view.findViewById(R.id.polymorphtohitlabel07);
            // Constant placeholder for both polymorph cells, since this card has no polymorph
            // values.
            fighterlabel.setText("--");
            fighterlabel = view.findViewById(R.id.polymorphdamagelabel07);
            fighterlabel.setText("--");
            fighterlabel = view.findViewById(R.id.meleeAClabel07);
            fighterlabel.setText(fighterstats.get(2));
            fighterlabel = view.findViewById(R.id.missiletohitlabel07);
            fighterlabel.setText(fighterstats.get(4));
            fighterlabel = view.findViewById(R.id.missiledamagelabel07);
            fighterlabel.setText(fighterstats.get(5));
            fighterlabel = view.findViewById(R.id.missileAClabel07);
            fighterlabel.setText(fighterstats.get(6));
            fighterlabel = view.findViewById(R.id.bonusvsmissilelabel07);
            fighterlabel.setText(fighterstats.get(8));
            fighterlabel = view.findViewById(R.id.fortsavelabel07);
            fighterlabel.setText(fighterstats.get(9));
            fighterlabel = view.findViewById(R.id.reflexsavelabel07);
            fighterlabel.setText(fighterstats.get(10));
            fighterlabel = view.findViewById(R.id.willsavelabel07);
            fighterlabel.setText(fighterstats.get(11));
            fighterlabel = view.findViewById(R.id.retributionlabel07);
            fighterlabel.setText(fighterstats.get(12));
            fighterlabel = view.findViewById(R.id.surpriselabel07);
            fighterlabel.setText(fighterstats.get(13));
            fighterlabel = view.findViewById(R.id.freemovementlabel07);
            fighterlabel.setText(fighterstats.get(14));
            fighterlabel = view.findViewById(R.id.psychiclabel07);
            fighterlabel.setText(fighterstats.get(15));
            fighterlabel = view.findViewById(R.id.healingbonuslabel07);
            fighterlabel.setText(fighterstats.get(16));
            fighterlabel = view.findViewById(R.id.tohitbonuslabel07);
            fighterlabel.setText(fighterstats.get(17));
            fighterlabel = view.findViewById(R.id.damagelabel07);
            fighterlabel.setText(fighterstats.get(18));
            fighterlabel = view.findViewById(R.id.Spellresistancelabel07);
            fighterlabel.setText(fighterstats.get(19));
            fighterlabel = view.findViewById(R.id.twotimesscrolllabel07);
            fighterlabel.setText(fighterstats.get(20));
            fighterlabel = view.findViewById(R.id.pcpossesionlabel07);
            fighterlabel.setText(fighterstats.get(24));
            fighterlabel = view.findViewById(R.id.treasurebonuslabel07);
            fighterlabel.setText(fighterstats.get(21));
            // Environmental icons: melee row (0) first, then missile row (1).
            ImageView icon = view.findViewById(R.id.meleecold07);
            // The first argument is 6 for this card, paired with the 07 views. The same per-icon
            // index mapping as the 06 card applies.
            if (localPartyCard.reportEnvironmental(6, 0, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleefire07);
            if (localPartyCard.reportEnvironmental(6, 0, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeshock07);
            if (localPartyCard.reportEnvironmental(6, 0, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeeldritch07);
            if (localPartyCard.reportEnvironmental(6, 0, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesonic07);
            if (localPartyCard.reportEnvironmental(6, 0, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleepoison07);
            if (localPartyCard.reportEnvironmental(6, 0, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleedarkrift07);
            if (localPartyCard.reportEnvironmental(6, 0, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesacred07);
            if (localPartyCard.reportEnvironmental(6, 0, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilecold07);
            if (localPartyCard.reportEnvironmental(6, 1, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilefire07);
            if (localPartyCard.reportEnvironmental(6, 1, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileshock07);
            if (localPartyCard.reportEnvironmental(6, 1, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileeldritch07);
            if (localPartyCard.reportEnvironmental(6, 1, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesonic07);
            if (localPartyCard.reportEnvironmental(6, 1, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilepoison07);
            if (localPartyCard.reportEnvironmental(6, 1, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missiledarkrift07);
            if (localPartyCard.reportEnvironmental(6, 1, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesacred07);
            if (localPartyCard.reportEnvironmental(6, 1, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Precondition: monkstats is non-null and holds at least 25 entries, because index 24 is
         * read. A shorter list throws IndexOutOfBoundsException partway through, leaving the
         * earlier labels updated and the later ones stale. The view must be the inflated layout
         * that carries the ids ending in 08; otherwise findViewById returns null and setText
         * throws. Call this on the main thread, since it changes views.
         */
        public void fillMonkStats(View view) {


            /**
             * Basic Melee
             */
            TextView MonkBasicTohit = (TextView) view.findViewById(R.id.meleetohitlabel08);
            // The icon updates below run only after every label read succeeds. If the list is
            // short, all sixteen icons (eight melee, eight missile) keep whatever an earlier fill
            // left.
            MonkBasicTohit.setText(monkstats.get(0));
            TextView MonkBasicDamage = (TextView) view.findViewById(R.id.meleedamagelabel08);
            MonkBasicDamage.setText(monkstats.get(1));


            TextView PolyTohit = (TextView) view.findViewById(R.id.polymorphtohitlabel08);
            // The polymorph labels always show "--" on this card whatever the list holds; no list
            // entry feeds them.
            PolyTohit.setText("--");

            TextView PolyDamage = (TextView) view.findViewById(R.id.polymorphdamagelabel08);
            PolyDamage.setText("--");

            TextView MeleeAC = (TextView) view.findViewById(R.id.meleeAClabel08);
            // Melee AC reads index 2 and missile to-hit reads 4, so index 3 is skipped; 7, 22 and
            // 23 are skipped as well. All three cards read the same positions for the same labels,
            // so the three lists must be built with one shared index layout.
            MeleeAC.setText(monkstats.get(2));

            TextView ArrowTohit = (TextView) view.findViewById(R.id.missiletohitlabel08);
            ArrowTohit.setText(monkstats.get(4));

            TextView ArrowDamage = (TextView) view.findViewById(R.id.missiledamagelabel08);
            ArrowDamage.setText(monkstats.get(5));

            TextView MissileAC = (TextView) view.findViewById(R.id.missileAClabel08);
            MissileAC.setText(monkstats.get(6));

            TextView MissileSavingThrow = (TextView) view.findViewById(R.id.bonusvsmissilelabel08);
            // Index 8 goes to the bonus vs missile label; index 7, between missile AC and this
            // one, is not shown on the card.
            MissileSavingThrow.setText(monkstats.get(8));

            TextView ForSave = (TextView) view.findViewById(R.id.fortsavelabel08);
            ForSave.setText(monkstats.get(9));

            TextView RefSave = (TextView) view.findViewById(R.id.reflexsavelabel08);
            RefSave.setText(monkstats.get(10));

            TextView WillSave = (TextView) view.findViewById(R.id.willsavelabel08);
            WillSave.setText(monkstats.get(11));

            TextView retaliation = (TextView) view.findViewById(R.id.retributionlabel08);
            retaliation.setText(monkstats.get(12));

            TextView surprise = (TextView) view.findViewById(R.id.surpriselabel08);
            surprise.setText(monkstats.get(13));

            TextView freemovement = (TextView) view.findViewById(R.id.freemovementlabel08);
            freemovement.setText(monkstats.get(14));

            TextView psych = (TextView) view.findViewById(R.id.psychiclabel08);
            psych.setText(monkstats.get(15));

            TextView healing = (TextView) view.findViewById(R.id.healingbonuslabel08);
            healing.setText(monkstats.get(16));

            TextView tohit = (TextView) view.findViewById(R.id.tohitbonuslabel08);
            tohit.setText(monkstats.get(17));

            TextView Damage = (TextView) view.findViewById(R.id.damagelabel08);
            Damage.setText(monkstats.get(18));

            TextView spellres = (TextView) view.findViewById(R.id.Spellresistancelabel08);
            spellres.setText(monkstats.get(19));

            TextView scrolls = (TextView) view.findViewById(R.id.twotimesscrolllabel08);
            scrolls.setText(monkstats.get(20));

            TextView PCPossession = (TextView) view.findViewById(R.id.pcpossesionlabel08);
            // PC possession reads index 24 while treasure below reads 21, so the order of these
            // statements does not follow list order. Each label writes only its own view, so
            // moving statements is harmless, but each index must stay paired with its label.
            PCPossession.setText(monkstats.get(24));

            TextView treasure = (TextView) view.findViewById(R.id.treasurebonuslabel08);
            treasure.setText(monkstats.get(21));

            //icons added to party card
            ImageView imagecold = (ImageView) view.findViewById(R.id.meleecold08);
            // The first argument is fixed per card: 7 here, 8 for the paladin, 9 for the ranger.
            // The second picks the row, 0 for the melee icons and 1 for the missile icons. The
            // third picks the icon: 0 pairs with cold, 1 fire, 3 shock, 4 poison, 5 sonic, 6
            // sacred, 7 dark rift and 9 eldritch, while 2 and 8 are never queried. Changing one
            // argument shows a different flag under the same icon.
            if(localPartyCard.reportEnvironmental(7,0,0)){
                imagecold.setImageResource(R.drawable.coldicon);
            }else {
                // The blank icon is set explicitly rather than leaving the image untouched. If the
                // same view is refilled after a flag turns false, this clears the icon left by the
                // earlier fill.
                imagecold.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefire = (ImageView) view.findViewById(R.id.meleefire08);

            if(localPartyCard.reportEnvironmental(7,0,1)){
                imagefire.setImageResource(R.drawable.fireicon);
            }else {
                imagefire.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshock = (ImageView) view.findViewById(R.id.meleeshock08);

            if(localPartyCard.reportEnvironmental(7,0,3)){
                imageshock.setImageResource(R.drawable.shockicon);
            }else {
                imageshock.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritch = (ImageView) view.findViewById(R.id.meleeeldritch08);
            if(localPartyCard.reportEnvironmental(7,0,9)){

                imageeldritch.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritch.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonic = (ImageView) view.findViewById(R.id.meleesonic08);
            if(localPartyCard.reportEnvironmental(7,0,5)){
                imagesonic.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonic.setImageResource(R.drawable.blankicon);
            }
            ImageView imagepoison = (ImageView) view.findViewById(R.id.meleepoison08);
            if(localPartyCard.reportEnvironmental(7,0,4)){

                imagepoison.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoison.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkrift = (ImageView) view.findViewById(R.id.meleedarkrift08);
            if(localPartyCard.reportEnvironmental(7,0,7)){
                imagedarkrift.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkrift.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacred = (ImageView) view.findViewById(R.id.meleesacred08);

            if(localPartyCard.reportEnvironmental(7,0,6)){
                imagesacred.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacred.setImageResource(R.drawable.blankicon);
            }

            //2nd line

            ImageView imagecoldMAC = (ImageView) view.findViewById(R.id.missilecold08);
            // Row 1 feeds the missile icons, matching the missile ids. The third argument pairs
            // with the same icons as in the melee row above, so the two rows line up column by
            // column.
            if(localPartyCard.reportEnvironmental(7,1,0)){
                imagecoldMAC.setImageResource(R.drawable.coldicon);
            }else {
                imagecoldMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefireMAC = (ImageView) view.findViewById(R.id.missilefire08);
            if(localPartyCard.reportEnvironmental(7,1,1)){
                imagefireMAC.setImageResource(R.drawable.fireicon);
            }else {
                imagefireMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshockMAC = (ImageView) view.findViewById(R.id.missileshock08);
            if(localPartyCard.reportEnvironmental(7,1,3)){
                imageshockMAC.setImageResource(R.drawable.shockicon);
            }else {
                imageshockMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritchMAC = (ImageView) view.findViewById(R.id.missileeldritch08);
            if(localPartyCard.reportEnvironmental(7,1,9)){
                imageeldritchMAC.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritchMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonicMAC = (ImageView) view.findViewById(R.id.missilesonic08);
            if(localPartyCard.reportEnvironmental(7,1,5)){
                imagesonicMAC.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonicMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagepoisonMAC = (ImageView) view.findViewById(R.id.missilepoison08);
            if(localPartyCard.reportEnvironmental(7,1,4)){
                imagepoisonMAC.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoisonMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkriftMAC = (ImageView) view.findViewById(R.id.missiledarkrift08);
            if(localPartyCard.reportEnvironmental(7,1,7)){
                imagedarkriftMAC.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkriftMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacredMAC = (ImageView) view.findViewById(R.id.missilesacred08);
            if(localPartyCard.reportEnvironmental(7,1,6)){
                imagesacredMAC.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacredMAC.setImageResource(R.drawable.blankicon);
            }

        }

       /**
        * Same contract as fillMonkStats, here for paladinstats and the ids ending in 09. It needs
        * at least 25 entries, leaves indices 3, 7, 22 and 23 unread, and needs the shared party
        * card set beforehand.
        */
       public void fillPaladinStats(View view) {


            /**
             * Basic Melee
             */
            TextView DemonPaladinBasicTohit = (TextView) view.findViewById(R.id.meleetohitlabel09);
            DemonPaladinBasicTohit.setText(paladinstats.get(0));
            TextView DemonPaladinBasicDamage = (TextView) view.findViewById(R.id.meleedamagelabel09);
            DemonPaladinBasicDamage.setText(paladinstats.get(1));


            TextView PolyTohit = (TextView) view.findViewById(R.id.polymorphtohitlabel09);
            PolyTohit.setText("--");

            TextView PolyDamage = (TextView) view.findViewById(R.id.polymorphdamagelabel09);
            PolyDamage.setText("--");

            TextView MeleeAC = (TextView) view.findViewById(R.id.meleeAClabel09);
            MeleeAC.setText(paladinstats.get(2));

            TextView ArrowTohit = (TextView) view.findViewById(R.id.missiletohitlabel09);
            ArrowTohit.setText(paladinstats.get(4));

            TextView ArrowDamage = (TextView) view.findViewById(R.id.missiledamagelabel09);
            ArrowDamage.setText(paladinstats.get(5));

            TextView MissileAC = (TextView) view.findViewById(R.id.missileAClabel09);
            MissileAC.setText(paladinstats.get(6));

            TextView MissileSavingThrow = (TextView) view.findViewById(R.id.bonusvsmissilelabel09);
            MissileSavingThrow.setText(paladinstats.get(8));

            TextView ForSave = (TextView) view.findViewById(R.id.fortsavelabel09);
            ForSave.setText(paladinstats.get(9));

            TextView RefSave = (TextView) view.findViewById(R.id.reflexsavelabel09);
            RefSave.setText(paladinstats.get(10));

            TextView WillSave = (TextView) view.findViewById(R.id.willsavelabel09);
            WillSave.setText(paladinstats.get(11));

            TextView retaliation = (TextView) view.findViewById(R.id.retributionlabel09);
            retaliation.setText(paladinstats.get(12));

            TextView surprise = (TextView) view.findViewById(R.id.surpriselabel09);
            surprise.setText(paladinstats.get(13));

            TextView freemovement = (TextView) view.findViewById(R.id.freemovementlabel09);
            freemovement.setText(paladinstats.get(14));

            TextView psych = (TextView) view.findViewById(R.id.psychiclabel09);
            psych.setText(paladinstats.get(15));

            TextView healing = (TextView) view.findViewById(R.id.healingbonuslabel09);
            healing.setText(paladinstats.get(16));

            TextView tohit = (TextView) view.findViewById(R.id.tohitbonuslabel09);
            tohit.setText(paladinstats.get(17));

            TextView Damage = (TextView) view.findViewById(R.id.damagelabel09);
            Damage.setText(paladinstats.get(18));

            TextView spellres = (TextView) view.findViewById(R.id.Spellresistancelabel09);
            spellres.setText(paladinstats.get(19));

            TextView scrolls = (TextView) view.findViewById(R.id.twotimesscrolllabel09);
            scrolls.setText(paladinstats.get(20));

            TextView PCPossession = (TextView) view.findViewById(R.id.pcpossesionlabel09);
            PCPossession.setText(paladinstats.get(24));

            TextView treasure = (TextView) view.findViewById(R.id.treasurebonuslabel09);
            treasure.setText(paladinstats.get(21));

            //icons added to party card
            ImageView imagecold = (ImageView) view.findViewById(R.id.meleecold09);
            // Same lookup as the monk card with 8 as the first argument. The row and icon pairing
            // of the second and third arguments is unchanged.
            if(localPartyCard.reportEnvironmental(8,0,0)){
                imagecold.setImageResource(R.drawable.coldicon);
            }else {
                imagecold.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefire = (ImageView) view.findViewById(R.id.meleefire09);

            if(localPartyCard.reportEnvironmental(8,0,1)){
                imagefire.setImageResource(R.drawable.fireicon);
            }else {
                imagefire.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshock = (ImageView) view.findViewById(R.id.meleeshock09);

            if(localPartyCard.reportEnvironmental(8,0,3)){
                imageshock.setImageResource(R.drawable.shockicon);
            }else {
                imageshock.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritch = (ImageView) view.findViewById(R.id.meleeeldritch09);
            if(localPartyCard.reportEnvironmental(8,0,9)){

                imageeldritch.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritch.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonic = (ImageView) view.findViewById(R.id.meleesonic09);
            if(localPartyCard.reportEnvironmental(8,0,5)){
                imagesonic.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonic.setImageResource(R.drawable.blankicon);
            }
            ImageView imagepoison = (ImageView) view.findViewById(R.id.meleepoison09);
            if(localPartyCard.reportEnvironmental(8,0,4)){

                imagepoison.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoison.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkrift = (ImageView) view.findViewById(R.id.meleedarkrift09);
            if(localPartyCard.reportEnvironmental(8,0,7)){
                imagedarkrift.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkrift.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacred = (ImageView) view.findViewById(R.id.meleesacred09);

            if(localPartyCard.reportEnvironmental(8,0,6)){
                imagesacred.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacred.setImageResource(R.drawable.blankicon);
            }

            //2nd line

            ImageView imagecoldMAC = (ImageView) view.findViewById(R.id.missilecold09);
            if(localPartyCard.reportEnvironmental(8,1,0)){
                imagecoldMAC.setImageResource(R.drawable.coldicon);
            }else {
                imagecoldMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefireMAC = (ImageView) view.findViewById(R.id.missilefire09);
            if(localPartyCard.reportEnvironmental(8,1,1)){
                imagefireMAC.setImageResource(R.drawable.fireicon);
            }else {
                imagefireMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshockMAC = (ImageView) view.findViewById(R.id.missileshock09);
            if(localPartyCard.reportEnvironmental(8,1,3)){
                imageshockMAC.setImageResource(R.drawable.shockicon);
            }else {
                imageshockMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritchMAC = (ImageView) view.findViewById(R.id.missileeldritch09);
            if(localPartyCard.reportEnvironmental(8,1,9)){
                imageeldritchMAC.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritchMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonicMAC = (ImageView) view.findViewById(R.id.missilesonic09);
            if(localPartyCard.reportEnvironmental(8,1,5)){
                imagesonicMAC.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonicMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagepoisonMAC = (ImageView) view.findViewById(R.id.missilepoison09);
            if(localPartyCard.reportEnvironmental(8,1,4)){
                imagepoisonMAC.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoisonMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkriftMAC = (ImageView) view.findViewById(R.id.missiledarkrift09);
            if(localPartyCard.reportEnvironmental(8,1,7)){
                imagedarkriftMAC.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkriftMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacredMAC = (ImageView) view.findViewById(R.id.missilesacred09);
            if(localPartyCard.reportEnvironmental(8,1,6)){
                imagesacredMAC.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacredMAC.setImageResource(R.drawable.blankicon);
            }

        }

        /**
         * Same contract as fillMonkStats, here for rangerstats and the ids ending in 10. It needs
         * at least 25 entries, leaves indices 3, 7, 22 and 23 unread, and needs the shared party
         * card set beforehand.
         */
        public void fillRangerStats(View view) {


            TextView RangerBasicTohit = (TextView) view.findViewById(R.id.meleetohitlabel10);
            RangerBasicTohit.setText(rangerstats.get(0));
            TextView RangerBasicDamage = (TextView) view.findViewById(R.id.meleedamagelabel10);
            RangerBasicDamage.setText(rangerstats.get(1));


            TextView PolyTohit = (TextView) view.findViewById(R.id.polymorphtohitlabel10);
            PolyTohit.setText("--");

            TextView PolyDamage = (TextView) view.findViewById(R.id.polymorphdamagelabel10);
            PolyDamage.setText("--");

            TextView MeleeAC = (TextView) view.findViewById(R.id.meleeAClabel10);
            MeleeAC.setText(rangerstats.get(2));
            TextView ArrowTohit = (TextView) view.findViewById(R.id.missiletohitlabel10);
            ArrowTohit.setText(rangerstats.get(4));

            TextView ArrowDamage = (TextView) view.findViewById(R.id.missiledamagelabel10);
            ArrowDamage.setText(rangerstats.get(5));

            TextView MissileAC = (TextView) view.findViewById(R.id.missileAClabel10);
            MissileAC.setText(rangerstats.get(6));

            TextView MissileSavingThrow = (TextView) view.findViewById(R.id.bonusvsmissilelabel10);
            MissileSavingThrow.setText(rangerstats.get(8));

            TextView ForSave = (TextView) view.findViewById(R.id.fortsavelabel10);
            ForSave.setText(rangerstats.get(9));

            TextView RefSave = (TextView) view.findViewById(R.id.reflexsavelabel10);
            RefSave.setText(rangerstats.get(10));

            TextView WillSave = (TextView) view.findViewById(R.id.willsavelabel10);
            WillSave.setText(rangerstats.get(11));

            TextView retaliation = (TextView) view.findViewById(R.id.retributionlabel10);
            retaliation.setText(rangerstats.get(12));

            TextView surprise = (TextView) view.findViewById(R.id.surpriselabel10);
            surprise.setText(rangerstats.get(13));

            TextView freemovement = (TextView) view.findViewById(R.id.freemovementlabel10);
            freemovement.setText(rangerstats.get(14));

            TextView psych = (TextView) view.findViewById(R.id.psychiclabel10);
            psych.setText(rangerstats.get(15));

            TextView healing = (TextView) view.findViewById(R.id.healingbonuslabel10);
            healing.setText(rangerstats.get(16));

            TextView tohit = (TextView) view.findViewById(R.id.tohitbonuslabel10);
            tohit.setText(rangerstats.get(17));

            TextView Damage = (TextView) view.findViewById(R.id.damagelabel10);
            Damage.setText(rangerstats.get(18));


            TextView spellres = (TextView) view.findViewById(R.id.Spellresistancelabel10);
            spellres.setText(rangerstats.get(19));

            TextView scrolls = (TextView) view.findViewById(R.id.twotimesscrolllabel10);
            scrolls.setText(rangerstats.get(20));

            TextView PCPossession = (TextView) view.findViewById(R.id.pcpossesionlabel10);
            PCPossession.setText(rangerstats.get(24));

            TextView treasure = (TextView) view.findViewById(R.id.treasurebonuslabel10);
            treasure.setText(rangerstats.get(21));

            //icons added to party card
            ImageView imagecold = (ImageView) view.findViewById(R.id.meleecold10);
            // Same lookup as the monk card with 9 as the first argument. The row and icon pairing
            // of the second and third arguments is unchanged.
            if (localPartyCard.reportEnvironmental(9, 0, 0)) {
                imagecold.setImageResource(R.drawable.coldicon);
            } else {
                imagecold.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefire = (ImageView) view.findViewById(R.id.meleefire10);

            if (localPartyCard.reportEnvironmental(9, 0, 1)) {
                imagefire.setImageResource(R.drawable.fireicon);
            } else {
                imagefire.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshock = (ImageView) view.findViewById(R.id.meleeshock10);

            if (localPartyCard.reportEnvironmental(9, 0, 3)) {
                imageshock.setImageResource(R.drawable.shockicon);
            } else {
                imageshock.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritch = (ImageView) view.findViewById(R.id.meleeeldritch10);
            if (localPartyCard.reportEnvironmental(9, 0, 9)) {

                imageeldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                imageeldritch.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonic = (ImageView) view.findViewById(R.id.meleesonic10);
            if (localPartyCard.reportEnvironmental(9, 0, 5)) {
                imagesonic.setImageResource(R.drawable.sonicicon);
            } else {
                imagesonic.setImageResource(R.drawable.blankicon);
            }
            ImageView imagepoison = (ImageView) view.findViewById(R.id.meleepoison10);
            if (localPartyCard.reportEnvironmental(9, 0, 4)) {

                imagepoison.setImageResource(R.drawable.poisonicon);
            } else {
                imagepoison.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkrift = (ImageView) view.findViewById(R.id.meleedarkrift10);
            if (localPartyCard.reportEnvironmental(9, 0, 7)) {
                imagedarkrift.setImageResource(R.drawable.darkrifticon);
            } else {
                imagedarkrift.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacred = (ImageView) view.findViewById(R.id.meleesacred10);

            if (localPartyCard.reportEnvironmental(9, 0, 6)) {
                imagesacred.setImageResource(R.drawable.sacredicon);
            } else {
                imagesacred.setImageResource(R.drawable.blankicon);
            }

            //2nd line

            ImageView imagecoldMAC = (ImageView) view.findViewById(R.id.missilecold10);
            if (localPartyCard.reportEnvironmental(9, 1, 0)) {
                imagecoldMAC.setImageResource(R.drawable.coldicon);
            } else {
                imagecoldMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefireMAC = (ImageView) view.findViewById(R.id.missilefire10);
            if (localPartyCard.reportEnvironmental(9, 1, 1)) {
                imagefireMAC.setImageResource(R.drawable.fireicon);
            } else {
                imagefireMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshockMAC = (ImageView) view.findViewById(R.id.missileshock10);
            if (localPartyCard.reportEnvironmental(9, 1, 3)) {
                imageshockMAC.setImageResource(R.drawable.shockicon);
            } else {
                imageshockMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritchMAC = (ImageView) view.findViewById(R.id.missileeldritch10);
            if (localPartyCard.reportEnvironmental(9, 1, 9)) {
                imageeldritchMAC.setImageResource(R.drawable.eldritchicon);
            } else {
                imageeldritchMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonicMAC = (ImageView) view.findViewById(R.id.missilesonic10);
            if (localPartyCard.reportEnvironmental(9, 1, 5)) {
                imagesonicMAC.setImageResource(R.drawable.sonicicon);
            } else {
                imagesonicMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagepoisonMAC = (ImageView) view.findViewById(R.id.missilepoison10);
            if (localPartyCard.reportEnvironmental(9, 1, 4)) {
                imagepoisonMAC.setImageResource(R.drawable.poisonicon);
            } else {
                imagepoisonMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkriftMAC = (ImageView) view.findViewById(R.id.missiledarkrift10);
            if (localPartyCard.reportEnvironmental(9, 1, 7)) {
                imagedarkriftMAC.setImageResource(R.drawable.darkrifticon);
            } else {
                imagedarkriftMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacredMAC = (ImageView) view.findViewById(R.id.missilesacred10);
            if (localPartyCard.reportEnvironmental(9, 1, 6)) {
                imagesacredMAC.setImageResource(R.drawable.sacredicon);
            } else {
                imagesacredMAC.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Fills the rogue half of the card from roguestats and the shared localPartyCard.
         * roguestats must hold at least 25 entries because index 24 is read. Indexes 3 and 7 are
         * never shown. The rogue has no polymorph values, so those two labels always show "--".
         */
        public void fillRogueStats(View rogueView) {
            ((TextView) rogueView.findViewById(R.id.meleetohitlabel11)).setText(roguestats.get(0));
            ((TextView) rogueView.findViewById(R.id.meleedamagelabel11)).setText(roguestats.get(1));
            ((TextView) rogueView.findViewById(R.id.polymorphtohitlabel11)).setText("--");
            ((TextView) rogueView.findViewById(R.id.polymorphdamagelabel11)).setText("--");
            ((TextView) rogueView.findViewById(R.id.meleeAClabel11)).setText(roguestats.get(2));
            ((TextView) rogueView.findViewById(R.id.missiletohitlabel11)).setText(roguestats.get(4));
            ((TextView) rogueView.findViewById(R.id.missiledamagelabel11)).setText(roguestats.get(5));
            ((TextView) rogueView.findViewById(R.id.missileAClabel11)).setText(roguestats.get(6));
            ((TextView) rogueView.findViewById(R.id.bonusvsmissilelabel11)).setText(roguestats.get(8));
            ((TextView) rogueView.findViewById(R.id.fortsavelabel11)).setText(roguestats.get(9));
            ((TextView) rogueView.findViewById(R.id.reflexsavelabel11)).setText(roguestats.get(10));
            ((TextView) rogueView.findViewById(R.id.willsavelabel11)).setText(roguestats.get(11));
            ((TextView) rogueView.findViewById(R.id.retributionlabel11)).setText(roguestats.get(12));
            ((TextView) rogueView.findViewById(R.id.surpriselabel11)).setText(roguestats.get(13));
            ((TextView) rogueView.findViewById(R.id.freemovementlabel11)).setText(roguestats.get(14));
            ((TextView) rogueView.findViewById(R.id.psychiclabel11)).setText(roguestats.get(15));
            ((TextView) rogueView.findViewById(R.id.healingbonuslabel11)).setText(roguestats.get(16));
            ((TextView) rogueView.findViewById(R.id.tohitbonuslabel11)).setText(roguestats.get(17));
            ((TextView) rogueView.findViewById(R.id.damagelabel11)).setText(roguestats.get(18));
            ((TextView) rogueView.findViewById(R.id.Spellresistancelabel11)).setText(roguestats.get(19));
            ((TextView) rogueView.findViewById(R.id.twotimesscrolllabel11)).setText(roguestats.get(20));
            ((TextView) rogueView.findViewById(R.id.pcpossesionlabel11)).setText(roguestats.get(24));
            ((TextView) rogueView.findViewById(R.id.treasurebonuslabel11)).setText(roguestats.get(21));
            // Each icon is set in both branches, so filling an already populated view again
            // replaces every icon and never leaves a stale one.
            ImageView meleecold11 = (ImageView) rogueView.findViewById(R.id.meleecold11);
            // The first argument of reportEnvironmental is 10 throughout the rogue method. The
            // second is 0 for the melee row and 1 for the missile row. The third picks the icon.
            if(localPartyCard.reportEnvironmental(10,0,0)){
                meleecold11.setImageResource(R.drawable.coldicon);
            }
            else{
                meleecold11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleefire11 = (ImageView) rogueView.findViewById(R.id.meleefire11);
            if(localPartyCard.reportEnvironmental(10,0,1)){
                meleefire11.setImageResource(R.drawable.fireicon);
            }
            else{
                meleefire11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeshock11 = (ImageView) rogueView.findViewById(R.id.meleeshock11);
            if(localPartyCard.reportEnvironmental(10,0,3)){
                meleeshock11.setImageResource(R.drawable.shockicon);
            }
            else{
                meleeshock11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeeldritch11 = (ImageView) rogueView.findViewById(R.id.meleeeldritch11);
            if(localPartyCard.reportEnvironmental(10,0,9)){
                meleeeldritch11.setImageResource(R.drawable.eldritchicon);
            }
            else{
                meleeeldritch11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesonic11 = (ImageView) rogueView.findViewById(R.id.meleesonic11);
            if(localPartyCard.reportEnvironmental(10,0,5)){
                meleesonic11.setImageResource(R.drawable.sonicicon);
            }
            else{
                meleesonic11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleepoison11 = (ImageView) rogueView.findViewById(R.id.meleepoison11);
            if(localPartyCard.reportEnvironmental(10,0,4)){
                meleepoison11.setImageResource(R.drawable.poisonicon);
            }
            else{
                meleepoison11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleedarkrift11 = (ImageView) rogueView.findViewById(R.id.meleedarkrift11);
            if(localPartyCard.reportEnvironmental(10,0,7)){
                meleedarkrift11.setImageResource(R.drawable.darkrifticon);
            }
            else{
                meleedarkrift11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesacred11 = (ImageView) rogueView.findViewById(R.id.meleesacred11);
            if(localPartyCard.reportEnvironmental(10,0,6)){
                meleesacred11.setImageResource(R.drawable.sacredicon);
            }
            else{
                meleesacred11.setImageResource(R.drawable.blankicon);
            }
            // The missile row repeats the melee calls with only the second argument changed from 0
            // to 1, and uses the same third argument for each icon.
            ImageView missilecold11 = (ImageView) rogueView.findViewById(R.id.missilecold11);
            if(localPartyCard.reportEnvironmental(10,1,0)){
                missilecold11.setImageResource(R.drawable.coldicon);
            }
            else{
                missilecold11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilefire11 = (ImageView) rogueView.findViewById(R.id.missilefire11);
            if(localPartyCard.reportEnvironmental(10,1,1)){
                missilefire11.setImageResource(R.drawable.fireicon);
            }
            else{
                missilefire11.setImageResource(R.drawable.blankicon);
            }
            ImageView missileshock11 = (ImageView) rogueView.findViewById(R.id.missileshock11);
            if(localPartyCard.reportEnvironmental(10,1,3)){
                missileshock11.setImageResource(R.drawable.shockicon);
            }
            else{
                missileshock11.setImageResource(R.drawable.blankicon);
            }
            ImageView missileeldritch11 = (ImageView) rogueView.findViewById(R.id.missileeldritch11);
            if(localPartyCard.reportEnvironmental(10,1,9)){
                missileeldritch11.setImageResource(R.drawable.eldritchicon);
            }
            else{
                missileeldritch11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesonic11 = (ImageView) rogueView.findViewById(R.id.missilesonic11);
            if(localPartyCard.reportEnvironmental(10,1,5)){
                missilesonic11.setImageResource(R.drawable.sonicicon);
            }
            else{
                missilesonic11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilepoison11 = (ImageView) rogueView.findViewById(R.id.missilepoison11);
            if(localPartyCard.reportEnvironmental(10,1,4)){
                missilepoison11.setImageResource(R.drawable.poisonicon);
            }
            else{
                missilepoison11.setImageResource(R.drawable.blankicon);
            }
            ImageView missiledarkrift11 = (ImageView) rogueView.findViewById(R.id.missiledarkrift11);
            if(localPartyCard.reportEnvironmental(10,1,7)){
                missiledarkrift11.setImageResource(R.drawable.darkrifticon);
            }
            else{
                missiledarkrift11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesacred11 = (ImageView) rogueView.findViewById(R.id.missilesacred11);
            if(localPartyCard.reportEnvironmental(10,1,6)){
                missilesacred11.setImageResource(R.drawable.sacredicon);
            }
            else{
                missilesacred11.setImageResource(R.drawable.blankicon);
            }
        }
        /**
         * The wizard version of fillRogueStats, with the same layout and ids ending in 12. Here
         * the polymorph labels come from indexes 22 and 23, not "--". wizardstats must hold at
         * least 25 entries, and indexes 3 and 7 are never shown.
         */
        public void fillWizardStats(View wizardView) {
            ((TextView) wizardView.findViewById(R.id.meleetohitlabel12)).setText(wizardstats.get(0));
            ((TextView) wizardView.findViewById(R.id.meleedamagelabel12)).setText(wizardstats.get(1));
            ((TextView) wizardView.findViewById(R.id.polymorphtohitlabel12)).setText(wizardstats.get(22));
            ((TextView) wizardView.findViewById(R.id.polymorphdamagelabel12)).setText(wizardstats.get(23));
            ((TextView) wizardView.findViewById(R.id.meleeAClabel12)).setText(wizardstats.get(2));
            ((TextView) wizardView.findViewById(R.id.missiletohitlabel12)).setText(wizardstats.get(4));
            ((TextView) wizardView.findViewById(R.id.missiledamagelabel12)).setText(wizardstats.get(5));
            ((TextView) wizardView.findViewById(R.id.missileAClabel12)).setText(wizardstats.get(6));
            ((TextView) wizardView.findViewById(R.id.bonusvsmissilelabel12)).setText(wizardstats.get(8));
            ((TextView) wizardView.findViewById(R.id.fortsavelabel12)).setText(wizardstats.get(9));
            ((TextView) wizardView.findViewById(R.id.reflexsavelabel12)).setText(wizardstats.get(10));
            ((TextView) wizardView.findViewById(R.id.willsavelabel12)).setText(wizardstats.get(11));
            ((TextView) wizardView.findViewById(R.id.retributionlabel12)).setText(wizardstats.get(12));
            ((TextView) wizardView.findViewById(R.id.surpriselabel12)).setText(wizardstats.get(13));
            ((TextView) wizardView.findViewById(R.id.freemovementlabel12)).setText(wizardstats.get(14));
            ((TextView) wizardView.findViewById(R.id.psychiclabel12)).setText(wizardstats.get(15));
            ((TextView) wizardView.findViewById(R.id.healingbonuslabel12)).setText(wizardstats.get(16));
            ((TextView) wizardView.findViewById(R.id.tohitbonuslabel12)).setText(wizardstats.get(17));
            ((TextView) wizardView.findViewById(R.id.damagelabel12)).setText(wizardstats.get(18));
            ((TextView) wizardView.findViewById(R.id.Spellresistancelabel12)).setText(wizardstats.get(19));
            ((TextView) wizardView.findViewById(R.id.twotimesscrolllabel12)).setText(wizardstats.get(20));
            ((TextView) wizardView.findViewById(R.id.pcpossesionlabel12)).setText(wizardstats.get(24));
            ((TextView) wizardView.findViewById(R.id.treasurebonuslabel12)).setText(wizardstats.get(21));
            // The wizard checks pass 11 as the first argument where the rogue passes 10. The other
            // two arguments follow the same pattern as in fillRogueStats.
            ImageView meleecold12 = (ImageView) wizardView.findViewById(R.id.meleecold12);
            if(localPartyCard.reportEnvironmental(11,0,0)){
                meleecold12.setImageResource(R.drawable.coldicon);
            }
            else{
                meleecold12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleefire12 = (ImageView) wizardView.findViewById(R.id.meleefire12);
            if(localPartyCard.reportEnvironmental(11,0,1)){
                meleefire12.setImageResource(R.drawable.fireicon);
            }
            else{
                meleefire12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeshock12 = (ImageView) wizardView.findViewById(R.id.meleeshock12);
            if(localPartyCard.reportEnvironmental(11,0,3)){
                meleeshock12.setImageResource(R.drawable.shockicon);
            }
            else{
                meleeshock12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeeldritch12 = (ImageView) wizardView.findViewById(R.id.meleeeldritch12);
            if(localPartyCard.reportEnvironmental(11,0,9)){
                meleeeldritch12.setImageResource(R.drawable.eldritchicon);
            }
            else{
                meleeeldritch12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesonic12 = (ImageView) wizardView.findViewById(R.id.meleesonic12);
            if(localPartyCard.reportEnvironmental(11,0,5)){
                meleesonic12.setImageResource(R.drawable.sonicicon);
            }
            else{
                meleesonic12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleepoison12 = (ImageView) wizardView.findViewById(R.id.meleepoison12);
            if(localPartyCard.reportEnvironmental(11,0,4)){
                meleepoison12.setImageResource(R.drawable.poisonicon);
            }
            else{
                meleepoison12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleedarkrift12 = (ImageView) wizardView.findViewById(R.id.meleedarkrift12);
            if(localPartyCard.reportEnvironmental(11,0,7)){
                meleedarkrift12.setImageResource(R.drawable.darkrifticon);
            }
            else{
                meleedarkrift12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesacred12 = (ImageView) wizardView.findViewById(R.id.meleesacred12);
            if(localPartyCard.reportEnvironmental(11,0,6)){
                meleesacred12.setImageResource(R.drawable.sacredicon);
            }
            else{
                meleesacred12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilecold12 = (ImageView) wizardView.findViewById(R.id.missilecold12);
            if(localPartyCard.reportEnvironmental(11,1,0)){
                missilecold12.setImageResource(R.drawable.coldicon);
            }
            else{
                missilecold12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilefire12 = (ImageView) wizardView.findViewById(R.id.missilefire12);
            if(localPartyCard.reportEnvironmental(11,1,1)){
                missilefire12.setImageResource(R.drawable.fireicon);
            }
            else{
                missilefire12.setImageResource(R.drawable.blankicon);
            }
            ImageView missileshock12 = (ImageView) wizardView.findViewById(R.id.missileshock12);
            if(localPartyCard.reportEnvironmental(11,1,3)){
                missileshock12.setImageResource(R.drawable.shockicon);
            }
            else{
                missileshock12.setImageResource(R.drawable.blankicon);
            }
            ImageView missileeldritch12 = (ImageView) wizardView.findViewById(R.id.missileeldritch12);
            if(localPartyCard.reportEnvironmental(11,1,9)){
                missileeldritch12.setImageResource(R.drawable.eldritchicon);
            }
            else{
                missileeldritch12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesonic12 = (ImageView) wizardView.findViewById(R.id.missilesonic12);
            if(localPartyCard.reportEnvironmental(11,1,5)){
                missilesonic12.setImageResource(R.drawable.sonicicon);
            }
            else{
                missilesonic12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilepoison12 = (ImageView) wizardView.findViewById(R.id.missilepoison12);
            if(localPartyCard.reportEnvironmental(11,1,4)){
                missilepoison12.setImageResource(R.drawable.poisonicon);
            }
            else{
                missilepoison12.setImageResource(R.drawable.blankicon);
            }
            ImageView missiledarkrift12 = (ImageView) wizardView.findViewById(R.id.missiledarkrift12);
            if(localPartyCard.reportEnvironmental(11,1,7)){
                missiledarkrift12.setImageResource(R.drawable.darkrifticon);
            }
            else{
                missiledarkrift12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesacred12 = (ImageView) wizardView.findViewById(R.id.missilesacred12);
            if(localPartyCard.reportEnvironmental(11,1,6)){
                missilesacred12.setImageResource(R.drawable.sacredicon);
            }
            else{
                missilesacred12.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Returns the index of the first element equal to name. It also returns 0 when nothing
         * matches or the list is empty, so a result of 0 cannot tell a match at the first position
         * from no match. A null element in stats throws, but a null name only fails to match.
         */
        private int getNameFromList(String name, ArrayList<String> stats){
            int pos = 0;
            for(int x = 0; x < stats.size(); x++){
                if(stats.get(x).equals(name)){
                    pos = x;
                    break;
                }
            }
            return pos;
        }

        // Renders the scroll view's content into a bitmap with a 30px margin on every side.
        public static Bitmap createBitmapFromView(ScrollView v) {
            // Only the first child is measured, so the bitmap covers the whole scrollable content
            // and not just the visible window. The child must already be laid out. A zero width or
            // height makes Bitmap.createBitmap throw an IllegalArgumentException.
            int height = v.getChildAt(0).getHeight();
            int width = v.getChildAt(0).getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The scroll view draws into a canvas sized to its content, so anything drawn beyond
            // width and height is clipped.
            v.draw(canvas);
            // This adds 30px on each side. For example, 800x1200 content gives an 860x1260 bitmap.
            // A new ARGB_8888 bitmap starts fully transparent, so the margin stays transparent.
            Bitmap bm2 = Bitmap.createBitmap(width + 60, height + 60, Bitmap.Config.ARGB_8888);
            Canvas c2 = new Canvas(bm2);
            // The content is offset by (30,30) so it sits centred in the 60px-larger bitmap. A
            // null Paint draws the pixels unchanged.
            c2.drawBitmap(bitmap,30,30, null);
            return bm2;
        }

        /**
         * Only the print button is handled here. Clicks from any other view fall through the
         * switch and do nothing.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch(id){
                case R.id.partycardprintbutton:
                    HorizontalScrollView hsv = (HorizontalScrollView) getActivity().findViewById(R.id.partycardhorizontalscrollview);
                    // The view is looked up in the whole activity, not in this fragment's view.
                    // The activity's hierarchy must contain partycardverticlescrollview, or
                    // createBitmapFromView gets null.
                    ScrollView sv = (ScrollView) getActivity().findViewById(R.id.partycardverticlescrollview);
                    //Capturing Scroll view into a bitmap.
                    Bitmap bitmap = createBitmapFromView(sv);
                    PrintHelper ph = new PrintHelper(getActivity());
                    // FIT scales the whole bitmap to fit inside the page, so the full card is
                    // printed with no cropping, and the page may have blank space along one axis.
                    ph.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    // The card is printed in landscape orientation.
                    ph.setOrientation(PrintHelper.ORIENTATION_LANDSCAPE);
                    // "Party Card" is the print job name shown by the system print UI.
                    ph.printBitmap("Party Card", bitmap);
                    break;
            }
        }

        /**
         * Order matters in this method: the card is initialised and processed first, then lists
         * are read, then each spinner is given its adapter, starting selection, listener and
         * stats, and the group initiative is shown last.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The base class result is discarded; the inflated party card layout is returned
            // instead.
            super.onCreateView(inflater, container, savedInstanceState);
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            localview = inflater.inflate(R.layout.party_card_layout, container, false);
            // localPartyCard is not part of this check, yet every path below it uses it. If any of
            // the three is null, the bare layout is returned with no adapters, no listeners and no
            // stats, and the print button gets no click listener.
            if ((localCharacter == null) || (localTokenDB == null) || (localStatBlock == null)) {
                return localview;
            } else {
                // The button is looked up only on the full path. After the early return the static
                // field keeps whatever an earlier view set.
                PrintViewButton = (Button) localview.findViewById(R.id.partycardprintbutton);
                // add button listeners
                PrintViewButton.setOnClickListener(this);

                // Initialize the party card from the current character, token and stat data
                localPartyCard.initPartyCard(localCharacter, localTokenDB, localStatBlock);
                // Processing once here means the names and entries read below reflect the current
                // character, token and stat data before any spinner is filled.
                localPartyCard.ProcessPartyCard();

                // Indices 0 to 11 are the party slots, one per class. Each list becomes the data
                // of its class's spinner adapter.
                barblist = localCharacter.getNamesByClass(0);
                bardlist = localCharacter.getNamesByClass(1);
                clericlist = localCharacter.getNamesByClass(2);
                druidlist = localCharacter.getNamesByClass(3);
                // Elf wizard reads class 5 and dwarf fighter reads class 4, which is the reverse
                // of the order these lists are declared in. Every call for one class
                // (getNamesByClass, GetPartyCardName, SetPartyCardName, GetPartyCardEntry) must
                // use the same index. Otherwise a spinner shows one class's names while it edits
                // another class's party slot.
                elfwizardlist = localCharacter.getNamesByClass(5);
                dwarffighterlist = localCharacter.getNamesByClass(4);
                fighterlist = localCharacter.getNamesByClass(6);
                monklist = localCharacter.getNamesByClass(7);
                paladinlist = localCharacter.getNamesByClass(8);
                rangerlist = localCharacter.getNamesByClass(9);
                roguelist = localCharacter.getNamesByClass(10);
                wizardlist = localCharacter.getNamesByClass(11);

                barbariancharacter = (Spinner) localview.findViewById(R.id.barbarianspinner);
                bardcharacter = (Spinner) localview.findViewById(R.id.bardspinner);
                clericcharacter = (Spinner) localview.findViewById(R.id.clericspinner);
                druidcharacter = (Spinner) localview.findViewById(R.id.druidspinner);
                elfwizardcharacter = (Spinner) localview.findViewById(R.id.elfwizardspinner);
                dwarffightercharacter = (Spinner) localview.findViewById(R.id.dwarffighterspinner);
                fightercharacter = (Spinner) localview.findViewById(R.id.fighterspinner);
                monkcharacter = (Spinner) localview.findViewById(R.id.monkspinner);
                paladincharacter = (Spinner) localview.findViewById(R.id.paladinspinner);
                rangercharacter = (Spinner) localview.findViewById(R.id.rangerspinner);
                roguecharacter = (Spinner) localview.findViewById(R.id.roguespinner);
                wizardcharacter = (Spinner) localview.findViewById(R.id.wizardspinner);

                //Spinner for Barbarian class
                barbarianlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, barblist);
                barbariancharacter.setAdapter(barbarianlistadaptor);
                // Barbarian stats are fetched before the listener is attached, while the other
                // classes fetch theirs afterwards. Either order gives the same entry because
                // nothing in between changes slot 0.
                barbarianstats = localPartyCard.GetPartyCardEntry(0);
                // The party card's stored name for slot 0 becomes a position in barblist, so the
                // spinner opens on the character already on the card.
                barbariancharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(0),barblist));
                // The listener is attached after setSelection, but a Spinner still reports its
                // current selection to its listener once it is laid out. So each handler can run
                // once on display with the name set here, and the card is recomputed with an
                // unchanged value.
                barbariancharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        // This reads the static spinner field rather than parentView. The two are
                        // the same spinner only while no later onCreateView has replaced the
                        // static field.
                        String selectedName = barbariancharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(0,selectedName);
                        // ProcessPartyCard must run after SetPartyCardName and before
                        // GetPartyCardEntry, because the entry is read from the processed card. In
                        // the reverse order the stats would still show the previous character.
                        localPartyCard.ProcessPartyCard();
                        barbarianstats = localPartyCard.GetPartyCardEntry(0);
                        fillBarbarianStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        // The group initiative depends on the whole party, so any single slot
                        // change refreshes it. The %d conversion needs an integer result from
                        // reportGroupInitiativeBonus; any other type throws
                        // IllegalFormatConversionException.
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                // This fills slot 0 from the entry fetched before the listener, so the first
                // display does not wait for a selection callback.
                fillBarbarianStats(localview);

                //Spinner for Bard class
                bardlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, bardlist);
                bardcharacter.setAdapter(bardlistadaptor);
                bardcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(1),bardlist));
                bardcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = bardcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(1,selectedName);
                        localPartyCard.ProcessPartyCard();
                        bardstats = localPartyCard.GetPartyCardEntry(1);
                        fillBardStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                // This reads the entry again after setSelection so the bard stats shown match the
                // name the card already holds.
                bardstats = localPartyCard.GetPartyCardEntry(1);
                fillBardStats(localview);

                //Spinner for Cleric class
                clericlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, clericlist);
                clericcharacter.setAdapter(clericlistadaptor);
                clericcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(2),clericlist));
                clericcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = clericcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(2,selectedName);
                        localPartyCard.ProcessPartyCard();
                        clericstats = localPartyCard.GetPartyCardEntry(2);
                        fillClericStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                clericstats = localPartyCard.GetPartyCardEntry(2);
                fillClericStats(localview);

                //Spinner for Druid class
                druidlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, druidlist);
                druidcharacter.setAdapter(druidlistadaptor);
                druidcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(3),druidlist));
                druidcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = druidcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(3,selectedName);
                        localPartyCard.ProcessPartyCard();
                        druidstats = localPartyCard.GetPartyCardEntry(3);
                        fillDruidStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                druidstats = localPartyCard.GetPartyCardEntry(3);
                fillDruidStats(localview);

                //Spinner for Elf Wizard class
                elfwizardlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, elfwizardlist);
                elfwizardcharacter.setAdapter(elfwizardlistadaptor);
                // Elf wizard is slot 5 in all three party-card calls here, matching
                // getNamesByClass(5) above.
                elfwizardcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(5),elfwizardlist));
                elfwizardcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = elfwizardcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(5,selectedName);
                        localPartyCard.ProcessPartyCard();
                        elfwizardstats = localPartyCard.GetPartyCardEntry(5);
                        fillElfWizardStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                elfwizardstats = localPartyCard.GetPartyCardEntry(5);
                fillElfWizardStats(localview);

                //Spinner for Dwarven Fighter class
                dwarffighterlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dwarffighterlist);
                dwarffightercharacter.setAdapter(dwarffighterlistadaptor);
                // Dwarf fighter is slot 4 in all three party-card calls here, matching
                // getNamesByClass(4) above.
                dwarffightercharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(4),dwarffighterlist));
                dwarffightercharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = dwarffightercharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(4,selectedName);
                        localPartyCard.ProcessPartyCard();
                        dwarffighterstats = localPartyCard.GetPartyCardEntry(4);
                        fillDwarfFighterStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                dwarffighterstats = localPartyCard.GetPartyCardEntry(4);
                fillDwarfFighterStats(localview);

                //Spinner for Fighter class
                fighterlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, fighterlist);
                fightercharacter.setAdapter(fighterlistadaptor);
                fightercharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(6),fighterlist));
                fightercharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = fightercharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(6,selectedName);
                        localPartyCard.ProcessPartyCard();
                        fighterstats = localPartyCard.GetPartyCardEntry(6);
                        fillFighterStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                fighterstats = localPartyCard.GetPartyCardEntry(6);
                fillFighterStats(localview);

                //Spinner for Monk class
                monklistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, monklist);
                monkcharacter.setAdapter(monklistadaptor);
                monkcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(7),monklist));
                monkcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = monkcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(7,selectedName);
                        localPartyCard.ProcessPartyCard();
                        monkstats = localPartyCard.GetPartyCardEntry(7);
                        fillMonkStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                monkstats = localPartyCard.GetPartyCardEntry(7);
                fillMonkStats(localview);

                //Spinner for Paladin class
                paladinlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, paladinlist);
                paladincharacter.setAdapter(paladinlistadaptor);
                paladincharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(8),paladinlist));
                paladincharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = paladincharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(8,selectedName);
                        localPartyCard.ProcessPartyCard();
                        paladinstats = localPartyCard.GetPartyCardEntry(8);
                        fillPaladinStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                paladinstats = localPartyCard.GetPartyCardEntry(8);
                fillPaladinStats(localview);

                //Spinner for Ranger class
                rangerlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, rangerlist);
                rangercharacter.setAdapter(rangerlistadaptor);
                rangercharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(9),rangerlist));
                rangercharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = rangercharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(9,selectedName);
                        localPartyCard.ProcessPartyCard();
                        rangerstats = localPartyCard.GetPartyCardEntry(9);
                        fillRangerStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                rangerstats = localPartyCard.GetPartyCardEntry(9);
                fillRangerStats(localview);

                //Spinner for Rogue class
                roguelistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, roguelist);
                roguecharacter.setAdapter(roguelistadaptor);
                roguecharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(10),roguelist));
                roguecharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = roguecharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(10,selectedName);
                        localPartyCard.ProcessPartyCard();
                        roguestats = localPartyCard.GetPartyCardEntry(10);
                        fillRogueStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                roguestats = localPartyCard.GetPartyCardEntry(10);
                fillRogueStats(localview);

                //Spinner for Wizard class
                wizardlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, wizardlist);
                wizardcharacter.setAdapter(wizardlistadaptor);
                wizardcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(11),wizardlist));
                wizardcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = wizardcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(11,selectedName);
                        localPartyCard.ProcessPartyCard();
                        wizardstats = localPartyCard.GetPartyCardEntry(11);
                        fillWizardStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                wizardstats = localPartyCard.GetPartyCardEntry(11);
                fillWizardStats(localview);

                // This is set once after all twelve slots are filled, so the first display shows
                // the initiative for the whole starting party.
                TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
            }

            // Both paths return the same inflated layout; only the full path has spinners, stats
            // and listeners attached.
            return localview;
        }
    }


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

            // Only ROTD_TIMER_HAPPEN is handled. Other codes do nothing.
            switch (msg.what) {
                case ROTD_TIMER_HAPPEN:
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
                    if(active_screen==ACTIVE_SCREEN_RUNONLINE_CHARACTER) {
                        List<Fragment> listoffrag = mainactivity.getSupportFragmentManager().getFragments();
                        localclass = (RunOnlineTDRunClass) listoffrag.get(listoffrag.size() - 1);
                        localclass.updateROTDItems();
                    }
                    break;
            }
        }
    }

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


    /**
     * The nested fragment is public and static with no declared constructor. The fragment manager
     * can then recreate it through the default no-argument constructor.
     */
    public static class DisplayStatPage2Class extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            View localView = inflater.inflate(R.layout.stat_page2_layout, container, false);

            // The statics are copied to locals so the null check and every later read use the same
            // three references.
            TDTokenDB tdb = localTokenDB;
            TDCharacterBuild tcb = localCharacter;
            TDStatBlock tdsb = localStatBlock;

            // All three objects must be non-null. Otherwise the freshly inflated layout is
            // returned with its default texts.
            if (tcb != null && tdb != null && tdsb != null)
            {
                TextView statcharnametext = localView.findViewById(R.id.stats2_name_text);
                statcharnametext.setText(tdsb.reportname());

                TextView statcharleveltext = localView.findViewById(R.id.stats2_level_text);
                // "%d" formatting uses the default locale, so the digits follow the device's
                // locale settings.
                statcharleveltext.setText(String.format("%d", tdsb.reportlevel()));

                TextView statMeleeColdDamage = localView.findViewById(R.id.melee_cold_text);
                // The second argument selects the damage type and does not follow layout order.
                // Poison is 4, sonic is 5 and eldritch is 9. The pairs must match the indices
                // TDStatBlock uses.
                statMeleeColdDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 0)));

                TextView statMeleeFireDamage = localView.findViewById(R.id.melee_fire_text);
                statMeleeFireDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 1)));

                TextView statMeleeAcidDamage = localView.findViewById(R.id.melee_acid_text);
                statMeleeAcidDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 2)));

                TextView statMeleeShockDamage = localView.findViewById(R.id.melee_shock_text);
                statMeleeShockDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 3)));

                TextView statMeleeSonicDamage = localView.findViewById(R.id.melee_sonic_text);
                statMeleeSonicDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 5)));

                TextView statMeleePoisonDamage = localView.findViewById(R.id.melee_poison_text);
                statMeleePoisonDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 4)));

                TextView statMeleeSacredDamage = localView.findViewById(R.id.melee_sacred_text);
                statMeleeSacredDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 6)));

                TextView statMeleeDarkriftDamage = localView.findViewById(R.id.melee_darkrift_text);
                statMeleeDarkriftDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 7)));

                TextView statMeleeEldritchDamage = localView.findViewById(R.id.melee_eldritch_text);
                statMeleeEldritchDamage.setText(String.format("%d",tdsb.reportdamagetype(0, 9)));

                // A first argument of 1 selects the missile row, against 0 for melee above. Type
                // indices are the same as in the melee block.
                TextView statMissileColdDamage = localView.findViewById(R.id.missile_cold_text);
                statMissileColdDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 0)));

                TextView statMissileFireDamage = localView.findViewById(R.id.missile_fire_text);
                statMissileFireDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 1)));

                TextView statMissileAcidDamage = localView.findViewById(R.id.missile_acid_text);
                statMissileAcidDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 2)));

                TextView statMissileShockDamage = localView.findViewById(R.id.missile_shock_text);
                statMissileShockDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 3)));

                TextView statMissileSonicDamage = localView.findViewById(R.id.missile_sonic_text);
                statMissileSonicDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 5)));

                TextView statMissilePoisonDamage = localView.findViewById(R.id.missile_poison_text);
                statMissilePoisonDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 4)));

                TextView statMissileSacredDamage = localView.findViewById(R.id.missile_sacred_text);
                statMissileSacredDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 6)));

                TextView statMissileDarkriftDamage = localView.findViewById(R.id.missile_darkrift_text);
                statMissileDarkriftDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 7)));

                TextView statMissileEldritchDamage = localView.findViewById(R.id.missile_eldritch_text);
                statMissileEldritchDamage.setText(String.format("%d",tdsb.reportdamagetype(1, 9)));

                TextView statRangedACVSDamage = localView.findViewById(R.id.ac_bonus_mssile_text);
                statRangedACVSDamage.setText(String.format("%d",tdsb.reportacvsranged()));

                TextView statRetributionDamage = localView.findViewById(R.id.retributi9on_text);
                statRetributionDamage.setText(String.format("%d",tdsb.reportretribution()));

                // Resistance indices share the damage-type numbering above. Values 10, 11 and 13
                // below feed the melee, ranged and magic rows.
                TextView statColdDamageResistance = localView.findViewById(R.id.drColdText);
                statColdDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(0)));

                TextView statFireDamageResistance = localView.findViewById(R.id.drFireText);
                statFireDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(1)));

                TextView statShockDamageResistance = localView.findViewById(R.id.drShockText);
                statShockDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(3)));

                TextView statSonicDamageResistance = localView.findViewById(R.id.drSonicText);
                statSonicDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(5)));

                TextView statPoisonDamageResistance = localView.findViewById(R.id.drPoisonText);
                statPoisonDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(4)));

                TextView statSacredDamageResistance = localView.findViewById(R.id.drSacredText);
                statSacredDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(6)));

                TextView statDarkriftDamageResistance = localView.findViewById(R.id.drDarkriftText);
                statDarkriftDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(7)));

                TextView statEldritchDamageResistance = localView.findViewById(R.id.drEldritchText);
                statEldritchDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(9)));

                TextView statAcidDamageResistance = localView.findViewById(R.id.drAcidText);
                statAcidDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(2)));

                TextView statMeleeDamageResistance = localView.findViewById(R.id.drMeleeText);
                statMeleeDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(10)));

                TextView statRangedDamageResistance = localView.findViewById(R.id.drRangedText);
                statRangedDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(11)));

                TextView statSpellDamageResistance = localView.findViewById(R.id.drMagicText);
                statSpellDamageResistance.setText(String.format("%d",tdsb.reportdamageresistance(13)));

                TextView criticaloptiontext = localView.findViewById(R.id.criticaloptiontext);
                String critoptionstatblocktext = tdsb.reportCriticalOptions();
                // A null critical-options report falls back to the bare "Crit:" label, so the view
                // never shows the literal text "null".
                if (critoptionstatblocktext == null) critoptionstatblocktext = "Crit:";
                criticaloptiontext.setText(critoptionstatblocktext);

                TextView statConstructDamageEffects = localView.findViewById(R.id.constructresistancetext);
                statConstructDamageEffects.setText(String.format("%d",tdsb.reportConstructResistance()));

                TextView statUndeadDamageEffects = localView.findViewById(R.id.undeadresistancetext);
                statUndeadDamageEffects.setText(String.format("%d",tdsb.reportUndeadResistance()));

                TextView statTrappedSoulImmunity = localView.findViewById(R.id.immunetrapsoul);
                if (tdsb.reportTrapSoulImmunity())
                {
                    statTrappedSoulImmunity.setText("Yes");
                }
                else
                {
                    statTrappedSoulImmunity.setText("No");
                }

                TextView statShipSunk = localView.findViewById(R.id.surprise_text);
                // The shown text is the inverse of reportCanBeSurprised(). "Yes" means the
                // character cannot be surprised.
                if (tdsb.reportCanBeSurprised())
                {
                    statShipSunk.setText("No");
                }
                else
                {
                    statShipSunk.setText("Yes");
                }

                TextView statAmuletWonder = localView.findViewById(R.id.amulet_wonder_text);
                // reportAoW() is tested first, so when both flags are true the row shows plain
                // "Yes" and never the GAoE variant.
                if (tdsb.reportAoW())
                {
                    statAmuletWonder.setText("Yes");
                }
                else if (tdsb.reportGAoE())
                {
                    statAmuletWonder.setText("Yes (GAoE)");
                }
                else
                {
                    statAmuletWonder.setText("No");
                }

                TextView statFreeAction = localView.findViewById(R.id.free_action_text);
                if (tdsb.reportFreeAction())
                {
                    statFreeAction.setText("YES");
                }
                else
                {
                    statFreeAction.setText("NO");
                }

                TextView statPsychicProtection = localView.findViewById(R.id.psychic_text);
                if (tdsb.reportpsychicprotection())
                {
                    statPsychicProtection.setText("YES");
                }
                else
                {
                    statPsychicProtection.setText("NO");
                }

                // Being able to hit incorporeal creatures shows "100%". Otherwise the row shows
                // "50%".
                TextView statIncorporealStrikes = localView.findViewById(R.id.incorporeal_text);
                if (tdsb.reporthitincorporeal())
                {
                    statIncorporealStrikes.setText("100%");
                }
                else
                {
                    statIncorporealStrikes.setText("50%");
                }

                TextView statImmuneToPossession = localView.findViewById(R.id.possession_text);
                if (tdsb.reportImmunePossession())
                {
                    statImmuneToPossession.setText("Yes");
                }
                else
                {
                    statImmuneToPossession.setText("No");
                }

                TextView statCharmAvariceBonus = localView.findViewById(R.id.charm_avarice_text);
                TextView statHornPlentyBonus = localView.findViewById(R.id.horn_plenty_text);
                TextView statRingRichesBonus = localView.findViewById(R.id.ring_riches_text);
                TextView statCharmFortuneBonus = localView.findViewById(R.id.charm_fortune_text);
                TextView statAmuletTreasureBonus = localView.findViewById(R.id.amulet_treasure_text);
                TextView statLensFortuneBonus = localView.findViewById(R.id.lenses_fortune_text);
                TextView statCloakPocketsBonus = localView.findViewById(R.id.cloak_pockets_text);
                TextView statSilverNuggetBonus = localView.findViewById(R.id.ioun_silver_nugget_text);
                // A Charm of Avarice overrides the other treasure items. Horn, Ring and Charm of
                // Fortune always read "Yes" in red, and Amulet, Lenses and Cloak always read "No",
                // whatever their own report flags return.
                if (tdsb.reportCharmAverice())
                {
                    statCharmAvariceBonus.setText("Yes");

                    statHornPlentyBonus.setText("Yes");
                    statHornPlentyBonus.setTextColor(Color.RED);

                    statRingRichesBonus.setText("Yes");
                    statRingRichesBonus.setTextColor(Color.RED);

                    statCharmFortuneBonus.setText("Yes");
                    statCharmFortuneBonus.setTextColor(Color.RED);

                    statAmuletTreasureBonus.setText("No");
                    statLensFortuneBonus.setText("No");
                    statCloakPocketsBonus.setText("No");
                }
                else
                {
                    statCharmAvariceBonus.setText("No");

                    // Each item here reads "Yes" or "No" from its own flag only when the charm is
                    // absent.
                    if (tdsb.reportHOP())
                    {
                        statHornPlentyBonus.setText("Yes");
                    }
                    else
                    {
                        statHornPlentyBonus.setText("No");
                    }
                    // The avarice branch colours this text red, so the non-avarice branch sets
                    // black on the same three views.
                    statHornPlentyBonus.setTextColor(Color.BLACK);

                    if (tdsb.reportRoR())
                    {
                        statRingRichesBonus.setText("Yes");
                    }
                    else
                    {
                        statRingRichesBonus.setText("No");
                    }
                    statRingRichesBonus.setTextColor(Color.BLACK);

                    if (tdsb.reportCoGF())
                    {
                        statCharmFortuneBonus.setText("Yes");
                    }
                    else
                    {
                        statCharmFortuneBonus.setText("No");
                    }
                    statCharmFortuneBonus.setTextColor(Color.BLACK);

                    if (tdsb.reportAoTF())
                    {
                        statAmuletTreasureBonus.setText("Yes");
                    }
                    else
                    {
                        statAmuletTreasureBonus.setText("No");
                    }

                    // Lenses of Fortune
                    if (tdsb.reportlensefortune())
                    {
                        statLensFortuneBonus.setText("Yes");
                    }
                    else
                    {
                        statLensFortuneBonus.setText("No");
                    }

                    if (tdsb.reportCoMP())
                    {
                        statCloakPocketsBonus.setText("Yes");
                    }
                    else
                    {
                        statCloakPocketsBonus.setText("No");
                    }
                }

                // The silver nugget is checked outside the avarice branch, so its row is filled
                // the same way whether or not the charm is present.
                if (tdsb.reportISSN())
                {
                    statSilverNuggetBonus.setText("Yes");
                }
                else
                {
                    statSilverNuggetBonus.setText("No");
                }

                // The minimum and maximum treasure coin counts come from separate reports and are
                // shown unchanged.
                TextView statTreasureModifierMinimum = localView.findViewById(R.id.treasure_mod_min_text);
                TextView statTreasureModifierMaximum = localView.findViewById(R.id.treasure_mod_max_text);
                statTreasureModifierMinimum.setText(String.format("%d",tdsb.reportmintreasurecoins()));
                statTreasureModifierMaximum.setText(String.format("%d",tdsb.reportmaxtreasurecoins()));
            }
            return localView;
        }
    }

    /**
     * This page follows the same rules as DisplayStatPage2Class. It reads the shared statics at
     * view creation and fills its views only when all three are set.
     */
    public static class DisplayStatPage1Class extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View localView = inflater.inflate(R.layout.stat_page1_layout, container, false);

            // Red background stays when there is no character to show
            localView.setBackgroundColor(Color.argb(250, 250, 70, 70));

            // Locals keep the check and the reads below on one consistent set of references.
            TDTokenDB tdb = localTokenDB;
            TDCharacterBuild tcb = localCharacter;
            TDStatBlock tdsb = localStatBlock;

            // With any of the three missing, the page is returned red and unfilled.
            if (tcb != null && tdb != null && tdsb != null)
            {
                TextView statcharnametext = localView.findViewById(R.id.stats_char_name_text);
                statcharnametext.setText(tdsb.reportname());

                TextView statcharleveltext = localView.findViewById(R.id.stats_char_level_text);
                statcharleveltext.setText(String.format("%d", tdsb.reportlevel()));

                int melee_strength = tdsb.reportmeleestrength();
                int ranged_strength = tdsb.reportrangedstrength();

                TextView statStrengthScore = localView.findViewById(R.id.strength_score_text);
                // When melee and ranged strength differ, both are shown as "melee/ranged", for
                // example 18/16. Otherwise the single reportstrength() value is shown.
                if (melee_strength != ranged_strength)
                {
                    statStrengthScore.setText(String.format("%d/%d", melee_strength, ranged_strength));
                }
                else
                {
                    statStrengthScore.setText(String.format("%d", tdsb.reportstrength()));
                }

                TextView statStrengthBonus = localView.findViewById(R.id.strength_bonus_text);
                // The bonus is score / 2 - 5 with Java integer division, which truncates toward
                // zero. For example, 18 gives 4, 15 gives 2, 10 gives 0 and 9 gives -1. The bonus
                // always comes from reportstrength(), even when a split melee/ranged score is
                // shown above.
                statStrengthBonus.setText(String.format("%d", tdsb.reportstrength() / 2 - 5));

                TextView statIntellegenceScore = localView.findViewById(R.id.intelligence_score_text);
                statIntellegenceScore.setText(String.format("%d", tdsb.reportintelligence()));

                TextView statIntelligenceBonus = localView.findViewById(R.id.intelligence_bonus_text);
                statIntelligenceBonus.setText(String.format("%d", tdsb.reportintelligence() / 2 - 5));

                TextView statWisdomScore = localView.findViewById(R.id.wisdom_score_text);
                statWisdomScore.setText(String.format("%d", tdsb.reportwisdom()));

                TextView statWisdomBonus = localView.findViewById(R.id.wisdom_bonus_text);
                statWisdomBonus.setText(String.format("%d", tdsb.reportwisdom() / 2 - 5));

                TextView statDexterityScore = localView.findViewById(R.id.dexterity_score_text);
                statDexterityScore.setText(String.format("%d", tdsb.reportdexterity()));

                TextView statDexterityBonus = localView.findViewById(R.id.dexterity_bonus_text);
                statDexterityBonus.setText(String.format("%d", tdsb.reportdexterity() / 2 - 5));

                TextView statConstitutionScore = localView.findViewById(R.id.constitution_score_text);
                statConstitutionScore.setText(String.format("%d", tdsb.reportconstitution()));

                TextView statConstitutionBonus = localView.findViewById(R.id.constitution_bonus_text);
                statConstitutionBonus.setText(String.format("%d", tdsb.reportconstitution() / 2 - 5));

                TextView statCharismaScore = localView.findViewById(R.id.charisma_score_text);
                statCharismaScore.setText(String.format("%d", tdsb.reportcharisma()));

                TextView statCharismaBonus = localView.findViewById(R.id.charisma_bonus_text);
                statCharismaBonus.setText(String.format("%d", tdsb.reportcharisma() / 2 - 5));

                TextView statMeleeAttackBonus = localView.findViewById(R.id.melee_att_text);
                statMeleeAttackBonus.setText(String.format("%d", tdsb.reportmeleeattack()));

                TextView statMeleeDamageBonus = localView.findViewById(R.id.melee_dam_text);
                statMeleeDamageBonus.setText(String.format("%d", tdsb.reportmeleedamage()));

                TextView statMeleeDefense = localView.findViewById(R.id.melee_AC_text);
                statMeleeDefense.setText(String.format("%d", tdsb.reportmeleeac()));

                TextView statMissileAttackBonus = localView.findViewById(R.id.missile_att_text);
                statMissileAttackBonus.setText(String.format("%d", tdsb.reportmissileattack()));

                TextView statMissileDamageBonus = localView.findViewById(R.id.missile_dam_text);
                statMissileDamageBonus.setText(String.format("%d", tdsb.reportmissiledamage()));

                TextView statMissileDefense = localView.findViewById(R.id.missile_AC_text);
                statMissileDefense.setText(String.format("%d", tdsb.reportmissileac()));

                TextView statHitPointTotal = localView.findViewById(R.id.hit_point_text);
                statHitPointTotal.setText(String.format("%d", tdsb.reporthitpoints()));

                TextView statRegeneration = localView.findViewById(R.id.regenerationText);
                statRegeneration.setText(String.format("%d", tdsb.reportregeneration()));

                TextView statFortitudeSave = localView.findViewById(R.id.fort_save_text);
                statFortitudeSave.setText(String.format("%d", tdsb.reportfortitude()));

                TextView statReflexSave = localView.findViewById(R.id.reflex_save_text);
                statReflexSave.setText(String.format("%d", tdsb.reportreflex()));

                TextView statWillSave = localView.findViewById(R.id.will_save_text);
                statWillSave.setText(String.format("%d", tdsb.reportwill()));

                TextView statSpellAttackBonus = localView.findViewById(R.id.spelltohittext);
                statSpellAttackBonus.setText(String.format("%d", tdsb.reportspellattack()));

                TextView statSpellDamageBonus = localView.findViewById(R.id.spelldamagetext);
                statSpellDamageBonus.setText(String.format("%d", tdsb.reportspelldamage()));

                TextView statHealingBonus = localView.findViewById(R.id.spellHealText);
                statHealingBonus.setText(String.format("%d", tdsb.reporthealingbonus()));

                TextView statPolymorphAttackBonus = localView.findViewById(R.id.polytohittext);
                statPolymorphAttackBonus.setText(String.format("%d", tdsb.reportpolymorphattack()));

                TextView statPolymorphDamageBonus = localView.findViewById(R.id.polydamagetext);
                statPolymorphDamageBonus.setText(String.format("%d", tdsb.reportpolymorphdamage()));

                TextView statPolymorphArmorBonus = localView.findViewById(R.id.polyactext);
                statPolymorphArmorBonus.setText(String.format("%d", tdsb.reportpolymorphac()));

                TextView statInitiativeBonus = localView.findViewById(R.id.initiativebonustext);
                // The label text is part of the format string, so the view shows for example
                // "Initiative: 3" and not just the number.
                statInitiativeBonus.setText(String.format("Initiative: %d", tdsb.reportinitiativebonus()));

                // Mythic powers are read by index: 0 for fate, 1 for judgment, 2 for defiance.
                TextView statMythicPower_Fate = localView.findViewById(R.id.statpagemythicfatetext);
                String mythic_fate_status = "No";
                if (tdsb.reportmythicpower(0)) mythic_fate_status = "Yes";
                statMythicPower_Fate.setText(String.format("%s", mythic_fate_status));

                TextView statMythicPower_Judgment = localView.findViewById(R.id.statpagemythicjudgmenttext);
                String mythic_judgment_status = "No";
                if (tdsb.reportmythicpower(1)) mythic_judgment_status = "Yes";
                statMythicPower_Judgment.setText(String.format("%s", mythic_judgment_status));

                TextView statMythicPower_Defiance = localView.findViewById(R.id.statpagemythicdefiancetext);
                String mythic_defiance_status = "No";
                if (tdsb.reportmythicpower(2)) mythic_defiance_status = "Yes";
                statMythicPower_Defiance.setText(String.format("%s", mythic_defiance_status));

                TextView tokeneffectwarning = localView.findViewById(R.id.tokeneffectwarning);
                // The token warning is hidden only when a character is displayed. Without one, the
                // layout's own visibility for it is left as is.
                tokeneffectwarning.setVisibility(View.INVISIBLE);

                // The red background set earlier is replaced only here, so a white page means all
                // three shared objects were present.
                localView.setBackgroundColor(Color.WHITE);
            }
            return localView;
        }
    }


    /**
     * Consumable picker: a spinner lists the consumables, and the use button applies the selected
     * one to the shared static combat totals.
     */
    public static class CollectConsumableInfoClass extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{
        ArrayList<String> consumablelist;
        ArrayList<Boolean> consumableused;
        TextView consumabledescriptiontext;
        Button consumableusebutton;
        Spinner consumableitemspinner;
        int consumablemaxcount=0;
        /**
         * -1 until onCreateView sets it to 0. onClick ignores any value outside the list.
         */
        int potion_number_selected = -1;
        int psychicspellnumber = -1;
        /**
         * Stays -1 until the constructor finds the spell. Row 16 is offered only after a match.
         */
        int clwrow = -1; //Cure Light Wounds spell location

        ConsumableAdapterClass consumablespinneradapter;


        /**
         * Builds the rows and their used flags from the shared state at construction time, so the
         * screen shows buffs and spell use as they stood when it was created. Later changes appear
         * only in a new instance.
         */
        public CollectConsumableInfoClass()
        {
            consumablelist = new ArrayList<String>();
            consumableused = new ArrayList<Boolean>();
            consumablelist.add("Receive Bull's Strength");
            consumablelist.add("Receive Cat's Grace");
            consumablelist.add("Potion Bull's Strength");
            consumablelist.add("Potion Cat's Grace");
            consumablelist.add("Potion Catspaw Brew");
            consumablelist.add("Receive Bless"); //Receive Bless
            consumablelist.add("Receive Prayer"); //Receive Prayer
            consumablelist.add("Receive Enhanced Bardsong"); //Bard Enhanced Bard Song
            consumablelist.add("Receive Rogue Flanking");
            // Rows are addressed by fixed position below and in onClick: 11 Brawn, 12 Deftness, 14
            // Divine Intervention, 15 Psychic, 16 Tyr's Ring and 17 to 34 polymorph. Those
            // positions match this order when these two Life Drain rows are present. Any row
            // inserted or removed here shifts every later position.
            if(eventenabled)
            {
                consumablelist.add(String.format("Add Life Drain(%d)",lifedrainlevel)); //Add Life Drain
                consumablelist.add(String.format("Remove Life Drain(%d)",lifedrainlevel)); //Remove Life Drain Debuff
            }
            consumablelist.add("Potion Brawn");
            consumablelist.add("Potion Deftness");
            consumablelist.add("Restore Spell/Power");
            consumablelist.add("Cleric: Divine Intervention");
            consumablelist.add("Psychic Hit Incorporeal");
            consumablelist.add("Tyr's Ring of Sacred Wrath");
            if(localStatBlock.reportclass().contains("Wizard") || localStatBlock.reportclass().contains("Druid") || localStatBlock.reportRangerAnimalCapable()) {
                    consumablelist.add("Potion Poly: Asp");
                    consumablelist.add("Potion Poly: Bear");
                    consumablelist.add("Potion Poly: Brownie");
                    consumablelist.add("Potion Poly: Cave Bear");
                    consumablelist.add("Potion Poly: Cobra");
                    consumablelist.add("Potion Poly: Giant Spider");
                    consumablelist.add("Potion Poly: Gremlin");
                    consumablelist.add("Potion Poly: Lemure");
                    consumablelist.add("Potion Poly: Otter");
                    consumablelist.add("Potion Poly: Saluki");
                    consumablelist.add("Potion Poly: Scrael");
                    consumablelist.add("Potion Poly: Sea Hag");
                    consumablelist.add("Potion Poly: Sea Troll");
                    consumablelist.add("Potion Poly: Shark");
                    consumablelist.add("Potion Poly: Viper");
                    consumablelist.add("Trinket Poly: Dire Bear");
                    consumablelist.add("Trinket Poly: Lycan");
                    consumablelist.add("Trinket Poly: Trollform");
            }

            // Always 37 flags (0 to 36), more than the longest list of 35 rows. Every fixed index
            // set below stays in bounds even when the polymorph rows are not added. Flags are
            // matched to rows by position only.
            for (int i =0; i <= 36; i++)
                consumableused.add(false); //Start with all potions marked as available

            if(bullsstrengthactive > 0) {
                consumableused.set(0,true); // Receive Buff option 1: Bull's Strength, unused until expires
                consumableused.set(2,true); // Potion of Bull's Strength
            }
            if(catsgraceactive > 0) {
                consumableused.set(1,true); // Receive Buff option 2: Cat's Grace active, don't use till effect draws off
                consumableused.set(3,true); // Potion of Cat's grace
                consumableused.set(4,true); // Potion of Catspaw Brew
            }
            // Cat's Grace and Catspaw Brew block the same rows (1, 3, 4), so only one of them can
            // be taken at a time. The brew also blocks Deftness (12).
            if(catsbrewactive > 0) {
                consumableused.set(1,true); // Receive Buff option 2: Cat's Grace active, don't use till effect draws off
                consumableused.set(3,true); // Potion of Cat's grace
                consumableused.set(4,true); // Potion of Catspaw Brew
                consumableused.set(12,true); //Potion Deftness is active already
            }
            if(blessactive > 0){
                consumableused.set(5,true); //Receive Buff option 3: Bless
            }
            if(prayeractive > 0){
                consumableused.set(6,true); //Receive Buff option 3: Prayer
            }
            if(enhancedbardsongactive > 0)
            {
                consumableused.set(7,true); //Receive Buff option 4: Enhanced Bardsong
            }
            if(characterflankingactive)
                consumableused.set(8,true); //Receive Buff option 4: Rogue Flanking
            if(brawnactive > 0)
                consumableused.set(11,true);  //Potion of Brawn
            if(deftnessactive > 0)
                consumableused.set(12,true);  //Potion Deftness
            if(!divineinterventionavailable)
                consumableused.set(14,true);  //Divine Intervention
            if(polymorphpotionactive > 0)
                for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                    consumableused.set(i,true);

            // Only the first 14 spell slots are searched. The last name containing "Psychic" wins,
            // and psychicspellnumber stays -1 when none does.
            for (int i = 0; i < 14; i++) {
                String spell_name = LocalSpellClass.getSpellName(i);
                if(spell_name.contains("Psychic"))
                    psychicspellnumber = i;
            }

            // Row 15 is offered only while the Psychic spell has casts left; 2 used of 2 available
            // greys it out.
            if(psychicspellnumber < 0)
                consumableused.set(15,true); //Spell not available anymore
            else if(LocalSpellClass.getSpellsUsed(psychicspellnumber) >= LocalSpellClass.getSpellsAvailable(psychicspellnumber))
                consumableused.set(15,true); //Spell not available anymore

            //Clear any pending Restore Spell/Power request
            restorespellpoweractive = false;

            if(localStatBlock.reporttyrsringsacreddamageenable()) {
                //Grab row for Cure Light Wounds spell
                clwrow = -1;
                // Reset each time the screen is built, so the ring can be used once per visit.
                tyrsringsacreddamageused = false; //Reset flag for Ring use once
                // The last spell named exactly "Cure Light Wounds" wins. clwrow stays -1 when none
                // is found, and row 16 is then greyed out.
                for (int i = 0; i < LocalSpellClass.spelllist.toArray().length; i++) {
                    if(LocalSpellClass.spelllist.get(i).equals("Cure Light Wounds"))
                        clwrow = i;
                }
                if(clwrow > 0)
                {
                    //Has character cast Cure Light Wounds and  can it still be cast?
                    int usedspell = LocalSpellClass.getSpellsUsed(clwrow);
                    int maxpossiblecasts = LocalSpellClass.getSpellsAvailable(clwrow);

                    if(usedspell < maxpossiblecasts)
                        consumableused.set(16,false); //Ring available, can still be used today
                    else
                        consumableused.set(16,true); //Ring unavailable, cast enough Cure Light Wounds
                }
                else
                    consumableused.set(16,true); //Ring unavailable, character unable to cast CLW
            }
            else
                consumableused.set(16,true); //Ring unavailable, sacred damage not enabled
        }

        /**
         * Maps lifedrainlevel 1 to 5 to a difficulty value, doubled when vtd_difficulty is 3.
         * Level 2 gives 19, or 38 at difficulty 3. Any other level, including 0 or below, gives 0.
         */
        private int GetLifeDrainEffect()
        {
            switch(lifedrainlevel)
            {
                case 1:
                {
                    return (vtd_difficulty==DIFFICULTYEPIC)?20:10;
                }
                case 2:
                {
                    return (vtd_difficulty==DIFFICULTYEPIC)?38:19;
                }
                case 3:
                {
                    return (vtd_difficulty==DIFFICULTYEPIC)?54:27;
                }
                case 4:
                {
                    return (vtd_difficulty==DIFFICULTYEPIC)?68:34;
                }
                case 5:
                {
                    return (vtd_difficulty==DIFFICULTYEPIC)?80:40;
                }
                default:
                    return 0; //No life drain level defined, so no effect
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.consumable_collect_layout, container, false);
            consumableitemspinner = (Spinner) view.findViewById((R.id.rotd_consumable_select_spinner));
            consumabledescriptiontext = (TextView) view.findViewById(R.id.rotd_consumable_description_text);
            consumableusebutton = (Button) view.findViewById(R.id.rotd_use_consumable_button);
            consumableusebutton.setOnClickListener(this);

            consumablespinneradapter = new ConsumableAdapterClass(inflater,R.layout.rotd_consumable_list_layout);
            consumableitemspinner.setAdapter(consumablespinneradapter);

            consumablespinneradapter.notifyDataSetChanged();

            consumableitemspinner.setOnItemSelectedListener(this);
            // Starts at the first row so onClick sees a valid index once the view exists. The
            // spinner's selection callback then keeps it current.
            potion_number_selected = 0;
            consumabletarget= -1; //No target selected yet
            return view;

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void onClick(View v) {
            // Acts only on a real selection that has not been used yet. Indexes follow the full
            // numbering with the event entries included, 0 to 34, so consumableused needs at least
            // 35 entries.
            if (v.getId() == R.id.rotd_use_consumable_button && potion_number_selected >= 0 && !consumableused.get(potion_number_selected)) {
                // Entries that share an effect mark each other used, so the same bonus cannot be
                // stacked by picking its twin.
                switch (potion_number_selected) {
                    case CONSUMABLERECEIVEBULLSSTRENGTH:
                    case CONSUMABLEPOTIONBULLSSTRENGTH:
                        meleetohitbonus += 2;
                        meleedamagebonus += 2;
                        if (localStatBlock.reportRangedThrownWeapon()) {
                            rangeddamagebonus += 2;
                        }
                        consumabletarget = 0;
                        bullsstrengthactive = 2;
                        consumableused.set(0, true);
                        consumableused.set(2, true);
                        break;
                    case CONSUMABLERECIEVECATSGRACE:
                    case CONSUMABLEPOTIONCATSGRACE:
                        rangedtohitbonus += 2;
                        generalACbonus += 2;
                        reflexsavebonus += 2;
                        consumabletarget = 1;
                        catsgraceactive = 2;
                        consumableused.set(1, true);
                        consumableused.set(3, true);
                        // Cat's Grace also blocks entry 4, whose bonus covers the same three stats
                        // at a higher value.
                        consumableused.set(4, true);
                        break;
                    case CONSUMABLEPOTIONCATSPAWBREW:
                        rangedtohitbonus += 3;
                        generalACbonus += 3;
                        reflexsavebonus += 3;
                        consumabletarget = 1;
                        catsgraceactive = 2;
                        catsbrewactive = 3;
                        consumableused.set(1, true);
                        consumableused.set(3, true);
                        consumableused.set(4, true);
                        // Entry 12 sets the same catsbrewactive flag and bonus types, so it is
                        // blocked as well.
                        consumableused.set(12, true);
                        break;
                    case CONSUMABLERECEIVEBLESS:
                        meleetohitbonus += 1;
                        rangedtohitbonus += 1;
                        consumabletarget = 4;
                        blessactive = 2;
                        consumableused.set(5, true);
                        break;
                    case CONSUMABLERECIEVEPRAYER:
                        meleetohitbonus += 2;
                        rangedtohitbonus += 2;
                        consumabletarget = 5;
                        prayeractive = 2;
                        consumableused.set(6, true);
                        break;
                    case CONSUMABLEENHANCEDBARDSONG:
                        meleetohitbonus += 2;
                        rangedtohitbonus += 2;
                        meleedamagebonus += 2;
                        rangeddamagebonus += 2;
                        spelldamagebonus += 2;
                        consumabletarget = 6;
                        enhancedbardsongactive = 2;
                        consumableused.set(7, true);
                        break;
                    case CONSUMABLEROGUEFLANKING:
                        characterflankingactive = true;
                        consumableused.set(8, true);
                        break;
                    case CONSUMABLEADDLIFEDRAIN:
                        // Life drain is capped at level 5. Entries 9 and 10 stay usable and are
                        // never marked used, so they can be pressed repeatedly.
                        if (lifedrainlevel < 5) {
                            lifedrainlevel++;
                            lifedraineffect = GetLifeDrainEffect();
                            consumablelist.set(9, String.format("Add Life Drain(%d)", lifedrainlevel));
                            consumablelist.set(10, String.format("Remove Life Drain(%d)", lifedrainlevel));
                            // With no maximum set yet, only the level and labels change, which
                            // also avoids dividing by zero.
                            if (maxplayerhitpoints > 0) {
                                // Keep the same percentage of hit points after the maximum changes
                                int hitpointpercent = playerhitpoints * 100 / maxplayerhitpoints;
                                // With 60 base hit points and a 20 percent drain: 60 * 80 / 100 +
                                // 1 = 49, or 52 with the Viking Duck bonus. At 30 of 60 before (50
                                // percent), the new current value is 49 * 50 / 100 = 24. Both
                                // divisions truncate.
                                maxplayerhitpoints = localStatBlock.reporthitpoints() * (100 - lifedraineffect) / 100 + 1;
                                if (localStatBlock.reportVikingDuckEnabled()) {
                                    maxplayerhitpoints += 3;
                                }
                                playerhitpoints = maxplayerhitpoints * hitpointpercent / 100;
                                // Emptied whenever the maximum changes.
                                hitpointlist.clear();
                            }
                        }
                        break;
                    case CONSUMABLEREMOVELIFEDRAIN:
                        // Level never goes below 0; removal rebuilds the maximum the same way as
                        // adding.
                        if (lifedrainlevel > 0) {
                            lifedrainlevel--;
                            lifedraineffect = GetLifeDrainEffect();
                            consumablelist.set(9, String.format("Add Life Drain(%d)", lifedrainlevel));
                            consumablelist.set(10, String.format("Remove Life Drain(%d)", lifedrainlevel));
                            if (maxplayerhitpoints > 0) {
                                // Keep the same percentage of hit points after the maximum changes
                                int hitpointpercent = playerhitpoints * 100 / maxplayerhitpoints;
                                maxplayerhitpoints = localStatBlock.reporthitpoints() * (100 - lifedraineffect) / 100 + 1;
                                if (localStatBlock.reportVikingDuckEnabled()) {
                                    maxplayerhitpoints += 3;
                                }
                                playerhitpoints = maxplayerhitpoints * hitpointpercent / 100;
                                hitpointlist.clear();
                            }
                        }
                        break;
                    case CONSUMABLEPOTIONBRAWN:
                        meleetohitbonus += 1;
                        meleedamagebonus += 1;
                        if (localStatBlock.reportRangedThrownWeapon()) {
                            rangeddamagebonus += 1;
                        }
                        consumabletarget = 2;
                        brawnactive = 2;
                        consumableused.set(11, true);
                        break;
                    case CONSUMABLEPOTIONDEFTNESS:
                        rangedtohitbonus += 1;
                        generalACbonus += 1;
                        reflexsavebonus += 1;
                        consumabletarget = 3;
                        deftnessactive = 2;
                        catsbrewactive = 3;
                        consumableused.set(12, true);
                        consumableused.set(4, true);
                        break;
                    case CONSUMABLERESTORESPELLPOWER:
                        restorespellpoweractive = true;
                        consumableused.set(13, true);
                        break;
                    case CONSUMABLEDIVINEINTERVENTION:
                        divineinterventionactive = true;
                        divineinterventionavailable = false;
                        consumableused.set(14, true);
                        break;
                    case CONSUMABLEPSYCHICHITINCORPOREAL:
                        // Spends one use of the psychic power slot; psychicspellnumber must
                        // already point at a valid row in the spell tracker.
                        LocalSpellClass.setSpellUsed(psychicspellnumber, LocalSpellClass.getSpellsUsed(psychicspellnumber) + 1);
                        psychichitincorporeal = true;
                        consumableused.set(15, true);
                        break;
                    case CONSUMABLETYRSRINGSACREDDAMAGE:
                        // Spends one use of the cure light row, clwrow, to pay for the sacred
                        // damage.
                        LocalSpellClass.setSpellUsed(clwrow, LocalSpellClass.getSpellsUsed(clwrow) + 1);
                        tyrsringsacreddamageused = true;
                        consumableused.set(16, true);
                        break;
                    default:
                        // Positions 17 to 34 become polymorph choices 1 to 18. All of them are
                        // marked used, so only one form can be taken.
                        polymorphpotionactive = potion_number_selected - 16;
                        for (int potionindex = 17; potionindex <= 34; potionindex++) {
                            consumableused.set(potionindex, true);
                        }
                        break;
                }
                // Redraws the rows so newly used entries get the used background.
                consumablespinneradapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position is converted to the full numbering that the switch below and
            // onClick both use.
            potion_number_selected = position;
            // Without the event, later positions skip the two life drain entries
            if (!eventenabled && position > 8) {
                potion_number_selected = position + 2;
            }
            switch (potion_number_selected) {
                case CONSUMABLERECEIVEBULLSSTRENGTH:
                case CONSUMABLEPOTIONBULLSSTRENGTH:
                    consumabledescriptiontext.setText("+2 To-Hit Melee / +2 Damage");
                    break;
                case CONSUMABLERECIEVECATSGRACE:
                case CONSUMABLEPOTIONCATSGRACE:
                    consumabledescriptiontext.setText("+2 To-Hit Ranged / +2 AC / +2 Reflex");
                    break;
                case CONSUMABLEPOTIONCATSPAWBREW:
                    consumabledescriptiontext.setText("+3 To-Hit Ranged / +3 AC / +3 Reflex");
                    break;
                case CONSUMABLERECEIVEBLESS:
                    consumabledescriptiontext.setText("+1 To Hit / +1 Save vs Fear");
                    break;
                case CONSUMABLERECIEVEPRAYER:
                    consumabledescriptiontext.setText("+2 To Hit / +2 Save vs Fear");
                    break;
                case CONSUMABLEENHANCEDBARDSONG:
                    consumabledescriptiontext.setText("+2 To Hit / +2 Damage");
                    break;
                case CONSUMABLEROGUEFLANKING:
                    consumabledescriptiontext.setText("Recieve Rogue Flanking");
                    break;
                case CONSUMABLEADDLIFEDRAIN:
                    consumabledescriptiontext.setText("Add Life Drain Effect");
                    break;
                case CONSUMABLEREMOVELIFEDRAIN:
                    consumabledescriptiontext.setText("Remove Life Drain Effect");
                    break;
                case CONSUMABLEPOTIONBRAWN:
                    consumabledescriptiontext.setText("+1 To-Hit Melee / +1 Damage");
                    break;
                case CONSUMABLEPOTIONDEFTNESS:
                    consumabledescriptiontext.setText("+1 To-Hit Ranged / +1 AC / +1 Reflex");
                    break;
                case CONSUMABLERESTORESPELLPOWER:
                    consumabledescriptiontext.setText("Restore an already used Spell or Power");
                    break;
                case CONSUMABLEDIVINEINTERVENTION:
                    consumabledescriptiontext.setText("All damage wheels set to highest value");
                    break;
                case CONSUMABLEPSYCHICHITINCORPOREAL:
                    consumabledescriptiontext.setText("Use Psychic Power to hit Incorporeal");
                    break;
                case CONSUMABLETYRSRINGSACREDDAMAGE:
                    consumabledescriptiontext.setText("Use Cure Light to do 5 sacred damage");
                    break;
                // Every position past 16 is a polymorph form and shares one description.
                default:
                    consumabledescriptiontext.setText("Polymorph");
            }
            if(consumableused.get(potion_number_selected))
                consumableusebutton.setEnabled(false); //Disable button if action already done
            else
                consumableusebutton.setEnabled(true);
        }

        /**
         * Spinner adapter over consumablelist; each row's background shows whether its consumable
         * in consumableused has been used.
         */
        private class ConsumableAdapterClass extends BaseAdapter {
            private int localResourceId;
            private LayoutInflater localinflator;

            public ConsumableAdapterClass(LayoutInflater thisinflator, int textViewResourceId) {
                localinflator = thisinflator;
                localResourceId = textViewResourceId;
            }

            @Override
            public int getCount() {
                return consumablelist.size();
            }

            @Override
            public String getItem(int index) {
                // The leading spaces indent the text inside the row.
                return "        " + consumablelist.get(index);
            }

            @Override
            public long getItemId(int index) {
                return index;
            }

            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the spinner supplies one and inflates only when there
                // is none.
                if (convertView == null) {
                    convertView = localinflator.inflate(R.layout.rotd_consumable_entry, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.rotd_consumable_table_entry)).setText(getItem(index));

                // Maps the row to the full numbering of consumableused, shifting past the two life
                // drain entries when the event is off.
                int adjindex = index;
                if (!eventenabled && index > 7) {
                    adjindex = index + 2;
                }

                int backgroundcolor;
                if (consumableused.get(adjindex)) {
                    backgroundcolor = Color.argb(255, 50, 50, 50);
                            backgroundcolor = Color.argb(255, 220, 220, 220);
                } else {
                            backgroundcolor = Color.argb(255, 0, 0, 0);
                            backgroundcolor = Color.argb(0, 220, 220, 220);
                        }

                // Text stays black whether the entry is used or not; only the background tells
                // them apart.
                int textcolor = Color.argb(250, 0, 0, 0);
                        ((TextView) convertView.findViewById(R.id.rotd_consumable_table_entry)).setTextColor(textcolor);
                        ((TextView) convertView.findViewById(R.id.rotd_consumable_table_entry)).setBackgroundColor(backgroundcolor);
                return convertView;
            }
        }
    }

    /**
     * Lists only spells that can have a cast restored. SpellNumberOriginal runs parallel to
     * SpellRestorelist and maps each spinner row back to its spell slot.
     */
    public static class CollectRestoreSpellPowerClass extends Fragment implements View.OnClickListener {
        Button spellpowerusebutton;
        Button spellpowercancelbutton;
        Spinner spellpoweritemspinner;
        TextView consumabledescriptiontext;
        private static ArrayAdapter<String> restorespellpowerAdapter;
        int maxspellpowercount=0;
        int rowselected = -1;
        ArrayList<String> SpellRestorelist;
        ArrayList<Integer> SpellNumberOriginal;

        public CollectRestoreSpellPowerClass()
        {
            SpellRestorelist = new ArrayList<>();
            SpellNumberOriginal = new ArrayList<>();

            for (int j =0; j < 14; j++)
            {
                // Names of 3 characters or fewer are treated as empty slots and skipped.
                if (LocalSpellClass.getSpellName(j).length() > 3)
                {
                    int maxsrcasts = LocalSpellClass.getSpellsAvailable(j);
                    int usedcasts = LocalSpellClass.getSpellsUsed(j);
                    String spell_name = LocalSpellClass.getSpellName(j);
                    // Psychic Power and Power Attack are never offered for restore.
                    if(spell_name.contains("Psychic Power") || spell_name.contains("Power Attack"))
                        continue;

                    // A spell is offered only when at least one cast is used and at least one is
                    // available, so there is a cast to give back.
                    if (usedcasts < 1 || maxsrcasts < 1)
                        continue;
                    else {
                        SpellRestorelist.add(spell_name);
                        SpellNumberOriginal.add(j);

                    }
                }
            }
        }

        public void onClick(View button_press)
        {
            int idcomp = button_press.getId();
            int targetrow = -1;

            switch(idcomp) {
                case R.id.rotd_restore_spell_cancel_button: {
                    //Return to Main Screen without doing anything
                    active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                    AddButton.setText("Bard Sng");
                    DoneButton.setText("Epilogue");
                    EditButton.setText("Boost");
                    CloneButton.setText("Effect");
                    CloneButton.setVisibility(View.VISIBLE);
                    AddButton.setVisibility(View.VISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.VISIBLE);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(mSceneRoot.getId(), new BasicTransitionFragment.RunOnlineTDRunClass()).commit();
                    break;
                }
                case R.id.rotd_restore_spell_accept_button: {
                    //Reduce figure's spell casts used counter, then return
                    if(rowselected >= 0 && rowselected < SpellRestorelist.size())
                    {
                        targetrow = SpellNumberOriginal.get(rowselected);
                        int usedcast = LocalSpellClass.getSpellsUsed(targetrow);

                        //Since using Super Lay On Hands, reduce any of the minor healing spells
                        if(SpellRestorelist.get(rowselected).contains("Lay on Hands"))
                        {
                            // Lay on Hands clears the used count of slots 1 to 4 instead of
                            // reducing its own row. The chosen row changes only if it lies in that
                            // range.
                            LocalSpellClass.used.set(1,0);
                            LocalSpellClass.used.set(2,0);
                            LocalSpellClass.used.set(3,0);
                            LocalSpellClass.used.set(4,0);
                        }
                        else if(usedcast > 0)
                        {
                            // One use is returned at a time; 3 used becomes 2.
                            usedcast--;
                            LocalSpellClass.setSpellUsed(targetrow,usedcast);
                        }
                    }
                    active_screen = ACTIVE_SCREEN_RUNONLINE_CHARACTER;
                    AddButton.setText("Bard Sng");
                    DoneButton.setText("Epilogue");
                    EditButton.setText("Boost");
                    CloneButton.setText("Effect");
                    CloneButton.setVisibility(View.VISIBLE);
                    AddButton.setVisibility(View.VISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.VISIBLE);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(mSceneRoot.getId(), new BasicTransitionFragment.RunOnlineTDRunClass()).commit();
                    break;
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.rotd_restore_spell_layout, container, false);
            spellpoweritemspinner = (Spinner) view.findViewById((R.id.rotd_restore_spell_spinner));
            spellpowerusebutton = (Button) view.findViewById(R.id.rotd_restore_spell_accept_button);
            spellpowercancelbutton = (Button) view.findViewById(R.id.rotd_restore_spell_cancel_button);
            spellpowerusebutton.setOnClickListener(this);
            spellpowercancelbutton.setOnClickListener(this);

            // The adapter is built over SpellRestorelist as the constructor left it. It is static,
            // so each new view replaces the adapter held by earlier instances.
            restorespellpowerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner,SpellRestorelist);

            spellpoweritemspinner.setAdapter(restorespellpowerAdapter);

            // With nothing to restore the accept button is disabled, and rowselected stays -1, so
            // accept would change nothing anyway.
            if(SpellRestorelist.size() < 1)
                spellpowerusebutton.setEnabled(false);

            spellpoweritemspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                    if(SpellRestorelist.size() < 1) {
                        rowselected=-1;
                        return; //Too small to be valid selection as no spells restored
                    }
                    else
                        rowselected = position;

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
            return view;
        }

    }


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
                        case INSTRUMENTAMORGEN:
                        case INSTRUMENTLORE:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case INSTRUMENTRAGE:
                            localToHit = localToHit_levelbonus + 1;
                            localDamage = localDamage_levelbonus;
                            break;
                        case INSTRUMENTMAGNIFICENT:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case INSTRUMENTPIXIE:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 1;
                            break;
                        case INSTRUMENTBRIANO:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case INSTRUMENTFREEFURY:
                        case INSTRUMENTFURY:
                            localToHit = localToHit_levelbonus + 1;
                            localDamage = localDamage_levelbonus + 1;
                            break;
                        case INSTRUMENTWIDSETHMYSTICAL:
                        case INSTRUMENTCOURAGE:
                            localToHit = localToHit_levelbonus;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        case INSTRUMENTWIDSETHLEGENDARY:
                            localToHit = localToHit_levelbonus + 2;
                            localDamage = localDamage_levelbonus + 2;
                            break;
                        // Index 20 gives no ToHit or Damage, only AC and Retrib at +2 each,
                        // whatever the bard level. The text built below is replaced for this
                        // index.
                        case INSTRUMENTTROUBADOURSONG:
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
                    tempinstrumentnumber=INSTRUMENTRAGE;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument1button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTAMORGEN;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument5button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTFREEFURY;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument13button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTMAGNIFICENT;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument15button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTPIXIE;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument17button){
                    // The value is the list position, not the ID number: instrument17button is
                    // stored at index 18 in the list built in onCreateView. The same shift applies
                    // to the 18, 19, 20 and 21 buttons below.
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTWIDSETHMYSTICAL;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument19button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTTROUBADOURSONG;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument6button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTFURY;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument14button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTMASTERWORK;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument4button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTBRIANO;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument12button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTSIREN;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument16button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTTROUPER;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument18button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTWIDSETHLEGENDARY;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument20button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTCOURAGE;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument21button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTPIRATECONCERTINA;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument7button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTMUTING;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument8button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTECHOES;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument9button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTLORE;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument10button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTLUCK;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument2button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTANTRESSOR;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument3button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTBLOWGUN;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }else if (view.getId()==R.id.rotd_bardsong_instrument0button){
                    instruments.get(tempinstrumentnumber).setEnabled(true);
                    tempinstrumentnumber=INSTRUMENTDEFAULT;
                    instruments.get(tempinstrumentnumber).setEnabled(false);
                    configurebardresult();
                }
            }

    }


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
                    // The selection is applied only for a class id from 0 to 11. Any other id
                    // leaves the spinner on its first item instead of passing a bad position.
                    if( classID >= 0 && classID < 12 ) {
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
                        active_screen = ACTIVE_SCREEN_CHARACTER_SELECTION;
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
