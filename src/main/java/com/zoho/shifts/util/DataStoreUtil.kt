/*
 * Reads, writes and removes single values in the shared preferences DataStore, always through the
 * context held by ContextManager. Writes go through edit, which suspends until the change is
 * stored. Reads take the first snapshot of the data flow and return null when the key is absent.
 */
package com.zoho.shifts.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.zoho.shifts.manager.ContextManager
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

/**
 * The app's one preferences file, shared by every key in PreferenceKeys.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "shifts_preferences")

object DataStoreUtil {

    suspend fun <T> setValueForKey(key: Preferences.Key<T>, value: T) {
        ContextManager.context.dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    suspend fun <T> getValueForKey(key: Preferences.Key<T>) : T? {
        return ContextManager.context.dataStore.data.first()[key]
    }

    // Accepts only String keys.
    suspend fun removeValueForKey(key: Preferences.Key<String>) {
        ContextManager.context.dataStore.edit { preferences ->
            preferences.remove(key)
        }
    }
}
