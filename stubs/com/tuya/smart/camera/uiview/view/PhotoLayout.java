// Stand-in for the camera UI kit's portrait snapshot preview: the new picture and a button to the photos.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.R;

public class PhotoLayout extends LinearLayout {
    private final ImageView photo;

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        photo = new ImageView(context);
        photo.setId(R.id.camera_tv_goto_photos);
        addView(photo);
    }

    public void loadImage(String snap, String oldSnap) {
        photo.setImageURI(Uri.parse(snap));
        setVisibility(VISIBLE);
    }

    public View getPhotoBtn() {
        return photo;
    }
}
