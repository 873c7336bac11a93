/*
 * Loads the token file from the app's assets into a TDTokenDB before each test, then checks name
 * lookup, weapon damage wheels and critical ranges. A name that isn't found gives row -1, and each
 * lookup here takes -1 and returns a neutral value.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lookup rules of TDTokenDB on the token file in the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class TokenDatabaseTest {
    /**
     * A new instance per test, filled again by load before each one.
     */
    private final TDTokenDB tokens = new TDTokenDB();

    @Before
    public void load() {
        tokens.LoadTokenDB(RuntimeEnvironment.getApplication().getAssets());
    }

    @Test
    public void aNameIsFoundAtOrPastTheRowItsFirstLettersStartTheSearchAt() {
        // Each pair holds a token name and the lowest row the lookup may return for it; the lookup
        // has to reach the named row at or after that start.
        Object[][] nameAndStart = {{"+1 Keen Longsword", 0}, {"Amulet of the Firehawk", 500},
                {"Earcuff of the Siren", 1000}, {"Lenses of Close Inspection", 1500},
                {"Ring of Safe Harbor", 2000}, {"Silver Elf Helm", 2400}};
        for (Object[] token : nameAndStart) {
            int row = tokens.findtokennumber((String) token[0]);
            assertTrue(token[0] + " at " + row, row >= (Integer) token[1]);
            // Reading the found row's name gives back the same string, so the lookup returned the
            // exact row and not just some row past the start.
            assertEquals(token[0], tokens.gettokenname(row));
        }
        // "None" is not a row in the file, so it gives -1 like a name that isn't there.
        assertEquals(-1, tokens.findtokennumber("None"));
        assertEquals(-1, tokens.findtokennumber("Helm of Nowhere"));
        // Row -1 reads back as "None", so a failed lookup still shows as an empty choice.
        assertEquals("None", tokens.gettokenname(-1));
    }

    @Test
    public void aWheelOfMoreThanThreeEntriesGivesTheDamageAtTheOffsetElseTheRoundedAverage() {
        int axe = tokens.findtokennumber("+1 Wheel Axe");
        // Four entries, so offsets 0 to 3 read the wheel directly.
        assertEquals(4, tokens.getdamagewheelsize(axe));
        assertEquals(4, tokens.getweapondamage(axe, 0));
        // Offset 2 reads the third entry.
        assertEquals(8, tokens.getweapondamage(axe, 2));
        assertEquals(7, tokens.getweapondamage(axe, 4));  // past the wheel: 6.5 rounds up
        int sword = tokens.findtokennumber("+1 Keen Longsword");
        assertEquals(1, tokens.getdamagewheelsize(sword));
        // Row -1 counts as a one-entry wheel.
        assertEquals(1, tokens.getdamagewheelsize(-1));
        assertEquals(6, tokens.getweapondamage(sword, 0));  // a one-entry wheel: 5.5 rounds up
        // A token with no damage gives 0.
        assertEquals(0, tokens.getweapondamage(tokens.findtokennumber("Fine Helm"), 0));
        // Row -1 gives 0.
        assertEquals(0, tokens.getweapondamage(-1, 0));
    }

    @Test
    public void aKeenOrSmitingNameWidensTheCriticalRangeAsItsDescriptionSays() {
        // A plain weapon gives 20 and Keen gives 18, so here Keen widens the range by two.
        assertEquals(18, tokens.getCriticalRange(tokens.findtokennumber("+1 Keen Longsword")));
        // Smiting gives 17, three wider than the plain 20.
        assertEquals(17, tokens.getCriticalRange(tokens.findtokennumber("+1 Mace of Smiting")));
        assertEquals(20, tokens.getCriticalRange(tokens.findtokennumber("+2 Grand Maul")));
        // Row -1 gives the plain range of 20.
        assertEquals(20, tokens.getCriticalRange(-1));
    }
}
