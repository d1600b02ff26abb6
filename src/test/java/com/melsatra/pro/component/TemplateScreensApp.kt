/*
 * Test Application for the template screens that supplies their dependencies by hand. When one of
 * those activities asks its application for injection, activityInjector returns an injector that
 * sets its interact fields through the generated MembersInjector static methods. Every interact
 * wraps the same lazily built repository over an in-memory Room TemplateDatabase, so templates
 * inserted on one screen can be read on the other. Robolectric creates a new Application for each
 * test, so each test starts with an empty database.
 */
package com.melsatra.pro.component

import android.app.Activity
import android.app.Application
import android.arch.persistence.room.Room
import com.melsatra.pro.component.pro2.TemplateListActivity2
import com.melsatra.pro.component.pro2.TemplateListActivity2_MembersInjector
import com.melsatra.pro.component.titan.TemplateOpActivityTitan
import com.melsatra.pro.component.titan.TemplateOpActivityTitan_MembersInjector
import com.melsatra.pro.interact.template.DeleteTemplateInteract
import com.melsatra.pro.interact.template.DeleteTemplatesInteract
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract
import com.melsatra.pro.interact.template.InsertTemplateInteract
import com.melsatra.pro.interact.template.UpdateTemplateInteract
import com.melsatra.pro.repository.impl.TemplateRepositoryImpl
import com.melsatra.template.TemplateDatabase
import dagger.android.AndroidInjector
import dagger.android.HasActivityInjector

/**
 * Test application for the template screens (until App joins with the shell): injects their
 * interacts, through the checked-in MembersInjectors, over an in-memory template database.
 */
class TemplateScreensApp : Application(), HasActivityInjector {
    /**
     * Lazy, so Room is given the context only after the application is attached; an in-memory
     * database keeps nothing on disk.
     */
    val db: TemplateDatabase by lazy { Room.inMemoryDatabaseBuilder(this, TemplateDatabase::class.java).build() }
    /**
     * A single repository per application, shared by every interact created below.
     */
    val repository by lazy { TemplateRepositoryImpl(db) }

    override fun activityInjector() = AndroidInjector<Activity> {
        // An activity of any other type passes through with nothing injected.
        when (it) {
            is TemplateListActivity2 -> {
                // The list screen receives only the fetch-by-type and delete-many interacts.
                TemplateListActivity2_MembersInjector.injectFetchAllTemplateByTypeInteract(it, FetchAllTemplateByTypeInteract(repository))
                TemplateListActivity2_MembersInjector.injectDeleteTemplatesInteract(it, DeleteTemplatesInteract(repository))
            }
            is TemplateOpActivityTitan -> {
                // The edit screen receives insert, fetch-by-name-and-type, update and delete-one
                // interacts, each created anew for every injection.
                TemplateOpActivityTitan_MembersInjector.injectInsertTemplateInteract(it, InsertTemplateInteract(repository))
                TemplateOpActivityTitan_MembersInjector.injectFetchTemplateByNameAndTypeInteract(it, FetchTemplateByNameAndTypeInteract(repository))
                TemplateOpActivityTitan_MembersInjector.injectUpdateTemplateInteract(it, UpdateTemplateInteract(repository))
                TemplateOpActivityTitan_MembersInjector.injectDeleteTemplateInteract(it, DeleteTemplateInteract(repository))
            }
        }
    }
}
