package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.FileObserver;
import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;

/**
 * Checks that both screens follow changes in the photo folder. A deletion reaches them through
 * their file observers. A new photo is announced by calling the static observers' onEvent
 * directly. The second test sends a note's deletion in the middle of the spinner's layout and
 * checks that the screen ends up consistent.
 */
public class ReloadTest extends PhotoTestBase {

    private int comparePhotos() {
        return ((ViewPager) activity.findViewById(R.id.mviewpager1)).getAdapter().getCount();
    }

    private int managePhotos() {
        return ((ViewPager) activity.findViewById(R.id.mviewpager)).getAdapter().getCount();
    }

    @Test
    public void bothScreensReloadWhenPhotosAreDeletedOrWritten() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        File after = photo("After01.jpg", 40, 60, Color.BLUE, 2);
        start();

        // The deletion is noticed without help, but asynchronously, so the test waits until both
        // adapters hold one photo.
        after.delete();
        idleUntil(() -> comparePhotos() == 1 && managePhotos() == 1);
        assertEquals(1, activity.<Spinner>findViewById(R.id.spinner).getCount());

        // Robolectric's FileObserver never reports CLOSE_WRITE, so the test plays the system's part.
        photo("Later001.jpg", 40, 60, Color.GREEN, 3);
        // Both fragments keep their observer in a static field, so the test reaches it through the
        // class. After idle, both adapters and the spinner must count two.
        PhotoComparisonFragment.directoryFileObserver.onEvent(FileObserver.CLOSE_WRITE, "Later001.jpg");
        PhotoDeleteFragment.directoryFileObserver.onEvent(FileObserver.CLOSE_WRITE, "Later001.jpg");
        idle();
        assertEquals(2, comparePhotos());
        assertEquals(2, managePhotos());
        assertEquals(2, activity.<Spinner>findViewById(R.id.spinner).getCount());
    }

    @Test
    public void aReloadBetweenTheSpinnersLayoutAndItsSelectionCallIsSafe() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        File after = photo("After01.jpg", 40, 60, Color.BLUE, 2);
        start();
        // The real observer is stopped so that only the events the test sends arrive, in the order
        // it chooses.
        PhotoComparisonFragment.directoryFileObserver.stopWatching();
        after.delete();

        // The photo's and its note's deletions are two events; the note's lands right after the layout.
        Spinner spinner = activity.findViewById(R.id.spinner);
        // The listener removes itself first so that it fires only once. It then sends the note's
        // deletion during the layout caused by the photo's deletion.
        spinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                spinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PhotoComparisonFragment.directoryFileObserver.onEvent(FileObserver.DELETE, "After01.txt");
            }
        });
        PhotoComparisonFragment.directoryFileObserver.onEvent(FileObserver.DELETE, "After01.jpg");
        idle();
        assertEquals(1, comparePhotos());
        // After both events, one photo remains and the spinner's first item is drawn in black
        // text.
        assertEquals(Color.BLACK, ((TextView) spinner.getChildAt(0)).getCurrentTextColor());
    }
}
