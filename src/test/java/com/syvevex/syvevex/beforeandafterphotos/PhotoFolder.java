package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' shared help: photos in the app's external files folder, the start, and waiting. */
final class PhotoFolder {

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
        file.setLastModified(1_600_000_000_000L + minute * 60_000L);
        return file;
    }

    static void exifOrientation(File file, int orientation) throws IOException {
        long modified = file.lastModified();
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        file.setLastModified(modified);
    }

    static void note(String name, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(dir(), name))) {
            out.write(text.getBytes());
        }
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper while background work (Glide, the combine task, file events) goes on. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }
}
