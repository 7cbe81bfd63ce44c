/*
 * Converts a list of bot actions to a JSON string and back, using a Gson instance taken from the
 * Hilt singleton component through an entry point. Both directions turn null or empty input into
 * null, so an empty list is stored as null and is read back as null, not as an empty list.
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.CliqSdk
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class BotActionsConverter {
    /**
     * The Gson instance is resolved when the object is built, so construction needs
     * CliqSdk.getAppContext() to be a Context.
     */
    private val gson = getGson(CliqSdk.getAppContext() as Context)

    fun fromBotActionsList(botActionsList: List<Any>?): String? {
        return if (botActionsList.isNullOrEmpty()) null else gson.toJson(botActionsList)
    }

    fun toBotActionsList(botActionsListString: String?): List<Any>? {
        // The target type is List<Any>, so Gson rebuilds JSON objects as maps and numbers as
        // Double, not as the original element classes.
        return if (botActionsListString.isNullOrEmpty()) null else gson.fromJson(
            botActionsListString,
            object : TypeToken<List<Any>>() {}.type
        )
    }


    private fun getGson(context: Context): Gson {
        return EntryPointAccessors.fromApplication(context, DataHelperEntryPoint::class.java).getGson()
    }

    /**
     * This entry point lets a class that is not injected read the Gson binding from the singleton
     * graph.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getGson() : Gson
    }

}
