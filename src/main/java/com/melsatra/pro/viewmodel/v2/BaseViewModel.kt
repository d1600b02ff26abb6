/*
 * Base ViewModel that gives subclasses shared error and progress LiveData and one RxJava
 * Disposable, which is disposed when the ViewModel is cleared.
 */
package com.melsatra.pro.viewmodel.v2

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    protected var disposable: Disposable? = null
    protected val error = MutableLiveData<Throwable>()
    protected val progress = MutableLiveData<Boolean>()

    protected fun onError(throwable: Throwable) {
        // postValue can be called from any thread, and LiveData delivers the value later on the
        // main thread.
        error.postValue(throwable)
    }

    override fun onCleared() {
        cancel()
        super.onCleared()
    }

    private fun cancel() {
        disposable?.dispose()
    }

}
