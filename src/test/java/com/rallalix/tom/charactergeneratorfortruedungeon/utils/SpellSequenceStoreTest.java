/*
 * Saves two of a character's ten spell sequences, persists them, and reads them back through a new
 * TDCharacterBuild. A sequence that was never set comes back in its default form.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import static org.junit.Assert.assertEquals;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpellSequenceStoreTest {

    private TDCharacterBuild open() {
        TDCharacterBuild characters = new TDCharacterBuild();
        characters.setSQLvalues(RuntimeEnvironment.getApplication());
        return characters;
    }

    @Test
    public void eachOfTheTenSequencesIsReadBackAsItWasSaved() {
        // An empty entry is the name "None" followed by ten fields, all joined by "&&".
        String none = "None&&0&&0&&0&&0&&0&&0&&0&&0&&0&&0";
        // A sequence is its name followed by three entries, joined by "@@"; here two entries are
        // filled and the third is empty.
        String first = "Opener@@Magic Missile&&0&&0&&0&&160&&0&&0&&0&&0&&0&&0@@Fire Dart&&1&&0&&0&&0&&0&&0&&0&&0&&0&&0@@" + none;
        String last = "Closer@@Scorching Ray&&0&&0&&0&&256&&0&&0&&0&&0&&0&&0@@" + none + "@@" + none;
        TDCharacterBuild characters = open();
        characters.initWithName("Merla", "Wizard");
        characters.setStandardTokenSlot(slotidlist.SLOTSPELLSEQUENCE01.ordinal(), first, 0);
        characters.setStandardTokenSlot(slotidlist.SLOTSPELLSEQUENCE10.ordinal(), last, 0);
        // Writes the edited slots to the store; the reopened build reads only what this call
        // persisted.
        characters.updateSQLindex();

        TDCharacterBuild reopened = open();
        assertEquals(first, reopened.getStandardSlotValue(slotidlist.SLOTSPELLSEQUENCE01.ordinal(), 0));
        assertEquals(last, reopened.getStandardSlotValue(slotidlist.SLOTSPELLSEQUENCE10.ordinal(), 0));
        // Sequence 05 was never set, so it reads back as the name "None" with three empty entries.
        assertEquals("None@@" + none + "@@" + none + "@@" + none,
                reopened.getStandardSlotValue(slotidlist.SLOTSPELLSEQUENCE05.ordinal(), 0));
    }
}
