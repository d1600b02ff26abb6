/*
 * Exports a picture and a video through ExportManager and the ExportService it starts, and also
 * drives batch image workers and capture and template tasks directly. enqueue returns an id and
 * starts the service with intents; runService takes those intents from the application's shadow,
 * delivers them to a Robolectric-built service and polls until a condition holds. Outcomes reach
 * the shared listener, which writes them into results under that id. The capture and template
 * tests build the task themselves with a tasks map, run it on the test thread and then drain the
 * main looper so the outcome is delivered.
 */
package com.melsatra.insta360.export.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.melsatra.arcompose.BatchData;
import com.melsatra.arcompose.BatchImageFilter;
import com.melsatra.arcompose.BatchImageWorker;
import com.melsatra.arcompose.BatchPipelineInfo;
import com.melsatra.arcompose.BatchTask;
import com.melsatra.arcompose.MediaProcessor;
import com.melsatra.extradata.Gps;
import com.melsatra.insta360.export.exporter.ARComposerConfig;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.stub.camera.CameraServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** A picture (with EXIF / XMP metadata) and a video exported through ExportManager and the ExportService it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportManagerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the final outcome per request id: "complete", "cancel" or "error " with its code.
     * Progress and size callbacks record nothing, so the map's size counts finished requests.
     */
    private final Map<String, String> results = new ConcurrentHashMap<>();

    private final OnExportListener listener = new OnExportListener() {
        @Override public void onComplete(String id) { results.put(id, "complete"); }
        @Override public void onError(String id, int error) { results.put(id, "error " + error); }
        @Override public void onProgress(String id, int progress) { }
        @Override public void onCancel(String id) { results.put(id, "cancel"); }
        @Override public void onFileSizeChanged(String id, String path, long fileSize) { }
    };

    /**
     * Every request gets the same 8,000,000 bitrate and an output path inside the temporary
     * folder.
     */
    private Request request(int type, File input, String output) {
        Request request = new Request(type);
        request.setInput(input.getAbsolutePath());
        request.setOutput(new File(tmp.getRoot(), output).getAbsolutePath());
        request.setBitrate(8_000_000);
        return request;
    }

    /** Starts the ExportService with each intent ExportManager sent and runs it until done holds (at most 5 s). */
    private ExportService runService(Application app, Predicate<ExportService> done) throws InterruptedException {
        ServiceController<ExportService> service = Robolectric.buildService(ExportService.class).create();
        // the service's own handler exits the JVM on any thread's uncaught exception (earlier tests' screens
        // still run their polls): the previous one is put back at once
        Thread.setDefaultUncaughtExceptionHandler(service.get().mLastDefaultHandler);
        try {
            // getNextStartedService hands back each pending intent once and then null, so this
            // loop delivers every start ExportManager made, each with start id 1.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                service.withIntent(intent).startCommand(0, 1);
            }
            // At most 500 rounds of 10 ms, which is the 5 s bound. Each round drains the main
            // looper, the looper of the Handler given to ExportManager.
            for (int i = 0; i < 500 && !done.test(service.get()); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // destroy runs even when the wait is interrupted; the service is still returned
            // afterwards so callers can query its shadow.
            service.destroy();
        }
        return service.get();
    }

    @Test
    public void writesThePictureAndTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = tmp.newFile("IMG_20181213_120000_00_001.jpg");
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        File video = tmp.newFile("VID_20181213_120000_00_001.mp4");
        Files.write(video.toPath(), CameraServer.mp4(64, 32, 2000));
        ExportManager manager = new ExportManager(app, new Handler(Looper.getMainLooper()));
        manager.register();
        Request pictureRequest = request(ARComposerConfig.TYPE_THUMBNAIL_STITCH, picture, "out.jpg");
        pictureRequest.setMetadata("Make", "Maker");
        pictureRequest.setMetadata("Model", "Pro 2");
        pictureRequest.setMetadata("GPS", new Gps(22.5, -114.25, 10));
        pictureRequest.setMetadata("CreateTime", "2018:12:13 12:00:00");
        // Both requests are queued before the service starts, so one runService call delivers both
        // intents and waits for two results.
        String pictureId = manager.enqueue(pictureRequest, listener);
        String videoId = manager.enqueue(request(ARComposerConfig.TYPE_VIDEO_STITCH, video, "out.mp4"), listener);

        runService(app, service -> results.size() == 2);
        assertEquals("complete", results.get(pictureId));
        assertEquals("complete", results.get(videoId));
        // The video output must equal its input byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(tmp.getRoot(), "out.mp4").toPath()));
        assertEquals(64, ImageIO.read(new File(tmp.getRoot(), "out.jpg")).getWidth());
        ExifInterface exif = new ExifInterface(new File(tmp.getRoot(), "out.jpg").getAbsolutePath());
        float[] latLong = new float[2];
        exif.getLatLong(latLong);
        assertEquals("Maker", exif.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("Pro 2", exif.getAttribute(ExifInterface.TAG_MODEL));
        // The western longitude must come back negative, so the sign has to survive into EXIF.
        assertArrayEquals(new float[] {22.5f, -114.25f}, latLong, 1e-4f);
        // CreateTime is not among the EXIF tags checked above; it is looked for in the XMP text
        // instead.
        assertTrue(exif.getAttribute("Xmp").contains("2018:12:13 12:00:00"));
    }

    @Test
    public void aBatchPictureExportEndsAndTheServiceStopsItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = tmp.newFile("IMG_20181213_120000_00_002.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ExportManager manager = new ExportManager(app, new Handler(Looper.getMainLooper()));
        manager.register();
        Request request = request(ARComposerConfig.TYPE_THUMBNAIL_STITCH, picture, "batch.jpg");
        // For a batch request the wait below is on the service stopping itself, not on the number
        // of results.
        request.setBatchProcesses(true);
        String id = manager.enqueue(request, listener);

        ExportService service = runService(app, started -> shadowOf(started).isStoppedBySelf());
        // its GL filter needs EGL10, which this host has not: the export ends with the filter's error
        assertEquals("error -1", results.get(id));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void writesTheGpsOfAPictureBelowSeaLevelUnderALocaleWithOtherDigits() throws Exception {
        Locale locale = Locale.getDefault();
        // Any number formatted with the default locale now uses this locale's digits; the
        // assertions check that GPS values, including a negative altitude, still read back as
        // numbers. The old locale is put back in finally.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            File picture = tmp.newFile("IMG_20181213_120000_00_003.jpg");
            ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            ExportManager manager = new ExportManager(app, new Handler(Looper.getMainLooper()));
            manager.register();
            Request request = request(ARComposerConfig.TYPE_THUMBNAIL_STITCH, picture, "below.jpg");
            request.setMetadata("GPS", new Gps(31.5, 35.5, -430));
            String id = manager.enqueue(request, listener);

            runService(app, service -> results.size() == 1);
            assertEquals("complete", results.get(id));
            ExifInterface exif = new ExifInterface(new File(tmp.getRoot(), "below.jpg").getAbsolutePath());
            float[] latLong = new float[2];
            assertTrue(exif.getLatLong(latLong));
            assertArrayEquals(new float[] {31.5f, 35.5f}, latLong, 1e-4f);
            // -430 m lies below sea level, and the test expects getAltitude to return it with its
            // sign.
            assertEquals(-430, exif.getAltitude(0), 1e-6);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aBatchTaskDoneIsNotReportedAgainWhenTheQueueIsCancelled() throws Exception {
        File picture = tmp.newFile("IMG_20181213_120000_00_004.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The filter does nothing and returns 0, so the task finishes at once with success.
        BatchTask task = new BatchTask(picture.getAbsolutePath()) {
            @Override public int onInit() { return 0; }
            @Override public boolean onIsCompatibleWithTask(BatchTask currentTask) { return true; }
            @Override public void onTaskComplete(int ret, byte[] data) { }
            @Override public BatchImageFilter onCreateNewImageFilter() {
                return new BatchImageFilter() {
                    @Override public int init(BatchTask task, BatchPipelineInfo info) { return 0; }
                    @Override public int filter(BatchTask task, BatchPipelineInfo info, BatchData data) { return 0; }
                    @Override public void deInit(BatchTask task, BatchPipelineInfo info) { }
                };
            }
        };
        List<Integer> reports = new CopyOnWriteArrayList<>();
        // The callback stores each reported error code. The list is copy-on-write because the
        // worker adds to it while the test thread reads it.
        BatchImageWorker worker = new BatchImageWorker(task, (w, t, error, data) -> reports.add(error));
        try {
            worker.submit(task);
            for (int i = 0; i < 500 && reports.isEmpty(); i++) {
                Thread.sleep(10);
            }
            worker.cancelAllQueueingTasks();
            // Exactly one report, 0: cancelling the queue does not report again a task that has
            // already reported done.
            assertEquals(Collections.singletonList(0), reports);
        } finally {
            worker.release();
        }
    }

    @Test
    public void batchTasksRunningWhenTheQueueIsCancelledAreReportedAndANewOneStillRuns() throws Exception {
        File picture = tmp.newFile("IMG_20181213_120000_00_005.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // running reaches zero once both filters have entered filter, and gate holds them there
        // until the test opens it.
        CountDownLatch running = new CountDownLatch(2);
        CountDownLatch gate = new CountDownLatch(1);
        Map<Integer, Integer> reports = new ConcurrentHashMap<>();
        // each target width needs a worker of its own; a task's filter waits at the gate
        IntFunction<BatchTask> task = width -> new BatchTask(picture.getAbsolutePath()) {
            { targetWidth = width; }
            @Override public int onInit() { return 0; }
            @Override public boolean onIsCompatibleWithTask(BatchTask currentTask) { return true; }
            @Override public void onTaskComplete(int ret, byte[] data) { reports.put(width, ret); }
            @Override public BatchImageFilter onCreateNewImageFilter() {
                return new BatchImageFilter() {
                    @Override public int init(BatchTask task, BatchPipelineInfo info) { return 0; }
                    @Override public int filter(BatchTask task, BatchPipelineInfo info, BatchData data) {
                        running.countDown();
                        try {
                            // An interrupted wait makes the filter return -1; otherwise it returns
                            // 0 once the gate opens.
                            gate.await();
                        } catch (InterruptedException e) {
                            return -1;
                        }
                        return 0;
                    }
                    @Override public void deInit(BatchTask task, BatchPipelineInfo info) { }
                };
            }
        };
        MediaProcessor processor = new MediaProcessor(RuntimeEnvironment.getApplication());
        try {
            // two workers (the limit on this host), each running its task
            processor.submit(task.apply(1));
            processor.submit(task.apply(2));
            // Both workers are inside their filters before the cancel, so neither of the first two
            // tasks is still waiting in a queue.
            assertTrue(running.await(5, TimeUnit.SECONDS));
            processor.cancelAllQueueingTasks();
            // Task 3 comes after the cancel; it is expected to run with 0 once the gate frees the
            // workers.
            processor.submit(task.apply(3));
            // the tasks still run until the cancel is reported
            for (int i = 0; i < 500 && !reports.containsKey(1); i++) {
                Thread.sleep(10);
            }
            // The gate opens only after task 1's cancel report, so that report arrived while its
            // filter was still blocked.
            gate.countDown();
            for (int i = 0; i < 500 && reports.size() < 3; i++) {
                Thread.sleep(10);
            }
            // Both tasks running at the cancel are expected to be reported with -231, and task 3
            // with 0.
            assertEquals(Map.of(1, -231, 2, -231, 3, 0), reports);
        } finally {
            processor.release();
        }
    }

    @Test
    public void aCaptureCancelledBeforeItStartsIsReportedAsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = tmp.newFile("VID_20181213_120000_00_003.mp4");
        Files.write(video.toPath(), CameraServer.mp4(64, 32, 2000));
        ExportManager manager = new ExportManager(app, new Handler(Looper.getMainLooper()));
        manager.register();
        CaptureRequest capture = new CaptureRequest(ARComposerConfig.TYPE_VIDEO_CAPTURE_PLANAR);
        capture.setInput(video.getAbsolutePath());
        capture.setOutput(new File(tmp.getRoot(), "capture.mp4").getAbsolutePath());
        String captureId = manager.enqueue(capture, listener);
        // as ExportService queues it; the export thread reaches it only after the cancel
        Map<String, ITask> tasks = new ConcurrentHashMap<>();
        // The task is given the same tasks map it is registered in under the enqueue id, which is
        // how it can remove itself.
        CaptureTask task = new CaptureTask(app, tasks, capture);
        tasks.put(captureId, task);
        // Cancelled before run, the case where the export thread reaches a task that was already
        // cancelled.
        task.cancel();
        task.run();

        ShadowLooper.idleMainLooper();
        // The task removed itself from the map, and the listener got cancel rather than an error
        // or a completion.
        assertTrue(tasks.isEmpty());
        assertEquals("cancel", results.get(captureId));
    }

    @Test
    public void aTemplateWhoseRenderModelCannotBeBuiltIsReportedAsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = tmp.newFile("VID_20181213_120000_00_005.mp4");
        Files.write(video.toPath(), CameraServer.mp4(64, 32, 2000));
        ExportManager manager = new ExportManager(app, new Handler(Looper.getMainLooper()));
        manager.register();
        TemplateRequest template = new TemplateRequest(RenderModel.class); // abstract: reflection cannot build it
        template.setInput(video.getAbsolutePath());
        template.setOutput(new File(tmp.getRoot(), "template.mp4").getAbsolutePath());
        String id = manager.enqueue(template, listener);
        // run on this thread, as the service's export thread would
        Map<String, ITask> tasks = new ConcurrentHashMap<>();
        TemplateTask task = new TemplateTask(app, tasks, template);
        tasks.put(id, task);
        task.run();

        ShadowLooper.idleMainLooper();
        assertTrue(tasks.isEmpty());
        // When the render model cannot be built, the test expects error -1 and the task gone from
        // the map.
        assertEquals("error -1", results.get(id));
    }
}
