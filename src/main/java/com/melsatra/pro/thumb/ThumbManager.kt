/*
 * Queues media URLs for thumbnail rendering and runs them one at a time through
 * ThumbExportManager, writing each result as a JPEG named by the MD5 of its URL in the app's Thumb
 * folder. The one-argument tryAddTask probes the source on a pool, then returns to the main thread
 * to enqueue. exportNext picks the task after currentTask, and export starts it on a single-thread
 * executor. A callback matching exportId notifies registered listeners and advances the queue.
 * isExporting, currentTask and exportId are shared state with no locking; the shown code posts its
 * own updates to the main looper.
 */
package com.melsatra.pro.thumb

import android.os.Handler
import android.os.Looper
import com.melsatra.checkversion.utils.MD5Util
import com.melsatra.insta360.arutils.source.SourceFactory
import com.melsatra.insta360.arutils.source.VideoSource
import com.melsatra.insta360.export2.RenderExportError
import com.melsatra.insta360.export2.thumb.ThumbExportManager
import com.melsatra.insta360.export2.thumb.ThumbExportParam
import com.melsatra.pro.App
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Thumb加载管理
 */
object ThumbManager {

    interface ILoadThumbCallback {

        /**
         * 加载缩略图成功回调
         * @param originUrl 原素材url
         * @param targetUrl 缩略图url
         */
        fun loadThumbSuccess(originUrl: String, targetUrl: String)

        /**
         * 加载缩略图失败回调
         * @param originUrl 原素材url
         * @param errorCode 错误码
         */
        fun loadThumbFailed(originUrl: String, errorCode: Int)
    }

    internal val exportManager: ThumbExportManager = ThumbExportManager.getInstance()
    /**
     * Tasks are only removed by clear(), so finished URLs stay here. This blocks re-rendering them
     * and lets exportNext walk the list by position.
     */
    private val thumbTask: ArrayList<ThumbTask> = ArrayList()
    private val callbacks: ArrayList<ILoadThumbCallback> = ArrayList()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val sourceExecutor: ExecutorService = Executors.newFixedThreadPool(4)
    /**
     * Keeps a single export in flight; it is set before a task starts and reset on every outcome.
     */
    private var isExporting = false
    /**
     * Holds the id returned by the export manager, or null when idle. Callbacks carrying any other
     * id are ignored.
     */
    internal var exportId: Int? = null
    internal var currentTask: ThumbTask? = null

    fun tryAddTask(url: String) {
        if (containTask(url)) {
            return
        }
        sourceExecutor.execute {
            val source = SourceFactory.create(url)
            // A square, non-zero frame counts as already stitched: for example 2000x2000 gives
            // true, while 0x0 or 2000x1000 gives false.
            val stitch = source.width == source.height && source.width != 0
            // The two-argument overload checks containTask again because two probes for the same
            // URL can finish before either is queued.
            Handler(Looper.getMainLooper()).post { tryAddTask(url, stitch) }
        }
    }

    fun tryAddTask(url: String, isStitch: Boolean) {
        if (containTask(url)) {
            return
        }
        val thumbTask = ThumbTask(url, isStitch)
        this.thumbTask.add(thumbTask)

        exportNext()
    }

    private fun containTask(url: String): Boolean {
        for (task in thumbTask) {
            if (task.source == url) {
                return true
            }
        }
        return false
    }

    fun clearThumbCache() {
        val thumbFolder = getThumbFolder()
        if (thumbFolder.exists()) {
            for (file in thumbFolder.listFiles()) {
                Timber.i("delete file result : " + file.delete())
            }
        }
    }

    fun clear() {
        thumbTask.clear()
        exportId?.let { exportManager.cancel(it) }
        exportId = null
        currentTask = null
        isExporting = false
    }

    /**
     * Resumes after currentTask rather than from a pending list. With tasks [A, B] and current B,
     * it stops because B is last. Adding C later gives indexOf 1 and size 3, so C at index 2 is
     * exported.
     */
    private fun exportNext() {
        if (isExporting) {
            return
        }
        this.isExporting = true

        var current = currentTask
        val index: Int
        if (current != null) {
            // ThumbTask overrides hashCode but not equals, so this lookup matches by identity.
            val indexOf = thumbTask.indexOf(current)
            if (indexOf < 0 || indexOf >= thumbTask.size - 1) {
                isExporting = false
                return
            }
            index = indexOf + 1
        } else {
            index = 0
        }

        if (thumbTask.size == 0) {
            isExporting = false
            return
        }

        export(thumbTask[index])
    }

