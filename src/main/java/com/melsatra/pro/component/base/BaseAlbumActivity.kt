/*
 * Builds the album screen on a layout chosen by the subclass. A shared album content view is
 * appended to the binding's root. A horizontal storage strip picks the storage whose folders are
 * listed, one row per folder with its file count. Storages come from a StorageEvent or, for a pro,
 * from ProCamera. Opening one clears the list and asks AlbumViewModel for files, whose success
 * callback appends rows. Delete and speed test results are shown in the same state text. Their
 * subscriptions and the view model are released in onDestroy.
 */
package com.melsatra.pro.component.base

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.melsatra.pro.BR
import com.melsatra.pro.Constants
import com.melsatra.pro.R
import com.melsatra.pro.adapter.StorageAdapter
import com.melsatra.pro.bus.event.StorageEvent
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.PlayerActivity
import com.melsatra.pro.interact.StorageSpeedTestInteract
import com.melsatra.pro.model.CameraFile
import com.melsatra.pro.model.Storage
import com.melsatra.pro.viewmodel.AlbumViewModel
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.StorageSpeedTestParam
import com.melsatra.prosdk.api.service.ResponseState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The camera's storage of one family (activity_album, _2, _titan): storage cards (StorageAdapter),
 * the files of the selected storage (listed from the camera, a long press deletes a folder, a tap
 * plays its first file in PlayerActivity), the storage speed test.
 */
abstract class BaseAlbumActivity : BaseActivity() {

    /**
     * The root of this layout must be a ViewGroup, because it is cast and the album content is
     * added to it.
     */
    protected abstract val layoutId: Int

