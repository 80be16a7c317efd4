/*
 * Checks that starting with two photos fills the spinner with the strings "1" and "2" and gives
 * the manage pager two pages.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import org.junit.Test;

public class StartTest extends PhotoTestBase {

    @Test
    public void startOpensBothScreensWithThePhotos() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        photo("After001.jpg", 40, 60, Color.BLUE, 2);
        start();

        Spinner spinner = activity.findViewById(R.id.spinner);
        // The spinner's items are the pane counts as strings, one per photo.
        assertEquals(2, spinner.getCount());
        assertEquals("1", spinner.getItemAtPosition(0));
        assertEquals("2", spinner.getItemAtPosition(1));
        ViewPager manage = activity.findViewById(R.id.mviewpager);
        assertEquals(2, manage.getAdapter().getCount());
    }
}
