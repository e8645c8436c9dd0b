/*
 * Draws the seek bar, then writes the formatted progress above the thumb with its own paint;
 * changing the format redraws the bar.
 */
package com.tuya.smart.scene.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that shows its progress as text above the thumb, in a format where "${PROGRESS}"
 * stands for the value.
 */
public class IndicatorSeekBar extends SeekBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorTextFormat = "${PROGRESS}";

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is 12 scaled pixels, so the text follows the user's font size; at scaledDensity
        // 2 it is 24 px.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() != null) {
            // With format "${PROGRESS}%" and progress 40 the text is "40%". x adds the left
            // padding to the thumb's centre, and the baseline sits one text size below the top.
            canvas.drawText(indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress())),
                    getPaddingLeft() + getThumb().getBounds().centerX(), paint.getTextSize(), paint);
        }
    }
}
