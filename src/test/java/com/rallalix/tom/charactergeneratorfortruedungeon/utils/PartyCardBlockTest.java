/*
 * Stores a character, names it on a party card, then checks that a card built over a freshly
 * opened store finds it again. It also checks that setting the name to "None" clears the row's
 * first entry and every environmental flag.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartyCardBlockTest {

    /**
     * Each call builds its own TDCharacterBuild and TDStatBlock on the same context, so state
     * carries over only through the store and the shared token database.
     */
    private PartyCardBlock card(Context context, TDTokenDB tokens) {
        TDCharacterBuild characters = new TDCharacterBuild();
        characters.setSQLvalues(context);
        PartyCardBlock card = new PartyCardBlock();
        card.initPartyCard(characters, tokens, new TDStatBlock());
        return card;
    }

    @Test
    public void membersAreKeptInTheStoreAndNoneClearsTheRowAndItsElementsUpToEldritch() {
        Context context = RuntimeEnvironment.getApplication();
        TDTokenDB tokens = new TDTokenDB();
        // The token database is loaded from the app's assets before any card is built, because
        // every card here shares this one database.
        tokens.LoadTokenDB(context.getAssets());
        TDCharacterBuild characters = new TDCharacterBuild();
        characters.setSQLvalues(context);
        characters.initWithName("Korga", "Barbarian");

        PartyCardBlock card = card(context, tokens);
        card.SetPartyCardName(0, "Korga");
        card.ProcessPartyCard();
        // " -- " is the entry shown for an empty row, so any other value means the stored member
        // was found and processed.
        assertNotEquals(" -- ", card.GetPartyCardEntry(0).get(0));

        // A card over the reopened store finds the member again.
        card = card(context, tokens);
        card.ProcessPartyCard();
        assertEquals("Korga", card.GetPartyCardName(0));

        // "None" is handled as no member, not as a character name.
        card.SetPartyCardName(0, "None");
        card.ProcessPartyCard();
        assertEquals(" -- ", card.GetPartyCardEntry(0).get(0));
        // Types 0 through 9 are checked under both second indexes 0 and 1, so the loop fails if
        // any flag outlives the cleared member.
        for (int type = 0; type <= 9; type++) {
            assertFalse(card.reportEnvironmental(0, 0, type) || card.reportEnvironmental(0, 1, type));
        }
    }
}
