/*
 * Tests ARObject against files whose trailer cameraFile builds byte by byte, checking what create
 * reads, what commit writes back and when commit must leave a file untouched. Each test calls
 * create, then getters or setters, then commit and destroy, and a second create on the same path
 * rereads what commit wrote. The last test drives HttpDataAccessor against a local HTTP server
 * that answers range requests with only half of what was asked.
 */
package com.melsatra.extradata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melsatra.extradata.protobuf.ExtraMetadata;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // App joins the build with the app shell
public class ARObjectTest {
    private static final byte[] MARKER = "8db42d694ccc418790edff439fe026bf".getBytes(StandardCharsets.US_ASCII);

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns v as four little-endian bytes, the order used by every length, size and version
     * field in the trailer; le(3) gives {3, 0, 0, 0}.
     */
    private static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    /** 5000 bytes of media, then a trailer as the camera writes it: blocks, 32 reserved, total size, version, marker. */
    private File cameraFile(int version, byte[] thumbnail) throws IOException {
        ExtraMetadata meta = new ExtraMetadata.Builder()
                .camera_type("Insta360 Pro2").serial_number("PRO2-1").offset("2_1_2_3")
                .dimension(new ExtraMetadata.Vector2.Builder().x(3840).y(1920).build())
                .gps(new Gps(22.5, 113.9, 40).toByteString())
                .build();
        byte[] metaBytes = ExtraMetadata.ADAPTER.encode(meta);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[5000]);
        out.write(thumbnail);
        // Each block's data comes first and is followed by a 6-byte header: an index byte, the
        // block type byte, then the data length.
        out.write(new byte[]{0, ARObject.TYPE_THUMBNAIL_DATA});
        out.write(le(thumbnail.length));
        out.write(metaBytes);
        out.write(new byte[]{1, ARObject.TYPE_META_DATA});
        out.write(le(metaBytes.length));
        out.write(new byte[32]);
        // Counts both blocks' data, their two 6-byte headers (12) and the 72 fixed bytes after
        // them: 32 reserved, 4 for the size, 4 for the version and the 32 marker bytes. With the
        // 10-byte thumbnail of the first test this is 10 + metaBytes.length + 84.
        out.write(le(thumbnail.length + metaBytes.length + 12 + 72));
        out.write(le(version));
        out.write(MARKER);
        // The name depends only on the version, so a second call with the same version needs the
        // first file deleted, as the thumbnail test does.
        File f = tmp.newFile("VID_" + version + ".insv");
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    @Test
    public void readsTheCameraTrailerAndWritesChangesBackKeepingTheThumbnail() throws IOException {
        byte[] thumbnail = "jpeg-bytes".getBytes(StandardCharsets.US_ASCII);
        File f = cameraFile(3, thumbnail);

        ARObject object = ARObject.create(f.getAbsolutePath());
        assertFalse(object.isFreshFile());
        assertEquals(3, object.getExtraDataVersion());
        assertEquals("Insta360 Pro2", object.getCameraType());
        assertEquals("2_1_2_3", object.getOffset());
        assertArrayEquals(new int[]{3840, 1920}, object.getDimension());
        assertEquals(113.9, object.getGps().getLongitude(), 1e-9);
        assertTrue(object.syncParseThumbnailData());
        assertEquals(ByteString.of(thumbnail), object.getThumbnailData());

        // The thumbnail is dropped from memory before commit; the reread below checks that the
        // rewritten file still holds the thumbnail bytes and the unchanged serial number.
        object.releaseThumbnailData();
        object.setMediaOffset("2_9_9_9");
        object.commit();
        ARObject.destroy(object);

        ARObject reread = ARObject.create(f.getAbsolutePath());
        assertEquals("2_9_9_9", reread.getMediaOffset());
        assertEquals("PRO2-1", reread.getSerialNumber());
        assertTrue(reread.syncParseThumbnailData());
        assertEquals(ByteString.of(thumbnail), reread.getThumbnailData());
        ARObject.destroy(reread);
    }

