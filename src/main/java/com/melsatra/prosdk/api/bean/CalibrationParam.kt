package com.melsatra.prosdk.api.bean

/**
 * camera._calibration / camera._gyroCalibration: the stitching mode ("pano" or "3d").
 */
data class CalibrationParam(val mode: String) : CommandParam()
