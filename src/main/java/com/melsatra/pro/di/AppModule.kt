/*
 * Provides app-wide singletons: the application context, taken from App.instance, and the template
 * database obtained from that context.
 */
package com.melsatra.pro.di

import android.content.Context

import com.melsatra.pro.App
import com.melsatra.template.TemplateDatabase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {
    @Singleton
    @Provides
    fun provideApplicationContext(): Context {
        return App.instance
    }

    /**
     * Depends on the Context provided above.
     */
    @Provides
    @Singleton
    fun provideTemplateDb(context: Context): TemplateDatabase {
        return TemplateDatabase.getInstance(context)
    }
}
