/*
 * Runs ThumbExportManager's single shared instance end to end under Robolectric and collects each
 * outcome through one callback that writes a kind and a payload into a two-slot array. The export
 * helper builds a fixed parameter set with a 3840 by 1920 source and a 600 by 300 target. It then
 * polls by sleeping and draining the main looper until the callback fires, the id is negative, or
 * 200 rounds pass. The tests cover four cases: a finished JPEG's size, a -1 refusal for a null
 * output, an error for an unreadable input, and an empty private task map after an export with no
 * callback.
 */
package com.melsatra.insta360.export2.thumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.melsatra.insta360.export2.RenderExportError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** Video thumbnails through ThumbExportManager and the exporter stand-in (OneThumbExport). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // App joins the build with the app shell
public class ThumbExportManagerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Slot 0 holds "error", "complete" or "canceled", and slot 1 holds the error or the output
     * path. JUnit builds a new instance for each test, so a null slot 0 means no callback has
     * fired yet in that test.
     */
    private final Object[] result = new Object[2];

    private final ThumbExportManager.RenderExportCallback callback = new ThumbExportManager.RenderExportCallback() {
        @Override public void onError(int id, RenderExportError error) { result[0] = "error"; result[1] = error; }
        @Override public void onComplete(int id, String outputUrl) { result[0] = "complete"; result[1] = outputUrl; }
        @Override public void onCanceled(int id) { result[0] = "canceled"; }
    };

    private int export(String input, String output) throws InterruptedException {
        return export(input, output, callback);
    }

    private int export(String input, String output, ThumbExportManager.RenderExportCallback callback) throws InterruptedException {
        ThumbExportParam param = new ThumbExportParam.Builder()
                .setSourceWidth(3840).setSourceHeight(1920).setTargetW(600).setTargetH(300)
                .setIsPanoOutPut(true).setNeedStitch(false).setFov(96).setDistance(110).setTimeStamp(1250)
                .setInputUrl(new String[]{input}).setOutputUrl(output).build();
        int id = ThumbExportManager.getInstance().export(RuntimeEnvironment.getApplication(), param, callback);
        // At most 200 rounds of 20 ms each, about 4 s. A negative id ends the loop at once because
        // a refused export gets no callback. Idling the main looper runs callbacks posted there,
        // and a set slot 0 ends the wait.
        for (int i = 0; i < 200 && id >= 0 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return id;
    }

    @Test
    public void makesAThumbnailFileOfTheTargetSizeFromAVideo() throws Exception {
        File video = tmp.newFile("VID_20181213_120000_00_001.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 1, 2, 3, 4});
        String output = new File(tmp.getRoot(), "thumb/VID.jpg").getAbsolutePath();

        // Any id of 0 or more means the export was accepted. The outcome arrives only through the
        // callback.
        assertTrue(export(video.getAbsolutePath(), output) >= 0);
        assertEquals("complete", result[0]);
        assertEquals(output, result[1]);
        // read here, not through decodeFile: under native graphics its close of the file needs java.io opened to Robolectric
        byte[] jpeg = Files.readAllBytes(new File(output).toPath());
        Bitmap thumb = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(thumb);
        assertEquals(600, thumb.getWidth());
        assertEquals(300, thumb.getHeight());
    }

    @Test
    public void refusesParamsWithoutOutputAndReportsAnUnreadableInput() throws Exception {
        // A null output is refused up front: the id is -1, the wait loop never runs and no
        // callback is made.
        assertEquals(-1, export(tmp.getRoot() + "/VID.mp4", null));
        assertNull(result[0]);

        // A missing input is still accepted with an id, and its failure comes back later as a
        // RenderExportError.
        assertTrue(export(tmp.getRoot() + "/missing.mp4", tmp.getRoot() + "/out.jpg") >= 0);
        assertEquals("error", result[0]);
        assertNotNull(result[1]);
    }

    @Test
    public void anExportWithoutCallbackLeavesNoTaskBehind() throws Exception {
        File video = tmp.newFile("VID_20181213_120000_00_002.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 1, 2, 3, 4});
        // Reads the private field by its exact name, so renaming mTasks breaks this test at
        // getDeclaredField.
        Field field = ThumbExportManager.class.getDeclaredField("mTasks");
        field.setAccessible(true);
        Map<?, ?> tasks = (Map<?, ?>) field.get(ThumbExportManager.getInstance());

        // with no callback, export waits its full time, long enough for the exporter to end
        assertTrue(export(video.getAbsolutePath(), new File(tmp.getRoot(), "thumb/VID2.jpg").getAbsolutePath(), null) >= 0);
        // The map is the manager's own instance, read after the export, so this shows the entry is
        // removed even with nothing to call back.
        assertTrue(tasks.isEmpty());
    }
}
