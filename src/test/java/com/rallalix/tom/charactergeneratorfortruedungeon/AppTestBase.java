package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts MainCharacterSelection for each test as a new process does, and drives it through its
 * views. BasicTransitionFragment keeps its screen state in statics, which outlive a test in this
 * JVM: the selection, build and import state is set back to its start values first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final Pattern ROLL = Pattern.compile("(\\d+)\\((\\d+|Miss)\\)");

    protected ActivityController<MainCharacterSelection> controller;
    protected MainCharacterSelection activity;

    @Before
    public void startApp() {
        Object[][] fresh = {{"mCharacterListItemSelected", -1}, {"mCharacterSelectedForBuild", 0},
                {"mCharacterListPosition", -1}, {"mSlotViewPosition", -1}, {"mRaritySelect", "Common"},
                {"selectedtokenforslot", "None"}, {"lastcharacterimport", false}, {"lastcharacterimportselected", -1}};
        for (Object[] field : fresh) {
            ReflectionHelpers.setStaticField(BasicTransitionFragment.class, (String) field[0], field[1]);
        }
        // Stands in for the platform's media decoder, so the dice sound can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainCharacterSelection.class).setup();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a row of a list on screen. */
    protected void tapRow(int listId, int position) {
        ListView list = view(listId);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Selects the spinner's item that reads the given text. */
    protected void pick(int spinnerId, String item) {
        Spinner spinner = view(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().trim().equals(item)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    /** On the list: [+], name and class, [Done]. */
    protected void addCharacter(String name, String characterClass) {
        click(R.id.add_button);
        ((EditText) view(R.id.addcharactername)).setText(name);
        pick(R.id.char_class_spinner, characterClass);
        click(R.id.back_button);
    }

    /** On the list: [+], class, [Pregenerate]. */
    protected void pregenerate(String characterClass) {
        click(R.id.add_button);
        pick(R.id.char_class_spinner, characterClass);
        click(R.id.pregeneratebutton);
    }

    /** On the build screen: taps the slot's row, picks the rarity and the token, [Done]. */
    protected void equip(slotidlist slot, int rarityButton, String token) {
        ((ListView) view(R.id.token_list_table)).performItemClick(null, slot.ordinal(), slot.ordinal());
        idle();
        ((RadioGroup) view(R.id.rarityButtonGroup)).check(rarityButton);
        idle();
        pick(R.id.token_selection_spinner, token);
        click(R.id.back_button);
    }

    /** On the build screen: the Rod of Seven Parts voucher, which the complete rod must come before. */
    protected void equipRod() {
        equip(slotidlist.SLOTSPECIAL01, R.id.rareButton, "Rod of Seven Parts (Complete)");
        equip(slotidlist.SLOTSPECIAL02, R.id.rareButton, "Rod of Seven Parts (Voucher)");
    }

    /** On the run screen: opens the consumables, picks one, [Use], back. */
    protected void useConsumable(String consumable) {
        click(R.id.clone_button);
        pick(R.id.rotd_consumable_select_spinner, consumable);
        click(R.id.rotd_use_consumable_button);
        click(R.id.back_button);
    }

    /**
     * Reads the first result row as "total(roll)" or "1(Miss)", checks the title and that the
     * total is the bonus plus the roll, and returns {total, roll}.
     */
    protected int[] roll(String title, int bonus) {
        assertEquals(title, text(R.id.rotd_resulttext1title));
        Matcher m = ROLL.matcher(text(R.id.rotd_resulttext1));
        assertTrue(text(R.id.rotd_resulttext1), m.matches());
        int total = Integer.parseInt(m.group(1));
        int roll = m.group(2).equals("Miss") ? 1 : Integer.parseInt(m.group(2));
        assertTrue(roll >= 1 && roll <= 20);
        if (roll == 1) {
            assertEquals(1, total);
        } else if (!(roll == 20 && total == 50)) {
            assertEquals(bonus + roll, total);
        }
        return new int[] {total, roll};
    }
}
