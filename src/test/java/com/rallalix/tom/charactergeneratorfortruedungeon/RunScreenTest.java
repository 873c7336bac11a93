/*
 * Drives the virtual run screen from the app's start. statsPage and runScreen reach it from a
 * pregenerated character, and practiceCode answers its opening dialog so the rooms come from the
 * creature file instead of "Default". Most tests press roll buttons 20 or 30 times and check each
 * shown roll against the character's numbers and the room creature, so natural 1s and 20s get
 * covered when they come up. Outcomes are read in two ways: roll (from AppTestBase) returns the
 * shown total as [0] and the natural d20 as [1], and verdict reads the fragment's static success
 * flag by reflection.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The virtual run screen and the screens it opens, from the app's start. */
public class RunScreenTest extends AppTestBase {

    @Test
    public void runShowsTheCharacterAndResolvesAttacksInitiativeAndSavesAgainstTheRoomCreature() {
        // The stats page numbers are taken before the run screen opens, so the run screen can be
        // checked against them.
        statsPage("Fighter");
        String level = text(R.id.stats_char_level_text);
        int melee = num(R.id.melee_att_text), meleeDamage = num(R.id.melee_dam_text);
        int missile = num(R.id.missile_att_text), missileDamage = num(R.id.missile_dam_text);
        int[] saves = {num(R.id.fort_save_text), num(R.id.reflex_save_text), num(R.id.will_save_text)};
        // On stats page 1, clone_button is the "Virtual TD" button that opens the run screen.
        click(R.id.clone_button);

        assertTrue(text(R.id.rotd_char_name_text).endsWith(" - Pregen-Fighter"));
        assertEquals("Fighter", text(R.id.rotd_charclass));
        assertEquals(level, text(R.id.rotd_char_level_text));
        assertEquals(melee + "/" + meleeDamage + "/" + missile + "/" + missileDamage,
                text(R.id.rotd_melee_att_text) + "/" + text(R.id.rotd_melee_dam_text) + "/"
                        + text(R.id.rotd_missile_att_text) + "/" + text(R.id.rotd_missile_dam_text));
        assertEquals(saves[0] + "/" + saves[1] + "/" + saves[2], text(R.id.rotd_fort_save_text) + "/"
                + text(R.id.rotd_reflex_save_text) + "/" + text(R.id.rotd_will_save_text));
        assertEquals("0", text(R.id.rotd_drFireText2));
        assertEquals("Default", text(R.id.rotd_roomnumbert));
        // Before the code the room reads "Default"; afterwards the rooms come from the creature
        // file.
        practiceCode();
        // Dungeon Creature FileG.csv, first room: melee AC 11, range AC 12, saves 3/2/1 at Normal.
        assertEquals("Room 0-Rope Dummy", text(R.id.rotd_roomnumbert));
        // A Fighter's polymorph button stays off (a Wizard's is on), and room 0's creature has no
        // subdual defence.
        assertFalse(view(R.id.rotd_poly_att_button).isEnabled());
        assertFalse(view(R.id.rotd_subdual_attack_button).isEnabled());
        // Strips the label, e.g. "Initiative: 3" gives 3, which each d20 roll below adds.
        int initiative = Integer.parseInt(text(R.id.rotd_initiativebonus_text).replace("Initiative: ", ""));

        for (int i = 0; i < 30; i++) {
            // The weapons have no damage wheel, so each deals its rounded average: the +1 Ravager
            // Swatter 4.5 -> 5, the Blunderbuss 5.5 -> 6.
            click(R.id.rotd_melee_att_button);
            int[] hit = roll("Melee To Hit", melee);
            // A hit needs a total of at least the melee AC of 11, e.g. bonus 7 and a natural 4.
            assertEquals(hit[0] >= 11, verdict());
            // A natural 1 always shows 0 damage; otherwise the damage is the listed bonus plus 5,
            // e.g. 3 gives "8".
            assertEquals(hit[1] == 1 ? "0" : String.valueOf(meleeDamage + 5), text(R.id.rotd_resulttext2));
            // The dummy allows any critical and the Swatter's range is 20: a 20 doubles the damage.
            assertEquals(hit[1] == 20 ? "Main Hand Crit" : " ", text(R.id.rotd_resulttext3title));
            if (hit[1] == 20) {
                // Continuing the example, a natural 20 shows 16.
                assertEquals(String.valueOf(2 * (meleeDamage + 5)), text(R.id.rotd_resulttext3));
            }

            click(R.id.rotd_ranged_att_button);
            hit = roll("Range To Hit", missile);
            assertEquals(hit[0] >= 12, verdict());
            assertEquals(hit[1] == 1 ? "0" : String.valueOf(missileDamage + 6), text(R.id.rotd_resulttext2));

            click(R.id.rotd_rolld20button);
            int d20 = num(R.id.rotd_resulttext1);
            assertTrue(d20 >= 1 && d20 <= 20);
            // The shown total is the d20 plus initiative, e.g. 14 + 3 = 17.
            assertEquals(String.valueOf(d20 + initiative), text(R.id.rotd_resulttext2));

            int[] saveButtons = {R.id.rotd_fortsavebutton, R.id.rotd_reflexsavebutton, R.id.rotd_willsavebutton};
            String[] saveNames = {"Fort Save", "Reflex Save", "Will Save"};
            for (int s = 0; s < 3; s++) {
                click(saveButtons[s]);
                // against the dummy's save of 3, 2, 1; a natural 20 shows as 50 and saves
                assertEquals(roll(saveNames[s], saves[s])[0] >= 3 - s, verdict());
            }
        }
    }

