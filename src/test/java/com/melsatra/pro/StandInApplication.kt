package com.melsatra.pro

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.preference.PreferenceManager
import com.melsatra.pro.component.Screens
import com.melsatra.webservice.WebServiceStub
import dagger.android.AndroidInjector
import dagger.android.HasActivityInjector
import timber.log.Timber

/**
 * Starts the app's App after pointing its `host` and `web_service` preferences at the stand-ins:
 * App's start builds the HTTP client, which keeps the camera host it finds then.
 */
open class StandInApplication : Application(), HasActivityInjector {

    companion object {
        /** The stand-in web service of this JVM. */
        val web: WebServiceStub by lazy { WebServiceStub(0).start() }
    }

    lateinit var app: App

    override fun onCreate() {
        super.onCreate()
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("host", Screens.address)
                .putString("web_service", web.baseUrl())
                .commit()
        // App takes its instance once a process; each test starts a new App.
        val delegate = App::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null)
        // Clearing the lazy delegate's stored value lets the new App set its instance again.
        delegate.javaClass.getDeclaredField("value").apply { isAccessible = true }.set(delegate, null)
        Timber.uprootAll() // nor the log trees of an earlier start
        app = App()
        // The framework never creates App here, so its base context is attached through the
        // protected attachBaseContext before onCreate.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(app, baseContext)
        app.onCreate()
    }

    /**
     * The framework sees this class as the application, so activity injection is handed on to App.
     */
    override fun activityInjector(): AndroidInjector<Activity> = app.activityInjector()
}
