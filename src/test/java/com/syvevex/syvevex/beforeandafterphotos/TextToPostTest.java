/*
 * Checks the text dialog for a post, shown with the compare fragment as its target. OK hands the
 * typed text back into the fragment's TextToPostToFacebookString. Cancel hands back an empty
 * string, replacing the earlier text. Both buttons are followed by the PCF6 question.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.Test;

import java.lang.reflect.Field;

public class TextToPostTest extends PhotoTestBase {

    /** Shows the dialog with the compare fragment as its target, types the text and presses the button. */
    private String post(Fragment compare, String text, int button) throws Exception {
        // The target fragment is the one that receives the typed text.
        TextToPostToFacebookMethod dialog = TextToPostToFacebookMethod.newInstance();
        dialog.setTargetFragment(compare, 0);
        dialog.show(compare.getFragmentManager(), "post");
        idle();
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        click(button);
        assertEquals(string(R.string.PCF6), shadowOf(dialog()).getMessage().toString());
        // The field is read by reflection.
        Field handedBack = PhotoComparisonFragment.class.getDeclaredField("TextToPostToFacebookString");
        handedBack.setAccessible(true);
        return (String) handedBack.get(compare);
    }

    @Test
    public void okHandsTheTextBackAndCancelHandsBackNothing() throws Exception {
        photo("Before01.jpg", 40, 60, Color.RED, 1);
        start();
        // The upload dialog that the share button opens has the compare fragment as its target.
        activity.findViewById(R.id.FacebookLaunch).performClick();
        idle();
        // The share button's dialog, tagged "dialog", has the compare fragment as its target. The
        // fragment is taken from it, and that dialog is then closed with its negative button.
        Fragment compare = activity.getSupportFragmentManager().findFragmentByTag("dialog").getTargetFragment();
        click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals("Before and after", post(compare, "Before and after", AlertDialog.BUTTON_POSITIVE));
        // Closes the PCF6 question before the next post.
        click(AlertDialog.BUTTON_NEGATIVE);
        // After Cancel, the field holds "", not the text typed in the dialog or the earlier
        // "Before and after".
        assertEquals("", post(compare, "typed, then cancelled", AlertDialog.BUTTON_NEGATIVE));
    }
}
