/*
 * Drives the camera's live preview screen. A panorama renderer's player streams from the view
 * model's preview URL, the screen reacts to the view model's preview, record, live, picture, log
 * and error LiveData, and each StateEvent refreshes the toolbar and shooting state. A tone-curve
 * editor sends Base64 gamma bytes to the view model through a debounced stream. A template list
 * lets the user apply, create or edit parameter sets for the photo, video or live mode chosen by
 * currentIconPosition. Flags such as isFullScreen, stopPreviewRender and isStopAndExit are shared
 * by click handlers, gesture callbacks and state callbacks, and onCreate must build the renderer
 * before starting preview because play and the histogram helpers use it.
 */
package com.melsatra.pro.component.titan

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.os.PowerManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Base64
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.melsatra.insta360.arutils.source.SourceFactory
import com.melsatra.insta360.sdk.render.controller.CaptureController
import com.melsatra.insta360.sdk.render.controller.GestureController
import com.melsatra.insta360.sdk.render.controller.HeadTrackerController
import com.melsatra.insta360.sdk.render.player.IPlayerFactory
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel
import com.melsatra.insta360.sdk.render.renderer.screen.DoubleScreen
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.PerspectiveStrategy
import com.melsatra.pro.R
import com.melsatra.pro.ViewUpdateEventObservable
import com.melsatra.pro.adapter.TemplateAdapter
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.bus.event.StateEvent
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.CalibrationActivity
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.component.pro2.CaptureResultCallback
import com.melsatra.pro.component.pro2.ChangeModelCallback
import com.melsatra.pro.component.pro2.PlayerStateListener
import com.melsatra.pro.component.pro2.PreviewLoadSourceListener
import com.melsatra.pro.component.pro2.RendererFpsListener
import com.melsatra.pro.component.pro2.RestoreTemplateNameErrorConsumer
import com.melsatra.pro.databinding.ActivityPreviewTitanBinding
import com.melsatra.pro.extensions.dip2px
import com.melsatra.pro.extensions.initCps
import com.melsatra.pro.extensions.showResThumb
import com.melsatra.pro.router.EditLiveUrlRouter
import com.melsatra.pro.router.SaveParamsTitanRouter
import com.melsatra.pro.router.TemplateListTitanRouter
import com.melsatra.pro.router.TemplateOpTitanRouter
import com.melsatra.pro.router.VrRouter
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan.Companion.currentIconPosition
import com.melsatra.prosdk.api.entity.ErrorEntity
import com.melsatra.template.Curves
import com.melsatra.template.Template
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.tapadoo.alerter.Alerter

import dagger.android.AndroidInjection

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_preview_titan.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.rajawali3d.materials.textures.ISurfacePlayer
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import timber.log.Timber

/**
 * Views are reached through the synthetic properties of activity_preview_titan. The view model is
 * injected, and the LiveData observers added in initPreviewViewModel decide most of what this
 * activity does after onCreate.
 */
class PreviewActivityTitan : BaseActivity() {
    @Inject
    lateinit var viewModel: PreviewViewModelTitan
    /**
     * Set in onCreate and used only to attach the view model to the layout.
     */
    private lateinit var binding: ActivityPreviewTitanBinding
    /**
     * Built in initPreview. Its texture holder's player delegate is the player behind volume,
     * pause, resume and the take button, and play restarts its source manager.
     */
    private lateinit var mRenderer: Insta360PanoRenderer
    private lateinit var headTrackerController: HeadTrackerController
    /**
     * Created disabled. Only showHistogram turns it on, and only when the histogram icon's tag is
     * "1"; its results go to a CaptureResultCallback built with this activity.
     */
    private lateinit var captureController: CaptureController   //画面截图
    private lateinit var gestureController: GestureController
    /**
     * Swapped by changeModel between a PlanarModel for the normal view and a SphericalModel for
     * the full-screen non-flat views. Its isVisible flag hides the picture during timelapse
     * recording or while the preview is closed.
     */
    private lateinit var renderModel: RenderModel
    /**
     * Becomes true once the player has prepared and started; renderPause and renderResume touch
     * the player only after that.
     */
    private var isStarted = false
    /**
     * True from fullScreenPreview until smallPreview. It selects how taps and configuration
     * changes are handled.
     */
    private var isFullScreen = false
    /**
     * Set by onBackPressed. Once true, syncPreviewAndPlay no longer restarts a stream that
     * reported completion.
     */
    private var isExit = false
    /**
     * Set by the exit-and-stop buttons, so the next record or live stop callback also calls
     * viewModel.stopPreview.
     */
    private var isStopAndExit = false
    private var isStabilization = false
    private var isRestore = false
    /**
     * True while the preview picture is hidden, either during timelapse recording or after
     * closePreview; a tap then toggles the mode bar instead of the tools.
     */
    private var stopPreviewRender = false
    /**
     * Set by the player's completion listener and cleared by syncPreviewAndPlay, which restarts
     * playback once per completion.
     */
    private var previewComplete = false
    /**
     * Starts as true so that the first onResume runs renderResume's body and takes the wake lock.
     */
    private var mRenderPause = true
    private lateinit var mWakeLock: PowerManager.WakeLock
    internal var count = 0
    private lateinit var unRegistrar: Unregistrar
    /**
     * Receives the debounced curve-chart events. onSubscribe requests Long.MAX_VALUE items so the
     * flowable never waits for demand, and every item simply triggers updateGammaCurve.
     */
    private val subscriber = object : Subscriber<Int> {
        override fun onComplete() {
            Timber.i("subscriber onComplete")
        }

        override fun onSubscribe(s: Subscription?) {
            Timber.i("subscriber onSubscribe")
            s?.request(java.lang.Long.MAX_VALUE)
        }

        override fun onError(t: Throwable?) {
            Timber.i("onSubscribe onError")
        }

        override fun onNext(t: Int?) {
            Timber.i("subscriber t=$t")
            updateGammaCurve()
        }
    }
    /**
     * Only initRestoreTemplateName adds to it, and onStop clears it, which cancels a restore
     * lookup still pending when the screen stops.
     */
    private var compositeDisposable = CompositeDisposable()
    private val adapter = TemplateAdapter()
    /**
     * Switched to vertical orientation in initRecyclerView before it is attached.
     */
    private val layoutManager = LinearLayoutManager(this)
    /**
     * The template currently marked selected for the current mode, or null. It decides whether the
     * save button can be enabled, and it is the template that updateTemplate overwrites.
     */
    private var tempTemplate: Template? = null
    /**
     * Set when a template is applied from the list. hideTemplateListUI uses it to disable the save
     * button once and then clears it.
     */
    private var templateClicked = false
    /**
     * Handed to the view model in initPreviewViewModel. A parameter change affects the save button
     * only while the camera has a preview state: with no selected template the button is hidden,
     * otherwise enableSaveButtonByType decides from the template id and the changed flag.
     */
    private val templateValueChangedCallback: (Boolean) -> Unit = {
        Timber.i("changed: $it")
        if (ProCameraApi.hasPreviewState()) {
            if (tempTemplate == null) {
                viewModel.showSaveButton.set(false)
            } else {
                viewModel.enableSaveButtonByType(tempTemplate?.id, it)
            }
        }
    }

