/*
 * Supplies the three service interfaces as singletons, each created by
 * ServiceFactory.createService from its class, so the factory runs once per service in the app
 * component.
 */
package com.melsatra.pro.di

import com.melsatra.bomb.SerialService
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.statistical.StatisticalService
import com.melsatra.translation.TranslationService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * @description: 服务模块
 */
@Module
class ServicesModule {
    /**
     * @Provides 如果有需要SerialService类型，提供或者注入ServiceFactory.createService(SerialService::class.java)
     */
    @Provides
    @Singleton
    fun provideSerialService(): SerialService {
        return ServiceFactory.createService(SerialService::class.java)
    }

    /**
     * Every injected StatisticalService within the app component is this same factory-created
     * instance.
     */
    @Provides
    @Singleton
    fun provideStatisticalService(): StatisticalService {
        return ServiceFactory.createService(StatisticalService::class.java)
    }

    @Provides
    @Singleton
    fun provideTranslationService(): TranslationService {
        return ServiceFactory.createService(TranslationService::class.java)
    }
}
