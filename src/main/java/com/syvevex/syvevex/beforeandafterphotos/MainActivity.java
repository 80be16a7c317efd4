/*
 * Starts the app by adding the compare fragment and the manage fragment, each made with null
 * arguments, to two containers of the activity_main layout.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The start: hosts the compare screen above the manage screen.
 */
public class MainActivity extends FragmentActivity implements PhotoComparisonFragment.OnFragmentInteractionListener, PhotoDeleteFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both adds share one transaction and one commit, so both fragments arrive together; the
        // two container ids must exist in the layout set just above.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.PhotoComparisonContainer, PhotoComparisonFragment.newInstance(null, null))
                .add(R.id.PhotoDeleteContainer, PhotoDeleteFragment.newInstance(null, null))
                .commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
