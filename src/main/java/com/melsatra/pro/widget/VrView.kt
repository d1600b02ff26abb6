/*
 * A FrameLayout that builds a panorama renderer from XML attributes and shows it through a
 * PanoramaView child. Every constructor calls init. init reads the styled attributes and turns
 * integer codes into a strategy, a player factory, a render model and a screen, each through its
 * own when block. It passes all four to renderer.init and then attaches the view. initPlayer runs
 * last and sets up the renderer's player delegate so playback starts once it is prepared and does
 * not loop. The public fields keep the chosen objects, and this class reads them only during init.
 */
package com.melsatra.pro.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

import com.melsatra.insta360.arutils.exception.SourceException
import com.melsatra.insta360.arutils.source.ISource
import com.melsatra.insta360.sdk.render.player.IPlayerFactory
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer
import com.melsatra.insta360.sdk.render.renderer.model.CylinderRenderModel
import com.melsatra.insta360.sdk.render.renderer.model.DoublePlanarStitchModel
import com.melsatra.insta360.sdk.render.renderer.model.PerPlanarRenderModel
import com.melsatra.insta360.sdk.render.renderer.model.PlanarLoopModel
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel
import com.melsatra.insta360.sdk.render.renderer.model.PlanarParallaxModel
import com.melsatra.insta360.sdk.render.renderer.model.PlanarStitchLoopModel
import com.melsatra.insta360.sdk.render.renderer.model.PlanarStitchModel
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel
import com.melsatra.insta360.sdk.render.renderer.model.ShaderPlanarStitchLoopModel
import com.melsatra.insta360.sdk.render.renderer.model.ShaderPlanarStitchModel
import com.melsatra.insta360.sdk.render.renderer.model.SinglePlanarStitchModel
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel
import com.melsatra.insta360.sdk.render.renderer.model.SphericalPanoParallaxModel
import com.melsatra.insta360.sdk.render.renderer.model.SphericalParallaxModel
import com.melsatra.insta360.sdk.render.renderer.model.SphericalParallaxStitchModel
import com.melsatra.insta360.sdk.render.renderer.model.SphericalStitchModel
import com.melsatra.insta360.sdk.render.renderer.screen.BaseScreen
import com.melsatra.insta360.sdk.render.renderer.screen.DoubleScreen
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen
import com.melsatra.insta360.sdk.render.renderer.screen.ThumbnailScreen
import com.melsatra.insta360.sdk.render.renderer.strategy.BaseRenderEffectStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.MagicBallStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.PerspectiveStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.SlomoStrategy
import com.melsatra.insta360.sdk.render.source.OnLoadSourceListener
import com.melsatra.insta360.sdk.render.view.PanoramaView
import com.melsatra.pro.R

class VrView : FrameLayout {

    // 视频帧率
    var framerate = 60.0
    /**
     * Passed as is to PanoramaView.setRenderMode and defaults to 0 unless the rendererMode
     * attribute overrides it.
     */
    var rendererMode: Int = 0

