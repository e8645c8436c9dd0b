// Stand-in for the camera UI kit's click binder: a plain click listener.
package com.tuya.smart.camera.utils;

import android.view.View;

public final class RXClickUtils {
    public interface IRxCallback {
        void rxOnClick(View view);
    }

    private RXClickUtils() {
    }

    public static void bindClick(View view, IRxCallback callback) {
        view.setOnClickListener(callback::rxOnClick);
    }
}
