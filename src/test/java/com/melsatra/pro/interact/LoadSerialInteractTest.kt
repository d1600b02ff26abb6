package com.melsatra.pro.interact

import android.app.Application
import com.melsatra.pro.di.ServicesModule
import com.melsatra.pro.di.ServicesModule_ProvideSerialServiceFactory
import com.melsatra.pro.repository.impl.SerialRepositoryImpl_Factory
import com.melsatra.pro.update.WebServiceHost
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
        // wired as DaggerAppComponent wires it
        val interact = LoadSerialInteract_Factory.newLoadSerialInteract(SerialRepositoryImpl_Factory.create(
            ServicesModule_ProvideSerialServiceFactory.create(ServicesModule())).get())

        // as App.loadSerial / onLoadSerial
        val response = interact.loadSerial().blockingGet()
        LoadSerialInteract.serial = response.data.config!!.value

        assertEquals("PRO0007,PRO0042", LoadSerialInteract.serial)
    }
}
