package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

/**
 * All state lives in static fields, so the nested fragments share it and it outlives any single
 * fragment instance.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static Button AddButton;
    private static Button EditButton;
    private static Button CloneButton;
    private static Button DoneButton;

    private static ViewGroup mSceneRoot;
    private static TDCreatureFileClass LocalCreatureFile;
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static TDRandomizerClass LocalRandomGenerator;
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;
    /**
     * 13 marks the spell casting screen and 16 the spell skill test.
     */
    private static int active_screen;
    private static ArrayList<Integer> magepowerused;
    private static ArrayList<String> magepowerlist;
    private static long magepowersactive;
    private static int mRoomNumber=1;
    private static int vtd_difficulty=0;
    private static int mCharacterLevel=4;
    private static int rotd_spell_level;
    private static int rangedtohitbonus = 0;
    private static int spelldamagebonus = 0;
    private static int spellhealbonus = 0;
    //Bardsongs
    private static int bardsongtohit = 0;
    private static int bardsongdamge = 0;
    private static int bardsongfort = 0;
    private static int bardsongreflex = 0;
    private static int bardsongwill = 0;
    private static int bardsongACbonus = 0;
    private static int bardsongRetribbonus = 0;
    private static String bardsongdescription;
    private static int bardlevel = 0;
    private static int instrumentnumber = 0;
    private static boolean bardsongenabled = true;
    private static int dicerollmethod = 0;
    private static ArrayList<String> rotd_resulttext = new ArrayList<>();
    private static int psychicuseavailable = 0;
    private static boolean psychichitincorporeal = false;
    /**
     * Overwritten from the stat block before each spell list is built.
     */
    private static int barbarianragecount = 1;
    private static int barbarianfurycount = 0;
    private static boolean ringofexpertiseeffect = false;
    private static boolean medallionofmagickeffect = false;
    private static boolean rod7partsenabled = false;
    private static int castnomarkused = 0;
    /**
     * -1 means no sacrifice is pending; the check in runspellcasting requires a value above 0.
     */
    private static int sacrificespelllevel = -1;
    private static boolean necklacesongbirdactive = false;

    private static boolean displacementmiss = false;
    private static boolean displacementmiss2 = false;

    private static int boosttohitvalue = 0;
    private static int boostdamagevalue = 0;
    private static int boostdamagetypevalue = 0;

    private static boolean turkeylegmeleeweaponactive = false;
    private static boolean turkeylegoffhandweaponactive = false;

    public static class RunOnlineTDRunClass extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        ArrayList<TextView> resulttextlist;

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
            active_screen= 13;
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
            active_screen= 16;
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
                    case 1:
                    case 21:
                    case 9:
                    case 13:
                        bardsongtohit = bardsongtohit + 0;
                        bardsongdamge = bardsongdamge + 2;
                        break;
                    case 2:
                        bardsongwill = bardsongwill + 4;
                        break;
                    case 4:
                    case 18:
                        bardsongtohit = bardsongtohit + 0;
                        bardsongdamge = bardsongdamge + 2;
                        break;
                    case 5:
                    case 6:
                        bardsongtohit = bardsongtohit + 1;
                        bardsongdamge = bardsongdamge + 1;
                        break;
                    case 10:
                        bardsongfort = bardsongfort + 1;
                        bardsongreflex = bardsongreflex + 1;
                        bardsongwill = bardsongwill + 1;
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
                    case 20:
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
            if (dicerollmethod == 0){
                diceroll = (10 + LocalRandomGenerator.randomnumber(10));
            } else if (dicerollmethod == 1){
                diceroll = LocalRandomGenerator.randomnumber(20);
            } else if (dicerollmethod == 4) {
                 diceroll = LocalCreatureFile.GetDiceRoll(mRoomNumber,LocalRandomGenerator.randomnumber(100));
            } else if (dicerollmethod == 2){
                diceroll = LocalRandomGenerator.randomnumber(20)-5;
                if (diceroll < 1 ){
                    diceroll = 1;
                }
            } else if (dicerollmethod == 3){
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
    }
}
