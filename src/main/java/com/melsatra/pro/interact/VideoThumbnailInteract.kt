package com.melsatra.pro.interact

import android.widget.ImageView

import com.melsatra.pro.GlideApp
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.thumb.ThumbManager
import com.melsatra.pro.utils.spiltFilenameToDateTimeStr
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.ListFileParam
import com.melsatra.prosdk.api.entity.ListFileResult
import com.melsatra.prosdk.api.service.ResponseState
import com.google.gson.Gson
import com.google.gson.JsonElement

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class VideoThumbnailInteract : ThumbManager.ILoadThumbCallback {
    /**
     * Latest URL queued with ThumbManager; callbacks for any other originUrl are ignored, so an
     * older request finishing late cannot overwrite the view.
     */
    var mUrl: String? = null
    var mImageView: ImageView? = null
    /**
     * Set by destroy and never reset; checked in the ThumbManager and listing callbacks so nothing
     * is drawn after teardown.
     */
    private var isDestroy: Boolean = false
    val compositeDisposable = CompositeDisposable()

    init {
        ThumbManager.registerCallback(this)
    }

    override fun loadThumbSuccess(originUrl: String, targetUrl: String) {
        if (isDestroy) {
            return
        }
        if (mUrl != null && mUrl == originUrl) {
            mImageView?.let {
                loadCircleImage(it, targetUrl)
            }
        }
    }

    override fun loadThumbFailed(originUrl: String, errorCode: Int) {
        if (isDestroy) {
            return
        }
        if (mUrl != null && mUrl == originUrl) {
            mImageView?.let {
                // On failure the view shows the ic_unknown mipmap.
                loadCircleImage(it, R.mipmap.ic_unknown)
            }
        }
    }

    /**
     * @param async 是否以异步方式获取
     */
    fun getThumbnail(imageView: ImageView, async: Boolean) {
        // Both branches do nothing when ProCamera.storagePath is null, and only DONE responses
        // reach processThumbnail.
        if (async) {
            ProCamera.storagePath?.let {
                ListFileAsyncInteract.listFileAsync(it, object : ListFileAsyncInteract.ICallback {
                    override fun onSuccess(cameraResponse: CameraResponse) {
                        Timber.i("msg=$cameraResponse")
                        if (cameraResponse.state == ResponseState.DONE.toString() && !isDestroy) {
                            processThumbnail(cameraResponse, imageView)
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
            }
        } else {
            ProCamera.storagePath?.let {
                ProCameraApi.listFiles(ListFileParam(it))
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        Timber.e("onError=$it")
                    }
                    .subscribe(object : SingleObserver<CameraResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(cameraResponse: CameraResponse) {
                            Timber.i("msg=$cameraResponse")
                            if (cameraResponse.state == ResponseState.DONE.toString() && !isDestroy) {
                                processThumbnail(cameraResponse, imageView)
                            }
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
            }
        }
    }

    private fun processThumbnail(cameraResponse: CameraResponse, imageView: ImageView) {
        cameraResponse.results.let {
            // results is parsed as a ListFileResult; null entries end the method with no thumbnail
            // requested.
            Gson().fromJson(it as JsonElement, ListFileResult::class.java).entries?.let { entries ->
                val videos = entries.filter { it.fileUrl?.run { contains("/VID_") || contains("/PIC_") } ?: false }
                // Descending order of the string spiltFilenameToDateTimeStr returns for fileUrl,
                // so the scan starts from the greatest value.
                videos.sortedByDescending {
                    spiltFilenameToDateTimeStr(it.fileUrl)
                }.forEach {
                    val url = "http://${ServiceFactory.getHost()}:8000${it.fileUrl}/"
                    if (it.name?.run { endsWith("preview.mp4") } == true) {
                        val thumbnail = "$url${it.name}"
                        Timber.i("url=$thumbnail")
                        loadThumbnail(thumbnail, imageView)
                        // forEach is inline, so this return leaves processThumbnail itself: only
                        // the first preview.mp4 in sorted order is loaded, and nothing is
                        // requested if none matches.
                        return
                    }
                }
            }
        }
    }

    private fun loadThumbnail(url: String, imageView: ImageView) {
        // Stored before queueing so the ThumbManager callbacks can compare originUrl against it.
        mUrl = url
        mImageView = imageView
        Single.just(url)
            .compose(ProCameraApi.singleComputationMain())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(t: String) {
                    ThumbManager.tryAddTask(t)
                }

                override fun onError(e: Throwable) {
                    Timber.e("onError=$e")
                }
            })
    }

    private fun loadCircleImage(imageView: ImageView, data: Any) {
        GlideApp.with(imageView.context)
            .load(data)
            .circleCrop()
            .into(imageView)
    }

    fun destroy() {
        mUrl = null
        mImageView = null
        isDestroy = true
        compositeDisposable.clear()
        ThumbManager.unrigsterCallback(this)
        ThumbManager.clear()
    }
}
