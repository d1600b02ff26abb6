package com.melsatra.prosdk.camera

/**
 * Same list names as VideoSpec but different entries, so callers must pick the object matching the
 * camera in use.
 */
object VideoSpec2 {
    //视频分辨率
    //原始素材 8bit  3D实时拼接分辨率 3200 * 2400 30fps
    val origin3dWithRealtimeList = arrayOf(
        Spec(3200, 2400, 30)
    )
    //原始素材 10bit 3D分辨率 3840 * 2880 30fps
    //原始素材 8bit  3D分辨率 3200 * 2400 60fps
    val origin3dList = arrayOf(
        Spec(3840, 2880, 30),
        Spec(3200, 2400, 60)
    )
    //原始素材 8bit  分割拼接双流全景分辨率 3840 * 2160 30fps
    val originPanoWithRealtimeList = arrayOf(
        Spec(3840, 2160, 30)
    )
    //原始素材 8bit  全景分辨率 3840 * 1920 60fps
    val originPanoList = arrayOf(
        Spec(3840, 1920, 60),
        Spec(3840, 2160, 5),//延时
    )
    //原始素材 10bit 3D拼接分辨率 3840 * 2880 30fps
    val origin3dWithHdrList = arrayOf(
        Spec(3840, 2880, 30)
    )
    //原始素材  8bit 3D拼接视频分辨率 3840 * 3840 30fps
    val stitch3dList = arrayOf(
        Spec(3840, 3840, 30)
    )
    //原始素材  8bit 全景拼接视频分辨率 3840 * 1920 30fps
    val stitchPanoList = arrayOf(
        Spec(3840, 1920, 30)
    )
}
