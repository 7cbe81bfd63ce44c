/*
 * Room type converter that stores a nullable string list as JSON text and parses it back. The Gson
 * it uses comes from the Hilt singleton graph through an entry point, and it is fetched when the
 * converter is constructed. So the SDK's application context and the Hilt graph must be ready
 * before Room builds it. A null list is written as the text "null", and a null column reads back
 * as null.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.entities

import android.content.Context
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.CliqSdk
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class AliasListConverter {
    private val gson = getGson(CliqSdk.getAppContext() as Context)
    @TypeConverter
    fun fromLastMessageInfo(alias: List<String>?): String? {
        return gson.toJson(alias)
    }
    @TypeConverter
    fun toLastMessageInfo(alias: String?): List<String>? {
        // TypeToken keeps the generic List<String> type, which a plain class literal would lose to
        // erasure.
        val type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson<List<String>>(alias, type)
    }
    private fun getGson(appContext: Context): Gson {
        val entryPoint = EntryPointAccessors.fromApplication(appContext, DataHelperEntryPoint::class.java)
        return entryPoint.getGson()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getGson(): Gson
    }
}
