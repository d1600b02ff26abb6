package com.melsatra.pro

import com.melsatra.pro.widget.CatmullRomView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits each time the curve view reports an update (a drag or an undo of its control points);
 * the value is the number of control points at that moment.
 */
class ViewUpdateEventObservable(private val view: CatmullRomView) : Observable<Int>() {

    override fun subscribeActual(observer: Observer<in Int>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // The view holds a single listener, so a second subscription replaces the first, and the
        // first gets no more updates.
        view.onUpdate = listener
    }

    private class Listener(private val view: CatmullRomView, private val observer: Observer<in Int>) :
            MainThreadDisposable(), CatmullRomView.OnDrawUpdateListener {

        override fun onUpdate() {
            if (!isDisposed) {
                observer.onNext(view.mControlPoints.size)
            }
        }

        /**
         * MainThreadDisposable runs this on the main thread, where the view's listener is cleared.
         */
        override fun onDispose() {
            view.onUpdate = null
        }
    }
}
