/*
 * Lists the camera's photo and video folders, groups their files into one CameraFile per folder,
 * and hands them out ten at a time, filling each folder's details from its pro.prj XML.
 * refreshFiles must run first, since it sets currentPath and clears the earlier results. After
 * that, listFiles or listFilesAsync fetch the JSON listing, process builds the shared files list,
 * and parseXml cuts out the current page and makes one blocking HTTP call per folder. The results
 * reach getFilesSuccess or getFilesFail through fileObserver. The class also deletes folders,
 * switches the module power, and reports how many photos and how much recording time are left.
 */
package com.melsatra.pro.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.melsatra.pro.Constants
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.interact.ListFileAsyncInteract
import com.melsatra.pro.model.CameraFile
import com.melsatra.pro.utils.spiltFilenameToDateTimeStr
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.DeleteFileParam
import com.melsatra.prosdk.api.bean.DeleteParam
import com.melsatra.prosdk.api.bean.ListFileParam
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.QueryInfoParam
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.entity.ListFileResult
import com.melsatra.prosdk.api.service.ResponseState
import com.melsatra.prosdk.camera.model.Project
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.simpleframework.xml.core.Persister

import timber.log.Timber

class AlbumViewModel(context: Context) : ViewModel(context) {

    //当前处理的文件夹
    private var currentDirUrl: String? = null
    /**
     * One entry per folder, newest first. process only appends to it, so it keeps growing until
     * clearFiles empties it.
     */
    private val files = ArrayList<CameraFile>()
    val fileDirs = ArrayList<String>()//文件夹列表
    /**
     * Zero-based page index: page 2 covers entries 20 to 29 of files.
     */
    var currentPage = 0
    private val pageCount = 10
    /**
     * Holds only the latest subscription to fileObserver, because every listing overwrites it.
     */
    private var disposable: Disposable? = null
    /**
     * Reading it before refreshFiles throws UninitializedPropertyAccessException.
     */
    lateinit var currentPath: String
    var getFilesFail: (() -> Unit)? = null
    var getFilesSuccess: ((ArrayList<CameraFile>) -> Unit)? = null
    var deleteDirFinishedCallback: (() -> Unit)? = null
    /**
     * Set by processDeleteFile. getResult unwraps it with !!, so it must be set before that call.
     */
    var deleteSequenceId: Int? = null
    /**
     * When true, the callbacks of listFilesAsync are dropped.
     */
    var isDestroy = false

    val leftPhoto = MutableLiveData<Int>()
    val leftTime = MutableLiveData<Int>()

    fun clearFiles() {
        currentDirUrl = null
        files.clear()
    }

    @SuppressLint("CheckResult")
    fun listFiles() {
        println("jdx listFiles:${Thread.currentThread().name}")
        val param = ListFileParam(currentPath)
        ProCameraApi.listFiles(param).flatMap {
            Single.just(process(it))
        }.flatMap {
            Single.just(parseXml(currentPage))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileObserver)

    }

    /**
     * Only resets the state; no listing starts until listFiles or listFilesAsync is called.
     */
    fun refreshFiles(path: String) {
        fileDirs.clear()
        currentPath = path
        currentPage = 0//重新请求列表页数重置
        clearFiles()
    }

    fun listFilesAsync() {
        ListFileAsyncInteract.listFileAsync(currentPath, object : ListFileAsyncInteract.ICallback {
            override fun onSuccess(cameraResponse: CameraResponse) {
                if (!isDestroy){
                    processListFileAsync(cameraResponse)
                }
            }

            override fun onError(e: Throwable) {
                if (!isDestroy){
                    getFilesFail?.invoke()
                }
            }

        })
    }

    @SuppressLint("CheckResult")
    fun processListFileAsync(cameraResponse: CameraResponse) {
        Single.just(process(cameraResponse)).flatMap {
            Single.just(parseXml(currentPage))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileObserver)
    }

    /**
     * Returns the shared files instance, not a copy. Because the sort key comes from fileUrl,
     * entries of the same folder share a key, and the stable sort keeps them next to each other,
     * which addAlbumFile relies on.
     */
    fun process(cameraResponse: CameraResponse?): ArrayList<CameraFile> {
        println("jdx process $cameraResponse")
        val listFileResult = Gson().fromJson(cameraResponse?.results, ListFileResult::class.java)
        listFileResult.entries?.filter {
            filterFileUrl(it)
        }?.sortedByDescending {
            spiltFilenameToDateTimeStr(it.fileUrl)// 通过时间排序
        }?.forEach {//倒序
            addAlbumFile(it)
        }
        return files
    }


