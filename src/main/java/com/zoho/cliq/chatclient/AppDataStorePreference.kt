/*
 * Stores and reads named boolean flags in a single Preferences DataStore file, reached through the
 * app context from CliqSdk. Writes go through edit, one-shot reads take the first emitted
 * snapshot, and flow reads map every later snapshot to the flag. A flag that is absent from the
 * file yields the caller's default.
 */
package com.zoho.cliq.chatclient

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.zoho.cliq.chatclient.utils.AppUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object AppDataStorePreference {

    private val Context.dataStore by preferencesDataStore(name = "app_datastore")
    /**
     * The key embeds the app version name, so each app version reads its own flag and starts from
     * the default after an update.
     */
    val WHATS_NEW_SHIMMER_VISIBILITY = "can_show_whats_new_shimmer_" + AppUtil.getAppVersionName()
    val WHATS_NEW_SHIMMER_ANIMATION = "can_animate_whats_new_shimmer_" + AppUtil.getAppVersionName()

    suspend fun writeStatus(key: String, value: Boolean) {
        val dataStoreKey = booleanPreferencesKey(key)
        CliqSdk.getAppContext().dataStore.edit { settings ->
            settings[dataStoreKey] = value
        }
    }

    suspend fun readStatus(key: String, defaultValue: Boolean): Boolean {
        val dataStoreKey = booleanPreferencesKey(key)
        val preferences = CliqSdk.getAppContext().dataStore.data.first()

        return preferences[dataStoreKey] ?: defaultValue
    }

    fun readStatusFlow(key: String, defaultValue: Boolean): Flow<Boolean> {
        val dataStoreKey = booleanPreferencesKey(key)

        return CliqSdk.getAppContext().dataStore.data
            .map { preferences ->
                preferences[dataStoreKey] ?: defaultValue
            }
    }

}
