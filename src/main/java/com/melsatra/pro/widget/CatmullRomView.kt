/*
 * Draws an editable Catmull-Rom spline over a grid and lets the user drag, add and delete its
 * inner control points by touch. mControlPoints is kept ordered by x. Its indexes 0 and size-1 are
 * off-chart guide points that shape the end tangents, indexes 1 and size-2 are fixed ends, and
 * indexes 2..size-3 are the draggable handles. Touch handling edits the list in place and onDraw
 * rebuilds the path from it. On ACTION_UP or a delete, the list is serialized into the property
 * object picked by ProCamera.machine and a snapshot is pushed on the undo stack. getYByteArray
 * samples the finished curve at 256 inputs, and undo or removeControlPointAt notify onUpdate when
 * the list returns to its base shape.
 */
package com.melsatra.pro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.melsatra.pro.Constants
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.extensions.initCps
import com.melsatra.pro.utils.ArrayListUtils
import com.melsatra.pro.utils.ByteUtils
import com.melsatra.pro.utils.GsonUtils

import java.util.Comparator
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs
import kotlin.math.min

import timber.log.Timber

class CatmullRomView : View {
    private val CHART_COLOR = 0x99cc
    /**
     * Sizes in dp; init multiplies them by the screen density to get pixels.
     */
    private val CIRCLE_SIZE = 14
    private val STROKE_SIZE = 2
    /**
     * One tenth of the chart width and height, recomputed in every onDraw. They serve as the hit
     * box in findControlPoint and as the minimum gap between neighbouring points in
     * addControlPoint and dragging. For example, a width of 500 px gives 50 px. They stay 0 until
     * the first draw.
     */
    private var mSpaceW: Float = 0f
    private var mSpaceH: Float = 0f
    /**
     * Offset of the chart's top-left corner inside the view. Grid drawing, clamping and the 0..255
     * conversions all add it.
     */
    private var mStartX: Float = 0f
    private var mStartY: Float = 0f

    /**
     * Chart size in pixels. It must be set before drawing, because the grid, the clamping and
     * every coordinate conversion scale by it, and the conversions divide by it.
     */
    var curvesHeight: Float = 0f
    var curvesWidth: Float = 0f

    // the screens pass the sizes as whole pixels, and read the curve and its history as properties
    fun setCurvesWidth(width: Int) { curvesWidth = width.toFloat() }
    fun setCurvesHeight(height: Int) { curvesHeight = height.toFloat() }
    /**
     * The JvmName keeps the JVM getter of this property from clashing with the explicit
     * getYByteArray function, and the same applies to undoHistory.
     */
    val yByteArray: ByteArray? @JvmName("yByteArrayProperty") get() = getYByteArray()
    var undoHistory: String
        @JvmName("undoHistoryProperty") get() = getUndoHistory()
        @JvmName("undoHistoryProperty") set(value) = setUndoHistory(value)
    /**
     * Cleared in every onDraw and refilled by calcCatmullRom.
     */
    private lateinit var mPath: Path
    private lateinit var mStartPoint: PointF
    private lateinit var mEndPoint: PointF
    /**
     * The samples from the last calcCatmullRom run, with the first and last guide points at either
     * end.
     */
    private var mBezierPoints: ArrayList<PointF> = ArrayList()
    private lateinit var mPaint: Paint
    /**
     * Entries are mutated in place while dragging, so currentPoint and the list entry at mIndex
     * are the same object.
     */
    var mControlPoints = CopyOnWriteArrayList<PointF>()
    /**
     * A stack of point-list snapshots. The first push seeds it with context.initCps() as the
     * bottom entry, and after each push the top matches the current curve.
     */
    private var mUndoHistory = Stack<CopyOnWriteArrayList<PointF>>()

    private var mStrokeSize: Float = 0f
    private var mCircleSize: Float = 0f
    private var lastX: Float = 0F
    private var lastY: Float = 0F
    /**
     * Index of the selected handle, or -1. deleteIndex holds the index that removeControlPointAt
     * deletes, and it also switches on the coordinate label in onDraw.
     */
    private var mIndex: Int = -1
    /**
     * prePoint and nextPoint cache the selected handle's neighbours during a drag and are cleared
     * on ACTION_UP.
     */
    private var currentPoint: PointF? = null
    private var nextPoint: PointF? = null
    private var prePoint: PointF? = null
    private var deleteIndex = -1

