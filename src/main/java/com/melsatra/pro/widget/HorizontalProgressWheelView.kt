/*
 * Draws a row of string items a fixed width apart, shifted by a fractional offset, and turns
 * horizontal drags into changes of that offset. Every path goes through centerIndex: its setter
 * clamps to the selectable range and snaps offset to a whole item. setItems and both range setters
 * re-run that setter, so a new list or range re-clamps the current choice.
 */
package com.melsatra.pro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal wheel of text items: the item under the centre is the chosen one. Dragging moves the
 * wheel and reports each passing item through onWheelItemChanged; releasing snaps to the nearest
 * item within minSelectableIndex..maxSelectableIndex and reports it through onWheelItemSelected.
 * Setting centerIndex from code moves the wheel without reporting a selection.
 */
class HorizontalProgressWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnWheelItemSelectedListener {
        fun onWheelItemChanged(wheelView: HorizontalProgressWheelView?, position: Int)

        fun onWheelItemSelected(wheelView: HorizontalProgressWheelView?, position: Int)
    }

    var onWheelItemSelectedListener: OnWheelItemSelectedListener? = null

    private var itemList: List<String> = emptyList()
    /**
     * Each item takes 120dp, so a drag of 120dp moves the wheel by one item.
     */
    private val itemWidth = 120f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14f * resources.displayMetrics.scaledDensity
    }
    /** The wheel's position in items: 2.0 means item 2 sits under the centre. */
    private var offset = 0f
    private var downX = 0f
    private var downOffset = 0f

    var centerIndex: Int = 0
        set(value) {
            field = clampIndex(value)
            offset = field.toFloat()
            invalidate()
        }

    var minSelectableIndex: Int = 0
        set(value) {
            field = value
            // Reassigning runs the setter again, so the current choice is clamped to the new
            // range.
            centerIndex = centerIndex
        }

    var maxSelectableIndex: Int = Int.MAX_VALUE
        set(value) {
            field = value
            centerIndex = centerIndex
        }

    fun getItems(): List<String> = itemList

    fun setItems(items: List<String>?) {
        // A null list becomes empty, and touches are then ignored.
        itemList = items ?: emptyList()
        centerIndex = centerIndex
    }

    private fun clampIndex(index: Int): Int {
        val last = minOf(itemList.size - 1, maxSelectableIndex)
        val first = maxOf(0, minSelectableIndex)
        // Example: with 5 items and range 1..3, 7 becomes 3 and 0 becomes 1. If the range holds no
        // item, as with an empty list where last is -1, only negatives are raised to 0.
        return if (last < first) maxOf(0, index) else index.coerceIn(first, last)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns false when disabled or empty, so the touch is not consumed.
        if (!isEnabled || itemList.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downOffset = offset
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging left raises the offset: from offset 1, a 240dp drag left gives 3. The
                // clamp covers the whole list, not the selectable range, so the wheel can pass
                // over grey items while centerIndex stays at the range edge.
                val moved = (downOffset + (downX - event.x) / itemWidth).coerceIn(0f, (itemList.size - 1).toFloat())
                val passing = clampIndex(Math.round(moved))
                if (passing != centerIndex) {
                    centerIndex = passing
                    onWheelItemSelectedListener?.onWheelItemChanged(this, centerIndex)
                }
                // Must come after the centerIndex assignment, whose setter snaps offset to a whole
                // item. This keeps the fractional position under the finger.
                offset = moved
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Rounds to the nearest item and lets the setter clamp it: offset 2.4 with max 1
                // selects 1. The selection is reported even when the item did not change.
                centerIndex = Math.round(offset)
                onWheelItemSelectedListener?.onWheelItemSelected(this, centerIndex)
            }
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((48 * resources.displayMetrics.density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        // Because ascent is negative, this baseline puts the text's vertical middle at the view's
        // middle.
        val baseline = height / 2f - (paint.descent() + paint.ascent()) / 2
        for ((i, item) in itemList.withIndex()) {
            val x = cx + (i - offset) * itemWidth
            if (x < -itemWidth || x > width + itemWidth) continue
            val selectable = i >= minSelectableIndex && i <= maxSelectableIndex
            paint.color = when {
                i == centerIndex && isEnabled -> Color.YELLOW
                selectable && isEnabled -> Color.WHITE
                else -> Color.GRAY
            }
            canvas.drawText(item, x, baseline, paint)
        }
        paint.color = Color.YELLOW
        canvas.drawLine(cx, 0f, cx, height * 0.2f, paint)
    }
}
