package com.melsatra.pro.component

import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.viewmodel.BlcViewModel
import com.melsatra.prosdk.api.bean.PreviewParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Black level calibration (pro1): starts a preview, then calibrates or resets the BLC and shows the
 * outcome. Extra `from`: 0 from the BLC state tips, 1 from the device settings.
 */
class BlcActivity : BaseActivity() {

    private lateinit var viewModel: BlcViewModel
    private lateinit var binding: ViewDataBinding
    private lateinit var tvState: TextView
    private var msgIdsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blc)
        viewModel = BlcViewModel(this)
        binding.setVariable(BR.viewModel, viewModel)
        tvState = findViewById(R.id.tv_blc_state)
        // The callbacks are set before the preview starts, so the first report already has a
        // handler.
        viewModel.onPreviewStartCallback = { tvState.setText(R.string.blc_ready) }
        viewModel.onBlcCalibrationFinished = { success -> onFinished(success) }
        viewModel.onResetBlcFinished = { success -> onFinished(success) }
        findViewById<View>(R.id.btn_blc_calibration).setOnClickListener { calibrate { viewModel.blcCalibration() } }
        findViewById<View>(R.id.btn_reset_blc).setOnClickListener { calibrate { viewModel.resetBlc() } }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        viewModel.startPreview(PreviewParam.Factory.panoParam())
    }

    /** The view model sends a calibration or reset only to a camera that is idle or previewing: a busy one is told. */
    private fun calibrate(send: () -> Unit) {
        if (!ProCameraApi.isIdleOrPreview()) return tvState.setText(R.string.camera_busy_tip)
        tvState.setText(R.string.blc_calibrating)
        // The wait is armed before the command goes out, so a sequence reported finished soon
        // after the send is still seen.
        awaitResult()
        send()
    }

    /** The calibration's outcome is fetched once the camera reports its sequence as finished. */
    private fun awaitResult() {
        // A second tap replaces the earlier wait instead of adding another one.
        msgIdsDisposable?.dispose()
        msgIdsDisposable = ProCamera.msgIdsObservalbe.observeOn(AndroidSchedulers.mainThread()).subscribe({ ids ->
            viewModel.blcSequenceId?.let { if (ids.contains(it)) viewModel.getResult() }
        }, {})
    }

    private fun onFinished(success: Boolean) {
        tvState.setText(if (success) R.string.blc_success else R.string.blc_failed)
        // Only a success sets RESULT_OK; a failure leaves Android's default result,
        // RESULT_CANCELED.
        if (success) setResult(Activity.RESULT_OK)
    }

    override fun onDestroy() {
        // This is disposed first, so no result fetch starts while the screen is torn down.
        msgIdsDisposable?.dispose()
        // the view model's onDestroy disposes what it sent until then: the stop goes out after it
        viewModel.onDestroy()
        viewModel.stopPreview()
        super.onDestroy()
    }
}
