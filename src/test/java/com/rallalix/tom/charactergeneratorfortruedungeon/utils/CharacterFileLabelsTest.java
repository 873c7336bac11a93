/*
 * Checks that getSlotName and getSlotID are inverses for every slot from 0 to 100, using the
 * slot's name as the failure message.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharacterFileLabelsTest {

    @Test
    public void everySlotLabelTheExportWritesIsReadBackIntoThatSlot() {
        TDCharacterBuild characters = new TDCharacterBuild();
        for (int slot = 0; slot < 101; slot++) {
            assertEquals(characters.getSlotName(slot), slot, characters.getSlotID(characters.getSlotName(slot)));
        }
    }
}
