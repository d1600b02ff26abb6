/*
 * Keeps the camera's device settings as bindable properties, sends each user change to the camera
 * and loads the camera's current values back. Each property setter stores the value, sends the
 * matching command through setSysSetting, copies it into CameraProperty and notifies the binding.
 * getSettings starts a load. processGetSysSetting then assigns the properties through those same
 * setters while updateFlag is false, so loaded values update the screen without being sent back,
 * and it opens the flag only at the end. initSettingUI picks which setting rows are visible for
 * the channel.
 */
package com.melsatra.pro.viewmodel

import android.app.Activity
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.utils.ChannelConfig
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.AudOnParam
import com.melsatra.prosdk.api.bean.AudSpatialParam
import com.melsatra.prosdk.api.bean.BottomLogoParam
import com.melsatra.prosdk.api.bean.CommandParam
import com.melsatra.prosdk.api.bean.FanLevel
import com.melsatra.prosdk.api.bean.FanParam
import com.melsatra.prosdk.api.bean.FrequencyParam
import com.melsatra.prosdk.api.bean.GyroParam
import com.melsatra.prosdk.api.bean.LEDParam
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.ResetAllParam
import com.melsatra.prosdk.api.bean.SpeakerParam
import com.melsatra.prosdk.api.bean.VideoFragmentParam

import com.tapadoo.alerter.Alerter

import timber.log.Timber

class DeviceSettingViewModel(context: Context) : ViewModel(context) {

    companion object {

        /**
         * Integer form of a switch as the camera reports and receives it; a key counts as on only
         * when it equals 1, so any other value reads as off.
         */
        const val ON = 1
        const val OFF = 0

    }

    /**
     * Anti-flicker frequency index; every assignment, whether from the UI or from a load, passes
     * through updateFrequency.
     */
    @get:Bindable
    var frequency: Int = CameraProperty.frequency
        set(value) {
            field = value
            Timber.i("frequency= $field")
            notifyPropertyChanged(BR.frequency)
            updateFrequency(frequency)
        }

    /**
     * Index of the audio mode; every assignment, including the one made by processGetOptions, is
     * handed to updateAudioType.
     */
    @get:Bindable
    var audioType: Int = CameraProperty.audioType
        set(value) {
            field = value
            Timber.i("audioType= $field")
            notifyPropertyChanged(BR.audioType)
            updateAudioType(audioType)
        }

    /**
     * The switch setters below share one order: store the value, send ON or OFF through
     * setSysSetting, copy it into CameraProperty, then notify the binding.
     */
    @Bindable
    var speakerChecked = CameraProperty.speaker
        set(value) {
            field = value

            setSpeaker(if (field) ON else OFF)

            CameraProperty.speaker = field
            notifyPropertyChanged(BR.speakerChecked)
        }


    @Bindable
    var ledChecked = CameraProperty.led
        set(value) {
            field = value

            setLED(if (field) ON else OFF)

            CameraProperty.led = field
            notifyPropertyChanged(BR.ledChecked)
        }


    @Bindable
    var fanChecked = CameraProperty.fan
        set(value) {
            field = value

            setFan(if (field) ON else OFF)

            CameraProperty.fan = field
            notifyPropertyChanged(BR.fanChecked)
        }


    /**
     * Stored and sent like the switches, but a change also shows the fan-time alert unless
     * firstSetFanLevel is still true. It is still true for the value applied by the first settings
     * load, because processGetSysSetting clears the flag only after assigning the level.
     */
    @Bindable
    var fanLevel = CameraProperty.fanLevel
        set(value) {
            field = value

            setCusFanLevel(field)

            CameraProperty.fanLevel = field
            if (firstSetFanLevel) {
                // 第一次设置时不显示
            } else {
                showAlertFanLevel()
            }
            notifyPropertyChanged(BR.fanLevel)
        }

    @Bindable
    var gyroChecked = CameraProperty.gyro
        set(value) {
            field = value

            setGyro(if (field) ON else OFF)

            CameraProperty.gyro = field
            notifyPropertyChanged(BR.gyroChecked)
        }


    @Bindable
    var videoFragmentChecked = CameraProperty.videoFragment
        set(value) {
            field = value

            setVideoFragment(if (field) ON else OFF)

            CameraProperty.videoFragment = field
            notifyPropertyChanged(BR.videoFragmentChecked)
        }


    @Bindable
    var bottomLogoChecked = CameraProperty.bottomLogo
        set(value) {
            field = value

            setBottomLogo(if (field) ON else OFF)

            CameraProperty.bottomLogo = field
            notifyPropertyChanged(BR.bottomLogoChecked)
        }

