/*
 * Casts spells, mage powers and spell sequences on the run screen through the UI. Each test builds
 * a character from the start, equips it on the build screen with equip, and reaches the run screen
 * with add_button then clone_button. Spells are cast by opening a check-off row, choosing options
 * on the cast screen and confirming. Mage powers cost hit points, which hitPoints reads as the
 * spinner's position. Sequences are built and saved in the sequence setup, then cast through skill
 * tests. Random rolls are checked against ranges that include the crit doubling.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Spells, mage powers and spell sequences on the run screen, from the start. */
public class SpellsTest extends AppTestBase {

    /** [+], name, class, [Done], then taps the new character's row. */
    private void addAndSelect(String name, String characterClass) {
        // The new character is expected at row 0 of the list.
        addCharacter(name, characterClass);
        tapRow(R.id.character_list_container, 0);
    }

    /** A Wizard wearing the Mage Medallion, on the build screen. */
    private void mageOnBuildScreen() {
        addAndSelect("Merla", "Wizard");
        click(R.id.edit_button);
        // equip also leaves the test on the build screen, where edit_button opens the sequence
        // setup.
        equip(slotidlist.SLOTNECK, R.id.rareButton, "Mage Medallion");
    }

    private void addPower(String power) {
        pick(R.id.rotd_magepower_powerlist_spinner, power);
        // The power is added only when the use button is pressed; refusals show in the description
        // text.
        click(R.id.rotd_magepower_usepower_button);
    }

