package com.rallalix.tom.charactergeneratorfortruedungeon;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities: an androidx FragmentActivity. Permissions that a fragment asks for
 * through ActivityCompat.requestPermissions(getActivity(), ...) are answered here, so the answer is
 * handed on to the fragments the activity holds.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment shownFragment : getSupportFragmentManager().getFragments()) {
            shownFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
