/*
 * Room DAO for the template table: list queries emit rows oldest createTime first and emit an
 * empty list when none match, while single-row queries emit the first match or complete empty.
 * Writes run on the calling thread. Inserting an id already stored aborts with a constraint error.
 */
package com.melsatra.template

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.reactivex.Maybe

/**
 * Reads complete empty when nothing matches a single-row query.
 */
@Dao
interface TemplateDao {
    @Query("SELECT * FROM template ORDER BY createTime")
    fun queryAllTemplate(): Maybe<List<Template>>

    @Query("SELECT * FROM template WHERE type = :type ORDER BY createTime")
    fun queryAllTemplateByType(type: Int): Maybe<List<Template>>

    @Query("SELECT * FROM template WHERE id = :id")
    fun queryTemplateById(id: String): Maybe<Template>

    /**
     * Names are not unique in the table, so with several matches only one row is emitted.
     */
    @Query("SELECT * FROM template WHERE name = :name")
    fun queryTemplateByName(name: String): Maybe<Template>

    @Query("SELECT * FROM template WHERE name = :name AND type = :type")
    fun queryAllTemplateByNameAndType(name: String, type: Int): Maybe<Template>

    @Insert
    fun insertTemplate(template: Template)

    @Query("DELETE FROM template")
    fun deleteAllTemplates()

    @Delete
    fun delete(template: Template)

    @Delete
    fun deleteTemplates(templates: List<Template>)

    @Update
    fun update(template: Template)
}
