/*
 * Custom view that draws an animated progress ring: a foreground arc whose length follows percent,
 * and a background arc over the rest of the sweep. XML attributes set the widths, colors, angles,
 * animation time and initial value. onSizeChanged fits the ring inside the padded view, and onDraw
 * rotates the canvas to startAngle before drawing both arcs. setValue animates percent from its
 * current level to the new fraction, and each frame updates percent and value and redraws.
 */
package com.tuya.smart.homearmed.alarm.protection.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tuya.smart.homearmed.ui.listener.ITuyaCountDownListener;

import unnamed.ResourceIds;
import unnamed.ViewSizeUtils;

public class CircleProgress extends View {

    private static final String TAG = CircleProgress.class.getSimpleName();

    private Context context;

    /**
     * 进度条开始角度
     */
    private float startAngle;

    /**
     * 进度条滑过的角度
     */
    private float sweepAngle;

    /**
     * 圆弧宽度
     */
    private float arcWidth;

    /**
     * 抗锯齿
     */
    private boolean antiAlias;

    /**
     * 圆心坐标
     */
    private Point center;

    /**
     * 半径
     */
    private float radius;

    /**
     * 圆的外接矩形
     */
    private RectF rectF;

    /**
     * 动画
     */
    private ValueAnimator animator;

    /**
     * 动画时间
     */
    private long animTime;

    /**
     * 圆弧画笔
     */
    private Paint arcPaint;

    /**
     * 默认圆的直径大小
     */
    private int defaultSize;

    /**
     * 进度条动画结束回调接口
     */
    private ITuyaCountDownListener countDownListener;

    /**
     * 最大值
     */
    private float maxValue;

    /**
     * 当前值
     */
    private float value;

    /**
     * 圆弧背景色
     */
    private int bgArcColor;

    /**
     * 圆弧背景色宽度
     */
    private float bgArcWidth;

    /**
     * 圆弧背景色画笔
     */
    private Paint bgArcPaint;

    /**
     * 圆弧变换的百分比
     */
    private float percent;

