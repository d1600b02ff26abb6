/*
 * Deletes one template through the injected repository and delivers completion on the Android main
 * thread.
 */
package com.melsatra.pro.interact.template

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class DeleteTemplateInteract @Inject constructor(private val templateRepository: TemplateRepository) {
    fun delete(template: Template): Completable {
        // Nothing runs until the caller subscribes, and errors also arrive on the main thread.
        return templateRepository.delete(template).observeOn(AndroidSchedulers.mainThread())
    }
}
