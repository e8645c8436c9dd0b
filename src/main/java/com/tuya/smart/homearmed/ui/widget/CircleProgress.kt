/*
 * Draws a circular progress ring: a background arc covers the unfilled part and a foreground arc
 * covers the fraction `percent`, both rotated to begin at startAngle. Styled attributes supply
 * widths, colours, angles, the maximum value and the animation time at construction. setValue and
 * resetProgress animate percent with a ValueAnimator, whose update listener recomputes value and
 * redraws. The listener also calls the countdown listener's onFinish when the ring reaches full
 * after a non-zero target. onSizeChanged computes the centre, radius and arc bounds that
 * drawProgress uses.
 */
package com.tuya.smart.homearmed.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homearmed.ui.listener.ITuyaCountDownListener
import kotlin.math.max
import kotlin.math.min
import unnamed.Res
import unnamed.ViewSizeUtils

class CircleProgress(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var antiAlias: Boolean = false
    private var value: Float = 0.toFloat()
    private lateinit var arcPaint: Paint
    private var arcWidth: Float = 0.toFloat()
    private var startAngle: Float = 0.toFloat()
    private var sweepAngle: Float = 0.toFloat()
    private var rectF: RectF? = null
    private var percent: Float = 0.toFloat()
    private var animTime: Long = 0
    private var animator: ValueAnimator? = null
    private var arcColors: Int = 0
    private lateinit var bgArcPaint: Paint
    private var bgArcColor: Int = 0
    private var bgArcWidth: Float = 0.toFloat()
    private var defaultSize: Int = 0
    private var maxValue: Float = 0.toFloat()
    private lateinit var center: Point
    private var radius: Float = 0.toFloat()

    private var listener: ITuyaCountDownListener? = null

    init {
        initView(context, attrs)
    }

    /**
     * Order matters: paints need the attributes read first, and setValue needs the animator and
     * maxValue. No listener is set yet, so this first animation never reports onFinish.
     */
    private fun initView(context: Context, attrs: AttributeSet) {
        defaultSize = ViewSizeUtils.dpToPx(context, 150f)
        animator = ValueAnimator()
        rectF = RectF()
        center = Point()
        readAttributes(attrs)
        initPaints()
        setValue(value)
    }


    /**
     * Defaults are value 50 of max 100, 15 px arc widths, a start at 270 degrees (the top in
     * canvas angles), a full 360-degree sweep and 1000 ms animations. The typed array is recycled
     * only after every read.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = getContext().obtainStyledAttributes(attrs, Res.Styleable.CircleProgressBar)
        antiAlias = typedArray.getBoolean(Res.Styleable.CircleProgressBar_antiAlias, true)
        value = typedArray.getFloat(Res.Styleable.CircleProgressBar_value, 50f)
        maxValue = typedArray.getFloat(Res.Styleable.CircleProgressBar_maxValue, 100f)
        arcWidth = typedArray.getDimension(Res.Styleable.CircleProgressBar_arcWidth, 15f)
        startAngle = typedArray.getFloat(Res.Styleable.CircleProgressBar_startAngle, 270f)
        sweepAngle = typedArray.getFloat(Res.Styleable.CircleProgressBar_sweepAngle, 360f)
        arcColors = typedArray.getColor(Res.Styleable.CircleProgressBar_arcColors, -1)
        bgArcColor = typedArray.getColor(Res.Styleable.CircleProgressBar_bgArcColor, -1)
        bgArcWidth = typedArray.getDimension(Res.Styleable.CircleProgressBar_bgArcWidth, 15f)
        animTime = typedArray.getInt(Res.Styleable.CircleProgressBar_animTime, 1000).toLong()
        typedArray.recycle()
    }

    private fun initPaints() {
        arcPaint = Paint()
        arcPaint.isAntiAlias = antiAlias
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = arcWidth
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.color = arcColors

        bgArcPaint = Paint()
        bgArcPaint.isAntiAlias = antiAlias
        bgArcPaint.color = bgArcColor
        bgArcPaint.style = Paint.Style.STROKE
        bgArcPaint.strokeWidth = bgArcWidth
        bgArcPaint.strokeCap = Paint.Cap.ROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = ViewSizeUtils.measureSize(widthMeasureSpec, defaultSize)
        val height = ViewSizeUtils.measureSize(heightMeasureSpec, defaultSize)
        setMeasuredDimension(width, height)
    }

    /**
     * Example: a 300 x 300 view with no padding and 15 px arcs gives diameter 300 - 30 = 270,
     * radius 135, centre (150, 150), and bounds from 7.5 to 292.5 on both axes. Subtracting the
     * wider stroke keeps it inside the view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d(TAG, "onSizeChanged: w = $w; h = $h; oldw = $oldw; oldh = $oldh")

        val defaultWidth = max(arcWidth, bgArcWidth)
        val realWidth = w - paddingLeft - paddingRight
        val realHeight = h - paddingTop - paddingBottom
        val diameter = min(realWidth, realHeight) - defaultWidth.toInt() * 2 //  做出一个绘制得到边界调整
        radius = diameter / 2f  //  圆的半径

        center.x = w / 2 //原点放在控件圆心位置,默认圆心位置坐标是整个控件的1/2，不用减去padding
        center.y = h / 2

        rectF!!.left = center.x - radius - defaultWidth / 2f //左
        rectF!!.top = center.y - radius - defaultWidth / 2f //上
        rectF!!.right = center.x + radius + defaultWidth / 2f //右
        rectF!!.bottom = center.y + radius + defaultWidth / 2f //下

        Log.d(TAG, "onSizeChanged: 控件大小 = ($w, $h)" +
                "圆心坐标 = " + center.toString() + ";" +
                "圆半径 = " + radius + ";" +
                "圆的外接矩形 = " + rectF.toString())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }


    //  ------------ 圆形进度条绘制 ----------------

    private fun drawProgress(canvas: Canvas) {
        // Save and restore keep the rotation from leaking into anything drawn after the ring.
        canvas.save()
        val mOldSweepAngle = sweepAngle * percent
        canvas.rotate(startAngle, center.x.toFloat(), center.y.toFloat())
        // The background starts where the fill ends. With percent 0.25 and a 360-degree sweep, the
        // fill is 90 degrees and the background runs from 90 for 272 degrees.
        canvas.drawArc(rectF!!, mOldSweepAngle, sweepAngle - mOldSweepAngle + 2, false, bgArcPaint)   //  +2是为放大
        // The fill is offset 2 degrees past the rotated start and spans sweepAngle * percent.
        canvas.drawArc(rectF!!, 2f, mOldSweepAngle, false, arcPaint)
        canvas.restore()
    }

    fun getAnimTime(): Long {
        return animTime
    }

    fun setAnimTime(animTime: Long) {
        this.animTime = animTime
    }

    fun getMaxValue(): Float {
        return maxValue
    }

    fun setMaxValue(maxValue: Float) {
        this.maxValue = maxValue
    }

    fun getValue(): Float {
        return value
    }

    /**
     * Values above maxValue are clamped, but lower ones are not. The field value is not set here;
     * the animator updates it frame by frame. Example: value 30 of max 60 animates percent from
     * its current level to 0.5.
     */
    fun setValue(value: Float) {
        var value = value
        if (value > maxValue) {
            value = maxValue
        }
        val oldPercent = percent
        val endPercent = value / maxValue
        animateTo(oldPercent, endPercent, animTime, value != 0f)
    }


    /**
     * Cancelling first leaves a single animator driving percent, so overlapping calls do not fight
     * over it.
     */
    private fun animateTo(oldPercent: Float, endPercent: Float, animTime: Long, isCalcule: Boolean) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(oldPercent, endPercent)
        animator!!.duration = animTime
        animator!!.addUpdateListener { animation ->
            L.e("yxxs","mPercent is : $percent   -----  mValue is : $value")
            percent = animation.animatedValue as Float
            value = percent * maxValue
            // Requires exactly 1f and a non-zero target, so only a run that ends at full (value at
            // or above maxValue) can fire onFinish; a run toward 0 cannot.
            if (percent == 1f && isCalcule) {
                if (listener != null) {
                    listener!!.onFinish()
                }
            }
            invalidate()
        }
        animator!!.start()
    }

    /**
     * Duration scales with remaining progress: percent 0.6 rewinds in 600 ms, and passing false
     * keeps onFinish from firing.
     */
    fun resetProgress() {
        animator!!.cancel()
        val calculeAnimTime = 1000 * percent
        animateTo(percent, 0f, calculeAnimTime.toLong(), false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Jumps without animating and leaves value unchanged; a running animator overwrites this on
     * its next frame.
     */
    fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()
    }

    /**
     * Only the foreground arc changes colour; the background keeps bgArcColor.
     */
    fun setArcColor(color: Int) {
        arcPaint.color = color
        invalidate()
    }

    fun stopAnim() {
        animator?.cancel()
    }

    /**
     * The listener receives onFinish from the animation update in animateTo.
     */
    fun setITuyaCountDownListener(listener: ITuyaCountDownListener) {
        this.listener = listener
    }

    companion object {
        private val TAG = CircleProgress::class.java.simpleName
    }
}
