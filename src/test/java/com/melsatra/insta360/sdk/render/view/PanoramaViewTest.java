/*
 * Drives a PanoramaView and its panorama renderer without EGL: the GL thread's work is replaced by
 * direct calls to onRenderSurfaceSizeChanged and onRenderFrame with null, each followed by
 * draining the main looper. setUp builds the renderer most tests share, from an rtmp source, the
 * fish-eye strategy, an IJK player factory, a spherical model and a DoubleScreen, which is kept in
 * a field so tests can split it. The tests check field of view and camera distance per effect and
 * layout, that a drag rotates the first layer, that VrView plays its started source, and the
 * histogram CaptureController derives from a captured bitmap.
 */
package com.melsatra.insta360.sdk.render.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.sdk.render.controller.CaptureController;
import com.melsatra.insta360.sdk.render.controller.GestureController;
import com.melsatra.insta360.sdk.render.player.IPlayerFactory;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel;
import com.melsatra.insta360.sdk.render.renderer.screen.DoubleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy;
import com.melsatra.insta360.sdk.render.util.CaptureConfig;
import com.melsatra.pro.widget.VrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.rajawali3d.math.Quaternion;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanoramaViewTest {

    private PanoramaView view;
    private Insta360PanoRenderer renderer;
    private DoubleScreen screen;
    /**
     * A one-element array, so the prepared listener, a lambda, can set it.
     */
    private final boolean[] prepared = new boolean[1];

    /** The preview screens' set-up: fish-eye effect, IJK player, sphere, split-able screen. */
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        view = new PanoramaView(context);
        renderer = new Insta360PanoRenderer(context);
        screen = new DoubleScreen(true);
        renderer.init(SourceFactory.create("rtmp://127.0.0.1/live/preview"), new FishEyeStrategy(),
                new IPlayerFactory.DefaultPlayerFactory(IPlayerFactory.DefaultPlayerFactory.TYPE_IJKPLAYER),
                new SphericalModel(renderer.getId()), screen);
        // Registered before setRenderer and the first frame, so a prepare that happens during them
        // is still recorded.
        renderer.getTextureHolder().getPlayerDelegate().setOnPreparedListener(player -> prepared[0] = true);
        view.setRenderer(renderer);
        // What the view's GL thread does once its surface has a size (there is no EGL here).
        renderer.onRenderSurfaceSizeChanged(null, 800, 400);
        renderer.onRenderFrame(null);
        // Runs the main-looper work queued by that first frame before any test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void livePreviewBuildsTheModelAndPreparesThePlayerOnTheSourceUrl() {
        assertTrue(renderer.getRenderModel().hasBuild());
        assertEquals(1, renderer.getRenderModelScene().getChildrenCopy().size());
        assertTrue(prepared[0]);
        // The fish-eye strategy's field of view on this 800×400 surface is expected to be 100.
        assertEquals(100, renderer.getRenderModel().getCamera().getFieldOfView(), 1e-9);
    }

    @Test
    public void vrViewPlaysTheMediaItsSourceManagerWasStartedWith() {
        Insta360PanoRenderer vrRenderer = new VrView(RuntimeEnvironment.getApplication()).getRenderer();
        vrRenderer.onRenderSurfaceSizeChanged(null, 800, 400);
        vrRenderer.getSourceManager().start(SourceFactory.create("rtmp://127.0.0.1/live/preview"));
        // The source is started before any frame. Three rounds of a frame plus a looper drain run
        // the work it queued, after which one source, this URL, is expected to be current and
        // playing.
        for (int i = 0; i < 3; i++) {
            vrRenderer.onRenderFrame(null);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("rtmp://127.0.0.1/live/preview", vrRenderer.getSourceManager().getCurrentSource().getData());
        assertEquals(1, vrRenderer.getSourceManager().getSourceSize());
        assertTrue(vrRenderer.getTextureHolder().getPlayerDelegate().isPlaying());
    }

    @Test
    public void effectSwitchVrSplitAndDragMoveTheView() {
        renderer.setRenderEffectStrategy(new LittleStarStrategy());
        // Only after a frame following the switch does the camera show the little-star values, 140
        // and a distance of 800.
        renderer.onRenderFrame(null);
        assertEquals(140, renderer.getRenderModel().getCamera().getFieldOfView(), 1e-9);
        assertEquals(800, renderer.getRenderModel().getCamera().getZ(), 1e-9);

        // Splitting gives two render layers, and the field of view is expected to drop to 90 with
        // no frame in between.
        screen.setSingle(false);
        assertEquals(2, screen.getRenderLayers().size());
        assertEquals(90, renderer.getRenderModel().getCamera().getFieldOfView(), 1e-9);

        GestureController gestures = new GestureController(view.getContext(), renderer.getRenderModel().getCamera());
        renderer.getControllerManager().addController(GestureController.class.getSimpleName(), gestures);
        gestures.setHolders(renderer.getRenderModel().getLayerAt(0));
        Quaternion before = renderer.getRenderModel().getLayerAt(0).getOrientation();
        long t = SystemClock.uptimeMillis();
        // A horizontal drag from x 400 to 560 in two 80-pixel moves, 30 ms apart, with y held at
        // 200.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 480, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 560, 200, 0));
        assertNotEquals(before, renderer.getRenderModel().getLayerAt(0).getOrientation());
    }

    @Test
    public void captureControllerFeedsTheHistogramOfTheCapturedPicture() {
        // The renderer's capture is GL work; here it hands back a picture half black, half white.
        Insta360PanoRenderer capturing = new Insta360PanoRenderer(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean captureScreen(CaptureConfig config) {
                // The bitmap is the requested size divided by the scale; for the 1000×500 surface
                // that is 250×125, as noted below.
                int w = config.getWidth() / config.getScale();
                int h = config.getHeight() / config.getScale();
                Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.BLACK);
                // Columns from w / 2 on are white: for w 250 that is columns 125 to 249, while
                // columns 0 to 124 stay black.
                for (int x = w / 2; x < w; x++) {
                    for (int y = 0; y < h; y++) {
                        picture.setPixel(x, y, Color.WHITE);
                    }
                }
                config.getCallback().onCapture(picture);
                return true;
            }
        };
        // This init takes no source and a null player factory; the capture needs only the model
        // and the screen.
        capturing.init(new FishEyeStrategy(), null, new SphericalModel(capturing.getId()), new DoubleScreen(true));
        capturing.onRenderSurfaceSizeChanged(null, 1000, 500);
        // Arrays hold what the callback reports, since the lambda can only capture effectively
        // final locals.
        final Map<?, ?>[] histogram = new Map<?, ?>[1];
        final int[] max = new int[2];
        CaptureController capture = new CaptureController(capturing, 1, 500, 250, (map, maxValue, maxIndex) -> {
            histogram[0] = map;
            max[0] = maxValue;
            max[1] = maxIndex;
        });
        capturing.getControllerManager().addController(CaptureController.class.getSimpleName(), capture);
        capturing.onRenderFrame(null);
        // 1000x500 read at 1/4 (250 wide): 250x125 pixels, 125 columns of each.
        assertEquals(125 * 125, histogram[0].get(0));
        assertEquals(125 * 125, histogram[0].get(255));
        assertEquals(125 * 125, max[0]);
        // Black and white tie at 15625 pixels each; the test expects index 0, the lower of the
        // two.
        assertEquals(0, max[1]);

        // Within the interval a second frame captures nothing.
        histogram[0] = null;
        capturing.onRenderFrame(null);
        assertEquals(null, histogram[0]);
    }
}
