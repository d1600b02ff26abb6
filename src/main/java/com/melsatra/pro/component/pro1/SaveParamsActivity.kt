/*
 * Shows the template's name and waits for the save button. Save maps the template type to a camera
 * command and sends the parsed custom JSON. A DONE reply closes the screen with a result; any
 * other reply, or an error, keeps it open with a toast. The one subscription is kept so that
 * onDestroy can dispose it.
 */
package com.melsatra.pro.component.pro1

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonParser
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.bean.CustomParam
import com.melsatra.prosdk.api.service.ResponseState
import com.melsatra.template.Template
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.toast
import timber.log.Timber

/**
 * Sends the template that SaveParamsRouter passes under "template" to the camera as its custom
 * preset (camera._setCustom: the template's camera parameters under the command they are for), and
 * returns its type under "custom_type" (0 photo, 1 video, 2 live) for the caller's
 * onActivityResult (request code = "from_activity": 10000 preview, 10001 template list).
 */
open class SaveParamsActivity : BaseActivity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_params)
        // A missing "template" extra throws here, so the screen fails at start.
        val template = intent.getParcelableExtra<Template>(TEMPLATE)!!
        findViewById<TextView>(R.id.tv_template_name).text = template.name
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_save_params).setOnClickListener { saveParams(template) }
    }

    private fun saveParams(template: Template) {
        // Type 0 maps to photo and 1 to video; any other value, 2 or 7 alike, maps to live.
        val command = when (template.type) {
            0 -> CameraRequest.Command.TAKE_PICTURE
            1 -> CameraRequest.Command.START_RECORDING
            else -> CameraRequest.Command.START_LIVE
        }
        // If template.custom is not valid JSON, the parse throws here, before subscribe, so the
        // error callback below never sees that failure.
        disposable = ProCameraApi.setCustom(CustomParam(command.toString(), JsonParser().parse(template.custom)))
            .subscribe({
                // Only the exact DONE state string counts as success; any other state leaves the
                // screen open for another try.
                if (it.state == ResponseState.DONE.toString()) {
                    // Returning the type lets the caller see which kind of preset was saved.
                    setResult(Activity.RESULT_OK, Intent().putExtra(CUSTOM_TYPE, template.type))
                    finish()
                } else {
                    toast(getString(R.string.save_params_failed))
                }
            }, {
                Timber.e(it)
                toast(getString(R.string.save_params_failed))
            })
    }

    override fun onDestroy() {
        // Disposing stops a late reply from calling setResult, finish or toast on an activity that
        // is already destroyed.
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The caller must use these same keys to pass the template and to read the result.
         */
        const val TEMPLATE = "template"
        const val CUSTOM_TYPE = "custom_type"
    }
}
