/*
 * Builds the live-streaming settings screen and turns its current selections into a JSON string
 * meant for a QR code. onCreateView inflates the data-bound layout, creates a LiveStreamViewModel
 * and keeps the root view, which every later view lookup reads, so getLiveQRCodeContent and its
 * helpers work only after the view exists. getLiveQRCodeContent reads spinners, switches and
 * view-model values, asks getLiveFramerate, getStitchResolution and getOriginResolution for SDK
 * codes, and packs them into a "pro" array beside a "proExtra" object from getLiveExtra. Tapping
 * the URL row opens EditLiveUrlActivity with request code 1000, and its result makes the view
 * model refresh its format URL.
 */
package com.melsatra.pro.component.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.component.EditLiveUrlActivity
import com.melsatra.pro.databinding.FragmentLiveStreamViewBinding
import com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel
import com.melsatra.prosdk.api.bean.CommandType
import com.melsatra.prosdk.api.bean.Framerate
import com.melsatra.prosdk.api.bean.HDMIState
import com.melsatra.prosdk.api.bean.ModeType
import com.melsatra.prosdk.api.bean.QRMime
import com.melsatra.prosdk.api.bean.Resolution
import com.melsatra.prosdk.api.bean.SaveOriginType
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * direct live stream view fragment
 */
class LiveStreamFragment : Fragment() {

    /**
     * Root of the inflated layout, set in onCreateView; every findViewById in this class goes
     * through it, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView : View

    /**
     * Built in onCreateView and also bound to the layout, so the same instance backs both the
     * screen and the values read here, such as liveFramerate and liveStitchBitrate.
     */
    private lateinit var viewModel: LiveStreamViewModel

    companion object {
        /**
         * Sets no arguments bundle; all state comes from the view model built in onCreateView.
         */
        fun newInstance(): LiveStreamFragment {
            val fragment = LiveStreamFragment()
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentLiveStreamViewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_stream_view, container, false)

        // Each view creation builds and binds a fresh view model, so no state from an earlier
        // instance is carried over.
        viewModel = LiveStreamViewModel(context = context!!, isQRCode = true)
        viewModel.showLive.set(0)
        binding.viewModel = viewModel

        // Content type and projection selections are seeded from the shared CameraProperty values
        // after the binding is set.
        viewModel.contentTypeSelection = CameraProperty.qrCodeLiveContentType
        viewModel.projectionSelection = CameraProperty.qrCodeLiveProjectionType

        rootView = binding.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            initLive()
    }

    private fun initLive() {

        // The whole URL row is clickable; goEditLiveUrl decides whether to act, based on the
        // arrow's visibility.
        val layoutLiveUrl : RelativeLayout = rootView.findViewById(R.id.layout_live_streaming_url)
        layoutLiveUrl.setOnClickListener { goEditLiveUrl() }

    }

    /**
     * Maps the view model's frame rate in frames per second to the SDK Framerate code; any value
     * other than 24, 25, 30, 60 or 120 (for example 50) falls back to the 30 fps code.
     */
    private fun getLiveFramerate() : Int {
        var framerate: Int
        when (viewModel.liveFramerate) {
            30 -> framerate = Framerate.FPS30.type
            60 -> framerate = Framerate.FPS60.type
            120 -> framerate = Framerate.FPS120.type

            24 -> framerate = Framerate.FPS24.type
            25 -> framerate = Framerate.FPS25.type

            else -> {
                framerate = Framerate.FPS30.type
            }
        }
        return framerate
    }

