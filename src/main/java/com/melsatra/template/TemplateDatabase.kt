/*
 * Declares the Room database that holds the template table at schema version 1 and hands out one
 * shared instance, built on first use from the application context so the singleton keeps no
 * reference to an Activity.
 */
package com.melsatra.template

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(entities = [Template::class], version = 1, exportSchema = false)
abstract class TemplateDatabase : RoomDatabase() {

    abstract fun templateDao(): TemplateDao

    companion object {
        private const val DB_NAME = "template.db"

        @Volatile
        private var instance: TemplateDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): TemplateDatabase =
            instance ?: synchronized(this) {
                // The second null check under the lock stops two threads that both saw null from
                // each building a database.
                instance ?: Room.databaseBuilder(context.applicationContext, TemplateDatabase::class.java, DB_NAME)
                    .build().also { instance = it }
            }
    }
}