    /**
     * Injection runs before super.onCreate, so the view model exists when the init calls below
     * read it. The intent's extras are read without a null check, so this screen must be started
     * with a bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_titan)
        viewModel.exposureViewModel.setSpinner(sp_exposure_mode)
        // A restore start has the exposure view model restore its own state too, and it makes
        // onPreviewStart run restoreAfterPreview instead of fetching image parameters.
        isRestore = intent.extras.getBoolean("is_restore", false)
        if (isRestore) {
            viewModel.exposureViewModel.isRestoreExposure = true
        }
        // from_id fixes the mode for the whole screen: 0 is photo, 1 is video and 2 is live, as
        // the thumbnail and template branches show. A missing key falls back to 0, and the value
        // is stored both in the view model companion and in CameraPropertyTitan.
        currentIconPosition = intent.extras.getInt("from_id", 0)
        CameraPropertyTitan.iconPosition = currentIconPosition
        // initPreviewViewModel attaches the observers first. initPreview then creates mRenderer
        // and captureController, which checkAndStartPreview needs through play.
        initPreviewViewModel()
        initHistogramChart()
        initCurvesChart()
        initPreview()
        checkAndStartPreview()
        // Stabilization state is queried only when the camera is not in the photo mask.
        if (ProCameraApi.isNotPhotoMask()) {
            initStabilization()
        }
        initRecyclerView()
        initListener()
        isExit = false
        // When the soft keyboard closes, interval or long-shutter text the user typed is pushed to
        // the view model. The returned Unregistrar is released in onDestroy.
        unRegistrar = KeyboardVisibilityEvent.registerEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (!isOpen) {
                    //接收键盘关闭事件
                    viewModel.updateIntervalOrLongShutter()
                }
            }
        })
        // Photo and video modes show their latest thumbnail straight away; live mode (2) gets none
        // here.
        if (currentIconPosition == 0) {
            viewModel.getPhotoThumbnail(iv_thumb)
        } else if (currentIconPosition == 1) {
            viewModel.getVideoThumbnail(iv_thumb)
        }
    }

    /**
     * LATEST keeps only the newest chart event when the consumer lags, and debounce emits only
     * after 30 ms without a new event, so a continuous drag produces one gamma update shortly
     * after the finger pauses. Delivery is on the main thread because updateGammaCurve reads and
     * resets the chart.
     */
    private fun initCurvesChart() {
        initCurvesData()
        ViewUpdateEventObservable(curves_chart)
                .toFlowable(BackpressureStrategy.LATEST)
                .debounce(30, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Exactly four control points are treated as the default curve: the stored points are cleared,
     * the chart is rebuilt from initCps and an empty gamma string goes to the view model. Any
     * other count sends the chart's Y bytes Base64-encoded without line breaks, and nothing is
     * sent if the chart returns null.
     */
    private fun updateGammaCurve() {
        if (curves_chart.mControlPoints.size == 4) {
            //丢掉默认控制点
            CameraPropertyTitan.controlPoints = ""
            curves_chart.reset()
            initCurvesData()
            viewModel.updateGammaCurve("")
        } else {
            val y = curves_chart.getYByteArray()
            y?.let {
                val yStr = Base64.encodeToString(y, Base64.NO_WRAP)
                viewModel.updateGammaCurve(yStr)
            }
        }
    }

    /**
     * hasHistory is checked before undo runs, since undo changes the history; the change notice is
     * sent only when something can actually be undone.
     */
    fun onUndo(view: View) {
        if (curves_chart.hasHistory()) {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.undo()
    }

    /**
     * The selection is checked before removal, so the change notice is sent only when a selected
     * point is really removed.
     */
    fun onCancelPoint(view: View) {
        if (curves_chart.hasSelectControlPoint()) {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.removeControlPointAt()
    }

    /**
     * Sizes the chart to 240 by 180 dp in pixels. It loads the default points from initCps when no
     * points are stored, otherwise the points parsed from CameraPropertyTitan.controlPoints. It
     * runs again after every reset and curve update, so the touch callback is reassigned each
     * time.
     */
    private fun initCurvesData() {
        val w = dip2px(240f)
        val h = dip2px(180f)
        curves_chart.touchCallback = {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.setCurvesWidth(w)
        curves_chart.setCurvesHeight(h)
        val entries = if (CameraPropertyTitan.controlPoints == "") {
            initCps()
        } else {
            GsonUtils.string2ControlPoints(CameraPropertyTitan.controlPoints)
        }
        curves_chart.setData(entries)
    }

    /**
     * Does nothing unless the view model allows a reset. The change notice is skipped when no
     * custom points were stored, so resetting an already default curve does not mark the
     * parameters as changed.
     */
    fun onResetClick(view: View) {
        if (viewModel.canResetCurves()) {
            if (!CameraPropertyTitan.controlPoints.isBlank()) {
                viewModel.notifyCurvesValueChanged()
            }
            //恢复默认
            CameraPropertyTitan.controlPoints = ""
            curves_chart.reset()
            initCurvesData()
            viewModel.updateGammaCurve("")
        }
    }

    /**
     * Packs the current control points as a string, together with the undo history, into Curves.
     * Gamma bytes are passed only when the chart has edit history; otherwise null is passed.
     */
    fun updateTemplate(view: View) {
        Timber.i("updateTemplate() tempTemplate=$tempTemplate")
        val controlPoints = GsonUtils.controlPoints2String(curves_chart.mControlPoints)
        val undoHistory = curves_chart.undoHistory
        val curves = Curves(controlPoints, undoHistory)
        val gammaCurve = if (curves_chart.hasHistory()) curves_chart.getYByteArray() else null
        viewModel.updateTemplate(tempTemplate, curves, gammaCurve)
    }

    /**
     * Toggles the template panel only when the view model allows it. A panel that is INVISIBLE
     * matches neither branch and stays as it is.
     */
    fun showTemplate(view: View) {
        if (!viewModel.toggleShowTemplateList) {
            return
        }

        if (layout_template.visibility == View.VISIBLE) {
            //隐藏
            hideTemplateListUI()
        } else if (layout_template.visibility == View.GONE) {
            //显示
            initTemplateList()
            showTemplateListUI()
            //UI设置
            when (currentIconPosition) {
                0 -> tv_type.text = getString(R.string.photo_template_type)
                1 -> tv_type.text = getString(R.string.record_template_type)
                2 -> tv_type.text = getString(R.string.live_template_type)
                else -> {
                }
            }
        }
    }

    /**
     * Each call registers another observer on showTemplateSettings and subscribes to a new Maybe
     * for the current mode's templates. If the Maybe completes without a value, onTemplateList is
     * not called.
     */
    private fun initTemplateList() {
        observeTemplateSettingsState()
        val maybe = viewModel.initTemplateList()
        maybe.subscribe { templates ->
            onTemplateList(templates)
        }
    }

    /**
     * A null value is ignored; otherwise the settings icon is shown for true and removed for
     * false.
     */
    private fun observeTemplateSettingsState() {
        viewModel.showTemplateSettings.observe(this, object : Observer<Boolean> {
            override fun onChanged(isSelected: Boolean?) {
                isSelected?.run {
                    if (isSelected) {
                        iv_setting_template.visibility = View.VISIBLE
                    } else {
                        iv_setting_template.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * An empty list hides the plus icon and shows the create button and tip instead of the list.
     * Otherwise the adapter's rows and selection map are replaced with a copy of the list, and the
     * stored selection for this mode is restored.
     */
    private fun onTemplateList(templates: List<Template>) {
        if (templates.isEmpty()) {
            iv_plus_template.visibility = View.GONE
            toggleCrateButton(true)
        } else {
            iv_plus_template.visibility = View.VISIBLE
            toggleCrateButton(false)
            adapter.clearData()
            adapter.mSelectedMap.clear()
            adapter.addData(ArrayList(templates))
            initSelectedTemplate()
        }
    }

    /**
     * Clears every row's flag, then marks each row whose id equals the selected id stored for the
     * current mode; tempTemplate ends as the last match, or null. Example: with ids [3, 7] in
     * video mode and videoSelectedTemplateId 7, row 1 is marked, scrolled to and becomes
     * tempTemplate.
     */
    private fun initSelectedTemplate() {
        tempTemplate = null
        adapter.mDatas.forEachIndexed { index, _ ->
            val t = adapter.mDatas[index]
            adapter.mSelectedMap[index] = false
            when (currentIconPosition) {
                0 -> if (t.id == CameraPropertyTitan.photoSelectedTemplateId) {
                    updateSelectedState(index, t)
                }
                1 -> if (t.id == CameraPropertyTitan.videoSelectedTemplateId) {
                    updateSelectedState(index, t)
                }
                2 -> if (t.id == CameraPropertyTitan.liveSelectedTemplateId) {
                    updateSelectedState(index, t)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Notifies the adapter of the whole data set, since the previous selection may have been any
     * row.
     */
    private fun updateSelectedState(index: Int, t: Template) {
        adapter.mSelectedMap[index] = true
        recyclerView.scrollToPosition(index)
        tempTemplate = t
        adapter.notifyDataSetChanged()
    }

    /**
     * After a restore, finds the saved template that the view model matches against the current
     * settings and restores the save button from it. Errors go to
     * RestoreTemplateNameErrorConsumer.
     */
    private fun initRestoreTemplateName() {
        compositeDisposable.add(viewModel.queryAllTemplateByType()
                .subscribe({ templates ->
                    tempTemplate = viewModel.findCurrentTemplate(templates)
                    viewModel.restoreSaveButtonState(tempTemplate)
                }, RestoreTemplateNameErrorConsumer))
    }

    /**
     * A row click applies the template, the send action opens the save-parameters screen, and the
     * info action opens template editing. All three receive the row's template.
     */
    private fun initRecyclerView() {
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The !! makes a missing divider drawable fail here, while the list is being set up.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_list_divider)!!
        itemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(itemDecoration)

        recyclerView.adapter = adapter
        adapter.itemClickCallback = { v, pos, template ->
            applyTemplateIfCan(template)
        }
        adapter.sendClickCallback = { v, pos, template ->
            SaveParamsTitanRouter.goToSaveParamsFromPreviewList(template, this)
        }
        adapter.infoClickCallback = { v, pos, template ->
            TemplateOpTitanRouter.goToUpdateTemplate(template, this)
        }
    }

    /**
     * After applying, the save button is hidden and the selection is rebuilt from the stored
     * per-mode ids, and templateClicked marks the change for hideTemplateListUI. When the view
     * model refuses, a camera-busy alert is shown instead.
     */
    private fun applyTemplateIfCan(template: Template) {
        if (viewModel.isCanApplyTemplate()) {
            Timber.i("changed: click template:")
            templateClicked = true
            viewModel.applyTemplate(template)
            viewModel.showSaveButton.set(false)
            initSelectedTemplate()
        } else {
            //弹框提示
            Alerter.create(this)
                    .setText(getString(R.string.camera_busy_tip))
                    .show()
        }
    }

    /**
     * The create button, the tip and the list are mutually exclusive. The tip is filled with the
     * mode's name, and a mode other than 0, 1 or 2 leaves the old tip text.
     */
    private fun toggleCrateButton(isShow: Boolean) {
        if (isShow) {
            btn_create.visibility = View.VISIBLE
            tv_create_tips.visibility = View.VISIBLE
            val format = getString(R.string.create_and_save_parameter_to_a_new_template)
            when (currentIconPosition) {
                0 -> tv_create_tips.text = (String.format(format, getString(R.string.little_photo)))
                1 -> tv_create_tips.text = (String.format(format, getString(R.string.little_video)))
                2 -> tv_create_tips.text = (String.format(format, getString(R.string.little_live)))
                else -> {
                }
            }
            recyclerView.visibility = View.GONE
        } else {
            btn_create.visibility = View.GONE
            tv_create_tips.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The histogram is display only: touch, drag and scaling are off, and it is drawn on a
     * translucent black grid background.
     */
    private fun initHistogramChart() {
        chart.setDrawGridBackground(true)
        chart.setGridBackgroundColor(Color.parseColor("#4D000000"))
        chart.description.isEnabled = false

        // enable / disable interactions
        chart.setTouchEnabled(false)

        // disable scaling and dragging
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
    }

    private fun initListener() {
        iv_back.setOnClickListener { onBackPressed() }

        // Exit-and-stop asks the view model to stop the live stream and sets isStopAndExit, so
        // onLiveStop also stops preview. Exit-and-continue only finishes the activity and leaves
        // the camera streaming.
        btn_live_exit_and_stop.setOnClickListener {
            viewModel.onExitAndStopLive()
            isStopAndExit = true
        }

        btn_live_exit_and_continue.setOnClickListener {
            finish()
        }

        btn_record_exit_and_stop.setOnClickListener {
            viewModel.onExitAndStopRecord()
            isStopAndExit = true
        }

        btn_record_exit_and_continue.setOnClickListener {
            finish()
        }

        // The take button hands the renderer's player to the view model, which decides what the
        // current mode does.
        iv_take.setOnClickListener {
            val playerWrapper = mRenderer.textureHolder.playerDelegate
            viewModel.toggleAction(playerWrapper)
        }

        iv_thumb.setOnClickListener {
            startActivity(Intent(this, AlbumActivityTitan::class.java))
        }

        btn_create.setOnClickListener { createNewTemplate() }

        iv_plus_template.setOnClickListener { createNewTemplate() }

        iv_setting_template.setOnClickListener {
            TemplateListTitanRouter.goToTemplateListIfCan(viewModel.isCanApplyTemplate(), currentIconPosition, this)
        }

        iv_template_back.setOnClickListener { hideTemplateListUI() }

        // The calibration screen is told which mode it came from through the "type" string; live
        // mode sends a different value.
        tv_video_calibrate_stitching_effect.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type", "实时拼接录像")
            goToCalibrate(bundle)
        }
        tv_live_calibrate_stitching_effect.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type", "直播")
            goToCalibrate(bundle)
        }
    }

    /**
     * Calibration opens only while the camera is idle or previewing, and it is tagged with this
     * screen as its origin. On return, onResume checks isBackFromCalibration and restarts the
     * preview.
     */
    private fun goToCalibrate(bundle: Bundle) {
        if (ProCameraApi.isIdleOrPreview()) {
            bundle.putString("from", "from_activity_preview_titan")
            val calibrationActivity = Intent(this, CalibrationActivity::class.java)
            calibrationActivity.putExtras(bundle)
            startActivity(calibrationActivity)
        }
    }

    /**
     * Passes the current curve state to the create screen. As in updateTemplate, gamma bytes are
     * sent only when the chart has edit history.
     */
    private fun createNewTemplate() {
        if (viewModel.isCanApplyTemplate()) {
            val gammaCurve = if (curves_chart.hasHistory()) curves_chart.getYByteArray() else null
            val controlPoints = curves_chart.mControlPoints
            val undoHistory = curves_chart.undoHistory
            TemplateOpTitanRouter.goToCreateNewTemplate(gammaCurve, controlPoints, undoHistory, viewModel, this)
        } else {
            //弹框提示
            Alerter.create(this)
                    .setText(getString(R.string.camera_busy_tip))
                    .show()
        }
    }

    /**
     * Empty interval text is ignored, so the view model keeps its previous interval.
     */
    private fun showTemplateListUI() {
        layout_template.visibility = View.VISIBLE
        //同步延时录影输入框配置和viewModel
        val text = et_photo_timelapse_interval.text.toString()
        if (!TextUtils.isEmpty(text)) {
            viewModel.setPhotoInterval(text)
        }
    }

    /**
     * The save button is disabled only when a template was applied while the list was open. The
     * displayed template name is refreshed on every close.
     */
    private fun hideTemplateListUI() {
        layout_template.visibility = View.GONE
        if (templateClicked) {
            templateClicked = false
            viewModel.enableSaveButtonByType(tempTemplate?.id, false)
        }
        viewModel.updateTemplateName(tempTemplate)
    }

    /**
     * The raw-stitch alert flag is false only on a restore with both raw photo and optical flow
     * enabled; every other case sets it true. The callbacks are wired and the view model is bound
     * before the observers are attached.
     */
    private fun initPreviewViewModel() {
        viewModel.context = this
        viewModel.isRestore = isRestore
        if (viewModel.isRestore) {
            if (CameraPropertyTitan.photoRawEnable && CameraPropertyTitan.opticalFlow) {
                CameraPropertyTitan.showAlertRawStitchFlag = false
            } else {
                CameraPropertyTitan.showAlertRawStitchFlag = true
            }
        } else {
            CameraPropertyTitan.showAlertRawStitchFlag = true
        }
        viewModel.initUI()
        viewModel.templateValueChangedCallback = templateValueChangedCallback
        // When the view model supplies new curves, the selection is cleared, the chart is reloaded
        // from the stored points and gamma is resent. The supplied undo history is set last, after
        // the reload.
        viewModel.curvesUpdateChanged = {
            Timber.i("curves: $it")
            curves_chart.resetSelectControlPoint()
            initCurvesData()
            updateGammaCurve()
            curves_chart.undoHistory = it
        }
        viewModel.updateStabilizationCallback = { updateStabilizationIcon(it) }
        viewModel.updateCurvesTipsUI = { initCurvesTipsHeight() }
        binding.viewModelTitan = viewModel
        observePreviewState()
        observePictureState()
        observeRecordState()
        observeILogState()
        observeLiveState()
        observeErrorState()
    }

    /**
     * A null error is ignored; any other error is logged and the UI returns to its normal state.
     */
    private fun observeErrorState() {
        viewModel.errorLiveData.observe(this, Observer {
            it?.run { onError(this) }
        })
    }

    private fun onError(error: ErrorEntity) {
        Timber.i("onError=$error")
        viewModel.showNormalUI()
    }

    /**
     * A non-null thumbnail URL means a photo has finished: the normal UI comes back and the
     * thumbnail is shown.
     */
    private fun observePictureState() {
        viewModel.picture.observe(this, Observer { thumbUrl ->
            Timber.i("thumbUrl: $thumbUrl")
            thumbUrl?.run {
                viewModel.showNormalUI()
                viewModel.showPhotoThumbnail(this, iv_thumb)
            }
        })
    }

    /**
     * A null value is ignored; true and false dispatch to onLiveStart and onLiveStop.
     */
    private fun observeLiveState() {
        viewModel.live.observe(this, Observer { b ->
            Timber.i("observer live: $b")
            b?.run {
                if (b) {
                    onLiveStart()
                } else {
                    onLiveStop()
                }
            }
        })
    }

    /**
     * A null value is ignored; true and false dispatch to onRecordStart and onRecordStop.
     */
    private fun observeRecordState() {
        viewModel.record.observe(this, Observer { b ->
            b?.run {
                if (b) {
                    onRecordStart()
                } else {
                    onRecordStop()
                }
            }
        })
    }

    /**
     * Converts the flag to 1 or 0. previewStarted is cleared before toggling, so an idle camera
     * state during the switch does not reach syncPreviewExit in syncIdleState.
     */
    private fun observeILogState() {
        viewModel.iLog.observe(this, Observer { b ->
            b?.run {
                val ilog = if (b) 1 else 0
                Timber.i("iLog: $ilog")
                viewModel.previewStarted = false
                viewModel.toggleILog(ilog)
            }
        })
    }

    /**
     * A null value is ignored; false leaves the screen through onPreviewStop.
     */
    private fun observePreviewState() {
        viewModel.preview.observe(this, Observer { b ->
            Timber.i("observer preview: $b")
            b?.run {
                if (b) {
                    onPreviewStart()
                } else {
                    onPreviewStop()
                }
            }
        })
    }

    /**
     * Makes the tips view as tall as the curves layout. If that layout has not been measured yet
     * (height 0), the root scroll view's height is used; then the control scroll view jumps to its
     * top.
     */
    private fun initCurvesTipsHeight() {
        val layoutParamsTips = tv_curves_tips.layoutParams
        var h = layout_curves.height
        if (h == 0) {
            h = scrollView_root.height
        }
        layoutParamsTips.height = h
        tv_curves_tips.layoutParams = layoutParamsTips
        control.fullScroll(View.FOCUS_UP)
    }

    private fun initStabilization() {
        viewModel.queryState()
    }

    /**
     * The first matching branch wins. When idle, recording or live, the view model starts preview
     * and onPreviewStart follows. When already previewing, the stream plays now and image
     * parameters are fetched unless restoring, since onPreviewStart does restore work. In any
     * other state only the loading view is hidden.
     */
    private fun checkAndStartPreview() {
        when {
            ProCameraApi.isIdleOrRecordOrLive() -> {
                viewModel.startPreview()
            }
            ProCameraApi.hasPreviewState() -> {
                play()
                viewModel.showLoading.set(View.GONE)
                if (!isRestore) {
                    viewModel.getImageParam()
                }
            }
            else -> {
                viewModel.showLoading.set(View.GONE)
            }
        }
    }

    /**
     * Playback restarts and the take button switches to its stop drawable. In photo timelapse
     * recording, updateTimelapseUI first hides the picture and shows the timelapse overlay.
     */
    private fun onRecordStart() {
        viewModel.showPreviewLoading.set(View.GONE)
        updateTimelapseUI()
        play()
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_record_stop)
        viewModel.takeEnabled.set(true)
        viewModel.getOptions()
    }

    /**
     * In photo timelapse mode the hidden picture, tools and full UI come back. If exit-and-stop
     * was chosen, preview is stopped as well.
     */
    private fun onRecordStop() {
        Timber.i("onRecordStop()")
        if (viewModel.isPhotoTimelapse()) {
            tv_timelapse.visibility = View.GONE
            renderModel.isVisible = true
            stopPreviewRender = false
            viewModel.showTools.set(View.VISIBLE)
        }
        showHistogram()
        play()
        viewModel.showPreviewLoading.set(View.VISIBLE)
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_record)
        viewModel.takeEnabled.set(true)
        viewModel.toggleGeneralUI(true)
        if (viewModel.isPhotoTimelapse()) {
            viewModel.toggleAllUI(true)
        }
        if (isStopAndExit) {
            viewModel.stopPreview()
        }
    }

    /**
     * Live start mirrors record start, without the timelapse handling.
     */
    private fun onLiveStart() {
        play()
        viewModel.showPreviewLoading.set(View.VISIBLE)
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_live_stop)
        viewModel.takeEnabled.set(true)
        viewModel.getOptions()
    }

    /**
     * If exit-and-stop was chosen, preview is stopped after the live UI resets.
     */
    private fun onLiveStop() {
        play()
        viewModel.showPreviewLoading.set(View.VISIBLE)
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_live)
        viewModel.takeEnabled.set(true)
        viewModel.toggleGeneralUI(true)
        if (isStopAndExit) {
            viewModel.stopPreview()
        }
    }

    /**
     * Restore work runs once: isRestore is cleared before restoreAfterPreview, so a later preview
     * start fetches image parameters normally.
     */
    private fun onPreviewStart() {
        play()
        viewModel.showPreviewLoading.set(View.VISIBLE)
        viewModel.previewStarted = true
        viewModel.getOptions()
        viewModel.getBlcState()
        if (isRestore) {
            Timber.i("onPreviewStart: ")
            isRestore = false
            viewModel.restoreAfterPreview()
            initRestoreTemplateName()
        } else {
            viewModel.getImageParam()
        }
    }

    /**
     * Calls the base onBackPressed and skips this class's override and its dialogs, so a preview
     * stop closes the screen.
     */
    private fun onPreviewStop() {
        super.onBackPressed()
    }

    /**
     * Runs on the main thread for each StateEvent. The toolbar indicators are refreshed first,
     * then the shooting state is synced, then the time counters are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateSyncEvent(stateEvent: StateEvent) {
        updateGps()
        updateMic()
        updateFan()
        updateBattery()
        checkCameraState()
        updateRealTime()
    }

    private fun updateRealTime() {
        viewModel.showRecSec()
        viewModel.showLeftSec()
    }

    /**
     * A null GPS state hides the icon. States 0 and 1 share one icon, and any value other than 0
     * to 3 keeps the icon visible and unchanged.
     */
    private fun updateGps() {
        if (ProCamera.gpsState != null) {
            iv_toolbar_gps.visibility = View.VISIBLE
            when (ProCamera.gpsState) {
                0, 1 -> iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_0)
                2 -> iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_2)
                3 -> iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_3)
                else -> {
                }
            }
        } else {
            iv_toolbar_gps.visibility = View.GONE
        }
    }

    /**
     * Without a sound state the label is cleared. Otherwise the type indexes micTypeStr.
     */
    private fun updateMic() {
        if (ProCamera.sndState != null) {
            val type = ProCamera.sndState!!.type
            tvMic.text = viewModel.micTypeStr.get(type)
        } else {
            Timber.i(": no mic")
            tvMic.text = ""
        }
    }

    /**
     * Fan levels 0 to 4 map to "off" through "L4"; any other value blanks the label.
     */
    private fun updateFan() {
        tv_toolbar_fan_level.text = when (ProCamera.fanLevel) {
            0 -> "off"
            1 -> "L1"
            2 -> "L2"
            3 -> "L3"
            4 -> "L4"
            else -> ""
        }
    }

    /**
     * A level above 100 hides the battery icon, charge icon and percent text. A level such as 55
     * sets the drawable level to 55 and the text to "55%", and the charge icon shows only while
     * isCharged is true.
     */
    private fun updateBattery() {
        val iv = iv_toolbar_battery.getDrawable() as LevelListDrawable
        if (ProCamera.batteryLevel > 100) {
            iv.level = 100
            tv_toolbar_percent.text = "100%"
        } else {
            iv.level = ProCamera.batteryLevel
            tv_toolbar_percent.text = ProCamera.batteryLevel.toString() + "%"
        }

        if (ProCamera.batteryLevel > 100) {
            iv_toolbar_battery.visibility = View.GONE
            iv_toolbar_charge.visibility = View.GONE
            tv_toolbar_percent.visibility = View.GONE
        } else {
            iv_toolbar_battery.visibility = View.VISIBLE
            tv_toolbar_percent.visibility = View.VISIBLE
            if (ProCamera.isCharged) {
                iv_toolbar_charge.visibility = View.VISIBLE
            } else {
                iv_toolbar_charge.visibility = View.GONE
            }
        }
    }

    /**
     * The SD-card live switch sync runs every time. After it the first handler that returns true
     * ends the check, so the order sets priority: taking a photo, recording, live reconnecting,
     * living, previewing, then idle.
     */
    private fun checkCameraState() {
        viewModel.syncLiveSwitchBySdCardState()
        if (viewModel.syncTakePhotoingState()) {
            return
        }
        if (syncTakeRecordingState()) {
            return
        }
        if (viewModel.syncLiveReconnectingState()) {
            return
        }
        if (syncTakeLivingState()) {
            return
        }
        if (syncPreviewState()) {
            return
        }
        if (syncIdleState()) {
            return
        }
        if (ProCameraApi.isSysErr()) {
            Timber.i("STATE_SYS_ERR")
        }
    }

    /**
     * previewStarted is cleared before syncPreviewExit, so repeated idle events call it only once
     * per started preview.
     */
    private fun syncIdleState(): Boolean {
        if (ProCameraApi.isCameraIdle()) {
            if (viewModel.previewStarted) {
                viewModel.previewStarted = false
                viewModel.syncPreviewExit()
            }
            return true
        }
        return false
    }

    /**
     * In photo mode, non-blank "left" text is cleared, the stream restarts and the thumbnail is
     * refreshed unless the activity is finishing. A non-blank timestamp with timelapse off in
     * photo timelapse mode restores the timelapse thumbnail, and if the overlay still shows, it
     * also brings back the picture, tools and histogram. Video mode only refreshes the thumbnail,
     * and live mode clears and hides the timestamp.
     */
    private fun syncPreviewState(): Boolean {
        if (ProCameraApi.isPreviewing()) {
            viewModel.syncUpdatePreviewUI()
            syncPreviewAndPlay()
            if (currentIconPosition == 0) {
                if (!viewModel.left.get().isNullOrBlank()) {
                    viewModel.left.set("")
                    play()
                    if (!isFinishing) {
                        viewModel.getPhotoThumbnail(iv_thumb)
                    }
                }
                if (!viewModel.timestamp.get().isNullOrBlank()) {
                    viewModel.timestamp.set("")
                    if (!ProCamera.timelapseEnable) {
                        if (viewModel.isPhotoTimelapse()) {
                            showResThumb(R.mipmap.ic_timelapas, iv_thumb)
                            iv_thumb.visibility = View.VISIBLE
                            if (tv_timelapse.visibility == View.VISIBLE) {
                                tv_timelapse.visibility = View.GONE
                                renderModel.isVisible = true
                                stopPreviewRender = false
                                viewModel.showTools.set(View.VISIBLE)
                                showHistogram()
                            }
                        }
                    }
                }
            } else if (currentIconPosition == 1) {
                if (!viewModel.left.get().isNullOrBlank()) {
                    viewModel.left.set("")
                    if (!isFinishing) {
                        viewModel.getVideoThumbnail(iv_thumb)
                    }
                }
            } else if (currentIconPosition == 2) {
                viewModel.showTimestamp.set(false)
                viewModel.timestamp.set("")
            }
            return true
        }
        return false
    }

    /**
     * While live, playback is resynced and the live UI, live button state and save-file UI are
     * refreshed on every state event.
     */
    private fun syncTakeLivingState(): Boolean {
        if (ProCameraApi.hasLiveState()) {
            viewModel.checkLiveCountTimerState()
            syncPreviewAndPlay()
            viewModel.onIvLiveClicked(true)
            viewModel.syncUpdateLiveUI()
            viewModel.syncUpdateLiveSaveFileUI()
            return true
        }
        return false
    }

    /**
     * While recording, the count timer is checked, playback is resynced, and the video UI and
     * button state are refreshed.
     */
    private fun syncTakeRecordingState(): Boolean {
        if (ProCameraApi.isTakeRecording()) {
            viewModel.checkVideoCountTimerState()
            syncPreviewAndPlay()
            syncUpdateVideoUI()
            viewModel.onIvVideoClicked(true)
            return true
        }
        return false
    }

    /**
     * Restarts only after the player has reported completion and before the user has started
     * leaving. Clearing previewComplete first means repeated state events restart playback at most
     * once per completion.
     */
    private fun syncPreviewAndPlay() {
        if (previewComplete && !isExit) {
            previewComplete = false
            Timber.i("sync player start")
            play()
            viewModel.showPreviewLoading.set(View.VISIBLE)
        }
    }

    /**
     * The thumbnail and general UI are hidden while recording, and the take button shows its stop
     * drawable.
     */
    private fun syncUpdateVideoUI() {
        syncUpdateTimelapseUI()
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_record_stop)
        iv_thumb.visibility = View.GONE
        viewModel.toggleGeneralUI(false)
    }

    /**
     * Applies only when the camera reports timelapse enabled: the picture and histogram are hidden
     * behind the timelapse overlay and the view model syncs the timelapse state.
     */
    private fun syncUpdateTimelapseUI() {
        if (ProCamera.timelapseEnable) {
            hideToolsAndRenderModel()
            hideHistogram()
            initTvTimelapseWH()
            viewModel.syncTimelapse()
        }
    }

    /**
     * The overlay's height is half the screen width, so a 1080 px wide screen gives 540 px; its
     * width is left unchanged.
     */
    private fun initTvTimelapseWH() {
        val w = resources.displayMetrics.widthPixels / 2
        val h = w
        tv_timelapse.height = h
        tv_timelapse.visibility = View.VISIBLE
    }

    /**
     * Runs only when photo timelapse mode is actually recording.
     */
    private fun updateTimelapseUI() {
        if (viewModel.isPhotoTimelapse()) {
            if (viewModel.isPhotoTimelapseRecord()) {
                hideToolsAndRenderModel()
                hideHistogram()
                initTvTimelapseWH()
            }
        }
    }

    /**
     * stopPreviewRender changes the tap behaviour in the gesture listener as well as hiding the
     * picture.
     */
    private fun hideToolsAndRenderModel() {
        renderModel.isVisible = false
        stopPreviewRender = true
        viewModel.showTools.set(View.GONE)
        viewModel.showPreviewLoading.set(View.GONE)
    }

    /**
     * Posted to iv_thumb's queue so the source starts after the view work already pending on the
     * main thread. Each call builds a new source from the current preview URL, and a null source
     * manager skips it.
     */
    internal fun play() {
        Timber.i("Insta start")
        iv_thumb.post {
            mRenderer.sourceManager?.start(SourceFactory.create(viewModel.getPreviewUrl()))
        }
    }

    /**
     * The local flag drives both this icon and toggleStabilization's next value.
     */
    private fun updateStabilizationIcon(stabilization: Boolean) {
        Timber.i("stabilization=$stabilization")
        isStabilization = stabilization
        if (stabilization) {
            iv_antishake.setBackgroundResource(R.mipmap.camera_ic_antishake_a)
        } else {
            iv_antishake.setBackgroundResource(R.mipmap.camera_ic_antishake_n)
        }
    }

    /**
     * Back first closes an open template list, and it is ignored while the toolbar is hidden, as
     * in full screen. isExit is set before the state check. Recording shows a dialog whose texts
     * depend on photo timelapse, live or live-record shows the live dialog, previewing stops
     * preview, and idle leaves; any other state does nothing.
     */
    override fun onBackPressed() {
        if (layout_template.visibility == View.VISIBLE) {
            hideTemplateListUI()
            return
        }
        if (toolbar_preview.visibility != View.VISIBLE) {
            return
        }
        isExit = true
        if (ProCameraApi.isRecordMask()) {
            //show dialogger
            viewModel.showRecordingDialog.set(View.VISIBLE)
            if (viewModel.isPhotoTimelapseRecord()) {
                viewModel.exitButContinue.set(getString(R.string.exit_but_continue_photoing))
                viewModel.exitAndStop.set(getString(R.string.exit_and_stop_photoing))
                viewModel.exitingAlsoStop.set(getString(R.string.exiting_also_stop_photoing))
            } else {
                viewModel.exitButContinue.set(getString(R.string.exit_but_continue_recording))
                viewModel.exitAndStop.set(getString(R.string.exit_and_stop_recording))
                viewModel.exitingAlsoStop.set(getString(R.string.exiting_also_stop_recording))
            }
        } else if (ProCameraApi.isLiveMask()) {
            //show dialogger
            viewModel.showLivingDialog.set(View.VISIBLE)
        } else if (ProCameraApi.isLiveRecordMask()) {
            //show dialogger
            viewModel.showLivingDialog.set(View.VISIBLE)
        } else if (ProCameraApi.isPreviewing()) {
            viewModel.stopPreview()
        } else if (ProCameraApi.isIdle()) {
            super.onBackPressed()
        }
        return
    }

    /**
     * The renderer starts with a planar model, a fish-eye strategy and a DoubleScreen, and the
     * surface is half as tall as the screen width. Head tracking is added but disabled, gestures
     * are enabled, and histogram capture is added but disabled.
     */
    private fun initPreview() {
        // The anonymous subclass applies the play options every time the renderer initialises a
        // player.
        mRenderer = object : Insta360PanoRenderer(applicationContext) {
            override fun onPlayerInit(player: ISurfacePlayer?) {
                initPlayOptions(player)
            }
        }

        setSurfaceHeight()

        panoramaView.setFrameRate(60.0)
        panoramaView.setRenderMode(0)
        val playerFactory = IPlayerFactory.DefaultPlayerFactory()
        val strategy = FishEyeStrategy()
        renderModel = PlanarModel(mRenderer.id)
        val screen = DoubleScreen(true)
        mRenderer.init(strategy, playerFactory, renderModel, screen)
        panoramaView.setRenderer(mRenderer)

        // 头动开关  默认不打开
        headTrackerController = HeadTrackerController(this)
        headTrackerController.isEnabled = false
        mRenderer.controllerManager.addController(HeadTrackerController::class.java.simpleName, headTrackerController)

        // 滑动控制器
        gestureController = GestureController(this, null)
        gestureController.setVerticalEnabled(true)
        gestureController.isEnabled = true   //设置滑动可用
        // With the picture hidden in the normal view, a tap only hides the mode bar and the
        // small-view button; in full screen a tap toggles both. Otherwise a tap toggles the tools.
        // Every branch returns false, so the tap is not reported as consumed.
        gestureController.setOnGestureListener(object : GestureDetector.OnGestureListener {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (stopPreviewRender || isFullScreen) {
                    if (stopPreviewRender && !isFullScreen) {
                        layout_mode.visibility = View.GONE
                        iv_small.visibility = View.GONE
                    } else {
                        if (layout_mode.visibility == View.VISIBLE) {
                            layout_mode.visibility = View.GONE
                            iv_small.visibility = View.GONE
                        } else {
                            layout_mode.visibility = View.VISIBLE
                            iv_small.visibility = View.VISIBLE
                        }
                    }
                    return false
                }
                if (viewModel.showTools.get() == View.VISIBLE) {
                    viewModel.showTools.set(View.GONE)
                } else {
                    viewModel.showTools.set(View.VISIBLE)
                }
                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return false
            }
            override fun onShowPress(e: MotionEvent?) {
            }
        })
        mRenderer.controllerManager.addController(GestureController::class.java.simpleName, gestureController)

        // 画面截图
        val captureCallback = CaptureResultCallback(this)
        // Created disabled; showHistogram and hideHistogram switch it with the histogram's
        // visibility.
        captureController = CaptureController(mRenderer, 1, 500, 250, captureCallback)
        mRenderer.controllerManager.addController(CaptureController::class.java.simpleName, captureController)
        captureController.isEnabled = false
        initPlayer()
        initLoadSourceListener()
    }

    /**
     * Looping is off, so the end of the stream reaches the completion listener, which sets
     * previewComplete for syncPreviewAndPlay.
     */
    private fun initPlayer() {
        val playerWrapper = mRenderer.textureHolder.playerDelegate
        playerWrapper.setLooping(false)
        playerWrapper.setOnPreparedListener { mp ->
            // 准备完播放后回调
            playerWrapper.start()
            isStarted = true
        }

        // state
        playerWrapper.setOnStateChangedListener(PlayerStateListener())

        playerWrapper.setOnCompletionListener {
            Timber.i("onCompletion")
            previewComplete = true
        }

        // fps
        playerWrapper.setOnRendererFpsReportListener(RendererFpsListener(this))
    }

    private fun initLoadSourceListener() {
        mRenderer.sourceManager.setOnLoadSourceListener(PreviewLoadSourceListener(this))
    }

    /**
     * A null player is skipped; otherwise both options are set on each player the renderer
     * initialises.
     */
    fun initPlayOptions(player: ISurfacePlayer?) {
        if (player != null) {
            player.setOption("suggest_no_delay", true)
            player.setOption("realtime_packet_source_max_video_frames", 30)
        }
    }

    /**
     * Keeps the surface at a 2:1 ratio, so a 1080 px wide screen gets 1080 by 540. The cast
     * requires the view to sit in a RelativeLayout.
     */
    private fun setSurfaceHeight() {
        val w = resources.displayMetrics.widthPixels
        val h = w / 2
        val layoutParams = panoramaView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = w
        layoutParams.height = h
        panoramaView.layoutParams = layoutParams
    }

    /**
     * Fills the whole display, used by the full-screen views.
     */
    private fun setSurfaceMatchHW() {
        val w = resources.displayMetrics.widthPixels
        val h = resources.displayMetrics.heightPixels
        val layoutParams = panoramaView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = w
        layoutParams.height = h
        panoramaView.layoutParams = layoutParams
    }

    /**
     * Portrait is requested before NOSENSOR, so the screen is asked to return to portrait before
     * sensor rotation is turned off. Head tracking stays disabled, the planar model comes back,
     * and the histogram returns if it was toggled on.
     */
    fun smallPreview(view: View) {
        isFullScreen = false
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        headTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
        headTrackerController.isEnabled = false
        setSurfaceHeight()
        toolbar_preview.visibility = View.VISIBLE
        layout_bottom.visibility = View.VISIBLE
        viewModel.showTabs.set(View.VISIBLE)
        control.visibility = View.VISIBLE
        viewModel.showTools.set(View.VISIBLE)
        iv_small.visibility = View.GONE
        changeModel(false)
        layout_mode.visibility = View.GONE
        showHistogram()
    }

    /**
     * The mode icon is reset to the fish-eye state whatever strategy the renderer last used, so
     * the next tap on it switches to the flat view.
     */
    fun fullScreenPreview(view: View) {
        isFullScreen = true
        toolbar_preview.visibility = View.GONE
        layout_bottom.visibility = View.GONE
        viewModel.showTabs.set(View.GONE)
        control.visibility = View.GONE
        viewModel.showTools.set(View.GONE)
        iv_small.visibility = View.VISIBLE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        headTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        headTrackerController.isEnabled = false
        hideHistogram()
        setSurfaceMatchHW()
        changeModel(true)

        //set default model
        iv_mode.setBackgroundResource(R.mipmap.play_ic_vfish_n)
        iv_mode.setTag("fisheye")

        layout_mode.visibility = View.VISIBLE
    }

    /**
     * Entering full view when already spherical returns early and keeps the controllers' holders.
     * Leaving always builds a new PlanarModel and detaches the gesture camera; the new model is
     * handed to the renderer with ChangeModelCallback.
     */
    private fun changeModel(isFull: Boolean) {
        if (isFull) {
            if (renderModel is SphericalModel) {
                return
            }
            renderModel = SphericalModel(mRenderer.id)
            gestureController.setCamera(renderModel.camera)
            headTrackerController.setHolders(renderModel)
            gestureController.setHolders(renderModel.getLayerAt(0))
        } else {
            renderModel = PlanarModel(mRenderer.id)
            gestureController.setCamera(null)
        }
        mRenderer.replaceRenderModel(renderModel, ChangeModelCallback)
    }

    /**
     * Each click moves to the next view: fisheye to flat, flat to perspective, perspective to
     * "littestar", and any other tag back to fisheye. Only the flat view keeps the planar model
     * and shows the histogram.
     */
    fun onChangeRenderEffectClick(view: View) {
        val tag = view.tag as String
        if (tag == "fisheye") {
            changeModel(false)
            view.setBackgroundResource(R.mipmap.preview_ic_tile)
            view.tag = "flat"
            showHistogram()
        } else if (tag == "flat") {
            changeModel(true)
            mRenderer.setRenderEffectStrategyWithAnimation(PerspectiveStrategy())
            view.setBackgroundResource(R.mipmap.preview_ic_perspective)
            view.tag = "perspective"
            hideHistogram()
        } else if (tag == "perspective") {
            changeModel(true)
            mRenderer.setRenderEffectStrategyWithAnimation(LittleStarStrategy())
            view.setBackgroundResource(R.mipmap.play_ic_vplanet_n)
            view.tag = "littestar"
            hideHistogram()
        } else {
            changeModel(true)
            mRenderer.setRenderEffectStrategyWithAnimation(FishEyeStrategy())
            view.setBackgroundResource(R.mipmap.play_ic_vfish_n)
            view.tag = "fisheye"
            hideHistogram()
        }
    }

    /**
     * In full screen, landscape with the flat view keeps the 2:1 surface with 50 px of top
     * padding, and other views fill the display with sensor rotation. Portrait always fills the
     * display. Outside full screen the screen is held in portrait at the 2:1 size.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        Timber.i("orientation=${newConfig?.orientation}")
        if (isFullScreen) {
            if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Timber.i("landscape USER")
                if (iv_mode.tag == "flat") {
                    showHistogram()
                    panoramaView.setPadding(0, 50, 0, 0)
                    setSurfaceHeight()
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    panoramaView.setPadding(0, 0, 0, 0)
                    setSurfaceMatchHW()
                }
            } else if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Timber.i("portrait")
                panoramaView.setPadding(0, 0, 0, 0)
                setSurfaceMatchHW()
            }
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            panoramaView.setPadding(0, 0, 0, 0)
            setSurfaceHeight()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The icon and local flag flip at once, without waiting for the camera to confirm the new
     * stabilization option.
     */
    fun toggleStabilization(view: View) {
        viewModel.setOptions("stabilization", !isStabilization)
        updateStabilizationIcon(!isStabilization)
    }

    /**
     * The VR screen receives the current player volume.
     */
    fun goVr(view: View) {
        val volume = mRenderer.textureHolder.playerDelegate.volume
        VrRouter.open(volume, this)
    }

    /**
     * The tag "1" means the histogram is on; any tag other than "0" or "1" does nothing.
     */
    fun toggleHistogram(view: View) {
        val tag = view.tag
        if (tag == "0") {
            view.tag = "1"
            view.setBackgroundResource(R.mipmap.camera_ic_histogram_a)
            showHistogram()
        } else if (tag == "1") {
            view.tag = "0"
            view.setBackgroundResource(R.mipmap.camera_ic_histogram_n)
            hideHistogram()
        }
    }

    /**
     * Shows the chart and starts capture only while the histogram toggle is on; hideHistogram
     * always turns both off.
     */
    private fun showHistogram() {
        if (iv_histogram.tag == "1") {
            chart.visibility = View.VISIBLE
            captureController.isEnabled = true
        }
    }

    private fun hideHistogram() {
        chart.visibility = View.GONE
        captureController.isEnabled = false
    }

    /**
     * Reused by updateChartData, which clears it before each refill.
     */
    val entries: ArrayList<Entry> = ArrayList()

    /**
     * Builds 257 points, with x from 0 to 256 inclusive, and plots missing keys as 0. Example: the
     * map {0: 5, 255: 12} gives y 5 at x 0, y 12 at x 255 and 0 everywhere else. The curve is a
     * filled white cubic line with no values, legend or axes.
     */
    internal fun updateChartData(map: Map<Int, Int>, w: Int, h: Int) {
        entries.clear()
        for (i in 0..256) {
            var y = map[i]
            entries.add(Entry(i.toFloat(), (y ?: 0).toFloat()))
        }

        val set = LineDataSet(entries, "")
        set.setDrawFilled(true)
        set.setDrawCircles(false)
        set.mode = LineDataSet.Mode.CUBIC_BEZIER
        set.lineWidth = 0.1f
        set.circleRadius = 3f
        set.setDrawCircleHole(false)
        set.color = Color.WHITE
        set.fillAlpha = 255
        set.fillColor = Color.WHITE
        set.setDrawValues(false)

        val data = LineData(set)
        chart.data = data
        // Hide the legend
        chart.legend.isEnabled = false
        chart.xAxis.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.axisLeft.isEnabled = false
    }

    fun closePreviewRenderer(view: View) {
        closePreview()
    }

    /**
     * Hides the picture, tools and histogram, and sets stopPreviewRender so taps toggle the mode
     * bar instead. openPreviewRenderer reverses each step.
     */
    private fun closePreview() {
        renderModel.isVisible = false
        viewModel.togglePreviewRenderer.set(true)
        stopPreviewRender = true
        viewModel.showTools.set(View.GONE)
        hideHistogram()
    }

    fun openPreviewRenderer(view: View) {
        renderModel.isVisible = true
        viewModel.togglePreviewRenderer.set(false)
        stopPreviewRender = false
        viewModel.showTools.set(View.VISIBLE)
        showHistogram()
    }

    /**
     * Only a volume of exactly 0 or 1 toggles; any other value leaves everything unchanged. The
     * choice is stored in CameraPropertyTitan.playerVolume, so onStart restores it.
     */
    fun togglePreviewVoice(view: View) {
        val playerWrapper = mRenderer.textureHolder.playerDelegate
        if (playerWrapper.volume == 0f) {
            playerWrapper.volume = 1f
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_up)
            iv_voice.tag = "1"
            CameraPropertyTitan.playerVolume = 1f
        } else if (playerWrapper.volume == 1f) {
            playerWrapper.volume = 0f
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_off)
            iv_voice.tag = "0"
            CameraPropertyTitan.playerVolume = 0f
        }
    }

    /**
     * Reapplies the stored volume and its icon each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val playerWrapper = mRenderer.textureHolder.playerDelegate
        playerWrapper.volume = CameraPropertyTitan.playerVolume
        if (CameraPropertyTitan.playerVolume == 0f) {
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_off)
        } else if (CameraPropertyTitan.playerVolume == 1f) {
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_up)
        }
    }

    /**
     * The player is muted while the screen is stopped, but the stored volume is kept for onStart.
     * Clearing the disposables cancels a pending restore lookup.
     */
    override fun onStop() {
        super.onStop()
        val playerWrapper = mRenderer.textureHolder.playerDelegate
        playerWrapper.volume = 0.0f
        compositeDisposable.clear()
    }

    override fun onPause() {
        super.onPause()
        renderPause()
    }

    /**
     * The calibration flag is cleared before restartPreview, so the restart happens once per
     * return from calibration.
     */
    override fun onResume() {
        super.onResume()
        renderResume()
        Timber.i("onResume: ${CalibrationActivity.isBackFromCalibration}")
        if (CalibrationActivity.isBackFromCalibration) {
            CalibrationActivity.isBackFromCalibration = false
            viewModel.restartPreview()
        }
    }

    /**
     * Saves the save-button state and the mode for the next visit, then releases the keyboard
     * listener, the view model, the renderer and the wake lock.
     */
    override fun onDestroy() {
        CameraPropertyTitan.updateTemplateIconEnabled = viewModel.showSaveButton.get()
        CameraPropertyTitan.iconPosition = currentIconPosition
        unRegistrar.unregister()
        viewModel.onDestroy()
        mRenderer.onDestroy()
        releaseWakeLock()
        super.onDestroy()
    }

    /**
     * Guarded by mRenderPause, so repeated resumes do nothing. The player resumes only after it
     * has started; the wake lock is taken either way.
     */
    private fun renderResume() {
        if (mRenderPause) {
            if (isStarted) {
                if (mRenderer.textureHolder.playerDelegate != null) {
                    mRenderer.textureHolder.playerDelegate.resume()
                }
            }
            acquireWakeLock(false)
            mRenderPause = false
        }
    }

    /**
     * The counterpart of renderResume: after the first pause, later pauses do nothing until a
     * resume.
     */
    private fun renderPause() {
        if (!mRenderPause) {
            if (isStarted) {
                if (mRenderer.textureHolder.playerDelegate != null) {
                    mRenderer.textureHolder.playerDelegate.pause()
                }
            }
            releaseWakeLock()
            mRenderPause = true
        }
    }

    /**
     * The false branch, the one used by renderResume, creates a new bright-screen wake lock on
     * each call and stores it in mWakeLock. A SecurityException is rethrown as an
     * IllegalStateException that names the missing permission.
     */
    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock(isScreenOn: Boolean) {
        if (isScreenOn) {
            this.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "CameraPreview")
            try {
                mWakeLock.acquire()
            } catch (e: SecurityException) {
                throw IllegalStateException("You have to add\n\t" + "<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\n" + "to your AndroidManifest.xml !")
            }

        }
    }

    /**
     * Releases only a held lock.
     */
    private fun releaseWakeLock() {
        if (mWakeLock.isHeld) {
            mWakeLock.release()
        }
    }

    /**
     * The live URL can be edited only while the arrow next to it is visible.
     */
    fun goEditLiveUrl(view: View) {
        if (isCanEditUrl()) {
            EditLiveUrlRouter.openForResultWithTake(viewModel.getLiveUrl(), this)
        }
    }

    private fun isCanEditUrl(): Boolean {
        return iv_live_arrow.visibility == View.VISIBLE
    }

    /**
     * Request codes are matched regardless of the result code. Codes 10 and 101 clear the
     * selection before reloading, while 100 keeps tempTemplate when the reloaded list is empty.
     * Code 1000 refreshes the live URL format. For 10000, the custom type picks an alert, and
     * missing data gives null, which matches no branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (ProCameraApi.hasPreviewState()) {
                    viewModel.getBlcState()
                }
            }
            10 -> {
                tempTemplate = null
                initTemplateList()
            }
            100 -> initTemplateList()
            101 -> {
                tempTemplate = null
                initTemplateList()
            }
            1000 -> viewModel.updateLiveFormatUrl()
            10000 -> {
                val type = data?.getIntExtra("custom_type", 0)
                when (type) {
                    0 -> Alerter.create(this)
                            .setText(R.string.set_custom_picture)
                            .show()
                    1 -> Alerter.create(this)
                            .setText(R.string.set_custom_record)
                            .show()
                    2 -> Alerter.create(this)
                            .setText(R.string.set_custom_live)
                            .show()
                }
            }
        }
    }
}
