package com.melsatra.pro.component.base

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.bus.event.DisconnectEvent
import com.melsatra.pro.bus.event.StateEvent
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.DeviceSettingActivity
import com.melsatra.pro.component.MainActivity
import com.melsatra.pro.viewmodel.ControlPanelViewModel
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.entity.ErrorEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The control panel of one camera family (activity_control_panel, _2, _titan share their ids):
 * battery, Wi-Fi, GPS and host in the toolbar; photo / video / live open the family's preview
 * screen with from_id 0 / 1 / 2, storage its album, settings the device settings; the disconnect
 * dialog stops live or record first, then disconnects or shuts the camera down; a camera found
 * busy at connect offers to restore its preview.
 */
abstract class BaseControlPanelActivity : BaseActivity(), ControlPanelViewModel.ControlPanelListener {

    /**
     * Each subclass's layout must contain every id looked up in onCreate and updateToolbar. A
     * missing id makes findViewById return null, and the call on it then throws a
     * NullPointerException.
     */
    protected abstract val layoutId: Int
    protected abstract val previewActivity: Class<*>
    protected abstract val albumActivity: Class<*>

    protected lateinit var viewModel: ControlPanelViewModel
    protected lateinit var binding: ViewDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        viewModel = ControlPanelViewModel(this, this)
        viewModel.showLoading.set(View.GONE)
        // stopThen calls this right after a shutdown request, so the panel closes without waiting
        // for the camera's answer.
        viewModel.shutdownCallback = { finish() }
        binding.setVariable(BR.viewModel, viewModel)
        binding.setLifecycleOwner(this)

        findViewById<View>(R.id.btn_photo).setOnClickListener { openPreview(0, false) }
        findViewById<View>(R.id.btn_videos).setOnClickListener { openPreview(1, false) }
        findViewById<View>(R.id.btn_live_streaming).setOnClickListener { openPreview(2, false) }
        findViewById<View>(R.id.btn_storage).setOnClickListener { startActivity(Intent(this, albumActivity)) }
        findViewById<View>(R.id.btn_settings).setOnClickListener { startActivity(Intent(this, DeviceSettingActivity::class.java)) }
        findViewById<View>(R.id.iv_disconnect).setOnClickListener { viewModel.showDisconnectDialog.set(View.VISIBLE) }
        findViewById<View>(R.id.btn_disconnect).setOnClickListener { stopThen(ControlPanelViewModel.TYPE_DISCONNECT) }
        findViewById<View>(R.id.btn_shutdown).setOnClickListener { stopThen(ControlPanelViewModel.TYPE_SHUTDOWN) }
        findViewById<View>(R.id.btn_disconnect_cancel).setOnClickListener { viewModel.showDisconnectDialog.set(View.GONE) }
        // the tab of what the camera was doing at connect (the polled state may not have come yet)
        val camState = intent.getIntExtra(MainActivity.EXTRA_CAM_STATE, 0)
        findViewById<View>(R.id.btn_restore).setOnClickListener {
            viewModel.showRestoreDialog.set(View.GONE)
            // Live is checked before record. For example, a state of 17 (bits 16 and 1) opens tab
            // 2, a state of 1 opens tab 1, and a non-zero state with neither bit, such as 4, opens
            // the photo tab 0.
            openPreview(if (camState and 16 != 0) 2 else if (camState and 1 != 0) 1 else 0, true)
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener { viewModel.showRestoreDialog.set(View.GONE) }

        if (camState != 0) {
            viewModel.showRestoreDialog.set(View.VISIBLE)
        }
        updateToolbar()
    }

    /** The audio type is read again each time the panel comes to the front: the device settings may have changed it. */
    override fun onResume() {
        super.onResume()
        viewModel.getAudioType()
    }

    protected fun openPreview(fromId: Int, isRestore: Boolean) {
        startActivity(Intent(this, previewActivity).putExtra("from_id", fromId).putExtra("is_restore", isRestore))
    }

    /** Live and record are stopped first; the view model's stop chain then disconnects or shuts down. */
    private fun stopThen(type: Int) {
        // This must be set before any stop call. It is the only record of which follow-up,
        // disconnect or shutdown, was asked for.
        viewModel.currentType = type
        // Only the first matching branch runs. If live and record are both on, only live is
        // stopped by this call.
        when {
            ProCameraApi.hasLiveState() -> viewModel.stopLive()
            ProCameraApi.hasRecordState() -> viewModel.stopRecord()
            type == ControlPanelViewModel.TYPE_SHUTDOWN -> {
                viewModel.shutdown()
                viewModel.shutdownCallback?.invoke()
            }
            else -> viewModel.disconnect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateEvent(event: StateEvent) {
        updateToolbar()
    }

    /**
     * This is called from onCreate and on every StateEvent. It reads ProCamera's shared state, not
     * the view model's.
     */
    private fun updateToolbar() {
        findViewById<TextView>(R.id.tv_host).text = ServiceFactory.host
        findViewById<TextView>(R.id.tv_percent).text = getString(R.string.battery_percent, ProCamera.batteryLevel)
        findViewById<View>(R.id.iv_charge).visibility = if (ProCamera.isCharged) View.VISIBLE else View.GONE
        findViewById<View>(R.id.iv_toolbar_gps).visibility = if (ProCamera.gpsState == 1) View.VISIBLE else View.GONE
        // INVISIBLE keeps the icon's space in the toolbar, while the other icons use GONE.
        findViewById<View>(R.id.iv_wifi).visibility = if (ProCamera.isConnected()) View.VISIBLE else View.INVISIBLE
    }

    /** ProCamera.disconnect posts no DisconnectEvent: the launcher learns of this one from here. */
    override fun onDisconnect() {
        Timber.i("onDisconnect")
        EventBus.getDefault().post(DisconnectEvent())
    }

    override fun onDisconnectError(errorEntity: ErrorEntity) {
        Toast.makeText(this, errorEntity.description, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // The view model is torn down before the activity's own teardown runs.
        viewModel.onDestroy()
        super.onDestroy()
    }
}
