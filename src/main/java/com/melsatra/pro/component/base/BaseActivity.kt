package com.melsatra.pro.component.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.melsatra.pro.R
import com.melsatra.pro.bus.event.DisconnectEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the app's screens: registers the screen with EventBus for its whole life, so the
 * subclasses' @Subscribe methods receive the camera's events, and closes the screen when the
 * camera connection is lost (the screens below it close too, down to the launcher).
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when an object registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering here stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDisconnectEvent(event: DisconnectEvent) {
        Toast.makeText(this, R.string.camera_disconnected, Toast.LENGTH_SHORT).show()
        finish()
    }
}