    /**
     * Returns the payload as a JSON string shaped as {"pro": [vendor, command, liveEbr, videoinfo,
     * videozoominfo, url], "proExtra": {...}}. It reads views through rootView, so it must be
     * called only after onCreateView.
     */
    fun getLiveQRCodeContent(): String {

        var saveOrigin: Int
        var resolution: Int
        var framerate: Int
        val vendor = 100
        val cmdtype = CommandType.LIVE.type
        var depth: Int
        var map: Int
        var audioType: Int
        var cameraSoundVolume: Int

        val pro = JsonArray()
        val videoinfo = JsonArray()
        val videozoominfo = JsonArray()

        // Mode is the spinner position: 0 uses a fixed local address chosen by format, 1 uses the
        // configured server and key, 2 and 3 set HDMI on with an empty URL, and 3 ignores most
        // selections. Any other position leaves pro empty, so the payload carries an empty array.
        val mode: Int = rootView.findViewById<Spinner>(R.id.sp_live_mode).selectedItemPosition

        val isPano: Boolean
        when (mode) {
            0 -> {

                // Content type position 0 counts as panorama; it selects the PANO stream mode and
                // the panorama resolution tables.
                isPano = rootView.findViewById<Spinner>(R.id.sp_live_content_type).selectedItemPosition == 0

                // cameraSoundVolume is 20 for panorama and 25 otherwise; besides being sent in
                // videoinfo, it drives the liveEbr computation below.
                cameraSoundVolume = if (isPano) 20 else 25

                saveOrigin = if (rootView.findViewById<Switch>(R.id.sw_live_save_origin).isChecked) SaveOriginType.DEF.type else SaveOriginType.OFF.type
                audioType = 0
                resolution = viewModel.liveStitchBitrate
                framerate = getLiveFramerate()

                map = getStitchResolution(isPano)
                depth = getOriginResolution(isPano)
                // The URL follows the format spinner's position; unknown positions fall back to
                // the RTMP address, while getLiveExtra leaves format empty for them.
                val playStreamUrl: String = when (rootView.findViewById<Spinner>(R.id.sp_live_format).selectedItemPosition) {
                    0 -> "rtmp://127.0.0.1/live/live"
                    1 -> "rtsp://127.0.0.1/live/live"
                    2 -> "http://127.0.0.1:8000/sdcard/liveStream/live.m3u8"
                    else -> {"rtmp://127.0.0.1/live/live"}
                }
                // Integer arithmetic: panorama gives 20*6/8 = 15; otherwise (25*6 + resolution)/8,
                // so resolution 10 gives 160/8 = 20 and resolution 5 gives 155/8 = 19 after
                // truncation.
                val liveEbr = (if (isPano) cameraSoundVolume * 6 else cameraSoundVolume * 6 + resolution) / 8
                val singleLive = HDMIState.HDMI_OFF.type
                val streamMode = if (isPano) ModeType.PANO.type else ModeType.THREED.type

                // The order of adds is the array layout that gets sent: videoinfo holds origin
                // resolution, codec, frame rate, cameraSoundVolume, the save-origin flag and the
                // audio type.
                videoinfo.add(depth)
                videoinfo.add(QRMime.H264.type)
                videoinfo.add(framerate)
                videoinfo.add(cameraSoundVolume)
                videoinfo.add(saveOrigin)
                videoinfo.add(audioType)

                // videozoominfo holds stitch resolution, codec, stream mode, frame rate, bitrate
                // and HDMI state, in that order.
                videozoominfo.add(map)
                videozoominfo.add(QRMime.H264.type)
                videozoominfo.add(streamMode)
                videozoominfo.add(framerate)
                videozoominfo.add(resolution)
                videozoominfo.add(singleLive)

                // pro keeps six entries in fixed positions; each filled mode branch repeats the
                // same order.
                pro.add(vendor)
                pro.add(cmdtype)
                pro.add(liveEbr)
                pro.add(videoinfo)
                pro.add(videozoominfo)
                pro.add(playStreamUrl)

            }

            // Same values as mode 0 except for the URL.
            1 -> {
                isPano = rootView.findViewById<Spinner>(R.id.sp_live_content_type).selectedItemPosition == 0

                cameraSoundVolume = if (isPano) 20 else 25

                saveOrigin = if (rootView.findViewById<Switch>(R.id.sw_live_save_origin).isChecked) SaveOriginType.DEF.type else SaveOriginType.OFF.type
                audioType = 0
                resolution = viewModel.liveStitchBitrate
                framerate = getLiveFramerate()

                map = getStitchResolution(isPano)
                depth = getOriginResolution(isPano)

                // The URL is the server and key from CameraProperty joined with a slash; neither
                // part is checked for emptiness here.
                val playStreamUrl: String = CameraProperty.qrCodeLiveServer + "/" + CameraProperty.qrCodeLiveKey

                val liveEbr = (if (isPano) cameraSoundVolume * 6 else cameraSoundVolume * 6 + resolution) / 8
                val singleLive = HDMIState.HDMI_OFF.type
                val streamMode = if (isPano) ModeType.PANO.type else ModeType.THREED.type

                videoinfo.add(depth)
                videoinfo.add(QRMime.H264.type)
                videoinfo.add(framerate)
                videoinfo.add(cameraSoundVolume)
                videoinfo.add(saveOrigin)
                videoinfo.add(audioType)

                videozoominfo.add(map)
                videozoominfo.add(QRMime.H264.type)
                videozoominfo.add(streamMode)
                videozoominfo.add(framerate)
                videozoominfo.add(resolution)
                videozoominfo.add(singleLive)

                pro.add(vendor)
                pro.add(cmdtype)
                pro.add(liveEbr)
                pro.add(videoinfo)
                pro.add(videozoominfo)
                pro.add(playStreamUrl)
            }

            // HDMI mode: same values as mode 0, but with HDMI_ON and an empty URL.
            2 -> {
                //hdmi

                isPano = rootView.findViewById<Spinner>(R.id.sp_live_content_type).selectedItemPosition == 0

                cameraSoundVolume = if (isPano) 20 else 25

                saveOrigin = if (rootView.findViewById<Switch>(R.id.sw_live_save_origin).isChecked) SaveOriginType.DEF.type else SaveOriginType.OFF.type
                audioType = 0
                resolution = viewModel.liveStitchBitrate
                framerate = getLiveFramerate()

                map = getStitchResolution(isPano)
                depth = getOriginResolution(isPano)

                val liveEbr = (if (isPano) cameraSoundVolume * 6 else cameraSoundVolume * 6 + resolution) / 8
                val singleLive = HDMIState.HDMI_ON.type
                val streamMode = if (isPano) ModeType.PANO.type else ModeType.THREED.type

                videoinfo.add(depth)
                videoinfo.add(QRMime.H264.type)
                videoinfo.add(framerate)
                videoinfo.add(cameraSoundVolume)
                videoinfo.add(saveOrigin)
                videoinfo.add(audioType)

                videozoominfo.add(map)
                videozoominfo.add(QRMime.H264.type)
                videozoominfo.add(streamMode)
                videozoominfo.add(framerate)
                videozoominfo.add(resolution)
                videozoominfo.add(singleLive)

                pro.add(vendor)
                pro.add(cmdtype)
                pro.add(liveEbr)
                pro.add(videoinfo)
                pro.add(videozoominfo)
                pro.add("")
            }

            // Fixed preset of 2560x1440 origin, 1920x1920 stitch, 30 fps, panorama and save-origin
            // on; only the bitrate comes from the view model, and no spinner or switch is read.
            3 -> {
                depth = Resolution.ORIGIN_2560_1440.type
                framerate = Framerate.FPS30.type
                map = Resolution.STICH_1920_1920.type
                val streamMode = ModeType.PANO.type
                val singleLive = HDMIState.HDMI_ON.type
                saveOrigin = SaveOriginType.DEF.type
                audioType = 0
                cameraSoundVolume = 20
                resolution = viewModel.liveStitchBitrate

                videoinfo.add(depth)
                videoinfo.add(QRMime.H264.type)
                videoinfo.add(framerate)
                videoinfo.add(cameraSoundVolume)
                videoinfo.add(saveOrigin)
                videoinfo.add(audioType)

                videozoominfo.add(map)
                videozoominfo.add(QRMime.H264.type)
                videozoominfo.add(streamMode)
                videozoominfo.add(framerate)
                videozoominfo.add(resolution)
                videozoominfo.add(singleLive)

                pro.add(vendor)
                pro.add(cmdtype)
                // The fixed 15 equals what the panorama formula gives for volume 20 (20*6/8).
                pro.add(15)
                pro.add(videoinfo)
                pro.add(videozoominfo)
                pro.add("")
            }
            else -> {
            }
        }
        val jsonObj = JsonObject()
        jsonObj.add("pro", pro)
        // proExtra is added for every mode, including positions that leave pro empty.
        jsonObj.add("proExtra", getLiveExtra())

        return jsonObj.toString()
    }

