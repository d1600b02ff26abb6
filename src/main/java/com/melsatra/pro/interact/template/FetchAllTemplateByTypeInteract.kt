/*
 * Queries templates of one type, optionally by model, and emits the list on the Android main
 * thread.
 */
package com.melsatra.pro.interact.template

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class FetchAllTemplateByTypeInteract @Inject constructor(private val templateRepository: TemplateRepository) {
    /**
     * A null model is passed to the repository unchanged.
     */
    fun queryAllTemplateByType(type:Int, model:String? = null): Maybe<List<Template>> {
        return templateRepository.queryAllTemplateByType(type, model).observeOn(AndroidSchedulers.mainThread())
    }
}
