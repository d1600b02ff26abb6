/*
 * Looks up a template by name and type, optionally by model, and emits it on the Android main
 * thread.
 */
package com.melsatra.pro.interact.template

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class FetchTemplateByNameAndTypeInteract @Inject constructor(private val templateRepository: TemplateRepository) {
    /**
     * Callers should handle both an empty Maybe and a null template, since the type allows either.
     */
    fun queryTemplateByNameAndType(name:String, type:Int, model:String? = null): Maybe<Template?> {
        return templateRepository.queryAllTemplateByNameAndType(name, type, model).observeOn(AndroidSchedulers.mainThread())
    }
}