    var renderer: Insta360PanoRenderer? = null
    /**
     * 播放器工厂
     */
    var playerFactory: IPlayerFactory? = null
    /**
     * 渲染效果选择
     */
    var strategy: BaseRenderEffectStrategy? = null
    /**
     * Stays null when the screenMode attribute is outside 0 to 3, and that null is still handed to
     * renderer.init.
     */
    var screen: BaseScreen? = null
    /**
     * Stays null when the type attribute is outside 0 to 16, and that null is still handed to
     * renderer.init.
     */
    var rendererModel: RenderModel? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * The order matters: strategy and player factory need no renderer, the renderer must exist
     * before the model is built, and all four objects must be set before renderer.init.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.VrView, defStyle, 0)

        // The attribute is read as a float and widened back to double, so the 60.0 default passes
        // through when the attribute is absent.
        framerate = a.getFloat(R.styleable.VrView_framerate, framerate.toFloat()).toDouble()
        rendererMode = a.getInt(R.styleable.VrView_rendererMode, rendererMode)

        // With no attributes, strategy code 1 gives FishEyeStrategy and playerFactory code 1 gives
        // TYPE_ARPLAYER.
        initStrategy(a.getInt(R.styleable.VrView_strategy, 1))
        initPlayerFactory(a.getInt(R.styleable.VrView_playerFactory, 1))
        // This local shadows the view's context, so the renderer gets the application context
        // while PanoramaView below is built with this.context.
        val context = context.applicationContext
        renderer = Insta360PanoRenderer(context)
        // This must come after the renderer is created, because every model constructor takes
        // renderer?.id and would get null if renderer were still unset; the default type 0 builds
        // a PlanarModel.
        initRendererModel(a.getInt(R.styleable.VrView_type, 0))
        initScreen(a.getInt(R.styleable.VrView_screenMode, 0))

        // The TypedArray may not be read after recycle, so every attribute is read above this
        // line.
        a.recycle()

        val panoramaView = PanoramaView(this.context)
        panoramaView.setFrameRate(framerate)
        panoramaView.setRenderMode(rendererMode)

        // Objects assigned to the public fields after construction are not passed to the renderer
        // by this class, because this is its only renderer.init call.
        renderer?.init(strategy, playerFactory, rendererModel, screen)
        renderer?.let { panoramaView.setRenderer(it) }
        addView(panoramaView)

        initPlayer()
    }

    private fun initPlayer() {
        val textureHolder = renderer?.getTextureHolder()

        // The !! throws NullPointerException during construction if the renderer, its texture
        // holder or the delegate is null.
        val playerDelegate = textureHolder?.getPlayerDelegate()!!
        // The two options are set only when the delegate already has a player, and otherwise they
        // are skipped without any error.
        if (playerDelegate.getPlayer() != null) {
            playerDelegate.getPlayer().setOption("suggest_no_delay", true)
            playerDelegate.getPlayer().setOption("find_stream_info_probe_bytes", 1000000)
        }
        playerDelegate.setLooping(false)

        // On prepare, playback starts on the media the source manager was started with.
        playerDelegate.setOnPreparedListener { iSurfacePlayer ->
            playerDelegate.start()
            Log.i("TAG", "onPrepared")
        }

        // The completion listener is empty, so the end of playback triggers nothing in this view.
        playerDelegate.setOnCompletionListener { iSurfacePlayer -> }
    }

    private fun initLoadSourceListener() {
        val sourceManager = renderer?.sourceManager
        sourceManager?.setOnLoadSourceListener(object : OnLoadSourceListener {
            override fun loadSourceError(sourceException: SourceException?) {

            }

            override fun loadSourceFinish(source: ISource<*>?) {

            }

        })
    }

    /**
     * Code 0 gives SingleScreen, 1 gives DoubleScreen(true) and 2 gives ThumbnailScreen. Code 3
     * throws and stops inflation, and any other code leaves screen unchanged.
     */
    private fun initScreen(screenMode: Int) {
        when (screenMode) {
            0 -> screen = SingleScreen()
            1 -> screen = DoubleScreen(true)
            2 -> screen = ThumbnailScreen()
            3 -> throw RuntimeException("must be call setScreen() set custom renderer screen")
            else -> {
            }
        }
    }

    /**
     * Codes 0 to 15 each build a fixed model bound to renderer?.id, and the loop variants get an
     * extra 0f argument. Code 16 throws during construction, and any other code leaves
     * rendererModel unchanged.
     */
    private fun initRendererModel(type: Int) {
        when (type) {
            0 -> rendererModel = PlanarModel(renderer?.id)
            1 -> rendererModel = PlanarLoopModel(renderer?.id, 0f)
            2 -> rendererModel = PlanarStitchModel(renderer?.id)
            3 -> rendererModel = PlanarStitchLoopModel(renderer?.id, 0f)
            4 -> rendererModel = PlanarParallaxModel(renderer?.id)
            5 -> rendererModel = SinglePlanarStitchModel(renderer?.id)
            6 -> rendererModel = DoublePlanarStitchModel(renderer?.id)
            7 -> rendererModel = ShaderPlanarStitchModel(renderer?.id)
            8 -> rendererModel = ShaderPlanarStitchLoopModel(renderer?.id, 0f)
            9 -> rendererModel = SphericalModel(renderer?.id)
            10 -> rendererModel = SphericalStitchModel(renderer?.id)
            11 -> rendererModel = CylinderRenderModel(renderer?.id, 1.0f, 1.0f, 1.0f)
            12 -> rendererModel = PerPlanarRenderModel(renderer?.id, 1.0f, 1.0f, 1.0f)
            13 -> rendererModel = SphericalParallaxModel(renderer?.id)
            14 -> rendererModel = SphericalParallaxStitchModel(renderer?.id)
            15 -> rendererModel = SphericalPanoParallaxModel(renderer?.id)
            16 -> throw RuntimeException("must be call setRendererModel() set custom renderer model")
            else -> {
            }
        }
    }

    /**
     * 3 throws, requiring setPlayerFactory(), and the default attribute value is 1. Values
     * outside 0 to 3 leave playerFactory unchanged.
     */
    private fun initPlayerFactory(type: Int) {
        val playerType = when (type) {
            0 -> IPlayerFactory.DefaultPlayerFactory.TYPE_IJKPLAYER
            1 -> IPlayerFactory.DefaultPlayerFactory.TYPE_ARPLAYER
            2 -> IPlayerFactory.DefaultPlayerFactory.TYPE_MEDIAPLAYER
            3 -> throw RuntimeException("must be call setPlayerFactory() set custom renderer player")
            else -> null
        }
        // The factory is replaced only for codes 0 to 2, because the else branch yields null and
        // skips the let.
        playerType?.let { playerFactory = IPlayerFactory.DefaultPlayerFactory(it) }
    }

    /**
     * Codes 0 to 4 pick a built-in strategy and 5 throws during construction. Any other code
     * leaves strategy unchanged, which is null on first init.
     */
    private fun initStrategy(type: Int) {
        when (type) {
            0 -> strategy = SlomoStrategy()
            1 -> strategy = FishEyeStrategy()// 鱼眼
            2 -> strategy = MagicBallStrategy()// 水晶球
            3 -> strategy = LittleStarStrategy()// 小行星
            4 -> strategy = PerspectiveStrategy()// 透视
            5 -> throw RuntimeException("must be call setStrategy() set custom renderer strategy")
            else -> {
            }
        }
    }
}
