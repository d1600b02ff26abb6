/*
 * Gives the shared control panel the titan layout and the titan preview and album screens; the
 * base class opens them from its buttons.
 */
package com.melsatra.pro.component.titan

import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseControlPanelActivity


/** Control panel of the titan family. */
class ControlPanelActivityTitan : BaseControlPanelActivity() {
    override val layoutId = R.layout.activity_control_panel_titan
    override val previewActivity: Class<*> = PreviewActivityTitan::class.java
    override val albumActivity: Class<*> = AlbumActivityTitan::class.java

}
