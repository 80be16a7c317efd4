package com.syvevex.syvevex.beforeandafterphotos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class UploadToFacebookFileDialog extends DialogFragment {

    public void sendBackResult(Boolean optedToUpload, String ComboBox) {
        // Notice the use of `getTargetFragment` which will be set when the dialog is displayed
        UploadToFacebookMethodDialogListener listener = (UploadToFacebookMethodDialogListener) getTargetFragment();
        // The listener receives true only from the positive button; negative and cancel both send
        // false with the same ComboBoxNumber.
        listener.onFinishUploadToFacebookMethodDialog(optedToUpload, ComboBox);
        dismiss();
    }

    // Defines the listener interface with a method passing back data result.
    public interface UploadToFacebookMethodDialogListener {
        void onFinishUploadToFacebookMethodDialog(Boolean optedToUpload, String ComboBox);
    }
    // Define a static newInstance method that creates the dialog and sets the arguments
    public static UploadToFacebookFileDialog newInstance(String comboBoxNumber, String contentString) {
        UploadToFacebookFileDialog frag = new UploadToFacebookFileDialog();
        Bundle args = new Bundle();
        args.putString("ComboBoxNumber", comboBoxNumber);
        args.putString("ContentString", contentString);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Required public no-argument constructor; the framework uses it when restoring the fragment,
     * after which state comes only from getArguments().
     */
    public UploadToFacebookFileDialog(){

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.UTFB1))
                .setMessage(getArguments().getString("ContentString"))
                .setPositiveButton(getString(R.string.UTFB1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendBackResult(true, getArguments().getString("ComboBoxNumber"));
                    }
                })
                .setNegativeButton(getString(R.string.AND4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendBackResult(false, getArguments().getString("ComboBoxNumber"));
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Back-press or an outside tap lands here instead of on a button, and it still reports false
     * to the listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        sendBackResult(false, getArguments().getString("ComboBoxNumber"));
    }
}