    protected lateinit var binding: ViewDataBinding
    protected lateinit var viewModel: AlbumViewModel
    private val storageAdapter = StorageAdapter()
    /**
     * The rows of files and fileAdapter match one to one, so a list position indexes files. Both
     * lists are cleared together in openStoragePath and filled together in showFiles.
     */
    private val files = ArrayList<CameraFile>()
    private lateinit var fileAdapter: ArrayAdapter<String>
    private lateinit var tvState: TextView
    /**
     * This holds the latest speed test subscription, which is disposed in onDestroy.
     */
    private var speedTest: Disposable? = null
    /**
     * This holds the wait for a pro2 or titan delete result; only one wait is kept at a time.
     */
    private var deleteWait: Disposable? = null
    /**
     * The storage last opened is used to reload after a delete and as the speed test path. It is
     * null until a storage is opened, and until then the speed test does nothing.
     */
    private var currentStorage: Storage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        viewModel = AlbumViewModel(this)
        binding.setVariable(BR.viewModel, viewModel)
        // attachToRoot is false, and the explicit addView places the content after the layout's
        // own children.
        val content = layoutInflater.inflate(R.layout.layout_album_content, binding.root as ViewGroup, false)
        (binding.root as ViewGroup).addView(content)
        tvState = content.findViewById(R.id.tv_album_state)
        content.findViewById<RecyclerView>(R.id.rv_storage).apply {
            layoutManager = LinearLayoutManager(this@BaseAlbumActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = storageAdapter
        }
        // Tapping a card marks it selected and lists its folders.
        storageAdapter.itemClickCallback = { _, position, storage ->
            storageAdapter.setSelectedPosition(position)
            openStorage(storage)
        }
        fileAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        content.findViewById<ListView>(R.id.lv_files).apply {
            adapter = fileAdapter
            // A tap plays the folder in that row.
            setOnItemClickListener { _, _, position, _ -> play(files[position]) }
            setOnItemLongClickListener { _, _, position, _ ->
                viewModel.deleteDir(arrayOf(files[position].dir))
                // A pro gets no wait here; other machines fetch the result once the delete's
                // sequence id is reported.
                if (ProCamera.machine != Constants.PRO) awaitDeleteResult()
                true
            }
        }
        content.findViewById<View>(R.id.btn_speed_test).setOnClickListener { speedTest() }
        viewModel.getFilesSuccess = { list -> showFiles(list) }
        viewModel.getFilesFail = { tvState.setText(R.string.album_list_failed) }
        // After a delete, the current storage is listed again so the deleted folder disappears.
        viewModel.deleteDirFinishedCallback = { currentStorage?.path?.let { openStoragePath(it) } }
        // The screen opens with ProCamera's storages for a pro, before any StorageEvent arrives.
        showStorages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStorageEvent(event: StorageEvent) {
        // Only an event that comes while the strip is empty fills it, so later polls do not reset
        // the selection and the list. If an event brings an empty list, the strip stays empty and
        // the next event tries again.
        if (storageAdapter.itemCount == 0) showStorages(event.storages)
    }

    private fun showStorages(storages: List<Storage>?) {
        // ProCamera keeps sdStorage / usbStorage for a pro only (and from a pro connected earlier),
        // with no index: each is a main storage of the pro, which StorageAdapter shows at index 0
        val list = ArrayList(storages ?: if (ProCamera.machine == Constants.PRO) listOfNotNull(ProCamera.sdStorage, ProCamera.usbStorage).map { it.copy(index = 0) } else emptyList())
        storageAdapter.clearData()
        storageAdapter.addData(list)
        // With no storage, only the message changes.
        if (list.isEmpty()) {
            tvState.setText(R.string.album_no_storage)
        } else {
            // The first storage is listed, but the strip's selected position is not changed here.
            openStorage(list[0])
        }
    }

    private fun openStorage(storage: Storage) {
        currentStorage = storage
        openStoragePath(storage.path)
    }

    private fun openStoragePath(path: String) {
        // Clearing both lists before the request keeps rows from the previous storage out of the
        // new listing.
        tvState.setText(R.string.album_loading)
        files.clear()
        fileAdapter.clear()
        viewModel.refreshFiles(path)
        // A pro lists through listFiles and other machines through listFilesAsync, each after
        // refreshFiles has been given the path.
        if (ProCamera.machine == Constants.PRO) viewModel.listFiles() else viewModel.listFilesAsync()
    }

    private fun showFiles(list: ArrayList<CameraFile>) {
        files.addAll(list)
        // A row shows the last path segment and the file count; for example, a dir "/sd/A" with 3
        // files reads "A (3)".
        fileAdapter.addAll(list.map { "${it.dir.substringAfterLast('/')} (${it.fileInfos.size})" })
        // files holds every appended batch, so the count is the running total.
        tvState.text = getString(R.string.album_file_count, files.size)
    }

    private fun play(file: CameraFile) {
        // A folder with no files plays nothing.
        val name = file.fileInfos.firstOrNull() ?: return
        // The folder URL is the base URL, the dir and a slash, so a dir "/sd/A" and file "x.mp4"
        // become the base URL plus "/sd/A/x.mp4".
        val dir = ServiceFactory.getBaseUrl2() + file.dir + "/"
        // the player's previous / next buttons step through the folder's files
        PlayerActivity.mFiles = ArrayList(file.fileInfos.map { dir + it })
        // Playback starts at the folder's first file.
        startActivity(Intent(this, PlayerActivity::class.java).putExtra("url", dir + name))
    }

    /** pro2 / titan delete as a long command: its result is fetched once the camera reports its sequence as finished. */
    private fun awaitDeleteResult() {
        // The previous wait is dropped so a second long press does not fetch twice.
        deleteWait?.dispose()
        // On a match the wait disposes itself, so getResult runs once. Errors from the id stream
        // are ignored.
        deleteWait = ProCamera.msgIdsObservalbe.observeOn(AndroidSchedulers.mainThread()).subscribe({ ids ->
            viewModel.deleteSequenceId?.let { if (ids.contains(it)) { deleteWait?.dispose(); viewModel.getResult() } }
        }, {})
    }

    private fun speedTest() {
        // Without an opened storage, the test is not started.
        val path = currentStorage?.path ?: return
        tvState.setText(R.string.speed_testing)
        // The test is judged by its final response only: DONE reads as success, and any other
        // state or an error reads as failure.
        speedTest = StorageSpeedTestInteract().storageSpeedTest(StorageSpeedTestParam(path))
                .subscribe({ response ->
                    tvState.setText(if (response.state == ResponseState.DONE.toString()) R.string.speed_test_done else R.string.speed_test_failed)
                }, { tvState.setText(R.string.speed_test_failed) })
    }

    override fun onDestroy() {
        // Both subscriptions are disposed before the view model is torn down, so no callback
        // reaches it afterwards.
        speedTest?.dispose()
        deleteWait?.dispose()
        // Both of the view model's teardown methods are called, destroy first.
        viewModel.destroy()
        viewModel.onDestroy()
        super.onDestroy()
    }
}
