/*
 * Holds the shared AppDatabase, which must be assigned before any read.
 */
package com.lorralix.meribee.db

object DataBase {
    lateinit var appDatabase: AppDatabase

    @JvmName("appDatabaseOf")
    fun getAppDatabase() = appDatabase
}
