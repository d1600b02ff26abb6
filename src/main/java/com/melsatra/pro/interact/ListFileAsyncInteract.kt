/*
 * Runs at most one asynchronous file listing per path at a time and hands its outcome to every
 * callback queued for that path. The shared callbacks map serves both as the in-flight marker and
 * as the waiter list: listFileAsync adds the key before starting the chain, and the observer
 * removes it when the chain ends. The chain first asks the camera to list the path. On a DONE
 * reply it waits on ProCamera.msgIdsObservalbe for the returned sequence, then fetches the stored
 * result for that sequence and parses it into a CameraResponse.
 */
package com.melsatra.pro.interact

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.ListFileParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.service.ResponseState
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import timber.log.Timber

/**
 * Coalesces listing requests per path: every callback queued for a path while its listing is in
 * flight receives that one result or error.
 */
object ListFileAsyncInteract {

    interface ICallback {
        fun onSuccess(cameraResponse: CameraResponse)
        fun onError(e: Throwable)
    }

    /**
     * Keyed by path. A key is present only while a listing for that path is pending, and its list
     * holds the waiting callbacks in arrival order.
     */
    var callbacks: HashMap<String, ArrayList<ICallback>> = hashMapOf()

    fun listFileAsync(path: String, callback: ICallback) {
        // A caller arriving while the same path is being listed is notified when the pending
        // result lands.
        callbacks[path]?.let {
            it.add(callback)
            return
        }
        // The first caller registers itself before subscribing, so callers that arrive during the
        // request take the early return above.
        callbacks[path] = arrayListOf(callback)
        val param = ListFileParam(path)
        ProCameraApi.listFilesAsync(param)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // A response that is not DONE skips the wait and passes unchanged to the
                    // result fetch.
                    if (it.state == ResponseState.DONE.toString()) {
                        Timber.i("listFilesAsync sequence: ${it.sequence}")
                        // Wait until the camera reports this sequence as finished
                        it.sequence?.let { sequence ->
                            ProCamera.msgIdsObservalbe.filter { it.contains(sequence) }.map { _ -> it }.firstOrError()
                        } ?: Single.just(it)
                    } else {
                        Timber.i("listFilesAsync failed ")
                        Single.just(it)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Requests the result of a single sequence, and the parsing below reads only
                    // the first element of res_array.
                    ProCameraApi
                            .getResultForFileLists(ResultParam(intArrayOf(it.sequence!!)))
                            .subscribeOn(Schedulers.io())
                            .flatMap {
                                Timber.i("listFilesAsync getResult finish")
                                val resArray = it.results?.getAsJsonArray("res_array")
                                val item = resArray?.get(0) as JsonObject
                                // The results field may arrive as a JSON string that holds the
                                // response or as a nested object. The string form is tried first,
                                // and any exception falls back to reading it as an object.
                                try {
                                    val jsonPrimitive = item.getAsJsonPrimitive("results")
                                    val string = jsonPrimitive.asString
                                    Single.just(Gson().fromJson<CameraResponse>(string, CameraResponse::class.java))
                                } catch (e: Exception) {
                                    Single.just(Gson().fromJson<CameraResponse>(item.getAsJsonObject("results"), CameraResponse::class.java))
                                }

                            }
                }
                .subscribe(object : SingleObserver<CameraResponse> {
                    override fun onSuccess(t: CameraResponse) {
                        // Removed before notifying, so each callback fires at most once and the
                        // next request for the path starts a new listing.
                        callbacks.remove(path)?.forEach {
                            it.onSuccess(t)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Any failure anywhere in the chain, including a failed fallback parse,
                    // reaches every waiting callback and clears the path.
                    override fun onError(e: Throwable) {
                        callbacks.remove(path)?.forEach {
                            it.onError(e)
                        }
                    }

                })
    }
}
