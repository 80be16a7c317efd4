/*
 * Tests Combine from start to finish. Two solid-colour photos are written, the older one is swiped
 * into pane 3 and Combine is tapped. The test then reads back the single Combined*.jpg and checks
 * its size and pixel colours. In the refused and failed cases it checks the toast and that the
 * folder still holds only the two photos.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class CombineTest extends PhotoTestBase {

    /** Puts the older photo in pane 3 (pane 1 shows the newest) and taps Combine. */
    private void combine() throws Exception {
        start();
        touch(activity.findViewById(R.id.mviewpager3), -200);
        activity.findViewById(R.id.buttonCombine).performClick();
        // The wait ends on the first of two signs: a dialog has appeared, or the toast count has
        // reached two.
        idleUntil(() -> dialog() != null || ShadowToast.shownToastCount() == 2);
    }

    private Bitmap combined() {
        // Exactly one Combined*.jpg must exist, so the image decoded here is the one this tap
        // produced.
        File[] files = dir().listFiles((dir, name) -> name.startsWith("Combined") && name.endsWith(".jpg"));
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    private static boolean near(int expected, int actual) {
        // JPEG compression shifts colours slightly, so only red and blue are compared, each within
        // 39 levels. Pure red and pure blue differ by 255 in both channels, far outside that
        // margin.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void combinesTwoPortraitsSideBySideThenSavesANote() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        photo("After01.jpg", 40, 60, Color.BLUE, 2);
        combine();

        Bitmap combined = combined();
        // With two 40x60 portraits, the second is scaled to the first's height: 40*60/60 = 40
        // wide. The result is 40+40 = 80 wide and 60 high. x 10 falls in the older red photo and x
        // 70 in the blue one.
        assertEquals(80, combined.getWidth());
        assertEquals(60, combined.getHeight());
        assertEquals(true, near(Color.RED, combined.getPixel(10, 30)));
        assertEquals(true, near(Color.BLUE, combined.getPixel(70, 30)));

        // A successful combination opens the AND2 note dialog. OK writes exactly the typed text to
        // a Combined*.txt file and shows the SNC2 toast.
        assertEquals(string(R.string.AND2), shadowOf(dialog()).getTitle().toString());
        ((EditText) shadowOf(dialog()).getView()).setText("Both together");
        click(AlertDialog.BUTTON_POSITIVE);
        File[] notes = dir().listFiles((dir, name) -> name.startsWith("Combined") && name.endsWith(".txt"));
        assertEquals("Both together", new String(Files.readAllBytes(notes[0].toPath())));
        assertEquals(string(R.string.SNC2), toast());
    }

    @Test
    public void stacksTwoLandscapesOlderOnTop() throws Exception {
        photo("Before01.jpg", 60, 40, Color.RED, 1);
        photo("After01.jpg", 30, 20, Color.BLUE, 2);
        combine();

        Bitmap combined = combined();
        // Landscapes stack instead. The 30x20 second photo is scaled to the first's width,
        // 20*60/30 = 40 high, giving 60 wide by 40+40 = 80 high. y 10 is in the red top half and y
        // 70 in the blue bottom half.
        assertEquals(60, combined.getWidth());
        assertEquals(80, combined.getHeight());
        assertEquals(true, near(Color.RED, combined.getPixel(30, 10)));
        assertEquals(true, near(Color.BLUE, combined.getPixel(30, 70)));
    }

    @Test
    public void portraitWithLandscapeIsRefusedAndWritesNothing() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        photo("After01.jpg", 60, 40, Color.BLUE, 2);
        combine();

        // A portrait paired with a landscape is refused with the PCF5 toast, and no file is added
        // to the two photos.
        assertEquals(string(R.string.PCF5), toast());
        assertEquals(2, dir().list().length);
    }

    @Test
    public void aPhotoThatDoesNotDecodeIsAnError() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        write("After01.jpg", "not an image");
        combine();

        // A second file that does not decode as an image ends in the PCF4 toast, with nothing
        // written.
        assertEquals(string(R.string.PCF4), toast());
        assertEquals(2, dir().list().length);
    }
}
