/*
 * Reacts to the preview source loading. On success it hides the loading indicator and sets the
 * general UI according to the live-connection state. On error it retries playback, and after
 * repeated failures it shows a persistent alert.
 */
package com.melsatra.pro.component.pro2

import android.view.View
import com.melsatra.insta360.arutils.exception.SourceException
import com.melsatra.insta360.arutils.source.ISource
import com.melsatra.insta360.sdk.render.source.OnLoadSourceListener
import com.melsatra.pro.R
import com.melsatra.pro.component.titan.PreviewActivityTitan
import com.tapadoo.alerter.Alerter
import timber.log.Timber

class PreviewLoadSourceListener(private val activity: PreviewActivityTitan) : OnLoadSourceListener {

    override fun loadSourceFinish(source: ISource<*>?) {
        Timber.i("loadSourceFinish")

        activity.viewModel.showPreviewLoading.set(View.GONE)
        activity.runOnUiThread {
            if (activity.viewModel.isLiveConnecting()) {
                activity.viewModel.toggleGeneralUI(false)
            } else {
                activity.viewModel.toggleGeneralUI(true)
            }
            // Dismisses any alert left from an earlier failed load.
            if (Alerter.isShowing()) {
                Alerter.hide()
            }
        }

    }

    override fun loadSourceError(sourceException: SourceException?) {
        Timber.i("loadSourceError")
        // An error is ignored when the indicator is already hidden and either a timelapse is
        // running or preview hasn't started.
        if ((activity.viewModel.isTakeTimelapsing() || !activity.viewModel.previewStarted)
                && activity.viewModel.showPreviewLoading.get() == View.GONE) {
            return
        }

        // When count is 0, 1 or 2, the error calls play() again. From a reset, the fourth error
        // reaches the alert and sets count back to 0.
        if (activity.count < 3) {
            activity.count++
            activity.play()
        } else {
            activity.count = 0
            activity.runOnUiThread {
                activity.viewModel.showPreviewLoading.set(View.GONE)
                // The alert never times out. Tapping it retries play, hides the alert and shows
                // loading again.
                Alerter.create(activity).setText(activity.getString(R.string.play_error)).setBackgroundColorRes(R.color.error_color).enableInfiniteDuration(true).setOnClickListener {
                    activity.play()
                    Alerter.hide()
                    activity.viewModel.showPreviewLoading.set(View.VISIBLE)
                }.show()
            }
        }
    }
}