    /**
     * While false, setSysSetting drops every command. getSysSetting clears it before a load and
     * processGetSysSetting sets it after applying the results, so values copied from the camera
     * are not echoed back.
     */
    private var updateFlag = false // 判断是否允许向服务端发请求

    /**
     * Invoked after the audio mode is loaded from system settings, because that path writes
     * CameraProperty.audioType directly instead of the audioType property, so the UI has to reread
     * it.
     */
    var updateAudioTypUI: (() -> Unit)? = null

    var updateFrequencyUI: (() -> Unit)? = null

    private var firstSetFanLevel = true // 标识是否第一次设置风扇等级，是则不显示时间alert

    /**
     * Each holds View.VISIBLE or View.GONE for one group of setting rows and is updated by
     * initSettingUI.
     */
    val supportSetSetting = ObservableInt(View.VISIBLE)
    val supportBlc = ObservableInt(View.VISIBLE)
    val supportFanLevel = ObservableInt(View.VISIBLE)
    val supportFan = ObservableInt(View.VISIBLE)

    /**
     * Fan run times indexed by fan level 0 to 3, refilled from the "fl_map" object on each
     * settings load and read by showAlertFanLevel.
     */
    var arrayFanTime: ArrayList<Int> = ArrayList()

    /**
     * The fan-level row and the plain fan switch are never both visible: with fan-level support
     * only the level row shows, otherwise the fan switch shows only when system settings are
     * supported.
     */
    fun initSettingUI() {
        if (isSupportSetting()) {
            supportSetSetting.set(View.VISIBLE)
        } else {
            supportSetSetting.set(View.GONE)
        }

        if (isSupportBlc()) {
            supportBlc.set(View.VISIBLE)
        } else {
            supportBlc.set(View.GONE)
        }

        if (isSupportFanLevel()) {
            supportFanLevel.set(View.VISIBLE)
            supportFan.set(View.GONE)
        } else {
            supportFanLevel.set(View.GONE)
            if (isSupportSetting()) {
                supportFan.set(View.VISIBLE)
            } else {
                supportFan.set(View.GONE)
            }
        }
    }

    /**
     * Only indices 0 and 1 produce a command; any other value is still stored in CameraProperty.
     */
    private fun updateFrequency(value: Int) {
        CameraProperty.frequency = frequency

        when (value) {
            0 -> setSysSetting(FrequencyParam(0))
            1 -> setSysSetting(FrequencyParam(1))
            else -> {
            }
        }
    }

    /**
     * Index 0 turns audio off, 1 turns on plain audio, and 2 turns on spatial audio, each sent as
     * two commands. Without system settings, pos is stored in CameraProperty.audioType and sent as
     * the "panoAudio" option.
     */
    private fun updateAudioType(pos: Int) {
        if (isSupportSetting()) {
            when (pos) {
                0 -> {
                    CameraProperty.audioType = 0
                    setSysSetting(AudOnParam(0))
                    setSysSetting(AudSpatialParam(0))
                    Timber.i("audioType=0")
                }
                1 -> {
                    CameraProperty.audioType = 1
                    setSysSetting(AudOnParam(1))
                    setSysSetting(AudSpatialParam(0))
                    Timber.i("audioType=1")
                }
                2 -> {
                    CameraProperty.audioType = 2
                    setSysSetting(AudOnParam(1))
                    setSysSetting(AudSpatialParam(1))
                    Timber.i("audioType=2")
                }
            }
        } else {
            CameraProperty.audioType = pos
            setOptions("panoAudio", pos)
        }
    }

    private fun setSpeaker(value: Int) = setSysSetting(SpeakerParam(value))

    private fun setLED(value: Int) = setSysSetting(LEDParam(value))

    private fun setFan(value: Int) = setSysSetting(FanParam(value))

    private fun setCusFanLevel(value: Int) = setSysSetting(FanLevel(value))

    /**
     * Level 4 shows no alert. Levels 0 to 3 format the tip with arrayFanTime at that index, so
     * level 2 uses the time read from fl_map key "2". The context is cast to Activity, so this
     * view model must be built with an Activity context.
     */
    private fun showAlertFanLevel() {
        //Fan alert
        if (fanLevel != 4) {
            Alerter.create(context as Activity)
                .setText(context.getString(R.string.fan_level_tip, arrayFanTime[fanLevel]))
                .setBackgroundColorRes(R.color.alert_default_error_background).show();
        }
    }

    private fun setGyro(value: Int) = setSysSetting(GyroParam(value))

