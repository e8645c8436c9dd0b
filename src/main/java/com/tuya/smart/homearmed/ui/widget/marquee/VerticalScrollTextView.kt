/*
 * A RelativeLayout that cycles a list of strings vertically by stacking two text views at the same
 * centred spot and sliding one out while the other slides in. startScroll sets the running flag
 * and queues a delayed message to ScrollHandler, which holds the view weakly. While the flag is
 * set, each message calls scrollToNext through the companion and queues the next message after
 * sleepTime. scrollToNext puts the current string on the top view, moves currentIndex on with
 * wrap-around, puts the next string on the bottom view, and animates both by the height captured
 * in onMeasure. stopScroll clears the flag and any queued messages.
 */
package com.tuya.smart.homearmed.ui.widget.marquee

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import unnamed.MarqueeTextView
import unnamed.Res

class VerticalScrollTextView : RelativeLayout {
    /**
     * Read by ScrollHandler before every tick; clearing it ends the message chain.
     */
    private var running = false
    var isRunning: Boolean
        get() = running
        protected set(isRunning) {
            this.running = isRunning
        }
    private var handler: Handler? = null
    /**
     * The outgoing view during a scroll, while bottomTextView is the incoming one and holds the
     * current item at rest.
     */
    private lateinit var topTextView: MarqueeTextView
    private lateinit var bottomTextView:TextView
    private var currentIndex = 0
    /**
     * Slide distance for both animations, set in onMeasure; it stays 0 until the first measure, so
     * a scroll before layout moves nothing.
     */
    private var contentHeight = 0

    /**
     * 停留时长
     */
    private var sleepTime = 3000

    /**
     * 动画切换时长
     */
    private var animDuration = 1000
    private var dataList: List<String>? = ArrayList()

    /**
     * 滚动方向
     * 0 向上滚 1：向下
     */
    private var scrollOrientation = 0

    /**
     * 字体大小
     */
    private var textSize = 0

    /**
     * 字体颜色
     */
    private var textColor = 0

    /**
     * 是否显示为单行
     */
    private var singleLine = false

