/*
 * Logs failures from restoring the template name at error level, with the throwable and its
 * message.
 */
package com.melsatra.pro.component.pro2

import io.reactivex.functions.Consumer
import timber.log.Timber

object RestoreTemplateNameErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        Timber.e(throwable, "initRestoreTemplateName error msg: ${throwable?.message}")
    }

}
