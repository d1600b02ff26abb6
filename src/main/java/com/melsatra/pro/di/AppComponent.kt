/*
 * Singleton Dagger root component that assembles the support injection, service, repository,
 * builder and app modules and injects the App instance.
 */
package com.melsatra.pro.di

import com.melsatra.pro.App

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ServicesModule::class,
        RepositoriesModule::class,
        BuildersModule::class,
        AppModule::class]
)
interface AppComponent {
    fun inject(app: App)

    @Component.Builder
    interface Builder {
        // Binds the given App into the graph; call it before build.
        @BindsInstance
        fun application(app: App): Builder

        fun build(): AppComponent
    }
}
