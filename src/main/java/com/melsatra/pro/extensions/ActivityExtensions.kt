/*
 * Starts activities for a result by reified type, and shows a dialog whose action either warns
 * about low battery or opens BlcActivity.
 */
package com.melsatra.pro.extensions

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.melsatra.pro.R
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.BlcActivity

/**
 * T is reified, so T::class.java resolves at the call site; a null bundle adds no extras to the
 * intent.
 */
inline fun <reified T: Activity> Activity.navigateForResult(bundle: Bundle? = null, requestCode: Int) {
    val intent = Intent(this, T::class.java)
    bundle?.let {
        intent.putExtras(it)
    }
    startActivityForResult(intent, requestCode)
}

fun Activity.showBlcStateTips() {
    showErrorDialog(
        getString(R.string.reset_blc_state_tips),
        getString(R.string.calibrate_now),
        getString(R.string.next_time_blc),
        { _ ->
            if (ProCamera.batteryLevel < 10) {
                // The threshold is strict: a battery level of 9 shows the low-battery tip, while
                // 10 opens BlcActivity with from=0 and request code 1.
                showBlcBatteryLowTips()
            } else {
                navigateForResult<BlcActivity>(Bundle().apply { putInt("from", 0) }, 1)
            }
        }
    )
}
