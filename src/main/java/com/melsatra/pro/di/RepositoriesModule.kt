/*
 * Maps each repository interface to its implementation with Binds, so consumers ask for the
 * interface and Dagger supplies the implementation class. All four bindings are Singleton, so one
 * instance per repository is shared across the app component and its activity subcomponents.
 */
package com.melsatra.pro.di

import com.melsatra.pro.repository.SerialRepository
import com.melsatra.pro.repository.StatisticalRepository
import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.pro.repository.TranslationRepository
import com.melsatra.pro.repository.impl.SerialRepositoryImpl
import com.melsatra.pro.repository.impl.StatisticalRepositoryImpl
import com.melsatra.pro.repository.impl.TemplateRepositoryImpl
import com.melsatra.pro.repository.impl.TranslationRepositoryImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

/**
 * @description: 仓库模块
 */
@Module
abstract class RepositoriesModule {
    /**
     * @Binds: 绑定SerialRepositoryImpl到SerialRepository，需要SerialRepository类型时注入SerialRepositoryImpl
     */
    @Binds
    @Singleton
    abstract fun bindSerialRepository(serialRepositoryImpl: SerialRepositoryImpl): SerialRepository

    /**
     * Dagger must be able to build each implementation class itself, for example through an Inject
     * constructor, because Binds only aliases types.
     */
    @Binds
    @Singleton
    abstract fun bindStatisticalRepository(statisticalRepositoryImpl: StatisticalRepositoryImpl): StatisticalRepository

    @Binds
    @Singleton
    abstract fun bindTemplateRepository(templateRepositoryImpl: TemplateRepositoryImpl): TemplateRepository

    @Binds
    @Singleton
    abstract fun bindTranslationRepository(translationRepositoryImpl: TranslationRepositoryImpl): TranslationRepository
}
