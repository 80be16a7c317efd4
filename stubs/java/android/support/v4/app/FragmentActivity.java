/*
 * Replacement for the Android support library's android.support.v4.app.FragmentActivity, which is
 * not served here: hosts support fragments on the framework Activity.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    boolean mStarted;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        mRequests.put(requestCode, fragment);
        // Passes the request code on unchanged, unlike the support library, which packs the
        // fragment's index into its upper bits.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
        mFragments.dispatchStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = mRequests.get(requestCode);
        mRequests.remove(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDetach();
    }
}
