// Stand-in for the UI kit's tab-page toolbar: avatar on the left, home name in the centre, right image.
package com.tuya.security.base.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

public class FragmentToolBar extends LinearLayout {

    private final ImageView avatar;
    private final TextView roomName;
    private final ImageView rightImage;
    private final ImageView rightSecondImage;
    private String avatarUrl;

    public FragmentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        avatar = add(new ImageView(context), R.id.toolbar_avater_iv, 0);
        avatar.setImageResource(android.R.drawable.ic_menu_myplaces);
        roomName = add(new TextView(context), R.id.toolbar_room_name_tv, 1);
        roomName.setGravity(Gravity.CENTER);
        rightSecondImage = add(new ImageView(context), R.id.toolbar_right_second_iv, 0);
        rightSecondImage.setVisibility(GONE);
        rightImage = add(new ImageView(context), R.id.toolbar_right_iv, 0);
        rightImage.setImageResource(android.R.drawable.ic_menu_manage);
    }

    private <V extends View> V add(V view, int id, float weight) {
        view.setId(id);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setCenterRoomName(CharSequence name) {
        roomName.setText(name);
    }

    /** The user's picture address; the stand-in keeps it and shows a placeholder. */
    public void setLeftAvater(String url) {
        avatarUrl = url;
    }

    public String getLeftAvater() {
        return avatarUrl;
    }

    public void setRightImageRes(int resId) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        avatar.setOnClickListener(listener);
    }

    public void setRoomOnClickListener(View.OnClickListener listener) {
        roomName.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void setRightSecondImageRes(int resId) {
        rightSecondImage.setVisibility(VISIBLE);
        rightSecondImage.setImageResource(resId);
    }

    public void hiddenRightSecondImage(boolean hidden) {
        rightSecondImage.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setRightSecondOnClickListener(View.OnClickListener listener) {
        rightSecondImage.setOnClickListener(listener);
    }

    public void hiddenLeftAvater(boolean hidden) {
        avatar.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void hiddenRightImage(boolean hidden) {
        rightImage.setVisibility(hidden ? GONE : VISIBLE);
    }
}
