/*
 * Replacement for the Android support library's android.support.v4.view.PagerAdapter, which is not
 * served here: supplies the pages of a ViewPager.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_NONE = -2;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public int getItemPosition(Object object) {
        // The library's default is POSITION_UNCHANGED.
        return POSITION_NONE;
    }
}
