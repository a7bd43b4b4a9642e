/*
 * Holds one preferences DataStore backed by the file "meribee". init must run before any get or
 * put, since dataStore is lateinit and accessing it earlier throws. Each read takes the first
 * snapshot of the data flow.
 */
package com.lorralix.meribee.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The app's key-value store (tokens, ids, gateway credentials), one preferences DataStore.
 */
object DataStoreUtils {
    private lateinit var dataStore: DataStore<Preferences>

    fun init(context: Context) {
        // DataStore allows only one active instance per file, so init is meant to run once.
        dataStore = PreferenceDataStoreFactory.create {
            context.preferencesDataStoreFile("meribee")
        }
    }

    /** Blocks until the value is read. */
    fun getString(key: String, default: String = ""): String = runBlocking {
        // A key that was never written returns default.
        dataStore.data.first()[stringPreferencesKey(key)] ?: default
    }

    suspend fun putString(key: String, value: String) {
        // edit applies the change atomically and returns once it is written.
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    /** Blocks until the value is written. */
    fun putStringBlock(key: String, value: String) = runBlocking {
        putString(key, value)
    }
}
