/*
 * Room type converter that stores LastMessageInfo as a JSON string. It uses the app's singleton
 * Gson, obtained through a Hilt entry point rather than constructor injection.
 */
package com.zoho.cliq.chatclient.local.converters

import android.content.Context
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.entities.pin.LastMessageInfo
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class LastMessageInfoConverter {

    /**
     * Resolved once, when the converter is created; a null app context throws here.
     */
    private val gson = getGson(CliqSdk.getAppContext()!!)

    @TypeConverter
    fun fromLastMessageInfo(lastMessageInfo: LastMessageInfo?): String {
        // A null value serializes to the text "null".
        return gson.toJson(lastMessageInfo)
    }

    @TypeConverter
    fun toLastMessageInfo(lastMessageInfoString: String?): LastMessageInfo? {
        // Gson returns null for a null string, so a null column reads back as null.
        return gson.fromJson(lastMessageInfoString, LastMessageInfo::class.java)
    }

    private fun getGson(appContext: Context): Gson {
        return EntryPointAccessors.fromApplication(appContext, DataHelperEntryPoint::class.java).getGson()
    }
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getGson(): Gson
    }
}
