/*
 * Writes two characters through one TDCharacterBuild and reads them back through a second one
 * opened on the same application, so the data has to come from the SQLite store and not from
 * memory.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CharacterStoreTest {

    @Test
    public void charactersStoredInSqliteAreFoundWhenTheStoreIsOpenedAgain() {
        TDCharacterBuild characters = new TDCharacterBuild();
        characters.setSQLvalues(RuntimeEnvironment.getApplication());
        characters.initWithName("Aria", "Bard");
        characters.initWithName("Borin", "Dwarf Fighter");

        // The count of 2 holds only if the store starts empty in this test.
        TDCharacterBuild reopened = new TDCharacterBuild();
        reopened.setSQLvalues(RuntimeEnvironment.getApplication());
        assertEquals(2, reopened.getListCount());
        // Index 0 is the first character stored, so rows come back in the order they were
        // inserted.
        assertEquals("Aria", reopened.getName(0));
        assertEquals("Bard", reopened.getClass(0));
        assertEquals("Borin", reopened.getName(1));
        assertEquals("Dwarf Fighter", reopened.getClass(1));
    }
}
