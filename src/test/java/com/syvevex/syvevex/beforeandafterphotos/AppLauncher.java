package com.syvevex.syvevex.beforeandafterphotos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command, with Robolectric as the app's host: copies the .jpg and .txt files of the
 * folder -Dphotos into the app's external files folder, starts MainActivity, waits until the
 * photos show and writes a PNG of the window to -Dscreen (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        for (File file : new File(System.getProperty("photos")).listFiles()) {
            if (file.getName().toLowerCase().matches(".*\\.(jpg|txt)")) {
                File copy = new File(PhotoFolder.dir(), file.getName());
                Files.copy(file.toPath(), copy.toPath());
                copy.setLastModified(file.lastModified());
            }
        }
        final View window = PhotoFolder.start().get().getWindow().getDecorView();
        PhotoFolder.idleUntil(() -> ((ImageView) window.findViewById(R.id.PhotoDisplay)).getDrawable() != null);
        PhotoFolder.idle();

        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
