/*
 * Deletes a list of templates in one repository call and reports completion or error on the
 * Android main thread.
 */
package com.melsatra.pro.interact.template

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class DeleteTemplatesInteract @Inject constructor(private val templateRepository: TemplateRepository) {
    fun deleteTemplates(templates: List<Template>): Completable {
        // observeOn moves only the callbacks to the main thread.
        return templateRepository.deleteTemplates(templates).observeOn(AndroidSchedulers.mainThread())
    }
}
