// Stand-in for the pairing module's view that plays a step's gif or video; it keeps the sources.
package com.tuya.smart.deviceconfig.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GifOrVideoPlayView extends FrameLayout {
    public String iconUrl;
    public String videoUrl;

    public GifOrVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String iconUrl, String videoUrl) {
        this.iconUrl = iconUrl;
        this.videoUrl = videoUrl;
    }
}
