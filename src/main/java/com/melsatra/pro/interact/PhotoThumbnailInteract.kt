/*
 * Picks a thumbnail among the camera's stored videos and photos and hands its URL to loadThumbnail
 * on the main thread. getThumbnail lists ProCamera.storagePath in one of two ways: through the
 * shared coalescing listing, or through a direct listing on the io scheduler. Both ways pass only
 * DONE responses to processThumbnail. destroy sets a flag that only the coalesced branch checks,
 * and it clears the disposables, which hold only the direct listing's subscription.
 */
package com.melsatra.pro.interact

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.utils.spiltFilenameToDateTimeStr
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.ListFileParam
import com.melsatra.prosdk.api.entity.ListFileResult
import com.melsatra.prosdk.api.service.ResponseState
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class PhotoThumbnailInteract @Inject constructor() {
    /**
     * Receives the chosen URL on the main thread. While it is null, the URL is dropped.
     */
    var loadThumbnail: ((String) -> Unit)? = null
    val compositeDisposable = CompositeDisposable()
    /**
     * Set by destroy. Only the async branch reads it, and it drops results that arrive afterwards.
     */
    private var isDestroy = false

    fun getThumbnail(async: Boolean) {
        if (async) {
            // With no storage path nothing is requested, and errors from either branch produce no
            // callback.
            ProCamera.storagePath?.let {
                ListFileAsyncInteract.listFileAsync(it, object : ListFileAsyncInteract.ICallback {
                    override fun onSuccess(cameraResponse: CameraResponse) {
                        Timber.i("msg=${cameraResponse}")
                        if (cameraResponse.state == ResponseState.DONE.toString()) {
                            if (!isDestroy) {
                                processThumbnail(cameraResponse)
                            }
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
                            override fun onSuccess(cameraResponse: CameraResponse) {
                                Timber.i("msg=$cameraResponse")
                                if (cameraResponse.state == ResponseState.DONE.toString()) {
                                    processThumbnail(cameraResponse)
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onError(e: Throwable) {
                            }

                        })
            }
        }
    }

    private fun processThumbnail(cameraResponse: CameraResponse) {
        // The results JSON is parsed as a ListFileResult. If entries is null, the method ends
        // without delivering anything.
        val entries = Gson().fromJson(cameraResponse.results, ListFileResult::class.java).entries
        entries?.let {
            // Only entries whose URL contains a /VID_ or /PIC_ segment are considered.
            val filterList = it.filter {
                it.fileUrl?.contains("/VID_") == true || it.fileUrl?.contains("/PIC_") == true
            }
            // The lambda's parameters are swapped, so the order is descending by the date-time
            // string taken from each file URL. For example, keys "b" and "a" sort as "b" first.
            val newList = filterList.sortedWith(kotlin.Comparator { o2, o1 ->
                compareValues(spiltFilenameToDateTimeStr(o1.fileUrl), spiltFilenameToDateTimeStr(o2.fileUrl))
            })
            newList.forEach {
                // Built from the camera host, port 8000 and the entry's URL plus a trailing slash.
                // The name is appended only for thumbnail files.
                var url = "http://${ServiceFactory.getHost()}:8000${it.fileUrl}/"
                if (it.name?.endsWith("thumbnail.jpg") == true) {
                    url += it.name
                    Timber.i("url=$url")
                    // Hops to the main thread so loadThumbnail runs there. Errors are only logged.
                    Single.just(url).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        loadThumbnail?.invoke(url)
                    }, {
                        Timber.e(it, "load thumbnail error msg: ${it.message}")
                    })
                    // Stops at the first thumbnail in sorted order, so at most one URL is
                    // delivered per listing.
                    return
                }
            }
        }
    }

    /**
     * Clearing disposes the direct listing if it is still running. A coalesced listing still
     * completes, but the flag makes its callback ignore the result.
     */
    fun destroy() {
        isDestroy = true
        compositeDisposable.clear()
    }
}
