package com.melsatra.pro.component

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.melsatra.pro.R
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.databinding.ActivityCalibrationBinding
import com.melsatra.pro.viewmodel.CalibrationViewModel
import com.melsatra.prosdk.api.bean.options.StitchingOptions.Mode

/**
 * Stitching calibration: start calibrates in the panorama mode (the stereo mode when the 3D image
 * is selected), again repeats it; done keeps the new offsets, back after a calibration sets again
 * the offsets read when the screen opened, restore sets the factory offsets. The preview screen
 * restarts its preview when it sees isBackFromCalibration.
 */
class CalibrationActivity : BaseActivity() {

    companion object {
        /**
         * This is static, so it outlives the screen. It is set on every exit through
         * finishCalibration, and nothing here sets it back to false.
         */
        var isBackFromCalibration = false
    }

    private lateinit var binding: ActivityCalibrationBinding
    private lateinit var viewModel: CalibrationViewModel
    private var mode = Mode.PANO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calibration)
        viewModel = CalibrationViewModel(this)
        binding.viewModel = viewModel
        binding.toolbarCalibration?.viewModel = viewModel
        binding.setLifecycleOwner(this)
        viewModel.initViewModel(this)
        viewModel.showLoading.set(View.GONE)
        // This screen closes only once the opening offsets are set again after back.
        viewModel.offsetSetFinished = { finishCalibration() }
        binding.ivStereo.setOnClickListener {
            // The image toggles between the two modes; the selected state marks stereo.
            mode = if (mode == Mode.PANO) Mode.STEREO else Mode.PANO
            binding.ivStereo.isSelected = mode == Mode.STEREO
        }
        binding.btnStart.setOnClickListener { viewModel.calibration(mode) }
        binding.btnAgain.setOnClickListener { viewModel.calibration(mode) }
        binding.btnRestore.setOnClickListener { viewModel.setOriginOffset() }
        binding.tvRestoreOriginOffset.setOnClickListener { viewModel.setOriginOffset() }
        binding.toolbarCalibration?.ivBack?.setOnClickListener { onBackPressed() }
        // Done closes without setting offsets, so the calibrated ones stay.
        binding.toolbarCalibration?.tvDone?.setOnClickListener { finishCalibration() }
    }

    override fun onBackPressed() {
        // After a calibration, back first sets the opening offsets and closes in
        // offsetSetFinished. Otherwise the screen closes at once.
        if (viewModel.calibrateState.get() == CalibrationViewModel.CALIBRATED) {
            viewModel.setOffset()
        } else {
            finishCalibration()
        }
    }

    private fun finishCalibration() {
        isBackFromCalibration = true
        finish()
    }

    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }
}
