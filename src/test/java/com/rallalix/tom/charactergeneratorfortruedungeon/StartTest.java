/*
 * Opens the main activity through its full Robolectric lifecycle and checks the first screen: the
 * character list sits inside the transition frame, and the four shared buttons carry their labels.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheCharacterListWithTheFourSharedButtons() {
        MainCharacterSelection activity = Robolectric.buildActivity(MainCharacterSelection.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Searching from transition_frame fails if the list is placed anywhere outside that frame.
        assertNotNull(activity.findViewById(R.id.transition_frame).findViewById(R.id.character_list_container));
        // An exact class match, so a ListView subclass would also fail here.
        assertEquals(ListView.class, activity.findViewById(R.id.character_list_container).getClass());
        // Button labels are compared as plain strings, so the check sees the text the layout or
        // code finally set.
        assertEquals("+", ((Button) activity.findViewById(R.id.add_button)).getText().toString());
        assertEquals("-", ((Button) activity.findViewById(R.id.back_button)).getText().toString());
        assertEquals("Edit", ((Button) activity.findViewById(R.id.edit_button)).getText().toString());
        assertEquals("Clone", ((Button) activity.findViewById(R.id.clone_button)).getText().toString());
    }
}
