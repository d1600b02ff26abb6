/*
 * Starts TemplateOpActivity for a result in one of two modes. Updating sends "type" 1 and the
 * existing template under request code 101. Creating sends whatever bundle PreviewViewModel builds
 * under request code 100, so the caller tells the two replies apart by request code.
 */
package com.melsatra.pro.router

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import com.melsatra.pro.component.pro1.TemplateOpActivity
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel
import com.melsatra.template.Template
import java.util.concurrent.CopyOnWriteArrayList

object TemplateOpRouter {

    fun goToUpdateTemplate(
        template: Template,
        activity: Activity
    ) {
        val bundle = Bundle()
        bundle.putInt("type", 1)
        bundle.putParcelable("template", template)
        val intent = Intent(activity, TemplateOpActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivityForResult(intent, 101)
    }

    fun goToCreateNewTemplate(
        byteY: ByteArray?,
        controlPoints: CopyOnWriteArrayList<PointF>,
        undoHistory: String,
        viewModel: PreviewViewModel,
        activity: Activity
    ) {
        // The view model packs the control points, undo history and possibly null byteY into a
        // bundle, and the result may be null.
        val bundle = viewModel.createBundle(controlPoints, undoHistory, byteY)

        val intent = Intent(activity, TemplateOpActivity::class.java)
        // When the bundle is null, the activity is still started, only without extras.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivityForResult(intent, 100)
    }

}