    @Synchronized
    private fun addAlbumFile(it: ListFileResult.EntriesEntity) {
        if (!fileDirs.contains(it.fileUrl)) {//添加文件夹
            it.fileUrl?.apply {
                if (!contains(".cache")) {
                    fileDirs.add(this)
                }
            }

        }
        if (files!=null && currentDirUrl != it.fileUrl) {// 更新文件夹数据
            it.fileUrl?.apply {
                if (!contains(".cache")) {
                    val cameraFile = CameraFile(this)
                    currentDirUrl = this
                    files.add(cameraFile)
                }
            }
        }
        it.name?.apply {
            // Only jpg, mp4, dng and raw files are kept, and the gyro.mp4 and audio.mp4 files are
            // left out.
            if ((endsWith(".jpg") || endsWith(".mp4") || endsWith(".dng")|| endsWith(".raw")) && this != "gyro.mp4" && this != "audio.mp4") {
                files.last().fileInfos.add(this)
            }
        }
    }

    /**
     * With currentPath "/sd", the URL "/sd/PIC_1" passes and "/sd/other" fails. Cache paths fail
     * even when they match.
     */
    private fun filterFileUrl(it: ListFileResult.EntriesEntity): Boolean {
        it.fileUrl.apply {
            if (this?.contains("$currentPath/VID_") == true || this?.contains("$currentPath/PIC_") == true) {
                return !this.contains(".cache")
            }
        }
        Timber.i("file url not match: ")
        return false
    }

    @Synchronized
    fun parseXml(currentPage: Int): ArrayList<CameraFile> {
        val s = ArrayList<CameraFile>()
        files?.forEachIndexed { index, cameraFile ->
            if (index in pageCount * currentPage until (currentPage + 1) * pageCount) {
                getProPrj(cameraFile)
                s.add(cameraFile)
            }
        }
        return s
    }

    /**
     * execute() blocks the calling thread. A non-success status is only logged and leaves
     * cameraFile unchanged, while an IOException travels up the Single to fileObserver.onError.
     */
    private fun getProPrj(cameraFile: CameraFile) {//读取pro.prj工程信息
        val requestUrl = ServiceFactory.getBaseUrl2() + cameraFile.dir + "/" + PRO_PRJ
        var request = Request.Builder()
                .url(requestUrl)
                .build()
        val client = OkHttpClient()
        println("jdx getProPrj : ${Thread.currentThread().name}")
        val execute = client.newCall(request).execute()
        if (execute.isSuccessful) {
            parseProPrjFile(execute, cameraFile)
        } else {
            Timber.i("camera server error")
        }
    }

    /**
     * Without a project thumbnail, the metadata type and count are used, and video folders get
     * preview.mp4. A stitching preview then overrides any thumbnail, and a stitched file named
     * 3d.mp4 sets stitch. Parse errors are logged, which can leave the fields partly set.
     */
    private fun parseProPrjFile(execute: Response?, cameraFile: CameraFile) {
        val body = execute?.body()
        val xml = body?.string()
        val serializer = Persister()
        try {
            val project = serializer.read(Project::class.java, xml)
            project.thumbnail?.apply {
                cameraFile.thumbnail = this.src//此为缩略图
            }
            if (project.thumbnail != null) {
                cameraFile.thumbnail = project.thumbnail.src
            } else {
                project.origin?.metadata?.type?.apply {
                    cameraFile.type = this
                    if (this == "video") {
                        cameraFile.thumbnail = "preview.mp4"
                    }
                }


                project.origin?.metadata?.count?.apply {
                    cameraFile.count = this//settings count
                }
            }
            project.stitching?.apply {
                if (this.file_stitching?.src == "3d.mp4") {
                    cameraFile.stitch = true
                }
                this.file_preview?.apply {
                    cameraFile.thumbnail = this.src
                }
            }
        } catch (e: Exception) {
            Timber.i("xml parse error ${e.message}")
        }
    }

