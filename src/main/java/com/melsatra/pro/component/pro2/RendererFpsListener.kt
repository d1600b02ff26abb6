/*
 * Shows the renderer's reported frame rate in tv_fps, with two decimals and an "fps" suffix.
 */
package com.melsatra.pro.component.pro2

import android.widget.TextView
import com.melsatra.pro.R
import com.melsatra.pro.component.titan.PreviewActivityTitan
import org.rajawali3d.materials.textures.ISurfacePlayer
import java.util.Locale

class RendererFpsListener(private val activity: PreviewActivityTitan) : ISurfacePlayer.OnRendererFpsReportListener {

    override fun onRendererFpsReport(surfacePlayer: ISurfacePlayer?, fps: Double) {
        // The text is updated through the view's post, so 29.971 shows as "29.97 fps".
        activity.findViewById<TextView>(R.id.tv_fps).post {
            activity.findViewById<TextView>(R.id.tv_fps).text = String.format(Locale.CHINA, "%.2f", fps.toFloat()) + " fps"
        }
    }
}
