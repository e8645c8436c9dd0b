/*
 * Lays out string or view pairs as a two-column table, with keys on the left and values on the
 * right. Children are kept in key, value order, so even child indexes are keys and odd ones are
 * values, and rowViews holds the same views grouped by row. onMeasure must run before onLayout,
 * because it sets keyWidth and fills rowHeights. onLayout reads both: keyWidth places the value
 * column, and rowHeights sets each row's top.
 */
package com.tuya.smart.homearmed.alarm.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import unnamed.DensityUtils
import unnamed.ResourceIds
import kotlin.math.max

class KVLayout
@JvmOverloads constructor(
    context: Context,
    var attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attributes, defStyleAttr) {

  // Each array is one row, with the key at index 0 and the value at index 1; later entries are
  // ignored.
  private var pairs = ArrayList<Array<String>>()
  // Each inner list is a key view followed by a value view, and onLayout indexes it by row in step
  // with rowHeights.
  private var rowViews = ArrayList<ArrayList<View>>()
  // Holds one entry per value child, refilled on every measure pass.
  private var rowHeights = ArrayList<Int>()

  // Holds the widest key seen, capped at maxKeyRatio of the available width; it is also the x
  // offset of the value column.
  private var keyWidth = 0f
  private var rowSpacing = 20
  private var columnSpacing = 10
  // With a 1000px width, the key column is at most 400px.
  private var maxKeyRatio = 0.4f

  // Replaces all current children, including any added through addPair, with new text views.
  fun setData(data: ArrayList<Array<String>>) {
    pairs = data
    populate()
  }

  // Returns this so calls can be chained; it does not request a new layout.
  fun setHorizontalSpacing(spacing: Int): KVLayout {
    columnSpacing = spacing
    return this
  }

  private fun populate() {
    removeAllViews()
    rowViews.clear()
    pairs.forEach {
      // Arrays with fewer than two strings produce no row.
      if (it.size < 2) return@forEach

      ArrayList<View>().run {
        add(createKeyView().also { v -> v.text = it[0] })
        add(createValueView().also { v -> v.text = it[1] })
        // rowViews is cleared above with removeAllViews, so only rows from this setData are
        // listed.
        rowViews.add(this)
      }
    }

    // Views are added row by row, keeping the even-key, odd-value order that onMeasure depends on.
    rowViews.forEach {
      it.forEach { view ->
        addView(view)
      }
    }
  }

  // Appends a row after the existing children, keeping the key, value order.
  fun addPair(viewK: View, viewV: View) {
    rowViews.add(arrayListOf(viewK, viewV))
    addView(viewK)
    addView(viewV)
  }

  private fun createValueView(): TextView {
    return TextView(context).apply {
      setTextColor(ContextCompat.getColor(context, ResourceIds.color.color_font_000000_alpha_90))
      setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(context, 14f).toFloat())
    }
  }

  private fun createKeyView(): TextView {
    return TextView(context).apply {
      setTextColor(ContextCompat.getColor(context, ResourceIds.color.color_font_000000_alpha_30))
      setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(context, 14f).toFloat())
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val mode = MeasureSpec.getMode(widthMeasureSpec)
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val hMode = MeasureSpec.getMode(heightMeasureSpec)
    val hSize = MeasureSpec.getSize(heightMeasureSpec)
    rowHeights.clear()
    // find max width
    (0 until childCount step 2).forEach {
      getChildAt(it)?.run {
        measureChild(this, widthMeasureSpec, heightMeasureSpec)
        keyWidth = max(keyWidth, measuredWidth.toFloat())
        if (keyWidth > width * maxKeyRatio) {
          keyWidth = width * maxKeyRatio
        }
      }
    }

    var maxRowHeight = 0

    // even children are keys, odd children are values
    (0 until childCount).forEach {
      getChildAt(it)?.run {
        if (it % 2 != 0) {
          // Values get the width left after the key column and spacing: 1000 - 400 - 10 = 590, in
          // the parent's mode.
          measureChild(
            this,
            MeasureSpec.makeMeasureSpec((width - keyWidth - columnSpacing).toInt(), mode),
            heightMeasureSpec
          )
          // maxRowHeight still holds the key's height from the previous index, so the row takes
          // the taller of key and value.
          maxRowHeight = max(maxRowHeight, measuredHeight)
          rowHeights.add(maxRowHeight)
          maxRowHeight = 0
          return@forEach
        }
        keyWidth = max(keyWidth, measuredWidth.toFloat())
        // A key that reaches the cap is measured again with the cap as its width, so its text fits
        // the key column.
        if (keyWidth >= width * maxKeyRatio) {
          keyWidth = width * maxKeyRatio
          measureChild(this,
            MeasureSpec.makeMeasureSpec(keyWidth.toInt(), mode),
            heightMeasureSpec)
        }

        maxRowHeight = measuredHeight
      }
    }
    // Rows of 50 and 60 with spacing 20 give 50+20+60+20-20 = 130; spacing falls only between
    // rows, and with no rows the height is 0.
    if (rowHeights.size <= 0) {
      rowHeights.size
    } else {
      rowHeights.size.run {
        var height = 0
        for (index in 0 until this) {
          height += rowHeights[index] + rowSpacing
        }
        height - rowSpacing
      }
    }.let { totalHeight ->
      setMeasuredDimension(widthMeasureSpec, totalHeight)
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    var x = 0
    var y = 0
    // Children are placed relative to this view, so the left and top arguments are not needed.
    rowHeights.indices.forEach {
      x = 0
      rowViews[it].forEach {
        it.layout(
          x,
          y,
          x + it.measuredWidth,
          y + it.measuredHeight
        )

        // Moves x to the value column at keyWidth plus spacing, such as 400 + 10 = 410, whatever
        // the key's own width.
        x = keyWidth.toInt() + columnSpacing
      }
      // The row advances by its measured height even when a taller child overflows it.
      y += rowHeights[it] + rowSpacing
    }
  }
}
