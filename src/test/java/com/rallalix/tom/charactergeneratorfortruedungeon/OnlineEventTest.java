/*
 * Runs the run screen's online event end to end against a local DiceRollServer. Each test points
 * the system property "diceroll.url" at an endpoint and walks from a pregenerated character to a
 * run screen that has an event slot id. It then presses melee attack and waits on the main looper
 * until the expected result text appears. The server's recorded list holds only the rolls it
 * accepted, so tests check both the screen and what reached the server. stopServer puts the
 * property back after every test, so no later test posts to a stopped server.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.DiceRollServer;

/** The online event posts each roll to the dice-roll server (here its stand-in) and shows the answer. */
public class OnlineEventTest extends AppTestBase {
    /**
     * Read when the instance is built, before the test sets the property; JUnit builds a new
     * instance per test, so this is the value from before that test.
     */
    private final String urlBefore = System.getProperty("diceroll.url");
    private DiceRollServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // System.setProperty throws NullPointerException on a null value, so an absent property
        // has to be cleared rather than set back.
        if (urlBefore == null) {
            System.clearProperty("diceroll.url");
        } else {
            System.setProperty("diceroll.url", urlBefore);
        }
    }

    @Test
    public void anAttackWithTheEventEnabledIsRecordedByTheServerAndShowsSeeDiceRoll() throws Exception {
        server = new DiceRollServer(0, "slot7");
        System.setProperty("diceroll.url", server.url());
        // The entry has padding and a capital letter, yet the server records "slot7", so the slot
        // id reaches it trimmed and in lower case.
        runScreenWithEvent(" Slot7 ");

        click(R.id.rotd_melee_att_button);

        assertEquals("See Dice Roll", awaitText(R.id.rotd_resulttext1, "See Dice Roll"));
        assertEquals(1, server.recorded.size());
        assertEquals("slot7", server.recorded.get(0).get("slotId"));
        assertEquals("attack_roll", server.recorded.get(0).get("eventType"));
    }

    @Test
    public void aSlotIdTheServerDoesNotKnowShowsBadSlotCode() throws Exception {
        server = new DiceRollServer(0, "slot7");
        System.setProperty("diceroll.url", server.url());
        // The server was built for "slot7", so "slot8" is refused: nothing is recorded and the
        // screen shows the refusal.
        runScreenWithEvent("slot8");

        click(R.id.rotd_melee_att_button);

        assertEquals("Bad Slot Code", awaitText(R.id.rotd_resulttext1row2, "Bad Slot Code"));
        assertTrue(server.recorded.isEmpty());
    }

    @Test
    public void withNothingListeningTheRollShowsNetworkError() throws Exception {
        // The socket takes a loopback port and closes at the end of the try block, which leaves a
        // port with nothing listening, so the roll's request cannot connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("diceroll.url", "http://127.0.0.1:" + closed.getLocalPort() + "/roll");
        }
        runScreenWithEvent("slot7");

        click(R.id.rotd_melee_att_button);

        assertEquals("Network Error", awaitText(R.id.rotd_resulttext1row2, "Network Error"));
    }

    /** From the start: a new character, Edit, Calc, Virtual TD, then the event code and slot id dialogs. */
    private void runScreenWithEvent(String slotId) {
        pregenerate("Barbarian");
        tapRow(R.id.character_list_container, 0);
        click(R.id.edit_button);
        click(R.id.add_button);
        click(R.id.clone_button);
        answerDialog("swamp");
        answerDialog(slotId);
    }

    /**
     * Types the answer into the newest dialog's EditText and presses OK; idle() runs the posted
     * work, so the next dialog exists before the next call.
     */
    private void answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Volley answers on the main looper: idles until the view shows the text, for at most 10 s. */
    private String awaitText(int id, String expected) throws InterruptedException {
        // 500 tries at 20 ms each is the 10 s limit; if time runs out, the current text is
        // returned so the assertion reports what the view actually shows.
        for (int i = 0; i < 500 && !text(id).equals(expected); i++) {
            Thread.sleep(20);
            idle();
        }
        return text(id);
    }
}
