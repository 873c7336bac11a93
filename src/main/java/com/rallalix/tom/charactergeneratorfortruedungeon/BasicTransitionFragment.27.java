package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * These static fields are shared by the nested page fragments. Each page reads them only in
     * onCreateView, so changes made after a page is built do not reach it until its view is
     * created again.
     */
    private static TDCharacterBuild localCharacter = null;
    private static TDTokenDB localTokenDB = null;
    private static TDStatBlock localStatBlock = null;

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

}
