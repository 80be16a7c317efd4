/*
 * Replacement for the Android support library's android.support.v4.app.FragmentManager, which is
 * not served here: adds fragments at once, runs their lifecycle and finds them by tag.
 */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final List<Fragment> mAdded = new ArrayList<>();

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : mAdded) {
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Runs attach, create, view and start at once, while the support library runs a committed
     * transaction later, on the main thread.
     */
    void add(Fragment fragment, int containerViewId, String tag) {
        fragment.mActivity = mActivity;
        fragment.mFragmentManager = this;
        fragment.mParentFragment = mParent;
        fragment.mTag = tag;
        mAdded.add(fragment);
        fragment.onAttach(mActivity);
        fragment.onCreate(null);
        ViewGroup container = containerViewId == 0 ? null : (ViewGroup) mActivity.findViewById(containerViewId);
        View view = fragment.onCreateView(mActivity.getLayoutInflater(), container, null);
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        if (mActivity.mStarted) {
            fragment.onStart();
        }
    }

    void remove(Fragment fragment) {
        if (mAdded.remove(fragment)) {
            fragment.onDetach();
        }
    }

    void dispatchStart() {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.onStart();
        }
    }

    void dispatchDetach() {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            remove(fragment);
        }
    }
}
