/*
 * Shared base for the Robolectric tests. It writes photos and notes straight into the app's
 * external files folder, with chosen modification times that set their order. It also starts
 * MainActivity, advances the main looper in 100 ms steps, sends synthetic touches, and reads the
 * latest dialog, toast and string. stop() after each test destroys the activity started by
 * start().
 */
package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' shared help: photos in the app's external files folder, the start, touches and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhotoTestBase {
    /**
     * controller stays null in a test that never calls start(), which is why stop() checks it.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Ends the activity, so that its fragments stop watching the folder. */
    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
    }

    MainActivity start() {
        // setup() carries the activity through create, start, resume and becoming visible. The
        // idle that follows lets work posted during that run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return activity = controller.get();
    }

    /**
     * This is the same folder CombineTwoPhotos writes to, getExternalFilesDir(null) of the
     * application.
     */
    static File dir() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    /** A solid-colour JPEG; the minute given orders the photos (the pagers show the newest first). */
    static File photo(String name, int width, int height, int color, int minute) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A fixed base plus whole minutes: minute 1 gives 1_600_000_060_000 ms and minute 2 is
        // 60_000 ms later, so a higher minute makes a newer photo.
        file.setLastModified(1_600_000_000_000L + minute * 60_000L);
        return file;
    }

    static void exifOrientation(File file, int orientation) throws IOException {
        // saveAttributes rewrites the file and so changes its modification time. Restoring the
        // saved time keeps the photo's place in the order.
        long modified = file.lastModified();
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        file.setLastModified(modified);
    }

    static void write(String name, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(dir(), name))) {
            out.write(text.getBytes());
        }
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper while background work (Glide, the combine task, file events) goes on. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds: about 5 s of real time from the 25 ms sleeps, and 20 s of looper time.
        // Real sleep is needed because background threads run on real time.
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** A touch on the view: dx 0 is a tap, a negative dx swipes to the next page. */
    static void touch(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        // The touch starts at three quarters of the width and mid-height, so a move of -200
        // travels left from inside the view. Down, move and up come 50 ms apart, and a dx of 0
        // makes all three land at one point.
        float x = view.getWidth() * 0.75f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    static AlertDialog dialog() {
        // Returns the latest alert dialog Robolectric has seen, or null if none has been created
        // yet.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
