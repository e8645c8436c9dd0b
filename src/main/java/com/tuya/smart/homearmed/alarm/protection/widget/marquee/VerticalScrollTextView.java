/*
 * Cycles a list of strings through one line, sliding the current text out vertically while the
 * next slides in. Two stacked text views share the space. scrollNext puts the current item on the
 * first view and the following item (wrapping) on the second, then animates both by the measured
 * height of this layout. ScrollHandler provides the timing: on message 0, while running is set, it
 * calls scrollNext and reposts itself after sleepTime. The XML constructor reads timing,
 * direction, text size and color from attributes, and the plain constructor uses defaults.
 */
package com.tuya.smart.homearmed.alarm.protection.widget.marquee;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ScrollTextView;

public class VerticalScrollTextView extends RelativeLayout {
    private ScrollTextView firstTextView;
    private TextView secondTextView;
    private int measuredHeight;
    private Context context;
    private Handler scrollHandler;
    /**
     * Pause between scroll steps, in milliseconds, used as the handler's repost delay.
     */
    private int sleepTime = 3000;
    /**
     * Slide duration in milliseconds, passed to both ObjectAnimators.
     */
    private int animDuration = 1000;
    private List<String> dataList = new ArrayList<>();
    /**
     * Position in dataList of the text currently on the first view. It is clamped to the last
     * index and wraps to 0 after the last item.
     */
    private int currentIndex = 0;
    /**
     * 0 scrolls upward: the old text leaves toward the top and the new one enters from below. Any
     * other value reverses both motions.
     */
    private int scrollOrientation;
    private int textColor;
    private int textSize;
    private boolean singleLine;
    /**
     * Checked by ScrollHandler on each tick. While it is false, the handler neither scrolls nor
     * reposts, so the loop ends.
     */
    protected boolean running;

    public VerticalScrollTextView(Context context) {
        super(context);
        // 12sp is converted to pixels here because createTextViews applies the size with
        // COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textColor = Color.BLACK;
        initView(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextView);
        // Each read falls back to the field's current value, so missing attributes keep 3000 ms
        // and 1000 ms.
        sleepTime = typedArray.getInt(R.styleable.VerticalScrollTextView_vst_sleepTime, sleepTime);
        animDuration = typedArray.getInt(R.styleable.VerticalScrollTextView_vst_animDuration, animDuration);
        scrollOrientation = typedArray.getInt(R.styleable.VerticalScrollTextView_vst_scrollOrientation, 0);

        int defSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textSize = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_vst_textSize, defSize);
        textColor = typedArray.getColor(R.styleable.VerticalScrollTextView_vst_textColor, Color.BLACK);
        singleLine = typedArray.getBoolean(R.styleable.VerticalScrollTextView_vst_singleLine, true);
        // The TypedArray is recycled once all values are copied out, and it must not be read after
        // this.
        typedArray.recycle();
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        createTextViews(context);

        // Both children get the same vertically centered params, so they overlap. Only
        // translationY separates them during a scroll.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(firstTextView, layoutParams);
        addView(secondTextView, layoutParams);
        scrollHandler = new ScrollHandler(this);
    }


    private void createTextViews(Context context) {
        firstTextView = new ScrollTextView(context);
        firstTextView.setTextColor(textColor);
        firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondTextView = new ScrollTextView(context);
        secondTextView.setTextColor(textColor);
        secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached height that sets the slide distance. Before the first measure pass it is 0, and a
        // scroll would then move the views by 0 px.
        measuredHeight = getMeasuredHeight();
    }

    private void showCurrent() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Clamps a stale index after the list shrinks. With 3 items and currentIndex 5, item 2 is
        // shown.
        if (currentIndex >= dataList.size() - 1) {
            currentIndex = dataList.size() - 1;
        }
        String text = dataList.get(currentIndex);
        if (text != null) {
            firstTextView.setText(text);
        }
    }

    private void scrollNext() {
        // A single item is never animated; it needs at least two to have a "next" text.
        if (dataList == null || dataList.size() < 2) {
            return;
        }
        if (currentIndex >= dataList.size() - 1) {
            currentIndex = dataList.size() - 1;
        }
        String text = dataList.get(currentIndex);
        if (text != null) {
            firstTextView.setText(text);
        }
        // Advances with wraparound. With 3 items at index 0, the first view shows item 0, the
        // second shows item 1, and the index becomes 1. At index 2 it wraps to 0.
        if (currentIndex >= dataList.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }

        String nextText = dataList.get(currentIndex);
        if (nextText != null) {
            secondTextView.setText(nextText);
        }
        animateFirstOut();
        animateSecondIn();
    }

    private void animateFirstOut() {
        // For orientation 0 with a height of 60 px, the first view moves from 0 to -60, fully out
        // above its slot.
        PropertyValuesHolder animFirst = PropertyValuesHolder.ofFloat("translationY", 0, scrollOrientation == 0 ? -measuredHeight : measuredHeight);
        ObjectAnimator first = ObjectAnimator.ofPropertyValuesHolder(firstTextView, animFirst);
        first.setDuration(animDuration).start();
    }

    private void animateSecondIn() {
        // The second view starts one height away (60 px below for orientation 0) and ends at 0,
        // the slot the first view just left.
        PropertyValuesHolder animSecond = PropertyValuesHolder.ofFloat("translationY", scrollOrientation == 0 ? measuredHeight : -measuredHeight, 0);
        ObjectAnimator second = ObjectAnimator.ofPropertyValuesHolder(secondTextView, animSecond);
        second.setDuration(animDuration).start();
    }


    /**
     * set data source
     */
    public void setDataSource(List<String> list) {
        // Replaces the list and shows the current item at once, without animation. currentIndex is
        // not reset, so showCurrent clamps it.
        dataList = list;
        showCurrent();
    }

    /**
     * set slider list
     */
    public void setSliderList(List<String> list) {

        // Only swaps the list; the text changes on the next scroll step.
        dataList = list;
    }

    /**
     * set sleep time
     */
    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * set animation duration
     */
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    /**
     * set scroll orientation.
     */
    public void setScrollOrientation(int orientation) {
        this.scrollOrientation = orientation;
    }


    /**
     * Static and holding only a WeakReference, so queued messages do not keep a discarded view in
     * memory.
     */
    static class ScrollHandler extends Handler {
        private WeakReference<VerticalScrollTextView> viewRef;

        ScrollHandler(VerticalScrollTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                VerticalScrollTextView view = viewRef.get();
                if (view != null) {
                    if (viewRef.get().running) {
                        view.scrollNext();
                        // The delay is re-read each tick, so a setSleepTime call affects the next
                        // repost.
                        sendEmptyMessageDelayed(0, viewRef.get().sleepTime);
                    }
                }
            }
        }
    }
}
