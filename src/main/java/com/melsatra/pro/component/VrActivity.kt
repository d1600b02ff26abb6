/*
 * Plays the camera's RTMP preview on a spherical model drawn as a double screen. The renderer is
 * set up with a perspective strategy, an IJK player factory, the model and the screen. A head
 * tracker steering the same model is then added as a controller. The renderer is handed to a
 * PanoramaView, and the stream source is started last. The view follows the activity's resume and
 * pause, and the renderer is destroyed with the activity.
 */
package com.melsatra.pro.component

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.melsatra.insta360.arutils.source.SourceFactory
import com.melsatra.insta360.sdk.render.controller.HeadTrackerController
import com.melsatra.insta360.sdk.render.player.IPlayerFactory
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel
import com.melsatra.insta360.sdk.render.renderer.screen.DoubleScreen
import com.melsatra.insta360.sdk.render.renderer.strategy.PerspectiveStrategy
import com.melsatra.insta360.sdk.render.view.PanoramaView
import com.melsatra.prosdk.api.ServiceFactory

/**
 * VR view of the camera's live preview, opened by VrRouter from the preview screens: the picture
 * is split for the two eyes and turns with the phone; the preview's volume ("volume") is kept.
 */
class VrActivity : AppCompatActivity() {

    private lateinit var panoramaView: PanoramaView
    private lateinit var renderer: Insta360PanoRenderer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen and keep-screen-on let the headset view play without system bars or the
        // screen sleeping.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // A missing volume extra defaults to 1f.
        val volume = intent.getFloatExtra("volume", 1f)

        renderer = Insta360PanoRenderer(applicationContext)
        // The model is built from the renderer's id, so it must come after the renderer. The same
        // instance goes to init and to the head tracker.
        val model = SphericalModel(renderer.id)
        renderer.init(
            PerspectiveStrategy(),
            IPlayerFactory.DefaultPlayerFactory(IPlayerFactory.DefaultPlayerFactory.TYPE_IJKPLAYER),
            model,
            DoubleScreen(false)
        )
        val headTrackerController = HeadTrackerController(this)
        // This matches the sensor-landscape orientation requested for the activity, so tracking
        // and screen agree.
        headTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        headTrackerController.setHolders(model)
        // The controller is registered under its class's simple name.
        renderer.controllerManager.addController(HeadTrackerController::class.java.simpleName, headTrackerController)

        val playerDelegate = renderer.textureHolder.playerDelegate
        // Volume and start are applied only once the player reports it is prepared, so playback
        // never begins before the stream is ready.
        playerDelegate.setOnPreparedListener {
            playerDelegate.volume = volume
            playerDelegate.start()
        }

        panoramaView = PanoramaView(this)
        // Continuous rendering at 60 frames redraws every frame, following head movement without
        // waiting for input events.
        panoramaView.setFrameRate(60.0)
        panoramaView.setRenderMode(PanoramaView.RENDERMODE_CONTINUOUSLY)
        panoramaView.setRenderer(renderer)
        setContentView(panoramaView)

        // The source starts last, after the prepared listener and the view exist. The URL is the
        // host from ServiceFactory plus the fixed /live/preview path.
        renderer.sourceManager.start(SourceFactory.create("rtmp://${ServiceFactory.getHost()}/live/preview"))
    }

    override fun onResume() {
        super.onResume()
        // The GL view has to be resumed and paused along with the activity.
        panoramaView.onResume()
    }

    override fun onPause() {
        panoramaView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The renderer is released when the activity is destroyed.
        renderer.onDestroy()
        super.onDestroy()
    }
}
