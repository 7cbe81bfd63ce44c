/*
 * Keeps string values in one Preferences DataStore: writes and clearing are launched on
 * CliqSdk.coroutineScope without waiting, and reads return a Flow that re-emits on each change.
 */
package com.zoho.cliq.chatclient

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The SDK's own preferences file (the signed-in user and similar keys). */
private val Context.cliqSdkDataStore: DataStore<Preferences> by preferencesDataStore(name = "cliq_sdk_pref")

/**
 * Using applicationContext makes every caller share one DataStore instance, whatever Context it
 * passes.
 */
private fun Context.getDataStore(): DataStore<Preferences> = applicationContext.cliqSdkDataStore

object CliqSDKPref {

    const val SIGNED_IN_USER  = "cliq_user"

    fun saveData(context: Context, key:String, value: String){
        val exampleKey = stringPreferencesKey(key)
            // saveData returns before the write lands, so an immediate read may still see the old
            // value.
            CliqSdk.coroutineScope.launch {
                context.getDataStore().edit {
                    it[exampleKey] = value
                }
            }
    }

    fun readData(context: Context, key:String): Flow<String?> {
        val exampleKey = stringPreferencesKey(key)
        return context.getDataStore().data.map {
            // Null if the key was never saved or has been cleared.
            it[exampleKey]
        }
    }

    fun clear(context: Context) {
            CliqSdk.coroutineScope.launch {
                context.getDataStore().edit {
                    // Removes every key in this file, not only SIGNED_IN_USER.
                    it.clear()
                }
        }
    }
}
