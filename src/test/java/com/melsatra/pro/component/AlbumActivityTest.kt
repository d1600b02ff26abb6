package com.melsatra.pro.component

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.component.pro2.AlbumActivity2
import com.melsatra.stub.camera.CameraServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The storage screen of a pro2 camera: its cards, the listing of the chosen card, the speed test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class AlbumActivityTest {

    @Test
    fun showsTheCardsListsTheFirstAndTestsItsSpeed() {
        val camera = CameraServer.start("pro2", Screens.address)
        try {
            val panel = Screens.connect()
            Screens.click(panel, R.id.btn_storage)
            val album = Screens.open(Screens.nextStarted(panel), AlbumActivity2::class.java)
            val state = album.findViewById<TextView>(R.id.tv_album_state)
            Screens.waitFor("the listing") { state.text.toString() == album.getString(R.string.album_file_count, 0) }
            // the stand-in pro2 has its SD card and six microSD cards
            assertEquals(7, album.findViewById<RecyclerView>(R.id.rv_storage).adapter!!.itemCount)

            Screens.click(album, R.id.btn_speed_test)
            Screens.waitFor("the speed test") { state.text.toString() == album.getString(R.string.speed_test_done) }
            Screens.disconnect(panel)
        } finally {
            Screens.release(camera)
        }
    }
}
