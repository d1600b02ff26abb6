package com.melsatra.pro.component

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.RadioGroup
import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.component.fragment.LiveStreamFragment
import com.melsatra.pro.component.fragment.VideoFragment
import com.melsatra.pro.component.fragment.WifiFragment

/**
 * Hosts the QR code settings (Wi-Fi, video, live stream) that the camera scans; reached from the
 * launcher, before a connection exists.
 */
class QrCodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)
        val tabs = findViewById<RadioGroup>(R.id.rg_qr_code)
        tabs.setOnCheckedChangeListener { _, checkedId ->
            show(when (checkedId) {
                R.id.rb_qr_video -> VideoFragment.newInstance()
                R.id.rb_qr_live -> LiveStreamFragment.newInstance()
                else -> WifiFragment.newInstance()
            })
        }
        if (savedInstanceState == null) {
            show(WifiFragment.newInstance())
        }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.qr_code_container, fragment).commitNow()
    }
}
