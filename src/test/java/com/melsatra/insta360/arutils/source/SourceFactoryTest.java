/*
 * Checks how SourceFactory.create picks a source from a path. rtmp and rtsp URLs become live
 * streams, and image and video files take their type from the extension. An explicit type
 * overrides the extension, an unknown scheme gives null, and an offset argument gives a source
 * with an offset. The m3u8 case starts a local HttpServer so the factory's probe, which runs on
 * its own thread, can read one playlist without an end and one with an end.
 */
package com.melsatra.insta360.arutils.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SourceFactoryTest {

    @Test
    public void eachKindOfUrlGetsItsSourceType() {
        assertEquals(SOURCE_TYPE.LIVE_STREAM, SourceFactory.create("rtmp://127.0.0.1/live/preview").getType());
        // An upper-case scheme still counts as RTSP.
        assertEquals(SOURCE_TYPE.LIVE_STREAM, SourceFactory.create("RTSP://127.0.0.1/live").getType());
        ISource photo = SourceFactory.create("http://127.0.0.1:8000/DCIM/Camera01/PIC_0001.JPG");
        assertTrue(photo instanceof ImageSource);
        assertEquals(SOURCE_TYPE.IMAGE, photo.getType());
        assertEquals(SOURCE_TYPE.VIDEO, SourceFactory.create("/sdcard/DCIM/VID_0001.insv").getType());
        assertEquals(SOURCE_TYPE.VIDEO, SourceFactory.create("file:///sdcard/a.mp4").getType());
        // An explicit type wins over the extension.
        assertEquals(SOURCE_TYPE.LIVE_STREAM, SourceFactory.create("/sdcard/a.mp4", SOURCE_TYPE.LIVE_STREAM).getType());
    }

    @Test
    public void unknownPathGivesNoSourceAndAnOffsetIsApplied() {
        assertNull(SourceFactory.create("ftp://127.0.0.1/a.bin"));
        // With DEFAULT_OFFSET the source reports an offset and a texture of two lenses.
        ISource source = SourceFactory.create("/sdcard/a.jpg", Source.DEFAULT_OFFSET);
        assertTrue(source.hasOffset());
        assertEquals(2, source.getTextureVO().getLensCount());
    }

    @Test
    public void m3u8IsProbedOverHttpAndAPlaylistWithoutEndIsLive() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        // Backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/live.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\nseg1.ts\n");
        serve(server, "/vod.m3u8", "#EXTM3U\n#EXTINF:2,\nseg1.ts\n#EXT-X-ENDLIST\n");
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            ISource live = SourceFactory.create(host + "/live.m3u8");
            ISource vod = SourceFactory.create(host + "/vod.m3u8");
            // The probe runs on its own thread; the type turns LIVE_STREAM when it finds no end.
            long deadline = System.currentTimeMillis() + 5000;
            // Polls every 20 ms for up to 5 s. The assertion after the loop reports a timeout.
            while (live.getType() != SOURCE_TYPE.LIVE_STREAM && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(SOURCE_TYPE.LIVE_STREAM, live.getType());
            assertEquals(SOURCE_TYPE.VIDEO, vod.getType());
        } finally {
            server.stop(0);
        }
    }

    private static void serve(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is that of the UTF-8 bytes, not the characters, and becomes the
            // Content-Length. Closing the body stream ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
