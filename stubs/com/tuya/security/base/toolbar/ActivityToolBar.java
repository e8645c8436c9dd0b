// Stand-in for the UI kit's activity toolbar: left image/text, centre title, right image/text.
package com.tuya.security.base.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

public class ActivityToolBar extends LinearLayout {

    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView centerTitle;
    private final TextView rightText;
    private final ImageView rightImage;

    public ActivityToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftImage = add(new ImageView(context), R.id.toolbar_left_iv, 0);
        leftImage.setImageResource(android.R.drawable.ic_media_previous);
        leftText = add(new TextView(context), R.id.toolbar_left_tv, 0);
        leftText.setVisibility(GONE);
        centerTitle = add(new TextView(context), R.id.toolbar_center_title, 1);
        centerTitle.setGravity(Gravity.CENTER);
        rightText = add(new TextView(context), R.id.toolbar_right_tv, 0);
        rightImage = add(new ImageView(context), R.id.toolbar_right_iv, 0);
        rightImage.setVisibility(GONE);
    }

    private <V extends View> V add(V view, int id, float weight) {
        view.setId(id);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setCenterTitle(CharSequence title) {
        centerTitle.setText(title);
    }

    public void setCenterTitleColor(int color) {
        centerTitle.setTextColor(color);
    }

    public CharSequence getCenterTitle() {
        return centerTitle.getText();
    }

    public void setLeftImageRes(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setLeftText(CharSequence text) {
        leftImage.setVisibility(GONE);
        leftText.setVisibility(VISIBLE);
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setsetLeftTextOnClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    /** The right-hand text follows the bar's enabled state. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        rightText.setEnabled(enabled);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setsetRightTextOnClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightImageRes(int resId) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
    }

    public void setRightImageOnClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
