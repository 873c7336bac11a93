package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;

/**
 * Portrait-only host for one BasicTransitionFragment, which receives the token, character, stat
 * and party-card databases built here.
 */
public class MainCharacterSelection extends BaseFragmentActivity {
    private static final int OPEN_REQUEST_CODE = 41;
    private TDCharacterBuild tdCharacters;
    protected BasicTransitionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked before the layout is inflated, so portrait is the only
        // configuration the layout is shown in.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main_character_selection);

        AssetManager am = this.getAssets();

        TDTokenDB newTokenDatabase = new TDTokenDB();
        newTokenDatabase.LoadTokenDB(am);

        tdCharacters = new TDCharacterBuild();
        // Given the application context, not this activity.
        tdCharacters.setSQLvalues(this.getApplicationContext());
        TDStatBlock currentStatDatabase = new TDStatBlock();
        PartyCardBlock currentPartyCardDatabase = new PartyCardBlock();

        // On recreation the fragment manager restores the fragment itself, so the fragment field
        // stays null; onBackPressed looks it up instead.
        if (savedInstanceState == null) {
            // Start the initial fragment transaction.
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

            fragment = new BasicTransitionFragment();
            fragment.SetTokenDatabase(newTokenDatabase);
            fragment.SetCharacterDatabase(tdCharacters);
            fragment.SetStatDatabase(currentStatDatabase);
            fragment.SetPartyCardDatabase(currentPartyCardDatabase);

            transaction.replace(R.id.fragment_layout_frame, fragment);
            transaction.commit();
        }
    }

    /**
     * Precondition: the context must be an Activity, because the xlarge branch casts it. Any other
     * context gives a ClassCastException there.
     */
    public static boolean isTabletDevice(Context activityContext)
    {
        // Verifies if the Generalized Size of the device is XLARGE to be
        // considered a Tablet
        boolean xlarge = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == 4);
        // If XLarge, checks if the Generalized Density is one of the
        // densities listed below
        if (xlarge) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = (Activity) activityContext;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // MDPI=160, DEFAULT=160, DENSITY_HIGH=240, DENSITY_MEDIUM=160,
            // DENSITY_TV=213, DENSITY_XHIGH=320
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                // Only these densities count. An xlarge screen at 480 dpi returns false.
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_character_selection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and does nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Want to delegate to the currently shown Fragment.
        if (fragment != null) {
// Let the Fragment handle back button events.
            fragment.DoBackButton();
        } else {
            // No fragment reference kept; look it up in the layout,
            // otherwise move the task to the back.
            fragment = (BasicTransitionFragment)
                    this.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_frame);

            if (fragment != null) {
                fragment.DoBackButton();
            } else {
                // moveTaskToBack(true) keeps this activity alive in the background rather than
                // finishing it.
                moveTaskToBack(true);
            }
        }
    }

}
