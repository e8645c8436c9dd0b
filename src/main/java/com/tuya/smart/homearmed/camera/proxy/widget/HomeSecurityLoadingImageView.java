/*
 * A full-size overlay that stacks three inflated layers, a wake-up button, a loading indicator
 * with text, and an error message with an underlined retry button. setState first hides all three
 * layers and then picks one by an integer code; every pick makes the overlay visible except
 * STOP_LOADING, which hides the whole overlay and clears both buttons' click listeners.
 * setErrorState is a separate path that shows the error layer with both texts set. Callers attach
 * their own click handlers by fetching the wake-up or retry button through getChildView.
 */
package com.tuya.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.homearmed.camera.proxy.R;

public class HomeSecurityLoadingImageView extends RelativeLayout {
    /**
     * State codes for setState; any other value leaves all three layers hidden and the overlay's
     * own visibility unchanged.
     */
    public static final int WAKE_UP = 0;
    public static final int LOADING = 1;
    public static final int STOP_LOADING = 2;
    public static final int ERROR = 3;
    public static final int ERROR_NO_RETRY = 4;

    private TextView mWakeUpBtn;
    private TextView mRetryBtn;
    private TextView mErrorTxt;

    private View mWakeButtonLayout;
    private View mLoadingLayout;
    private View mErrorLayout;

    public HomeSecurityLoadingImageView(Context context) {
        super(context);
        init(context);
    }

    public HomeSecurityLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeSecurityLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.setBackgroundResource(R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One MATCH_PARENT params object is shared by all three layers, so each fills the overlay
        // and they lie on top of each other.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflated with no parent and then added, which is why the layout params are set
        // explicitly.
        mWakeButtonLayout = inflater.inflate(R.layout.camera_homesecurity_newui_wake_up_layout, null);
        mWakeUpBtn = mWakeButtonLayout.findViewById(R.id.tv_wake_up);
        mWakeButtonLayout.setLayoutParams(lp);
        addView(mWakeButtonLayout);


        mLoadingLayout = inflater.inflate(R.layout.camera_homesecurity_newui_loading_layout, null);
        mLoadingLayout.setLayoutParams(lp);
        addView(mLoadingLayout);

        mErrorLayout = inflater.inflate(R.layout.camera_homesecurity_newui_error_layout, null);
        mErrorTxt = mErrorLayout.findViewById(R.id.tv_loading_err);
        mRetryBtn = mErrorLayout.findViewById(R.id.tv_error);
        // The underline marks the retry text as a tappable link.
        mRetryBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mErrorLayout.setLayoutParams(lp);
        addView(mErrorLayout);


    }

    /**
     * loadTxt is the wake-up label, the loading text or the error message, depending on the state
     * chosen.
     */
    public void setState(int state, String loadTxt) {
        mWakeButtonLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        switch (state) {
            case WAKE_UP:
                showWakeUp(loadTxt);
                break;
            case LOADING:
                showLoading(loadTxt);
                break;
            case STOP_LOADING:
                stopLoading(loadTxt);
                break;
            case ERROR:
                showError(loadTxt);
                break;
            case ERROR_NO_RETRY:
                showErrorNoRetry(loadTxt);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike setState with ERROR, this sets both the error message and the retry button's label.
     */
    public void setErrorState(String inflateErrorTxt, String errorTxt) {
        mWakeButtonLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);
        mErrorTxt.setText(inflateErrorTxt);
        mRetryBtn.setVisibility(VISIBLE);
        mRetryBtn.setText(errorTxt);
        this.setVisibility(VISIBLE);
    }

    /**
     * Clears the retry listener as well as hiding the button, so a later ERROR state shows a
     * button with no listener unless the caller sets one again.
     */
    private void showErrorNoRetry(String errorTxt) {
        mErrorLayout.setVisibility(VISIBLE);
        mErrorTxt.setText(errorTxt);
        this.setVisibility(VISIBLE);
        mRetryBtn.setOnClickListener(null);
        mRetryBtn.setVisibility(GONE);
    }

    private void showError(String errorTxt) {
        mErrorLayout.setVisibility(VISIBLE);
        mErrorTxt.setText(errorTxt);
        mRetryBtn.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Drops the click listeners on both buttons as well as hiding everything, so callers must
     * attach them again through getChildView.
     */
    private void stopLoading(String loadTxt) {
        mWakeButtonLayout.setVisibility(GONE);
        mWakeUpBtn.setOnClickListener(null);
        mLoadingLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        mRetryBtn.setOnClickListener(null);
        this.setVisibility(GONE);
    }

    private void showLoading(String loadTxt) {
        mLoadingLayout.setVisibility(VISIBLE);
        // The loading label is looked up on each call rather than kept in a field.
        TextView loadingTxtTv = mLoadingLayout.findViewById(R.id.tv_loading);
        loadingTxtTv.setText(loadTxt);
        this.setVisibility(VISIBLE);
    }

    private void showWakeUp(String wakeUpTxt) {
        mWakeButtonLayout.setVisibility(VISIBLE);
        // Looks up the same child that init already stored in this field.
        mWakeUpBtn = mWakeButtonLayout.findViewById(R.id.tv_wake_up);
        mWakeUpBtn.setText(wakeUpTxt);
        this.setVisibility(VISIBLE);
    }

    /**
     * Only the wake-up and retry ids map to views; any other id returns null.
     */
    public View getChildView(int viewId) {
        if (R.id.tv_wake_up == viewId) {
            return mWakeUpBtn;
        } else if (R.id.tv_error == viewId) {
            return mRetryBtn;
        }
        return null;
    }
}
