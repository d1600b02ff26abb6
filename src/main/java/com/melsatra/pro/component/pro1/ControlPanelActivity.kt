/*
 * Gives the shared control panel the pro1 layout and the pro1 preview and album screens. It also
 * adds a calibration button that opens CalibrationActivity, telling it where it was opened from.
 */
package com.melsatra.pro.component.pro1

import android.os.Bundle
import android.view.View
import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseControlPanelActivity
import com.melsatra.pro.component.CalibrationActivity

/** Control panel of the pro1 family. */
class ControlPanelActivity : BaseControlPanelActivity() {
    override val layoutId = R.layout.activity_control_panel
    override val previewActivity: Class<*> = PreviewActivity::class.java
    override val albumActivity: Class<*> = AlbumActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate must run first: it sets the content view, and until then findViewById
        // cannot find btn_calibration.
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.btn_calibration).setOnClickListener {
            startActivity(android.content.Intent(this, CalibrationActivity::class.java).putExtra("from", "from_activity_control_panel"))
        }
    }
}
