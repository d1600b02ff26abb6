/*
 * Action run after a template save completes: it builds a Titan Template from the activity's param
 * and custom scripts and the preview's current icon position, then inserts it.
 */
package com.melsatra.pro.component.titan

import android.content.Intent

import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan
import com.melsatra.template.Template

import io.reactivex.functions.Action

import timber.log.Timber

/**
 * 保存模板成功Action
 */
internal class SaveTemplateOnComplete(private val titan: TemplateOpActivityTitan, private val name: String) :
    Action {

    override fun run() {
        Timber.i("saveTemplate onComplete: ")
        val mainScript = titan.param
        val configScript = titan.custom
        val iconPosition = PreviewViewModelTitan.currentIconPosition
        val template =
            Template(null, name, mainScript, configScript, iconPosition, "Titan")
        titan.insertTemplateInteract.insert(template)
            .subscribe({
                val intent = Intent()
                intent.putExtra("templateName", name)
                // Only reached when the insert succeeds; the caller gets code 100 with the name,
                // and a failed insert is only logged and leaves the activity open.
                titan.setResult(100, intent)
                titan.finish()
            }, { Timber.e(it, "saveTemplate insert failed") })
    }
}