    /**
     * Builds the extra object from the projection, format and save-stitch controls; positions
     * outside the listed ones leave map or format as an empty string instead of failing.
     */
    private fun getLiveExtra(): JsonObject {
        var  map= ""
        var format = ""
        val saveStitch = if (rootView.findViewById<Switch>(R.id.sw_live_save_stitch).isChecked) SaveOriginType.DEF.type else SaveOriginType.OFF.type

        when (rootView.findViewById<Spinner>(R.id.sp_live_projection).selectedItemPosition) {
            0 -> map = "flat"
            1 -> map = "cube"
        }

        when (rootView.findViewById<Spinner>(R.id.sp_live_format).selectedItemPosition) {
            0 -> format = "rtmp"
            1 -> format = "rtsp"
            2 -> format = "hls"
        }

        val jsonObj = JsonObject()
        jsonObj.addProperty("map", map)
        jsonObj.addProperty("format", format)
        jsonObj.addProperty("saveStitch", saveStitch)
        return jsonObj
    }

    /**
     * Maps the single-lens resolution spinner to an origin resolution code. The panorama list has
     * three entries and the other list has two. An unmatched position, such as 2 when not
     * panorama, returns 0.
     */
    private fun getOriginResolution(isPano: Boolean): Int {

        var depth = 0
        if (isPano) {
            when (rootView.findViewById<Spinner>(R.id.sp_live_single_lens_resolution).selectedItemPosition) {
                0 -> depth = Resolution.ORIGIN_2560_1440.type
                1 -> depth = Resolution.ORIGIN_1920_1440.type
                2 -> depth = Resolution.ORIGIN_1280_960.type
            }
        } else {
            when (rootView.findViewById<Spinner>(R.id.sp_live_single_lens_resolution).selectedItemPosition) {
                0 -> depth = Resolution.ORIGIN_1920_1440.type
                1 -> depth = Resolution.ORIGIN_1280_960.type
            }
        }

        return depth
    }

