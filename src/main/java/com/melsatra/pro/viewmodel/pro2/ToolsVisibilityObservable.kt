/*
 * An ObservableInt for tool visibility that, each time it is set to VISIBLE, schedules a switch
 * back to GONE five seconds later on the main thread.
 */
package com.melsatra.pro.viewmodel.pro2

import android.databinding.ObservableInt
import android.view.View

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ToolsVisibilityObservable internal constructor(initialValue: Int) : ObservableInt(initialValue) {

    override fun set(value: Int) {
        super.set(value)
        // Hide the tools again five seconds after they were shown
        if (value == View.VISIBLE) {
            Observable.just(1).delay(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { super@ToolsVisibilityObservable.set(View.GONE) }
        }
    }

}
