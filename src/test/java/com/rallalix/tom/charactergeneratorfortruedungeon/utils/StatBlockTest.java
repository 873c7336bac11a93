/*
 * Builds one stored character's stats from its worn tokens and checks that changing a slot and
 * running processtokenbuild again updates the reported values. The build, the token database and
 * the stat block are fields shared by the helpers, and the slot changes made through wear take
 * effect only on the next processtokenbuild.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatBlockTest {
    /**
     * JUnit makes a new instance for each test method, so these three objects start fresh in each
     * test.
     */
    private final TDTokenDB tokens = new TDTokenDB();
    private final TDCharacterBuild characters = new TDCharacterBuild();
    private final TDStatBlock stats = new TDStatBlock();

    /** Stores one character of the class and builds its stats. */
    private void build(String name, String characterClass) {
        Application app = RuntimeEnvironment.getApplication();
        tokens.LoadTokenDB(app.getAssets());
        characters.setSQLvalues(app);
        characters.initWithName(name, characterClass);
        // The store starts empty in each test, so the character just stored is index 0.
        characters.loadfromSQLindex(0);
        stats.processtokenbuild(characters, tokens, 0);
    }

    /**
     * Writes the token name into the slot of character index 0, the same index build reads and
     * processes.
     */
    private void wear(TDSlotConstants1.slotidlist slot, String token) {
        characters.setStandardTokenSlot(slot.ordinal(), token, 0);
    }

    @Test
    public void armorClassVersusRangedIsReportedAndAddedToMissileArmorClass() {
        build("Aria", "Fighter");
        // The baseline before any token is worn, so the later check measures only the cloak's
        // bonus.
        int missileArmorClass = stats.reportmissileac();
        assertEquals(0, stats.reportacvsranged());

        // "Fine Cloak" in the token file: Armor Class Versus Ranged, 2.
        wear(TDSlotConstants1.slotidlist.SLOTBACK, "Fine Cloak");
        // Stats are computed only when the build is processed, so the new cloak shows up only
        // after this call.
        stats.processtokenbuild(characters, tokens, 0);
        assertEquals(2, stats.reportacvsranged());
        assertEquals(missileArmorClass + 2, stats.reportmissileac());
    }

    @Test
    public void aTokenTakenOffLeavesNoMagePowerOrSetPieceBehind() {
        build("Merla", "Wizard");
        wear(TDSlotConstants1.slotidlist.SLOTNECK, "Mage Medallion");
        wear(TDSlotConstants1.slotidlist.SLOTARM, "Bracelets of the Cabal");
        stats.processtokenbuild(characters, tokens, 0);
        // Both flags turn on with the medallion and the bracelets worn together.
        assertTrue(stats.reportMadEvokerEnable());
        assertTrue(stats.reportBraceletsCabal());

        // "None" empties a slot.
        wear(TDSlotConstants1.slotidlist.SLOTNECK, "None");
        wear(TDSlotConstants1.slotidlist.SLOTARM, "None");
        stats.processtokenbuild(characters, tokens, 0);
        // Checked after processing the build again, so a flag that stays true means the stat block
        // kept it over from the earlier pass.
        assertFalse(stats.reportMageMedallionEnable());
        assertFalse(stats.reportMadEvokerEnable());
        assertFalse(stats.reportBraceletsCabal());
    }
}
