/*
 * Checks the compare screen. The spinner offers one entry per photo and starts on the last one.
 * The chosen count decides which of the four pager panes show and where the two guidelines sit.
 * One pane's page is checked for its name, note, arrows and photo, and an empty folder is checked
 * to show only the no-photo texts.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

public class CompareScreenTest extends PhotoTestBase {

    private int visible(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private float guide(int id) {
        return ((ConstraintLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).guidePercent;
    }

    /**
     * The tests take the pager's first child as the page on show.
     */
    private View page(int pagerId) {
        return ((ViewGroup) activity.findViewById(pagerId)).getChildAt(0);
    }

    @Test
    public void spinnerOffersThePhotoCountAndLaysOutThatManyPanes() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        photo("Middle01.jpg", 40, 60, Color.GREEN, 2);
        photo("After001.jpg", 40, 60, Color.BLUE, 3);
        start();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Three photos give three spinner items with position 2 selected, which shows panes 1 to 3
        // and hides pane 4. The vertical guideline at 0.5 puts pane 2's left edge exactly at pane
        // 1's right edge.
        assertEquals(3, spinner.getCount());
        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, visible(R.id.mviewpager1));
        assertEquals(View.VISIBLE, visible(R.id.mviewpager2));
        assertEquals(View.VISIBLE, visible(R.id.mviewpager3));
        assertEquals(View.GONE, visible(R.id.mviewpager4));
        assertEquals(.5f, guide(R.id.middleVerticalGuideline), 0f);
        assertEquals(activity.findViewById(R.id.mviewpager2).getLeft(), activity.findViewById(R.id.mviewpager1).getRight());

        // Position 0 moves both guidelines to 1, so pane 1 alone spans the full width of the
        // container.
        spinner.setSelection(0);
        idle();
        assertEquals(View.VISIBLE, visible(R.id.mviewpager1));
        assertEquals(View.GONE, visible(R.id.mviewpager2));
        assertEquals(View.GONE, visible(R.id.mviewpager3));
        assertEquals(1f, guide(R.id.middleHorizontalGuideline), 0f);
        assertEquals(1f, guide(R.id.middleVerticalGuideline), 0f);
        assertEquals(activity.findViewById(R.id.PhotoComparisonContainer).getWidth(), activity.findViewById(R.id.mviewpager1).getWidth());

        // Position 1 shows panes 1 and 3. The vertical guideline stays at 1, and only the
        // horizontal guideline at 0.55 divides the space.
        spinner.setSelection(1);
        idle();
        assertEquals(View.VISIBLE, visible(R.id.mviewpager1));
        assertEquals(View.GONE, visible(R.id.mviewpager2));
        assertEquals(View.VISIBLE, visible(R.id.mviewpager3));
        assertEquals(.55f, guide(R.id.middleHorizontalGuideline), 0f);
        assertEquals(1f, guide(R.id.middleVerticalGuideline), 0f);
    }

    @Test
    public void pageShowsNameNoteArrowsAndPhoto() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        write("Before01.txt", "Day one");
        photo("After01.jpg", 40, 60, Color.BLUE, 2);
        start();
        // With one pane, pane 1 is the only pager left to examine.
        activity.<Spinner>findViewById(R.id.spinner).setSelection(0);
        idle();

        View newest = page(R.id.mviewpager1);
        // Pane 1 opens on the newest photo, named "After". It has no note file, so the IMV2 text
        // shows, and only the right arrow is visible.
        assertEquals("After", ((TextView) newest.findViewById(R.id.FilenameDisplay)).getText().toString());
        assertEquals(string(R.string.IMV2), ((TextView) newest.findViewById(R.id.NoteDisplay)).getText().toString());
        assertEquals(View.GONE, newest.findViewById(R.id.leftArrow).getVisibility());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.rightArrow).getVisibility());
        // The photo reaches the ImageView in the background, so the test waits for a drawable
        // before swiping.
        idleUntil(() -> ((ImageView) page(R.id.mviewpager1).findViewById(R.id.PhotoDisplay)).getDrawable() != null);

        // After a swipe to the older photo, the note shows as the file's text plus a line
        // separator, and the two arrows swap visibility.
        touch(activity.findViewById(R.id.mviewpager1), -200);
        View older = page(R.id.mviewpager1);
        assertEquals("Before", ((TextView) older.findViewById(R.id.FilenameDisplay)).getText().toString());
        assertEquals("Day one" + System.lineSeparator(), ((TextView) older.findViewById(R.id.NoteDisplay)).getText().toString());
        assertEquals(View.VISIBLE, older.findViewById(R.id.leftArrow).getVisibility());
        assertEquals(View.GONE, older.findViewById(R.id.rightArrow).getVisibility());
    }

    @Test
    public void noPhotoShowsOnlyTheNoPhotosTexts() {
        // With no photos, the compare screen shows only the NoPhotos text, with the spinner, share
        // button and pane 1 gone. mtextview shows while the pager mviewpager is gone.
        start();
        assertEquals(View.VISIBLE, visible(R.id.NoPhotos));
        assertEquals(View.GONE, visible(R.id.spinner));
        assertEquals(View.GONE, visible(R.id.FacebookLaunch));
        assertEquals(View.GONE, visible(R.id.mviewpager1));
        assertEquals(View.VISIBLE, visible(R.id.mtextview));
        assertEquals(View.GONE, visible(R.id.mviewpager));
    }
}
