package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.widget.Spinner;

import com.facebook.share.widget.ShareDialog;

import org.junit.Test;

import java.io.File;

/**
 * Checks the compare screen's share button. With one pane it asks the PCF6 question and, on yes,
 * starts an activity for result whose intent carries the upright photo as
 * ShareDialog.EXTRA_BITMAP. With two differing panes it first combines them. Each result, refusal
 * or cancel must show its toast and leave the requested orientation unspecified.
 */
public class ShareTest extends PhotoTestBase {

    private void shareAndAnswerYes() {
        activity.findViewById(R.id.FacebookLaunch).performClick();
        idle();
        assertEquals(string(R.string.PCF6), shadowOf(dialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * The intent of the started activity is kept so that answer() can deliver a result to it.
     */
    private Intent shareOnePhoto() {
        shareAndAnswerYes();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void answer(Intent share, int resultCode, Intent data, int toast) {
        // Delivers resultCode and data as if the share activity had returned them.
        shadowOf(activity).receiveResult(share, resultCode, data);
        idle();
        assertEquals(string(toast), toast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void sharesOnePhotoTurnedUpright() throws Exception {
        // A 40x30 photo tagged ROTATE_90 must be shared as 30 wide and 40 high.
        exifOrientation(photo("Before01.jpg", 40, 30, Color.RED, 1), ExifInterface.ORIENTATION_ROTATE_90);
        start();

        Intent share = shareOnePhoto();
        Bitmap shared = share.getParcelableExtra(ShareDialog.EXTRA_BITMAP);
        assertEquals(30, shared.getWidth());
        assertEquals(40, shared.getHeight());
        answer(share, Activity.RESULT_OK, null, R.string.PCF1);
    }

    @Test
    public void everyAnswerToAShareShowsItsToastAndReleasesTheRotation() throws Exception {
        photo("Before01.jpg", 40, 30, Color.RED, 1);
        start();

        // RESULT_CANCELED gives PCF2. RESULT_OK carrying an EXTRA_ERROR gives PCF3 instead of
        // PCF1.
        answer(shareOnePhoto(), Activity.RESULT_CANCELED, null, R.string.PCF2);
        answer(shareOnePhoto(), Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_ERROR, "failed"), R.string.PCF3);

        activity.findViewById(R.id.FacebookLaunch).performClick();
        idle();
        // Answering no gives PCF12.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(string(R.string.PCF12), toast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        activity.findViewById(R.id.FacebookLaunch).performClick();
        idle();
        // Cancelling the question gives the same PCF12 toast as no, and starts no share activity.
        dialog().cancel();
        idle();
        assertEquals(string(R.string.PCF12), toast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aPhotoThatDoesNotDecodeOrIsGoneIsNotShared() throws Exception {
        // A file that does not decode gives PCF10. After it is deleted, the same steps give PCF11,
        // and neither case starts a share.
        write("Before01.jpg", "not an image");
        start();

        shareAndAnswerYes();
        assertEquals(string(R.string.PCF10), toast());
        new File(dir(), "Before01.jpg").delete();
        shareAndAnswerYes();
        assertEquals(string(R.string.PCF11), toast());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void swipingPaneOneChangesTheSharedPhoto() throws Exception {
        photo("Before01.jpg", 40, 30, Color.RED, 1);
        photo("After01.jpg", 20, 10, Color.BLUE, 2);
        start();
        // One pane. The swipe moves pane 1 from the newer 20-wide photo to the older 40-wide one,
        // and the older one is what gets shared.
        activity.<Spinner>findViewById(R.id.spinner).setSelection(0);
        idle();

        touch(activity.findViewById(R.id.mviewpager1), -200);
        Bitmap shared = shareOnePhoto().getParcelableExtra(ShareDialog.EXTRA_BITMAP);
        assertEquals(40, shared.getWidth());
    }

    @Test
    public void twoPanesCombineToShareAndNoDeletesTheCombination() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        photo("After01.jpg", 40, 60, Color.BLUE, 2);
        start();
        // Pane 3 is swiped to the older photo so that the two panes differ.
        touch(activity.findViewById(R.id.mviewpager3), -200);

        activity.findViewById(R.id.FacebookLaunch).performClick();
        // The combination is made before the question appears. The question names the count 2
        // between PCF7 and PCF8, and the Combined jpg is the third file.
        idleUntil(() -> dialog() != null);
        assertEquals(string(R.string.PCF7) + "2" + string(R.string.PCF8), shadowOf(dialog()).getMessage().toString());
        assertEquals(3, dir().list().length);
        click(AlertDialog.BUTTON_POSITIVE);
        Bitmap shared = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(ShareDialog.EXTRA_BITMAP);
        // The same 80x60 side-by-side result that CombineTest checks.
        assertEquals(80, shared.getWidth());
        assertEquals(60, shared.getHeight());

        // A second press makes another combination, bringing the folder to four files. Answering
        // no removes that new one and leaves three.
        activity.findViewById(R.id.FacebookLaunch).performClick();
        idleUntil(() -> dir().list().length == 4 && dialog().isShowing());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(string(R.string.PCF12), toast());
        assertEquals(3, dir().list().length);
    }
}
