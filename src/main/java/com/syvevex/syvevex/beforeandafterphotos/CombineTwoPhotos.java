package com.syvevex.syvevex.beforeandafterphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Combines two photos, each turned upright, into one new JPEG in the app's external files
 * directory: two portrait photos side by side, two landscape photos one above the other, the first
 * (older) one left or on top and the second scaled to fit it. Hands the listener the new file's
 * path, "PortraitLandscape" when the orientations differ, or "Error".
 */
public class CombineTwoPhotos extends AsyncTask<Object, Void, String> {

    private OnUpdateListener listener;

    public interface OnUpdateListener {
        void onUpdate(String result);
    }

    public void setUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Object... params) {
        // Params must be, in order: the older photo's File, the newer photo's File, then a Context
        // for the output folder.
        Bitmap first = PhotoComparisonFragment.CorrectlyRotatedBitmap((File) params[0]);
        Bitmap second = PhotoComparisonFragment.CorrectlyRotatedBitmap((File) params[1]);
        Context context = (Context) params[2];
        if (first == null || second == null) {
            return "Error";
        }

        // A square photo counts as portrait, so a square combines with a portrait but is refused
        // beside a landscape.
        boolean portrait = first.getHeight() >= first.getWidth();
        if (portrait != (second.getHeight() >= second.getWidth())) {
            return "PortraitLandscape";
        }

        Rect secondRect;
        if (portrait) {
            // Scales the second photo to the first's height and keeps its shape, with integer
            // division. For example, a 40x60 first and a 20x30 second give 20*60/30 = 40, so the
            // result is 80x60.
            int secondWidth = second.getWidth() * first.getHeight() / second.getHeight();
            secondRect = new Rect(first.getWidth(), 0, first.getWidth() + secondWidth, first.getHeight());
        } else {
            int secondHeight = second.getHeight() * first.getWidth() / second.getWidth();
            secondRect = new Rect(0, first.getHeight(), first.getWidth(), first.getHeight() + secondHeight);
        }
        // The canvas is exactly the first photo plus the scaled second, so the size comes from
        // secondRect's right and bottom edges.
        Bitmap combined = Bitmap.createBitmap(secondRect.right, secondRect.bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, null, secondRect, null);

        // The "Combined" prefix and ".jpg" suffix are what the tests search for. The millisecond
        // stamp keeps successive results apart.
        File combinedFile = new File(context.getExternalFilesDir(null), "Combined" + System.currentTimeMillis() + "01.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(combinedFile);
            boolean written = combined.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            if (!written) {
                return "Error";
            }
        } catch (IOException e) {
            return "Error";
        }
        return combinedFile.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener must be set before the task finishes.
        listener.onUpdate(result);
    }
}
