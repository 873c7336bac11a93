package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatBlockTest {

    @Test
    public void armorClassVersusRangedIsReportedAndAddedToMissileArmorClass() {
        Application app = RuntimeEnvironment.getApplication();
        TDTokenDB tokens = new TDTokenDB();
        tokens.LoadTokenDB(app.getAssets());
        TDCharacterBuild characters = new TDCharacterBuild();
        characters.setSQLvalues(app);
        characters.initWithName("Aria", "Fighter");
        TDStatBlock stats = new TDStatBlock();
        characters.loadfromSQLindex(0);
        stats.processtokenbuild(characters, tokens, 0);
        int missileArmorClass = stats.reportmissileac();
        assertEquals(0, stats.reportacvsranged());

        // "Fine Cloak" in the token file: Armor Class Versus Ranged, 2.
        characters.setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(), "Fine Cloak", 0);
        stats.processtokenbuild(characters, tokens, 0);
        assertEquals(2, stats.reportacvsranged());
        assertEquals(missileArmorClass + 2, stats.reportmissileac());
    }
}
