/*
 * Builds a Template from the activity's param, its custom value and the selected icon position,
 * then inserts it.
 */
package com.melsatra.pro.component.pro1

import android.content.Intent
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel
import com.melsatra.template.Template
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber

class SaveTemplateAction(private val activity: TemplateOpActivity, private val name: String) : Action {

    override fun run() {
        // 完成
        Timber.i("saveTemplate onComplete: ")
        val template = Template(name = name, content = activity.param, custom = activity.custom, type = PreviewViewModel.currentIconPosition)
        // The result code 100 and the "templateName" extra are set only after the insert
        // completes, and then the activity finishes. An insert error is only logged, so the
        // activity stays open.
        activity.insertTemplateInteract.insert(template).subscribe(Action {
            val intent = Intent()
            intent.putExtra("templateName", name)
            activity.setResult(100, intent)
            activity.finish()
        }, Consumer { Timber.e(it) })
    }
}
