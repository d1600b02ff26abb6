package com.melsatra.pro.interact.preview

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.PreviewParam

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class StartPreviewInteract @Inject constructor() {
    fun start(previewParam: PreviewParam): Single<CameraResponse> {
        // State is set at call time, before subscription; the response is held back two seconds
        // after the camera answers, and still reaches its observer on the main thread.
        ProCameraApi.setState(8192)
        return ProCameraApi.startPreview(previewParam).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
    }
}
