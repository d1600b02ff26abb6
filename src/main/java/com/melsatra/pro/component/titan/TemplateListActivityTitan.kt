/*
 * Lists saved templates of one of three kinds (tabs 0, 1 and 2), switches between the kinds, opens
 * send or info screens for a template, and deletes several marked templates at once. The starting
 * tab comes from the intent's TYPE extra. Each tab change goes through loadTemplate, which empties
 * the adapter, disposes the previous query and fills the adapter with the new result. Selection
 * mode is active while layout_select_menu is visible: row taps then toggle marks in the adapter's
 * mSelectedDatas, tab taps are ignored, and the confirm dialog hands that set to the delete
 * interactor. After a successful delete the tab is reloaded and selection mode is left.
 */
package com.melsatra.pro.component.titan

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button

import com.melsatra.pro.R
import com.melsatra.pro.adapter.TemplateListAdapterTitan
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.extensions.getDialogPlus
import com.melsatra.pro.extensions.getViewFromResId
import com.melsatra.pro.interact.template.DeleteTemplatesInteract
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract
import com.melsatra.pro.router.SaveParamsTitanRouter
import com.melsatra.pro.router.TemplateOpTitanRouter
import com.melsatra.template.Template
import com.orhanobut.dialogplus.DialogPlus
import com.tapadoo.alerter.Alerter

import dagger.android.AndroidInjection

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_template_list2.*

import timber.log.Timber

import javax.inject.Inject

class TemplateListActivityTitan : BaseActivity() {
    companion object {
        /**
         * Intent extra key for the starting tab index; Bundle.getInt reads a missing key as 0, the
         * photo tab.
         */
        const val TYPE = "type"
        /**
         * Used in onKeyDown as the result code passed to setResult, not as a request code.
         */
        const val REQUEST_CODE_TEMPLATE_LIST = 10
    }

    @Inject
    lateinit var fetchAllTemplateByTypeInteract: FetchAllTemplateByTypeInteract

    @Inject
    lateinit var deleteTemplatesInteract: DeleteTemplatesInteract

    /**
     * Kept so onKeyDown can tell whether the delete confirmation is on screen.
     */
    private var dialog: DialogPlus? = null
    private var adapter = TemplateListAdapterTitan()
    private var mIsSelectedAll = false
    /**
     * Subscription of the most recent load only; loadTemplate disposes it before starting a new
     * one.
     */
    private var disposable: Disposable? = null
    /**
     * Tab index, where 0 is photo, 1 is video and 2 is live; reused to reload the same kind after
     * a delete or after request 101 returns.
     */
    private var currentTabPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so both interactors are set before loadTemplate
        // uses them below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_list2)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        currentTabPosition = intent.extras.getInt(TYPE)
        initTabListener(currentTabPosition)
        // The adapter must be attached before loadTemplate fills it.
        initRecyclerView()
        loadTemplate(currentTabPosition)
        iv_select.setOnClickListener {
            showSelectMenu()
        }

        iv_close_select_menu.setOnClickListener {
            hideSelectMenu()
            cancelAll()
        }

        iv_select_all.setOnClickListener {
            // Equal sizes mean every row is marked, so the button toggles: with 5 of 5 marked it
            // clears them, and with 3 of 5 marked it marks all five.
            if (adapter.mDatas.size == adapter.mSelectedDatas.size) {
                cancelAll()
            } else {
                selectAll()
            }
        }