    /**
     * PRO machines use delete and other machines use deleteFile; both responses go to the
     * inherited responseObserver.
     */
    fun deleteDir(fileUrls: Array<String>) {
        Timber.i("deleteDir fileUrls size=%s", fileUrls.size)
        if (ProCamera.machine == Constants.PRO) {
            val deleteParam = DeleteParam(fileUrls)
            ProCameraApi.delete(deleteParam).subscribe(responseObserver)
        } else {
            val deleteFileParam = DeleteFileParam(fileUrls)
            ProCameraApi.deleteFile(deleteFileParam).subscribe(responseObserver)
        }
    }

    /**
     * currentPage is incremented before parsing, even when the new page turns out empty. defer
     * postpones parseXml until subscription, so the blocking requests run on the thread chosen by
     * the composed transformer.
     */
    fun loadMore() {
        currentPage++
        Timber.i("currentPage=$currentPage")
        Single.defer { Single.just(parseXml(currentPage)) }
                .compose(ProCameraApi.singleComputationMain())
                .subscribe(fileObserver)
    }

    /**
     * All listing paths share this observer, so each new subscription replaces disposable.
     */
    private val fileObserver = object : SingleObserver<ArrayList<CameraFile>> {
        override fun onSubscribe(d: Disposable) {
            Timber.i("fileObserver onSubscribe")
            disposable = d
        }

        override fun onSuccess(s: ArrayList<CameraFile>) {
            Timber.i("onListFileFinished fileDirs=$fileDirs")
            getFilesSuccess?.invoke(s)
        }

        override fun onError(e: Throwable) {
            Timber.e(e, "onError")
            getFilesFail?.invoke()
        }
    }

    /**
     * Keeps the sequence id that getResult later asks about.
     */
    override fun processDeleteFile(cameraResponse: CameraResponse) {
        Timber.i("processDeleteFile: $cameraResponse")
        cameraResponse.sequence?.apply { deleteSequenceId = this }
    }

    /**
     * Errors are swallowed, so deleteDirFinishedCallback runs only when the result query succeeds.
     */
    fun getResult() {
        compositeDisposables.add(ProCameraApi.getResult(ResultParam(intArrayOf(deleteSequenceId!!))).compose(ProCameraApi.singleIoMain()).subscribe(Consumer<CameraResponse> {
            Timber.i("delete result: $it")
            deleteDirFinishedCallback?.invoke()
        }) { _ ->
        })
    }

    /**
     * For the delete API the callback fires as soon as the response is processed, without a
     * follow-up result query.
     */
    override fun processDelete(cameraResponse: CameraResponse) {
        deleteDirFinishedCallback?.invoke()
    }
    fun modulePowerOn() {
        ProCameraApi.modulePowerOn().subscribe(responseObserver)
    }

    fun modulePowerOff() {
        ProCameraApi.modulePowerOff().subscribe(responseObserver)
    }
    /**
     * The picture query runs first, and the recording query runs whatever state it returned. If
     * the first query errors, the second never runs and the error is ignored. postValue allows
     * updates from any thread.
     */
    fun queryLeftInfo(pictureParam: PictureParam, recordParam: RecordParam) {
        compositeDisposables.add(ProCameraApi.queryLeftInfo(QueryInfoParam(CameraRequest.Command.TAKE_PICTURE.toString(), pictureParam))
                .flatMap {
                    if (ResponseState.DONE.toString() == it.state && CameraRequest.Command.QUERY_LEFT_INFO.toString() == it.name) {
                        Timber.i("leftPhoto: $it")
                        leftPhoto.postValue(it.left)
                    }
                    val baseParam = QueryInfoParam(CameraRequest.Command.START_RECORDING.toString(), recordParam)
                    ProCameraApi.queryLeftInfo(baseParam)
                }
                .subscribe(Consumer {
                    if (ResponseState.DONE.toString() == it.state && CameraRequest.Command.QUERY_LEFT_INFO.toString() == it.name) {
                        Timber.i("leftTime: $it")
                        leftTime.postValue(it.left)
                    }
                }) { throwable ->
                }
        )
    }
    /**
     * Sets the flag before disposing, so late asynchronous callbacks are ignored. Only the latest
     * listing subscription is disposed.
     */
    fun destroy() {
        isDestroy = true
        disposable?.dispose()
    }

    companion object {
        /**
         * File name read from each folder by getProPrj.
         */
        const val PRO_PRJ = "pro.prj"
    }
}
