package com.syvevex.syvevex.beforeandafterphotos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command, with Robolectric as the app's host: copies the .jpg and .txt files of the
 * folder -Dphotos into the app's external files folder, starts MainActivity, waits until the
 * photos show and writes a PNG of the window to -Dscreen (default target/screen.png).
 */
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class AppLauncher extends PhotoTestBase {

    @Test
    public void launch() throws Exception {
        // -Dphotos must name an existing folder, because listFiles gives null otherwise and the
        // loop throws.
        for (File file : new File(System.getProperty("photos")).listFiles()) {
            // Matches the lower-cased name, so ".JPG" and ".TXT" are copied too.
            if (file.getName().toLowerCase().matches(".*\\.(jpg|txt)")) {
                File copy = new File(dir(), file.getName());
                Files.copy(file.toPath(), copy.toPath());
                // The app orders photos by modification time, so the copy keeps the source's time.
                copy.setLastModified(file.lastModified());
            }
        }
        final View window = start().getWindow().getDecorView();
        idleUntil(() -> ((ImageView) window.findViewById(R.id.PhotoDisplay)).getDrawable() != null);
        // One more idle lets the layout settle after the first photo appears.
        idle();

        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
