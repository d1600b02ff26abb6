/*
 * Plays a media URL inside a panorama renderer view. It picks a planar or spherical render model
 * from the name string, wires gesture and head-tracking controllers, and forwards player, gesture
 * and source-loading events to a PlayerInterface listener. The first play() builds the view,
 * renderer, controllers and listeners; later calls reuse them and replace the render model only
 * when its type differs. Most control methods are guarded by checkPlayer or checkModel, so they do
 * nothing before resources exist. Field-of-view steps are clamped to the active strategy's limits
 * and saved to shared preferences, which also seed the initial strategy.
 */
package com.melsatra.pro.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.utils.ACallback;
import com.melsatra.insta360.sdk.render.controller.GestureController;
import com.melsatra.insta360.sdk.render.controller.HeadTrackerController;
import com.melsatra.insta360.sdk.render.player.IPlayerFactory;
import com.melsatra.insta360.sdk.render.player.PlayerDelegate;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalPanoParallaxModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalRenderModel;
import com.melsatra.insta360.sdk.render.renderer.screen.BaseScreen;
import com.melsatra.insta360.sdk.render.renderer.screen.DoubleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.source.OnLoadSourceListener;
import com.melsatra.insta360.sdk.render.view.PanoramaView;
import com.melsatra.pro.App;
import com.melsatra.pro.utils.SharedPreferencesTools;

import org.rajawali3d.materials.textures.ISurfacePlayer;

class PlayerView extends FrameLayout {

    private PanoramaView mPanoramaView;
    private Insta360PanoRenderer mRenderer;
    private HeadTrackerController mHeadTrackerController;
    private GestureController mGestureController;
    private PlayerDelegate mPlayerDelegate;
    private DoubleScreen mDoubleScreen;
    private RenderModel mRenderModel;
    private PlayerInterface mPlayerInterface;
    protected Activity mActivity;
    private String mUrl;
    private String mName;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Set once createResources has built the view, renderer and controllers, so repeated play()
     * calls only switch the source.
     */
    private boolean mIsResourcesAvailable = false;

    public PlayerView(final Context context) {
        super(context);
        initView(context);
    }

    public PlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(final Context context) {
        // The context must be an Activity, or this cast throws ClassCastException; the controllers
        // and PanoramaView are built from this activity.
        mActivity = (Activity) context;
        mUrl = null;
    }

    void setListener(PlayerInterface playerInterface) {
        mPlayerInterface = playerInterface;
    }

    /**
     * The fields are assigned before createResources because createRenderer calls getRenderModel,
     * which reads mName, mWidth and mHeight to choose the initial model; mName must be non-null or
     * contains() throws.
     */
    public void play(String name,String url, int width, int height) {
        mUrl = url;
        mName = name;
        mWidth = width;
        mHeight = height;
        if (!mIsResourcesAvailable) {
            createResources();
        }
        // Runs on every call, including the first, so the model chosen at creation is compared
        // again against the same name and reused when the type matches.
        startSourceInner(SourceFactory.create(mUrl));
    }

    public void stop() {
        if(checkPlayer()) {
            // Hiding the model first keeps the last frame from staying on screen; loadSourceFinish
            // or loadSourceError makes it visible again on the next start.
            mRenderModel.setVisible(false);
            mPlayerDelegate.stop();
        }
    }

    /**
     * The order matters: initController reads the renderer's camera and first layer, and
     * initListener uses the gesture controller and the renderer's texture holder, so both must
     * follow renderer creation.
     */
    protected void createResources() {
        initPanoramaView();

        mRenderer = createRenderer();
        mPanoramaView.setRenderer(mRenderer);

        initController();
        initListener();
        addView(mPanoramaView);
        mIsResourcesAvailable = true;
    }

    public void initPanoramaView() {
        mPanoramaView = new PanoramaView(mActivity);
        mPanoramaView.setBackgroundColor(Color.parseColor("#000000"));
        mPanoramaView.setFrameRate(60);
        // Frames are drawn only on request rather than continuously; the 60 fps setting is the
        // target when rendering is driven.
        mPanoramaView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mPanoramaView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }


