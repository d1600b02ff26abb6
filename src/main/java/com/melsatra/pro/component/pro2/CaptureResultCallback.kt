/*
 * Receives capture results and passes the value map and its maximum to the activity for charting,
 * but only while the chart is visible.
 */
package com.melsatra.pro.component.pro2

import android.view.View
import com.melsatra.insta360.sdk.render.controller.CaptureController
import com.melsatra.pro.R
import com.melsatra.pro.component.titan.PreviewActivityTitan
import com.github.mikephil.charting.charts.LineChart

class CaptureResultCallback(private val activity: PreviewActivityTitan) : CaptureController.OnCaptureCallback {

    override fun onResult(map: Map<Int, Int>, maxCurValue: Int, maxCurIndex: Int) {
        val iChart: LineChart = activity.findViewById(R.id.chart)
        if (iChart.visibility == View.VISIBLE) {
            activity.updateChartData(map, maxCurValue, maxCurIndex)
            // The chart redraw runs on the UI thread no matter which thread delivers the result.
            activity.runOnUiThread { activity.findViewById<LineChart>(R.id.chart).invalidate() }
        }
    }
}
