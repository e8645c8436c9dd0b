/*
 * Countdown version of the ring view, with the same attributes, measuring, sizing and arc drawing
 * as a progress ring. setValue always animates percent from its current level down to 0 at a
 * constant rate over animTime. Each frame writes percent and value and redraws, so the foreground
 * arc shrinks while the background arc grows into the freed sweep. setmPercent sets the fraction
 * directly, with no animation or redraw, and the next setValue starts from it.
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
import android.view.animation.LinearInterpolator;

import unnamed.ResourceIds;
import unnamed.ViewSizeUtils;

public class CountCircleProgress extends View {

    private static final String TAG = CountCircleProgress.class.getSimpleName();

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


    public CountCircleProgress(Context context, AttributeSet attrs) {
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
        // Attributes load before the paints and the first setValue, which read the widths, colors,
        // maxValue and animTime.
        loadAttributes(attrs);
        initPaints();
        // Because percent is still 0 here, this first countdown runs from 0 to 0 and leaves the
        // foreground arc empty.
        setValue(value);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.CircleProgressBar);

        antiAlias = typedArray.getBoolean(ResourceIds.styleable.CircleProgressBar_antiAlias, true);

        value = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_value, 50);

        maxValue = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_maxValue, 100f);

        arcWidth = typedArray.getDimension(ResourceIds.styleable.CircleProgressBar_arcWidth, 15f);

        // Degrees clockwise from 3 o'clock as Canvas measures them; the default of 270 starts the
        // ring at 12 o'clock.
        startAngle = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_startAngle, 270f);

        sweepAngle = typedArray.getFloat(ResourceIds.styleable.CircleProgressBar_sweepAngle, 360f);

        arcColor = typedArray.getColor(ResourceIds.styleable.CircleProgressBar_arcColors, Color.WHITE);

        bgArcColor = typedArray.getColor(ResourceIds.styleable.CircleProgressBar_bgArcColor, Color.WHITE);

        bgArcWidth = typedArray.getDimension(ResourceIds.styleable.CircleProgressBar_bgArcWidth, 15f);

        // Countdown length in milliseconds, 1000 when the attribute is absent.
        animTime = (long) typedArray.getInt(ResourceIds.styleable.CircleProgressBar_animTime, 1000);

        // Recycle after the last read of the TypedArray.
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
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(arcColor);

        //背景圆弧画笔
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(antiAlias);
        bgArcPaint.setColor(bgArcColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        // Round caps make each end extend half a stroke past its angle.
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
        // Insets the ring by the wider stroke. Example: w = 200, h = 160, no padding, widths 15
        // and 10: offset 15, radius = min(170, 130) / 2 = 65, center (100, 80), and rectF runs
        // from (27.5, 7.5) to (172.5, 152.5).
        float offset = Math.max(arcWidth, bgArcWidth);
        //半径，计算新的绘制大小应该在原绘制大小基础上向内偏移圆弧宽度
        radius = (Math.min(w - getPaddingLeft() - getPaddingRight() - (int) offset * 2, h - getPaddingTop() - getPaddingBottom() - (int) offset * 2)) / 2;
        //圆心
        center.x = w / 2;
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

        // After rotating by startAngle, angles are relative to the start point. Example:
        // sweepAngle 360 and percent 0.5: the foreground sweeps 180 from 2, and the background
        // starts at 180 and sweeps 360 - 180 + 2 = 182; at percent 0 the foreground sweep is 0 and
        // the background sweeps 362.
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
        // Returns the value of the last animation frame, so it falls toward 0 during a countdown.
        return value;
    }

    /**
     * 设置当前值
     */
    public void setValue(float value) {
        if (value > maxValue) {
            value = maxValue;
        }
        // Always targets 0 from the current percent. For example, percent 1.0 with maxValue 100
        // over 1000 ms moves value from 100 to 0; if percent is already 0, the foreground arc
        // stays empty.
        animateTo(this.percent, 0,
                animTime);
    }

    /**
     * 倒计时动画
     */
    private void animateTo(float fromPercent, float toPercent, long duration) {
        // Cancels any running animation so a new countdown replaces it rather than both writing
        // percent.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fromPercent, toPercent);
        animator.setDuration(duration);
        // Linear timing makes the arc shrink at a constant rate: halfway through the duration,
        // percent has dropped by half of its starting level.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                // value mirrors percent: percent 0.4 with maxValue 100 gives value 40.
                value = percent * maxValue;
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
        // Only stored; the current percent is kept, and later frames and setValue calls use the
        // new maximum.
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

    public float getmPercent() {
        return percent;
    }

    public void setmPercent(float mPercent) {
        // Sets the fraction without animation or invalidate; it shows on the next draw and is the
        // start point of the next setValue.
        this.percent = mPercent;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
