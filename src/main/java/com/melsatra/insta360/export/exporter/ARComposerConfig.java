/*
 * Integer codes for ARCompose output kinds, plus helpers that classify a code and push text
 * key=value options onto an ARCompose instance. Video and thumbnail output are set up by separate
 * helpers, each setting the muxer format, codec, bitrate and target height.
 */
package com.melsatra.insta360.export.exporter;

import com.melsatra.arcompose.ARCompose;

import java.util.Locale;

public class ARComposerConfig {
    public static final int TYPE_THUMBNAIL_STITCH = 100;
    public static final int TYPE_VIDEO_STITCH = 102;
    /**
     * Shares 102 with TYPE_VIDEO_STITCH, so the two cannot be told apart, and both count as planar
     * and as video.
     */
    public static final int TYPE_COMPOSER = 102;

    public static final int TYPE_THUMBNAIL_LITTLESTAR = 101;
    public static final int TYPE_VIDEO_LITTLESTAR = 104;

    public static final int TYPE_THUMBNAIL_MAGICBALL = 103;
    public static final int TYPE_VIDEO_MAGICBALL = 105;

    public static final int TYPE_THUMBNAIL_FISHEYE = 106;
    public static final int TYPE_VIDEO_FISHEYE = 107;

    public static final int TYPE_IMAGE_CYLINDE_PERSPECTIVE = 108;
    public static final int TYPE_IMAGE_PLANAR_PERSPECTIVE = 109;
    public static final int TYPE_IMAGE_SPHERICAL_PERSPECTIVE = 110;

    public static final int TYPE_VIDEO_CAPTURE_SPHERICAL = 111;
    public static final int TYPE_VIDEO_CAPTURE_PLANAR = 112;

    /**
     * True only for 100, 102 and 112.
     */
    public static boolean isPlanarType(int type) {
        return type == TYPE_THUMBNAIL_STITCH
                || type == TYPE_COMPOSER
                || type == TYPE_VIDEO_CAPTURE_PLANAR;
    }

    /**
     * True for 102, 104, 105, 107, 111 and 112. Thumbnail codes and the image perspective codes
     * 108 to 110 are false.
     */
    public static boolean isVideoType(int type) {
        return type == TYPE_VIDEO_FISHEYE
                || type == TYPE_VIDEO_LITTLESTAR
                || type == TYPE_VIDEO_MAGICBALL
                || type == TYPE_COMPOSER
                || type == TYPE_VIDEO_CAPTURE_SPHERICAL
                || type == TYPE_VIDEO_CAPTURE_PLANAR;
    }

    public static void setupProcessCommonVideoOptions(ARCompose arCompose, int height, int bitrate, boolean hardwareEncode, boolean hardwareDecode, boolean fastStart) {
        // fastStart selects fragmented MP4 instead of plain mp4.
        if (!fastStart) {
            arCompose.setOption("FFMuxer:OutputFormat=mp4");
        } else {
            arCompose.setOption("FFMuxer:OutputFormat=fragmented_mp4");
        }
        arCompose.setOption("FFEncoder:VideoCodec=h264");
        // Locale.ROOT formats independently of the device locale, so %d always produces
        // ASCII digits in the option string.
        arCompose.setOption(String.format(Locale.ROOT, "ARCompose:TargetHeight=%d", height));
        arCompose.setOption(String.format(Locale.ROOT, "FFEncoder:VideoBitrate=%d", bitrate));
        // The flags are inverted into disable switches, so hardwareEncode true writes
        // DisableHardwareEncoder=0.
        arCompose.setOption("ARCompose:DisableHardwareEncoder=" + (!hardwareEncode ? 1 : 0));
        arCompose.setOption("ARCompose:DisableHardwareDecoder=" + (!hardwareDecode ? 1 : 0));
    }

    public static void setupGenerateCommonThumbnailOptions(ARCompose arCompose, int height) {
        // Thumbnails go out as mjpeg through the image2 muxer at a fixed 5000000 bitrate, with the
        // height formatted as for video.
        arCompose.setOption("ARCompose:GenerateThumbnail=1");
        arCompose.setOption("FFMuxer:OutputFormat=image2");
        arCompose.setOption("FFEncoder:VideoCodec=mjpeg");
        arCompose.setOption("FFEncoder:VideoBitrate=5000000");
        arCompose.setOption(String.format(Locale.ROOT, "ARCompose:TargetHeight=%d", height));
    }

}
