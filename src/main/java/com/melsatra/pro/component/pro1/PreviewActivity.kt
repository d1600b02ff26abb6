/*
 * Runs a live camera preview screen. A panorama renderer shows the stream address that the view
 * model supplies through play(), either at half height in portrait or full screen with several
 * projection effects. Camera state arrives as StateEvent messages and is mirrored into toolbar
 * icons and into preview, record and live UI; a chain of sync checks runs in a fixed order and the
 * first matching state wins. A gamma-curve editor sends debounced changes to the camera as Base64
 * bytes, and the capture controller reports frames that fill a histogram chart. Templates are
 * listed, selected and applied per category (0 photo, 1 record, 2 live), and the selection is held
 * in tempTemplate and the adapter's selection map.
 */
package com.melsatra.pro.component.pro1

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
import android.util.Base64
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.melsatra.insta360.arutils.source.SourceFactory
import com.melsatra.insta360.arutils.utils.ACallback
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
import com.melsatra.insta360.sdk.render.source.OnLoadSourceListener
import com.melsatra.pro.R
import com.melsatra.pro.ViewUpdateEventObservable
import com.melsatra.pro.adapter.TemplateAdapter
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.bus.event.StateEvent
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.component.pro2.PlayerStateListener
import com.melsatra.pro.databinding.ActivityPreviewBinding
import com.melsatra.pro.extensions.dip2px
import com.melsatra.pro.extensions.initCps
import com.melsatra.pro.extensions.showResThumb
import com.melsatra.pro.router.EditLiveUrlRouter
import com.melsatra.pro.router.SaveParamsRouter
import com.melsatra.pro.router.TemplateListRouter
import com.melsatra.pro.router.TemplateOpRouter
import com.melsatra.pro.router.VrRouter
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel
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

import kotlinx.android.synthetic.main.activity_preview.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.rajawali3d.ATransformable3D
import org.rajawali3d.materials.textures.ISurfacePlayer
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import timber.log.Timber

/**
 * Lifecycle order matters here. onCreate builds the renderer before any preview is started.
 * onStart/onStop restore and mute the volume, and onResume/onPause resume and pause rendering and
 * the wake lock as a pair.
 */
class PreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityPreviewBinding

    @Inject
    lateinit var viewModel: PreviewViewModel

    /**
     * Read from the launch intent. When true, the first onPreviewStart restores earlier settings
     * and the template name instead of fetching image parameters, then clears the flag so later
     * preview starts fetch parameters normally.
     */
    private var isRestore: Boolean = false
    private var isStabilization: Boolean = false

    /**
     * Set by onPreviewStart and cleared by syncIdleState, so when the camera turns idle the
     * preview exit is reported to the view model once rather than on every state event.
     */
    private var previewStarted: Boolean = false
    /**
     * Set by the player's completion listener. syncPreviewAndPlay consumes it on the next preview,
     * record or live sync and restarts playback once.
     */
    private var previewComplete: Boolean = false

    /**
     * Chooses which branch the tap handler and onConfigurationChanged take; set by
     * fullScreenPreview and cleared by smallPreview.
     */
    private var isFullScreen: Boolean = false
    /**
     * Becomes true only once the player has been prepared and started; renderPause/renderResume
     * touch the player only after that.
     */
    private var isStarted: Boolean = false
    private lateinit var mRenderer: Insta360PanoRenderer
    private lateinit var renderModel: RenderModel
    private lateinit var gestureController: GestureController
    private lateinit var headTrackerController: HeadTrackerController
    private lateinit var captureController: CaptureController
    private lateinit var mWakeLock: PowerManager.WakeLock
    /**
     * Starts true so the first onResume runs renderResume's body. Each of the pair flips it, so
     * repeated pause or resume calls do nothing until the opposite call runs.
     */
    private var mRenderPause = true

    /**
     * Set when back is pressed while the toolbar is showing; while it is true, syncPreviewAndPlay
     * will not restart playback on a completed stream.
     */
    private var isExit: Boolean = false
    private lateinit var unRegistrar: Unregistrar

    /**
     * Set by the stop-and-exit buttons. When the record or live stop then arrives,
     * onRecordStop/onLiveStop also stop the preview, and the preview stop callback closes the
     * screen.
     */
    private var isStopAndExit: Boolean = false
    /**
     * True while the render model is hidden (closed preview or timelapse recording). Single taps
     * then hide the mode controls instead of toggling the tools.
     */
    private var stopPreviewRender: Boolean = false

    /**
     * Receives debounced curve-chart events on the main thread and pushes the current curve to the
     * camera. It requests Long.MAX_VALUE up front, so the flowable is never held back by demand.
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
     * Holds the template-name restore query from initRestoreTemplateName; onStop clears it, which
     * drops a query still pending when the screen stops.
     */
    private var compositeDisposable = CompositeDisposable()

    private val adapter = TemplateAdapter()
    private val layoutManager = LinearLayoutManager(this)

    /**
     * Template selected for the current category, or null when no listed template matches the
     * stored selected id. It drives the save button state and the template name shown.
     */
    private var tempTemplate: Template? = null


    /**
     * The view model calls this with a changed flag. Only while the camera has a preview state is
     * the save button touched: it is hidden when no template is selected, otherwise enabled
     * according to the template id and the flag.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is filled by injection and is used by every init call below, so injection has
        // to run first.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview)
        // is_restore defaults to false and from_id to 0. from_id becomes the category index that
        // the template code switches on: 0 photo, 1 record, 2 live.
        isRestore = intent.extras.getBoolean("is_restore", false)
        PreviewViewModel.currentIconPosition = intent.extras.getInt("from_id", 0)

        initPreviewViewModel()
        initHistogramChart()
        initCurvesChart()
        // initPreview must run before checkAndStartPreview, because that method may call play(),
        // which reads mRenderer.
        initPreview()
        checkAndStartPreview()

        // Stabilization state is queried only outside photo mode; the answer comes back through
        // updateStabilizationCallback.
        if (ProCameraApi.isNotPhotoMask()) {
            initStabilization()
        }

        initRecyclerView()
        initListener()

        isExit = false
        // When the soft keyboard closes, the typed video interval or long shutter value is
        // committed. onDestroy unregisters this listener.
        unRegistrar = KeyboardVisibilityEvent.registerEventListener(this) { isOpen ->
            if (!isOpen) {
                viewModel.updateVideoIntervalOrLongShutter()
            }
        }
    }

    /**
     * Reused list of histogram points; updateChartData clears and refills it on every capture
     * callback.
     */
    val entries: ArrayList<Entry> = ArrayList()

    private fun initCurvesChart() {
        // Stored points are loaded first. Then chart update events are taken with LATEST
        // backpressure and a 30 ms debounce, so a drag that emits every few milliseconds produces
        // one camera update 30 ms after it pauses.
        initCurvesData()
        ViewUpdateEventObservable(curves_chart)
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(30, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    private fun updateGammaCurve() {
        // Exactly four control points is handled like a reset: stored points are cleared, the
        // chart is reset and reloaded, and an empty curve string is sent.
        if (curves_chart.mControlPoints.size == 4) {
            CameraProperty.controlPoints = ""
            curves_chart.reset()
            initCurvesData()
            viewModel.updateGammaCurve("")
        } else {
            // The chart's y bytes, when present, are encoded as Base64 without line breaks and
            // sent. A null array sends nothing.
            curves_chart.yByteArray?.let {
                val curvesDataStr = Base64.encodeToString(it, Base64.NO_WRAP)
                viewModel.updateGammaCurve(curvesDataStr)
            }
        }
    }

    fun onUndo(view: View) {
        // The template counts as changed only when there is history to undo, so undo on an
        // untouched curve leaves the save button alone.
        if (curves_chart.hasHistory()) {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.undo()
    }

    fun onCancelPoint(view: View) {
        // The change is reported only when a point is actually selected, before the chart removes
        // it.
        if (curves_chart.hasSelectControlPoint()) {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.removeControlPointAt()
    }

    private fun initCurvesData() {
        // Chart size is given in dp (240 by 180) and converted to pixels for the chart.
        val curvesChartWidth = dip2px(240f)
        val curvesChartHeight = dip2px(180f)
        // Every touch on the chart marks the curve as changed in the view model.
        curves_chart.touchCallback = {
            viewModel.notifyCurvesValueChanged()
        }
        curves_chart.setCurvesWidth(curvesChartWidth)
        curves_chart.setCurvesHeight(curvesChartHeight)

        // An empty stored value loads the points from initCps; otherwise the stored string is
        // parsed back into control points.
        if (CameraProperty.controlPoints == "") {
            curves_chart.setData(initCps())

        } else {
            val controlPoints = GsonUtils.string2ControlPoints(CameraProperty.controlPoints)
            curves_chart.setData(controlPoints)
        }
    }

    fun onResetClick(view: View) {
        // The change is reported only when points were stored, so resetting a curve that is
        // already empty does not mark the template changed.
        if (!CameraProperty.controlPoints.isBlank()) {
            viewModel.notifyCurvesValueChanged()
        }
        CameraProperty.controlPoints = ""
        curves_chart.reset()
        initCurvesData()
        viewModel.updateGammaCurve("")
    }

    fun updateTemplate(view: View) {
        Timber.i("updateTemplate() tempTemplate=$tempTemplate")
        // The control points, as a string, and the undo history are packed into Curves and passed
        // with the y bytes and the selected template; a null tempTemplate is passed unchanged.
        val curveStr =
            GsonUtils.controlPoints2String(curves_chart.mControlPoints)
        val undoHistory = curves_chart.undoHistory
        val curves = Curves(curveStr, undoHistory)
        viewModel.updateTemplate(tempTemplate, curves, curves_chart.yByteArray)
    }

    fun showTemplate(view: View) {
        // Toggles the template panel. Opening it reloads the list and sets the category heading;
        // when the panel is INVISIBLE neither branch runs.
        if (layout_template.visibility == View.VISIBLE) {
            hideTemplateListUI()

        } else if (layout_template.visibility == View.GONE) {
            initTemplateList()
            showTemplateListUI()

            when (PreviewViewModel.currentIconPosition) {
                0 -> tv_type.setText(R.string.photo_template_type)
                1 -> tv_type.setText(R.string.record_template_type)
                2 -> tv_type.setText(R.string.live_template_type)
            }
        }
    }

    private fun initTemplateList() {
        // The settings-icon observer is registered before the list query, so the icon follows
        // showTemplateSettings while the list loads.
        observeTemplateSettingsState()
        viewModel.initTemplateList()
            .subscribe {
                onTemplateList(it)
            }
    }

    private fun observeTemplateSettingsState() {
        viewModel.showTemplateSettings.observe(this, Observer {
            it?.let {
                if (it) {
                    iv_setting_template.visibility = View.VISIBLE
                } else {
                    iv_setting_template.visibility = View.GONE
                }
            }
        })
    }

    private fun onTemplateList(templates: List<Template>) {
        // An empty list hides the plus icon and shows the create button with tips. Otherwise the
        // adapter data and selection map are replaced and the selection is worked out again.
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

    private fun initSelectedTemplate() {
        // Clears the selection, marks each row unselected, then selects rows whose id equals the
        // stored selected id for the current category. With three rows in category 1 and
        // videoSelectedTemplateId equal to row 1's id, the map ends {0:false, 1:true, 2:false} and
        // tempTemplate is row 1. If no id matches, tempTemplate stays null; if ids repeat, the
        // last match wins.
        tempTemplate = null
        adapter.apply {
            mDatas.withIndex().forEach {
                adapter.mSelectedMap.put(it.index, false)

                when (PreviewViewModel.currentIconPosition) {
                    0 -> {
                        if (it.value.id == CameraProperty.photoSelectedTemplateId) {
                            updateSelectedState(it.index, it.value)
                        }
                    }

                    1 -> {
                        if (it.value.id == CameraProperty.videoSelectedTemplateId) {
                            updateSelectedState(it.index, it.value)
                        }
                    }

                    2 -> {
                        if (it.value.id == CameraProperty.liveSelectedTemplateId) {
                            updateSelectedState(it.index, it.value)
                        }
                    }
                }
            }
        }
    }

    private fun updateSelectedState(index: Int, template: Template) {
        // Marks the row, scrolls it into view and makes it the current template;
        // notifyDataSetChanged redraws every row, so the old highlight is cleared too.
        adapter.mSelectedMap.put(index, true)
        recyclerView.scrollToPosition(index)
        tempTemplate = template
        adapter.notifyDataSetChanged()
    }

    private fun initRestoreTemplateName() {
        // Runs after a restore: finds the template matching the current settings, makes it
        // current, and restores the save button for it. Errors are only logged.
        compositeDisposable.add(
            viewModel.queryAllTemplateByType()
                .subscribe({
                    tempTemplate = viewModel.findCurrentTemplate(it)
                    viewModel.restoreSaveButtonState(tempTemplate)
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun initRecyclerView() {
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_list_divider)!!)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
        adapter.apply {
            // Tapping a row applies its template when the camera allows it. The send action opens
            // the save-params screen and the info action opens template editing.
            itemClickCallback = { _, _, template ->
                applyTemplateIfCan(template)
            }

            sendClickCallback = { _, _, template ->
                SaveParamsRouter.goToSaveParamsFromPreviewList(template, this@PreviewActivity)
            }

            infoClickCallback = { _, _, template ->
                TemplateOpRouter.goToUpdateTemplate(template, this@PreviewActivity)
            }

        }
    }

    private fun applyTemplateIfCan(template: Template) {
        // templateClicked records that a template was applied, so hideTemplateListUI later
        // disables the save button. The save button is hidden at once, and the selection is
        // recomputed from the stored ids. When the camera is busy, only a busy alert is shown.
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

    private fun toggleCrateButton(visibility: Boolean) {
        // true shows the create button and tips, with the category word put into the format
        // string, and hides the list; false does the reverse.
        if (visibility) {
            btn_create.visibility = View.VISIBLE
            tv_create_tips.visibility = View.VISIBLE
            val str = getString(R.string.create_and_save_parameter_to_a_new_template)

            when (PreviewViewModel.currentIconPosition) {
                0 -> tv_create_tips.text =
                        String.format(str, getString(R.string.little_photo))

                1 -> tv_create_tips.text =
                        String.format(str, getString(R.string.little_video))

                2 -> tv_create_tips.text =
                        String.format(str, getString(R.string.little_live))
            }
            recyclerView.visibility = View.GONE
        } else {
            btn_create.visibility = View.GONE
            tv_create_tips.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun initHistogramChart() {
        // The histogram sits on a translucent black grid and ignores touch, drag and scaling, so
        // taps reach the views around it.
        chart.setDrawGridBackground(true)
        chart.setGridBackgroundColor(Color.parseColor("#4D000000"))
        chart.description.isEnabled = false
        chart.setTouchEnabled(false)
        chart.setDragEnabled(false)
        chart.setScaleEnabled(false)
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            onBackPressed()
        }

        btn_live_exit_and_stop.setOnClickListener {
            // Stop-and-exit asks the view model to stop, and onRecordStop/onLiveStop finish the
            // exit. The continue buttons finish at once without stopping.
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

        iv_take.setOnClickListener {
            // The shutter button passes the current player to the view model, which decides the
            // action for the current mode.
            val player = mRenderer.textureHolder.playerDelegate
            viewModel.toggleAction(player)
        }

        iv_thumb.setOnClickListener {
            startActivity(Intent(this, AlbumActivity::class.java))
        }

        btn_create.setOnClickListener {
            createNewTemplate()
        }

        iv_plus_template.setOnClickListener {
            createNewTemplate()
        }

        iv_setting_template.setOnClickListener {
            // The list screen receives whether templates may be applied and the current category.
            TemplateListRouter.goToTemplateListIfCan(viewModel.isCanApplyTemplate(), PreviewViewModel.currentIconPosition, this)
        }

        iv_template_back.setOnClickListener {
            hideTemplateListUI()
        }
    }

    private fun createNewTemplate() {
        if (viewModel.isCanApplyTemplate()) {
            val yByteArray = curves_chart.yByteArray
            val points = curves_chart.mControlPoints
            val undoHistory = curves_chart.undoHistory
            TemplateOpRouter.goToCreateNewTemplate(yByteArray, points, undoHistory, viewModel, this)
        } else {
            Alerter.create(this).setText(getString(R.string.camera_busy_tip)).show()
        }
    }

    /**
     * Set when a template is applied from the list; consumed and cleared when the panel is hidden.
     */
    private var templateClicked = false

    private fun showTemplateListUI() {
        layout_template.visibility = View.VISIBLE
        // Opening the panel asks the view model to refresh the exposure mode array.
        viewModel.needUpdateExposureModeArray()
    }

    private fun hideTemplateListUI() {
        layout_template.visibility = View.GONE
        // If a template was applied while the panel was open, the save button is disabled for it
        // once. The template name is refreshed every time the panel closes.
        if (templateClicked) {
            templateClicked = false
            viewModel.enableSaveButtonByType(tempTemplate?.id, false)
        }
        viewModel.updateTemplateName(tempTemplate)
    }

    private fun initPreviewViewModel() {
        // The view model holds this activity as its context. Callbacks are wired before data
        // binding and the LiveData observers, so no early update finds them unset.
        viewModel.context = this
        viewModel.isRestore = isRestore
        viewModel.initUI()
        viewModel.templateValueChangedCallback = templateValueChangedCallback
        // When the view model pushes a new curve, the point selection is cleared, the stored
        // points are reloaded and sent to the camera, and the supplied undo history is applied
        // last.
        viewModel.curvesUpdateChanged = {
            curves_chart.resetSelectControlPoint()
            initCurvesData()
            updateGammaCurve()
            curves_chart.setUndoHistory(it)
        }
        viewModel.updateStabilizationCallback = {
            updateStabilizationIcon(it)
        }
        // The view model triggers this when the curve tips must be resized to the curve area.
        viewModel.updateCurvesTipsUI = {
            initCurvesTipsHeight()
        }

        // Binding is attached before the observers start, so the layout reflects the view model's
        // state by the time callbacks fire.
        binding.viewModel = viewModel
        observePreviewState()
        observePictureState()
        observeRecordState()
        observeLiveState()
        observeErrorState()
    }

    private fun observeErrorState() {
        viewModel.errorLiveData.observe(this, Observer {
            it?.let {
                onError(it)
            }
        })
    }

    private fun onError(error: ErrorEntity) {
        // An error is only logged and the normal UI restored; the preview state itself is not
        // changed here.
        Timber.i("onError=$error")
        viewModel.showNormalUI()
    }
///////////////////////////////////////// callback //////////////////////////////////////////////////////

    private fun observePictureState() {
        // A non-null thumbnail address restores the normal UI and loads the photo thumbnail; null
        // values are ignored.
        viewModel.picture.observe(this, Observer {
            Timber.i("thumbUrl: $it")
            it?.let {
                viewModel.showNormalUI()
                viewModel.showPhotoThumbnail(it, iv_thumb)
            }
        })
    }

    private fun observeLiveState() {
        // true starts the live UI and false stops it; null is ignored. The record and preview
        // observers below follow the same pattern.
        viewModel.live.observe(this, Observer {
            Timber.i("observer live: $it")
            it?.let {
                if (it) onLiveStart()
                else
                    onLiveStop()
            }
        })
    }

    private fun observeRecordState() {
        viewModel.record.observe(this, Observer {
            it?.let {
                if (it) onRecordStart()
                else onRecordStop()
            }
        })
    }

    private fun observePreviewState() {
        viewModel.preview.observe(this, Observer {
            Timber.i("observer preview: $it")
            it?.let {
                if (it) onPreviewStart()
                else onPreviewStop()
            }
        })
    }

    private fun initCurvesTipsHeight() {
        // The tip view is sized to the curves area, then the control scroll view jumps to its top.
        val params = tv_curves_tips.layoutParams
        // layout_curves 高度为 0 时改用 scrollView_root 的高度
        var height = layout_curves.height
        if (height == 0) {
            height = scrollView_root.height
        }
        params.height = height
        tv_curves_tips.layoutParams = params

        control.fullScroll(ScrollView.FOCUS_UP)
    }

    private fun initStabilization() {
        // The answer arrives through updateStabilizationCallback, which updates the icon.
        viewModel.queryState()
    }

    private fun updateStabilizationIcon(stabilization: Boolean) {
        Timber.i("stabilization=$stabilization")
        // Stored so toggleStabilization can flip relative to the last known state.
        isStabilization = stabilization
        if (isStabilization) {
            iv_antishake.setBackgroundResource(R.mipmap.camera_ic_antishake_a)
        } else {
            iv_antishake.setBackgroundResource(R.mipmap.camera_ic_antishake_n)
        }
    }

    private fun checkAndStartPreview() {
        // Idle, recording or live: a preview start is requested, and its result arrives through
        // the preview LiveData into onPreviewStart. Already previewing: playback starts directly
        // and image parameters are fetched unless restoring. Any other state only hides the
        // loading view.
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
     * Runs on the main thread for each camera state event: the toolbar icons are refreshed first,
     * then the camera state is synced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateSyncEvent(stateEvent: StateEvent) {
        updateGps()
        updateMic()
        updateBattery()
        checkCameraState()
    }

    private fun updateGps() {
        // A null GPS state hides the icon. States 0 and 1 share one image; any value outside 0 to
        // 3 keeps the previous image.
        if (ProCamera.gpsState != null) {
            iv_toolbar_gps.visibility = View.VISIBLE
            val state = ProCamera.gpsState

            when (state) {
                0,
                1 -> iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_0)

                2 -> iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_2)
                3 -> iv_toolbar_gps.setImageResource(R.mipmap.iv_gps_3)
            }

        } else {
            iv_toolbar_gps.visibility = View.GONE
        }
    }

    private fun updateMic() {
        // The mic label is looked up in micTypeStr by type; without a sound state the label is
        // cleared.
        ProCamera.sndState?.let {
            val type = ProCamera.sndState!!.type
            tvMic.text = viewModel.micTypeStr[type]
        } ?: let {
            Timber.i(": no mic")
            tvMic.text = ""
        }
    }

    private fun updateBattery() {
        (iv_toolbar_battery.drawable as LevelListDrawable).apply {
            if (ProCamera.batteryLevel > 100) {
                this.level = 100
                tv_toolbar_percent.text = "100%"
            } else {
                this.level = ProCamera.batteryLevel
                tv_toolbar_percent.text = ProCamera.batteryLevel.toString() + "%"
            }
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

    private fun checkCameraState() {
        viewModel.apply {
            // The live switch is synced to the SD card state on every event. Then the state checks
            // run in order (photo, recording, live reconnecting, living, preview, idle) and stop
            // at the first that returns true; a system error is only logged. The
            // this@PreviewActivity qualifier makes those calls resolve to the activity's own
            // methods rather than the apply receiver.
            syncLiveSwitchBySdCardState()

            if (syncTakePhotoingState())
                return

            if (this@PreviewActivity.syncTakeRecordingState())
                return

            if (syncLiveReconnectingState())
                return

            if (this@PreviewActivity.syncTakeLivingState())
                return

            if (this@PreviewActivity.syncPreviewState())
                return

            if (this@PreviewActivity.syncIdleState())
                return

            if (ProCameraApi.isSysErr()) {
                Timber.i("STATE_SYS_ERR")
            }
        }
    }

    private fun syncIdleState(): Boolean {
        // Idle ends the check chain. The view model hears about the preview exit only if this
        // activity had started one.
        if (ProCameraApi.isCameraIdle()) {
            if (previewStarted) {
                previewStarted = false
                viewModel.syncPreviewExit()
            }
            return true
        }
        return false
    }

    private fun syncPreviewState(): Boolean {
        // In photo mode a non-blank left value is used once: it is cleared, playback restarts and
        // the photo thumbnail is fetched unless finishing. In record mode left triggers the video
        // thumbnail, and timestamp is used once to show the timelapse icon and bring back
        // rendering, tools and histogram if the timelapse placeholder was showing. In live mode
        // the timestamp is hidden and cleared.
        val isPreviewState = ProCameraApi.isPreviewing()
        if (isPreviewState) {
            viewModel.syncUpdatePreviewUI()
            syncPreviewAndPlay()

            when (PreviewViewModel.currentIconPosition) {
                0 -> {
                    viewModel.left.get()?.let {
                        if (it.isNotBlank()) {
                            viewModel.left.set("")
                            play()

                            if (!this.isFinishing) {
                                viewModel.getPhotoThumbnail(iv_thumb)
                            }
                        }
                    }
                }

                1 -> {
                    viewModel.left.get()?.let {
                        if (it.isNotBlank()) {
                            viewModel.left.set("")

                            if (!this.isFinishing) {
                                viewModel.getVideoThumbnail(iv_thumb)
                            }
                        }
                    }

                    viewModel.timestamp.get()?.let {
                        if (it.isNotBlank()) {
                            viewModel.timestamp.set("")
                            // This branch runs only when the camera's timelapse flag is off while
                            // the view model still reports a timelapse video.
                            if (!ProCamera.getTimelapseEnable()) {

                                if (viewModel.isVideoTimelapse()) {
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
                    }
                }

                2 -> {
                    viewModel.showTimestamp.set(false)
                    viewModel.timestamp.set("")
                }
            }
            return true
        }
        return false
    }

    private fun syncTakeLivingState(): Boolean {
        // Live state restarts a completed stream, restores the live count timer and button, and
        // updates the live and save-file UI.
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

    private fun syncTakeRecordingState(): Boolean {
        // Recording state does the same for video: timer, playback restart, record button, then
        // the recording UI.
        if (ProCameraApi.isTakeRecording()) {
            viewModel.checkVideoCountTimerState()
            syncPreviewAndPlay()
            viewModel.onIvVideoClicked(true)
            syncUpdateVideoUI()
            return true
        }
        return false
    }

    private fun syncPreviewAndPlay() {
        // Restarts the stream only after the player has completed and the user is not leaving;
        // clearing the flag first means playback restarts once per completion.
        if (previewComplete && !isExit) {
            previewComplete = false
            Timber.i("sync player start")
            play()
            viewModel.showPreviewLoading.set(View.VISIBLE)
        }
    }

    private fun syncUpdateVideoUI() {
        // The thumbnail is hidden and general UI disabled while recording; the timelapse layout is
        // applied first if the camera has timelapse on.
        syncUpdateTimelapseUI()
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_record_stop)
        iv_thumb.visibility = View.GONE
        viewModel.toggleGeneralUI(false)
    }

    private fun syncUpdateTimelapseUI() {
        // Decides from the camera's timelapse flag, while updateTimelapseUI decides from the view
        // model; otherwise the two do the same.
        if (ProCamera.getTimelapseEnable()) {
            hideToolsAndRenderModel()
            hideHistogram()
            initTvTimelapseWH()
        }
    }

    private fun initTvTimelapseWH() {
        // The placeholder matches the half-height preview surface, for example 540 px on a 1080 px
        // wide screen.
        val width = resources.displayMetrics.widthPixels
        val surfaceHeight = width / 2

        tv_timelapse.height = surfaceHeight
        tv_timelapse.visibility = View.VISIBLE
    }

    private fun updateTimelapseUI() {
        if (viewModel.isVideoTimelapse()) {
            hideToolsAndRenderModel()
            hideHistogram()
            initTvTimelapseWH()
        }
    }

    private fun hideToolsAndRenderModel() {
        // Hides the render model and tools and marks rendering as stopped, so taps stop toggling
        // the tools.
        renderModel.setVisible(false)
        stopPreviewRender = true
        viewModel.showTools.set(View.GONE)
        viewModel.showPreviewLoading.set(View.GONE)
    }

    override fun onBackPressed() {
        // An open template panel is closed first. Otherwise back acts only while the toolbar
        // shows, so in full screen it is ignored. Record and live states show a confirm dialog,
        // previewing asks for a stop (the exit then comes from onPreviewStop), idle closes at
        // once, and any other state does nothing.
        if (layout_template.visibility == View.VISIBLE) {
            hideTemplateListUI()
            return
        }

        if (toolbar_preview.visibility == View.VISIBLE) {
            isExit = true

            viewModel.apply {
                if (ProCameraApi.isRecordMask()) {
                    showRecordingDialog.set(View.VISIBLE)

                } else if (ProCameraApi.isLiveMask()) {
                    showLivingDialog.set(View.VISIBLE)

                } else if (ProCameraApi.isLiveRecordMask()) {
                    showLivingDialog.set(View.VISIBLE)

                } else if (ProCameraApi.isPreviewing()) {
                    viewModel.stopPreview()
                } else if (ProCameraApi.isIdle()) {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * Runs when the preview LiveData becomes true: playback starts and options and BLC state are
     * fetched. After a restore, saved settings and the template name are restored once; otherwise
     * image parameters are fetched.
     */
    private fun onPreviewStart() {
        play()
        viewModel.showPreviewLoading.set(View.VISIBLE)
        previewStarted = true
        viewModel.getOptions()
        viewModel.getBlcState()
        if (isRestore) {
            isRestore = false
            viewModel.restoreAfterPreview()
            initRestoreTemplateName()
        } else {
            viewModel.getImageParam()
        }
    }

    private fun onPreviewStop() {
        // Calls the base back handling directly, so the check chain in onBackPressed is skipped
        // once the preview has stopped.
        super.onBackPressed()
    }

    private fun onRecordStart() {
        // Loading is hidden before the timelapse check, so a timelapse recording shows only its
        // placeholder; playback restarts and the shutter turns into a stop button.
        viewModel.showPreviewLoading.set(View.GONE)
        updateTimelapseUI()
        play()
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_record_stop)
        viewModel.takeEnabled.set(true)
        viewModel.getOptions()
    }

    private fun onRecordStop() {
        // A timelapse recording gets its placeholder removed and rendering restored. Playback
        // restarts and the shutter and general UI come back; after a stop-and-exit the preview is
        // stopped too.
        Timber.i("onRecordStop()")
        if (viewModel.isVideoTimelapse()) {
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
        if (isStopAndExit) {
            viewModel.stopPreview()
        }
    }

    /**
     * Same pattern as recording: playback restarts and the shutter shows the live-stop look until
     * onLiveStop brings back the normal button.
     */
    private fun onLiveStart() {
        play()
        viewModel.showPreviewLoading.set(View.VISIBLE)
        viewModel.takeBackgroundRes.set(R.drawable.btn_take_live_stop)
        viewModel.takeEnabled.set(true)
        viewModel.getOptions()
    }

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
     * Posted to a view so the source starts on the UI thread after current work. Each call starts
     * a fresh source from the current preview URL; a null source manager skips it.
     */
    fun play() {
        Timber.i("Insta start")
        iv_thumb.post {
            Timber.i("start preview")
            mRenderer.sourceManager?.let {
                it.start(SourceFactory.create(viewModel.getPreviewUrl()))
            }
            Timber.i("start preview end")
        }
    }

    private fun initPreview() {
        // The anonymous subclass applies the low-delay player options whenever the renderer
        // creates a player.
        mRenderer = object : Insta360PanoRenderer(applicationContext) {
            override fun onPlayerInit(player: ISurfacePlayer?) {
                initPlayOptions(player)
            }
        }

        // Rendering starts with a fish-eye strategy on a planar model and a DoubleScreen, on a
        // surface half the screen width in height.
        setSurfaceHeight()
        panoramaView.setFrameRate(60.0)
        panoramaView.setRenderMode(0)
        val playerFactory: IPlayerFactory = IPlayerFactory.DefaultPlayerFactory()
        val fishEyeStrategy = FishEyeStrategy()
        renderModel = PlanarModel(mRenderer.id)
        val screen = DoubleScreen(true)
        mRenderer.init(fishEyeStrategy, playerFactory, renderModel, screen)
        panoramaView.renderer = mRenderer

        // The head tracker is added disabled and stays disabled in both preview sizes; it is given
        // holders only when a spherical model is set.
        headTrackerController =
                HeadTrackerController(this)
        headTrackerController.setEnabled(false)
        mRenderer.controllerManager.addController(
                HeadTrackerController::class.java.simpleName,
                headTrackerController
        )
        gestureController = GestureController(this, null)
        gestureController.setVerticalEnabled(true)
        gestureController.setEnabled(true)
        // Only single taps are handled; the other callbacks return false and leave the gesture
        // controller's own drag handling alone.
        gestureController.setOnGestureListener(object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent?) {
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                // Normal view: a tap toggles the tools. Rendering stopped in the small view: the
                // mode controls are hidden. Full screen: the mode and shrink controls are toggled
                // together.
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

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }

        })

        mRenderer.controllerManager.addController(
                GestureController::class.java.simpleName,
                gestureController
        )
        // The capture callback may arrive off the main thread, so the chart update is moved onto
        // the UI thread.
        val callback = CaptureController.OnCaptureCallback { map, w, h ->
            runOnUiThread {
                updateChartData(map, w, h)
            }
        }
        captureController =
                CaptureController(mRenderer, 1, 500, 250, callback)
        mRenderer.controllerManager.addController(
                CaptureController::class.java.simpleName,
                captureController
        )
        // Capture stays off until showHistogram turns it on, so no frames are sampled while the
        // chart is hidden.
        captureController.setEnabled(false)

        initPlayer()
        initLoadSourceListener()
    }

    private fun initPlayer() {
        // The stream does not loop. It starts as soon as it is prepared, and completion only
        // raises previewComplete, which the next state sync turns into a restart.
        val player = mRenderer.textureHolder.playerDelegate
        player.setLooping(false)
        player.setOnPreparedListener(ISurfacePlayer.OnPreparedListener {
            player.start()
            isStarted = true
        })

        player.setOnStateChangedListener(PlayerStateListener())
        player.setOnCompletionListener(ISurfacePlayer.OnCompletionListener {
            Timber.i("onCompletion")
            previewComplete = true
        })

        player.setOnRendererFpsReportListener(ISurfacePlayer.OnRendererFpsReportListener { _, _ ->
            Timber.i("onRendererFpsReport")
        })
    }

    private fun initLoadSourceListener() {
        // The load-source callback only logs.
        mRenderer.sourceManager.setOnLoadSourceListener(OnLoadSourceListener {
            Timber.i("onLoadSource")
        })
    }

    /**
     * Public because the renderer subclass in initPreview calls it for each new player; a null
     * player is skipped.
     */
    fun initPlayOptions(player: ISurfacePlayer?) {
        player?.let {
            it.setOption("suggest_no_delay", true)
            it.setOption("realtime_packet_source_max_video_frames", 30)
            it.setOption("realtime_audio_player_max_cache_time_ms", 2000)
        }
    }

    private fun setSurfaceHeight() {
        // Gives the surface a 2:1 shape, for example 1080 by 540 px.
        val width = resources.displayMetrics.widthPixels
        val surfaceHeight = width / 2

        panoramaView.layoutParams = (panoramaView.layoutParams as RelativeLayout.LayoutParams).also {
            it.width = width
            it.height = surfaceHeight
        }
    }

    private fun setSurfaceMatchHW() {
        // Fills the whole display, in the current orientation's pixel size.
        val width = resources.displayMetrics.widthPixels
        val surfaceHeight = resources.displayMetrics.heightPixels

        panoramaView.layoutParams = (panoramaView.layoutParams as RelativeLayout.LayoutParams).also {
            it.width = width
            it.height = surfaceHeight
        }
    }

    fun smallPreview(view: View) {
        // Portrait is forced first, then sensor rotation is turned off. The chrome returns, the
        // planar model is set, and the histogram reappears only if its toggle is on.
        isFullScreen = false

        val orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestedOrientation = orientation

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        headTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
        headTrackerController.setEnabled(false)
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

    fun fullScreenPreview(view: View) {
        // Full screen hides all chrome, lets the sensor rotate the screen, and switches to the
        // spherical model. The mode button is reset to fisheye, so its next tap gives the flat
        // view.
        isFullScreen = true

        toolbar_preview.visibility = View.GONE
        layout_bottom.visibility = View.GONE
        viewModel.showTabs.set(View.GONE)
        control.visibility = View.GONE
        viewModel.showTools.set(View.GONE)
        iv_small.visibility = View.VISIBLE

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        headTrackerController.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        headTrackerController.setEnabled(false)
        hideHistogram()

        setSurfaceMatchHW()

        changeModel(true)

        iv_mode.setBackgroundResource(R.mipmap.play_ic_vfish_n)
        iv_mode.tag = "fisheye"

        layout_mode.visibility = View.VISIBLE
    }

    private fun changeModel(full: Boolean) {
        // A spherical model is reused if already set. Otherwise a new one is created, the gesture
        // camera is set, the head tracker holds the whole model and the gestures hold layer 0.
        // Returning to planar always creates a new model and detaches the gesture camera.
        if (full) {
            if (renderModel is SphericalModel) return

            renderModel = SphericalModel(mRenderer.id)
            gestureController.setCamera(renderModel.camera)

            headTrackerController.setHolders(arrayOf(renderModel as ATransformable3D))
            gestureController.setHolders(arrayOf(renderModel.getLayerAt(0) as ATransformable3D))

        } else {
            renderModel = PlanarModel(mRenderer.id)
            gestureController.setCamera(null)
        }
        mRenderer.replaceRenderModel(renderModel, ACallback {
            Timber.i("replaceRenderModel callback")
        })
    }

    fun onChangeRenderEffectClick(view: View) {
        // The tag cycles fisheye, flat, perspective, littestar, then fisheye again, and any
        // unknown tag falls into the last branch. The histogram shows only in the flat view.
        val tag = view.tag as String

        if (tag == "fisheye") {
            changeModel(false)
            view.setBackgroundResource(R.mipmap.preview_ic_tile)
            view.tag = "flat"
            showHistogram()
        } else if (tag == "flat") {
            changeModel(true)
            mRenderer.setRenderEffectStrategyWithAnimation(
                    PerspectiveStrategy()
            )
            view.setBackgroundResource(R.mipmap.preview_ic_perspective)
            view.tag = "perspective"
            hideHistogram()
        } else if (tag == "perspective") {
            changeModel(true)
            mRenderer.setRenderEffectStrategyWithAnimation(
                    LittleStarStrategy()
            )
            view.setBackgroundResource(R.mipmap.play_ic_vplanet_n)
            view.tag = "littestar"
            hideHistogram()
        } else {
            changeModel(true)
            mRenderer.setRenderEffectStrategyWithAnimation(
                    FishEyeStrategy()
            )
            view.setBackgroundResource(R.mipmap.play_ic_vfish_n)
            view.tag = "fisheye"
            hideHistogram()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        Timber.i("orientation=${newConfig?.orientation}")
        // Full screen landscape in flat mode returns to the half-height surface with 50 px top
        // padding and the histogram; other modes fill the screen. Full screen portrait fills the
        // screen. Outside full screen, portrait and the half-height surface are enforced.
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

    fun toggleStabilization(view: View) {
        // The icon flips right away, before any confirmation from the camera, using the stored
        // state as the base.
        viewModel.setOptions("stabilization", !isStabilization)
        updateStabilizationIcon(!isStabilization)
    }

    fun goVr(view: View) {
        // The VR screen receives the current player volume.
        val playerVolume = mRenderer.textureHolder.playerDelegate.volume
        VrRouter.open(playerVolume, this)
    }

    fun toggleHistogram(view: View) {
        val isShow = view.tag

        // Tags are the strings "0" and "1"; any other tag does nothing. The tag is set before
        // showHistogram runs because that method checks iv_histogram's tag.
        if (isShow == "0") {
            view.tag = "1"

            view.setBackgroundResource(R.mipmap.camera_ic_histogram_a)
            showHistogram()
        } else if (isShow == "1") {
            view.tag = "0"

            view.setBackgroundResource(R.mipmap.camera_ic_histogram_n)
            hideHistogram()
        }
    }

    private fun showHistogram() {
        // The chart and frame capture turn on only when the histogram toggle is on, so views that
        // call this freely cannot override the user's choice.
        if (iv_histogram.tag == "1") {
            chart.visibility = View.VISIBLE

            captureController.setEnabled(true)
        }
    }

    private fun hideHistogram() {
        chart.visibility = View.GONE
        captureController.setEnabled(false)
    }

    fun updateChartData(map: Map<Int, Int>, w: Int, h: Int) {
        // Builds 257 points for x from 0 to 256 inclusive, with 0 for missing keys. For example,
        // the map {0:5, 255:12} gives y 5 at x 0, y 12 at x 255 and zero elsewhere. Width and
        // height are not used.
        entries.clear()
        for (i in 0..256) {
            entries.add(Entry(i.toFloat(), map[i]?.toFloat() ?: 0f))
        }

        val dataSet = LineDataSet(entries, "")
        dataSet.setDrawFilled(true)
        dataSet.setDrawCircles(false)
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.lineWidth = 0.1f
        dataSet.circleRadius = 3f
        dataSet.setDrawCircleHole(false)
        dataSet.color = Color.WHITE
        dataSet.fillAlpha = 255
        dataSet.fillColor = Color.WHITE
        dataSet.setDrawValues(false)

        val lineData = LineData(dataSet)
        chart.data = lineData
        chart.legend.isEnabled = false
        chart.xAxis.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.axisLeft.isEnabled = false
    }

    fun closePreviewRenderer(view: View) {
        closePreview()
    }

    private fun closePreview() {
        // Hides the render model and tools and stops capture; togglePreviewRenderer lets the
        // layout show the reopen control.
        renderModel.setVisible(false)
        viewModel.togglePreviewRenderer.set(true)
        stopPreviewRender = true
        viewModel.showTools.set(View.GONE)
        hideHistogram()
    }

    fun openPreviewRenderer(view: View) {
        // The exact reverse of closePreview; the histogram returns only if its toggle is on.
        renderModel.setVisible(true)
        viewModel.togglePreviewRenderer.set(false)
        stopPreviewRender = false
        viewModel.showTools.set(View.VISIBLE)
        showHistogram()
    }

    fun togglePreviewVoice(view: View) {
        val player = mRenderer.textureHolder.playerDelegate
        // Only exact volumes 0 and 1 toggle, so an in-between volume such as 0.5 leaves sound and
        // icon unchanged.
        if (player.volume == 0f) {
            player.volume = 1.0f

            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_up)
            iv_voice.tag = "1"
        } else if (player.volume == 1f) {
            player.volume = 0f

            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_off)
            iv_voice.tag = "0"
        }
    }

    override fun onStart() {
        super.onStart()
        // Restores the stored volume each time the screen becomes visible; the icon changes only
        // for exactly 0 or 1.
        val player = mRenderer.textureHolder.playerDelegate
        player.volume = CameraProperty2.playerVolume

        if (CameraProperty2.playerVolume == 0f) {
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_off)
        } else if (CameraProperty2.playerVolume == 1f) {
            iv_voice.setBackgroundResource(R.mipmap.camera_ic_volume_up)
        }
    }

    override fun onStop() {
        super.onStop()
        // Mutes while not visible and drops a pending template-name query.
        val player = mRenderer.textureHolder.playerDelegate
        player.volume = 0f
        compositeDisposable.clear()
    }

    override fun onPause() {
        super.onPause()
        renderPause()
    }

    override fun onResume() {
        super.onResume()
        renderResume()
    }

    override fun onDestroy() {
        // The save button visibility is kept in CameraProperty before the view model is torn down,
        // then the keyboard listener, view model and renderer are released.
        CameraProperty.updateTemplateIconEnabled = viewModel.showSaveButton.get()
        unRegistrar.unregister()
        viewModel.onDestroy()
        mRenderer.onDestroy()
        super.onDestroy()
    }

    private fun renderResume() {
        // Only the paused-to-running transition acts. The player resumes only once it has started,
        // and the wake lock is taken with false, meaning a PowerManager wake lock rather than the
        // window flag.
        if (mRenderPause) {
            if (isStarted) {
                val textureHolder =
                        mRenderer.textureHolder
                if (textureHolder.playerDelegate != null) {
                    textureHolder.playerDelegate.resume()
                }
            }
            acquireWakeLock(false)
            mRenderPause = false
        }
    }

    private fun renderPause() {
        // Mirror of renderResume: the player pauses only once it has started, and the wake lock is
        // released.
        if (!mRenderPause) {
            if (isStarted) {
                val textureHolder =
                        mRenderer.textureHolder
                if (textureHolder.playerDelegate != null) {
                    textureHolder.playerDelegate.pause()
                }
            }
            releaseWakeLock()
            mRenderPause = true
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock(isScreenOn: Boolean) {
        if (isScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            val pm =
                    getSystemService(Context.POWER_SERVICE) as PowerManager
            mWakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    "Insta360Pro"
            )
            try {
                mWakeLock.acquire()
            } catch (e: SecurityException) {
                throw IllegalStateException(
                        "You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !"
                )
            }
        }
    }

    private fun releaseWakeLock() {
        // Releases only a held lock, so a repeated call does nothing.
        if (mWakeLock.isHeld) {
            mWakeLock.release()
        }
    }

    fun goEditLiveUrl(view: View) {
        // The live URL can be edited only while its arrow icon shows; the result comes back as
        // request code 1000.
        if (isCanEditUrl()) {
            EditLiveUrlRouter.openForResultWithTake(viewModel.getLiveUrl(), this)
        }
    }

    private fun isCanEditUrl(): Boolean {
        return iv_live_arrow.visibility == View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked. Code 1 refreshes BLC state while previewing. Codes 10 and 101
        // clear the selection before reloading, while 100 reloads and keeps it. 1000 refreshes the
        // live URL. 10000 shows an alert chosen by custom_type, and missing data matches no
        // branch.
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

            1000 -> viewModel.updateLiveFormatUrl()

            10000 -> {
                when (data?.getIntExtra("custom_type", 0)) {
                    0 -> Alerter.create(this).setText(R.string.set_custom_picture).show()
                    1 -> Alerter.create(this).setText(R.string.set_custom_record).show()
                    2 -> Alerter.create(this).setText(R.string.set_custom_live).show()
                }
            }

            100 -> initTemplateList()

            101 -> {
                tempTemplate = null
                initTemplateList()
            }
        }
    }
}