    /** Answers the skill test on screen with the name that its picture stands for. */
    private void passSkillTest() {
        // The skill test screen keeps the right answer in a private field, so it is read by
        // reflection and picked in the spinner; if no such screen is found, the answer button is
        // still pressed.
        for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
            if (screen instanceof BasicTransitionFragment.ROTD_SkillTestClass) {
                pick(R.id.rotd_skilltest_answeroptions_spinner, ReflectionHelpers.getField(screen, "selectedskillitemname"));
            }
        }
        click(R.id.rotd_skilltest_answer_button);
    }

    /** A Druid with the rod, on the run screen. */
    private void summonerOnRunScreen() {
        addAndSelect("Rowan", "Druid");
        click(R.id.edit_button);
        equipRod();
        click(R.id.add_button);
        // add_button reaches stats page 1, and clone_button opens the run screen.
        click(R.id.clone_button);
    }

    /** In the sequence setup: picks the spell and adds it. */
    private void addSpell(String spell) {
        pick(R.id.rotd_sequencesetup_spinner, spell);
        click(R.id.rotd_sequencesetup_addspell_button);
    }

    private int hitPoints() {
        // The position stands for the hit points only where position and value match, which is not
        // so with the rod, as RunScreenTest notes.
        return ((Spinner) view(R.id.onlinehitpointspinner)).getSelectedItemPosition();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void spellsAreCastWithMagePowersFromScrollsWithoutMarksAndSacrificed() {
        mageOnBuildScreen();
        equip(slotidlist.SLOTCHARM1, R.id.uncommonButton, "Charm of Spell Swapping");
        click(R.id.add_button);
        click(R.id.clone_button);
        // Taken before any power so the 5-point cost can be checked.
        int fullHitPoints = hitPoints();

        click(R.id.rotd_spellcheckoff3button);
        assertEquals("1: Burning Hands", text(R.id.rotd_spellcast_name_text));
        click(R.id.rotd_spellcast_magepower_button);
        addPower("Alter Spell: Cold");
        // Alter Spell: Cold costs 5 hit points.
        assertEquals("5", text(R.id.rotd_magepower_hitpoint_text));
        click(R.id.back_button);
        click(R.id.add_button);
        assertEquals("\u2713", text(R.id.rotd_spellcheckoff3button));
        assertEquals("Cold Dmg", text(R.id.rotd_resulttext1title));
        // The cast marks row 3 once and takes the 5 points from the hit point spinner.
        assertEquals(fullHitPoints - 5, hitPoints());

        click(R.id.rotd_spellcheckoff3button);
        // With row 3 already used, the cast screen hides add_button and offers edit_button, which
        // casts with the spell's own fire damage.
        assertFalse(shown(R.id.add_button));
        assertTrue(shown(R.id.edit_button));
        click(R.id.edit_button);
        assertEquals("Fire Dmg", text(R.id.rotd_resulttext1title));

        click(R.id.rotd_spellcheckoff1button);
        click(R.id.clone_button);
        // The clone_button cast leaves row 1 unmarked; on the row's next opening that button is
        // hidden.
        assertEquals("\u2395 \u2395 \u2395 ", text(R.id.rotd_spellcheckoff1button));
        assertEquals("Fire Dmg", text(R.id.rotd_resulttext1title));
        click(R.id.rotd_spellcheckoff1button);
        assertFalse(shown(R.id.clone_button));
        click(R.id.back_button);

        click(R.id.rotd_spellcheckoff7button);
        // Sacrificing marks row 7 as used.
        click(R.id.rotd_sacrificespell_button);
        assertEquals("\u2713", text(R.id.rotd_spellcheckoff7button));
    }

    @Test
    public void aSavedSequenceIsKeptAndCastWithItsSkillTests() {
        mageOnBuildScreen();
        click(R.id.edit_button);
        click(R.id.rotd_sequencesetup_magepower_button);
        addPower("Quicken Spell");
        click(R.id.back_button);
        addSpell("Magic Missile");
        addSpell("Fire Dart");
        ((EditText) view(R.id.rotd_sequencesetup_seqname_text)).setText("Opener");
        click(R.id.rotd_sequencesetup_saveseq_button);
        click(R.id.rotd_sequencesetup_right_button);
        // The right button moves to the next, empty sequence slot.
        assertEquals("Sequence 2", text(R.id.rotd_sequencesetup_seqnumber_text));
        click(R.id.rotd_sequencesetup_addspell_button);
        click(R.id.rotd_sequencesetup_saveseq_button);
        // Clear empties sequence 2's names, so only "Opener" is offered when casting at 820.
        click(R.id.rotd_sequencesetup_clear_button);
        assertEquals("", text(R.id.rotd_sequencesetup_spellnames_text));
        click(R.id.rotd_sequencesetup_left_button);
        click(R.id.back_button);
        click(R.id.edit_button);
        assertEquals("Opener", text(R.id.rotd_sequencesetup_seqname_text));
        // "Qk-" marks the spell the Quicken power applies to.
        assertEquals("Qk-Magic Missile\nFire Dart\n", text(R.id.rotd_sequencesetup_spellnames_text));

        click(R.id.back_button);
        click(R.id.add_button);
        click(R.id.clone_button);
        int fullHitPoints = hitPoints();
        click(R.id.rotd_castsequence_button);
        Spinner sequences = view(R.id.rotd_sequencecast_spinner);
        assertEquals(1, sequences.getCount());
        assertEquals("Opener", sequences.getSelectedItem().toString().trim());
        click(R.id.rotd_sequencecast_button);
        assertEquals("Skill Test- Magic Missile", text(R.id.rotd_skilltest_title_text));
        // The skill test's picture must be loaded as a bitmap.
        assertNotNull(((BitmapDrawable) view(R.id.rotd_skilltest_backgroundimage).getBackground()).getBitmap());
        click(R.id.rotd_skilltest_answer_button);
        assertEquals("Skill Test- Fire Dart", text(R.id.rotd_skilltest_title_text));
        click(R.id.rotd_skilltest_nexttest_button);
        // The first answer is pressed with the spinner's default choice; the second test is
        // reached through nexttest.
        click(R.id.rotd_skilltest_answer_button);
        click(R.id.back_button);

        assertEquals("Target Dmg", text(R.id.rotd_resulttext1title));
        assertEquals("\u2713\u2395 \u2395 ", text(R.id.rotd_spellcheckoff1button));
        assertEquals("\u2713\u2395 ", text(R.id.rotd_spellcheckoff5button));
        // Both spells are marked once each, and Quicken's 5 hit points are paid.
        assertEquals(fullHitPoints - 5, hitPoints());
    }

    @Test
    public void aSequenceWithoutForkSpellShowsNoForkDamage() {
        mageOnBuildScreen();
        click(R.id.edit_button);
        addSpell("Frost Dart");
        ((EditText) view(R.id.rotd_sequencesetup_seqname_text)).setText("Dart");
        click(R.id.rotd_sequencesetup_saveseq_button);
        click(R.id.back_button);
        click(R.id.add_button);
        click(R.id.clone_button);
        click(R.id.rotd_castsequence_button);
        click(R.id.rotd_sequencecast_button);
        passSkillTest();
        click(R.id.back_button);

        assertEquals("Target Dmg", text(R.id.rotd_resulttext1title));
        assertTrue(Integer.parseInt(text(R.id.rotd_resulttext1)) > 0);
        // The second title stays blank because no Fork Spell was added.
        assertEquals(" ", text(R.id.rotd_resulttext2title));
    }

    @Test
    public void theCabalSetAndASpellStoringCharmOpenTheirSequenceSwitches() {
        mageOnBuildScreen();
        equip(slotidlist.SLOTARM, R.id.rareButton, "Bracelets of the Cabal");
        equip(slotidlist.SLOTHANDS, R.id.rareButton, "Gloves of the Cabal");
        equip(slotidlist.SLOTCHARM1, R.id.rareButton, "Charm of the Cabal");
        equip(slotidlist.SLOTCHARM2, R.id.rareButton, "Charm of Spell Storing");
        click(R.id.edit_button);
        assertTrue(shown(R.id.rotd_sequencesetup_cabalset_switch));
        assertTrue(shown(R.id.rotd_sequencesetup_spellstore_switch));
    }

    @Test
    public void magePowersCostHitPointsAndAreRefusedPastThemOrTwiceOrOneAlterAtATime() {
        mageOnBuildScreen();
        click(R.id.add_button);
        click(R.id.clone_button);
        // This Wizard starts with 17 hit points, which limits the powers below.
        assertEquals(17, hitPoints());
        click(R.id.rotd_spellcheckoff5button);
        click(R.id.rotd_spellcast_magepower_button);

        addPower("Mad Evoker Charm");
        // Mad Evoker Charm costs more than 17, so it is refused and the running cost stays 0.
        assertEquals("Insufficient Hit Points", text(R.id.rotd_magepower_descriptiont_text));
        assertEquals("0", text(R.id.rotd_magepower_hitpoint_text));
        addPower("Fork Spell");
        addPower("Alter Spell: Cold");
        // Fork Spell plus Alter Spell: Cold make 10 (5 each).
        assertEquals("10", text(R.id.rotd_magepower_hitpoint_text));
        addPower("Alter Spell: Fire");
        assertEquals("Already in use", text(R.id.rotd_magepower_descriptiont_text));
        addPower("Fork Spell");
        assertEquals("Already in use", text(R.id.rotd_magepower_descriptiont_text));
        addPower("Intensify Spell");
        // Intensify brings the cost to 15; Quicken's 5 would make 20, above 17, so it is refused
        // and 15 remains.
        assertEquals("15", text(R.id.rotd_magepower_hitpoint_text));
        addPower("Quicken Spell");
        assertEquals("Insufficient Hit Points", text(R.id.rotd_magepower_descriptiont_text));
        assertEquals("15", text(R.id.rotd_magepower_hitpoint_text));
        click(R.id.rotd_magepower_cancel_button);
        // Cancel drops every chosen power and its cost.
        assertEquals("0", text(R.id.rotd_magepower_hitpoint_text));
    }

    // The controls a token opens: the spirit pet on the run screen, the class switches on the cast
    // screen.

    @Test
    public void aSpiritPetAttacksOnceARunAsARangedShotWithThePetsDamage() {
        addAndSelect("Fenn", "Fighter");
        click(R.id.edit_button);
        equip(slotidlist.SLOTSPIRITPET, R.id.commonButton, "Plain Spirit Pet");
        click(R.id.add_button);
        click(R.id.clone_button);
        int missile = Integer.parseInt(text(R.id.rotd_missile_att_text));
        int damage = Integer.parseInt(text(R.id.rotd_missile_dam_text));
        // The spirit pet token gives the subdual button its label.
        assertEquals("Spirit Pet", text(R.id.rotd_subdual_attack_button));

        click(R.id.rotd_subdual_attack_button);
        boolean miss = roll("Spirit Pet Hit", missile)[1] == 1;
        assertEquals("Spirit Pet Dam", text(R.id.rotd_resulttext2title));
        // the pet's 3.5 average rounds to 4 and adds to the ranged damage; a natural 1 deals none
        assertEquals(miss ? "0" : String.valueOf(damage + 4), text(R.id.rotd_resulttext2));
        assertFalse(view(R.id.rotd_subdual_attack_button).isEnabled());
    }

    @Test
    public void theHolyAvengerAddsItsBonusToAPaladinsLayOnHandsOnce() {
        addAndSelect("Aldo", "Paladin");
        click(R.id.edit_button);
        equip(slotidlist.SLOTMELEEWEAPON, R.id.rareButton, "+3 Holy Avenger");
        click(R.id.add_button);
        click(R.id.clone_button);

        click(R.id.rotd_spellcheckoff2button);
        // Turning the switch on adds the 10 to the total healed without taking it from the 12
        // remaining.
        assertEquals("Paladin Bonus: 10", text(R.id.rotd_spell_switch_description));
        assertEquals("Total Healed: 0 Remaining: 12", text(R.id.rotd_spellcast_result_text));
        click(R.id.rotd_spell_switch);
        assertEquals("Total Healed: 10 Remaining: 12", text(R.id.rotd_spellcast_result_text));
        click(R.id.add_button);
        click(R.id.rotd_spellcheckoff2button);
        // The bonus works once: on the next cast the switch is off.
        assertFalse(view(R.id.rotd_spell_switch).isEnabled());
    }

    @Test
    public void aSummonerDruidInPolymorphAddsTheSummonedAttackToItsCast() {
        summonerOnRunScreen();
        assertEquals("Summoner", text(R.id.rotd_charclass));
        int poly = Integer.parseInt(text(R.id.rotd_polydamagetext));
        useConsumable("Potion Poly: Asp");

        click(R.id.rotd_spellcheckoff1button);
        assertEquals("Summoned Attack", text(R.id.rotd_spell_switch_description));
        click(R.id.rotd_spell_switch);
        click(R.id.add_button);
        assertEquals("Healing", text(R.id.rotd_resulttext1title));
        assertEquals("Summon Att", text(R.id.rotd_resulttext3));
        // a d20 above 15 hits for the asp potion's wheel (1 to 4) plus the polymorph damage (a 20
        // doubles it); a lower roll is shown
        String attack = text(R.id.rotd_resulttext4title);
        // The result reads "Miss: n" or "Dam: n"; the pattern separates the two cases and the
        // number.
        Matcher roll = Pattern.compile("(Miss|Dam): (\\d+)").matcher(attack);
        assertTrue(attack, roll.matches());
        int value = Integer.parseInt(roll.group(2));
        // E.g. polymorph damage 3: a hit deals 4 to 7, and a doubled crit an even 8 to 14.
        assertTrue(attack, roll.group(1).equals("Miss") ? value <= 15
                : value >= poly + 1 && value <= 2 * (poly + 4) && (value <= poly + 4 || value % 2 == 0));
    }

    @Test
    public void aSummonerDruidsSummonedAttackStrikesWithTheDireBearTrinket() {
        summonerOnRunScreen();
        int poly = Integer.parseInt(text(R.id.rotd_polydamagetext));
        useConsumable("Trinket Poly: Dire Bear");

        String attack = "";
        // Repeats up to 60 casts until one hits; if none does, parsing the miss text throws and
        // the test fails.
        for (int i = 0; i < 60 && !attack.startsWith("Dam"); i++) {
            click(R.id.rotd_spellcheckoff1button);
            click(R.id.rotd_spell_switch);
            click(R.id.add_button);
            attack = text(R.id.rotd_resulttext4title);
        }
        // the trinket's wheel runs 5 to 10 (a 20 doubles it)
        int value = Integer.parseInt(attack.replace("Dam: ", ""));
        // E.g. polymorph damage 3: 8 to 13, or an even 16 to 26 on a crit.
        assertTrue(attack, value >= poly + 5 && value <= 2 * (poly + 10) && (value <= poly + 10 || value % 2 == 0));
    }

    @Test
    public void aLevelFiveDruidsSpellSurgeDoublesTheSpellAndIsSpent() {
        addAndSelect("Sage", "Druid");
        click(R.id.edit_button);
        equip(slotidlist.SLOTHEAD, R.id.rareButton, "Circlet of Experience");
        click(R.id.add_button);
        click(R.id.clone_button);
        // The circlet raises the Druid to level 5, which the surge needs.
        assertEquals("5", text(R.id.rotd_char_level_text));

        click(R.id.rotd_spellcheckoff5button);
        assertEquals("Spell Surge Enable", text(R.id.rotd_spell_switch_description));
        click(R.id.rotd_spell_switch);
        click(R.id.add_button);
        assertEquals("Cold Dmg", text(R.id.rotd_resulttext1title));
        // Doubled damage: the next cast, without surge, shows "8/11".
        assertEquals("16/22", text(R.id.rotd_resulttext1));
        // The surge is spent by checking off row 11.
        assertEquals("\u2713", text(R.id.rotd_spellcheckoff11button));
        click(R.id.rotd_spellcheckoff5button);
        assertFalse(view(R.id.rotd_spell_switch).isEnabled());
        click(R.id.add_button);
        assertEquals("8/11", text(R.id.rotd_resulttext1));
    }
}