    constructor(context: Context) : super(context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics).toInt()
        textColor = -0x1000000
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, Res.Styleable.VerticalScrollTextView)
        sleepTime = typedArray.getInt(Res.Styleable.VerticalScrollTextView_vst_sleepTime, 3000)
        animDuration = typedArray.getInt(Res.Styleable.VerticalScrollTextView_vst_animDuration, 1000)
        scrollOrientation = typedArray.getInt(Res.Styleable.VerticalScrollTextView_vst_scrollOrientation, 0)
        // Size is read in pixels; the fallback converts 12sp using the display metrics.
        textSize = typedArray.getDimensionPixelSize(Res.Styleable.VerticalScrollTextView_vst_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics).toInt())
        textColor = typedArray.getColor(Res.Styleable.VerticalScrollTextView_vst_textColor, -0x1000000)
        singleLine = typedArray.getBoolean(Res.Styleable.VerticalScrollTextView_vst_singleLine, true)
        typedArray.recycle()
        initViews(context)
    }

    /**
     * 初始化
     *
     * @param context 初始化
     */
    private fun initViews(context: Context) {
        createTextViews(context)
        // Both views share centred params, so they overlap exactly and only translationY separates
        // them.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(CENTER_VERTICAL)
        addView(topTextView, layoutParams)
        addView(bottomTextView, layoutParams)
        // Created after the views exist, so no tick can reach uninitialised text views.
        handler = ScrollHandler(this)
    }

    private fun createTextViews(context: Context) {
        topTextView = MarqueeTextView(context)
        topTextView.setTextColor(textColor)
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        bottomTextView = MarqueeTextView(context)
        bottomTextView.setTextColor(textColor)
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentHeight = measuredHeight
    }

    /**
     * WeakReference keeps queued messages from holding the view, and ticks stop once it is gone.
     */
    private class ScrollHandler(sliderView: VerticalScrollTextView) : Handler() {
        private val viewRef: WeakReference<VerticalScrollTextView>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Rescheduling happens only here, so a false isRunning or a collected view ends the
            // loop.
            if (msg.what == 0 && viewRef.get() != null && viewRef.get()!!.isRunning) {
                tickScroll(viewRef.get()!!)
                sendEmptyMessageDelayed(0, getSleepTime(viewRef.get()!!).toLong())
            }
        }

        init {
            viewRef = WeakReference(sliderView)
        }
    }

    /**
     * Clamps the index to the last item, then leaves the top view empty and the current string on
     * the bottom view, which rests at translation 0.
     */
    private fun showCurrentItem() {
        if (dataList == null || dataList!!.size == 0) {
            return
        }
        if (currentIndex >= dataList!!.size - 1) {
            currentIndex = dataList!!.size - 1
        }
        val currData = dataList!![currentIndex]
        currData?.let { topTextView.text = it }
        if (dataList!!.size >= 1) {
            topTextView.text = ""
            bottomTextView.text = currData
        }
    }

    /**
     * 滚到下一张
     */
    private fun scrollToNext() {
        // With fewer than two strings there is nothing to switch to, so the displayed text stays.
        if (dataList == null || dataList!!.size < 2) {
            return
        }
        if (currentIndex >= dataList!!.size - 1) {
            currentIndex = dataList!!.size - 1
        }

        //显示当前数据
        val currData = dataList!![currentIndex]
        currData?.let { topTextView.text = it }
        // Wraps to the start, e.g. size 3 and index 2 gives 0, so the cycle repeats endlessly.
        currentIndex = if (currentIndex >= dataList!!.size - 1) 0 else currentIndex + 1
        //底部数据
        val nextData = dataList!![currentIndex]
        nextData?.let { bottomTextView.text = it }

        //执行动画
        animateTop()
        animateBottom()
    }

    /**
     * 上面的TextView动画
     */
    private fun animateTop() {
        // For orientation 0 and height 40 the top view goes 0 to -40, leaving upward; any other
        // value sends it to +40.
        val translation = PropertyValuesHolder.ofFloat("translationY", 0f, (if (scrollOrientation == 0) -contentHeight else contentHeight).toFloat())
        val animator = ObjectAnimator.ofPropertyValuesHolder(topTextView, translation)
        animator.setDuration(animDuration.toLong()).start()
    }

    /**
     * 下面的TextView动画
     */
    private fun animateBottom() {
        // Mirrors animateTop: for orientation 0 and height 40 the bottom view enters from +40 to
        // 0, so both move together over animDuration.
        val translation = PropertyValuesHolder.ofFloat("translationY", (if (scrollOrientation == 0) contentHeight else -contentHeight).toFloat(), 0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(bottomTextView, translation)
        animator.setDuration(animDuration.toLong()).start()
    }

    /**
     * Clears the text for a null or empty list; otherwise clamps an index left past the end by a
     * shorter list and shows that item.
     */
    fun refreshBottomText(){
        if(dataList==null||dataList!!.isEmpty()){
            bottomTextView.text = ""
            return
        }
        if(currentIndex>=dataList!!.size){
            currentIndex = dataList!!.size-1
        }
        val currData = dataList!![currentIndex]
        bottomTextView.setText(currData)
    }

    /**
     * 设置数据源
     *
     * @param dataList 数据集
     */
    fun setDataSource(dataList: List<String>?) {
        this.dataList = dataList
        showCurrentItem()
    }

    /**
     * Swaps the list without redrawing; the old currentIndex is kept and clamped on the next use.
     */
    fun setSliderList(dataList: List<String>?) {
        this.dataList = dataList
    }

    fun resetBottomText(){
        // Acts only at index 0, showing the first string on the bottom view.
        if (dataList!!.size > 0 && currentIndex == 0) {
            val nextData = dataList!![0]
            bottomTextView!!.text = nextData
        }
    }
    /**
     * 开启滚动
     */
    fun startScroll() {
        if (handler != null) {
            isRunning = true
            // Dropping pending messages first stops repeated calls from starting parallel tick
            // chains.
            handler!!.removeCallbacksAndMessages(null)
            // The first switch comes after one full sleepTime, not at once.
            handler!!.sendEmptyMessageDelayed(0, sleepTime.toLong())
        }
    }

    /**
     * 停止滚动
     */
    fun stopScroll() {
        if (handler != null) {
            isRunning = false
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Applies from the next reschedule, since the handler reads it through getSleepTime at each
     * tick.
     */
    fun setSleepTime(sleepTime: Int) {
        this.sleepTime = sleepTime
    }

    fun setAnimDuration(animDuration: Int) {
        this.animDuration = animDuration
    }

    fun setScrollOrientation(scrollOrientation: Int) {
        this.scrollOrientation = scrollOrientation
    }

    companion object {
        /**
         * Called only from ScrollHandler on each tick while running.
         */
        private fun tickScroll(sliderView: VerticalScrollTextView) {
            sliderView.scrollToNext()
        }

        private fun getSleepTime(sliderView: VerticalScrollTextView): Int {
            return sliderView.sleepTime
        }
    }
}
