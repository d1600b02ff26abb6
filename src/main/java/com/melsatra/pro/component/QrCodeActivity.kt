/*
 * Swaps one of three settings fragments into a container as the tab changes and keeps it in
 * current. The create button asks that fragment for its QR text and renders it as a bitmap off the
 * main thread. Showing a fragment clears the image, so a code built from the previous tab is not
 * left next to new settings. One render subscription is kept, replaced on each request and
 * disposed with the activity.
 */
package com.melsatra.pro.component

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.RadioGroup
import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.component.fragment.LiveStreamFragment
import com.melsatra.pro.component.fragment.VideoFragment
import com.melsatra.pro.component.fragment.WifiFragment
import com.melsatra.prosdk.api.QRCodeGenerate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Hosts the QR code settings (Wi-Fi, video, live stream) and shows the QR code that the camera
 * scans, built from the shown settings; reached from the launcher, before a connection exists.
 */
class QrCodeActivity : BaseActivity() {

    private var current: Fragment? = null
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)
        val tabs = findViewById<RadioGroup>(R.id.rg_qr_code)
        // Any checked id other than the video and live buttons falls back to the Wi-Fi fragment.
        tabs.setOnCheckedChangeListener { _, checkedId ->
            show(when (checkedId) {
                R.id.rb_qr_video -> VideoFragment.newInstance()
                R.id.rb_qr_live -> LiveStreamFragment.newInstance()
                else -> WifiFragment.newInstance()
            })
        }
        findViewById<android.view.View>(R.id.btn_create_qr_code).setOnClickListener { createQrCode() }
        // The first tab is shown directly, because the listener fires only on a change.
        show(WifiFragment.newInstance())
    }

    private fun show(fragment: Fragment) {
        current = fragment
        findViewById<ImageView>(R.id.iv_qr_code).setImageDrawable(null)
        // commitNow applies the replacement at once, so the fragment's views exist when
        // createQrCode asks it for content.
        supportFragmentManager.beginTransaction().replace(R.id.qr_code_container, fragment).commitNow()
    }

    private fun createQrCode() {
        val fragment = current
        // Wi-Fi content is built only when both the SSID and the password validate. A null from
        // any branch ends the call with the image unchanged.
        val content = when (fragment) {
            is WifiFragment -> if (fragment.validateSSID() && fragment.validatePassword()) fragment.getWifiQRCodeContent() else null
            is VideoFragment -> fragment.getVideoQRCodeContent()
            is LiveStreamFragment -> fragment.getLiveQRCodeContent()
            else -> null
        } ?: return
        val imageView = findViewById<ImageView>(R.id.iv_qr_code)
        // Disposing the earlier render keeps a slower, older result from overwriting the newer
        // image.
        disposable?.dispose()
        // The size comes from a dimension resource in pixels. Encoding runs on the computation
        // scheduler and the bitmap is set on the main thread; failures are only logged.
        disposable = QRCodeGenerate.createQRCode(content, resources.getDimensionPixelSize(R.dimen.qr_code_size))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageView.setImageBitmap(it) }, { Timber.e(it, "createQRCode") })
    }

    override fun onDestroy() {
        // Disposing here stops a pending render from touching the image view after destroy.
        disposable?.dispose()
        super.onDestroy()
    }
}
