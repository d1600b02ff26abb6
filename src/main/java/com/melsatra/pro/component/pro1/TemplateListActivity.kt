/*
 * Shows a list of templates of one type, chosen by three tabs (0 photo, 1 video, 2 live), and lets
 * the user select several and delete them together. loadTemplate queries
 * FetchAllTemplateByTypeInteract and feeds the results into TemplateListAdapter. Selection state
 * lives in three places that must agree: the adapter's mSelectedMap (position to checked flag),
 * mSelectedDatas (the chosen Template objects) and mIsSelectedAll. Select mode is on while
 * layout_select_menu is visible. In that mode, tab switches are ignored and item clicks toggle
 * selection. The delete button opens a confirm dialog, and deleting finishes by reloading and
 * leaving select mode.
 */
package com.melsatra.pro.component.pro1

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import com.melsatra.pro.R
import com.melsatra.pro.adapter.TemplateListAdapter
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.extensions.getDialogPlus
import com.melsatra.pro.extensions.getViewFromResId
import com.melsatra.pro.interact.template.DeleteTemplatesInteract
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract
import com.melsatra.pro.router.SaveParamsRouter
import com.melsatra.pro.router.TemplateOpRouter
import com.melsatra.template.Template
import com.orhanobut.dialogplus.DialogPlus
import com.tapadoo.alerter.Alerter
import dagger.android.AndroidInjection
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_template_list.*
import timber.log.Timber

/**
 *  Description: 模板列表Activity
 */
class TemplateListActivity : BaseActivity() {

    /**
     * TYPE is the intent extra key read in onCreate. REQUEST_CODE_TEMPLATE_LIST is passed to
     * setResult as the result code when a key is pressed.
     */
    companion object {
        const val TYPE = "type"
        const val REQUEST_CODE_TEMPLATE_LIST = 10
    }

    /**
     * Holds 0, 1 or 2, matching the tab set by loadPhotoTemplate, loadVideoTemplate or
     * loadLiveTemplate.
     */
    private var currentTabPosition: Int = 0

    @Inject
    lateinit var fetchAllTemplateByTypeInteract: FetchAllTemplateByTypeInteract

    @Inject
    lateinit var deleteTemplatesInteract: DeleteTemplatesInteract

    private var adapter = TemplateListAdapter()
    /**
     * Set on the first showConfirmDialog. onKeyDown checks it so Back does nothing while the
     * dialog shows.
     */
    private var dialog: DialogPlus? = null

    /**
     * 全选标志
     */
    private var mIsSelectedAll: Boolean = false

    /**
     * 已选择的模板列表
     */
    private var mSelectedDatas = ArrayList<Template>()

    /**
     * Subscription of the latest query. It is disposed both in loadTemplate and in onStop.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the interact fields are set before any later
        // step uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_list)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        // The !! throws if the activity was started without extras. A missing TYPE key yields 0,
        // the photo tab.
        currentTabPosition = intent.extras!!.getInt(TYPE)
        initTabListener(currentTabPosition)

        initRecyclerView()

        loadTemplate(currentTabPosition)

        iv_select.setOnClickListener { showSelectMenu() }
        iv_close_select_menu.setOnClickListener {
            hideSelectMenu()
            cancelAll()
        }
        iv_select_all.setOnClickListener {
            // Acts as a toggle: when every loaded row is already selected, the button clears the
            // selection instead.
            if (adapter.mDatas.size == mSelectedDatas.size) {
                cancelAll()
            } else {
                selectAll()
            }
        }
        iv_delete_all.setOnClickListener {
            // The confirm dialog opens only when at least one template is selected.
            if (mSelectedDatas.size > 0) {
                showConfirmDialog()
            }
        }
    }

    /**
     * Clears the adapter and loads all templates of the given type, appending them through the
     * subscription callback.
     */
    private fun loadTemplate(currentTabPosition: Int) {
        adapter.clearData()

        // The previous subscription is disposed first, so a slow earlier query cannot add its rows
        // after this one does.
        disposable?.dispose()
        disposable = fetchAllTemplateByTypeInteract.queryAllTemplateByType(currentTabPosition)
                .subscribe({
                    // New rows are keyed after the entries already in mSelectedMap. For example,
                    // with 3 entries and 2 results, the keys are 3 and 4, and each gets the
                    // current mIsSelectedAll value.
                    val oldSize = adapter.mSelectedMap.size

                    it.forEachIndexed { index, _ ->
                        adapter.mSelectedMap[index + oldSize] = mIsSelectedAll

                        // 针对切换Tab,进行全选的操作
                        if (mIsSelectedAll) {
                            mSelectedDatas.add(it[index])
                        }
                    }

                    // The adapter receives a fresh ArrayList copy of the emitted list.
                    adapter.addData(ArrayList(it))
                }, {

                })
    }

