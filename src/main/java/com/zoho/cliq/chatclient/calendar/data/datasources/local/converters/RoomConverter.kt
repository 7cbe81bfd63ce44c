/*
 * Stores a single Room response object in one text column as JSON, using Gson from the Hilt
 * singleton graph. Gson is looked up through an entry point when the converter is built. Null
 * passes through as null in both directions.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.converters

import android.content.Context
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class RoomConverter {

    /**
     * Hilt entry point supplying the singleton Gson to this non-injected converter.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        val gson: Gson
    }

    private fun getGson(appContext: Context): Gson {
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            DataHelperEntryPoint::class.java
        )
        return entryPoint.gson
    }

    /**
     * Resolved once at construction from the SDK application context.
     */
    private val gson = getGson(CliqSdk.getAppContext() as Context)

    @TypeConverter
    fun fromRoom(room: Room?): String? {
        // Unlike the list converters there is no emptiness check: any non-null Room is serialised.
        return room?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toRoom(roomString: String?): Room? {
        return roomString?.let {
            // Builds a TypeToken on each call to tell Gson the target type Room.
            val type = object : TypeToken<Room>() {}.type
            gson.fromJson(it, type)
        }
    }
}
