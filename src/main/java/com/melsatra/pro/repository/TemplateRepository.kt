/*
 * Stores and queries Template records. Reads return Maybe, so a query may finish without a value,
 * and writes return Completable, which signals only success or failure.
 */
package com.melsatra.pro.repository

import com.melsatra.template.Template

import io.reactivex.Completable
import io.reactivex.Maybe

interface TemplateRepository {
    /**
     * Each query takes a model alongside its key, and that model may be null.
     */
    fun queryAllTemplate(model: String?): Maybe<List<Template>>
    fun queryAllTemplateByType(type: Int, model: String?): Maybe<List<Template>>
    fun queryTemplateById(id: String, model: String?): Maybe<Template>
    fun queryTemplateByName(name: String, model: String?): Maybe<Template>
    fun queryAllTemplateByNameAndType(name: String, type: Int, model: String?): Maybe<Template>

    fun insertTemplate(template: Template): Completable
    fun deleteAllTemplates(): Completable
    fun deleteTemplates(templates: List<Template>): Completable
    fun delete(template: Template): Completable
    fun update(template: Template): Completable
}
