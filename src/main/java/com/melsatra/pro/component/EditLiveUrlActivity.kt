/*
 * Loads a live server and key into two fields and writes the trimmed text back to the same store
 * on save. The server and key getters and save share one selection rule. from_id 1 uses the QR
 * code fields of CameraProperty. Otherwise, PRO2 and TITAN use their own property objects, and any
 * other machine value uses CameraProperty. The store is chosen anew on every read and write, so
 * the machine value at save time decides where the text goes.
 */
package com.melsatra.pro.component

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import com.melsatra.pro.Constants
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity

/**
 * Edits the custom RTMP server and key of the live stream. from_id 0 (the preview screen) stores
 * them in the connected family's CameraProperty, from_id 1 (the QR live settings) in the QR code
 * ones; the caller re-reads them in onActivityResult (request 1000).
 */
class EditLiveUrlActivity : BaseActivity() {

    private lateinit var etServer: EditText
    private lateinit var etKey: EditText
    private var fromId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_live_url)
        etServer = findViewById(R.id.et_live_server)
        etKey = findViewById(R.id.et_live_key)
        // A missing extra defaults to 0, and any value other than 1 selects the machine's store.
        fromId = intent.getIntExtra("from_id", 0)
        // fromId must be read before this, because the server and key getters branch on it.
        etServer.setText(server)
        etKey.setText(key)
        findViewById<android.view.View>(R.id.btn_save_live_url).setOnClickListener {
            // Spaces around the text are dropped, and empty fields are saved as empty strings.
            save(etServer.text.toString().trim(), etKey.text.toString().trim())
            // Only this button returns RESULT_OK; leaving with back gives RESULT_CANCELED and
            // nothing is saved.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private val server: String
        get() = if (fromId == 1) CameraProperty.qrCodeLiveServer else when (ProCamera.machine) {
            Constants.PRO2 -> CameraProperty2.liveServer
            Constants.TITAN -> CameraPropertyTitan.liveServer
            else -> CameraProperty.liveServer
        }

    private val key: String
        get() = if (fromId == 1) CameraProperty.qrCodeLiveKey else when (ProCamera.machine) {
            Constants.PRO2 -> CameraProperty2.liveKey
            Constants.TITAN -> CameraPropertyTitan.liveKey
            else -> CameraProperty.liveKey
        }

    private fun save(server: String, key: String) {
        if (fromId == 1) {
            CameraProperty.qrCodeLiveServer = server
            CameraProperty.qrCodeLiveKey = key
            // The QR code case returns here, so the machine stores are left untouched.
            return
        }
        when (ProCamera.machine) {
            Constants.PRO2 -> { CameraProperty2.liveServer = server; CameraProperty2.liveKey = key }
            Constants.TITAN -> { CameraPropertyTitan.liveServer = server; CameraPropertyTitan.liveKey = key }
            else -> { CameraProperty.liveServer = server; CameraProperty.liveKey = key }
        }
    }
}