    private fun export(thumbTask: ThumbTask) {
        currentTask = thumbTask
        executor.execute {
            // The id is stored before the check below so the render callbacks can match against
            // it.
            this.exportId = exportManager.export(App.instance,
                    buildExportParams(thumbTask),
                    DefaultRenderExportCallback)

            // A negative id means the export never started, so it is reported as failure -1 (on
            // the main thread, as the export callbacks are) and the queue moves on instead of
            // waiting for a callback.
            if ((exportId ?: 0) < 0) {
                Handler(Looper.getMainLooper()).post { onFail(-1) }
            }
        }
    }

    /**
     * Reports the failure for the current task, then frees the slot and tries the next task.
     */
    internal fun onFail(errorCode: Int) {
        currentTask?.let { notifyAllCallback(it.source, null, errorCode) }

        isExporting = false
        exportId = null
        exportNext()
    }

    internal object DefaultRenderExportCallback : ThumbExportManager.RenderExportCallback {

        override fun onComplete(id: Int, targetUrl: String?) {
            // Results from a cancelled or superseded export carry a stale id and are dropped here.
            if (exportId != null && id == exportId) {
                currentTask?.let { notifyAllCallback(it.source, targetUrl, 0) }
                isExporting = false
                exportId = null
                exportNext()
            }
        }

        override fun onError(id: Int, error: RenderExportError?) {
            if (exportId != null && id == exportId) {
                if (error == null) {
                    onFail(-1)
                } else {
                    onFail(error.errorCode)
                }
            }
        }

        override fun onCanceled(id: Int) {
            if (exportId != null && id == exportId) {
                onFail(-1)
            }
        }
    }

    fun getThumbSize(): Long {
        val thumbFolder = getThumbFolder()
        var size: Long = 0
        if (thumbFolder.exists()) {
            for (file in thumbFolder.listFiles()) {
                size += file.length()
            }
        }
        return size
    }

    fun getThumbFile(url: String): File {
        // Hashing the URL gives each source a stable file path, so the same URL always maps to the
        // same thumbnail.
        return File(getThumbFolder().absolutePath + File.separator + MD5Util.getMD5String(url) + ".jpg")
    }

    fun registerCallback(callback: ILoadThumbCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun unrigsterCallback(callback: ILoadThumbCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    private fun notifyAllCallback(originUrl: String, targetUrl: String?, errorCode: Int) {
        // A completion with a null targetUrl is reported as failure with code 0.
        if (errorCode == 0 && targetUrl != null) {
            for (callback in callbacks) {
                callback.loadThumbSuccess(originUrl, targetUrl)
            }
        } else {
            for (callback in callbacks) {
                callback.loadThumbFailed(originUrl, errorCode)
            }
        }
    }

    private fun getThumbFolder(): File {
        var exportPath = App.instance.filesDir.absolutePath + File.separator + "Thumb/"
        val file = File(exportPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    internal fun buildExportParams(thumbTask: ThumbTask): ThumbExportParam {
        val source = VideoSource(thumbTask.source)
        // The builder renders a 600x300 panoramic frame from the middle of the clip: a 10000
        // duration gives timestamp 5000. needStitch is the inverse of the task's stitch flag.
        return ThumbExportParam.Builder()
                .setSourceWidth(source.width)
                .setSourceHeight(source.height)
                .setTargetW(600)
                .setTargetH(300)
                .setIsPanoOutPut(true)
                .setOutputUrl(getThumbFile(thumbTask.source).absolutePath)
                .setInputUrl(arrayOf(thumbTask.source))
                .setNeedStitch(!thumbTask.stitch)
                .setFov(96.0)
                .setDistance(110.0)
                .setTimeStamp(source.duration / 2)
                .build()
    }

    /**
     * Equality stays by reference, while the hash depends only on the URL.
     */
    class ThumbTask(val source: String, val stitch: Boolean) {

        override fun hashCode(): Int {
            return source.hashCode()
        }

    }
}