    /**
     * Picks the stitch resolution code from the stitch spinner using one of three tables: panorama
     * with exactly two projections and the second projection selected uses five entries, other
     * panorama cases use seven, and non-panorama uses four. The same position can therefore mean
     * different sizes: position 1 is 2880 in the five-entry table but 3840x2160 in the seven-entry
     * one. Unmatched positions return 0.
     */
    private fun getStitchResolution(isPano: Boolean): Int {
        var map = 0

        if (isPano) {
            if (viewModel.liveProjections.size == 2) {
                if (rootView.findViewById<Spinner>(R.id.sp_live_projection).selectedItemPosition == 1 ) { // cube
                    when (rootView.findViewById<Spinner>(R.id.sp_live_stitch_resolution).selectedItemPosition) {
                        0 //3840
                            -> map = Resolution.STICH_3840_3840.type
                        1 //2880
                            -> map = Resolution.STICH_2880_2880.type
                        2 // 2160
                            -> map = Resolution.STITCH_2160_1080.type
                        3 //1920
                            -> map = Resolution.STICH_1920_1920.type
                        4 //1440
                            -> map = Resolution.STICH_1440_1440.type
                    }
                } else {
                    // Panorama with two projections and the first projection selected shares the
                    // seven-entry table with the other panorama cases.
                    when (rootView.findViewById<Spinner>(R.id.sp_live_stitch_resolution).selectedItemPosition) {
                        0 //3840
                            -> map = Resolution.STICH_3840_3840.type
                        1 //3840x2160
                            -> map = Resolution.ORIGIN_3840_2160.type
                        2 //2880
                            -> map = Resolution.STICH_2880_2880.type
                        3 // 2160
                            -> map = Resolution.STITCH_2160_1080.type
                        4 //1920x1080
                            -> map = Resolution.ORIGIN_1920_1080.type
                        5 //1920
                            -> map = Resolution.STICH_1920_1920.type
                        6 //1440
                            -> map = Resolution.STICH_1440_1440.type
                    }
                }
            } else {
                // With a projection list of any other size, this seven-entry table is used
                // whatever the projection selection.
                when (rootView.findViewById<Spinner>(R.id.sp_live_stitch_resolution).selectedItemPosition) {
                    0 //3840
                        -> map = Resolution.STICH_3840_3840.type
                    1 //3840x2160
                        -> map = Resolution.ORIGIN_3840_2160.type
                    2 //2880
                        -> map = Resolution.STICH_2880_2880.type
                    3 // 2160
                        -> map = Resolution.STITCH_2160_1080.type
                    4 //1920x1080
                        -> map = Resolution.ORIGIN_1920_1080.type
                    5 //1920
                        -> map = Resolution.STICH_1920_1920.type
                    6 //1440
                        -> map = Resolution.STICH_1440_1440.type

                }
            }

        } else {
                // The non-panorama table has no 3840x2160, 2160 or 1920x1080 entries, so positions
                // 0 to 3 map straight to the square stitch sizes.
                when (rootView.findViewById<Spinner>(R.id.sp_live_stitch_resolution).selectedItemPosition) {
                    0 //3840
                        -> map = Resolution.STICH_3840_3840.type
                    1 //2880
                        -> map = Resolution.STICH_2880_2880.type
                    2 //1920
                        -> map = Resolution.STICH_1920_1920.type
                    3 //1440
                        -> map = Resolution.STICH_1440_1440.type

                }
        }
        return map
    }

    /**
     * Opens the URL editor only while the arrow icon is visible, passing from_id 1; the request
     * code 1000 must match the check in onActivityResult.
     */
    private fun goEditLiveUrl() {
        val imgArrow : ImageView = rootView.findViewById(R.id.iv_live_arrow)

        if (imgArrow.visibility == View.VISIBLE) {
            val bundle = Bundle()
            val intent = Intent(activity, EditLiveUrlActivity::class.java)
            bundle.putInt("from_id", 1)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1000)
        }

    }

    /**
     * Any result for request 1000 triggers a refresh, including a cancel; resultCode and data are
     * not read, and other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 1000) {
            viewModel.updateLiveFormatUrl()
        }
    }


}
