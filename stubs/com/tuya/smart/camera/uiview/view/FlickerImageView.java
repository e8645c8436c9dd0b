// Stand-in for the camera UI kit's landscape snapshot preview: shows the picture and slides it aside.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlickerImageView extends ImageView {

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String path) {
        setImageURI(Uri.parse(path));
        setVisibility(VISIBLE);
    }

    public void setFlickerAnimation(int x, int y) {
        animate().translationX(x).translationY(y);
    }
}
