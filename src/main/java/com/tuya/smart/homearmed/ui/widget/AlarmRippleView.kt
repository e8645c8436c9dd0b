/*
 * Draws expanding circles from the view centre, with each circle fading as it grows. While
 * running, a self-rescheduling runnable adds a Ripple at most once every `speed` ms, and onDraw
 * draws every ripple younger than `duration`, dropping expired ones. Each Ripple works out its
 * radius and alpha from elapsed time on every read, so no per-frame state is stored. onDraw
 * reposts itself every 10 ms while any ripple remains, and stop clears the list and the running
 * flag, which ends both loops.
 */
package com.tuya.smart.homearmed.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

open class AlarmRippleView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
        View(context, attrs) {

    private var initialRadius: Float = 0f
    private var maxRadius: Float = 0f
    private var duration: Long = 0
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var ripples: ArrayList<Ripple> = ArrayList()
    private var lastRippleTime: Long = 0
    private var running = false
    private var interpolator: Interpolator
    private var speed: Int = 0
    private var maxRadiusRate: Float = 0f
    private var radiusFixed: Boolean = false

    /**
     * Defaults are a 150 px starting radius, a 1500 ms lifetime per ripple, a new ripple every 250
     * ms and a maximum radius of 85% of half the shorter side.
     */
    init {
        initialRadius = 150.0f
        duration = 1500
        speed = 250
        maxRadiusRate = 0.85f
        interpolator = LinearInterpolator()
    }

    fun setStyle(style: Paint.Style?) {
        paint.style = style
    }

    /**
     * For example, a 1000 x 800 view gives 800 * 0.85 / 2 = 340. setMaxRadius sets radiusFixed and
     * turns this off, and a rate set after layout only applies at the next size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (!radiusFixed) {
            maxRadius = Math.min(w, h) * maxRadiusRate / 2.0f
        }
    }

    fun setMaxRadiusRate(maxRadiusRate: Float) {
        this.maxRadiusRate = maxRadiusRate
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    /**
     * The guard keeps a second runnable chain from starting, which would otherwise add ripples
     * twice as often.
     */
    fun start() {
        if (!running) {
            running = true
            rippleRunnable.run()
        }
    }

    /**
     * Clearing the list and invalidating removes the circles at once; a pending runnable still
     * fires, but it returns because running is false.
     */
    fun stop() {
        running = false
        ripples.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val iterator = ripples.iterator()
        while (iterator.hasNext()) {
            val ripple = iterator.next()
            val radius = ripple.radius

            // Age is measured against the wall clock at draw time, so a ripple is dropped on the
            // first frame after it reaches `duration`.
            if (System.currentTimeMillis() - ripple.startTime < duration) {
                paint.alpha = ripple.alpha
                canvas.drawCircle(this.width / 2f, this.height / 2f, radius, paint)
            } else {
                iterator.remove()
            }
        }

        // This reposting keeps the animation moving between ripple additions and stops by itself
        // once the list is empty.
        if (ripples.size > 0) {
            postInvalidateDelayed(10)
        }
    }

    fun setInitialRadius(radius: Float) {
        initialRadius = radius
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setMaxRadius(radius: Float) {
        maxRadius = radius
        radiusFixed = true
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    /**
     * Throttle: with speed 250, a call 100 ms after the last ripple is skipped.
     */
    private fun addRipple() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRippleTime < speed) {
            return
        }

        val ripple = Ripple()
        ripples.add(ripple)
        invalidate()
        lastRippleTime = currentTime
    }

    // Adds a ripple and reschedules itself every `speed` ms while running
    private val rippleRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            addRipple()
            postDelayed(this, speed.toLong())
        }
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    /**
     * Reads the view's current radius, duration and interpolator on each access, so changing them
     * mid-animation also reshapes live ripples.
     */
    internal inner class Ripple {
        val startTime: Long = System.currentTimeMillis()

        /**
         * Alpha starts at 127 and falls toward 0. With a linear interpolator, a ripple halfway out
         * gives (255 - 127.5).toInt() = 127, then 127 / 2 = 63.
         */
        val alpha: Int
            get() {
                val diffRadius = radius - initialRadius
                val percent = diffRadius / (maxRadius - initialRadius)
                val interpolation = interpolator.getInterpolation(percent)
                return ((255.0f - 255.0f * interpolation).toInt()) / 2
            }

        /**
         * With a linear interpolator, 750 ms into 1500 gives percent 0.5, so the radius is 150 +
         * (340 - 150) * 0.5 = 245.
         */
        val radius: Float
            get() {
                val diffTime = System.currentTimeMillis() - startTime
                val percent = diffTime * 1.0f / duration
                val interpolation = interpolator.getInterpolation(percent)
                return initialRadius + (maxRadius - initialRadius) * interpolation
            }
    }
}
