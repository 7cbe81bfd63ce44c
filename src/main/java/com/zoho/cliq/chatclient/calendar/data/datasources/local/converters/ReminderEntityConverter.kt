/*
 * Stores a list of ReminderEntity in one text column for Room as JSON via Moshi. Moshi is fetched
 * from the Hilt singleton graph through an entry point when the converter is constructed, and one
 * list adapter is reused for both writing and reading.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.converters

import android.content.Context
import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ReminderEntity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class ReminderEntityConverter {

    /**
     * Hilt entry point giving this converter the singleton Moshi without constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        val moshi: Moshi
    }

    private fun getMoshi(appContext: Context): Moshi {
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            DataHelperEntryPoint::class.java
        )
        return entryPoint.moshi
    }

    /**
     * Looked up once at construction, so the application context from CliqSdk must already be
     * available.
     */
    private val moshi = getMoshi(CliqSdk.getAppContext() as Context)
    /**
     * Runtime type List<ReminderEntity> that tells Moshi the element type of the list.
     */
    private val type = Types.newParameterizedType(
        List::class.java,
        ReminderEntity::class.java
    )
    private val adapter: JsonAdapter<List<ReminderEntity>> = moshi.adapter(type)

    @TypeConverter
    fun fromReminderEntityList(reminderEntities: List<ReminderEntity>?): String? {
        // An empty list is stored as null, like a null list, so reading it back yields null rather
        // than an empty list.
        return if (reminderEntities.isNullOrEmpty()) null
        else adapter.toJson(reminderEntities)
    }

    @TypeConverter
    fun toReminderEntityList(reminderEntitiesString: String?): List<ReminderEntity>? {
        // Null or empty text skips parsing and returns null; malformed JSON makes Moshi throw.
        return if (reminderEntitiesString.isNullOrEmpty()) null
        else adapter.fromJson(reminderEntitiesString)
    }
}
