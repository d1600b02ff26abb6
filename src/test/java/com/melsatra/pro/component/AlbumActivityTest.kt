package com.melsatra.pro.component

import android.support.v7.widget.RecyclerView
import android.widget.ListView
import android.widget.TextView
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.component.base.BaseAlbumActivity
import com.melsatra.pro.component.pro1.AlbumActivity
import com.melsatra.pro.component.pro2.AlbumActivity2
import com.melsatra.pro.component.titan.AlbumActivityTitan
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.stub.camera.CameraServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The storage screen of each family, opened from the control panel with one shot on the camera: it
 * lists the shot's folder, a tap plays its first file in PlayerActivity, a long press deletes it
 * (pro: camera.delete answered at once; pro2 / titan: listed and deleted as long commands).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class AlbumActivityTest {

    private var camera: CameraServer? = null

    @After
    fun release() = Screens.release(camera)

    /**
     * The Class argument fixes which album activity the panel must have started, and the typed
     * result lets callers keep working with that same screen.
     */
    private fun <T : BaseAlbumActivity> listPlayAndDelete(machine: String, type: Class<T>): T {
        // The local shadows the field, and also{} stores the server in the field as well, so
        // release still reaches it if a later assertion fails.
        val camera = CameraServer.start(machine, Screens.address).also { camera = it }
        val panel = Screens.connect()
        Screens.await(ProCameraApi.startPreview(PreviewParam.Factory.normalParam()))
        Screens.await(ProCameraApi.takePicture(PictureParam.Factory.normalParam(StitchingOptions.Mode.PANO, properties = null)))
        // The server's file list is the signal that the shot exists, so the listing below has a
        // folder to show.
        Screens.waitFor("the shot") { camera.filePaths().isNotEmpty() }
        // A path such as /mnt/sdcard/PIC_x/origin_1.jpg gives /mnt/sdcard/PIC_x, the folder that
        // the album lists and later deletes.
        val dir = camera.filePaths()[0].substringBeforeLast('/')

        Screens.click(panel, R.id.btn_storage)
        val album = Screens.open(Screens.nextStarted(panel), type)
        val state = album.findViewById<TextView>(R.id.tv_album_state)
        // The listing has finished once the state line reads album_file_count formatted with 1,
        // meaning the shot's single folder.
        Screens.waitFor("the listing") { state.text.toString() == album.getString(R.string.album_file_count, 1) }
        val main = album.findViewById<RecyclerView>(R.id.rv_storage).getChildAt(0).findViewById<TextView>(R.id.tv_name)
        assertTrue("the main storage row reads ${main.text}", main.text.toString() == "sdcard" && main.isEnabled)
        val files = album.findViewById<ListView>(R.id.lv_files)
        // Robolectric's populateItems lays out the adapter's rows, so that the item click at
        // position 0 reaches a real row.
        shadowOf(files).populateItems()
        files.performItemClick(null, 0, 0)
        val player = Screens.nextStarted(album)
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertTrue(player.getStringExtra("url")!!.endsWith("$dir/origin_1.jpg"))

        // The listener is called directly with a null view; no confirmation is tapped, so the wait
        // below expects the deletion to start from the long press alone.
        files.onItemLongClickListener.onItemLongClick(files, null, 0, 0)
        Screens.waitFor("the listing after the deletion") { state.text.toString() == album.getString(R.string.album_file_count, 0) }
        // The deletion is checked on the server side as well: no path may remain under the shot's
        // folder.
        assertTrue(camera.filePaths().none { it.startsWith("$dir/") })
        return album
    }

    @Test
    fun proListsPlaysAndDeletesTheShot() {
        listPlayAndDelete("pro", AlbumActivity::class.java)
    }

    @Test
    fun titanListsPlaysAndDeletesTheShot() {
        listPlayAndDelete("titan", AlbumActivityTitan::class.java)
    }

    @Test
    fun pro2ShowsTheCardsAndTestsTheirSpeed() {
        // Row 0 is the sdcard row; the six microSD cards follow it.
        val album = listPlayAndDelete("pro2", AlbumActivity2::class.java)
        // the stand-in pro2 has its SD card and six microSD cards
        assertEquals(7, album.findViewById<RecyclerView>(R.id.rv_storage).adapter!!.itemCount)
        assertTrue(Screens.texts(album).contains("MicroSD 1"))
        val state = album.findViewById<TextView>(R.id.tv_album_state)
        Screens.click(album, R.id.btn_speed_test)
        Screens.waitFor("the speed test") { state.text.toString() == album.getString(R.string.speed_test_done) }
        // a folder deleted on a card: the list shows the card's other folder
        listOf(1, 2).forEach { camera!!.addFile("/mnt/tf1/PIC_2020_01_01_00_00_0$it/origin_1.jpg") }
        // Row 1 is the first microSD card, which is why the two folders were just added under
        // /mnt/tf1 and the listing should count 2.
        album.findViewById<RecyclerView>(R.id.rv_storage).getChildAt(1).performClick()
        Screens.waitFor("the card's listing") { state.text.toString() == album.getString(R.string.album_file_count, 2) }
        album.findViewById<ListView>(R.id.lv_files).let { it.onItemLongClickListener.onItemLongClick(it, null, 0, 0) }
        // Loading text and the old count keep the wait going. The assertion below then requires
        // exactly one folder, so any other text fails there instead of timing out.
        Screens.waitFor("the listing after the deletion") { state.text.toString() !in listOf(album.getString(R.string.album_file_count, 2), album.getString(R.string.album_loading)) }
        assertEquals(album.getString(R.string.album_file_count, 1), state.text.toString())
    }
}
