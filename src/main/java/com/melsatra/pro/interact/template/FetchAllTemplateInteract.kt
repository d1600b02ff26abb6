/*
 * Loads every template, optionally filtered by model, and emits the list on the Android main
 * thread.
 */
package com.melsatra.pro.interact.template

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class FetchAllTemplateInteract @Inject constructor(private val templateRepository: TemplateRepository) {
    /**
     * Because this is a Maybe, it may complete without emitting a list.
     */
    fun queryAllTemplate(model:String? = null): Maybe<List<Template>> {
        return templateRepository.queryAllTemplate(model).observeOn(AndroidSchedulers.mainThread())
    }
}
