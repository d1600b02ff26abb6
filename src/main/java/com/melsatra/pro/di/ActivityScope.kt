package com.melsatra.pro.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * @description: 自定义的scope注解
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