    fun interface OnDrawUpdateListener {
        fun onUpdate()
    }

    /**
     * Called from onDraw whenever more than four points exist, and from undo and
     * removeControlPointAt when the list returns to its base shape.
     */
    var onUpdate: OnDrawUpdateListener? = null

    /**
     * Invoked after every drag step that moves a handle.
     */
    var touchCallback: (() -> Unit)? = null

    //sort
    private var sortControlPoint = Comparator<PointF> { p1, p2 ->
        if (p1.x - p2.x > 0) {
            1
        } else {
            -1
        }
    }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Set up the paint and the path
        mCircleSize = CIRCLE_SIZE * context.resources.displayMetrics.density
        // For example, at density 3 the circle is 42 px and the stroke is 6 px.
        mStrokeSize = STROKE_SIZE * context.resources.displayMetrics.density
        mPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = mStrokeSize
        }

        mPath = Path()
    }

    fun setData(controlPoints: CopyOnWriteArrayList<PointF>) {
        // The caller's list is kept by reference and edited in place until addControlPoint
        // replaces it with a sorted list. It needs the guide and end points, so [1] and [size-2]
        // are the fixed ends drawn as the reference line.
        mControlPoints = controlPoints

        mStartPoint = mControlPoints[1]
        mEndPoint = mControlPoints[mControlPoints.size - 2]
        currentPoint = null
        invalidate()
    }

    /**
     * 构造Catmull-rom曲线
     * @param controlPoints :控制点
     * @param steps ： 在相邻的2个控制点中添加点的个数
     * @param path
     */
    private fun calcCatmullRom(
        controlPoints: CopyOnWriteArrayList<PointF>,
        steps: Int,
        path: Path
    ) {
        // Each segment needs four points p0..p3, so a shorter list leaves the path empty.
        if (controlPoints.size < 4) {
            return
        }

        // The path starts at index 1 because index 0 only steers the first segment's tangent.
        path.moveTo(controlPoints[1].x, controlPoints[1].y)
        mBezierPoints.clear()
        mBezierPoints.add(controlPoints[0])

        //曲率 tension
        var s = 0.5f

        var j = 0
        var t = 0f

        var t2 = 0f
        var t3 = 0f

        var a1 = 0f
        var a2 = 0f
        var a3 = 0f
        var a4 = 0f

        // j runs from 1 to size-3 and draws one segment from point j to point j+1. For example, 6
        // points give j = 1, 2, 3, which covers points 1 to 4, and 4 is size-2.
        var last: Int = controlPoints.size - 2
        j = 1
        //从第1个点坐标到倒数第2个点坐标
        while (j < last) {
            //控制点1
            var p0 = controlPoints[j - 1]
            //起点
            var p1 = controlPoints[j]
            //终点
            var p2 = controlPoints[j + 1]
            //控制点2
            var p3 = controlPoints[j + 2]

            //插值两控制点之间的插值曲线
            for (i in 1..steps) {
                // t runs from 1/steps to 1 and skips 0, because the path already stands at p1 from
                // moveTo or from the previous segment's last point.
                t = i * (1.0f / steps)
                t2 = t * t
                t3 = t2 * t

                // These are cardinal-spline weights with tension s. At t = 1, a1 = -s+2s-s = 0, a2
                // = 2-s+s-3+1 = 0, a3 = s-2+3-2s+s = 1 and a4 = 0, so each segment ends exactly on
                // p2.
                a1 = (-s * t3) + (2 * s * t2) + (-s * t)
                a2 = ((2 - s) * t3) + ((s - 3) * t2) + 1
                a3 = ((s - 2) * t3) + ((3 - 2 * s) * t2) + (s * t)
                a4 = (s * t3) - (s * t2)

                //样条曲线插值点
                var point: PointF = PointF()
                point.x = p0.x * a1 + p1.x * a2 + p2.x * a3 + p3.x * a4
                point.y = p0.y * a1 + p1.y * a2 + p2.y * a3 + p3.y * a4

                // Clamping keeps any overshoot of the spline inside the chart.
                point.x = limitX(point.x)
                point.y = limitY(point.y)
                path.lineTo(point.x, point.y)

                mBezierPoints.add(point)
            }
            j += 1
        }
        mBezierPoints.add(controlPoints[controlPoints.size - 1]);

    }

    /**
     * Returns null until a full segment exists. Otherwise it samples getRealY at the inputs
     * 0..255, each on the 0..1023 output scale, and hands the table to ByteUtils.
     */
    fun getYByteArray(): ByteArray? {
        if (mControlPoints.size < 4) {
            return null
        }
        var result = ShortArray(256)
        for (i in 0..255) {
            result[i] = getRealY(i.toFloat()).toShort()

        }
        // Sorting makes the table non-decreasing whatever small dips the sampled curve has.
        result.sort()
        return ByteUtils.toByteArray(result)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A non-empty list also requires setData to have run, since mStartPoint and mEndPoint are
        // lateinit.
        if (mControlPoints.isEmpty()) {
            return
        }
        mSpaceW = curvesWidth / 10
        mSpaceH = curvesHeight / 10
        //画net
        mPaint.color = Color.GRAY//动态设置画笔颜色
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 0.5f
        // Quarter spacing: the loop draws five vertical lines, but horizontal lines only at the
        // bottom (i = 0) and the top (i = 4).
        var _xSpace = curvesWidth / 4
        var _ySpace = curvesHeight / 4

        for (i in 0 until 5) {
            if (i == 0 || i == 4) {
                //draw x
                canvas.drawLine(
                    mStartX,
                    curvesHeight + mStartY - _ySpace * i,
                    curvesWidth + mStartX,
                    curvesHeight + mStartY - _ySpace * i,
                    mPaint
                )
            }

            //draw y
            canvas.drawLine(
                mStartX + _xSpace * i,
                curvesHeight + mStartY,
                mStartX + _xSpace * i,
                curvesHeight + mStartY - _ySpace * 4,
                mPaint
            )
        }
        mPath.reset()

        //控制点线段
        mPaint.color = getResources().getColor(R.color.tuatara)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 2f

        // A straight reference line between the two fixed end points.
        canvas.drawLine(
            mStartPoint.x, mStartPoint.y,
            mEndPoint.x, mEndPoint.y, mPaint
        )

        //画曲线
        calcCatmullRom(mControlPoints, 256, mPath)
        // The path was filled above with 256 samples between each pair of neighbouring points.
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 2f
        canvas.drawPath(mPath, mPaint)

        //画点
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.FILL_AND_STROKE
        //非边界点
        for (i in 2..(mControlPoints.size - 3)) {
            //画外圈原点
            mPaint.strokeWidth = 4f
            // Only handles 2..size-3 get circles; with four points the range 2..1 is empty, so no
            // handles are drawn.
            canvas.drawCircle(
                mControlPoints[i].x, mControlPoints[i].y,
                mCircleSize / 2, mPaint
            )
        }
        // draw internal  circle
        mPaint.style = Paint.Style.FILL
        //非边界点
        for (i in 2..(mControlPoints.size - 3)) {
            mPaint.strokeWidth = 2f
            // The selected handle gets an accent-coloured inner dot drawn at currentPoint instead
            // of the white one.
            if (mIndex == i) {
                if (mControlPoints.size > 4) {
                    mPaint.color = getResources().getColor(R.color.colorAccent)
                    currentPoint?.let {
                        canvas.drawCircle(it.x, it.y, (mCircleSize - mStrokeSize) / 2, mPaint)
                    }
                }
            } else {
                mPaint.color = Color.WHITE
                canvas.drawCircle(
                    mControlPoints[i].x,
                    mControlPoints[i].y,
                    (mCircleSize - mStrokeSize) / 2,
                    mPaint
                )

            }

        }
        currentPoint?.let {
            if (deleteIndex != -1) {
                mPaint.strokeWidth = 2f
                mPaint.color = Color.WHITE
                mPaint.textSize = 24f
                // Label in chart units. For example, x = 250 in a 500 px chart reads 127, and y =
                // 125 in a 500 px chart reads 191.
                canvas.drawText(
                    "(${convertX(it.x)}, ${convertY(it.y)})",
                    it.x + 30f,
                    it.y + 30f,
                    mPaint
                )
            }

        }
        if (mControlPoints.size > 4) {
            // This fires on every redraw, including each drag step, as long as more than four
            // points exist.
            onUpdate?.onUpdate()
        }
    }

    //change axis coordinate
    private fun convertX(resX: Float): Int {
        // Maps 0..curvesWidth onto 0..255, truncating.
        return (resX / curvesWidth * 255).toInt()
    }

    private fun convertY(resY: Float): Int {
        // The canvas y is flipped, so the top edge maps to 255 and the bottom edge to 0.
        return ((1 - resY / curvesHeight) * 255).toInt()
    }

    //change curves coordinate
    private fun getRealY(resX: Float): Int {
        var resY = 0

        // With four points there is exactly one segment. The canvas y is flipped here and scaled
        // directly, so the final flip below is skipped.
        if (mControlPoints.size == 4) {
            resY =
                (curvesHeight - calcY(mControlPoints[0], mControlPoints[1],
                    mControlPoints[2], mControlPoints[3], resX)).toInt()
            //特殊处理, 防止第一个点没有y值
            if (resX == 0f) {
                resY = 1
            }
            return (resY / curvesHeight * 1023).toInt()
        } else {
            //过滤画布x坐标
            var xVar = resX / 255 * curvesWidth + mStartX
            // Collects every index whose x lies left of the sample. The last such index starts the
            // segment under it. For example, with x values [-200, 0, 120, 300, 500, 1000] and a
            // sample at 200, the indexes are 0, 1 and 2, so points 2..3 are solved with neighbours
            // 1 and 4.
            var listInt = ArrayList<Int>()
            for (i in 0..mControlPoints.size - 2) {
                if (xVar > mControlPoints[i].x) {
                    listInt.add(i)
                }
            }
            var subListIndex = 0
            for (index in listInt) {
                subListIndex = index
            }
            // The chosen index picks which four consecutive points are fed to calcY, with special
            // cases near the start and when no point exists after the segment's end.
            if (subListIndex == 0) {
                resY =
                    calcY(mControlPoints[0], mControlPoints[1], mControlPoints[3], mControlPoints[4],
                        resX)
                if (resY > curvesHeight) {
                    resY = curvesHeight.toInt()
                }
            } else if (subListIndex == 1) {
                resY =
                    calcY(mControlPoints[0], mControlPoints[1], mControlPoints[2], mControlPoints[3],
                        resX)
            } else {
                if (subListIndex + 2 <= mControlPoints.size - 1) {
                    resY =
                        calcY(mControlPoints[subListIndex - 1],
                            mControlPoints[subListIndex],
                            mControlPoints[subListIndex + 1],
                            mControlPoints[subListIndex + 2],
                            resX)
                } else {
                    resY =
                        calcY(mControlPoints[subListIndex - 2],
                            mControlPoints[subListIndex - 1],
                            mControlPoints[subListIndex],
                            mControlPoints[subListIndex - 1],
                            resX)
                }
            }

        }
        // Flips the canvas y so the top edge gives 1023 and the bottom 0; for example, a y of half
        // the height gives 511.
        return ((1 - resY / curvesHeight) * 1023).toInt()
    }

    /**
     * Bisects t in 0..1 on the segment from p1 to p2 until the spline's x lies within 1 px of the
     * sample's canvas x. This relies on x increasing with t. It returns the matching canvas y,
     * clamped to 0..curvesHeight.
     */
    private fun calcY(
        p0: PointF,
        p1: PointF,
        p2: PointF,
        p3: PointF,
        resX: Float,
    ): Int {
        var s = 0.5f
        var lowT = 0f
        var highT = 1f
        var t1 = 0f
        var t2 = 0f
        var t3 = 0f

        var a1 = 0f
        var a2 = 0f
        var a3 = 0f
        var a4 = 0f

        var pX = 0f
        var pY = 0f

        var xVar = resX / 255 * curvesWidth + mStartX
        // bisect t until the curve's x lies within 1 of xVar
        while (true) {
            // The midpoint of the current t interval. The same weights as in calcCatmullRom are
            // used, so this solves the drawn curve.
            t1 = (highT - lowT) / 2.0f + lowT
            t2 = t1 * t1
            t3 = t2 * t1
            a1 = (-s * t3) + (2 * s * t2) + (-s * t1)
            a2 = ((2 - s) * t3) + ((s - 3) * t2) + 1
            a3 = ((s - 2) * t3) + ((3 - 2 * s) * t2) + (s * t1)
            a4 = (s * t3) - (s * t2)
            pX = p0.x * a1 + p1.x * a2 + p2.x * a3 + p3.x * a4
            pY = p0.y * a1 + p1.y * a2 + p2.y * a3 + p3.y * a4

            if (abs(pX - xVar) <= 1f) {
                return if (pY.toInt() >= 0) {
                    if (pY > curvesHeight) {
                        curvesHeight.toInt()
                    } else {
                        pY.toInt()
                    }
                } else {
                    0
                }
            }

            // Too far left moves the lower bound up; too far right moves the upper bound down.
            if (pX - xVar < 0) {
                lowT = t1
            } else if (pX - xVar > 0) {
                highT = t1
            } else {
                break
            }
        }
        return if (pY.toInt() >= 0) {
            if (pY > curvesHeight) {
                curvesHeight.toInt()
            } else {
                pY.toInt()
            }
        } else {
            0
        }
    }

    private fun findControlPoint(controlPoint: PointF): PointF? {
        val x = controlPoint.x
        val y = controlPoint.y
        // The bounds are strict, so touches exactly on the chart border never select a handle.
        if (x <= mStartX || x >= mStartX + curvesWidth || y <= mStartY || y >= mStartY + curvesHeight) {
            return null
        }
        // Searches the handles only and returns the first whose box of mSpaceW by mSpaceH holds
        // the touch. It returns the list's own object, so ACTION_DOWN can find it with indexOf.
        for (i in 2..(mControlPoints.size - 3)) {
            val tmpPoint = mControlPoints[i]
            if (abs(tmpPoint.x - controlPoint.x) < mSpaceW && abs(tmpPoint.y - controlPoint.y) < mSpaceH) {
                return tmpPoint
            }
        }
        return null
    }

    private fun addControlPoint(controlPoint: PointF): PointF? {
        val x = controlPoint.x
        val y = controlPoint.y
        if (x <= mStartX || x >= mStartX + curvesWidth || y <= mStartY || y >= mStartY + curvesHeight) {
            return null
        }
        var subList = ArrayList<Int>()
        //过滤画布x坐标
        var xVar = controlPoint.x

        // targetIndex becomes the last point left of the touch, so the new point would sit between
        // targetIndex and targetIndex+1.
        for (i in 0..mControlPoints.size - 2) {
            if (xVar > mControlPoints[i].x) {
                subList.add(i)
            }
        }
        var targetIndex = 0
        for (index in subList) {
            targetIndex = index
        }
        Timber.i("targetIndex=" + targetIndex)

        // A touch at or left of the first fixed end is rejected.
        if (targetIndex == 0) {
            return null
        } else if (targetIndex == 1) {
            var nextPoint = mControlPoints[targetIndex + 1]
            // Canvas y grows downward. Here the touch must lie more than mSpaceH below the next
            // point on screen.
            if (controlPoint.y - mSpaceH > nextPoint.y) {
                mControlPoints.add(controlPoint)
                mControlPoints = ArrayListUtils.sort(mControlPoints)
            } else {
                return null
            }
        } else {
            if (targetIndex + 2 <= mControlPoints.size - 1) {
                Timber.i("targetIndex + 2=" + targetIndex)
                val p1 = mControlPoints[targetIndex]
                val nextPoint = mControlPoints[targetIndex + 1]
                Timber.i("controlPoint=$controlPoint, nextPoint=$nextPoint")
                // The new point must sit more than mSpaceH above p1 and below nextPoint on screen,
                // and more than mSpaceW right of p1 and left of nextPoint. For example, with
                // mSpace 50, p1 (100, 400) and next (300, 100), a touch at (200, 250) is accepted.
                if (p1.y - mSpaceH > controlPoint.y && controlPoint.y - mSpaceH > nextPoint.y
                    && p1.x + mSpaceW < controlPoint.x && controlPoint.x + mSpaceW < nextPoint.x
                ) {
                    mControlPoints.add(controlPoint)
                    mControlPoints = ArrayListUtils.sort(mControlPoints)
                } else {
                    Timber.i("mControlPoints=$mControlPoints")
                    return null
                }
                Timber.i("mControlPoints=$mControlPoints")
            } else {
                Timber.i("targetIndex +2 else =" + targetIndex)
                // With no point after the next one, the previous point is checked in place of p1
                // using the same gap rules.
                val prePoint = mControlPoints[targetIndex - 1]
                val nextPoint = mControlPoints[targetIndex + 1]

                if (prePoint.y - mSpaceH > controlPoint.y && controlPoint.y - mSpaceH > nextPoint.y
                    && prePoint.x + mSpaceW < controlPoint.x && controlPoint.x + mSpaceW < nextPoint.x
                ) {
                    mControlPoints.add(controlPoint)
                    mControlPoints = ArrayListUtils.sort(mControlPoints)
                } else {
                    return null
                }
            }
        }

        // The same object that was inserted, so the caller can find its index in the sorted list.
        return controlPoint


    }

    /**
     * if changed  point2 value,update point 0
     * point 0 x is equal to -2 times point 2 x axis value<br></br>
     * point 0 y is equal to curvesHeight plus 2 times (curvesHeight minus point 2 y axis value)
     */
    private fun updateFirstPoint() {
        if (mIndex == 2) {
            // For example, with a handle at (100, 300) and curvesHeight 500, the guide point
            // becomes (-200, 900).
            mControlPoints[0].x = -mControlPoints[2].x * 2
            mControlPoints[0].y = (curvesHeight - mControlPoints[2].y) * 2 + curvesHeight
        }
    }

    /**
     * if changed  point size -3 value,update point mControlPoints.size - 1
     * point mControlPoints.size - 1 x is equal to curvesWidth plus 2 times (curvesWidth minus point size -3 x axis value)<br></br>
     * point mControlPoints.size - 1 y is equal to -2 times point size -3 y axis value
     */
    private fun updateLastPoint() {
        if (mIndex == mControlPoints.size - 3) {
            // For example, with a handle at (400, 100) and curvesWidth 500, the guide point
            // becomes (700, -200).
            mControlPoints[mControlPoints.size - 1].x =
                (curvesWidth - mControlPoints[mIndex].x) * 2 + curvesWidth
            mControlPoints[mControlPoints.size - 1].y = -mControlPoints[mIndex].y * 2
        }
    }

    fun removeControlPointAt() {
        // Needs a selected handle and more than four points, so the base shape is never shrunk.
        // The pre-delete list is saved and parsed back, and that parsed list, not mControlPoints,
        // is pushed as the undo snapshot. Then the point is removed and the property is saved
        // again. Any other machine value removes nothing.
        if (mControlPoints.size > 4 && deleteIndex != -1) {
            when (ProCamera.machine) {
                Constants.PRO -> {
                    CameraProperty.controlPoints = GsonUtils.controlPoints2String(mControlPoints)
                    var tmpMControlPoint =
                        GsonUtils.string2ControlPoints(CameraProperty.controlPoints)
                    addUndoHistory(tmpMControlPoint)
                    mControlPoints.removeAt(deleteIndex)
                    deleteIndex = -1
                    CameraProperty.controlPoints = GsonUtils.controlPoints2String(mControlPoints)
                }
                Constants.PRO2 -> {
                    CameraProperty2.controlPoints = GsonUtils.controlPoints2String(mControlPoints)
                    var tmpMControlPoint =
                        GsonUtils.string2ControlPoints(CameraProperty2.controlPoints)
                    addUndoHistory(tmpMControlPoint)
                    mControlPoints.removeAt(deleteIndex)
                    deleteIndex = -1
                    CameraProperty2.controlPoints = GsonUtils.controlPoints2String(mControlPoints)
                }
                Constants.TITAN -> {
                    CameraPropertyTitan.controlPoints =
                        GsonUtils.controlPoints2String(mControlPoints)
                    var tmpMControlPoint =
                        GsonUtils.string2ControlPoints(CameraPropertyTitan.controlPoints)
                    addUndoHistory(tmpMControlPoint)
                    mControlPoints.removeAt(deleteIndex)
                    deleteIndex = -1
                    CameraPropertyTitan.controlPoints =
                        GsonUtils.controlPoints2String(mControlPoints)
                }
            }
        }

        currentPoint = null
        invalidate()
        // With four points onDraw no longer fires onUpdate, so the listener is told here and the
        // history is emptied.
        if (mControlPoints.size == 4) {
            onUpdate?.onUpdate()
            mUndoHistory.clear()
        }

    }

    public fun getUndoHistory(): String {
        // The stack is stored as a string through GsonUtils so it can be saved and restored
        // through undoHistory.
        var undo = GsonUtils.undoHistory2String(mUndoHistory)
        return undo
    }

    public fun setUndoHistory(strUndoHistory: String) {
        mUndoHistory = GsonUtils.string2UndoHistory(strUndoHistory)
    }

    fun addUndoHistory(tmpMControlPoint: CopyOnWriteArrayList<PointF>) {
        // The first push seeds the bottom with the initial points, so undo can always fall back to
        // them.
        if (mUndoHistory.size == 0) {
            mUndoHistory.push(context.initCps())
        }
        mUndoHistory.push(tmpMControlPoint)
        Timber.i("add undo hist=$mUndoHistory")
    }

    fun hasHistory(): Boolean {
        return mUndoHistory.size > 0
    }

    fun hasSelectControlPoint(): Boolean {
        return deleteIndex != -1
    }

    fun resetSelectControlPoint() {
        deleteIndex = -1
    }

    fun undo() {
        when (mUndoHistory.size) {
            0 -> {
                Timber.i("undo finish")

            }
            1 -> {
                // Only the base entry is left, and it becomes the live list itself.
                mControlPoints = mUndoHistory.pop()
                currentPoint = null

                Timber.i("undo mControlPoints 2= $mControlPoints")
                invalidate()
                onUpdate?.onUpdate()
            }
            else -> {
                // The top holds the current state, so it is dropped and the new top is shown. For
                // example, with a stack of [init, A, B], B is popped and a copy of A is shown.
                // Fresh PointF copies keep later drags from altering the stored snapshot. Handle 2
                // is then marked as current.
                mUndoHistory.pop()

                if (mUndoHistory.size > 0) {
                    mControlPoints = CopyOnWriteArrayList(mUndoHistory.peek().map { PointF(it.x, it.y) })
                    Timber.i("undo mControlPoints 1= $mControlPoints")
                    currentPoint = mControlPoints[2]

                    invalidate()
                    // The listener is only told once the stack is back to its base entry.
                    when (mUndoHistory.size) {
                        1 -> {
                            onUpdate?.onUpdate()
                        }
                    }
                }

            }
        }
        Timber.i("undo hist=$mUndoHistory")
    }

    fun reset(
    ) {
        mUndoHistory.clear()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //禁止viewpage这样的父控界滑动
        parent.requestDisallowInterceptTouchEvent(true)

        // The parent is already blocked from intercepting the touch before the disabled check
        // returns false.
        if (!isEnabled) {
            return false
        }

        when (event?.action) {
            // A hit on a handle selects it. Otherwise the touch tries to insert a point, and a
            // rejected insert returns false, so the view gets no further events of that gesture.
            MotionEvent.ACTION_DOWN -> {
                lastX = event!!.x
                lastY = event!!.y
                //Chart区域
                var airControlPoint = PointF(lastX, lastY)
                currentPoint = findControlPoint(airControlPoint)
                if (currentPoint != null) {
                    mIndex = mControlPoints.indexOf(currentPoint!!)
                    deleteIndex = mIndex

                    //选中关键点，这个是重点
                    invalidate()
                } else {
                    // if currentPoint is null ,add control point
                    currentPoint = addControlPoint(airControlPoint)
                    currentPoint ?: run {
                        return false
                    }
                    mIndex = mControlPoints.indexOf(currentPoint!!)
                    deleteIndex = mIndex
                    invalidate()
                }

            }
            MotionEvent.ACTION_MOVE -> {
                currentPoint ?: run {
                    // A drag without a selected point is consumed and ignored.
                    return true
                }

                var pointX = limitX(event!!.x)
                var pointY = limitY(event!!.y)

                if (mIndex != -1) {
                    currentPoint = mControlPoints[mIndex]
                    var size = mControlPoints.size

                    // The fixed end points never move.
                    if (mIndex != 1 && mIndex != size - 2) {
                        if (mIndex - 1 >= 0) {
                            prePoint = mControlPoints[mIndex - 1]
                            if (mIndex + 1 <= size - 2) {
                                nextPoint = mControlPoints[mIndex + 1]
                            }

                        }
                        //最后一个不用移动
                        //设置Pointx的活动范围
                        if (pointX - currentPoint!!.x < 0) {
                            prePoint?.let {
                                // Moving left is floored at mSpaceW right of the previous point.
                                // Handle 2 follows the finger instead, and a 0 position is nudged
                                // to 1.
                                currentPoint!!.x = Math.max(pointX, it.x + mSpaceW)
                            }
                            if (mIndex == 2) {
                                if (pointX == 0f) {
                                    currentPoint!!.x = pointX + 1
                                } else {
                                    currentPoint!!.x = pointX
                                }
                            }
                        } else {
                            // Moving right is capped at mSpaceW left of the next point. The last
                            // handle follows the finger instead, and the right edge is nudged 1 px
                            // inward.
                            nextPoint?.let { currentPoint!!.x = Math.min(pointX, it.x - mSpaceW) }
                            if (mIndex == size - 3) {
                                if (pointX == mStartX + curvesWidth) {
                                    currentPoint!!.x = pointX - 1
                                } else {
                                    currentPoint!!.x = pointX
                                }
                            }
                        }

                        // Moving down is capped at mSpaceH above the previous point. Handle 2
                        // follows the finger instead, and the bottom edge is nudged up 1 px.
                        if (pointY - currentPoint!!.y > 0) {
                            prePoint?.let {
                                if ((pointY + mSpaceH) < it.y) {
                                    currentPoint!!.y = pointY
                                }
                                currentPoint!!.y = min(it.y - mSpaceH, pointY)
                            }
                            if (mIndex == 2) {
                                if (pointY == mStartY + curvesHeight) {
                                    currentPoint!!.y = pointY - 1
                                } else {
                                    currentPoint!!.y = pointY
                                }
                            }
                        } else {
                            nextPoint?.let {
                                // Moving up is floored at mSpaceH below the next point. The last
                                // handle follows the finger, and the top edge is nudged down 1 px.
                                currentPoint!!.y = Math.max(it.y + mSpaceH, pointY)
                            }
                            if (mIndex == size - 3) {
                                if (pointY == mStartY) {
                                    currentPoint!!.y = pointY + 1
                                } else {
                                    currentPoint!!.y = pointY
                                }
                            }
                        }
                        // The guide points are recomputed after every move so the end tangents
                        // follow the edge handles.
                        updateFirstPoint()
                        updateLastPoint()
                        invalidate()
                        touchCallback?.invoke()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {

                // Writes the dragged point back into the list before saving.
                mIndex?.let {
                    if (it != -1 && currentPoint != null) {
                        mControlPoints[mIndex!!] = currentPoint!!
                    }
                }


                // save control point
                when (ProCamera.machine) {
                    // Every ACTION_UP that reaches here saves the list and pushes a snapshot,
                    // including a tap that selected a point without moving it.
                    Constants.PRO -> {
                        CameraProperty.controlPoints =
                            GsonUtils.controlPoints2String(mControlPoints)
                        var tmpMControlPoint =
                            GsonUtils.string2ControlPoints(CameraProperty.controlPoints)
                        addUndoHistory(tmpMControlPoint)
                    }
                    Constants.PRO2 -> {
                        CameraProperty2.controlPoints =
                            GsonUtils.controlPoints2String(mControlPoints)
                        var tmpMControlPoint =
                            GsonUtils.string2ControlPoints(CameraProperty2.controlPoints)
                        addUndoHistory(tmpMControlPoint)
                    }
                    Constants.TITAN -> {
                        CameraPropertyTitan.controlPoints =
                            GsonUtils.controlPoints2String(mControlPoints)
                        var tmpMControlPoint =
                            GsonUtils.string2ControlPoints(CameraPropertyTitan.controlPoints)
                        addUndoHistory(tmpMControlPoint)
                    }
                }

                // Cleared so the next drag reads fresh neighbours.
                nextPoint = null
                prePoint = null
            }
        }

        // Every other action is consumed.
        return true
    }

    private fun limitX(x: Float): Float {
        // Clamps into mStartX..mStartX+curvesWidth; limitY does the same for y.
        var rx = x
        if (rx < mStartX) {
            rx = mStartX
        } else if (rx > curvesWidth + mStartX) {
            rx = curvesWidth + mStartX
        }
        return rx
    }

    private fun limitY(y: Float): Float {
        var ry = y
        if (ry < mStartY) {
            ry = mStartY
        } else if (ry > curvesHeight + mStartY) {
            ry = curvesHeight + mStartY
        }
        return ry
    }
}
