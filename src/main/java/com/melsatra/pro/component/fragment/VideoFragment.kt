/*
 * Builds the video-recording settings form and turns its current widget state into a JSON string
 * for a QR code. onCreateView inflates the binding, creates a VideoViewModel, fills its
 * content-type and resolution lists from string arrays, and registers a keyboard listener;
 * onViewCreated then attaches a text watcher to the timelapse interval field.
 * getVideoQRCodeContent reads the spinners and switches through rootView and nests the chosen
 * values in arrays under the "pro" key. The interval is shared through
 * CameraProperty.qrCodeVideoInterval: the watcher and the keyboard-close check write it, and
 * getVideoQRCodeContent reads it as a fallback. rootView must be set in onCreateView before any
 * other method touches a view.
 */
package com.melsatra.pro.component.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.databinding.FragmentVideoViewBinding
import com.melsatra.pro.viewmodel.pro1.VideoViewModel
import com.melsatra.prosdk.api.bean.CommandType
import com.melsatra.prosdk.api.bean.Framerate
import com.melsatra.prosdk.api.bean.ModeType
import com.melsatra.prosdk.api.bean.QRMime
import com.melsatra.prosdk.api.bean.Resolution
import com.melsatra.prosdk.api.bean.SaveOriginType
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import kotlinx.android.synthetic.main.fragment_video_view.view.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import timber.log.Timber

class VideoFragment : Fragment() {


    /**
     * Created fresh in each onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VideoViewModel

    /**
     * Root of the inflated binding; every synthetic view lookup in this class goes through it, so
     * getVideoQRCodeContent must not run before onCreateView.
     */
    private lateinit var rootView: View

    /**
     * Handle from the keyboard listener registration, released in onDestroyView so the listener
     * does not outlive the view.
     */
    private lateinit var unRegistrar: Unregistrar

    companion object {
        fun newInstance() = VideoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        var binding = DataBindingUtil.inflate<FragmentVideoViewBinding>(inflater, R.layout.fragment_video_view, container, false)
        rootView = binding.root
        // context!! throws if the fragment is not attached when the view is created.
        viewModel = VideoViewModel(context = context!!, isQRCode = true)
        viewModel.showVideo.set(View.VISIBLE)
        viewModel.showContentType.set(View.VISIBLE)
        viewModel.contentType.clear()
        viewModel.contentType.addAll(resources.getStringArray(R.array.content_type).toList())
        viewModel.spVideoSingleLensResolution.addAll(resources.getStringArray(R.array.video_origin_resolution_pano).toList())
        // The size of this list matters later: a list with exactly one entry makes the flat
        // real-time branch fix the stitched output at 7680.
        viewModel.spVideoStitchResolution.addAll(resources.getStringArray(R.array.video_stitch_resolution_pano).toList())
        viewModel.showVideoInterval.set(View.GONE)


        binding.viewModel = viewModel



        // Closing the keyboard is what clamps the interval to at least 2; typing alone only stores
        // the value through the watcher.
        unRegistrar = KeyboardVisibilityEvent.registerEventListener(activity, KeyboardVisibilityEventListener { isOpen ->
            Timber.i("isOpen=$isOpen")
            if (!isOpen) {
                checkTimelpaseInterval()
            }
        })

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, because initRecord attaches a watcher to a view reached through
        // rootView.
        initRecord()

    }

    override fun onDestroyView() {
        // Unregistered before super so a keyboard event cannot call checkTimelpaseInterval against
        // a torn-down view.
        unRegistrar.unregister()
        super.onDestroyView()
    }

    private fun initRecord() {


        validateTimelapseInterval()

    }


