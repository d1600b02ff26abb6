/*
 * Inserts a template through the repository and signals completion on the Android main thread.
 */
package com.melsatra.pro.interact.template

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class InsertTemplateInteract @Inject constructor(private val templateRepository: TemplateRepository) {
    /**
     * Calls insertTemplate, and the work starts only when the returned Completable is subscribed.
     */
    fun insert(template: Template): Completable {
        return templateRepository.insertTemplate(template).observeOn(AndroidSchedulers.mainThread())
    }
}
