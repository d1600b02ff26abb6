package com.melsatra.pro.component

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.CameraProperty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The live URL editor opened by the QR live settings (from_id 1) saves where they read it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class EditLiveUrlActivityTest {

    @Test
    fun savesTheServerAndKeyOfTheQrCodeLiveStream() {
        val editor = Robolectric.buildActivity(EditLiveUrlActivity::class.java, Intent().putExtra("from_id", 1)).setup().get()
        editor.findViewById<EditText>(R.id.et_live_server).setText(" rtmp://127.0.0.1/live ")
        editor.findViewById<EditText>(R.id.et_live_key).setText("key1")
        Screens.click(editor, R.id.btn_save_live_url)
        assertEquals("rtmp://127.0.0.1/live", CameraProperty.qrCodeLiveServer)
        assertEquals("key1", CameraProperty.qrCodeLiveKey)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }
}
