package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The character list, the token build and the stat pages, from the start. */
public class CharacterBuildTest extends AppTestBase {

    private void launchAgain() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainCharacterSelection.class).setup();
        activity = controller.get();
        idle();
    }

    private List<String> rows(int listId) {
        ListView list = view(listId);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = listId == R.id.token_list_table ? row.findViewById(R.id.token_entry_text) : (TextView) row;
            shown.add(text.getText().toString().trim());
        }
        return shown;
    }

    private List<String> characters() {
        return rows(R.id.character_list_container);
    }

    private String buttons() {
        return text(R.id.add_button) + "|" + text(R.id.back_button) + "|" + text(R.id.edit_button) + "|"
                + text(R.id.clone_button);
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    private static final String LIST = "+|-|Edit|Clone";
    private static final String BUILD = "Calc|Done|Seqen|Email";

    @Test
    public void anAddedCharacterIsListedAndStillListedAtTheNextStart() {
        assertEquals(Arrays.asList(), characters());

        click(R.id.add_button);
        assertEquals("Cancel|Done|PtyCard|Import", buttons());
        assertEquals("None", text(R.id.addcharactername));
        ((EditText) view(R.id.addcharactername)).setText("Aria");
        pick(R.id.char_class_spinner, "Bard");
        click(R.id.back_button);

        assertEquals(LIST, buttons());
        assertEquals(Arrays.asList("Aria - Bard"), characters());

        launchAgain();
        assertEquals(Arrays.asList("Aria - Bard"), characters());
    }

    @Test
    public void pregenerateMakesAReadyCharacterOfTheChosenClass() {
        click(R.id.add_button);
        pick(R.id.char_class_spinner, "Rogue");
        assertEquals("Pregenerate Rogue", text(R.id.pregeneratebutton));
        click(R.id.pregeneratebutton);
        pregenerate("Rogue");

        assertEquals(LIST, buttons());
        assertEquals(Arrays.asList("Pregen-Rogue - Rogue", "Pregen-Rogue-  1 - Rogue"), characters());
        tapRow(R.id.character_list_container, 0);
        click(R.id.edit_button);
        assertEquals("Silver Elf Cap", rows(R.id.token_list_table).get(0));

        // A pregenerated Cleric wears both of its charms.
        click(R.id.back_button);
        pregenerate("Cleric");
        TDCharacterBuild stored = new TDCharacterBuild();
        stored.setSQLvalues(RuntimeEnvironment.getApplication());
        int cleric = stored.getlocallistid("Pregen-Cleric");
        assertEquals("Sacred Light Charm", stored.getStandardSlotValue(slotidlist.SLOTCHARM1.ordinal(), cleric));
        assertEquals("Charm of Stinging", stored.getStandardSlotValue(slotidlist.SLOTCHARM2.ordinal(), cleric));
    }

    @Test
    public void renameAndReclassTheSelectedCharacter() {
        addCharacter("Aria", "Bard");
        addCharacter("Rook", "Rogue");
        tapRow(R.id.character_list_container, 1);

        click(R.id.add_button);
        assertEquals("Rook", text(R.id.addcharactername));
        assertEquals("Rogue", ((Spinner) view(R.id.char_class_spinner)).getSelectedItem());
        ((EditText) view(R.id.addcharactername)).setText("Raven");
        pick(R.id.char_class_spinner, "Wizard");
        click(R.id.back_button);

        assertEquals(Arrays.asList("Aria - Bard", "Raven - Wizard"), characters());
    }

    @Test
    public void cloneTheSelectedCharacter() {
        addCharacter("Aria", "Bard");
        tapRow(R.id.character_list_container, 0);
        click(R.id.clone_button);

        assertEquals(Arrays.asList("Aria - Bard", "Aria-001 - Bard"), characters());
    }

    @Test
    public void deleteTheSelectedCharacter() {
        addCharacter("Aria", "Bard");
        addCharacter("Borin", "Dwarf Fighter");
        tapRow(R.id.character_list_container, 0);
        click(R.id.back_button);

        assertEquals(Arrays.asList("Borin - Dwarf Fighter"), characters());
        launchAgain();
        assertEquals(Arrays.asList("Borin - Dwarf Fighter"), characters());
    }

    @Test
    public void withNoRowSelectedDeleteCloneAndEditLeaveTheListAsItWas() {
        addCharacter("Aria", "Bard");
        tapRow(R.id.character_list_container, 0);
        tapRow(R.id.character_list_container, 0); // a second tap clears the selection

        click(R.id.back_button);
        click(R.id.clone_button);
        click(R.id.edit_button);

        assertEquals(LIST, buttons());
        assertEquals(Arrays.asList("Aria - Bard"), characters());
    }

    @Test
    public void aTokenPickedForASlotIsSavedAndShownInItsRarityColour() {
        addCharacter("Aria", "Bard");
        tapRow(R.id.character_list_container, 0);
        click(R.id.edit_button);
        assertEquals(BUILD, buttons());
        assertEquals("None", rows(R.id.token_list_table).get(0));

        tapRow(R.id.token_list_table, 0);
        assertEquals(View.VISIBLE, view(R.id.back_button).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.add_button).getVisibility());
        view(R.id.rareButton).performClick();
        idle();
        Spinner tokens = view(R.id.token_selection_spinner);
        assertEquals("Fine Helm", tokens.getItemAtPosition(0).toString().trim());
        assertEquals("None", tokens.getItemAtPosition(tokens.getCount() - 1).toString().trim());
        tokens.setSelection(0);
        idle();
        assertEquals("A made-up rare head token.", text(R.id.token_description_text));
        click(R.id.back_button);

        assertEquals("Fine Helm", rows(R.id.token_list_table).get(0));
        TextView row = ((ListView) view(R.id.token_list_table)).getChildAt(0).findViewById(R.id.token_entry_text);
        assertEquals(Color.argb(240, 225, 90, 90), row.getCurrentTextColor());
        TDCharacterBuild stored = new TDCharacterBuild();
        stored.setSQLvalues(RuntimeEnvironment.getApplication());
        assertEquals("Fine Helm", stored.getStandardSlotValue(0, 0));
    }

    @Test
    public void calcShowsStatPageOneThenPageTwoThenPageOneAndDoneGoesBackToTheBuild() {
        pregenerate("Barbarian");
        tapRow(R.id.character_list_container, 0);
        click(R.id.edit_button);

        click(R.id.add_button);
        assertEquals("Page 2", text(R.id.add_button));
        assertEquals("Pregen-Barbarian", text(R.id.stats_char_name_text));
        String hitPoints = text(R.id.hit_point_text);
        click(R.id.add_button);
        assertEquals("Page 1", text(R.id.add_button));
        assertEquals("Pregen-Barbarian", text(R.id.stats2_name_text));
        assertNull(view(R.id.stats_char_name_text));
        click(R.id.add_button);
        assertEquals(hitPoints, text(R.id.hit_point_text));
        click(R.id.back_button);

        assertEquals(BUILD, buttons());
        assertNotNull(view(R.id.token_list_table));
    }

    @Test
    public void hardwareBackFollowsDoBackButtonAndTheMenuHasItsSettingsItem() {
        addCharacter("Aria", "Bard");
        click(R.id.add_button);
        back();
        assertEquals(LIST, buttons());

        tapRow(R.id.character_list_container, 0);
        click(R.id.edit_button);
        tapRow(R.id.token_list_table, 0);
        view(R.id.rareButton).performClick();
        idle();
        back(); // leaves the slot selection without saving
        assertEquals(BUILD, buttons());
        assertEquals("None", rows(R.id.token_list_table).get(0));
        click(R.id.add_button);
        back();
        assertEquals(BUILD, buttons());
        click(R.id.add_button);
        click(R.id.add_button);
        back();
        assertEquals(BUILD, buttons());
        back();
        assertEquals(LIST, buttons());
        assertEquals(Arrays.asList("Aria - Bard"), characters());
        back();
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        Menu menu = new PopupMenu(activity, view(R.id.add_button)).getMenu();
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_settings)));
        assertEquals(LIST, buttons());
    }
}
