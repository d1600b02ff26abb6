/*
 * Runs each template interact against an in-memory Room database through TemplateRepositoryImpl.
 * setUp routes the RxAndroid main-thread scheduler to trampoline, so work the interacts hand to
 * the main thread runs on the test thread, where blocking calls can receive it. tearDown closes
 * the database and undoes that routing. The save, names and taken helpers wrap insert, listing by
 * type and family, and lookup by name. The tests cover name lookup scoped by type and family,
 * listing with a null family, and renaming and deleting one or several rows.
 */
package com.melsatra.pro.interact.template

import android.app.Application
import android.arch.persistence.room.Room
import com.melsatra.pro.repository.impl.TemplateRepositoryImpl
import com.melsatra.template.Template
import com.melsatra.template.TemplateDatabase
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The template rules over a real Room database: the interacts run on io, results come back here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class TemplateInteractsTest {

    private lateinit var db: TemplateDatabase
    private lateinit var repository: TemplateRepositoryImpl

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A fresh in-memory database is built for each test, so rows from one test never appear in
        // another.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TemplateDatabase::class.java).build()
        repository = TemplateRepositoryImpl(db)
    }

    @After
    fun tearDown() {
        db.close()
        RxAndroidPlugins.reset()
    }

    /**
     * Returns the same Template object that was inserted, so later steps can rename or delete it.
     */
    private fun save(name: String, type: Int, model: String?) =
        Template(null, name, "{}", "{}", type, model).also {
            InsertTemplateInteract(repository).insert(it).blockingAwait()
        }

    private fun names(type: Int, model: String?) =
        FetchAllTemplateByTypeInteract(repository).queryAllTemplateByType(type, model).blockingGet().map { it.name }.sorted()

    /**
     * test() subscribes a TestObserver and await blocks until the lookup ends. A lookup that finds
     * no row ends without a value, so the count is 0.
     */
    private fun taken(name: String, type: Int, model: String?) =
        FetchTemplateByNameAndTypeInteract(repository).queryTemplateByNameAndType(name, type, model)
            .test().await().valueCount() == 1

    @Test
    fun nameIsTakenOnlyWithinItsTypeAndFamily() {
        save("Day", 0, "Pro2")
        assertEquals(true, taken("Day", 0, "Pro2"))
        // The same name with a different type or family counts as free.
        assertEquals(false, taken("Day", 1, "Pro2"))
        assertEquals(false, taken("Day", 0, "Titan"))
        assertEquals(false, taken("Night", 0, "Pro2"))
    }

    @Test
    fun listsByTypeAndFamily() {
        save("a", 0, null)
        save("b", 0, "Pro2")
        save("c", 1, "Pro2")
        save("d", 0, "Pro2")
        assertEquals(listOf("b", "d"), names(0, "Pro2"))
        // A null family matches only the row saved with a null family, not the rows of either
        // named family.
        assertEquals(listOf("a"), names(0, null))
        assertEquals(emptyList<String>(), names(2, "Titan"))
        // With four rows stored, queryAllTemplate is expected to return only "a", the one row
        // whose family is null.
        assertEquals(listOf("a"), FetchAllTemplateInteract(repository).queryAllTemplate().blockingGet().map { it.name })
    }

    @Test
    fun editRenamesAndDeleteRemovesOneOrSeveral() {
        val a = save("a", 2, "Titan")
        val b = save("b", 2, "Titan")
        val c = save("c", 2, "Titan")
        val d = save("d", 2, "Titan")
        a.name = "renamed"
        UpdateTemplateInteract(repository).update(a).blockingAwait()
        // After the rename, "renamed" sorts last.
        assertEquals(listOf("b", "c", "d", "renamed"), names(2, "Titan"))
        DeleteTemplateInteract(repository).delete(b).blockingAwait()
        assertEquals(listOf("c", "d", "renamed"), names(2, "Titan"))
        // Both rows are removed in one call, leaving only "c" of the four.
        DeleteTemplatesInteract(repository).deleteTemplates(listOf(a, d)).blockingAwait()
        assertEquals(listOf("c"), names(2, "Titan"))
    }
}
