/*
 * Shows a dialog with one text field and passes the typed text back to the fragment that opened
 * it. onCreateDialog builds the field and two buttons, and both buttons end in sendBackResult,
 * which casts the target fragment to the listener interface, calls it with the text, then closes
 * the dialog. The opener must set a target fragment that implements the listener before a button
 * is pressed.
 */
package com.syvevex.syvevex.beforeandafterphotos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

public class TextToPostToFacebookMethod extends DialogFragment {

    public void sendBackResult(String textToPost) {
        // Notice the use of `getTargetFragment` which will be set when the dialog is displayed
        TextToPostToFacebookMethodDialogListener listener = (TextToPostToFacebookMethodDialogListener) getTargetFragment();
        listener.onFinishTextToPostToFacebookMethodDialog(textToPost);
        // Closes the dialog only after the listener has received the text.
        dismiss();
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public TextToPostToFacebookMethod(){

    }

    public static TextToPostToFacebookMethod newInstance() {
        TextToPostToFacebookMethod frag=new TextToPostToFacebookMethod();
        return frag;
    }

    public interface TextToPostToFacebookMethodDialogListener {
        void onFinishTextToPostToFacebookMethodDialog(String textToPost);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        //The final keyword makes it so you can only assigne this ONCE.
        final EditText txtNote = new EditText(getContext());
        txtNote.setHint(getString(R.string.TPFM1));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.TPFM2))
                .setPositiveButton(getString(R.string.TPFM3), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The field is read at click time, and txtNote must be final for this
                        // anonymous listener to capture it.
                        String editTextValue = txtNote.getText().toString();
                        sendBackResult(editTextValue);
                    }
                })
                .setNegativeButton(getString(R.string.AND4), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // This empty string is the same value the positive button sends when the
                        // field is left blank.
                        sendBackResult("");
                    }
                })
                .setView(txtNote);


        // Create the AlertDialog object and return it
        return builder.create();
    }
}
