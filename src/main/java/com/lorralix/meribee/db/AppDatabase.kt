/*
 * Room database over TslPack rows, with Gson-backed list converters registered; schema version 2
 * is exported, and rows are reached through tslDao.
 */
package com.lorralix.meribee.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [TslPack::class],
    version = 2, exportSchema = true
)
@TypeConverters(
    value = [
        PropertyConverters::class,
        ServiceConverters::class,
        EventConverters::class
    ]
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tslDao(): TslDao
}