    private fun setVideoFragment(value: Int) = setSysSetting(VideoFragmentParam(value))

    private fun setBottomLogo(value: Int) = setSysSetting(BottomLogoParam(value))

    /**
     * Sends the reset straight through ProCameraApi, bypassing the updateFlag gate, then chains a
     * fresh getSysSetting so the camera's post-reset values reach responseObserver.
     */
    fun onResetToFactory(view: View) {
        Timber.i("onResetToFactory")
        ProCameraApi.setSysSetting(ResetAllParam(1))
            .flatMap {
                ProCameraApi.getSysSetting()
            }
            .subscribe(responseObserver)
    }

    /**
     * This is the single gate for every setting command, and each response goes to the shared
     * responseObserver.
     */
    private fun setSysSetting(sysSettingParam: CommandParam) {
        if (updateFlag) {
            Timber.i("setSysSetting()")
            ProCameraApi.setSysSetting(sysSettingParam)
                .subscribe(responseObserver)
        }
    }

    /**
     * Cameras with system settings load the full set; the others read only the panoAudio option.
     */
    fun getSettings() {
        if (isSupportSetting()) {
            getSysSetting()
        } else {
            getAudioType_2()
        }
    }

    private fun getSysSetting() {
        updateFlag = false
        ProCameraApi.getSysSetting()
            .subscribe(responseObserver)
    }

    /**
     * Each key is applied only if present, through the property setters. Because updateFlag is
     * false at this point, those setters store, copy and notify but send nothing. Which fan keys
     * are read depends on the channel: fan_level and fl_map with fan-level support, fan_on
     * otherwise.
     */
    override fun processGetSysSetting(cameraResponse: CameraResponse) {
        Timber.i("cameraResponse=$cameraResponse")
        val result = cameraResponse.results
        if (null != result) {
            result["flicker"]?.let {
                frequency = it.asInt
            }
            result["speaker"]?.let {
                speakerChecked = it.asInt == ON
            }
            result["video_fragment"]?.let {
                videoFragmentChecked = it.asInt == ON
            }
            result["set_logo"]?.let {
                bottomLogoChecked = it.asInt == ON
            }
            result["light_on"]?.let {
                ledChecked = it.asInt == ON
            }
            if (isSupportFanLevel()) {
                result["fan_level"]?.let {
                    fanLevel = it.asInt
                    firstSetFanLevel = false
                }

                // Emptied before fl_map is read, so a response without that key leaves
                // arrayFanTime empty.
                arrayFanTime.clear()
                result["fl_map"]?.let {
                    val list = it.asJsonObject
                    if (null != list) {
                        // Keys "0" to "3" of fl_map become indices 0 to 3, in that order.
                        arrayFanTime.add(list["0"].asInt)
                        arrayFanTime.add(list["1"].asInt)
                        arrayFanTime.add(list["2"].asInt)
                        arrayFanTime.add(list["3"].asInt)
                    }
                }
            } else {
                result["fan_on"]?.let {
                    fanChecked = it.asInt == ON
                }
            }
            result["gyro_on"]?.let {
                gyroChecked = it.asInt == ON
            }
            // aud_on equal to 0 gives mode 0. Otherwise aud_spatial equal to 1 gives 2, and any
            // other value or a missing key gives 1; for example, aud_on 1 with aud_spatial 0
            // yields 1.
            result["aud_on"]?.let {
                CameraProperty.audioType = if (it.asInt == OFF) {
                    0
                } else {
                    result["aud_spatial"].let {
                        if (it?.asInt == ON) 2 else 1
                    }
                }
                updateAudioTypUI?.let {
                    it.invoke()
                }
            }
            Timber.i("processGetSysSetting CameraProperty.audioType=${CameraProperty.audioType}")
            // Set only when results exist; a response with null results leaves updateFlag false,
            // so later setting changes stay unsent.
            updateFlag = true
        }
    }

    private fun getAudioType_2() {
        ProCameraApi.getOptions(OptionsParam("panoAudio"))
            .subscribe(responseObserver)
    }

    /**
     * Assigning audioType runs its setter, which passes the value to updateAudioType. When system
     * settings are unsupported, that stores the value and writes it back as the panoAudio option.
     */
    override fun processGetOptions(cameraResponse: CameraResponse) {

        Timber.i("audio type: response=%s", cameraResponse)
        val result = cameraResponse.results
        if (null != result) {
            audioType = result["value"].asInt
        }
    }

    /**
     * Fan-level control follows ChannelConfig.isTitan rather than anything the camera reports.
     */
    private fun isSupportFanLevel(): Boolean = ChannelConfig.isTitan
}