        iv_delete_all.setOnClickListener {
            // The confirmation only appears when at least one template is marked.
            if (adapter.mSelectedDatas.size > 0) {
                showConfirmDialog()
            }
        }
    }

    /**
     * Clearing first removes the old tab's rows while the query runs, and disposing drops a slower
     * earlier query so its result cannot be added on top.
     */
    private fun loadTemplate(type: Int) {
        adapter.clearData()
        disposable?.dispose()
        disposable = fetchAllTemplateByTypeInteract.queryAllTemplateByType(type, "Titan")
            .subscribe({ list ->
                // drop selections whose template is no longer in the loaded list
                for (template in adapter.mSelectedDatas) {
                    if (!list.contains(template)) {
                        adapter.mSelectedDatas.remove(template)
                    }
                }
                // The adapter receives a new ArrayList built from the result, not the result list
                // itself.
                adapter.addData(ArrayList(list))
            }, { throwable ->
            })
    }

    /**
     * Disposing on stop ends the last load subscription. Only the most recent load is held,
     * because each loadTemplate call disposes the previous one.
     */
    override fun onStop() {
        disposable?.dispose()
        super.onStop()
    }

    private fun initTabListener(type: Int) {
        when (type) {
            // A type outside 0 to 2 highlights no tab, but loadTemplate still runs with that
            // value.
            0 -> layout_photo.isSelected = true
            1 -> layout_video.isSelected = true
            2 -> layout_live.isSelected = true
        }
        layout_photo.setOnClickListener { loadPhotoTemplate() }
        layout_video.setOnClickListener { loadVideoTemplate() }
        layout_live.setOnClickListener { loadLiveTemplate() }
    }

    private fun loadPhotoTemplate() {
        // Tab taps are ignored in selection mode, so the shown kind cannot change under a pending
        // selection; the other two tab handlers follow the same pattern.
        if (!isSelectMenuShowing()) {
            layout_photo.isSelected = true
            layout_video.isSelected = false
            layout_live.isSelected = false
            currentTabPosition = 0
            loadTemplate(currentTabPosition)
        }
    }

    private fun loadVideoTemplate() {
        if (!isSelectMenuShowing()) {
            layout_photo.isSelected = false
            layout_video.isSelected = true
            layout_live.isSelected = false
            currentTabPosition = 1
            loadTemplate(currentTabPosition)
        }
    }

    private fun loadLiveTemplate() {
        if (!isSelectMenuShowing()) {
            layout_photo.isSelected = false
            layout_video.isSelected = false
            layout_live.isSelected = true
            currentTabPosition = 2
            loadTemplate(currentTabPosition)
        }
    }

    private fun initRecyclerView() {
        val context = this
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_list_divider)!!
        )
        recyclerView.addItemDecoration(itemDecoration)
        adapter.apply {
            // A row tap does nothing unless selection mode is on.
            itemClickCallback = { _, position, data ->
                if (isSelectMenuShowing()) {
                    select(position, data)
                }
            }

            // The send and info buttons open other screens whether or not selection mode is on.
            sendClickCallback = { _, _, data ->
                SaveParamsTitanRouter.goToSaveParamsFromTemplateList(data, this@TemplateListActivityTitan)
            }

            infoClickCallback = { _, _, data ->
                TemplateOpTitanRouter.goToUpdateTemplate(data, this@TemplateListActivityTitan)
            }
        }
        recyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Home finishes the activity, and the call still falls through to the default
            // handling.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the confirmation is up, back is not passed to super, so the activity stays
            // open.
            if (dialog?.isShowing == true) {
                return false
            } else {
                // In selection mode, the first back press leaves the mode and clears all marks
                // instead of closing the screen.
                if (isSelectMenuShowing()) {
                    hideSelectMenu()
                    cancelAll()
                    return false
                } else {
                    setResult(REQUEST_CODE_TEMPLATE_LIST)
                }
            }
        } else {
            // Keys other than back also set the result before default handling.
            setResult(REQUEST_CODE_TEMPLATE_LIST)
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showSelectMenu() {
        // The delete icon is refreshed on entry because marks can remain from a reload that kept
        // them.
        toggleDeleteIcon()
        layout_select_menu.visibility = View.VISIBLE
        iv_select.visibility = View.GONE
        // A full refresh lets every row redraw with the selection state flag.
        adapter.mIsSelectState = true
        adapter.notifyDataSetChanged()
    }

    private fun toggleDeleteIcon() {
        // The disabled icon matches the guard on iv_delete_all, which ignores taps while nothing
        // is marked.
        if (adapter.mSelectedDatas.isEmpty()) {
            iv_delete_all.setImageResource(R.mipmap.album_ic_delete_disabled)
        } else {
            iv_delete_all.setImageResource(R.mipmap.album_ic_delete_n)
        }
    }

    private fun hideSelectMenu() {
        layout_select_menu.visibility = View.GONE
        iv_select.visibility = View.VISIBLE
        adapter.mIsSelectState = false
        adapter.notifyDataSetChanged()
    }

    private fun isSelectMenuShowing(): Boolean {
        return layout_select_menu.visibility == View.VISIBLE
    }

    private fun select(position: Int, template: Template) {
        // Toggles membership using the set's equality check, and the row is redrawn to show its
        // new mark.
        if (adapter.mSelectedDatas.contains(template)) {
            adapter.notifyItemChanged(position)
            adapter.mSelectedDatas.remove(template)
        } else {
            adapter.notifyItemChanged(position)
            adapter.mSelectedDatas.add(template)
        }
        toggleDeleteIcon()
    }

    private fun selectAll() {
        mIsSelectedAll = true
        // Clearing before addAll keeps templates that were already marked from being added twice.
        adapter.mSelectedDatas.clear()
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
        val btn_delete = view.findViewById<Button>(R.id.btn_delete)
        val btn_cancel = view.findViewById<Button>(com.melsatra.titan.R.id.btn_cancel)
        // Stored in the field before show, so onKeyDown sees the dialog as showing.
        dialog = getDialogPlus(view)
        dialog?.show()
        btn_delete.setOnClickListener {
            dialog?.dismiss()
            deleteAllTemplate()
        }
        btn_cancel.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun deleteAllTemplate() {
        // Passes the live selection set. onDeleteFinished runs only on success; on error the marks
        // and selection mode stay as they were.
        deleteTemplatesInteract.deleteTemplates(adapter.mSelectedDatas).subscribe(
            {
                onDeleteFinished()
            }, { throwable ->
                Timber.e(throwable, "error: ${throwable.message}")
            }
        )
    }

    private fun onDeleteFinished() {
        // Reloads the same kind, then leaves selection mode with no marks.
        loadTemplate(currentTabPosition)
        hideSelectMenu()
        cancelAll()
        adapter.mSelectedDatas.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            101 -> {
                // Request 101 reloads the tab that was showing.
                loadTemplate(currentTabPosition)
            }

            10001 -> {
                // A null data yields a null type and no message, while a missing extra defaults to
                // 0 and shows the picture message.
                val type = data?.getIntExtra("custom_type", 0)
                when (type) {
                    0 -> Alerter.create(this).setText(R.string.set_custom_picture).show()
                    1 -> Alerter.create(this).setText(R.string.set_custom_record).show()
                    2 -> Alerter.create(this).setText(R.string.set_custom_live).show()
                }
            }
        }
    }
}
