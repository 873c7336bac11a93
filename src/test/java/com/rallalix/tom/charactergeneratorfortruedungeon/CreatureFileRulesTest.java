package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The room rules of the run screen as TDCreatureFileClass holds them, on the practice path's file
 * (Dungeon Creature FileG.csv): room n shows creature n-1, room 4 is the Iron Hound (Universal DR
 * 2/3/4/5/6, a Construct for criticals), rooms 6 and 7 have no creature.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatureFileRulesTest {
    private static final int MELEE = 0, RANGED = 1;

    private static TDCreatureFileClass practiceFile() {
        TDCreatureFileClass file = new TDCreatureFileClass();
        file.LoadCreatureFile(RuntimeEnvironment.getApplication().getAssets(), new TDRandomizerClass(), 5);
        file.SetEventEnabled(true);
        return file;
    }

    @Test
    public void roomsFollowTheHeaderNumbersAndEachDungeonRoomCountsAsEnteredOnce() {
        TDCreatureFileClass file = practiceFile();
        assertEquals(Arrays.asList("Room 0-Rope Dummy", "Room 1-Cellar Spider", "Room 2-Ogre Cook",
                "Room 3-Iron Hound", "Room 4-Lost Spirit", "Room 5", "Room 6"), file.GetRoomNames());
        for (int room = 1; room <= 7; room++) {
            assertEquals(room - 1, file.GetDungeonRoomNumber(room));
        }
        // regeneration is given on a dungeon room's first entry only
        assertFalse(file.GetRoomUsed(2));
        file.SetRoomUsed(2);
        assertTrue(file.GetRoomUsed(2));
        assertFalse(file.GetRoomUsed(3));
        // room 0 holds one creature; the unused slots after the last room are not counted
        assertEquals(1, file.GetDungeonRoomCreatureCount(1));
        assertEquals(1, file.GetOtherRoomCreature(1, 0));

        // without the event or practice there is one room, and no regeneration
        file.SetEventEnabled(false);
        assertEquals(Collections.singletonList("Default"), file.GetRoomNames());
        assertEquals(1, file.GetDungeonRoomNumber(4));
        assertTrue(file.GetRoomUsed(3));
    }

    @Test
    public void theRoomsCreatureSetsArmorSavesCriticalsAndDamageReductionByDifficulty() {
        TDCreatureFileClass file = practiceFile();
        TDTokenDB tokens = new TDTokenDB();
        TDStatBlock stats = new TDStatBlock();
        int sword = TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal();
        int bow = TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal();

        assertEquals(11, file.GetCreatureMeleeAC(1, 0));
        assertEquals(21, file.GetCreatureMeleeAC(4, 4));
        assertEquals(18, file.GetCreatureRangeAC(4, 0));
        assertEquals(3, file.GetFortSave(1, 0));
        assertEquals(5, file.GetReflexSave(2, 2));
        assertEquals(9, file.GetWillSave(5, 4));
        assertEquals("failed save status failed", file.GetFortDescription(1));
        assertEquals("half damage", file.GetWillDescription(5));

        assertEquals("Any", file.GetCriticalIdentifier(1));
        assertEquals("Construct", file.GetCriticalIdentifier(4));
        assertEquals("Undead", file.GetCriticalIdentifier(5));
        assertEquals("Any", file.GetCriticalIdentifier(6));

        assertEquals(10, file.GetDamageReductionModification(1, MELEE, 10, 0, sword, "Fighter", tokens, stats));
        assertEquals(8, file.GetDamageReductionModification(4, MELEE, 10, 0, sword, "Fighter", tokens, stats));
        assertEquals(4, file.GetDamageReductionModification(4, MELEE, 10, 4, sword, "Fighter", tokens, stats));
        assertEquals(0, file.GetDamageReductionModification(4, RANGED, 1, 0, bow, "Fighter", tokens, stats));
        // a critical doubles the damage first, so the reduction is taken once: 2 x 10 - 2
        assertEquals(18, file.GetDamageReductionModification(4, MELEE, 2 * 10, 0, sword, "Fighter", tokens, stats));

        // a room without a creature, or a run without the creature file, gives the defaults
        assertEquals(18, file.GetCreatureMeleeAC(6, 0));
        assertEquals(1, file.GetFortSave(7, 0));
        file.SetEventEnabled(false);
        assertEquals(18, file.GetCreatureMeleeAC(1, 0));
        assertEquals(20, file.GetCreatureRangeAC(1, 0));
        assertEquals(1, file.GetWillSave(5, 0));
        assertEquals("Any", file.GetCriticalIdentifier(4));
        assertEquals(10, file.GetDamageReductionModification(4, MELEE, 10, 0, sword, "Fighter", tokens, stats));
    }
}
