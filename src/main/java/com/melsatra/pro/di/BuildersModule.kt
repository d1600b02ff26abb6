/*
 * Declares through ContributesAndroidInjector an activity-scoped subcomponent for each of nine
 * activities across the pro1, pro2 and titan variants, so each of them can be injected by the
 * dagger-android machinery. Only the three preview activities get ViewModelsModule in their
 * subcomponent; the template operation and template list activities add no modules of their own.
 * Every subcomponent carries ActivityScope, so bindings with that scope are shared within one
 * activity's subcomponent.
 */
package com.melsatra.pro.di

import com.melsatra.pro.component.pro1.PreviewActivity
import com.melsatra.pro.component.pro1.TemplateListActivity
import com.melsatra.pro.component.pro1.TemplateOpActivity
import com.melsatra.pro.component.pro2.PreviewActivity2
import com.melsatra.pro.component.pro2.TemplateListActivity2
import com.melsatra.pro.component.pro2.TemplateOpActivity2
import com.melsatra.pro.component.titan.PreviewActivityTitan
import com.melsatra.pro.component.titan.TemplateListActivityTitan
import com.melsatra.pro.component.titan.TemplateOpActivityTitan

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BuildersModule {
    /**
     * 管理Activity -> [ActivityScope]
     * [DispatchingAndroidInjector]创建子组件并且注入
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [ViewModelsModule::class])
    abstract fun contributesPreviewActivity(): PreviewActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ViewModelsModule::class])
    abstract fun contributesPreviewActivity2(): PreviewActivity2

    @ActivityScope
    @ContributesAndroidInjector(modules = [ViewModelsModule::class])
    abstract fun contributesPreviewActivityTitan(): PreviewActivityTitan

    /**
     * No modules are listed here, so nothing from ViewModelsModule reaches this activity; its
     * dependencies come from the app component's bindings.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributesTemplateOpActivity(): TemplateOpActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributesTemplateOpActivity2(): TemplateOpActivity2

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributesTemplateOpActivityTitan(): TemplateOpActivityTitan

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributesTemplateListActivity(): TemplateListActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributesTemplateListActivity2(): TemplateListActivity2

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributesTemplateListActivityTitan(): TemplateListActivityTitan
}
