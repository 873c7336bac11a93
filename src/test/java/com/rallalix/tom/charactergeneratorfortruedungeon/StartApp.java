/*
 * Launches the main activity in a Robolectric test, lets the main looper run dry, then walks the
 * window's view tree depth-first and prints one line per visible view. main lets the same check
 * run as a plain Java program, with the exit status reporting whether it passed.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches MainCharacterSelection under Robolectric, its host here, and prints
 * the views the screen shows, with their ids and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Runs this class's own test through JUnit, so the Robolectric runner named on the class
        // still sets up the Android environment.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 means the test passed and 1 means it failed, so a script can act on the
        // result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainCharacterSelection activity = Robolectric.buildActivity(MainCharacterSelection.class).setup().get();
        // Runs the tasks posted to the main thread during setup, so views they add or change
        // appear in the printout.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up by name,
        // so framework ids get no name.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // Empty text is left off, so a line ends with quoted text only when the view shows some.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so a child of the decor view prints at indent "  "
                // and its own child at "    ".
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
