/*
 * Drives the camera preview screen for the photo, video and live modes. It plays the camera's
 * preview stream in a panoramic renderer, mirrors camera state into the view model, and edits
 * templates and a tone curve. onCreate wires the view-model callbacks and LiveData observers,
 * builds the renderer with its gesture, head-tracker and capture controllers, then starts or
 * resumes preview; each preview, record or live transition restarts playback through play().
 * StateEvent posts resync the toolbar and walk an ordered chain of camera-state checks.
 * currentIconPosition (0 photo, 1 video, 2 live, going by the labels chosen in showTemplate)
 * selects which template ids and texts apply.
 */
package com.melsatra.pro.component.pro2

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.LevelListDrawable
import android.opengl.GLSurfaceView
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
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.melsatra.insta360.arutils.source.ISource
import com.melsatra.insta360.arutils.source.SourceFactory
import com.melsatra.insta360.arutils.utils.ACallback
import com.melsatra.insta360.sdk.render.controller.CaptureController
import com.melsatra.insta360.sdk.render.controller.GestureController
import com.melsatra.insta360.sdk.render.controller.HeadTrackerController
import com.melsatra.insta360.sdk.render.controller.IPanoController
import com.melsatra.insta360.sdk.render.player.IPlayerFactory
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel
import com.melsatra.insta360.sdk.render.renderer.screen.DoubleScreen
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy
import com.melsatra.insta360.sdk.render.renderer.strategy.PerspectiveStrategy
import com.melsatra.insta360.sdk.render.source.OnLoadSourceListener
import com.melsatra.insta360.arutils.exception.SourceException
import com.melsatra.pro.R
import com.melsatra.pro.ViewUpdateEventObservable
import com.melsatra.pro.adapter.TemplateAdapter
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.bus.event.StateEvent
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.CalibrationActivity
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.databinding.ActivityPreview2Binding
import com.melsatra.pro.extensions.dip2px
import com.melsatra.pro.extensions.initCps
import com.melsatra.pro.extensions.showResThumb
import com.melsatra.pro.router.EditLiveUrlRouter
import com.melsatra.pro.router.SaveParams2Router
import com.melsatra.pro.router.TemplateList2Router
import com.melsatra.pro.router.TemplateOp2Router
import com.melsatra.pro.router.VrRouter
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2.Companion.currentIconPosition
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

import kotlinx.android.synthetic.main.activity_preview2.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.rajawali3d.ATransformable3D
import org.rajawali3d.materials.textures.ISurfacePlayer
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import timber.log.Timber

/**
 * 预览页面
 */
class PreviewActivity2 : BaseActivity() {

    /**
     * Filled by AndroidInjection.inject at the top of onCreate, so it is usable only from then on;
     * initPreviewViewModel must run after injection.
     */
    @Inject
    lateinit var viewModel: PreviewViewModel2

    private var count = 0
    /**
     * Starts true so the first onResume's renderResume resumes the player and takes the wake lock;
     * renderPause and renderResume flip it, so each runs its body only once per pause/resume pair.
     */
    private var mRenderPause = true
    /**
     * Set only once the player's prepared listener has started playback; until then renderPause
     * and renderResume leave the player delegate alone.
     */
    private var isStarted = false
    /**
     * Set by the player's completion listener when the stream ends; syncPreviewAndPlay consumes it
     * to restart playback once.
     */
    private var previewComplete = false
    /**
     * Set when back is pressed with the toolbar showing and reset in onCreate; while true,
     * syncPreviewAndPlay will not restart a finished stream.
     */
    private var isExit = false
    private var isStabilization = false
    private var isFullScreen = false
    /**
     * Marks that a template was applied from the list; hideTemplateListUI reads and clears it so
     * the save button is disabled only once per apply.
     */
    private var templateClicked = false
    /**
     * True while the render model is hidden (preview closed or timelapse running); single taps
     * then stop toggling the tool bar.
     */
    private var stopPreviewRender = false
    private var isRestore = false
    /**
     * Set by the exit-and-stop buttons; when the record or live stop is later observed,
     * onRecordStop or onLiveStop stops preview, and the preview stop closes the screen.
     */
    private var isStopAndExit = false

    private lateinit var unRegistrar: Unregistrar
    private lateinit var mRenderer: Insta360PanoRenderer
    private lateinit var renderModel: RenderModel
    private lateinit var gestureController: GestureController
    private lateinit var captureController: CaptureController
    private lateinit var headTrackerController: HeadTrackerController

    private lateinit var mWakeLock: PowerManager.WakeLock
    private lateinit var binding: ActivityPreview2Binding

    /**
     * Template shown as selected in the list; null when no row matches the stored selection id. It
     * drives the save button and is passed to updateTemplate and updateTemplateName.
     */
    private var tempTemplate: Template? = null

