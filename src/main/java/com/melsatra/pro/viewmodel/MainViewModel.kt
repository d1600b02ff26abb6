/*
 * Starts a camera connection and forwards its outcome to an optional listener supplied by the
 * caller: success with the connection result, a connection error with its details, or a network
 * failure. With a null listener the connection still runs and the outcomes are dropped.
 */
package com.melsatra.pro.viewmodel

import android.content.Context

import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.entity.ConnectResult
import com.melsatra.prosdk.api.entity.ErrorEntity

class MainViewModel(private val connectListener: ConnectListener?, context: Context) :
    ViewModel(context) {

    fun connect() {
        ProCamera.connect(object : ProCamera.ConnectListener {

            override fun onConnectSuccess(connectResult: ConnectResult) {
                connectListener?.onConnect(connectResult)
            }

            override fun onConnectError(errorEntity: ErrorEntity) {
                connectListener?.onConnectError(errorEntity)
            }

            override fun onNetworkError() {
                connectListener?.onNetworkError()
            }
        })
    }

    // ======== interface ConnectListener ========

    interface ConnectListener {

        fun onConnect(connectResult: ConnectResult)

        fun onConnectError(errorEntity: ErrorEntity)

        fun onNetworkError()
    }
}
