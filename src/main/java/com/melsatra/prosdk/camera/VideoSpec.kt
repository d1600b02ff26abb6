package com.melsatra.prosdk.camera

/**
 * Resolution tables per recording mode, each entry pairing width, height and frames per second;
 * some lists share sizes but differ in framerate.
 */
object VideoSpec {
    //视频分辨率
    //原始素材 8bit 实时拼接全景流 1920 * 1440 30fps
    val origin3dWithRealtimeList = arrayOf(
        Spec(1920, 1440, 30)
    )
    //原始素材 8bit  3D分辨率 3200 * 2400 30fps
    val origin3dList = arrayOf(
        Spec(3200, 2400, 30),
        Spec(1920, 1440, 30)
    )
    //原始素材 8bit  分割拼接双流全景分辨率 2560 * 1440 30fps
    val originPanoWithRealtimeList = arrayOf(
        Spec(2560, 1440, 30),
        Spec(1920, 1440, 30)
    )
    //原始素材 8bit  全景分辨率 3840 * 2160 30fps
    val originPanoList = arrayOf(
        Spec(3840, 2160, 30),
        Spec(3840, 2160, 5),
        Spec(3200, 2400, 30),
        Spec(2560, 1440, 30),
        Spec(1920, 1440, 30),
    )
    //原始素材  8bit 全景后分辨率选择列表
    val originPanoBeforeList = arrayOf(
        Spec(3840, 2160, 30),
        Spec(3200, 2400, 30),
        Spec(2560, 1440, 30),
        Spec(1920, 1440, 30)
    )
    //原始素材  8bit 3D拼接视频分辨率 3840 * 3840 30fps
    val stitch3dList = arrayOf(
        Spec(3840, 3840, 30)
    )
    //原始素材  8bit 全景拼接视频分辨率 3840 * 1920(默认) 3840 * 2160 1920 * 1080 30fps
    val stitchPanoList = arrayOf(
        Spec(3840, 1920, 30),
        Spec(3840, 2160, 30),
        Spec(1920, 1080, 30)
    )
    //原始素材 01:8K拼接帧率优化 7680 * 3840 5fps
    val stitchPano8k5fps = arrayOf(
        Spec(7680, 3840, 5)
    )
}
