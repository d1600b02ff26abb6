/*
 * Maps the openapi domain to a resolved host, then requests a locked serial whose result is
 * delivered on the Android main thread.
 */
package com.melsatra.pro.interact

import com.melsatra.bomb.SerialResponse
import com.melsatra.pro.delegate.Preference
import com.melsatra.pro.repository.SerialRepository
import com.melsatra.pro.update.WebServiceHost
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class LoadSerialInteract @Inject constructor(private val serialRepository: SerialRepository) {
    fun loadSerial(): Single<SerialResponse> {
        // Set on every call before lockSerial, so the request uses this host.
        RetrofitUrlManager.getInstance().putDomain("openapi", WebServiceHost.url("https://openapi.vendor.example"))
        return serialRepository.lockSerial( ).observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Stored serial string, which defaults to empty.
         */
        var serial by Preference("serial", "")
    }
}