    protected Insta360PanoRenderer createRenderer() {
        // The renderer is built with the application instance rather than the activity.
        Insta360PanoRenderer renderer = new Insta360PanoRenderer(App.Companion.getInstance());
        renderer.init(getRenderInitEffectStrategy(),
                getPlayerFactory(),
                getRenderModel(renderer.getId()),
                getRenderScreen(renderer.getId())
        );

        renderer.getRenderModelScene().setBackgroundColor(Color.parseColor("#000000"));
        return renderer;
    }

    private IRenderEffectStrategy getRenderInitEffectStrategy(){
        // The keys are the FishEyeStrategy simple name plus a suffix, the same form addFov and
        // subFov write through getRenderEffectStrategyName while that strategy is active; a
        // missing value yields 0.
        int cachedFov = SharedPreferencesTools.getInstance(App.Companion.getInstance()).getInteger(FishEyeStrategy.class.getSimpleName() + "_vrFov", 0);
        int cachedZ = SharedPreferencesTools.getInstance(App.Companion.getInstance()).getInteger(FishEyeStrategy.class.getSimpleName() + "_vrDistance", 0);
        return new FishEyeStrategy(0, 0, cachedFov, cachedZ);
    }

    private IPlayerFactory getPlayerFactory() {
        return new IPlayerFactory.DefaultPlayerFactory(IPlayerFactory.DefaultPlayerFactory.TYPE_ARPLAYER);
    }

    private BaseScreen getRenderScreen(String id) {
        // Kept in a field so switchVRMode and isVRMode can toggle or read single versus
        // split-screen rendering later.
        mDoubleScreen = new DoubleScreen(true);
        return mDoubleScreen;
    }

    protected void initController() {
        // The gesture controller drives the current model's camera and its first layer;
        // resetController rebinds both after a model swap.
        mGestureController = new GestureController(mActivity, mRenderer.getRenderModel().getCamera());
        mRenderer.getControllerManager().addController(GestureController.class.getSimpleName(), mGestureController);
        mGestureController.setHolders(mRenderer.getRenderModel().getLayerAt(0));

        mHeadTrackerController = new HeadTrackerController(mActivity);
        // Head tracking starts off; setControllerState(false) turns it on and hands control away
        // from vertical gestures.
        mHeadTrackerController.setEnabled(false);
        mRenderer.getControllerManager().addController(HeadTrackerController.class.getSimpleName(), mHeadTrackerController);
        mHeadTrackerController.setHolders(mRenderer.getRenderModel());

    }