    /**
     * 圆弧颜色
     */
    private int arcColor;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        defaultSize = ViewSizeUtils.dpToPx(this.context, 150.0f);
        // Placeholder so the first animateTo has an animator to cancel.
        animator = new ValueAnimator();
        rectF = new RectF();
        center = new Point();
        // Attributes load first, because the paints read widths and colors from them and setValue
        // needs maxValue and animTime.
        loadAttributes(attrs);
        initPaints();
        // Starts the first animation from percent 0 to value / maxValue, so with the defaults the
        // ring grows to half over 1000 ms.
        setValue(value);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.CircleProgressBar);

        antiAlias = typedArray.getBoolean(ResourceIds.styleable.CircleProgressBar_antiAlias, true);

        value = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_value, 50);

        maxValue = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_maxValue, 100f);

        // getDimension returns pixels; the default of 15 is used as pixels with no conversion.
        arcWidth = typedArray.getDimension(ResourceIds.styleable.CircleProgressBar_arcWidth, 15f);

        // Angles are in degrees, clockwise from the 3 o'clock direction as Canvas measures them;
        // 270 puts the start at 12 o'clock.
        startAngle = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_startAngle, 270f);

        sweepAngle = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_sweepAngle, 360f);

        arcColor = typedArray.getColor(ResourceIds.styleable.CircleProgressBar_arcColors, Color.WHITE);

        bgArcColor = typedArray.getColor(ResourceIds.styleable.CircleProgressBar_bgArcColor, Color.WHITE);

        bgArcWidth = typedArray.getDimension(ResourceIds.styleable.CircleProgressBar_bgArcWidth, 15f);

        animTime = (long) typedArray.getInt(ResourceIds.styleable.CircleProgressBar_animTime, 1000);

        // The TypedArray must be recycled after the last read.
        typedArray.recycle();
    }

    /**
     * 画笔初始化
     */
    private void initPaints() {

        //圆弧画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(antiAlias);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        // Round caps extend each arc end by half the stroke width.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(arcColor);

        //背景圆弧画笔
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(antiAlias);
        bgArcPaint.setColor(bgArcColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 绘制比例改不改都可以，圆弧会自动适应view直径大小的变化，这里只是控制初始时控件的固定大小，范围的具体坐标点是在onSizeChanged中确定的
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ViewSizeUtils.measureSize(widthMeasureSpec, defaultSize),
                             ViewSizeUtils.measureSize(heightMeasureSpec, defaultSize));
    }

    /**
     * 控件大小发生改变时调用，在这里处理逻辑
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);
        // The ring is inset by the wider of the two strokes. Example: w = h = 300, no padding,
        // both widths 15: offset 15, radius = (300 - 30) / 2 = 135 by integer division, center
        // (150, 150), and rectF spans 7.5 to 292.5, so a 15 px stroke centered on it just reaches
        // the view edges.
        float offset = Math.max(arcWidth, bgArcWidth);
        //半径，计算新的绘制大小应该在原绘制大小基础上向内偏移圆弧宽度
        radius = (Math.min(w - getPaddingLeft() - getPaddingRight() - (int) offset * 2, h - getPaddingTop() - getPaddingBottom() - (int) offset * 2)) / 2;
        //圆心
        center.x = w / 2;
        // The center uses the full view size; padding only shrinks the radius.
        center.y = h / 2;
        //外接矩形
        rectF.left = center.x - radius - offset / 2;
        rectF.top = center.y - radius - offset / 2;
        rectF.right = center.x + radius + offset / 2;
        rectF.bottom = center.y + radius + offset / 2;

        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" + "圆心坐标 = " + center.toString() + ";圆半径 = " + radius + ";圆的外接矩形 = " + rectF.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcs(canvas);
    }

    /**
     * 绘制前景色圆以及背景圆
     */
    private void drawArcs(Canvas canvas) {

        // After the rotation, both arcs use angles relative to startAngle. Example: sweepAngle 360
        // and percent 0.25 give rotateAngle 90; the background arc starts at 90 and sweeps 360 -
        // 90 + 2 = 272, and the foreground starts at 2 and sweeps 90. save and restore undo the
        // rotation for later drawing.
        canvas.save();
        //圆弧滑动起始角度
        float rotateAngle = sweepAngle * percent;

        //旋转画布，可以达到一样的起始角度效果
        canvas.rotate(startAngle, center.x, center.y);

        //绘制背景图，此时startAngle就是rotateAngle的位置，所以绘制背景圆弧时需要在此基础上累加（原startAngle固定位置还是0），功能需求设计，背景圆弧的sweepAngle需要根据前景圆弧滑动的角度动态适应，
        //round确保了即使没有前景圆弧，背景圆弧从0度开始的绘制仍然是个圆头
        canvas.drawArc(rectF,
                       rotateAngle,
                       sweepAngle - rotateAngle + 2,
                       false,
                       bgArcPaint);

        //绘制滑动的圆弧的过程
        canvas.drawArc(rectF,
                       2f,
                       rotateAngle,
                       false,
                       arcPaint);

        canvas.restore();
    }

    /**
     * 获取当前值
     */
    public float getValue() {
        // Returns the value of the latest animation frame, not the target of a running setValue.
        return value;
    }

    /**
     * 设置当前值
     */
    public void setValue(float value) {
        // Values above maxValue are clamped, while lower values, negatives included, pass through.
        // Example: with maxValue 100, setValue(150) animates to 1.0 and setValue(30) to 0.3. A
        // value of 0 turns off the finish callback for that run.
        if (value > maxValue) {
            value = maxValue;
        }
        animateTo(this.percent,
                  value / maxValue,
                  animTime,
                  value != 0);
    }

    /**
     * Cancels any running animation so only one animator drives percent; the new run starts from
     * the current percent, so an interrupted animation continues from where it stopped.
     */
    private void animateTo(float fromPercent, float toPercent, long duration, boolean isAnim) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fromPercent, toPercent);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                value = percent * maxValue;
                // onFinish fires only on a frame where percent equals exactly 1.0, and only when
                // isAnim is true and a listener is set; a target below the full ring never
                // triggers it.
                if (percent == 1.0f && countDownListener != null) {
                    if (isAnim) {
                        countDownListener.onFinish();
                    }
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 获取最大值
     */
    public float getMaxValue() {
        return maxValue;
    }

    /**
     * 设置最大值
     */
    public void setMaxValue(float maxValue) {
        // Neither this nor setAnimTime redraws or restarts the animation; each takes effect on the
        // next setValue.
        this.maxValue = maxValue;
    }

    /**
     * 获取动画时长
     */
    public long getAnimTime() {
        return animTime;
    }

    /**
     * 设置动画时长
     */
    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    /**
     * 设置进度条动画结束回调接口
     */
    public void setITuyaCountDownListener(ITuyaCountDownListener listener) {
        // The listener may be null; animateTo checks it before calling onFinish.
        countDownListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