    /**
     * Produces {"pro":[100, commandType, storageMB, recordOptions, stitchOptions, intervalArray]};
     * a mode position outside 0 to 2 leaves the array empty and yields {"pro":[]}.
     */
    fun getVideoQRCodeContent(): String {
        // Position 0 of the content-type spinner means flat; every other position is treated as
        // 3D.
        val is3D = if (rootView.sp_video_content_type.selectedItemPosition == 0) {
            false
        } else {
            true
        }
        val arrayOptions = JsonArray().apply {
            val commandType = CommandType.VIDEO.type
            val recordArrayOptions = JsonArray()
            // Declared without initializers; the compiler requires every mode branch to assign the
            // ones it reads before use.
            var resopt : Int
            var framerease:Int
            var w: Int
            var framerate: Int
            var bitrate: Int
            val saveOriginType: Int



            // Mode position 0 is normal recording, 1 is high frame rate, 2 is timelapse, as the
            // branch comments mark.
            when (rootView.sp_video_mode.selectedItemPosition) {
                0 -> {
                    // Default bitrate, kept only where a branch below does not reassign it, such
                    // as 3D real-time with lens position 0.
                    bitrate = 25
                    // 拼接视频码率
                    var stitchBitrate = CameraProperty.qrCodeVideoBitrate
                    saveOriginType = SaveOriginType.DEF.type
                    // Starting framerate; the flat branches below overwrite it, so it only
                    // survives in an else case such as flat non-real-time lens position 5, which
                    // keeps FPS30.
                    framerate = if (is3D && rootView.sw_real_time_stitching.isChecked) {
                        Framerate.FPS24.type
                    } else {
                        Framerate.FPS30.type
                    }
                    val autoSwitch = rootView.sw_flat_color_mode.isChecked
                    // flatMode is 1 when the flat-color switch is on, otherwise 0, and becomes
                    // element 5 of the record options.
                    val flatMode = if (autoSwitch) 1 else 0

                    if (is3D.not()) { /**平铺**/
                        if (rootView.sw_real_time_stitching.isChecked) { /**平铺 => 实时拼接**/

                            // An unknown lens position gives resolution 0 and bitrate 0 instead of
                            // failing.
                            resopt = when (rootView.sp_video_single_lens_resolution.selectedItemPosition) {
                                0 -> {
                                    framerate = Framerate.FPS30.type
                                    bitrate = 20
                                    Resolution.ORIGIN_2560_1440.type
                                }
                                1 -> {
                                    framerate = Framerate.FPS30.type
                                    bitrate = 25
                                    Resolution.ORIGIN_1920_1440.type
                                }
                                else -> {
                                    bitrate = 0
                                    0
                                }
                            }

                            /** 只有一个拼接档位时固定使用 7680 **/
                            w = when (viewModel.spVideoStitchResolution.size) {
                                // With a single stitch entry this overrides the framerate chosen
                                // for the lens, so lens position 0 plus a single entry records
                                // both streams at FPS5, and stitchBitrate becomes 12.
                                1 -> {
                                    framerate = Framerate.FPS5.type
                                    stitchBitrate = 12
                                    Resolution.STICH_7680_7680.type
                                }

                                else -> when (rootView.sp_video_stitch_resolution.selectedItemPosition) {
                                    0 -> {
                                        framerate = Framerate.FPS30.type
                                        Resolution.STICH_3840_3840.type
                                    }

                                    1 -> {
                                        framerate = Framerate.FPS30.type
                                        Resolution.ORIGIN_3840_2160.type
                                    }

                                    2 -> {
                                        framerate = Framerate.FPS30.type
                                        Resolution.ORIGIN_1920_1080.type
                                    }
                                    else -> 0
                                }
                            }

                        } else { /**平铺 => 非实时拼接**/
                            // Without real-time stitching only the lens stream is described;
                            // position 1 is the only option at FPS5, with bitrate 8.
                            resopt = when (rootView.sp_video_single_lens_resolution.selectedItemPosition) {
                                0 -> {
                                    framerate = Framerate.FPS30.type
                                    bitrate = 40
                                    Resolution.ORIGIN_3840_2160.type
                                }

                                1 -> {
                                    framerate = Framerate.FPS5.type
                                    bitrate = 8
                                    Resolution.ORIGIN_3840_2160.type
                                }

                                2 -> {
                                    framerate = Framerate.FPS30.type
                                    bitrate = 40
                                    Resolution.ORIGIN_3200_2400.type
                                }
                                3 -> {
                                    framerate = Framerate.FPS30.type
                                    bitrate = 40
                                    Resolution.ORIGIN_2560_1440.type
                                }
                                4 -> {
                                    framerate = Framerate.FPS30.type
                                    bitrate = 40
                                    Resolution.ORIGIN_1920_1440.type
                                }
                                else -> {
                                    bitrate = 40
                                    0
                                }
                            }
                            // No stitched stream, so its resolution is 0.
                            w = 0
                        }


                    } else { /**3D**/
                        if (rootView.sw_real_time_stitching.isChecked) { /**3D => 实时拼接**/
                            // 3D real-time always uses FPS24; lens position 0 keeps the default
                            // bitrate 25.
                            framerate = Framerate.FPS24.type
                            resopt = when (rootView.sp_video_single_lens_resolution.selectedItemPosition) {
                                0 -> Resolution.ORIGIN_1920_1440.type
                                else -> {
                                    bitrate = 0
                                    0
                                }
                            }
                            // Stitch positions 0 to 2 map to 3840, 2880 and 1920 square outputs;
                            // any other position gives 0.
                            w = when (rootView.sp_video_stitch_resolution.selectedItemPosition) {
                                0 -> {
                                    Resolution.STICH_3840_3840.type
                                }
                                1 -> {
                                    Resolution.STICH_2880_2880.type
                                }
                                2 -> {
                                    Resolution.STICH_1920_1920.type
                                }
                                else -> 0
                            }

                        } else {  /**3D => 非实时拼接**/
                            // 3D without real-time stitching always records at FPS30.
                            framerate = Framerate.FPS30.type
                            resopt = when (rootView.sp_video_single_lens_resolution.selectedItemPosition) {
                                0 -> {
                                    bitrate = 40
                                    Resolution.ORIGIN_3200_2400.type
                                }

                                1 -> {
                                    bitrate = 40
                                    Resolution.ORIGIN_1920_1440.type
                                }
                                else -> {
                                    bitrate = 0
                                    0
                                }
                            }
                            w = 0
                        }
                    }

                    // Copies the final framerate, after any stitch-branch override, for the
                    // stitched-stream array.
                    framerease = framerate
                    recordArrayOptions.apply {
                        add(resopt) //0
                        add(QRMime.H264.type)//1
                        add(framerate)//2
                        add(bitrate)//3
                        add(saveOriginType)//4
                        add(flatMode)//5
                    }
                    // Worked example: flat real-time, lens 0 (bitrate 20), single stitch entry
                    // (stitchBitrate 12) gives (120 + 12) / 8 = 16 with integer division.
                    var storageSize = if (rootView.sw_real_time_stitching.isChecked) {
                        (bitrate * 6 + stitchBitrate) / 8
                    } else {
                        (bitrate * 6) / 8
                    }


                    val saveOrigin = rootView.sw_save_origin.isChecked
                    if (!saveOrigin) { /** 不保存原始视频 **/
                        // Continuing that example with save-origin off: 16 - 120 / 8 = 1; flat
                        // non-real-time at bitrate 40 gives 30 - 30 = 0.
                        storageSize -= (bitrate * 6) / 8
                    }
                    if (rootView.sw_real_time_stitching.isChecked) { /**实时拼接**/
                        val videoTwo = JsonArray()
                        // The stitched array's mode is PANO for flat content and THREED for 3D.
                        val subtype = if(is3D.not()) {ModeType.PANO} else {ModeType.THREED}

                        videoTwo.run {  /**拼接视频参数：分辨率、编码类型、模式、帧率、码率**/
                            add(w)
                            add(QRMime.H264.type)
                            add(subtype.type)
                            add(framerease)
                            add(stitchBitrate)
                        }
                        // Both branches emit the same six elements in the same order and differ
                        // only in the fifth, which is empty when real-time stitching is off.
                        add(100) // 容量
                        add(commandType) // 类型
                        add(storageSize) // 单位MB
                        add(recordArrayOptions)
                        add(videoTwo)
                        add(JsonArray())

                    } else {
                        add(100) // 容量
                        add(commandType) // 类型
                        add(storageSize) // 单位MB
                        add(recordArrayOptions)
                        add(JsonArray())
                        add(JsonArray())
                    }
                }

                1 -> {  /**高帧率**/
                    // High frame rate is fixed per content type: flat gets 1920x1080 at FPS120, 3D
                    // gets 1920x1440 at FPS60, both at bitrate 40.
                    resopt = if (is3D.not()) {
                        Resolution.ORIGIN_1920_1080.type
                    } else {
                        Resolution.ORIGIN_1920_1440.type
                    }
                    bitrate = 40
                    saveOriginType = SaveOriginType.DEF.type
                    framerate = if (is3D.not()) {
                        Framerate.FPS120.type
                    } else {
                        Framerate.FPS60.type
                    }
                    // 0 原图，1 磨平模式
                    val autoSwitch = rootView.sw_flat_color_mode.isChecked
                    val flatMode = if (autoSwitch) 1 else 0

                    recordArrayOptions.apply {
                        add(resopt) //0
                        add(QRMime.H264.type)//1
                        add(framerate)//2
                        add(bitrate)//3
                        add(saveOriginType)//4
                        add(flatMode)//5
                    }
                    add(100) // 容量
                    add(commandType) // 类型
                    // Storage is a fixed 30 here rather than computed from bitrate as in mode 0.
                    add(30)
                    add(recordArrayOptions)
                    add(JsonArray())
                    add(JsonArray())
                }

                2 -> {  /**timelapse**/
                    // 延时摄影间隔
                    val timelpaseInterval = rootView.et_video_timelapse_interval.text.toString().toLongOrNull() ?: CameraProperty.qrCodeVideoInterval

                    // The interval above falls back to the stored CameraProperty value when the
                    // text is empty or not a whole number; the minimum of 2 is applied only by
                    // checkTimelpaseInterval, not here.
                    recordArrayOptions.apply {
                        // Timelapse records fixed 4000x3000 JPEG frames, so framerate, bitrate and
                        // flatMode are written as 0.
                        add(Resolution.ORIGIN_4000_3000.type) //0
                        add(QRMime.JPEG.type)//1
                        add(0)//2
                        add(0)//3
                        add(SaveOriginType.DEF.type)//4
                        add(0)//5
                    }
                    add(100) // 容量
                    add(commandType) // 类型
                    add(30)
                    add(recordArrayOptions)
                    add(JsonArray())
                    // Only timelapse fills the sixth slot, with the interval as its single
                    // element.
                    add(JsonArray().apply { add(timelpaseInterval) })
                }
                else -> {
                }
            }
        }
        // toString on the Gson object gives compact JSON with the array under "pro".
        val json = JsonObject().apply {
            add("pro", arrayOptions)
        }
        return json.toString()
    }

