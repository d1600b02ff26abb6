/*
 * Shows a confirmation dialog when the view is clicked. The activity deletes the template only on
 * confirm, and cancelling does nothing.
 */
package com.melsatra.pro.component.pro1

import android.view.View
import com.melsatra.pro.R
import com.melsatra.pro.extensions.showErrorDialog

class DeleteTemplateClickListener(private val activity: TemplateOpActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showErrorDialog(activity.getString(R.string.delete_template_tip), activity.getString(R.string.delete),
                activity.getString(R.string.cancel), confirmCallback = {
            activity.deleteTemplate()
        }, cancelCallback = {

        })
    }
}