    override fun onStop() {
        disposable?.dispose()
        super.onStop()
    }

    /**
     * Highlights the tab for the starting type. Any value other than 0 to 2 leaves no tab
     * highlighted, though the listeners are still attached.
     */
    private fun initTabListener(tabPosition: Int) {
        when (tabPosition) {
            0 -> layout_photo.isSelected = true
            1 -> layout_video.isSelected = true
            2 -> layout_live.isSelected = true
            else -> { }
        }

        layout_photo.setOnClickListener { loadPhotoTemplate() }
        layout_video.setOnClickListener { loadVideoTemplate() }
        layout_live.setOnClickListener { loadLiveTemplate() }
    }

    /**
     * Tab switches are blocked in select mode, so positions in mSelectedMap keep referring to the
     * list the user is choosing from.
     */
    private fun loadPhotoTemplate() {
        if (isSelectMenuShowing()) {
            return
        }
        layout_photo.setSelected(true)
        layout_video.setSelected(false)
        layout_live.setSelected(false)
        currentTabPosition = 0
        loadTemplate(currentTabPosition)
    }

    private fun loadVideoTemplate() {
        if (isSelectMenuShowing()) {
            return
        }
        layout_photo.setSelected(false)
        layout_video.setSelected(true)
        layout_live.setSelected(false)
        currentTabPosition = 1
        loadTemplate(currentTabPosition)
    }

    private fun loadLiveTemplate() {
        if (isSelectMenuShowing()) {
            return
        }
        layout_photo.setSelected(false)
        layout_video.setSelected(false)
        layout_live.setSelected(true)
        currentTabPosition = 2
        loadTemplate(currentTabPosition)
    }

    private fun initRecyclerView() {
        val context = this@TemplateListActivity
        val manager = LinearLayoutManager(context)
        manager.orientation = OrientationHelper.VERTICAL
        recyclerView.layoutManager = manager

        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_list_divider)!!
        divider.setDrawable(drawable)
        recyclerView.addItemDecoration(divider)

        // Outside select mode, a row click does nothing. The send and info callbacks route to
        // other screens in both modes.
        adapter.itemClickCallback = { _, i, template ->
            if (isSelectMenuShowing()) {
                select(i, template)
            }
        }
        adapter.sendClickCallback = { _, _, template -> SaveParamsRouter.goToSaveParamsFromTemplateList(template, this@TemplateListActivity) }
        adapter.infoClickCallback = { _, _, template -> TemplateOpRouter.goToUpdateTemplate(template, this@TemplateListActivity)}

        recyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back first closes nothing but is swallowed if the dialog is open. If select mode is on, it
     * leaves select mode and drops the selection. Both of these return without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog?.isShowing!!) {
                return false
            } else if (isSelectMenuShowing()) {
                hideSelectMenu()
                cancelAll()
                return false
            } else {
                setResult(REQUEST_CODE_TEMPLATE_LIST)
                return super.onKeyDown(keyCode, event)
            }
        }
        // Any other key also sets the result before default handling.
        setResult(REQUEST_CODE_TEMPLATE_LIST)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Enters select mode and sets every existing map entry to false. mSelectedDatas is left
     * untouched, and the delete icon reflects it.
     */
    private fun showSelectMenu() {
        toggleDeleteIcon()

        layout_select_menu.visibility = View.VISIBLE
        iv_select.visibility = View.GONE

        adapter.mIsSelectState = true
        adapter.mSelectedMap.forEach { adapter.mSelectedMap[it.key] = false }
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the disabled delete icon when nothing is selected.
     */
    private fun toggleDeleteIcon() {
        if (mSelectedDatas.isEmpty()) {
            iv_delete_all.setImageResource(R.mipmap.album_ic_delete_disabled)
        } else {
            iv_delete_all.setImageResource(R.mipmap.album_ic_delete_n)
        }
    }

    /**
     * Changes only visibility and the adapter flag. Callers follow it with cancelAll to clear the
     * selection.
     */
    private fun hideSelectMenu() {
        layout_select_menu.visibility = View.GONE
        iv_select.visibility = View.VISIBLE
        adapter.mIsSelectState = false
        adapter.notifyDataSetChanged()
    }

    private fun isSelectMenuShowing(): Boolean {
        return layout_select_menu.visibility == View.VISIBLE
    }

    /**
     * Flips the flag at a position and adds or removes the template to match. A position with no
     * map entry is ignored, though the icon is still refreshed.
     */
    private fun select(position: Int, template: Template) {
        adapter.mSelectedMap[position]?.let {
            if (!it) {
                adapter.mSelectedMap[position] = true
                adapter.notifyItemChanged(position)
                mSelectedDatas.add(template)
            } else {
                adapter.mSelectedMap[position] = false
                adapter.notifyItemChanged(position)
                mSelectedDatas.remove(template)
            }
        }
        Timber.i("select: mSelectedDatas=$mSelectedDatas")
        toggleDeleteIcon()
    }

    /**
     * Marks indices 0 to mDatas.size - 1 as selected and rebuilds mSelectedDatas from mDatas. The
     * flag makes rows loaded later start selected too.
     */
    private fun selectAll() {
        mIsSelectedAll = true
        mSelectedDatas.clear()
        adapter.mDatas.forEachIndexed { index, template ->
            adapter.mSelectedMap[index] = true
            mSelectedDatas.add(template)
        }
        adapter.notifyDataSetChanged()
        toggleDeleteIcon()
    }

    /**
     * Only entries currently true are flipped, and their templates are removed from
     * mSelectedDatas.
     */
    private fun cancelAll() {
        mIsSelectedAll = false
        adapter.mDatas.forEachIndexed { index, template ->
            adapter.mSelectedMap[index]?.let {
                if (it) {
                    adapter.mSelectedMap[index] = false
                    mSelectedDatas.remove(template)
                }
            }
        }
        adapter.notifyDataSetChanged()
        toggleDeleteIcon()
    }

    /**
     * Delete dismisses the dialog before starting the deletion. Cancel only dismisses it.
     */
    private fun showConfirmDialog() {
        val holderView = getViewFromResId(R.layout.dialog_template_delete)
        val mDeleteButton = holderView.findViewById<Button>(R.id.btn_delete)
        val mCancelButton = holderView.findViewById<Button>(com.melsatra.titan.R.id.btn_cancel)
        dialog = getDialogPlus(holderView)
        dialog?.show()
        mDeleteButton.setOnClickListener {
            dialog?.dismiss()
            deleteAllTemplate()
        }
        mCancelButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Deletes every template in mSelectedDatas. On success, the list is refreshed via
     * onDeleteFinished. Errors are only logged.
     */
    private fun deleteAllTemplate() {
        deleteTemplatesInteract.deleteTemplates(mSelectedDatas)
                .subscribe({
                    onDeleteFinished()
                }, {
                    Timber.e(it, "error: ${it.message}")
                })
    }

    /**
     * Reloads the current tab, leaves select mode and then empties mSelectedDatas, so no selection
     * survives the deletion.
     */
    private fun onDeleteFinished() {
        loadTemplate(currentTabPosition)
        hideSelectMenu()
        cancelAll()
        mSelectedDatas.clear()
    }

    /**
     * Request 101 reloads the current tab. Request 10001 shows an alert chosen by the custom_type
     * extra, which defaults to 0 when absent. A null intent gives a null type, so no alert is
     * shown. resultCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            101 -> loadTemplate(currentTabPosition)
            10001 -> {
                val type = data?.getIntExtra("custom_type", 0)
                when(type) {
                    0 -> Alerter.create(this).setText(R.string.set_custom_picture).show()
                    1 -> Alerter.create(this).setText(R.string.set_custom_record).show()
                    2 -> Alerter.create(this).setText(R.string.set_custom_live).show()
                }
            }
            else -> {}
        }
    }
}