    /**
     * Stores every non-blank edit into CameraProperty right away; toLong, unlike toLongOrNull in
     * getVideoQRCodeContent, throws NumberFormatException on non-numeric or out-of-range text.
     */
    private fun validateTimelapseInterval() {
        rootView.et_video_timelapse_interval
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // s and the field's own text hold the same content here, so either check alone
                    // decides whether to store.
                    if (s != null && s.toString().isNotBlank() && rootView.et_video_timelapse_interval.text != null && rootView.et_video_timelapse_interval.text.toString().isNotBlank()
                    ) {
                        // Keeps the cursor at the end of the text after each edit.
                        rootView.et_video_timelapse_interval
                            .setSelection(rootView.et_video_timelapse_interval.text.toString().length)
                        CameraProperty.qrCodeVideoInterval = rootView.et_video_timelapse_interval.text.toString().toLong()
                    }
                }

                // Not used; the watcher only reacts after the text has changed.
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
    }

    /**
     * Worked example: a blank field or "1" becomes "2". That setText also fires the watcher, which
     * stores 2 before the explicit assignment repeats it.
     */
    private fun checkTimelpaseInterval() {
        if (rootView.et_video_timelapse_interval.text == null || rootView.et_video_timelapse_interval.text.toString().isBlank()) {
            rootView.et_video_timelapse_interval.setText("2")
            CameraProperty.qrCodeVideoInterval = 2
        } else {
            // A value of 2 or more is left as the watcher already stored it.
            if (rootView.et_video_timelapse_interval.text.toString().toLong() < 2) {
                rootView.et_video_timelapse_interval.setText("2")
                CameraProperty.qrCodeVideoInterval = 2
            }
        }
    }
}
