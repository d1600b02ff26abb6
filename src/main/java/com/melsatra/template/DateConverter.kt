/*
 * Room type converters that store a Date as epoch milliseconds and read it back, with null staying
 * null both ways.
 */
package com.melsatra.template

import android.arch.persistence.room.TypeConverter
import java.util.Date

/**
 * Stores a Date as its milliseconds.
 */
class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