    @Test
    public void aClericSavesWithFourMoreAgainstThePoisonOfTheRoomShown() {
        statsPage("Cleric");
        int fort = num(R.id.fort_save_text);
        click(R.id.clone_button);
        practiceCode();
        click(R.id.rotd_roomnumber_button);
        // Dungeon Creature FileG.csv: the spider's Fort save is 18 at Normal, its description "Poison bite".
        assertEquals("Room 1-Cellar Spider", text(R.id.rotd_roomnumbert));
        for (int i = 0; i < 30; i++) {
            click(R.id.rotd_fortsavebutton);
            int[] save = roll("Fort Save", fort);
            // The +4 applies only to this poison save: a total of 14 saves (14 + 4 = 18), while a
            // natural 1 always fails.
            assertEquals(save[1] != 1 && save[0] + 4 >= 18, verdict());
        }
    }

    @Test
    public void aSubdualCreaturesRoomOpensTheSubdualAttackForOneShot() {
        runScreen("Fighter");
        int missile = num(R.id.rotd_missile_att_text), damage = num(R.id.rotd_missile_dam_text);
        practiceCode();
        click(R.id.rotd_roomnumber_button);
        // Room 1's spider has no subdual defence, so the button stays off until the next room.
        assertFalse(view(R.id.rotd_subdual_attack_button).isEnabled());
        click(R.id.rotd_roomnumber_button);
        // Dungeon Creature FileG.csv: the Ogre Cook's special defence is "Subdual", its range AC 16,
        // its Fire -5 a weakness that adds 5 to every hit.
        assertEquals("Room 2-Ogre Cook", text(R.id.rotd_roomnumbert));
        assertEquals("Subdual", text(R.id.rotd_subdual_attack_button));
        assertTrue(view(R.id.rotd_subdual_attack_button).isEnabled());

        click(R.id.rotd_subdual_attack_button);
        // the spirit pet's ranged rules with no pet token: no weapon damage; a natural 1 deals none
        int[] hit = roll("Spirit Pet Hit", missile);
        // Range AC 16: e.g. a bonus of 5 needs a natural 11 or more.
        assertEquals(hit[0] >= 16, verdict());
        assertEquals("Spirit Pet Dam", text(R.id.rotd_resulttext2title));
        // Only the ranged damage and the Fire weakness count, e.g. ranged damage 2 shows "7".
        assertEquals(hit[1] == 1 ? "0" : String.valueOf(damage + 5), text(R.id.rotd_resulttext2));
        assertEquals(hit[1] == 20 ? "Spirit Pet Crit" : " ", text(R.id.rotd_resulttext3title));
        // One shot per room: the button turns off after use.
        assertFalse(view(R.id.rotd_subdual_attack_button).isEnabled());
    }

    @Test
    public void polymorphAttackIsAWizardsAndAddsItsPolymorphStatsToTheRoll() {
        runScreen("Wizard");
        assertTrue(view(R.id.rotd_poly_att_button).isEnabled());
        int poly = num(R.id.rotd_polytohittext), polyDamage = num(R.id.rotd_polydamagetext);
        for (int i = 0; i < 20; i++) {
            click(R.id.rotd_poly_att_button);
            int[] hit = roll("Poly To Hit", poly);
            // with no polymorph token the damage is the scroll's bonus; a 20 doubles it
            assertEquals(hit[1] == 1 ? "0" : "Scroll +" + polyDamage, text(R.id.rotd_resulttext2));
            // E.g. polymorph damage 3 shows "Scroll +3", and on a natural 20 the crit line shows
            // "Scroll +6".
            assertEquals(hit[1] == 20 ? "Scroll +" + 2 * polyDamage : " ", text(R.id.rotd_resulttext3));
        }
    }

