/*
 * Opens TemplateListActivityTitan for a result only when the caller reports that a template can be
 * applied. Otherwise it shows an Alerter banner with the camera-busy string and starts nothing.
 */
package com.melsatra.pro.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melsatra.pro.R
import com.melsatra.pro.component.titan.TemplateListActivityTitan
import com.tapadoo.alerter.Alerter

object TemplateListTitanRouter {

    fun goToTemplateListIfCan(
        canApplyTemplate: Boolean,
        currentIconPosition: Int,
        activity: Activity
    ) {
        if (canApplyTemplate) {
            val bundle = Bundle()
            // The caller's icon position is passed through unchanged as the "type" extra.
            bundle.putInt("type", currentIconPosition)
            val intent = Intent(activity, TemplateListActivityTitan::class.java)
            intent.putExtras(bundle)
            // Request code 10 identifies this reply in the calling activity's onActivityResult,
            // whichever list was opened.
            activity.startActivityForResult(
                intent,
                10
            )
        } else {
            Alerter.create(activity).setText(activity.getString(R.string.camera_busy_tip))
                .show()
        }
    }

}
