/*
 * Stores one boolean per call tab in a preferences DataStore named "call_api_status", marking
 * whether that tab's list API has reached its end. Writers pass one of the key constants directly,
 * while readers either get a one-shot value by tab type or observe a key as a Flow. An absent key
 * reads as false. All access uses CliqSdk's application context, so every call shares one store.
 */
package com.zoho.cliq.chatclient.calls

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object CallApiPref {

    /**
     * The delegate yields one DataStore for this file name. DataStore does not allow several
     * active instances on the same file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("call_api_status")

    private fun getKeyForCallType(callType: CallTabType): String {
        // As a when expression with no else, every CallTabType must map to a key. For example,
        // MissedCall maps to "isMissedCallEndReached".
        return when(callType){
            CallTabType.All -> IS_ALL_CALL_API_ENDED
            CallTabType.MissedCall -> IS_MISSED_API_ENDED
            CallTabType.Events -> IS_EVENT_API_ENDED
            CallTabType.LiveEvents -> IS_LIVE_EVENT_API_ENDED
        }
    }

    const val IS_ALL_CALL_API_ENDED = "isAllCallEndReached"
    const val IS_MISSED_API_ENDED = "isMissedCallEndReached"
    const val IS_EVENT_API_ENDED = "isEventsEndReached"
    const val IS_LIVE_EVENT_API_ENDED = "isLiveEventsEndReached"

    // Helper functions to read and write values
    suspend fun writeStatus(key: String, value: Boolean) {
        val keyPref = booleanPreferencesKey(key)
        // edit applies the change atomically and suspends until it is written.
        CliqSdk.appContext.dataStore.edit {
            it[keyPref] = value
        }
    }

    suspend fun readStatus(callType: CallTabType): Boolean {
        val keyPref = booleanPreferencesKey(getKeyForCallType(callType))
        // first() reads the current snapshot once instead of observing it.
        return CliqSdk.appContext.dataStore.data.first()[keyPref] ?: false
    }

    fun readStatusFlow(key: String): Flow<Boolean> {
        val keyPref = booleanPreferencesKey(key)
        // The flow emits whenever any key in the store changes, not only this one.
        return CliqSdk.appContext.dataStore.data.map {
            it[keyPref]  ?: false
        }
    }
}
