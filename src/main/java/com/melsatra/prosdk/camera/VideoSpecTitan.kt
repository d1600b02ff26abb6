package com.melsatra.prosdk.camera

/**
 * Tables named by mode; several lists hold identical specs, so a Spec alone does not identify its
 * mode.
 */
object VideoSpecTitan {
    //视频分辨率  7K_Super_speed
    val stitchPano8bitList = arrayOf(
        //拼接：8bit 全景：2:1  分辨率：3840 * 1920
        Spec(3840, 1920, 30),
    )
    //视频分辨率  7K_Stable_photo
    val stitch3d8bitList = arrayOf(
        //拼接：8bit 3D：1:1  分辨率：3840 * 3840
        Spec(3840, 3840, 30),
    )
    //视频分辨率  6K_Super_speed
    val originStitchPano8bitList = arrayOf(
        //原始：8bit  分辨率：3840 * 2880
        Spec(3840, 2880, 30),
    )
    //视频分辨率  6K_Stable_photo
    val originStitch3d8bitList = arrayOf(
        //原始：8bit  分辨率：3840 * 2880
        Spec(3840, 2880, 30),
    )
    //视频分辨率  5.7K_Normal_speed
    val originPanoNormal8bitList = arrayOf(
        //原始：8bit 全景（双路）：16:9  分辨率：5280 * 2972
        Spec(5280, 2972, 30),
        //原始：8bit 全景（双路）：16:9  分辨率：3840 * 2160
        Spec(3840, 2160, 60),
        Spec(5280, 2972, 5), //星轨延时
    )
    //视频分辨率  5.7K_HDR_speed
    val originPanoNormal10bitList = arrayOf(
        //原始：10bit 全景（双路）：4:3  分辨率：3840 * 2880
        Spec(3840, 2880, 30),
    )
    //视频分辨率  2.8K_Super_speed+
    val originPanoHighFps8bitList = arrayOf(
        //原始：8bit 全景（单路）  分辨率：2624 * 1486
        Spec(2624, 1486, 120),
    )
    //视频分辨率   6K_Normal_speed
    val origin3dNormal8bitList = arrayOf(
        //原始：8bit 3D（双路-鱼眼镜头-放大）  分辨率：4800 * 3072
        Spec(4800, 3072, 30),
        Spec(3840, 2880, 30),
        //原始：8bit 3D（单路-鱼眼镜头-放大）  分辨率：3840 * 2880
        Spec(3840, 2880, 50),
    )
    //视频分辨率  5.7k_HDR_super_speed
    val origin3dNormal10bitList = arrayOf(
        //原始：10bit 3D（单路-鱼眼镜头-放大）  分辨率：3840 * 2880
        Spec(3840, 2880, 30),
    )
}
