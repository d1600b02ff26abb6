package com.melsatra.pro.component

import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.CameraProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The QR code screen, reached from the launcher: the Wi-Fi settings become the QR code the camera scans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class QrCodeActivityTest {

    @Test
    fun theWifiSettingsBecomeAQrCodeAndABlankNameNone() {
        com.melsatra.prosdk.api.ServiceFactory.host = Screens.address
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.click(main, R.id.btn_qr_code)
        val qr = Screens.open(Screens.nextStarted(main), QrCodeActivity::class.java)
        val image = qr.findViewById<ImageView>(R.id.iv_qr_code)

        // A single space counts as blank: after the create click and 300 ms of looper time, the
        // image is still empty.
        qr.findViewById<EditText>(R.id.et_ssid).setText(" ")
        Screens.click(qr, R.id.btn_create_qr_code)
        Screens.idleFor(300)
        assertNull(image.drawable)

        qr.findViewById<EditText>(R.id.et_ssid).setText("Camera AP")
        qr.findViewById<EditText>(R.id.et_password).setText("secret")
        Screens.click(qr, R.id.btn_create_qr_code)
        // The bitmap is not set synchronously, so the test waits for it.
        Screens.waitFor("the QR code") { image.drawable is BitmapDrawable }
        assertEquals("Camera AP", CameraProperty.qrCodeSSID)
        assertTrue((image.drawable as BitmapDrawable).bitmap.width > 0)

        // Checking the live-mode button shows the live resolution spinners; the following idle
        // lets the screen react.
        qr.findViewById<RadioButton>(R.id.rb_qr_live).isChecked = true
        Screens.idleFor(300)
        val stitch = qr.findViewById<Spinner>(R.id.sp_live_stitch_resolution).apply { setSelection(4) } // pano flat 1920x1080
        // The selection listener is called directly with position 4 and id 4, so the screen reacts
        // to that choice at this point.
        stitch.onItemSelectedListener!!.onItemSelected(stitch, null, 4, 4)
        Screens.idleFor(300)
        val lens = qr.findViewById<Spinner>(R.id.sp_live_single_lens_resolution).adapter
        // With that stitch choice, the single-lens spinner offers exactly these three resolutions,
        // in this order.
        assertEquals(listOf("2560x1440", "1920x1440", "1280x960"), (0 until lens.count).map { lens.getItem(it).toString() })
    }
}