    void initListener() {
        mGestureController.setOnGestureListener(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {

                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only tap and scroll reach the listener; the other gesture callbacks do nothing.
                if (null != mPlayerInterface) {
                    mPlayerInterface.onTap();
                }

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (null != mPlayerInterface) {
                    mPlayerInterface.onScroll();

                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.i("PlayerView", "onScroll");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                return false;
            }
        });

        toggleGestureController();
        mPlayerDelegate = mRenderer.getTextureHolder().getPlayerDelegate();
        // Player callbacks are attached only when the delegate already wraps a player; otherwise
        // no playback events are forwarded.
        if (mPlayerDelegate != null && mPlayerDelegate.getPlayer() != null) {
            mPlayerDelegate.setLooping(true);

            mPlayerDelegate.setOnStateChangedListener(new ISurfacePlayer.OnStateChangedListener() {
                @Override public void onPlaying() {
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onPlaying();
                    }

                }

                @Override public void onPaused() {
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onPaused();
                    }
                }

                @Override public void onStopped() {
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onStopped();
                    }
                }

                @Override public void onPositionChanged(long newPos, long curPos) {
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onPositionChanged(newPos, curPos);
                    }
                }
            });

            mPlayerDelegate.setOnErrorListener(new ISurfacePlayer.OnErrorListener() {
                @Override public boolean onError(ISurfacePlayer p, int what, int extra) {
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onError(what);
                    }

                    return false;
                }
            });

            mPlayerDelegate.setOnInfoListener(new ISurfacePlayer.OnInfoListener() {
                @Override
                public boolean onInfo(ISurfacePlayer p, int what, int extra) {
                    // Info events are dropped when the name ends in jpg or png,
                    // case-insensitively, so still images report no buffering or render info.
                    if (isImage()) {
                        return false;
                    }
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onInfo(what, extra);
                    }
                    return false;
                }
            });

            mPlayerDelegate.setOnPreparedListener(new ISurfacePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(ISurfacePlayer player) {
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onPrepare();
                    }

                }
            });
        }

        mRenderer.getSourceManager().setOnLoadSourceListener(new OnLoadSourceListener() {
            @Override
            public void loadSourceFinish(final ISource source) {
                // The model hidden by startSourceInner is shown again on success or failure, but
                // only while a listener is still set, so after onDestroy it stays hidden.
                if (null != mPlayerInterface) {
                    mRenderModel.setVisible(true);
                    mPlayerInterface.loadSourceSuccess();
                }

            }

            @Override
            public void loadSourceError(final SourceException e) {
                if (null != mPlayerInterface) {
                    mRenderModel.setVisible(true);
                    mPlayerInterface.loadSourceFail();
                }
            }
        });
    }

    /**
     * Names containing "origin" are checked first, so a name with both "origin" and "3d" gets a
     * planar model. The planar width is fixed at 4 and the height keeps the source aspect:
     * 1920x1080 gives 1080*4/1920 = 2.25. A zero width falls back to a 4x4 plane and avoids a
     * division by zero.
     */
    private RenderModel getRenderModel(String id) {
        RenderModel renderModel;
        if (mName.contains("origin")) {
            float height = (mWidth == 0)?4:mHeight * 4f / mWidth;
            renderModel = new PlanarModel(id, 4, height);
        } else if (mName.contains("3d")) {
            renderModel = new SphericalPanoParallaxModel(id);
        } else {
            renderModel = new SphericalModel(id);
        }
        return renderModel;
    }

    protected void startSourceInner(final ISource source) {
        // The current model is hidden while the new source loads; the load-source listener or the
        // switch callback shows it again.
        mRenderer.getRenderModel().setVisible(false);
        toggleGestureController();
        final RenderModel renderModel = getRenderModel(mRenderer.getId());
        // A new model is built on each call just to compare its type; when the types match it is
        // discarded and the existing model receives the source.
        boolean isTheSame = mRenderer.getRenderModel().typeEquals(renderModel);
        if (isTheSame) {
            mRenderModel = mRenderer.getRenderModel();
            mRenderer.getSourceManager().start(source);
        } else {
            mRenderModel = renderModel;
            // In the replacement path the callback shows the new model, rebinds the controllers to
            // its camera and layers, and notifies the listener. A SphericalModel then switches to
            // head-tracking control.
            mRenderer.setRenderModelAndStartSource(renderModel, source, new ACallback() {
                @Override
                public void callback() {
                    mRenderer.getRenderModel().setVisible(true);
                    resetController();
                    if (null != mPlayerInterface) {
                        mPlayerInterface.onSwitchResource();
                    }
                    mRenderModel.setVisible(true);
                    if(mRenderModel instanceof SphericalModel){
                        setControllerState(false);
                    }
                }
            });
        }
    }

    /**
     * Always installs a spherical model, parallax for 3d and plain otherwise, whatever the current
     * model type; resetController then rebinds controllers to it.
     */
    public void switch3dOrPano(boolean need3d) {
        SphericalRenderModel model;

        if (need3d) {
            model = new SphericalPanoParallaxModel(mRenderer.getId());
        } else {
            model = new SphericalModel(mRenderer.getId());

        }
        mRenderer.replaceRenderModel(model, new ACallback() {
            @Override
            public void callback() {
                resetController();
                if (null != mPlayerInterface) {
                    mPlayerInterface.onSwitch3dOrPano();
                }
            }
        });
    }

    private void resetController() {
        // Planar ("origin") sources keep their controller bindings, since toggleGestureController
        // has already disabled gestures for them.
        if (!isUnPano(mName)) {
            mGestureController.setCamera(mRenderer.getRenderModel().getCamera());
            mGestureController.setHolders(mRenderer.getRenderModel().getLayerAt(0));
            mHeadTrackerController.setHolders(mRenderer.getRenderModel());
        }

    }

    /**
     * Vertical gesture control is on only in gesture mode, as set by setControllerState, so this
     * also tells whether head tracking is off.
     */
    boolean isGestureEnable() {
        if (mGestureController != null) {
            return mGestureController.isVerticalEnabled();
        } else {
            return false;
        }
    }

    void switchVRMode(boolean isOn) {
        if (checkPlayer()) {
            if (isOn) {
                // VR mode renders split-screen, locks the head tracker to sensor landscape and
                // disables pinch zoom; leaving it restores single-screen, user orientation and
                // zoom.
                mDoubleScreen.setSingle(false);
                mHeadTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mGestureController.setZoomEnabled(false);
            } else {
                mDoubleScreen.setSingle(true);
                mHeadTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                mGestureController.setZoomEnabled(true);
            }
        }
    }

    boolean isPlaying() {
        if (checkPlayer()) {
            return mPlayerDelegate.isPlaying();
        } else {
            return false;
        }
    }

    void resume() {
        if (checkPlayer()) {
            mPlayerDelegate.start();
        }
    }

    void setControllerState(boolean bool) {
        // Returns early when the requested mode is already active, so holders are not reset
        // needlessly.
        if(bool == mGestureController.isVerticalEnabled())return;
        // Gesture mode and head tracking are exclusive: turning one on disables the other and
        // resets the holders of the one turned off.
        if (bool) {
            mGestureController.setVerticalEnabled(true);
            mHeadTrackerController.setEnabled(false);
            mHeadTrackerController.resetHolders();
        } else {
            mGestureController.setVerticalEnabled(false);
            mHeadTrackerController.setEnabled(true);
            mGestureController.resetHolders();
        }
    }

    int getCurrent() {
        if (checkPlayer()) {
            return mPlayerDelegate.getCurrentPosition();
        } else {
            return 0;
        }

    }

    int getTotal() {
        if (checkPlayer()) {
            // The duration is narrowed from long to int.
            return (int) mPlayerDelegate.getDuration();
        } else {
            return 0;
        }

    }

    void pause() {
        if (checkPlayer()) {
            mPlayerDelegate.pause();
        }
    }

    void onResume() {
        if (checkPlayer()) {
            mRenderer.onResume();
        }
    }

    void onPause() {
        if (checkPlayer()) {
            mRenderer.onPause();
        }
    }

    void onDestroy() {
        // The listener is cleared first so no callbacks reach it during or after teardown; it is
        // cleared even when checkPlayer fails.
        mPlayerInterface = null;
        if (checkPlayer()) {
            mRenderer.onDestroy();
        }

    }

    void setScreenOrientation(int orientation) {
        if (checkPlayer()) {
            mHeadTrackerController.setScreenOrientation(orientation);
        }
    }

    void setRenderEffectStrategyWithAnimation(IRenderEffectStrategy strategy) {
        if (checkPlayer()) {
            mRenderer.setRenderEffectStrategyWithAnimation(strategy);
        }
    }

    void seek(int pos) {
        if (checkPlayer()) {
            mPlayerDelegate.seekTo(pos);
        }
    }

    void reStart() {
        if (checkPlayer()) {
            // Restarts the source the source manager already holds rather than rebuilding one from
            // mUrl.
            mRenderer.getSourceManager().start(mRenderer.getSourceManager().getCurrentSource());
        }
    }

    boolean isVRMode() {
        // Unguarded: it reads mDoubleScreen, which exists only after createResources has run.
        return !mDoubleScreen.isSingle();

    }

    /**
     * Callbacks for source loading, model switches, playback state, gestures, errors and info, all
     * delivered only while a listener is set.
     */
    public interface PlayerInterface {
        void loadSourceSuccess();

        void loadSourceFail();

        void onSwitchResource();

        void onSwitch3dOrPano();

        void onPlaying();

        void onPaused();

        void onTap();

        void onScroll();

        void onStopped();

        void onPrepare();

        void onPositionChanged(long pos, long total);

        void onError(int errorCode);

        void onInfo(int what, int extra);
    }

    int getFov() {
        if (checkModel()) {
            // The camera field of view is truncated to an int, so 89.7 reports as 89.
            return (int) mRenderer.getRenderModel().getCamera().getFieldOfView();
        }
        return 0;
    }

    int getDistance() {
        if (checkModel()) {
            return (int) mRenderer.getRenderModel().getCamera().getZ();
        }
        return 0;
    }

    /**
     * Steps the field of view up by one and clamps it to the strategy's maximum for the current
     * screen type: 89.5 with a max of 90 gives 90. The int from getFov is then saved under the
     * strategy name plus "_vrFov".
     */
    void addFov() {
        if (checkModel()) {
            double fov = mRenderer.getRenderModel().getCamera().getFieldOfView() + 1;

            double maxFov = mRenderer.getRenderEffectStrategy().getMaxFov(mDoubleScreen.getScreenType());

            if (fov > maxFov) {
                fov = maxFov;
            }
            mRenderer.getRenderModel().getCamera().setFieldOfView(fov);
            SharedPreferencesTools.getInstance(mRenderer.getContext()).putInteger(getRenderEffectStrategyName() + "_vrFov", getFov());
        }
    }

    /**
     * Mirrors addFov: steps down by one, clamps to the strategy's minimum for the screen type, and
     * saves the truncated value under the same key.
     */
    void subFov() {
        if (checkModel()) {
            double fov = mRenderer.getRenderModel().getCamera().getFieldOfView() - 1;
            double minFov = mRenderer.getRenderEffectStrategy().getMinFov(mDoubleScreen.getScreenType());

            if (fov < minFov) {
                fov = minFov;
            }
            mRenderer.getRenderModel().getCamera().setFieldOfView(fov);
            SharedPreferencesTools.getInstance(mRenderer.getContext()).putInteger(getRenderEffectStrategyName() + "_vrFov", getFov());
        }
    }

    String getRenderEffectStrategyName() {
        // Supplies the key prefix for saved settings, so values saved under one strategy are
        // separate from another's.
        return mRenderer.getRenderEffectStrategy().getClass().getSimpleName();
    }

    private boolean checkPlayer() {
        // Used as the "resources exist" guard by most control methods; before the first play()
        // every guarded call returns a default or does nothing.
        return (mRenderer != null && mRenderer.getTextureHolder() != null && mPlayerDelegate != null);
    }

    private boolean checkModel() {
        return (mRenderer != null && mRenderer.getRenderModel() != null);
    }

    private void toggleGestureController() {
        if (checkPlayer()) {
            // Planar "origin" sources get no gesture or vertical control; every other name gets
            // both.
            if (mName.contains("origin")) {
                mGestureController.setEnabled(false);
                mGestureController.setVerticalEnabled(false);
            } else {
                mGestureController.setEnabled(true);
                mGestureController.setVerticalEnabled(true);
            }
        }

    }

    private boolean isImage(){
        // Matches on the suffix alone, without a dot, so any name ending in "jpg" or "png" counts
        // as an image.
        return mName.toLowerCase().endsWith("jpg")||mName.toLowerCase().endsWith("png");
    }

    private boolean isUnPano(String name) {
        return name.contains("origin");
    }

}
