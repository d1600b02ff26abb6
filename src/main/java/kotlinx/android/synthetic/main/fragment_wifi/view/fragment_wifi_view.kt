// Accessors that the kotlin-android-extensions plugin (gone since Kotlin 1.8) generated for
// res/layout/fragment_wifi.xml on a View (the .view variant), views of its included layouts too; written by hand.
package kotlinx.android.synthetic.main.fragment_wifi.view

/**
 * Every access walks the view tree again, so keep the result where it is read often.
 */
val android.view.View.btn_open_ap: android.widget.Button get() = findViewById(com.melsatra.pro.R.id.btn_open_ap)
val android.view.View.et_password: android.widget.EditText get() = findViewById(com.melsatra.pro.R.id.et_password)
val android.view.View.et_ssid: android.widget.EditText get() = findViewById(com.melsatra.pro.R.id.et_ssid)
