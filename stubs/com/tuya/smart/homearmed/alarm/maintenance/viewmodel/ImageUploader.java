// Stand-in for the image uploader (puts a picked local image on the cloud's storage and answers its URL); a test sets the URL it answers.
package com.tuya.smart.homearmed.alarm.maintenance.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ImageUploader {

    public interface OnImageUploaderListener {
        void onFailure(String uriStr, String errorCode, String errorMsg);

        void onSuccess(String uriStr, String url);
    }

    /** The URL the next uploads answer with; null makes them fail. */
    public static String answerUrl;

    public ImageUploader(Context context) {
    }

    public void upload(final String uriStr, final OnImageUploaderListener listener) {
        final String url = answerUrl;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (url != null) listener.onSuccess(uriStr, url);
            else listener.onFailure(uriStr, "NOT_PUT", "no upload answer put");
        });
    }

    public void release() {
    }
}
