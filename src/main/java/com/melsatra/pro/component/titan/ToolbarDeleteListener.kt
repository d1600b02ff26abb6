/*
 * Toolbar delete click handler that shows a confirmation dialog built from string resources before
 * any deletion happens.
 */
package com.melsatra.pro.component.titan

import android.view.View
import com.melsatra.pro.R
import com.melsatra.pro.extensions.showErrorDialog

/**
 * 工具栏删除模板点击事件
 */
internal class ToolbarDeleteListener(private val titan: TemplateOpActivityTitan) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val tip = titan.getString(R.string.delete_template_tip)
        val ok = titan.getString(R.string.delete)
        val cancel = titan.getString(R.string.cancel)
        // Only the confirm action calls deleteTemplate; the cancel lambda is empty.
        titan.showErrorDialog(tip, ok, cancel, { titan.deleteTemplate() }, {})
    }
}
