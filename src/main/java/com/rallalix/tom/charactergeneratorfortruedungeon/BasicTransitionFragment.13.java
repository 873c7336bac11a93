package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

/**
 * Every field below is static, so all nested fragments share one state, and that state outlives
 * each fragment that is replaced in mSceneRoot. Screens hand values to each other through these
 * fields, not through arguments.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static TDRandomizerClass LocalRandomGenerator;
    private static TDStatBlock localStatBlock;
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static TDTokenDB localTokenDB;
    private static TDCreatureFileClass LocalCreatureFile;
    private static ViewGroup mSceneRoot;
    private static Button AddButton;
    private static Button EditButton;
    private static Button CloneButton;
    private static Button DoneButton;
    private static int active_screen;

    private static int mRoomNumber = 1;
    private static int rotd_spell_level;
    private static int rotd_spell_potential_Use;
    private static int vtd_difficulty = 0;
    private static String servereffect2 = "None";
    private static ArrayList<String> magepowerlist;

    private static int mCharacterLevel = 4;
    private static int playerhitpoints = 0;
    private static int meleetohitbonus = 0;
    private static int meleedamagebonus = 0;
    private static int polymorphpotionactive = 0;

    private static int bardsongtohit = 0;
    private static int bardsongdamge = 0;

    /**
     * -1 means no polymorph token or wheel size has been chosen. The summoned attack then falls
     * back to the potion's own token.
     */
    private static int polymorphtokennumber = -1;
    private static int polymorphdamagewheelsize = -1;

    private static int enhancespelldamage = 0;
    /**
     * -1 means no spell has been sacrificed yet. See the visibility check for the sacrifice
     * button.
     */
    private static int sacrificespelllevel = -1;
    private static boolean characterflankingactive = false;
    private static boolean displacementmiss = false;

    private static long magepowersactive;

    private static boolean spellsurgeused = false;
    private static boolean layonhandsbonusued = false;
    private static boolean powerjustused = false;

    private static boolean rod7partsenabled = false;

    // main part of spell screen ============================
    public static class ROTD_SpellCastInfoClass extends Fragment {

        TextView rotd_spellcast_name;
        TextView rotd_spellcast_description;
        TextView rotd_spellcast_result;

        Button rotd_magepower_button;
        Button rotd_sacrifice_spell;
        SeekBar rotd_layonhands_bar;
        int maxlayonhands;

        TextView rotd_spell_switch_description;
        Switch rotd_spell_switch;

        TextView rotd_aux_spell_switch_description;
        Switch rotd_aux_spell_switch;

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
                    active_screen = 10;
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
                    active_screen = 14;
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
                                LocalCreatureFile.GetDamageReductionModification(mRoomNumber, 2, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                                LocalSpellClass.ProcessSpell(rotd_spell_level, 1, 0, magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile, localStatBlock);
                                iResult = localStatBlock.reportPaladinLayOnHandsBonus();

                                // The bonus can be taken once. When this flag is set, later lay on
                                // hands screens hide the switch.
                                layonhandsbonusued = true;
                                powerjustused = true;
                            } else {
                                LocalCreatureFile.GetDamageReductionModification(mRoomNumber, 2, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                                LocalSpellClass.ProcessSpell(rotd_spell_level, 0, 0, magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile, localStatBlock);
                                iResult = 0;
                                layonhandsbonusued = false;
                                powerjustused = false;
                            }
                            LocalCreatureFile.GetDamageReductionModification(mRoomNumber, 2, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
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
                                        LocalCreatureFile.GetDamageReductionModification(mRoomNumber, 2, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
                                        LocalSpellClass.ProcessSpell(rotd_spell_level, 1, enhancespelldamage, magepowersactive, mRoomNumber, vtd_difficulty, LocalCreatureFile, localStatBlock);
                                        spellsurgeused = true;
                                        powerjustused = true;
                                    } else {
                                        LocalCreatureFile.GetDamageReductionModification(mRoomNumber, 2, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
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

                    LocalCreatureFile.GetDamageReductionModification(mRoomNumber, 2, 0, vtd_difficulty, 0, "", localTokenDB, localStatBlock);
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
}
