// Stand-in for the camera UI kit's download progress dialog: a title with the progress and an optional cancel.
package com.tuya.smart.camera.uiview.view;

import android.app.AlertDialog;
import android.content.Context;

public class CloudProgressView {
    public interface OnCancelListener {
        void onCancel();
    }

    private final AlertDialog dialog;
    private OnCancelListener cancelListener;

    public CloudProgressView(Context context) {
        dialog = new AlertDialog.Builder(context).setMessage("").setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (cancelListener != null) cancelListener.onCancel();
                }).create();
    }

    public void isShowCancel(boolean show) {
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE));
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void setProgressWithAnimation(int progress, String title) {
        dialog.setMessage(title);
    }

    public void showDialog() {
        dialog.show();
    }

    public void onDestroy() {
        dialog.dismiss();
    }
}
