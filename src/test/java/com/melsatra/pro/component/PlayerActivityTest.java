package com.melsatra.pro.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalPanoParallaxModel;
import com.melsatra.insta360.sdk.render.view.PanoramaView;
import com.melsatra.pro.App;
import com.melsatra.pro.R;
import com.melsatra.pro.utils.SharedPreferencesTools;
import com.melsatra.stub.camera.CameraServer;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Job 4: the file player shows a picture or a video file on PlayerView's panorama renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerActivityTest {

    /** PlayerView builds its renderer on App.instance: an App over this test's application, without App's start-up work. */
    @Before
    public void setApp() throws Exception {
        App app = new App();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        forgetApp();
        App.Companion.setInstance(app);
    }

    /** App.instance takes one value a process (another test's App may have set it); each test has its own application. */
    @After
    public void forgetApp() throws Exception {
        Field field = App.class.getDeclaredField("instance$delegate");
        field.setAccessible(true);
        Object delegate = field.get(null);
        Field value = delegate.getClass().getDeclaredField("value");
        value.setAccessible(true);
        value.set(delegate, null);
    }

    private static String writeJpeg(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    /** A video as long as given, 64x32: the header the stand-in camera writes for its recordings, what the player reads. */
    private static String writeVideo(String name, int ms) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), CameraServer.mp4(64, 32, ms));
        return file.getAbsolutePath();
    }

    /** What the view's GL thread (the queued render tasks) and the main thread do, until done (the screen reads its sources on a worker thread). */
    private static void runUntil(Insta360PanoRenderer renderer, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            renderer.onRenderFrame(null);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static PlayerActivity open(String url) {
        return Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    /** The source's size is read on the screen's worker thread, then the player starts on the main thread. */
    private static Insta360PanoRenderer rendererOf(PlayerActivity screen) throws InterruptedException {
        ViewGroup background = screen.findViewById(R.id.player_background);
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            ViewGroup player = (ViewGroup) background.getChildAt(0);
            if (player.getChildCount() > 0) {
                return ((PanoramaView) player.getChildAt(0)).getRenderer();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the player did not start");
    }

    private static RenderModel modelOf(PlayerView player) {
        return ((PanoramaView) player.getChildAt(0)).getRenderer().getRenderModel();
    }

    @Test
    public void playsAPictureOnTheSphereAndKeepsTheVrFieldOfView() throws Exception {
        String path = writeJpeg("PIC_001.jpg", 64, 32);
        PlayerActivity screen = open(path);
        Insta360PanoRenderer renderer = rendererOf(screen);
        assertEquals(SphericalModel.class, renderer.getRenderModel().getClass());
        assertTrue(screen.findViewById(R.id.player_background).isShown());
        // what the view's GL thread does once its surface has a size (there is no EGL here)
        renderer.onRenderSurfaceSizeChanged(null, 800, 400);
        renderer.onRenderFrame(null);

        screen.findViewById(R.id.id_layout_vr_mode).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_layout_fov_value).getVisibility());
        int vrFov = (int) renderer.getRenderModel().getCamera().getFieldOfView();
        screen.findViewById(R.id.btn_fov_add).performClick();
        screen.findViewById(R.id.btn_fov_add).performClick();
        screen.findViewById(R.id.btn_fov_sub).performClick();
        assertEquals(vrFov + 1, SharedPreferencesTools.getInstance(screen).getInteger("FishEyeStrategy_vrFov", -1));

        // the next player starts its VR view from the kept value
        Insta360PanoRenderer next = rendererOf(open(path));
        assertEquals(vrFov + 1, next.getRenderEffectStrategy().getFov(1), 1e-9);
    }

    /** "origin": the camera's flat picture, 4 wide and as high as its aspect; "3d": the stereo sphere. */
    @Test
    public void theFileNamePicksTheModel() throws IOException {
        String path = writeJpeg("origin_1.jpg", 64, 32);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerView flat = new PlayerView(host);
        flat.play("http://127.0.0.1:8000/DCIM/PIC_002/origin_1.jpg", path, 1920, 960);
        PlanarModel plane = (PlanarModel) modelOf(flat);
        assertEquals(4, plane.getWidth(), 1e-9);
        assertEquals(2, plane.getHeight(), 1e-9);

        PlayerView stereo = new PlayerView(host);
        stereo.play("http://127.0.0.1:8000/DCIM/PIC_003/3d.jpg", path, 1920, 1920);
        assertTrue(modelOf(stereo) instanceof SphericalPanoParallaxModel);
    }

    @Test
    public void playsAVideoWithItsLengthSeeksAndMovesToTheNextFile() throws Exception {
        PlayerActivity.mFiles = new ArrayList<>(Arrays.asList(writeVideo("VID_1.mp4", 65000), writeVideo("VID_2.mp4", 30000)));
        PlayerActivity screen = open(PlayerActivity.mFiles.get(0));
        Insta360PanoRenderer renderer = rendererOf(screen);
        renderer.onRenderSurfaceSizeChanged(null, 800, 400);
        DiscreteSeekBar bar = screen.findViewById(R.id.sb_progress);
        runUntil(renderer, () -> bar.getMax() > 0);
        assertEquals(65000, bar.getMax());

        // dragged to 0:20, then played for a second and a half
        screen.onStartTrackingTouch(bar);
        bar.setProgress(20000);
        screen.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:21 / 01:05", ((TextView) screen.findViewById(R.id.tv_current_time)).getText().toString());

        screen.findViewById(R.id.iv_next).performClick();
        runUntil(renderer, () -> bar.getMax() == 30000);
        assertEquals(30000, bar.getMax());

        PlayerActivity missing = open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "VID_0.mp4").getAbsolutePath());
        Insta360PanoRenderer missingRenderer = rendererOf(missing);
        missingRenderer.onRenderSurfaceSizeChanged(null, 800, 400);
        runUntil(missingRenderer, () -> ShadowToast.getLatestToast() != null);
        assertEquals(missing.getString(R.string.play_error_and_check1), ShadowToast.getTextOfLatestToast());
    }

    /** Started with no url (here with no extras at all): the screen closes at once. */
    @Test
    public void withoutAUrlTheScreenCloses() {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, new Intent()).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    /** A picture over 4000 high plays from a reduced copy of a download; when that download fails, the load ends. */
    @Test
    public void aFailedFullSizeDownloadEndsTheLoad() throws Exception {
        // the download library's provider, which its manifest starts in the app
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        PlayerActivity screen = open(writeJpeg("PIC_tall.jpg", 16, 4100));
        View loading = screen.findViewById(R.id.layout_loading_switch);
        for (int i = 0; i < 1000 && loading.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, loading.getVisibility());
    }
}
