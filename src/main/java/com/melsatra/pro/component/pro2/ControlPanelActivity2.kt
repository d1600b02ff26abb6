/*
 * Gives the shared control panel the pro2 layout and the pro2 preview and album screens; it adds
 * no buttons of its own.
 */
package com.melsatra.pro.component.pro2

import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseControlPanelActivity


/** Control panel of the pro2 family. */
class ControlPanelActivity2 : BaseControlPanelActivity() {
    override val layoutId = R.layout.activity_control_panel2
    override val previewActivity: Class<*> = PreviewActivity2::class.java
    override val albumActivity: Class<*> = AlbumActivity2::class.java

}
