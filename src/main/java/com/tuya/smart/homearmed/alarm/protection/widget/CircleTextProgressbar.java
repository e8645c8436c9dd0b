/*
 * TextView that paints a circular fill, an outline ring and a progress arc underneath its own
 * text. Each setter stores a value and calls invalidate, so onDraw always uses the latest fields.
 * The fill color comes from a ColorStateList resolved against the current drawable state. Progress
 * is kept within 0 to 100, and choosing a progress type resets it to 0 for COUNT or 100 for
 * COUNT_BACK.
 */
package com.tuya.smart.homearmed.alarm.protection.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆形文本ProgressBar
 */

public class CircleTextProgressbar extends TextView {
    private RectF rectF = new RectF();
    /**
     * Reused on each draw to receive the view's drawing rectangle.
     */
    Rect bounds = new Rect();
    private Paint paint = new Paint();

    /**
     * Defaults to transparent, so no fill shows until setInCircleColor is called.
     */
    private ColorStateList inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int progressColor;
    private int outLineWidth;
    private int outLineColor;
    private int progressLineWidth;
    /**
     * Last resolved fill color; it lets updateInCircleColor skip the redraw when a state change
     * leaves the color the same.
     */
    private int inCircleCurrentColor;
    private int progress;
    private long timeMillis;

    private ProgressType progressType;

    /**
     * 圆外边框颜色
     */
    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }


    /**
     * 圆外边框宽度：px
     */
    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    /**
     * 圆内填充色
     */
    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    /**
     * 刷新圆内填充色
     */
    private void updateInCircleColor() {
        // Color 0 is the fallback when the state list has no match for the current state.
        int color = this.inCircleColor.getColorForState(getDrawableState(), 0);

        if (inCircleCurrentColor != color) {
            inCircleCurrentColor = color;
            invalidate();
        }
    }

    /**
     * 进度条颜色
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /**
     * 进度条线宽度：px
     */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * 动画进度：0~100
     */
    public void setProgress(int progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }


    public int getProgress() {
        return this.progress;
    }

    /**
     * 时间：毫秒
     */
    public void setTimeMillis(long timeMillis) {
        // Only stored and returned; onDraw does not read it.
        this.timeMillis = timeMillis;
        invalidate();
    }


    public long getTimeMillis() {
        return this.timeMillis;
    }

    /**
     * 设置进度条模式，是正向增长 或者是反向
     */
    public void setProgressType(ProgressType progressType) {
        // Needs a non-null type, because resetProgress switches on it.
        this.progressType = progressType;

        resetProgress();
        invalidate();
    }

    private void resetProgress() {
        switch (this.progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                break;
        }
    }

    public ProgressType getProgressType() {
        return this.progressType;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(bounds);


        // The circle fits the shorter side; a 200 x 120 view gives circleSize 120 and radius 60.
        int circleSize = bounds.height() > bounds.width() ? bounds.width() : bounds.height();
        int radius = circleSize / 2;

        int color = this.inCircleColor.getColorForState(getDrawableState(), 0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // The fill stops outLineWidth short of the edge, at the inner edge of the outline.
        canvas.drawCircle(bounds.centerX(),
                bounds.centerY(),
                radius - outLineWidth,
                paint);

        // 绘制边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // Centering the stroke at radius - outLineWidth / 2 keeps the whole outline inside the
        // bounds.
        canvas.drawCircle(bounds.centerX(),
                bounds.centerY(),
                radius - outLineWidth / 2,
                paint);

        // 绘制进度条
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        int totalLineWidth = outLineWidth + progressLineWidth;

        // The arc rectangle is inset by half the combined widths; with outLineWidth 4 and
        // progressLineWidth 6 the inset is 5 px on each side.
        rectF.set(bounds.left + totalLineWidth / 2,
                bounds.top + totalLineWidth / 2,
                bounds.right - totalLineWidth / 2,
                bounds.bottom - totalLineWidth / 2);
        // Starts at -90, which is 12 o'clock, and sweeps clockwise using integer math: progress 33
        // gives 33 * 360 / 100 = 118 degrees.
        canvas.drawArc(rectF, -90, progress * 360 / 100, false, paint);
        // The text is drawn last so it sits on top of the circle and the arc.
        super.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Re-resolves the fill color whenever the view's state, such as pressed, changes.
        updateInCircleColor();
    }

    public enum ProgressType {
        COUNT, //正计时
        COUNT_BACK //倒计时
    }

    public interface OnCountdownProgressListener {
    }

    /**
     * 规范化进度 0~100
     */
    private int clampProgress(int progress) {
        // Example: 150 becomes 100, -5 becomes 0, and 42 is kept.
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }


    protected CircleTextProgressbar() {
        super(null);
    }

    public CircleTextProgressbar(Context context) {
        super(context);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
