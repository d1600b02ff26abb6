/*
 * An int observable that hides itself: setting View.VISIBLE stores that value, then schedules a
 * main-thread reset to View.GONE five seconds later.
 */
package com.melsatra.pro.viewmodel.titan

import android.databinding.ObservableInt
import android.view.View

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class AutoHideObservableInt(value: Int) : ObservableInt(value) {

    override fun set(value: Int) {
        super.set(value)
        if (value == View.VISIBLE) {
            Observable.just(1).delay(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Calls the base setter directly, so the reset to GONE doesn't re-enter
                        // this override and schedule another hide.
                        super.set(View.GONE)
                    }
        }
    }

}
