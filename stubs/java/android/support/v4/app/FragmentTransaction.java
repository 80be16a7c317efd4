/*
 * Replacement for the Android support library's android.support.v4.app.FragmentTransaction, which
 * is not served here: collects the fragments to add and adds them on commit.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Object[]> mAdds = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mAdds.add(new Object[]{fragment, containerViewId, null});
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mAdds.add(new Object[]{fragment, 0, tag});
        return this;
    }

    public int commit() {
        // Adds run now; the library's commit runs later, on the main thread.
        for (Object[] add : mAdds) {
            mManager.add((Fragment) add[0], (Integer) add[1], (String) add[2]);
        }
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
