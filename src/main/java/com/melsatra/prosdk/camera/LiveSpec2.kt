package com.melsatra.prosdk.camera

/**
 * 直播规格
 */
object LiveSpec2 {
    // origin pano分辨率
    val originPanoList = arrayOf(
        Spec(3840, 2160),
    )

    // origin 3d分辨率
    val origin3dList = arrayOf(
        Spec(3200, 2400),
    )

    // stitch pano flat分辨率
    val stitchPanoFlatList = arrayOf(
        Spec(3840, 1920),
        Spec(3840, 2160),

        Spec(2880, 1440),
        Spec(2160, 1080),
        Spec(1920, 1080),
        Spec(1920, 960),
        Spec(1440, 720)
    )

    // stitch pano cube分辨率
    val stitchPanoCubeList = arrayOf(
        Spec(2880, 1920),
        Spec(2610, 1440),
        Spec(1620, 1080),
        Spec(1440, 960),
        Spec(1080, 720)
    )

    // stitch 3d flat分辨率
    val stitch3dFlatList = arrayOf(
        Spec(3840, 3840),
        Spec(2880, 2880),
        Spec(1920, 1920),
        Spec(1440, 1440),
    )

    // stitch 3d cube分辨率
    val stitch3dCubeList = arrayOf(
        Spec(3840, 2880),
        Spec(2880, 2160),
        Spec(2160, 1620),
        Spec(1440, 1080),
    )
}
