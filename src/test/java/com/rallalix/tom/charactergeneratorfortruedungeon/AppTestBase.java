package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts MainCharacterSelection for each test as a new process does, and drives it through its
 * views. BasicTransitionFragment keeps its screen state in statics, which outlive a test in this
 * JVM: the selection, build and import state is set back to its start values first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainCharacterSelection> controller;
    protected MainCharacterSelection activity;

    @Before
    public void startApp() {
        Object[][] fresh = {{"mCharacterListItemSelected", -1}, {"mCharacterSelectedForBuild", 0},
                {"mCharacterListPosition", -1}, {"mSlotViewPosition", -1}, {"mRaritySelect", "Common"},
                {"selectedtokenforslot", "None"}, {"lastcharacterimport", false}, {"lastcharacterimportselected", -1}};
        for (Object[] field : fresh) {
            ReflectionHelpers.setStaticField(BasicTransitionFragment.class, (String) field[0], field[1]);
        }
        // Stands in for the platform's media decoder, so the dice sound can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainCharacterSelection.class).setup();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
