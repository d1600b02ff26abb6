/*
 * Lists the saved templates of one type, chosen by one of three tabs, and lets the user select and
 * delete them. The starting tab comes from the TYPE extra. loadTemplate clears the adapter and
 * fills it from a query for that type and "Pro2". Select mode is on whenever layout_select_menu is
 * visible. In select mode, tab clicks are ignored and row taps add or remove templates in the
 * adapter's mSelectedDatas set. Deleting those templates goes through a confirmation dialog and
 * deleteTemplatesInteract, then the list is reloaded and select mode is left.
 */
package com.melsatra.pro.component.pro2

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.melsatra.pro.R
import com.melsatra.pro.adapter.TemplateListAdapter2
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.extensions.getDialogPlus
import com.melsatra.pro.extensions.getViewFromResId
import com.melsatra.pro.interact.template.DeleteTemplatesInteract
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract
import com.melsatra.pro.router.SaveParams2Router
import com.melsatra.pro.router.TemplateOp2Router
import com.melsatra.template.Template
import com.orhanobut.dialogplus.DialogPlus
import com.tapadoo.alerter.Alerter

import dagger.android.AndroidInjection

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

class TemplateListActivity2 : BaseActivity() {

    private var adapter = TemplateListAdapter2()


    /**
     * Holds 0, 1 or 2, matching the photo, video and live tab layouts, and is passed as the type
     * argument of the template query.
     */
    private var currentTabPosition: Int = 0

    @Inject
    lateinit var fetchAllTemplateByTypeInteract: FetchAllTemplateByTypeInteract


    @Inject
    lateinit var deleteTemplatesInteract: DeleteTemplatesInteract


    companion object {
        /**
         * Passed to setResult as the result code whenever onKeyDown falls through to super.
         */
        const val REQUEST_CODE_TEMPLATE_LIST = 10
        const val TYPE = "type"
    }

    /**
     * Kept so that onKeyDown can tell whether the confirmation dialog is still showing.
     */
    private var dialog: DialogPlus? = null
    private var disposable: Disposable? = null
    private var mIsSelectedAll = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so both interacts are set before loadTemplate
        // uses one further down.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_list2)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        // The !! throws if the activity was started with no extras, and getInt yields 0, the photo
        // tab, when TYPE is absent.
        currentTabPosition = intent.extras!!.getInt(TYPE)
        initTabListener(currentTabPosition)

        initRecyclerView()
        loadTemplate(currentTabPosition)

        findViewById<ImageView>(R.id.iv_select).setOnClickListener {
            showSelectMenu()
        }

        findViewById<ImageView>(R.id.iv_close_select_menu).setOnClickListener {
            hideSelectMenu()
            cancelAll()
        }

        findViewById<ImageView>(R.id.iv_select_all).setOnClickListener {
            // Acts as a toggle: with 3 rows and 3 selected it clears the selection, while with 2
            // of 3 selected it selects all. An empty list counts as 0 == 0 and takes the clear
            // branch.
            if (adapter.mDatas.size == adapter.mSelectedDatas.size) {
                cancelAll()
            } else {
                selectAll()
            }
        }

