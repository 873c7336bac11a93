package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;

import org.junit.Test;

public class SpellUseTest {

    private TDOnlineSpellCastClass spellsOf(String characterClass) {
        TDOnlineSpellCastClass spells = new TDOnlineSpellCastClass();
        spells.init();
        spells.fillinspelllist(characterClass, 4, 0, 0, 0, 0, 0, false, new TDStatBlock());
        return spells;
    }

    @Test
    public void aUseIsMarkedOnItsRowOrSharedRowsUntilNoneRemain() {
        TDOnlineSpellCastClass wizard = spellsOf("Wizard");
        int frostDart = wizard.getSpellNumber("Frost Dart");
        wizard.setSpellUsed(frostDart, wizard.getSpellsUsed(frostDart) + 1);
        assertEquals("\u2713\u2395 ", wizard.getSpellCheckoff(frostDart));
        wizard.setSpellUsed(frostDart, wizard.getSpellsUsed(frostDart) + 1);
        assertEquals("\u2713\u2713", wizard.getSpellCheckoff(frostDart));
        assertEquals(wizard.getSpellsAvailable(frostDart), wizard.getSpellRowUsed(frostDart));
        assertEquals(0, wizard.getSpellRowUsed(frostDart - 1));

        // A level 4 Bard's level 1 songs share one count.
        TDOnlineSpellCastClass bard = spellsOf("Bard");
        bard.setSpellUsed(bard.getSpellNumber("Song of Heroism"), 2);
        assertEquals(2, bard.getSpellRowUsed(bard.getSpellNumber("Muse")));
        assertEquals(2, bard.getSpellRowUsed(bard.getSpellNumber("Song of Refuge")));
        assertEquals(0, bard.getSpellRowUsed(bard.getSpellNumber("Sonic Dart")));

        // Lay on Hands points fill the Paladin's rows in turn and are reported as one total.
        TDOnlineSpellCastClass paladin = spellsOf("Paladin");
        paladin.setSpellUsed(1, 7);
        assertEquals(5, paladin.getSpellRowUsed(1));
        assertEquals(2, paladin.getSpellRowUsed(2));
        assertEquals(7, paladin.getSpellsUsed(3));
        // A later total is measured against the row's size, not against what was left of it.
        paladin = spellsOf("Paladin");
        paladin.setSpellUsed(1, 3);
        paladin.setSpellUsed(1, 4);
        assertEquals(4, paladin.getSpellRowUsed(1));
        assertEquals(0, paladin.getSpellRowUsed(2));

        // With the rod, a level 5 Cleric's Turn Undead is row 10, and a new room frees it.
        TDOnlineSpellCastClass cleric = new TDOnlineSpellCastClass();
        cleric.init();
        cleric.fillinspelllist("Cleric", 5, 0, 0, 0, 0, 0, true, new TDStatBlock());
        int turnUndead = cleric.getSpellNumber("Turn Undead");
        cleric.setSpellUsed(turnUndead, 1);
        cleric.resetTurnUndead();
        assertEquals(0, cleric.getSpellRowUsed(turnUndead));
    }
}
