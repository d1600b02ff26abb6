/*
 * A shared ACallback whose callback() performs no action.
 */
package com.melsatra.pro.component.pro2

import com.melsatra.insta360.arutils.utils.ACallback

object ChangeModelCallback : ACallback {
    override fun callback() {
    }
}
