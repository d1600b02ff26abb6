/*
 * Binds the settings screen to a DeviceSettingViewModel. The three spinners get adapters over
 * their string arrays, the view model's UI callbacks are wired, and only then does the binding
 * receive the view model and the initial load run. The BLC row opens BlcActivity for a result. The
 * camera info row builds a dialog with a model, serial and firmware row each time it is tapped.
 * The view model is released in onDestroy before the base class unregisters from EventBus.
 */
package com.melsatra.pro.component

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.databinding.ActivityDeviceSettingBinding
import com.melsatra.pro.databinding.ActivityInfoListItemBinding
import com.melsatra.pro.extensions.navigateForResult
import com.melsatra.pro.model.Info
import com.melsatra.pro.viewmodel.DeviceSettingViewModel

/**
 * Device settings: frequency, audio type, speaker, LED, fan and fan level, gyro, video fragment,
 * bottom logo (all bound to DeviceSettingViewModel), the BLC entry, camera info and reset.
 */
class DeviceSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityDeviceSettingBinding
    private lateinit var viewModel: DeviceSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_setting)
        viewModel = DeviceSettingViewModel(this)
        // Each adapter lists its array resource in order, so a spinner position is an index into
        // that array.
        binding.spFrequency.adapter = adapter(R.array.frequency)
        binding.spAudioType.adapter = adapter(R.array.audio_type)
        binding.spFanLevel.adapter = adapter(R.array.fan_level)
        // the camera's audio type is kept in CameraProperty only: the spinner reads the view model's
        viewModel.updateAudioTypUI = { viewModel.audioType = CameraProperty.audioType }
        // invalidateAll makes every bound expression re-read the view model, not just the
        // frequency.
        viewModel.updateFrequencyUI = { binding.invalidateAll() }
        // Both callbacks are assigned before initSettingUI and getSettings run, so any update
        // those calls report already reaches the screen.
        binding.viewModel = viewModel
        viewModel.initSettingUI()
        viewModel.getSettings()
        binding.layoutBlc.setOnClickListener {
            // The extra from = 1 marks the device settings as the caller; BlcActivity sets
            // RESULT_OK only after a successful calibration or reset.
            navigateForResult<BlcActivity>(Bundle().apply { putInt("from", 1) }, 1)
        }
        binding.layoutCameraInfo.setOnClickListener { showCameraInfo() }
    }

    private fun adapter(arrayId: Int) =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(arrayId)).apply {
                // Closed spinners use the compact item layout and open lists use the platform
                // dropdown row.
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }

    private fun showCameraInfo() {
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The firmware row falls back to the numeric romVersion when romVersionStr is empty.
        listOf(Info(getString(R.string.camera_model), viewModel.model),
                Info(getString(R.string.camera_serial), ProCamera.serial),
                Info(getString(R.string.camera_firmware), ProCamera.romVersionStr.ifEmpty { ProCamera.romVersion.toString() }))
                .forEach { info ->
                    val item = ActivityInfoListItemBinding.inflate(layoutInflater, list, true)
                    // executePendingBindings fills the row right away rather than on the next
                    // frame, before the dialog is shown.
                    item.info = info
                    item.executePendingBindings()
                }
        // With a null listener, the confirm button only closes the dialog.
        AlertDialog.Builder(this).setTitle(R.string.camera_info).setView(list)
                .setPositiveButton(R.string.confirm, null).show()
    }

    override fun onDestroy() {
        // The view model is released first, while the activity is still registered.
        viewModel.onDestroy()
        super.onDestroy()
    }
}