    @Test
    public void aPolymorphPotionGivesThePolymorphAttackItsDamageWheel() {
        runScreen("Wizard");
        int poly = num(R.id.rotd_polytohittext), polyDamage = num(R.id.rotd_polydamagetext);
        useConsumable("Potion Poly: Bear");

        click(R.id.rotd_poly_att_button);
        int[] hit = roll("Poly To Hit", poly);
        // the bear potion's wheel runs 3 to 8 and replaces the scroll's bonus alone; a natural 1 deals none
        int damage = num(R.id.rotd_resulttext2);
        // The shown text is the failure message; e.g. polymorph damage 2 allows 5 to 10.
        assertTrue(text(R.id.rotd_resulttext2), hit[1] == 1 ? damage == 0 : damage >= 3 + polyDamage && damage <= 8 + polyDamage);
    }

    @Test
    public void eachMeleeHitWhileRagingIsReportedWithTheRage() {
        runScreen("Barbarian");
        // A character above level 4 reports "gr. rage" instead of "rage".
        String rage = num(R.id.rotd_char_level_text) > 4 ? "gr. rage" : "rage";
        castRage();
        for (int i = 0; i < 20; i++) {
            click(R.id.rotd_melee_att_button);
            // servereffect1 holds the rage only after a hit; a miss leaves "None".
            assertEquals(verdict() ? rage : "None", ReflectionHelpers.getStaticField(BasicTransitionFragment.class, "servereffect1"));
        }
    }

