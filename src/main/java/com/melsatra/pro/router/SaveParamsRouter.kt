/*
 * Opens SaveParamsActivity for a result and passes a Parcelable template, with one method for each
 * of two entry points. Each method writes the same number into the "from_activity" extra and the
 * request code. For example, 10000 is used for the preview list path and 10001 for the template
 * list path.
 */
package com.melsatra.pro.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melsatra.pro.component.pro1.SaveParamsActivity
import com.melsatra.template.Template

object SaveParamsRouter {

    fun goToSaveParamsFromPreviewList(template: Template, activity: Activity) {
        val bundle = Bundle()
        bundle.putInt("from_activity", 10000)
        bundle.putParcelable("template", template)
        val intent = Intent(activity, SaveParamsActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivityForResult(intent, 10000)
    }

    fun goToSaveParamsFromTemplateList(template: Template, activity: Activity) {
        val bundle = Bundle()
        bundle.putInt("from_activity", 10001)
        bundle.putParcelable("template", template)
        val intent = Intent(activity, SaveParamsActivity::class.java)
        intent.putExtras(bundle)
        // The caller's onActivityResult sees 10001 here, matching "from_activity".
        activity.startActivityForResult(intent, 10001)
    }

}
