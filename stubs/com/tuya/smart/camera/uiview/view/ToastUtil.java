// Stand-in for the camera UI kit's toasts (a tip with an icon at a place, or plain text).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showTipToast(Context context, int stringId, int iconRes, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, stringId, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showToast(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }
}
