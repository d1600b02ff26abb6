/*
 * Builds minimal JPEG and MP4 files byte by byte in a per-test temporary folder and checks what
 * ARMetadataRetriever.getInstance reports for their paths: size, duration, projection and the
 * error code. box assembles MP4 boxes and write puts the bytes on disk. The last test rewrites a
 * file and moves its modification time forward, then expects the new width on the second request
 * for the same path.
 */
package com.melsatra.insta360.arutils.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melsatra.insta360.arutils.source.SOURCE_TYPE;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Media info through ARMetadataRetriever and the native stand-in (stubs/native/armetadataretriever.c). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // App joins the build with the app shell
public class ARMetadataRetrieverTest {

    /**
     * TemporaryFolder makes a fresh folder before each test and deletes it afterwards, so file
     * names cannot clash between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.write(p);
        // The box layout is a big-endian 4-byte size that counts the 8-byte header, then the
        // 4-character type, then the body. For example, tkhd with its 84-byte body is 92 bytes,
        // and the trak around it is 100.
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size())
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(body.toByteArray()).array();
    }

    private File write(String name, byte[] data) throws IOException {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void readsSizeDurationAndProjectionOfAnImageAndAVideo() throws IOException {
        // JPEG: SOI, APP1 with spherical XMP, SOF0 of 1920x960, EOI
        byte[] xmp = "http://ns.adobe.com/xap/1.0/\0<x GPano:ProjectionType=\"equirectangular\"/>".getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The APP1 length counts its own two bytes plus the payload. Only the low byte is set, so
        // the XMP must stay under 254 bytes.
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, (byte) (xmp.length + 2)});
        jpeg.write(xmp);
        // SOF0 has length 17: 2 length bytes, the precision, 2 height bytes, 2 width bytes, the
        // component count and 3 components of 3 bytes each. Height 0x03C0 = 960 comes before width
        // 0x0780 = 1920. The next write supplies the nine component bytes as zeros.
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xC0, 0, 17, 8, 0x03, (byte) 0xC0, 0x07, (byte) 0x80, 3});
        jpeg.write(new byte[9]);
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
        ARMetadata image = ARMetadataRetriever.getInstance().getARMetadata(
                write("PIC.jpg", jpeg.toByteArray()).getAbsolutePath(), SOURCE_TYPE.IMAGE);
        assertEquals(0, image.getError());
        assertEquals(1920, image.getWidth());
        assertEquals(960, image.getHeight());
        assertEquals("equirectangular", image.getProjectionType());

        // MP4: a 2.5 s movie (mvhd timescale 1000) with a 3840x1920 track
        byte[] mvhd = box("mvhd", ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, 2500).array());
        // tkhd keeps width and height at body offsets 76 and 80 as 16.16 fixed point, hence the
        // shift. The mvhd above puts timescale 1000 at offset 12 and duration 2500 at offset 16,
        // which reads back as 2500, that is, milliseconds.
        byte[] tkhd = box("tkhd", ByteBuffer.allocate(84).putInt(76, 3840 << 16).putInt(80, 1920 << 16).array());
        byte[] mp4 = ByteBuffer.allocate(4096).put(box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), new byte[4]))
                .put(box("moov", mvhd, box("trak", tkhd))).array();
        ARMetadata video = ARMetadataRetriever.getInstance().getARMetadata(
                write("VID.mp4", mp4).getAbsolutePath(), SOURCE_TYPE.VIDEO);
        assertEquals(0, video.getError());
        assertEquals(3840, video.getWidth());
        assertEquals(1920, video.getHeight());
        assertEquals(2500, video.getDuration());
    }

    @Test
    public void aFileOfNoKnownFormatGivesAnError() throws IOException {
        ARMetadata metadata = ARMetadataRetriever.getInstance().getARMetadata(
                write("notes.jpg", "not a picture".getBytes(StandardCharsets.US_ASCII)).getAbsolutePath(), SOURCE_TYPE.IMAGE);
        assertNotEquals(0, metadata.getError());
    }

    /** JPEG: SOI, SOF0 of the given size, EOI */
    private static byte[] jpeg(int width, int height) {
        // Height comes before width, each written high byte first: 1920 gives 0x07, 0x80. Values
        // above 65535 lose their high bits.
        return new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xC0, 0, 17, 8, (byte) (height >> 8), (byte) height,
                (byte) (width >> 8), (byte) width, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xD9};
    }

    @Test
    public void aFileChangedOnDiskIsReadAgain() throws IOException {
        File f = write("EDIT.jpg", jpeg(1920, 960));
        assertEquals(1920, ARMetadataRetriever.getInstance().getARMetadata(f.getAbsolutePath(), SOURCE_TYPE.IMAGE).getWidth());

        Files.write(f.toPath(), jpeg(3840, 1920));
        // Moving the time 5 s ahead makes it differ from the first read even where file timestamps
        // are coarse. assertTrue fails the test if the time cannot be set.
        assertTrue(f.setLastModified(f.lastModified() + 5000));
        assertEquals(3840, ARMetadataRetriever.getInstance().getARMetadata(f.getAbsolutePath(), SOURCE_TYPE.IMAGE).getWidth());
    }
}
