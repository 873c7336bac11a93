/*
 * Drives the party card screen. A Barbarian and a Cleric are created, and the card's per-class
 * spinners put them into the party. Each column's labels and element icons are checked through
 * view ids built from a stem plus a two-digit column number, so "01" is the barbarian's column,
 * "02" an empty one and "03" the cleric's. The print test replaces PrintManager.print with a
 * Robolectric shadow that keeps the job name and the adapter. It then reads the adapter's private
 * bitmap and fitting mode by reflection to compare them with the card view.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.print.PrintHelper;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The party card, reached from the start through [+] and [PtyCard]. */
public class PartyCardTest extends AppTestBase {

    /** Stands in for the device's print service and keeps what it was handed. */
    @Implements(PrintManager.class)
    public static class PrintServiceStandIn {
        /**
         * Static because Robolectric creates the shadow instance and the test can only reach what
         * it kept through the class; the print test resets both fields first, since static values
         * outlive a test.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = printJobName;
            adapter = documentAdapter;
            // No PrintJob is built; the test reads only the two recorded fields.
            return null;
        }
    }

    /**
     * Each melee and missile row holds one icon per element, and the ids are row + element +
     * column, e.g. "meleecold01".
     */
    private static final String[] ICONS = {"cold", "fire", "shock", "eldritch", "sonic", "poison", "darkrift", "sacred"};

    private void openPartyCard() {
        click(R.id.add_button);
        click(R.id.edit_button);
    }

    /**
     * Resolves an id name such as "meleetohitlabel" + "01" at run time; getIdentifier returns 0
     * for an unknown name, which makes the lookup fail rather than read a wrong view.
     */
    private String label(String stem, String nn) {
        return text(activity.getResources().getIdentifier(stem + nn, "id", activity.getPackageName()));
    }

    private int icon(String row, String element, String nn) {
        ImageView icon = view(activity.getResources().getIdentifier(row + element + nn, "id", activity.getPackageName()));
        // Returns the drawable resource the icon was created from, so it can be compared with
        // R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aBarbarianAndAClericFillTheirColumnsAndStayOnTheCard() {
        addCharacter("Korga", "Barbarian");
        ((ListView) view(R.id.character_list_container)).performItemClick(null, 0, 0);
        idle();
        click(R.id.edit_button);
        equip(slotidlist.SLOTMELEEWEAPON, R.id.rareButton, "+1 Frost Club");
        equip(slotidlist.SLOTMISSILEWEAPON, R.id.rareButton, "+1 Eldritch Sling");
        click(R.id.back_button);
        addCharacter("Elra", "Cleric");
        openPartyCard();

        Spinner barbarian = view(R.id.barbarianspinner);
        Spinner cleric = view(R.id.clericspinner);
        // Two entries: the one barbarian plus "None", which is what the card starts on; with
        // "None" the column shows " -- ".
        assertEquals(2, barbarian.getCount());
        assertEquals("None", barbarian.getSelectedItem());
        assertEquals(" -- ", label("meleetohitlabel", "01"));

        // idle() after each selection lets the spinner listeners fill the column before its labels
        // are read.
        barbarian.setSelection(0);
        idle();
        cleric.setSelection(0);
        idle();

        // A leading space, an optional minus and digits, e.g. " 4" or " -1".
        String number = " -?\\d+";
        for (String nn : new String[] {"01", "03"}) {
            assertTrue(label("meleetohitlabel", nn).matches(number));
            assertTrue(label("fortsavelabel", nn).matches(number));
            // Korga's club deals cold melee damage and his sling eldritch missile damage; every other icon is blank.
            for (String row : new String[] {"melee", "missile"}) {
                for (String element : ICONS) {
                    String shown = row + element + nn;
                    // For column "03" neither name can match, so every icon in the cleric's column
                    // is expected to be blank.
                    int expected = shown.equals("meleecold01") ? R.drawable.coldicon
                            : shown.equals("missileeldritch01") ? R.drawable.eldritchicon : R.drawable.blankicon;
                    assertEquals(shown, expected, icon(row, element, nn));
                }
            }
        }
        // Spell to-hit is a caster's entry: the cleric's column has it, the barbarian's does not.
        assertTrue(label("tohitbonuslabel", "03").matches(number));
        assertEquals(" -- ", label("tohitbonuslabel", "01"));
        assertEquals(" -- ", label("meleetohitlabel", "02"));
        // Only the range 0 to 2 is checked, not an exact group initiative.
        assertTrue(text(R.id.groupinititativebonustext).matches("Group Initiative: [0-2]"));

        // The choice is kept: after [Done] the card opens on the same members.
        click(R.id.back_button);
        // Reopening the card rebuilds it; the selections asserted next must come from what the
        // card stored, not from the views.
        openPartyCard();
        assertEquals("Korga", ((Spinner) view(R.id.barbarianspinner)).getSelectedItem());
        assertEquals("Elra", ((Spinner) view(R.id.clericspinner)).getSelectedItem());
        assertTrue(label("tohitbonuslabel", "03").matches(number));
    }

    @Test
    @Config(shadows = PrintServiceStandIn.class)
    public void printHandsTheCardBitmapToThePrintServiceAsPartyCard() {
        // Cleared so a value left by another test cannot pass the asserts.
        PrintServiceStandIn.jobName = null;
        PrintServiceStandIn.adapter = null;
        openPartyCard();

        click(R.id.partycardprintbutton);

        assertEquals("Party Card", PrintServiceStandIn.jobName);
        View card = ((ScrollView) view(R.id.partycardverticlescrollview)).getChildAt(0);
        // ReflectionHelpers reads the private mBitmap field of the adapter that PrintHelper handed
        // to print.
        Bitmap printed = ReflectionHelpers.getField(PrintServiceStandIn.adapter, "mBitmap");
        // The printed bitmap is 60 px wider and 60 px taller than the card's content view, e.g.
        // 400 x 900 becomes 460 x 960.
        assertEquals(card.getWidth() + 60, printed.getWidth());
        assertEquals(card.getHeight() + 60, printed.getHeight());
        // getField is generic, so the cast to int fixes the type that assertEquals compares.
        assertEquals(PrintHelper.SCALE_MODE_FIT, (int) ReflectionHelpers.getField(PrintServiceStandIn.adapter, "mFittingMode"));
    }
}