    @Test
    public void aBarbarianWithTheRodStartsTheRunAtFullHitPoints() {
        pregenerate("Barbarian");
        tapRow(R.id.character_list_container, 0);
        click(R.id.edit_button);
        equipRod();
        click(R.id.add_button);
        // The rod's spinner listener selects its own position again, which a device's spinner
        // ignores; Robolectric's stand-in selection would call the listener back without end.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            click(R.id.clone_button);
            practiceCode();
            // with the rod the spinner runs from -48, so its position and its hit points differ
            Spinner hitPoints = view(R.id.onlinehitpointspinner);
            String full = selected(R.id.onlinehitpointspinner);
            // Moving 10 positions from the full entry makes any change visible, whatever the rod's
            // offset.
            hitPoints.setSelection(hitPoints.getSelectedItemPosition() - 10);
            idle();
            assertNotEquals(full, selected(R.id.onlinehitpointspinner));

            click(R.id.rotd_roomnumber_button);
            assertEquals("Room 1-Cellar Spider", text(R.id.rotd_roomnumbert));
            // Entering the next room puts back the full hit points taken at 409.
            assertEquals(full, selected(R.id.onlinehitpointspinner));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void roomsMoveThroughTheDungeonHitPointsAreKeptAndEpilogueLeavesARunToResume() {
        runScreen("Fighter");
        practiceCode();
        Spinner hitPoints = view(R.id.onlinehitpointspinner);
        String full = hitPoints.getSelectedItem().toString();
        assertFalse(view(R.id.rotd_prevroomnumber_button).isEnabled());

        // Without the rod, position 20 shows "20".
        hitPoints.setSelection(20);
        idle();
        // add_button opens the bard song screen and back_button leaves it without a change; the
        // hit points must survive that trip.
        click(R.id.add_button);
        click(R.id.back_button);
        assertEquals("20", selected(R.id.onlinehitpointspinner));

        // leaving room 1 starts the run: full hit points again
        click(R.id.rotd_roomnumber_button);
        assertEquals("Room 1-Cellar Spider", text(R.id.rotd_roomnumbert));
        assertEquals(full, selected(R.id.onlinehitpointspinner));
        assertFalse(view(R.id.rotd_prevroomnumber_button).isEnabled());

        // a temporary buff lasts until the next dungeon room
        String toHit = text(R.id.rotd_melee_att_text);
        // clone_button opens the consumable screen, where its first item is used; back_button
        // returns.
        click(R.id.clone_button);
        click(R.id.rotd_use_consumable_button);
        click(R.id.back_button);
        assertNotEquals(toHit, text(R.id.rotd_melee_att_text));
        click(R.id.rotd_roomnumber_button);
        assertEquals("Room 2-Ogre Cook", text(R.id.rotd_roomnumbert));
        // The consumable's to-hit bonus is gone once room 2 is entered.
        assertEquals(toHit, text(R.id.rotd_melee_att_text));
        assertTrue(view(R.id.rotd_prevroomnumber_button).isEnabled());
        click(R.id.rotd_prevroomnumber_button);
        assertEquals("Room 1-Cellar Spider", text(R.id.rotd_roomnumbert));
        hitPoints = view(R.id.onlinehitpointspinner);
        hitPoints.setSelection(12);
        idle();

        // back_button (the "Epilogue") leaves for stats page 1, which shows the unbuffed to-hit;
        // Virtual TD then resumes in room 1 with the 12 hit points kept.
        click(R.id.back_button);
        assertEquals("Virtual TD", text(R.id.clone_button));
        assertEquals(toHit, text(R.id.melee_att_text));
        click(R.id.clone_button);
        assertEquals("Room 1-Cellar Spider", text(R.id.rotd_roomnumbert));
        assertEquals("12", selected(R.id.onlinehitpointspinner));
    }

    @Test
    public void bardSongUseAppliesLevelInstrumentAndSongbirdAndCancelChangesNothing() {
        runScreen("Fighter");
        int melee = num(R.id.rotd_melee_att_text), damage = num(R.id.rotd_melee_dam_text);
        int fort = num(R.id.rotd_fort_save_text);

        click(R.id.add_button);
        assertEquals("Bardsong: None", text(R.id.rotd_bardsong_resulttext));
        click(R.id.rotd_bardsong_level5bardbutton);
        click(R.id.rotd_bardsong_instrument11button);
        ((Switch) view(R.id.rotd_bardsong_necklacesongbird_switch)).setChecked(true);
        // Level 5 bard, instrument 11 and the songbird necklace together give +3 to hit and +2
        // damage; the fort save also rises by 1.
        assertEquals("Bardsong- ToHit: +3  Damage: +2", text(R.id.rotd_bardsong_resulttext));
        click(R.id.add_button);
        assertEquals("Bardsong- ToHit: +3  Damage: +2", text(R.id.rotd_bardsong_text));
        assertEquals(melee + 3, num(R.id.rotd_melee_att_text));
        assertEquals(damage + 2, num(R.id.rotd_melee_dam_text));
        assertEquals(fort + 1, num(R.id.rotd_fort_save_text));

        click(R.id.add_button);
        click(R.id.rotd_bardsong_level4bardbutton);
        // back_button leaves the song screen without applying the level 4 choice, so the +3 stays.
        click(R.id.back_button);
        assertEquals("Bardsong- ToHit: +3  Damage: +2", text(R.id.rotd_bardsong_text));
        assertEquals(melee + 3, num(R.id.rotd_melee_att_text));

        click(R.id.rotd_bardsong_onoff_button);
        assertEquals("Song: Off", text(R.id.rotd_bardsong_onoff_button));
        assertEquals(melee, num(R.id.rotd_melee_att_text));
    }

    @Test
    public void consumableAddsItsBonusOnceAndRestoreGivesAUsedSpellBack() {
        runScreen("Barbarian");
        int melee = num(R.id.rotd_melee_att_text), damage = num(R.id.rotd_melee_dam_text);
        // Kept so the restore at 513 can be checked against the check-off before the cast.
        String rageBoxes = text(R.id.rotd_spellcheckoff1button);
        castRage();
        assertNotEquals(rageBoxes, text(R.id.rotd_spellcheckoff1button));

        click(R.id.clone_button);
        assertEquals("+2 To-Hit Melee / +2 Damage", text(R.id.rotd_consumable_description_text));
        click(R.id.rotd_use_consumable_button);
        click(R.id.rotd_use_consumable_button);
        ((Spinner) view(R.id.rotd_consumable_select_spinner)).setSelection(11);
        idle();
        assertEquals("Restore an already used Spell or Power", text(R.id.rotd_consumable_description_text));
        click(R.id.rotd_use_consumable_button);
        click(R.id.back_button);
        // The restore spinner offers the rage just cast.
        assertEquals(" : Rage", selected(R.id.rotd_restore_spell_spinner));
        click(R.id.rotd_restore_spell_accept_button);

        assertEquals("Epilogue", text(R.id.back_button));
        assertEquals(rageBoxes, text(R.id.rotd_spellcheckoff1button));
        assertEquals(melee + 2, num(R.id.rotd_melee_att_text));
        // The rage's +4 damage stays after its use is given back, and the consumable adds +2, e.g.
        // 5 becomes 11.
        assertEquals(damage + 4 + 2, num(R.id.rotd_melee_dam_text));
    }

    @Test
    public void boostAddsToTheNextAttackAndResets() {
        runScreen("Fighter");
        int melee = num(R.id.rotd_melee_att_text), damage = num(R.id.rotd_melee_dam_text);

        click(R.id.edit_button);
        ((Spinner) view(R.id.rotd_boost_tohit_spinner)).setSelection(9 + 3);
        ((Spinner) view(R.id.rotd_boost_damage_spinner)).setSelection(9 + 5);
        ((Spinner) view(R.id.rotd_boost_damagetype_spinner)).setSelection(2);
        idle();
        // One press sets the boost to last a single action.
        click(R.id.rotd_boostdurationchange_button);
        assertEquals("Duration: 1 Action", text(R.id.rotd_boostduration_text));
        click(R.id.back_button);
        assertEquals("3", text(R.id.rotd_boost_tohit_text));
        assertEquals("5", text(R.id.rotd_boost_damage_text));

        // no creature file is in use (Default room): nothing resists the fire boost
        click(R.id.rotd_melee_att_button);
        int[] hit = roll("Melee To Hit", melee + 3);
        // Weapon damage plus the Swatter's 5 plus the boost's 5, e.g. 3 shows "13".
        assertEquals(hit[1] == 1 ? "0" : String.valueOf(damage + 5 + 5), text(R.id.rotd_resulttext2));
        // The one-action boost is spent by that attack.
        assertEquals("0", text(R.id.rotd_boost_tohit_text));

        click(R.id.edit_button);
        ((Spinner) view(R.id.rotd_boost_tohit_spinner)).setSelection(9 + 2);
        idle();
        // Reset puts the spinner back to "0" before back_button, so nothing carries over.
        click(R.id.rotd_boostreset_button);
        assertEquals("0", selected(R.id.rotd_boost_tohit_spinner));
        click(R.id.back_button);
        assertEquals("0", text(R.id.rotd_boost_tohit_text));
    }

    @Test
    public void tenMinuteTimerClearsTheTemporaryBuffs() {
        runScreen("Barbarian");
        int melee = num(R.id.rotd_melee_att_text), damage = num(R.id.rotd_melee_dam_text);
        castRage();
        click(R.id.clone_button);
        click(R.id.rotd_use_consumable_button);
        click(R.id.back_button);
        assertEquals(damage + 4 + 2, num(R.id.rotd_melee_dam_text));

        // idleFor advances the main looper's clock: at 9 minutes the rage and consumable still
        // hold, and at 10 they are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(damage + 4 + 2, num(R.id.rotd_melee_dam_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(melee, num(R.id.rotd_melee_att_text));
        assertEquals(damage, num(R.id.rotd_melee_dam_text));
    }

    /** Pregenerates a character of the class and opens its stats page 1: list → Edit → Calc. */
    private void statsPage(String characterClass) {
        pregenerate(characterClass);
        tapRow(R.id.character_list_container, 0);
        click(R.id.edit_button);
        click(R.id.add_button);
    }

    /** Pregenerates a character of the class and opens its run screen from stats page 1. */
    private void runScreen(String characterClass) {
        statsPage(characterClass);
        click(R.id.clone_button);
    }

    /** Answers the difficulty dialog that a new run screen opens with the practice code. */
    private void practiceCode() {
        // The run screen's opening dialog is the newest one; OK is pressed after typing the code,
        // and idle() lets the rooms load.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("dungeon");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The Barbarian's first ability row, cast from its cast screen. */
    private void castRage() {
        // The first check-off opens the cast screen, and add_button casts from it.
        click(R.id.rotd_spellcheckoff1button);
        assertEquals(" : Rage", text(R.id.rotd_spellcast_name_text));
        click(R.id.add_button);
    }

    /** The success flag the run screen reports for its last roll (sent to the dice-roll server). */
    private static boolean verdict() {
        try {
            // The static field is private, so getDeclaredField plus setAccessible is used, and
            // get(null) reads it without an instance.
            Field field = BasicTransitionFragment.class.getDeclaredField("serversuccess1");
            field.setAccessible(true);
            // parseBoolean gives false for null or any text other than "true", so an unset flag
            // counts as a failure.
            return Boolean.parseBoolean((String) field.get(null));
        } catch (ReflectiveOperationException e) {
            // Wrapped so a missing field fails the test without every caller declaring the checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private int num(int id) {
        // Text that is not a number, such as " -- ", throws NumberFormatException and fails the
        // test.
        return Integer.parseInt(text(id));
    }

    private String selected(int spinnerId) {
        return ((Spinner) view(spinnerId)).getSelectedItem().toString();
    }
}
