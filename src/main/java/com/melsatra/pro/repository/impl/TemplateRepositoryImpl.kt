/*
 * Turns template database reads and writes into RxJava streams that run on the io scheduler. Every
 * query fetches rows from the DAO and keeps only templates whose model equals the given model, so
 * a null model argument matches only templates whose model is also null. Writes wrap each DAO call
 * in Completable.fromCallable, which delays the call until subscription and reports a thrown
 * exception as an error.
 */
package com.melsatra.pro.repository.impl

import com.melsatra.pro.repository.TemplateRepository
import com.melsatra.template.Template
import com.melsatra.template.TemplateDatabase

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class TemplateRepositoryImpl @Inject constructor(
    private val templateDatabase: TemplateDatabase
) : TemplateRepository {

    /**
     * A row found by id but stored under another model gives an empty Maybe, not an error: id "a"
     * saved with model "x" and queried with "y" completes with no value.
     */
    override fun queryTemplateById(id: String, model: String?): Maybe<Template> {
        return templateDatabase.templateDao().queryTemplateById(id)
            .filter {
                it.model == model
            }
            .subscribeOn(Schedulers.io())
    }

    override fun queryTemplateByName(name: String, model: String?): Maybe<Template> {
        return templateDatabase.templateDao().queryTemplateByName(name)
            .filter {
                it.model == model
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The whole type is loaded and then filtered in memory. If no template matches, the Maybe
     * emits an empty list instead of completing empty.
     */
    override fun queryAllTemplateByType(type: Int, model: String?): Maybe<List<Template>> {
        return templateDatabase.templateDao().queryAllTemplateByType(type)
            .flatMap { templates ->
                Maybe.just(templates.filter { it.model == model })
            }
            .subscribeOn(Schedulers.io())
    }

    override fun queryAllTemplateByNameAndType(
        name: String,
        type: Int,
        model: String?
    ): Maybe<Template> {
        return templateDatabase.templateDao().queryAllTemplateByNameAndType(name, type)
            .filter {
                it.model == model
            }
            .subscribeOn(Schedulers.io())
    }

    override fun queryAllTemplate(model: String?): Maybe<List<Template>> {
        return templateDatabase.templateDao().queryAllTemplate()
            .flatMap { templates ->
                Maybe.just(templates.filter { it.model == model })
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Nothing is written until something subscribes, so a caller that never subscribes leaves the
     * database unchanged.
     */
    override fun insertTemplate(template: Template): Completable =
        Completable.fromCallable {
            templateDatabase.templateDao().insertTemplate(template)
        }.subscribeOn(Schedulers.io())

    override fun deleteAllTemplates(): Completable =
        Completable.fromCallable {
            templateDatabase.templateDao().deleteAllTemplates()
        }.subscribeOn(Schedulers.io())

    override fun delete(template: Template): Completable =
        Completable.fromCallable {
            templateDatabase.templateDao().delete(template)
        }.subscribeOn(Schedulers.io())

    override fun deleteTemplates(templates: List<Template>): Completable =
        Completable.fromCallable {
            templateDatabase.templateDao().deleteTemplates(templates)
        }.subscribeOn(Schedulers.io())

    override fun update(template: Template): Completable =
        Completable.fromCallable {
            templateDatabase.templateDao().update(template)
        }.subscribeOn(Schedulers.io())

}
