package com.melsatra.pro.interact

import android.app.Application
import com.melsatra.bomb.SerialService
import com.melsatra.pro.repository.impl.SerialRepositoryImpl
import com.melsatra.pro.update.WebServiceHost
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.webservice.WebServiceStub
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class LoadSerialInteractTest {

    private val stub = WebServiceStub(0).start()

    @After
    fun tearDown() {
        stub.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun lockedSerialListIsStoredAtStart() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        WebServiceHost.webService = stub.baseUrl()
        stub.lockedSerials = "PRO0007,PRO0042"
        val interact = LoadSerialInteract(SerialRepositoryImpl(ServiceFactory.createService(SerialService::class.java)))

        // as App.loadSerial / onLoadSerial
        val response = interact.loadSerial().blockingGet()
        LoadSerialInteract.serial = response.data.config!!.value

        assertEquals("PRO0007,PRO0042", LoadSerialInteract.serial)
    }
}
