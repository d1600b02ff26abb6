/*
 * Follows the QR code screen's live URL setting through the editor it launches for a result. A
 * custom RTMP mode is chosen, the row is tapped, and the recorded request is checked. The editor
 * is then filled and saved, and its result is handed back to the QR screen by hand. The QR screen
 * must show the trimmed server joined with the key.
 */
package com.melsatra.pro.component

import android.app.Activity
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The live URL editor opened by the QR live settings (from_id 1): what it saves, its caller shows on the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class EditLiveUrlActivityTest {

    @Test
    fun theQrLiveSettingsShowTheServerAndKeyThatTheEditorSaves() {
        // No connection is made here, so the host is set directly for MainActivity.
        com.melsatra.prosdk.api.ServiceFactory.host = Screens.address
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Custom RTMP mode is the case in which the live URL row opens the server and key editor.
        CameraProperty.qrCodeLiveMode = LiveStreamViewModel.LIVE_MODE_CUSTOM_RTMP
        Screens.click(main, R.id.btn_qr_code)
        val qr = Screens.open(Screens.nextStarted(main), QrCodeActivity::class.java)
        qr.findViewById<RadioButton>(R.id.rb_qr_live).isChecked = true
        Screens.click(qr, R.id.layout_live_streaming_url)
        val request = shadowOf(qr).nextStartedActivityForResult
        // The request comes from a fragment, which puts its own index in the upper 16 bits of the
        // request code; masking keeps the fragment's own code, 1000.
        assertEquals(1000, request.requestCode and 0xffff) // the fragment's request

        val editor = Screens.open(request.intent, EditLiveUrlActivity::class.java)
        // The spaces around the server test that they are trimmed: the expected result has none.
        editor.findViewById<EditText>(R.id.et_live_server).setText(" rtmp://127.0.0.1/live ")
        editor.findViewById<EditText>(R.id.et_live_key).setText("key1")
        Screens.click(editor, R.id.btn_save_live_url)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Robolectric does not deliver results by itself, so the editor's code and intent are
        // passed to the QR screen explicitly.
        shadowOf(qr).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Screens.idleFor(100)
        assertEquals("rtmp://127.0.0.1/live/key1", qr.findViewById<TextView>(R.id.tv_live_url_value).text.toString())
    }
}
