/*
 * Updates a stored template through the repository and delivers completion or error on the Android
 * main thread.
 */
package com.melsatra.pro.interact.template

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class UpdateTemplateInteract @Inject constructor(private val templateRepository: TemplateRepository) {
    fun update(template: Template): Completable {
        // observeOn affects only where callbacks run, not where the update executes.
        return templateRepository.update(template).observeOn(AndroidSchedulers.mainThread())
    }
}
