// Stand-in for the camera UI kit's dp to px conversion.
package com.tuya.smart.camera.uiview.utils;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
