/*
 * Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog. It plays Facebook's app
 * without network, app id or sign-in: show() starts an activity for result whose intent carries
 * the photo's bitmap and the share's request code, and the result that comes back, through the
 * CallbackManager, reaches the registered callback: RESULT_OK is onSuccess, RESULT_CANCELED is
 * onCancel, a result that carries an error is onError.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final String EXTRA_BITMAP = "bitmap";
    private static final String EXTRA_REQUEST_CODE = "request_code";
    public static final String EXTRA_ERROR = "error";
    private static final int REQUEST_CODE = 0xface;

    /**
     * The fragment is ignored here; show takes it again.
     */
    public ShareDialog(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra(EXTRA_ERROR)) {
                    callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public static boolean canShow(Class<?> contentType) {
        // This only checks the content type; the SDK also checks what the device can present.
        return contentType == SharePhotoContent.class;
    }

    public static void show(Fragment fragment, SharePhotoContent content) {
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra(EXTRA_BITMAP, content.getPhotos().get(0).getBitmap())
                .putExtra(EXTRA_REQUEST_CODE, REQUEST_CODE);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
