package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * These fields are static, so every instance of this fragment and its nested fragment share
     * one build and one set of bonuses.
     */
    private static TDCharacterBuild localCharacter;
    private static TDStatBlock localStatBlock;
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static TDTokenDB localTokenDB;
    private static int mCharacterSelectedForBuild = 0;
    private static int mCharacterLevel = 4;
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
    private static int bardsongtohit = 0;
    private static int bardsongdamge = 0;
    private static int bardsongfort = 0;
    private static int bardsongreflex = 0;
    private static int bardsongwill = 0;
    private static int bardsongACbonus = 0;
    private static String bardsongdescription;

    /**
     * -1 means no weapon token is chosen.
     */
    private static int meleeweapontokennumber = -1;
    private static int rangedweapontokennumber = -1;
    private static int psychicuseavailable = 0;
    private static int barbarianragecount = 1;
    private static int barbarianfurycount = 0;
    private static boolean rod7partsenabled = false;
    private static int powerattackvalue = 0;
    private static int boosttohitvalue = 0;
    private static int boostdamagevalue = 0;
    private static int alertnessbonus = 0;
    private static int totalinitiativebonus = 0;
    /**
     * -1 means no polymorph element is chosen, so no resistance gets the +10.
     */
    private static int polyelemental = -1;

    public static class RunOnlineTDRunClass extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        TextView meleeatttext;
        TextView meleedamtext;
        TextView meleeACtext;
        TextView rangedatttext;
        TextView rangeddamtext;
        TextView rangedACtext;
        TextView fortsavetext;
        TextView reflexsavetext;
        TextView willsavetext;
        TextView polyatttext;
        TextView polydamtext;
        TextView polyACtext;
        TextView spellatttext;
        TextView spelldamtext;
        TextView spellhealtext;
        TextView coldrestext;
        TextView firerestext;
        TextView shockrestext;
        TextView sonicrestext;
        TextView poisonrestext;
        TextView darkriftrestext;
        TextView meleerestext;
        TextView rangedrestext;
        TextView spellrestext;
        TextView sacredrestext;
        TextView acidrestext;
        TextView bardsongstring;
        TextView vtd_boosttohitview;
        TextView vtd_boostdamageview;
        TextView vtd_initiativebonusview;
        ArrayList<TextView> spelllist;
        ArrayList<Button> spellcheckofflist;

        int DFMeleeshield;
        int DFMissileshield;


        String meleestatsjson;
        String missilestatsjason;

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
    }

}