    @Test
    public void refusesAnUnknownVersionAndLeavesTheFileAlone() throws IOException {
        // For version 4 the test expects no metadata to be reported, and commit after a setter
        // must leave every byte as it was before.
        File f = cameraFile(4, new byte[8]);
        byte[] before = Files.readAllBytes(f.toPath());

        ARObject object = ARObject.create(f.getAbsolutePath());
        assertFalse(object.hasExtraMetaData());
        assertNull(object.getCameraType());
        object.setCameraType("changed");
        object.commit();
        assertArrayEquals(before, Files.readAllBytes(f.toPath()));
        ARObject.destroy(object);
    }

    @Test
    public void fileWithoutTrailerIsFreshAndGetsAVersion2Trailer() throws IOException {
        File f = tmp.newFile("PIC.insp");
        // These 6000 zero bytes carry no marker, so the file counts as fresh; commit adds a
        // trailer that reads back as version 2.
        Files.write(f.toPath(), new byte[6000]);

        ARObject object = ARObject.create(f.getAbsolutePath());
        assertTrue(object.isFreshFile());
        assertNull(object.getCameraType());
        object.setCameraType("Insta360 Pro");
        object.setMediaOffset("1_2_3");
        object.commit();
        ARObject.destroy(object);

        ARObject reread = ARObject.create(f.getAbsolutePath());
        assertFalse(reread.isFreshFile());
        assertEquals(2, reread.getExtraDataVersion());
        assertEquals("Insta360 Pro", reread.getCameraType());
        assertEquals("1_2_3", reread.getMediaOffset());
        ARObject.destroy(reread);
    }

    @Test
    public void thumbnailIsReadAtItsCurrentPlaceAfterTheFileChanged() throws IOException {
        File f = cameraFile(3, "jpeg-bytes".getBytes(StandardCharsets.US_ASCII));
        ARObject object = ARObject.create(f.getAbsolutePath());
        // The replacement's modification time is set 5000 ms later so it differs from the time
        // seen at create. Its 23-byte thumbnail, against 10 before, moves every later block, so
        // the object must find the thumbnail again rather than reuse the old positions.
        long modified = f.lastModified();
        byte[] newer = "a-longer-jpeg-thumbnail".getBytes(StandardCharsets.US_ASCII);
        assertTrue(f.delete());
        assertTrue(cameraFile(3, newer).setLastModified(modified + 5000));

        assertTrue(object.syncParseThumbnailData());
        assertEquals(ByteString.of(newer), object.getThumbnailData());
        ARObject.destroy(object);
    }

    @Test
    public void gyroOfAnOne2CameraIsOfTypeOneX() throws IOException {
        File f = cameraFile(3, new byte[8]);
        ARObject object = ARObject.create(f.getAbsolutePath());
        object.setCameraType("Insta360 One2");
        // The gyro is 56 zero bytes given as AIR; after commit with this camera type, the reread
        // is expected to report ONEX instead.
        object.setGyro(Gyro.create(ByteString.of(new byte[56]), Gyro.GyroType.AIR));
        object.commit();
        ARObject.destroy(object);

        ARObject reread = ARObject.create(f.getAbsolutePath());
        assertEquals(Gyro.GyroType.ONEX, reread.getGyro().getGyroType());
        ARObject.destroy(reread);
    }

    /** A camera file over HTTP whose range response ends early (half the range): those bytes are not read as the file's tail. */
    @Test
    public void aShortRangeResponseIsNotReadAsTheTail() throws IOException {
        // Each byte holds its index modulo 256, so bytes read from the wrong place differ from the
        // true tail.
        byte[] file = new byte[1000];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/PIC.insp", exchange -> {
            // the whole file without a range; a range (here always from 0) gets only its first half
            boolean range = exchange.getRequestHeaders().containsKey("Range");
            // A range request gets a declared length of 500, half the file, and exactly those 500
            // bytes, whatever range was asked for.
            exchange.sendResponseHeaders(range ? 206 : 200, range ? file.length / 2 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file, 0, range ? file.length / 2 : file.length);
            }
        });
        server.start();
        try {
            DataAccessor accessor = new HttpDataAccessor("http://127.0.0.1:" + server.getAddress().getPort() + "/PIC.insp");
            accessor.open2(null);
            // Offset 996 with length 4 asks for the last four bytes; the server sends only the
            // first 500, so the test expects null rather than those.
            assertNull(Utils.readByte(accessor, 996, 4));
            accessor.close();
        } finally {
            server.stop(0);
        }
    }
}
