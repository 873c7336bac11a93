package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;

import java.io.File;
import java.util.ArrayList;

/**
 * Controller for the character screens and the Virtual TD run. onClick routes every press first by
 * button id and then by active_screen. Each branch sets the next active_screen, relabels the four
 * shared buttons, shows or hides them, and replaces the fragment inside mSceneRoot. All state is
 * static, so it outlives those fragment replacements and is shared by every instance of this
 * class.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static IncomingHandler mHandlerClass;

    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;
    private static TDCharacterBuild localCharacter;
    private static ROTD_Sequence_Setup_Class sequencesetupclass;
    private static Button AddButton;
    private static Button DoneButton;
    private static Button EditButton;
    private static Button CloneButton;
    private static String bardsongdescription;
    private static String viewCharacterClass;
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static TDRandomizerClass LocalRandomGenerator;
    private static TDCreatureFileClass LocalCreatureFile;

    private static CharacterListAdapter mCharacterAdapter;
    private static EditText characternameentry;
    private static Spinner characterclassspinner;
    private static Spinner mImportSelectionSpinner;
    private static ArrayAdapter<String> fileadapter;
    private static ArrayList<String> magepowerlist;
    private static TextView mImportSelectStatus;

    private static ViewGroup mSceneRoot;

    public static ArrayList<String> hitpointlist = new ArrayList<>();

    private static long magepowersactive;
    private static int rotd_spell_level, rotd_spell_potential_Use;
    /**
     * active_screen decides which branch each button runs. The values are: 0 character list, 1 add
     * or edit character, 2 token list, 3 slot token selection, 4 to 6 stat pages 1 to 3, 7 import
     * file selection, 8 Virtual TD summary, 9 party card, 10 run display, 11 bardsong menu, 12
     * consumable effects, 13 spell cast info, 14 spell select, 15 boost, 16 skill test, 17 spell
     * sequence setup. Screen 18 only leads back to the run display. Always set a value together
     * with its button labels and its fragment. Otherwise the next press runs the branch meant for
     * a different screen.
     */
    private static int active_screen, consumabletarget;
    private static int tempconsumabledambonus, tempconsumableattbonus, tempconsumableACbonus, tempconsumablerangebonus;
    private static boolean skilltestpass;
    private static boolean spellsequencesetupactive;
    private static boolean sequencecastinprocess;
    private static boolean rotd_IsActive;

    private static String servereffect1 = "None";

    private static ArrayList<DocumentFile> mImportFileList;
    private static ArrayList<Integer> magepowerused;
    private static String viewCharacterName = "None";

    private static int mCharacterListPosition =-1;
    private static int mCharacterListItemSelected = -1;
    private static int mCharacterSelectedForBuild = 0;
    private static int mSlottoBuild = 0;
    private static int mSlotViewPosition = -1;
    private static int tempbardlevel, tempinstrumentnumber;
    private static boolean lastcharacterimport = false;
    private static int lastcharacterimportselected = -1;
    private static int sequencemaindamage, sequencepooldamage, sequenceotherdamage, sequenceforkdamage;

    private static int mRoomNumber = 1;
    private static int vtd_difficulty = 0;
    private static int adventurepath = 0;

    private static String selectedtokenforslot = "None";

    private static boolean spellserverrequired = false;
    private static boolean skilltestrequired = false;
    private static int spellcastdamagelow = 0, spellcastdamagehigh = 0;
    private static int spellcastdieroll = -1;
    private static int spellcastmodifiedroll = -1;

    private static int mCharacterLevel = 4;
    private static int playerhitpoints = 0, maxplayerhitpoints = 0;
    private static int lifedrainlevel = 0;
    private static int lifedraineffect = 0;
    private static int meleetohitbonus = 0, meleedamagebonus=0, generalACbonus=0, rangedtohitbonus=0, rangeddamagebonus=0;
    private static int fortsavebonus=0,reflexsavebonus=0,willsavebonus=0;
    private static int spelldamagebonus = 0;
    private static int bullsstrengthactive =  0, catsgraceactive = 0, brawnactive = 0, deftnessactive = 0, polymorphpotionactive = 0, blessactive = 0, prayeractive = 0, enhancedbardsongactive = 0;
    private static int bardsongtohit = 0, bardsongdamge = 0, bardsongfort = 0,bardsongreflex = 0,bardsongwill = 0, bardsongACbonus = 0, bardsongRetribbonus = 0, bardlevel = 0, instrumentnumber = 0;

    private static boolean bardsongenabled = true;

    private static ArrayList<String> rotd_resulttext = new ArrayList<>();
    public static boolean timerrunning = false;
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
    private static int localroomnumber = 1;

    private static int psychicuseavailable = 0;

    private static MediaPlayer mediaPlayer;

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
                    case 0:
                        // A row picked before pressing "+" is kept as the build target. On return,
                        // Done then renames that character instead of creating a new one.
                        if(mCharacterListItemSelected >= 0) {
                            mCharacterSelectedForBuild = mCharacterListItemSelected;
                        }
                        /* Switch to add character scene */
                        activeView = view;
                        BasicTransitionFragment.active_screen = 1;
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

                    case 1:
                        /* Commence with displaying the view */
                        activeView = view;
                        BasicTransitionFragment.active_screen = 0;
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
                    case 2:
                        // The token build is processed before the stat page opens, so the stats
                        // reflect the current token slots.
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 4;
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
                    case 4:
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 5;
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
                    case 5:
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 4;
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
                    case 6:
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 5;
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

                    // Import cancel returns to the list and clears the list selection.
                    case 7: // Cancel import and finish selection back to main
                        BasicTransitionFragment.active_screen = 0;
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

                    case 10: // Switch from run display to Bardsong menu
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 11;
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

                    case 11:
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
                                    case 0:

                                        break;

                                    // Instrument 20 builds AC and retribution bonuses instead. Its
                                    // hit, damage and save bonuses are zeroed further down.
                                    case 20:
                                        bardsongACbonus = bardsongACbonus + 2;
                                        bardsongRetribbonus = bardsongRetribbonus + 2;
                                        break;

                                    // These instruments add +2 damage only.
                                    case 1:
                                    case 4:
                                    case 9:
                                    case 13:
                                    case 18:
                                    case 21:
                                        bardsongdamge = bardsongdamge + 2;
                                        break;

                                    case 5:
                                    case 6:
                                        bardsongtohit = bardsongtohit + 1;
                                        bardsongdamge = bardsongdamge + 1;
                                        break;

                                    case 10:
                                        bardsongfort = bardsongfort + 1;
                                        bardsongwill = bardsongwill + 1;
                                        bardsongreflex = bardsongreflex + 1;
                                        break;

                                    case 11:
                                        bardsongtohit = bardsongtohit + 1;
                                        break;
                                    case 15:
                                        bardsongdamge = bardsongdamge + 1;
                                        break;

                                    case 16:
                                        bardsongreflex = bardsongreflex + 4;
                                        break;

                                    case 17:
                                        bardsongfort = bardsongfort + 4;
                                        break;

                                    case 19:
                                        bardsongtohit = bardsongtohit + 2;
                                        bardsongdamge = bardsongdamge + 2;
                                        break;

                                    case 2:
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
                            BasicTransitionFragment.active_screen = 10;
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

                    case 12: // Apply consumable effect and redisplay online TD main screen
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
                            spellcastdamagehigh = spellcastdamagelow - LocalCreatureFile.GetSpellDamageReductionModification(localroomnumber, vtd_difficulty, 9, spellcastdamagelow) - LocalCreatureFile.GetMagicEnvironmentalResistance(localroomnumber, spellcastdamagelow, vtd_difficulty, 5);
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
                            mHandlerClass.sendEmptyMessageDelayed((int) 1, 600000L);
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
                            BasicTransitionFragment.active_screen = 10;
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

                    case 13: // Complete cast spell and redisplay Online TD screen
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

                            // The timer posts one message (what = 1) delayed by 600000 ms, which
                            // is ten minutes. timerrunning stops a second message from being
                            // posted while one is pending. Leaving the token build screen removes
                            // it.
                            if (!timerrunning) {
                                timerrunning = true;
                                mHandlerClass.sendEmptyMessageDelayed((int) 1, 600000L);
                            }

                        } else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Greater Rage")) {
                            if(!barbarianrageactive) {
                                meleedamagebonus = meleedamagebonus + 6;
                            }
                            barbarianrageactive = true;

                            if (!timerrunning) {
                                timerrunning = true;
                                mHandlerClass.sendEmptyMessageDelayed((int) 1, 600000L);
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
                                skilltesttypeselected = 3;
                            } else if (localStatBlock.reportclass().equals("Bard")) {
                                skilltesttypeselected = 0;
                            } else if (localStatBlock.reportclass().equals("Cleric")) {
                                skilltesttypeselected = 1;
                            } else {
                                skilltesttypeselected = 2;
                            }

                            // No test is needed when reportMoELorca is true, when difficulty is 4,
                            // or when boots of lore are worn for a level 0 or 1 spell.
                            boolean skiltestneeded = !localStatBlock.reportMoELorca();

                            /* Difficulty 4 skips the skill test, as do Boots of Lore for Cantrips, 1st */
                            if (vtd_difficulty == 4) {
                                skiltestneeded = false;
                            } else if(localStatBlock.reportbootsofloreenable()) {
                                if((LocalSpellClass.getSpellLevel(rotd_spell_level) == 0) || (LocalSpellClass.getSpellLevel(rotd_spell_level) == 1)){
                                    skiltestneeded = false;
                                }
                            }

                            if(skiltestneeded) {
                                active_screen = 16;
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
                        BasicTransitionFragment.active_screen = 10;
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

                    case 0: // At mCharacter selection screen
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
                    case 1: // At Add Character Screen return to select screen
                        /* Process new character */
                        activeView = view;
                        BasicTransitionFragment.active_screen = 0;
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

                    case 2: // Return From Token Build Display to Char Selection Screen
                        // Leaving the token build screen removes a pending timer message so it
                        // does not fire later.
                        if (timerrunning) {
                            mHandlerClass.removeMessages((int) 1);
                            timerrunning = false;
                        }

                        BasicTransitionFragment.active_screen = 0;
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

                    case 3: // Accept slot token selection and go to token summary
                        // Order matters here. The slot is stored first, then the index is updated,
                        // then the build is reprocessed. Only then does the token list show the
                        // new token.
                        localCharacter.setStandardTokenSlot(mSlottoBuild,selectedtokenforslot,mCharacterSelectedForBuild);
                        localCharacter.updateSQLindex();
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 2;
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

                    case 4: // Return from Combat Status Page to the Token List Page
                        active_screen = 2;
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

                    case 5: // Return from 2nd Combat Status Page to the Token List Page
                        active_screen = 2;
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
                    case 6: // Return from 3rd Combat Status Page to the Token List Page
                        active_screen = 2;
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

                    case 7: // Return from Import File Selection back into Add Character Screen
                        activeView = view;
                        active_screen = 1;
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

                    case 8: // Return from Virtual TD Summary screen back to main selection screen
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
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;

                    case 9:// Back from Party Card display to main selection screen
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
                        getActivity().getSupportFragmentManager().beginTransaction().replace(mSceneRoot.getId(), new CharacterListClass()).commit();
                        break;

                    case 10: // From Run Display return to empty character status display
                        // The dice sound player is released when the run display is left. The
                        // field is set to null so a released player is never used again.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // The build is reprocessed so stat page 1 shows stats without the run's
                        // temporary bonuses.
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 4;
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

                    case 11: // From Bardsong Menu return to Run display
                        /* Return to run display */
                        BasicTransitionFragment.active_screen = 10;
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

                    case 12: // From consumable effect display return to run display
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
                            BasicTransitionFragment.active_screen = 10;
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

                    case 13: // Cancel from cast spell and redisplay Online TD screen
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
                        BasicTransitionFragment.active_screen = 10;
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

                    case 14: /* Return from spell select screen */
                        // During sequence setup, Back returns to the stored sequencesetupclass
                        // instance instead of a new one, so its entries are kept.
                        if (spellsequencesetupactive) {
                            active_screen = 17;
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
                            active_screen = 13;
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

                    case 15: // Cancel spell boost and return to main run display
                        BasicTransitionFragment.active_screen = 10;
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

                    case 16: // Finish the skill test or sequence cast and return to run display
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

                        BasicTransitionFragment.active_screen = 10;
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

                    case 17:
                        BasicTransitionFragment.active_screen= 2;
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

                    case 18:
                        BasicTransitionFragment.active_screen= 10;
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
                    case 0: // Clone character and return to character selection screen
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

                    case 1: // open the import file view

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
                            active_screen = 7;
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

                    case 2: /* Email character token build params to someone */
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

                    case 4: // Start or resume the Virtual TD run and switch to run display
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
                            instrumentnumber = 0;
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
                            vtd_difficulty = 0;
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

                        BasicTransitionFragment.active_screen = 10;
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

                    case 7: // Collect file imported and update the File File List View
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

                    case 10: // Switch to effect menu and stay in active character mode
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 12;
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

                    case 13: // Cast spell without a mark and redisplay the Online TD screen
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
                                mHandlerClass.sendEmptyMessageDelayed((int) 1, 600000L);
                            }

                        } else if(LocalSpellClass.getSpellNameOnly(rotd_spell_level).equals("Greater Rage")) {
                            if(!barbarianrageactive) {
                                meleedamagebonus = meleedamagebonus + 6;
                            }
                            barbarianrageactive = true;

                            if (!timerrunning) {
                                timerrunning = true;
                                mHandlerClass.sendEmptyMessageDelayed((int) 1, 600000L);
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
                                skilltesttypeselected = 3;
                            } else if (localStatBlock.reportclass().equals("Bard")) {
                                skilltesttypeselected = 0;
                            } else if (localStatBlock.reportclass().equals("Cleric")) {
                                skilltesttypeselected = 1;
                            } else {
                                skilltesttypeselected = 2;
                            }

                            boolean skiltestneeded = !localStatBlock.reportMoELorca();

                            /* Difficulty 4 skips the skill test, as do Boots of Lore for Cantrips, 1st */
                            if (vtd_difficulty == 4) {
                                skiltestneeded = false;
                            } else if(localStatBlock.reportbootsofloreenable()) {
                                if((LocalSpellClass.getSpellLevel(rotd_spell_level) == 0) || (LocalSpellClass.getSpellLevel(rotd_spell_level) == 1)){
                                    skiltestneeded = false;
                                }
                            }

                            if(skiltestneeded) {
                                // Same stop for the skill test as in the Cast branch. The break
                                // skips the run display set-up below.
                                active_screen = 16;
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

                        BasicTransitionFragment.active_screen = 10;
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
                    case 1:  // Switch to Party Card View
                        /* Switch to party card scene */
                        active_screen = 9;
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

                    case 0: // From character list go to the token build page of the selected character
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
                            instrumentnumber = 0;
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

                            active_screen = 2;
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

                    case 5: // Switch to Stat Page 3 View
                        localStatBlock.processtokenbuild(localCharacter,localTokenDB,mCharacterSelectedForBuild);
                        BasicTransitionFragment.active_screen = 6;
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

                    case 10: // Launch Boost Selection Screen
                        BasicTransitionFragment.active_screen = 15;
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

                    case 13: // Cast the spell from a scroll and redisplay the Online TD screen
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
                        Y = LocalCreatureFile.GetDamageReductionModification(mRoomNumber, 2, 0, vtd_difficulty,  0, "", localTokenDB, localStatBlock);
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

                        BasicTransitionFragment.active_screen = 10;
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
                    case 2: // Open the spell sequence setup from the token page
                        active_screen = 17;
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

}