    /**
     * Receives the debounced curve-chart update events on the main thread. It requests
     * Long.MAX_VALUE items so the flowable never waits on demand, and each item recomputes the
     * gamma curve. Errors are only logged; by the Reactive Streams rules nothing arrives after
     * onError or onComplete.
     */
    private val subscriber = object : Subscriber<Int> {
        override fun onComplete() {
            Timber.i("subscriber onComplete")
        }

        override fun onSubscribe(s: Subscription?) {
            Timber.i("subscriber onSubscribe")
            s?.request(Long.MAX_VALUE)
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
     * Holds the restore-time template query; onStop clears it, dropping a query still in flight.
     */
    private var compositeDisposable = CompositeDisposable()
    private val adapter = TemplateAdapter()
    private val layoutManager = LinearLayoutManager(this)

    /**
     * Called by the view model with whether template values changed. It acts only while the camera
     * has a preview state: with no selected template the save button is hidden, otherwise the view
     * model decides from the template id and the flag.
     */
    private val templateValueChangedCallback: (Boolean) -> Unit = {
        Timber.i("changed: $it")
        if (ProCameraApi.hasPreviewState()) {
            if (tempTemplate == null) {
                viewModel.showSaveButton.set(false)
            } else {
                viewModel.enableSaveButtonByType(
                    tempTemplate?.id,
                    it
                )
            }
        }
    }


    /**
     * Order matters here: injection precedes super, the binding must exist before the synthetic
     * views are touched, and currentIconPosition must be read before any init step uses it.
     * LiveData only delivers to started owners, so the observers registered in
     * initPreviewViewModel cannot reach mRenderer before initPreview builds it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview2)
        // The launching intent must carry extras or this line throws; a missing "from_id" falls
        // back to 0, the photo mode.
        isRestore = intent.extras.getBoolean("is_restore", false)
        currentIconPosition = intent.extras.getInt("from_id", 0)
        // Copies the mode into shared CameraProperty2 state so other screens see it; onDestroy
        // writes it again.
        CameraProperty2.iconPosition = currentIconPosition
        initPreviewViewModel()
        initHistogramChart()
        initCurvesChart()
        initPreview()
        checkAndStartPreview()
        // Stabilization state is queried only outside the photo mask.
        if (ProCameraApi.isNotPhotoMask()) {
            initStabilization()
        }
        initRecyclerView()
        initListener()
        isExit = false
        // When the soft keyboard closes, the view model applies the interval or long-shutter value
        // typed into the form. The returned Unregistrar is released in onDestroy.
        unRegistrar = KeyboardVisibilityEvent.registerEventListener(this, KeyboardVisibilityEventListener {
            if (!it) {
                viewModel.updateIntervalOrLongShutter()
            }
        })
        // Photo and video modes load their latest thumbnail into iv_thumb; live mode (2) leaves it
        // as it is.
        if (currentIconPosition == 0) {
            viewModel.getPhotoThumbnail(iv_thumb)
        } else if (currentIconPosition == 1) {
            viewModel.getVideoThumbnail(iv_thumb)
        }
    }

    /**
     * Starts a fresh source built from the view model's preview URL each time, so every preview,
     * record or live transition reconnects the stream. The start is posted to iv_thumb's message
     * queue, so it runs later on the main thread rather than inside the caller; a null source
     * manager makes it a no-op.
     */
    private fun play() {
        Timber.i("Insta start")
        iv_thumb.post {
            val sourceManager = mRenderer.sourceManager
            sourceManager?.start(SourceFactory.create(viewModel.getPreviewUrl()))
        }
    }

    private fun initCurvesChart() {
        initCurvesData()
        // LATEST backpressure with a 30 ms debounce collapses a drag into one gamma update after
        // the chart has been quiet for 30 ms. Work is subscribed on io, but results are observed
        // on the main thread because updateGammaCurve touches views.
        ViewUpdateEventObservable(curves_chart).toFlowable(BackpressureStrategy.LATEST)
            .debounce(30, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    private fun updateGammaCurve() {
        // Exactly four control points takes the same path as onResetClick: stored points cleared,
        // chart reset and reloaded, and "" sent to the view model. Any other count sends the
        // chart's y bytes as one Base64 line (NO_WRAP adds no line breaks); a null byte array
        // sends nothing.
        if (curves_chart.mControlPoints.size == 4) {
            CameraProperty2.controlPoints = ""
            curves_chart.reset()
            initCurvesData()

            viewModel.updateGammaCurve("")
        } else {
            val yByteArray = curves_chart.yByteArray
            yByteArray?.let {
                val s = Base64.encodeToString(it, Base64.NO_WRAP)
                viewModel.updateGammaCurve(s)
            }
        }
    }

    /**
     * The change is flagged only when the chart has undo history, and the check runs before undo
     * so it sees the state from before the undo.
     */
    fun onUndo(view: View) {
        if (curves_chart.hasHistory()) {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.undo()
    }

    /**
     * Flags a change only when a control point is actually selected; the remove is still called in
     * either case.
     */
    fun onCancelPoint(view: View) {
        if (curves_chart.hasSelectControlPoint()) {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.removeControlPointAt()
    }

    /**
     * Sizes the chart to 240×180 dp in pixels and reattaches the touch callback that flags curve
     * changes. Points come from the stored JSON in CameraProperty2, or from initCps() when the
     * stored string is empty. Reset and undo paths call it again to rebuild the chart.
     */
    private fun initCurvesData() {
        val curvesWidth = dip2px(240f)
        val curvesHeight = dip2px(180f)
        curves_chart.touchCallback = {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.setCurvesWidth(curvesWidth)
        curves_chart.setCurvesHeight(curvesHeight)
        if (CameraProperty2.controlPoints == "") {
            curves_chart.setData(initCps())
        } else {
            val list =
                GsonUtils.string2ControlPoints(CameraProperty2.controlPoints)
            curves_chart.setData(list)
        }
    }

    /**
     * Runs only when the view model allows a reset. The change flag is raised only if custom
     * points were stored, so resetting an already default curve does not enable saving.
     */
    fun onResetClick(view: View) {
        if (viewModel.canResetCurves()) {
            if (!CameraProperty2.controlPoints.isBlank()) {
                viewModel.notifyCurvesValueChanged()
            }
            CameraProperty2.controlPoints = ""
            curves_chart.reset()
            initCurvesData()

            viewModel.updateGammaCurve("")
        }
    }

    /**
     * Packs the control points as a JSON string plus the undo history into Curves. The y byte
     * array is sent only when the chart has history, so an untouched curve passes null.
     */
    fun updateTemplate(view: View) {
        Timber.i("updateTemplate() tempTemplate=$tempTemplate")

        val yControlPoints = GsonUtils.controlPoints2String(curves_chart.mControlPoints)
        val yHistory = curves_chart.undoHistory
        val yCurve = Curves(yControlPoints, yHistory)

        //获取byteArray如果有
        val yByteArray =
            if (curves_chart.hasHistory()) curves_chart.yByteArray
            else null

        viewModel.updateTemplate(tempTemplate, yCurve, yByteArray)
    }

    /**
     * Ignored unless the view model's toggle flag is true. Opening reloads the template list every
     * time and sets the heading for the current mode; a panel that is INVISIBLE (neither VISIBLE
     * nor GONE) is left unchanged.
     */
    fun showTemplate(view: View) {
        if (!viewModel.toggleShowTemplateList) {
            return
        }
        if (layout_template.visibility == View.VISIBLE) {
            hideTemplateListUI()
        } else if (layout_template.visibility == View.GONE) {
            initTemplateList()
            showTemplateListUI()
            when (currentIconPosition) {
                0 -> {
                    tv_type.setText(R.string.photo_template_type)
                }
                1 -> {
                    tv_type.setText(R.string.record_template_type)
                }
                2 -> {
                    tv_type.setText(R.string.live_template_type)
                }
            }
        }
    }

    /**
     * Attaches the settings-icon visibility observer, then loads this mode's templates and hands
     * them to onTemplateList.
     */
    private fun initTemplateList() {
        observeTemplateSettingsState()
        val maybe = viewModel.initTemplateList()
        maybe.subscribe { onTemplateList(it) }
    }


    /**
     * Null values are ignored; true shows the template settings icon and false removes it from the
     * layout.
     */
    private fun observeTemplateSettingsState() {
        viewModel.showTemplateSettings.observe(this, Observer {
            if (it != null) {
                if (it) {
                    iv_setting_template.visibility = View.VISIBLE
                } else {
                    iv_setting_template.visibility = View.GONE
                }
            }
        })
    }


    /**
     * An empty list hides the plus icon and the list and shows the create button with its tip.
     * Otherwise the adapter's rows and selection map are replaced wholesale before the stored
     * selection is marked again.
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
     * Clears tempTemplate and marks every row unselected, then marks the row whose id equals this
     * mode's stored selection id. Example: in mode 1 with videoSelectedTemplateId 7 and row ids
     * [3, 7], row 1 is selected, scrolled to and kept as tempTemplate. If several rows match, the
     * last one ends up in tempTemplate.
     */
    private fun initSelectedTemplate() {
        tempTemplate = null
        for ((index, template) in adapter.mDatas.withIndex()) {
            adapter.mSelectedMap[index] = false
            when (currentIconPosition) {
                0 -> {
                    if (template.id == CameraProperty2.photoSelectedTemplateId) {
                        updateSelectedState(index, template)
                    }
                }
                1 -> {
                    if (template.id == CameraProperty2.videoSelectedTemplateId) {
                        updateSelectedState(index, template)
                    }
                }
                2 -> {
                    if (template.id == CameraProperty2.liveSelectedTemplateId) {
                        updateSelectedState(index, template)
                    }
                }
            }
        }
    }

    /**
     * Marks the row, scrolls it into view, records it as tempTemplate and redraws the whole list.
     */
    private fun updateSelectedState(index: Int, template: Template) {
        adapter.mSelectedMap[index] = true
        recyclerView.scrollToPosition(index)
        this.tempTemplate = template
        adapter.notifyDataSetChanged()
    }

    /**
     * Used after a restore: finds the current template among all templates of this type and
     * restores the save button from it. Errors are only logged, and the subscription lives in
     * compositeDisposable until onStop.
     */
    private fun initRestoreTemplateName() {
        compositeDisposable.add(
            viewModel.queryAllTemplateByType().subscribe({
                tempTemplate = viewModel.findCurrentTemplate(it)
                viewModel.restoreSaveButtonState(tempTemplate)
            }, {
                Timber.e(it)
            })
        )
    }


    /**
     * Vertical list with a custom divider; the drawable must exist, since !! throws otherwise. Row
     * taps apply a template, the send icon opens the save-parameters screen and the info icon
     * opens template editing.
     */
    private fun initRecyclerView() {
        // 使用 LinearLayoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        val itemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable =
            ContextCompat.getDrawable(this, R.drawable.ic_list_divider)
        itemDecoration.setDrawable(drawable!!)
        recyclerView.addItemDecoration(itemDecoration)
        // 设置 adapter
        recyclerView.adapter = adapter
        adapter.itemClickCallback = { _, _, template -> applyTemplateIfCan(template) }
        adapter.sendClickCallback = { _, _, template ->
            SaveParams2Router.goToSaveParamsFromPreviewList(template, this)
        }
        adapter.infoClickCallback = { _, _, template ->
            TemplateOp2Router.goToUpdateTemplate(template, this)
        }
    }

    /**
     * Applies only when the camera can take a template; otherwise it shows the busy alert. After
     * applying, the save button is hidden and the selection is recomputed from the stored ids.
     */
    private fun applyTemplateIfCan(template: Template) {
        if (viewModel.isCanApplyTemplate()) {
            Timber.i("changed: click template:")
            templateClicked = true
            viewModel.applyTemplate(template)
            viewModel.showSaveButton.set(false)
            initSelectedTemplate()
        } else {
            Alerter.create(this).setText(getString(R.string.camera_busy_tip)).show()
        }
    }


    /**
     * true shows the create button and a tip naming the current mode's item type, and hides the
     * list; false does the reverse. Modes outside 0–2 keep whatever tip text was there.
     */
    private fun toggleCrateButton(visibility: Boolean) {
        if (visibility) {
            btn_create.visibility = View.VISIBLE
            tv_create_tips.visibility = View.VISIBLE
            val createTips = getString(R.string.create_and_save_parameter_to_a_new_template)
            when (currentIconPosition) {
                0 -> {
                    tv_create_tips.text =
                        String.format(createTips, getString(R.string.little_photo))
                }
                1 -> {
                    tv_create_tips.text =
                        String.format(createTips, getString(R.string.little_video))
                }
                2 -> {
                    tv_create_tips.text =
                        String.format(createTips, getString(R.string.little_live))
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
     * Static chart setup: translucent black grid background from an ARGB hex string, no
     * description, and no touch, drag or scale.
     */
    private fun initHistogramChart() {
        // 背景颜色
        chart.setDrawGridBackground(true)
        chart.setGridBackgroundColor(Color.parseColor("#4D000000"))
        // 不显示描述
        chart.description.isEnabled = false
        // 可触摸
        chart.setTouchEnabled(false)
        // 是否可以拖拽
        chart.setDragEnabled(false)
        // 是否可以缩放
        chart.setScaleEnabled(false)
    }

    /**
     * The two exit-and-continue buttons just finish, leaving recording or live running. The
     * exit-and-stop buttons ask the view model to stop and set isStopAndExit so the stop handlers
     * end preview afterwards.
     */
    private fun initListener() {
        iv_back.setOnClickListener {
            onBackPressed()
        }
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
        // The shutter hands the player delegate to the view model, which decides the action for
        // the current mode.
        iv_take.setOnClickListener {
            val playerDelegate = mRenderer.textureHolder.playerDelegate
            viewModel.toggleAction(playerDelegate)
        }
        iv_thumb.setOnClickListener {
            startActivity(Intent(this, AlbumActivity2::class.java))
        }
        btn_create.setOnClickListener {
            createNewTemplate()
        }
        iv_plus_template.setOnClickListener {
            createNewTemplate()
        }
        iv_setting_template.setOnClickListener {
            TemplateList2Router.goToTemplateListIfCan(
                viewModel.isCanApplyTemplate()
                , currentIconPosition
                , this
            )
        }
        iv_template_back.setOnClickListener {
            hideTemplateListUI()
        }
        // Each calibration entry passes a "type" string naming its flow to CalibrationActivity.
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
     * Opens calibration only while the camera is idle or previewing, adding a "from" marker to the
     * extras. onResume restarts preview when calibration sets isBackFromCalibration.
     */
    private fun goToCalibrate(bundle: Bundle) {
        if (ProCameraApi.isIdleOrPreview()) {
            bundle.putString("from", "from_activity_preview_2")
            val intent = Intent(this, CalibrationActivity::class.java)
            if (bundle != null)
                intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Same busy check as applyTemplateIfCan. The y bytes are sent only when the chart has history;
     * the current control points and undo history go along to the create screen with the view
     * model.
     */
    private fun createNewTemplate() {
        if (viewModel.isCanApplyTemplate()) {
            //获取byteArray如果有
            val yByteArray =
                if (curves_chart.hasHistory()) curves_chart.yByteArray else null
            val eControlPoints = curves_chart.mControlPoints
            val eHistory = curves_chart.undoHistory
            TemplateOp2Router.goToCreateNewTemplate(
                yByteArray, eControlPoints, eHistory, viewModel, this
            )
        } else {
            Alerter.create(this).setText(getString(R.string.camera_busy_tip)).show()
        }
    }

    /**
     * Before the panel shows, the view model refreshes its exposure-mode array, and any non-empty
     * interval text in the edit field is applied, so a value typed without closing the keyboard is
     * not lost.
     */
    private fun showTemplateListUI() {
        layout_template.visibility = View.VISIBLE
        viewModel.needUpdateExposureModeArray()
        val charSequence = et_photo_timelapse_interval.text.toString()
        if (!TextUtils.isEmpty(charSequence))
            viewModel.setPhotoInterval(charSequence)
    }

    /**
     * Disables the save button only if a template was applied since the panel opened, then
     * refreshes the shown template name from tempTemplate, which may be null.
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
     * showAlertRawStitchFlag is false only when restoring with both photoRawEnable and opticalFlow
     * on; every other case sets it true. The callbacks are attached before the binding and
     * observers so later view-model events find them in place.
     */
    private fun initPreviewViewModel() {
        viewModel.context = this
        viewModel.isRestore = isRestore
        if (viewModel.isRestore) {
            if (CameraProperty2.photoRawEnable && CameraProperty2.opticalFlow) {
                CameraProperty2.showAlertRawStitchFlag = false
            } else {
                CameraProperty2.showAlertRawStitchFlag = true
            }
        } else {
            CameraProperty2.showAlertRawStitchFlag = true
        }
        viewModel.initUI()
        viewModel.templateValueChangedCallback = templateValueChangedCallback
        // On a curve update from the view model: clear the selected point, reload points from
        // CameraProperty2, resend the gamma curve, and only then restore the undo history.
        viewModel.curvesUpdateChanged = { yHistory ->
            Timber.i("curves: $yHistory")
            curves_chart.resetSelectControlPoint()
            initCurvesData()
            updateGammaCurve()
            curves_chart.setUndoHistory(yHistory)
        }
        viewModel.updateStabilizationCallback = { stabilization ->
            updateStabilizationIcon(stabilization)
        }
        viewModel.updateCurvesTipsUI = {
            initCurvesTipsHeight()
        }
        binding.setViewModel2(viewModel)
        observePreviewState()
        observePictureState()
        observeRecordState()
        observeILogState()
        observeLiveState()
        observeErrorState()
    }

    /**
     * Any non-null error resets the UI to its normal state; the error itself is only logged.
     */
    private fun observeErrorState() {
        viewModel.errorLiveData.observe(this, Observer {
            if (it != null) {
                onError(it)
            }
        })
    }

    private fun onError(it: ErrorEntity) {
        Timber.i("onError=$it")
        viewModel.showNormalUI()
    }

    /**
     * A non-null thumbnail URL means a photo finished: the normal UI returns and the thumbnail is
     * shown.
     */
    private fun observePictureState() {
        viewModel.picture.observe(this, Observer {
            Timber.i("thumbUrl: $it")
            it?.let {
                viewModel.showNormalUI()
                viewModel.showPhotoThumbnail(it, iv_thumb)
            }
        })
    }

    private fun observeLiveState() {
        viewModel.live.observe(this, Observer {
            Timber.i("observer live: $it")
            it?.let {
                if (it) {
                    onLiveStart()
                } else {
                    onLiveStop()
                }
            }
        })
    }

    private fun observeRecordState() {
        viewModel.record.observe(this, Observer {
            it?.let {
                if (it) {
                    onRecordStart()
                } else {
                    onRecordStop()
                }
            }
        })
    }


    /**
     * Maps the Boolean to 1 or 0 for the camera. previewStarted is cleared first, so
     * onPreviewStart sets it again once preview comes back.
     */
    private fun observeILogState() {
        viewModel.iLog.observe(this, Observer {
            it?.let {
                val enable = if (it) {
                    1
                } else {
                    0
                }
                Timber.i("iLog: $enable")
                viewModel.previewStarted = false
                viewModel.toggleILog(enable)
            }
        })
    }

    /**
     * true runs onPreviewStart; false closes the screen through onPreviewStop. Null values are
     * ignored.
     */
    private fun observePreviewState() {
        viewModel.preview.observe(this, Observer {
            Timber.i("observer preview: $it")
            it?.let {
                if (it) {
                    onPreviewStart()
                } else {
                    onPreviewStop()
                }
            }
        })
    }

    /**
     * The restore branch runs once: isRestore is cleared, so later preview starts fetch image
     * parameters normally. Restore replays saved settings and reselects the template name.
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
     * Calls the base onBackPressed directly, skipping this class's override, which would otherwise
     * show dialogs or stop preview again, so the activity closes.
     */
    private fun onPreviewStop() {
        super.onBackPressed()
    }

    /**
     * Hides the loading spinner first, swaps to timelapse UI when needed, restarts playback and
     * turns the shutter into a stop button.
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
     * In photo timelapse the render model and tools come back before playback restarts. If the
     * user chose exit-and-stop, preview is stopped too, which in turn closes the screen.
     */
    private fun onRecordStop() {
        Timber.i("onRecordStop()")
        if (viewModel.isPhotoTimelapse()) {
            tv_timelapse.visibility = View.GONE
            renderModel.setVisible(true)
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
     * Live start mirrors record start: replay, spinner, stop-style shutter and a fresh options
     * query.
     */
    private fun onLiveStart() {
        play()
        viewModel.showPreviewLoading.set(View.VISIBLE)
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_live_stop)
        viewModel.takeEnabled.set(true)
        viewModel.getOptions()
    }

    /**
     * Restores the live shutter and general UI; with isStopAndExit set it also stops preview so
     * the screen closes.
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
     * The tip takes the curves layout's height, or the scroll root's when the layout has not been
     * measured yet (height 0), then the control scroll view jumps to the top.
     */
    private fun initCurvesTipsHeight() {
        val layoutParams = tv_curves_tips.layoutParams
        var height = layout_curves.height
        if (height == 0) {
            height = scrollView_root.height
        }
        layoutParams.height = height
        tv_curves_tips.layoutParams = layoutParams
        control.fullScroll(ScrollView.FOCUS_UP)
    }

    private fun initStabilization() {
        viewModel.queryState()
    }

    /**
     * Idle, recording or live: ask the view model to start preview, and onPreviewStart follows
     * through the observer. Already previewing: just play and hide loading, fetching image
     * parameters unless restoring. Any other state only hides loading.
     */
    private fun checkAndStartPreview() {
        if (ProCameraApi.isIdleOrRecordOrLive()) {
            viewModel.startPreview()
        } else if (ProCameraApi.hasPreviewState()) {
            play()
            viewModel.showLoading.set(View.GONE)
            if (!isRestore) {
                viewModel.getImageParam()
            }
        } else {
            viewModel.showLoading.set(View.GONE)
        }
    }

    /**
     * Stores the state so toggleStabilization can flip it, and shows the active or inactive icon.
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
     * Delivered on the main thread by EventBus; every camera state event refreshes GPS, mic,
     * battery, state-driven UI and the on-screen timers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateSyncEvent(stateEvent: StateEvent) {
        updateGps()
        updateMic()
        updateBattery()
        checkCameraState()
        updateRealTime()
    }

    private fun updateRealTime() {
        viewModel.showRecSec()
        viewModel.showLeftSec()
    }

    /**
     * A null GPS state hides the icon. States 0 and 1 share one icon; values other than 0–3 leave
     * the previous image but keep the icon visible.
     */
    private fun updateGps() {
        if (ProCamera.gpsState != null) {
            iv_toolbar_gps.visibility = View.VISIBLE
            when (ProCamera.gpsState) {
                0, 1 -> {
                    iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_0)
                }
                2 -> {
                    iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_2)
                }
                3 -> {
                    iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_3)
                }
            }
        } else {
            iv_toolbar_gps.visibility = View.GONE
        }
    }

    private fun updateMic() {
        if (ProCamera.sndState != null) {
            val sndState = ProCamera.sndState
            // The mic type is the key of the view model's name map; an unknown type shows no
            // name.
            val type = sndState!!.type
            tvMic.text = viewModel.micTypeStr[type]
        } else {
            Timber.i(": no mic")
            tvMic.text = ""
        }
    }

    /**
     * A level above 100 is treated as having no reading: the drawable is clamped to 100 and all
     * battery views are hidden. Example: 120 gives level 100 with the views hidden; 85 gives level
     * 85 and "85%", plus the charge icon while charging.
     */
    private fun updateBattery() {
        val drawable = iv_toolbar_battery.drawable as LevelListDrawable
        if (ProCamera.batteryLevel > 100) {
            drawable.level = 100
            tv_toolbar_percent.text = "100%"
        } else {
            drawable.level = ProCamera.batteryLevel
            tv_toolbar_percent.text = "${ProCamera.batteryLevel}%"
        }
        if (ProCamera.batteryLevel > 100) {
            iv_toolbar_battery.visibility = View.GONE
            iv_toolbar_charge.visibility = View.GONE
            tv_toolbar_percent.visibility = View.GONE
        } else {
            iv_toolbar_battery.visibility = View.VISIBLE
            tv_toolbar_percent.visibility = View.VISIBLE
            if (ProCamera.isCharged()) {
                iv_toolbar_charge.visibility = View.VISIBLE
            } else {
                iv_toolbar_charge.visibility = View.GONE
            }
        }
    }

    /**
     * The live switch is synced from the SD card state first. After that the first check that
     * matches wins, in this order: taking a photo, recording, live reconnecting, living,
     * previewing, idle. A system error is only logged.
     */
    private fun checkCameraState() {
        viewModel.syncLiveSwitchBySdCardState()
        if (viewModel.syncTakePhotoingState()) {
            return
        } else if (syncTakeRecordingState()) {
            return
        } else if (viewModel.syncLiveReconnectingState()) {
            return
        } else if (syncTakeLivingState()) {
            return
        } else if (syncPreviewState()) {
            return
        } else if (syncIdleState()) {
            return
        } else if (ProCameraApi.isSysErr()) {
            Timber.i("STATE_SYS_ERR")
        }
    }

    /**
     * When the camera goes idle after preview had started, the flag is cleared and syncPreviewExit
     * runs once; later idle events only return true.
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
     * Each non-blank left or timestamp value is cleared here, so its follow-up (replay, thumbnail
     * refresh or timelapse teardown) runs once per value set. isFinishing guards thumbnail loads
     * into a closing screen.
     */
    private fun syncPreviewState(): Boolean {
        if (ProCameraApi.isPreviewing()) {
            viewModel.syncUpdatePreviewUI()
            syncPreviewAndPlay()
            if (currentIconPosition == 0) {
                // 照片
                if (viewModel.left.get()?.isBlank() == false) {
                    viewModel.left.set("")
                    play()
                    if (!isFinishing) {
                        viewModel.getPhotoThumbnail(iv_thumb)
                    }
                }
                if (viewModel.timestamp.get()?.isBlank() == false) {
                    viewModel.timestamp.set("")

                    // 照片定时拍
                    if (!ProCamera.timelapseEnable) {
                        if (viewModel.isPhotoTimelapse()) {
                            showResThumb(R.mipmap.ic_timelapas, iv_thumb)
                            iv_thumb.visibility = View.VISIBLE
                            if (tv_timelapse.visibility == View.VISIBLE) {
                                tv_timelapse.visibility = View.GONE
                                renderModel.setVisible(true)
                                stopPreviewRender = false
                                viewModel.showTools.set(View.VISIBLE)
                                showHistogram()
                            }
                        }
                    }
                }
            } else if (currentIconPosition == 1) {
                // 录像
                if (viewModel.left.get()?.isBlank() == false) {
                    viewModel.left.set("")
                    if (!isFinishing) {
                        viewModel.getVideoThumbnail(iv_thumb)
                    }
                }
            } else if (currentIconPosition == 2) {
                // 直播
                viewModel.showTimestamp.set(false)
                viewModel.timestamp.set("")
            }
            return true
        }

        return false
    }

    /**
     * While live, the count timer is checked, playback is resynced and the live button, UI and
     * save-file UI are refreshed on every state event.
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
     * While recording, the timer is checked and the stream restarted if needed, then the recording
     * UI is shown.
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
     * Restarts playback after the stream reported completion. The flag is cleared first so each
     * completion causes one replay, and none happens once the user is exiting.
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
     * Shows the recording state: timelapse layout when enabled, stop-style shutter, hidden
     * thumbnail and general controls off.
     */
    private fun syncUpdateVideoUI() {
        syncUpdateTimelapseUI()
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_record_stop)
        iv_thumb.visibility = View.GONE
        viewModel.toggleGeneralUI(false)
    }

    /**
     * Only when the camera reports timelapse on: the preview render, tools and histogram are
     * hidden and the timelapse text takes the preview area.
     */
    private fun syncUpdateTimelapseUI() {
        // 定时录像
        if (ProCamera.timelapseEnable) {
            hideToolsAndRenderModel()
            hideHistogram()
            initTvTimelapseWH()
            viewModel.syncTimelapse()
        }
    }

    /**
     * Gives the timelapse text the preview surface's 2:1 height; for example a 1080 px wide screen
     * gives 540 px.
     */
    private fun initTvTimelapseWH() {
        val widthPixels = resources.displayMetrics.widthPixels
        val anInt = widthPixels / 2
        tv_timelapse.height = anInt
        tv_timelapse.visibility = View.VISIBLE
    }

    /**
     * Only a photo timelapse that is currently recording replaces the preview with the timelapse
     * text.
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
     * Hides the model but keeps the stream; stopPreviewRender changes what a single tap does.
     */
    private fun hideToolsAndRenderModel() {
        renderModel.setVisible(false)
        stopPreviewRender = true
        viewModel.showTools.set(View.GONE)
        viewModel.showPreviewLoading.set(View.GONE)
    }

    /**
     * Back first closes an open template panel. Otherwise it acts only while the toolbar is
     * visible, so in full screen it does nothing. Recording shows the exit dialog with photo or
     * record wording, live shows the live dialog, previewing stops preview (the screen then closes
     * through onPreviewStop), and idle closes directly. isExit is set even when only a dialog
     * appears.
     */
    override fun onBackPressed() {
        if (layout_template.visibility == View.VISIBLE) {
            hideTemplateListUI()
        } else if (toolbar_preview.visibility == View.VISIBLE) {
            isExit = true
            if (ProCameraApi.isRecordMask()) {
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
                viewModel.showLivingDialog.set(View.VISIBLE)
            } else if (ProCameraApi.isLiveRecordMask()) {
                viewModel.showLivingDialog.set(View.VISIBLE)
            } else if (ProCameraApi.isPreviewing()) {
                viewModel.stopPreview()
            } else if (ProCameraApi.isIdle()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Builds the renderer once: it starts as a fisheye strategy on a planar model with a double
     * screen, rendering on demand at up to 60 fps. Three controllers are registered under their
     * class names: head tracking off, gestures on, and histogram capture off until showHistogram
     * turns it on. initPlayer and the load listener need mRenderer, so they come last.
     */
    private fun initPreview() {
        mRenderer = object : Insta360PanoRenderer(applicationContext) {
            override fun onPlayerInit(player: ISurfacePlayer?) {
                initPlayOptions(player)
            }
        }
        setSurfaceHeight()
        panoramaView.setFrameRate(60.0)
        panoramaView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        val playerFactory = IPlayerFactory.DefaultPlayerFactory()
        // 还有其他模式，鱼眼、星球、小行星、透视
        val fishEyeStrategy = FishEyeStrategy()
        renderModel = PlanarModel(mRenderer.id)
        // 全景双屏
        val screen = DoubleScreen(true)
        mRenderer.init(fishEyeStrategy, playerFactory, renderModel, screen)
        panoramaView.setRenderer(mRenderer)
        headTrackerController = HeadTrackerController(this)
        // 默认关闭 HeadTrackerController
        headTrackerController.isEnabled = false
        mRenderer.controllerManager
            .addController(
                HeadTrackerController::class.java.simpleName,
                headTrackerController as IPanoController?
            )
        gestureController = GestureController(this, null)
        gestureController.setVerticalEnabled(true)
        // 默认开启 GestureController
        gestureController.isEnabled = true

        gestureController.setOnGestureListener(object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent?) {

            }

            // Normal preview toggles the tool bar. With the render stopped outside full screen,
            // the mode and shrink buttons are hidden. In full screen the tap toggles those two
            // buttons. Returning false leaves the event unconsumed.
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (!stopPreviewRender && !isFullScreen) {
                    if (viewModel.showTools.get() == View.VISIBLE) {
                        viewModel.showTools.set(View.GONE)
                    } else {
                        viewModel.showTools.set(View.VISIBLE)
                    }
                } else if (stopPreviewRender && !isFullScreen) {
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

            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {
            }

        })
        mRenderer.controllerManager
            .addController(
                GestureController::class.java.simpleName,
                gestureController as IPanoController?
            )
        // 直方图
        val previewCaptureCallback = CaptureController.OnCaptureCallback { scores, w, h ->
            runOnUiThread { updateChartData(scores, w, h) }
        }
        captureController =
            CaptureController(mRenderer, 1, 500, 250, previewCaptureCallback)
        mRenderer.controllerManager
            .addController(
                CaptureController::class.java.simpleName,
                captureController as IPanoController?
            )
        captureController.isEnabled = false
        initPlayer()
        initLoadSourceListener()
    }


    /**
     * Looping is off, so the end of the stream fires completion and sets previewComplete for the
     * state sync to replay. The prepared listener starts playback and sets isStarted, which the
     * pause and resume logic checks.
     */
    private fun initPlayer() {
        val player = mRenderer.textureHolder.playerDelegate
        player.setLooping(false)
        player.setOnPreparedListener(ISurfacePlayer.OnPreparedListener {
            player.start()
            isStarted = true
        })
        player.setOnStateChangedListener(PlayerStateListener())
        player.setOnCompletionListener {
            Timber.i("onCompletion")
            previewComplete = true
        }
        player.setOnRendererFpsReportListener(ISurfacePlayer.OnRendererFpsReportListener { _, _ ->
            Timber.i("onRendererFpsReport")
        })
    }

    /**
     * A loaded source hides the preview spinner; a load error is only logged, so the spinner stays
     * up.
     */
    private fun initLoadSourceListener() {
        mRenderer.sourceManager.setOnLoadSourceListener(object : OnLoadSourceListener {
            override fun loadSourceFinish(source: ISource<*>?) {
                viewModel.showPreviewLoading.set(View.GONE)
            }

            override fun loadSourceError(e: SourceException?) {
                Timber.e(e)
            }
        })
    }


    /**
     * Called from the renderer's onPlayerInit; a null player skips both options.
     */
    fun initPlayOptions(player: ISurfacePlayer?) {
        player?.setOption("suggest_no_delay", true)
        player?.setOption("realtime_packet_source_max_video_frames", 30)
    }

    /**
     * Full screen width with half of it as height; for example a 1080 px width gives 1080×540.
     */
    private fun setSurfaceHeight() {
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels2 = widthPixels / 2
        val lp = panoramaView.layoutParams as RelativeLayout.LayoutParams
        lp.width = widthPixels
        lp.height = heightPixels2
        panoramaView.layoutParams = lp
    }

    /**
     * Fills the whole display, used for full screen.
     */
    private fun setSurfaceMatchHW() {
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        val lp = panoramaView.layoutParams as RelativeLayout.LayoutParams
        lp.width = widthPixels
        lp.height = heightPixels
        panoramaView.layoutParams = lp
    }

    /**
     * Portrait is requested before NOSENSOR, so the screen is upright before sensor rotation is
     * ignored. Head tracking stays off, the normal chrome returns, and the planar model is
     * restored.
     */
    fun smallPreview(view: View) {
        isFullScreen = false
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)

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
     * Hides all chrome, lets the sensor rotate the screen, switches to the spherical model and
     * resets the mode button to the fisheye state. The render strategy itself is not changed here;
     * the mode button's tag drives later switches.
     */
    fun fullScreenPreview(view: View) {
        isFullScreen = true
        toolbar_preview.visibility = View.GONE
        layout_bottom.visibility = View.GONE
        viewModel.showTabs.set(View.GONE)
        control.visibility = View.GONE
        viewModel.showTools.set(View.GONE)
        iv_small.visibility = View.VISIBLE

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        headTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        headTrackerController.isEnabled = false


        hideHistogram()
        setSurfaceMatchHW()

        changeModel(true)//全景
        iv_mode.setBackgroundResource(R.mipmap.play_ic_vfish_n)
        iv_mode.tag = "fisheye"
        layout_mode.visibility = View.VISIBLE
    }

    // full 切换 RenderModel 的类型
    // true: SphericalModel
    // false: PlanarModel
    private fun changeModel(full: Boolean) {
        if (full) {
            if (renderModel is SphericalModel) {
                return
            }
            renderModel = SphericalModel(mRenderer.id)
            gestureController.setCamera(renderModel.camera)
            headTrackerController.setHolders(renderModel as ATransformable3D)
            gestureController.setHolders(renderModel.getLayerAt(0) as ATransformable3D)
        } else {
            renderModel = PlanarModel(mRenderer.id)
            gestureController.setCamera(null)
        }


        mRenderer.replaceRenderModel(renderModel, ACallback { })
    }

    // 投影模式改变
    // 普通投影
    // 小行星
    // 透视
    // 鱼眼
    fun onChangeRenderEffectClick(view: View) {
        // The tag cycles fisheye → flat → perspective → littestar → fisheye. Flat uses the planar
        // model and shows the histogram; the other three use the spherical model with an animated
        // strategy and hide it. Any unknown tag falls into the fisheye branch.
        val tag = view.tag as String
        if (tag == "fisheye") {
            changeModel(false)
            view.setBackgroundResource(R.mipmap.preview_ic_tile)
            view.tag = "flat"
            showHistogram()
        } else if (tag == "flat") {
            changeModel(true)
            val renderEffectStrategy = PerspectiveStrategy()
            mRenderer.setRenderEffectStrategyWithAnimation(renderEffectStrategy)
            view.setBackgroundResource(R.mipmap.preview_ic_perspective)
            view.tag = "perspective"
            hideHistogram()
        } else if (tag == "perspective") {
            changeModel(true)
            val renderEffectStrategy = LittleStarStrategy()
            mRenderer.setRenderEffectStrategyWithAnimation(renderEffectStrategy)
            view.setBackgroundResource(R.mipmap.play_ic_vplanet_n)
            view.tag = "littestar"
            hideHistogram()
        } else {
            changeModel(true)
            val renderEffectStrategy =
                FishEyeStrategy()
            mRenderer.setRenderEffectStrategyWithAnimation(renderEffectStrategy)
            view.setBackgroundResource(R.mipmap.play_ic_vfish_n)
            view.tag = "fisheye"
            hideHistogram()
        }
    }

    /**
     * Outside full screen, portrait and the 2:1 surface are forced back. In full-screen landscape
     * the flat mode keeps a 50 px top padding with the 2:1 surface and histogram; the other modes
     * and portrait fill the screen without padding.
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
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    panoramaView.setPadding(0, 0, 0, 0)
                    setSurfaceMatchHW()
                }
            } else if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Timber.i("portrait")
                panoramaView.setPadding(0, 0, 0, 0)
                setSurfaceMatchHW()
            }
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            panoramaView.setPadding(0, 0, 0, 0)
            setSurfaceHeight()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Sends the negated flag to the camera and updates the icon right away, without waiting for a
     * reply.
     */
    fun toggleStabilization(view: View) {
        viewModel.setOptions(
            "stabilization",
            !isStabilization
        )
        updateStabilizationIcon(!isStabilization)
    }

    /**
     * Passes the current preview volume to the VR screen.
     */
    fun goVr(view: View) {
        val volume = mRenderer.textureHolder.playerDelegate.volume
        VrRouter.open(volume, this)
    }

    /**
     * The view tag stores the on/off state as "0" or "1"; other tags do nothing. showHistogram
     * reads iv_histogram's tag, so other callers show the chart only when the user turned it on.
     */
    fun toggleHistogram(view: View) {
        val status = view.tag
        if ("0" == status) {
            view.tag = "1"
            view.setBackgroundResource(R.mipmap.camera_ic_histogram_a)
            showHistogram()
        } else if ("1" == status) {
            view.tag = "0"
            view.setBackgroundResource(R.mipmap.camera_ic_histogram_n)
            hideHistogram()
        }
    }

    /**
     * Shows the chart and starts frame capture only when the histogram toggle is on.
     */
    private fun showHistogram() {
        if (iv_histogram.tag == "1") {
            chart.visibility = View.VISIBLE
            captureController.isEnabled = true
        }
    }

    /**
     * Always hides the chart and stops capture, whatever the toggle says.
     */
    private fun hideHistogram() {
        chart.visibility = View.GONE
        captureController.isEnabled = false
    }

    /**
     * Reused for every update: cleared and refilled, then wrapped in a new data set.
     */
    val entries = ArrayList<Entry>()
    /**
     * Builds one point per index from 0 through 256, and indices missing from scores plot as 0.
     * Example: scores {0: 5, 255: 12} gives 257 points with y 5 at x 0, 12 at x 255 and 0
     * elsewhere. The chart's data is replaced on each call, and the legend and axes are hidden.
     */
    fun updateChartData(scores: Map<Int, Int>, w: Int, h: Int) {
        entries.clear()
        for (i in 0..256) {
            entries.add(Entry(i.toFloat(), (scores[i] ?: 0).toFloat()))
        }
        // 创建一个数据集,并给它一个类型
        val set1: LineDataSet
        set1 = LineDataSet(entries, "")
        // 填充颜色
        set1.setDrawFilled(true)
        // 显示圆圈
        set1.setDrawCircles(false)
        // 是否为平滑的线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        // 线条宽
        set1.lineWidth = 0.1f
        set1.circleRadius = 3f
        set1.setDrawCircleHole(false)
        // 填充的颜色
        set1.color = Color.WHITE
        set1.fillAlpha = 255
        set1.fillColor = Color.WHITE
        //去掉标注
        set1.setDrawValues(false)

        // 创建一个数据集的数据对象
        val data = LineData(set1)
        chart.data = data
        chart.legend.isEnabled = false
        chart.xAxis.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.axisLeft.isEnabled = false
    }

    fun closePreviewRenderer(view: View) {
        closePreview()
    }

    /**
     * Hides the model, marks the renderer as closed for the layout, and removes the tools and
     * histogram; the stream keeps playing.
     */
    private fun closePreview() {
        renderModel.setVisible(false)
        viewModel.togglePreviewRenderer.set(true)
        stopPreviewRender = true
        viewModel.showTools.set(View.GONE)
        hideHistogram()
    }

    /**
     * Reverses closePreview; the histogram returns only if its toggle is on.
     */
    fun openPreviewRenderer(view: View) {
        renderModel.setVisible(true)
        viewModel.togglePreviewRenderer.set(false)
        stopPreviewRender = false
        viewModel.showTools.set(View.VISIBLE)
        showHistogram()
    }

    /**
     * Only exact volumes 0 and 1 are toggled; any other value is left as it is. The choice is
     * saved in CameraProperty2 so onStart can restore it.
     */
    fun togglePreviewVoice(view: View) {
        val player = mRenderer.textureHolder.playerDelegate
        if (player.volume == 0f) {
            player.setVolume(1f)
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_up)
            iv_voice.tag = "1"
            CameraProperty2.playerVolume = 1f
        } else if (player.volume == 1f) {
            player.setVolume(0f)
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_off)
            iv_voice.tag = "0"
            CameraProperty2.playerVolume = 0f
        }

    }

    /**
     * Reapplies the saved volume and icon each time the screen becomes visible; onStop mutes
     * again.
     */
    override fun onStart() {
        super.onStart()
        val player = mRenderer.textureHolder.playerDelegate
        player.setVolume(CameraProperty2.playerVolume)
        if (CameraProperty2.playerVolume == 0f) {
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_off)
        } else if (CameraProperty2.playerVolume == 1f) {
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_up)
        }
    }

    /**
     * Mutes the player and drops pending template queries while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        val player = mRenderer.textureHolder.playerDelegate
        player.setVolume(0f)
        compositeDisposable.clear()
    }

    override fun onPause() {
        super.onPause()
        renderPause()
    }

    /**
     * A return from calibration restarts preview once, since the shared flag is cleared first.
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
     * Saves the save-button state and mode to CameraProperty2 before the view model and renderer
     * are torn down.
     */
    override fun onDestroy() {
        CameraProperty2.updateTemplateIconEnabled = viewModel.showSaveButton.get()
        CameraProperty2.iconPosition = currentIconPosition
        unRegistrar.unregister()
        viewModel.onDestroy()
        mRenderer.onDestroy()
        releaseWakeLock()
        super.onDestroy()
    }

    /**
     * Resumes the player only if it had started, and takes a new wake lock.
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
     * Pauses the player only if it had started, and releases the wake lock.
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
     * Only the false path is used here: it creates a new screen-bright wake lock on every call and
     * acquires it. A SecurityException is rethrown as IllegalStateException naming the missing
     * WAKE_LOCK permission.
     */
    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock(isScreenOn: Boolean) {
        if (isScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            mWakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "Insta360Pro"
            )
            try {
                mWakeLock.acquire()
            } catch (e: SecurityException) {
                throw IllegalStateException("You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !")
            }
        }
    }

    /**
     * Releases only a lock that is still held, so a second call does nothing.
     */
    private fun releaseWakeLock() {
        if (mWakeLock.isHeld) {
            mWakeLock.release()
        }
    }


    fun goEditLiveUrl(view: View) {
        if (isCanEditUrl()) {
            EditLiveUrlRouter.openForResultWithTake(viewModel.getLiveUrl(), this)
        }
    }

    /**
     * The live URL can be edited only while its arrow is visible.
     */
    private fun isCanEditUrl(): Boolean {
        return iv_live_arrow.visibility == View.VISIBLE
    }

    /**
     * Request codes 10 and 101 drop the selection before reloading the list, while 100 reloads and
     * keeps it. Code 1 refreshes the BLC state while previewing, and 1000 refreshes the live URL
     * format. For 10000, a missing extra counts as type 0, and null data yields a null type that
     * matches no branch, so no alert is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10 -> {
                tempTemplate = null
                initTemplateList()
            }
            100 -> {
                initTemplateList()
            }
            1 -> {
                if (ProCameraApi.hasPreviewState()) {
                    viewModel.getBlcState()
                }
            }
            1000 -> {
                viewModel.updateLiveFormatUrl()
            }
            10000 -> {
                val type =
                    data?.getIntExtra("custom_type", 0)
                when (type) {
                    0 -> {
                        Alerter.create(this).setText(R.string.set_custom_picture).show()
                    }
                    1 -> {
                        Alerter.create(this).setText(R.string.set_custom_record).show()
                    }
                    2 -> {
                        Alerter.create(this).setText(R.string.set_custom_live).show()
                    }
                }
            }
            101 -> {
                tempTemplate = null
                initTemplateList()
            }
        }
    }
}
