package com.zoho.shifts.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.zoho.shifts.manager.ContextManager
import kotlinx.coroutines.flow.first

object DataStoreUtil {

    /**
     * Each call resolves the store through ContextManager.context. edit applies the change as one
     * transaction.
     */
    suspend fun <T> setValueForKey(key: Preferences.Key<T>, value: T) {
        getDataStore(ContextManager.context).edit { preferences ->
            preferences[key] = value
        }
    }

    /**
     * Reads a single snapshot through first(). Null when the key is unset.
     */
    suspend fun <T> getValueForKey(key: Preferences.Key<T>) : T? {
        return getDataStore(ContextManager.context).data.first()[key]
    }

    /**
     * Accepts String keys only.
     */
    suspend fun removeValueForKey(key: Preferences.Key<String>) {
        getDataStore(ContextManager.context).edit { preferences ->
            preferences.remove(key)
        }
    }
}
