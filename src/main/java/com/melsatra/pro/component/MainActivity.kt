package com.melsatra.pro.component

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.melsatra.checkversion.UpgradeResultData
import com.melsatra.pro.Constants
import com.melsatra.pro.R
import com.melsatra.pro.bus.event.DisconnectEvent
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.component.pro1.ControlPanelActivity
import com.melsatra.pro.component.pro2.ControlPanelActivity2
import com.melsatra.pro.component.titan.ControlPanelActivityTitan
import com.melsatra.pro.extensions.checkUpdate
import com.melsatra.pro.extensions.navigate
import com.melsatra.pro.extensions.showUpgradeDialog
import com.melsatra.pro.viewmodel.MainViewModel
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.entity.ConnectResult
import com.melsatra.prosdk.api.entity.ErrorEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Launcher: connects to the camera at the `host` preference and opens the control panel of the
 * connected family; a connect error or a network error is shown and the user may try again.
 */
class MainActivity : BaseActivity(), MainViewModel.ConnectListener {

    private lateinit var viewModel: MainViewModel
    private lateinit var tvHost: TextView
    private lateinit var tvState: TextView
    private lateinit var pbLoading: ProgressBar
    private lateinit var btnConnect: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tvHost = findViewById(R.id.tv_host)
        tvState = findViewById(R.id.tv_connect_state)
        pbLoading = findViewById(R.id.pb_loading)
        btnConnect = findViewById(R.id.btn_connect)
        viewModel = MainViewModel(this, this)
        btnConnect.setOnClickListener { connect() }
        findViewById<View>(R.id.btn_qr_code).setOnClickListener { navigate<QrCodeActivity>() }
        findViewById<View>(R.id.btn_language).setOnClickListener { navigate<LanguageActivity>() }
        // BaseActivity registered this screen in super.onCreate, so the update result posted later
        // reaches onUpgradeResult.
        checkUpdate()
        // The launcher tries a connection as soon as it opens; the button only retries.
        connect()
    }

    /** The newer version that checkUpdate() found: the upgrade dialog downloads and installs it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpgradeResult(upgradeResultData: UpgradeResultData) = showUpgradeDialog(upgradeResultData)

    private fun connect() {
        // ProCamera connects only when idle: a camera still connected (back from its panel) reopens the panel
        if (ProCamera.isConnected()) return onConnect(ConnectResult(0, null, null, null, null))
        tvHost.text = getString(R.string.camera_host, ServiceFactory.host)
        tvState.setText(R.string.connecting)
        pbLoading.visibility = View.VISIBLE
        // The button stays disabled while connecting. onConnect, onConnectError and onNetworkError
        // each enable it again.
        btnConnect.isEnabled = false
        viewModel.connect()
    }

    override fun onConnect(connectResult: ConnectResult) {
        // This logs the machine name that picks the control panel below.
        Timber.i("onConnect: machine=${ProCamera.machine}")
        pbLoading.visibility = View.GONE
        btnConnect.isEnabled = true
        tvState.text = getString(R.string.connected_to, ProCamera.machine)
        // Any machine name other than pro2 or titan opens the pro1 panel.
        val controlPanel = when (ProCamera.machine) {
            Constants.PRO2 -> ControlPanelActivity2::class.java
            Constants.TITAN -> ControlPanelActivityTitan::class.java
            else -> ControlPanelActivity::class.java
        }
        // The launcher is not finished, so it stays below the panel; the connect reply's camState
        // goes along as cam_state.
        startActivity(Intent(this, controlPanel).putExtra(EXTRA_CAM_STATE, connectResult.camState))
    }

    override fun onConnectError(errorEntity: ErrorEntity) {
        pbLoading.visibility = View.GONE
        btnConnect.isEnabled = true
        // The camera's error code and description are both shown, for example "code 3: busy" style
        // text from connect_error.
        tvState.text = getString(R.string.connect_error, errorEntity.code, errorEntity.description)
    }

    override fun onNetworkError() {
        pbLoading.visibility = View.GONE
        btnConnect.isEnabled = true
        tvState.setText(R.string.network_error)
    }

    /** The launcher stays when the connection is lost: it says so and offers to connect again. */
    override fun onDisconnectEvent(event: DisconnectEvent) {
        // super is not called, so the launcher is never finished on a disconnect and stays at the
        // bottom of the stack.
        tvState.setText(R.string.camera_disconnected)
    }

    companion object {
        /** The camera state that the connect reply reports; a busy camera offers to restore. */
        const val EXTRA_CAM_STATE = "cam_state"
    }
}