        findViewById<ImageView>(R.id.iv_delete_all).setOnClickListener {
            // With nothing selected the delete icon does nothing, matching the disabled image set
            // by toggleDeleteIcon.
            if (adapter.mSelectedDatas.size > 0) {
                showConfirmDialog()
            }
        }
    }

    private fun loadTemplate(currentTabPosition: Int) {
        adapter.clearData()
        // Each call disposes the earlier subscription before overwriting the handle, and onStop
        // disposes the current one.
        disposable?.dispose()
        disposable = fetchAllTemplateByTypeInteract.queryAllTemplateByType(currentTabPosition, "Pro2")
                .subscribe({ datas ->
                    adapter.mSelectedDatas.removeAll { !datas.contains(it) }
                    // The result is copied into a new ArrayList before it is given to the adapter.
                    adapter.addData(ArrayList(datas))
                }, {})
    }

    override fun onStop() {
        disposable?.dispose()
        super.onStop()
    }

    private fun initTabListener(currentTabPosition: Int) {
        // A type outside 0..2 leaves every tab unhighlighted, though it is still used for the
        // query.
        when (currentTabPosition) {
            0 -> findViewById<LinearLayout>(R.id.layout_photo).isSelected = true
            1 -> findViewById<LinearLayout>(R.id.layout_video).isSelected = true
            2 -> findViewById<LinearLayout>(R.id.layout_live).isSelected = true
        }

        findViewById<LinearLayout>(R.id.layout_photo).setOnClickListener { loadPhotoTemplate() }
        findViewById<LinearLayout>(R.id.layout_video).setOnClickListener { loadVideoTemplate() }
        findViewById<LinearLayout>(R.id.layout_live).setOnClickListener { loadLiveTemplate() }
    }

    private fun loadPhotoTemplate() {
        // Tab switching is blocked in select mode, so a selection never mixes templates of
        // different types.
        if (isSelectMenuShowing()) return
        findViewById<LinearLayout>(R.id.layout_photo).isSelected = true
        findViewById<LinearLayout>(R.id.layout_video).isSelected = false
        findViewById<LinearLayout>(R.id.layout_live).isSelected = false
        currentTabPosition = 0
        loadTemplate(currentTabPosition)
    }

    private fun loadVideoTemplate() {
        if (isSelectMenuShowing()) return
        findViewById<LinearLayout>(R.id.layout_photo).isSelected = false
        findViewById<LinearLayout>(R.id.layout_video).isSelected = true
        findViewById<LinearLayout>(R.id.layout_live).isSelected = false
        currentTabPosition = 1
        loadTemplate(currentTabPosition)
    }

    private fun loadLiveTemplate() {
        if (isSelectMenuShowing()) return
        findViewById<LinearLayout>(R.id.layout_photo).isSelected = false
        findViewById<LinearLayout>(R.id.layout_video).isSelected = false
        findViewById<LinearLayout>(R.id.layout_live).isSelected = true
        currentTabPosition = 2
        loadTemplate(currentTabPosition)
    }

    private fun initRecyclerView() {

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.recyclerView).apply { this.layoutManager = layoutManager }
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawableDivider = ContextCompat.getDrawable(this@TemplateListActivity2, R.drawable.ic_list_divider)
        dividerItemDecoration.setDrawable(drawableDivider!!)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dividerItemDecoration)
        // Outside select mode a row tap does nothing. Only the send and info callbacks navigate
        // away.
        adapter.itemClickCallback = { _, position, data ->
            if (isSelectMenuShowing()) {
                select(position, data)
            }
        }
        adapter.sendClickCallback = { _, _, data ->
            SaveParams2Router.goToSaveParamsFromTemplateList(data, this@TemplateListActivity2)
        }
        adapter.infoClickCallback = { _, _, data ->
            TemplateOp2Router.goToUpdateTemplate(data, this@TemplateListActivity2)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // finish is called, but super.onOptionsItemSelected still runs and its value is
            // returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press while the dialog shows returns false at once, so neither setResult nor
            // super runs.
            if (dialog?.isShowing == true) {
                return false
            }
            // A back press in select mode only leaves select mode and clears the selection, and
            // the activity stays open.
            if (isSelectMenuShowing()) {
                hideSelectMenu()
                cancelAll()
                return false
            }
        }
        // This runs for every key that reaches this point, not only for back.
        setResult(REQUEST_CODE_TEMPLATE_LIST)
        return super.onKeyDown(keyCode, event)
    }

    private fun showSelectMenu() {
        // The delete icon is refreshed first so it shows the current selection the moment the menu
        // appears.
        toggleDeleteIcon()
        findViewById<View>(R.id.layout_select_menu).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
        // Rows read mIsSelectState when they are bound, so a full rebind is needed to switch every
        // row's look.
        adapter.mIsSelectState = true
        adapter.notifyDataSetChanged()
    }

    private fun toggleDeleteIcon() {
        if (adapter.mSelectedDatas.isEmpty()) {
            findViewById<ImageView>(R.id.iv_delete_all).setImageResource(R.mipmap.album_ic_delete_disabled)
        } else {
            findViewById<ImageView>(R.id.iv_delete_all).setImageResource(R.mipmap.album_ic_delete_n)
        }
    }

    private fun hideSelectMenu() {
        findViewById<View>(R.id.layout_select_menu).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
        adapter.mIsSelectState = false
        adapter.notifyDataSetChanged()
    }

    private fun isSelectMenuShowing(): Boolean {
        // Menu visibility is the only select-mode flag that the click and key handlers read.
        return findViewById<View>(R.id.layout_select_menu).visibility == View.VISIBLE
    }


    private fun select(position: Int, data: Template) {
        // Tapping toggles membership: a row already in the set is removed, otherwise it is added.
        // Either way the row is rebound and the delete icon refreshed.
        if (adapter.mSelectedDatas.contains(data)) {
            adapter.notifyItemChanged(position)
            adapter.mSelectedDatas.remove(data)
        } else {
            adapter.notifyItemChanged(position)
            adapter.mSelectedDatas.add(data)
        }

        toggleDeleteIcon()
    }

    private fun selectAll() {
        mIsSelectedAll = true
        adapter.mSelectedDatas.clear()
        // The set is cleared before all loaded templates are added, so the end result is exactly
        // the current list.
        adapter.mSelectedDatas.addAll(adapter.mDatas)
        adapter.notifyDataSetChanged()
        toggleDeleteIcon()
    }

    private fun cancelAll() {
        mIsSelectedAll = false
        adapter.mSelectedDatas.clear()
        adapter.notifyDataSetChanged()
        toggleDeleteIcon()
    }

    private fun showConfirmDialog() {
        val view = getViewFromResId(R.layout.dialog_template_delete)

        val btnDelete = view.findViewById<Button>(R.id.btn_delete)
        // The cancel button's id comes from another package's R class, so the dialog layout must
        // contain that id.
        val btnCancel = view.findViewById<Button>(com.melsatra.titan.R.id.btn_cancel)
        // Stored in the field so that back presses can be ignored while it is showing.
        dialog = getDialogPlus(view)
        dialog?.show()

        btnDelete.setOnClickListener {
            // The dialog is dismissed before the delete starts, so a second tap cannot start a
            // second delete from the same dialog.
            dialog?.dismiss()
            deleteAllTemplate()
        }
        btnCancel.setOnClickListener { dialog?.dismiss() }
    }

    private fun deleteAllTemplate() {
        // This subscription is not stored, so onStop does not dispose it. On error the failure is
        // only logged and select mode with its selection stays as it was.
        deleteTemplatesInteract.deleteTemplates(adapter.mSelectedDatas).subscribe({
            onDeleteFinished()
        }, {
            Timber.e(it, "error: ${it.message}")
        })
    }

    private fun onDeleteFinished() {
        // The reload is started before select mode is cleared, and it also prunes selections that
        // no longer exist.
        loadTemplate(currentTabPosition)
        hideSelectMenu()
        cancelAll()
        adapter.mSelectedDatas.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A result with request code 101 only reloads the current tab, whatever the result
            // code is.
            101 -> {
                loadTemplate(currentTabPosition)
            }
            10001 -> {
                // customType is null when no data Intent comes back, and then no branch matches. A
                // missing extra defaults to 0 and shows the picture message.
                val customType = data?.getIntExtra("custom_type", 0)
                when (customType) {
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
        }
    }
}
