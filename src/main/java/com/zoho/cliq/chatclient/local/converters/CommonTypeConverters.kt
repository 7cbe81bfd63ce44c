/*
 * Converts between Kotlin string lists and single JSON text columns for Room, using the app's
 * shared Gson taken from the Hilt singleton graph. Null and empty lists are both stored as null,
 * so an empty list reads back as null.
 */
package com.zoho.cliq.chatclient.local.converters

import android.content.Context
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.CliqSdk
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class CommonTypeConverters {

    /**
     * Resolved once, when the converter instance is constructed, so CliqSdk.appContext must
     * already hold the application context at that point.
     */
    private val gson = getGson(CliqSdk.appContext as Context)

    @TypeConverter
    fun fromStringList(stringList: List<String>?): String? {
        return if (!stringList.isNullOrEmpty()) {
            gson.toJson(stringList)
        } else {
            null
        }
    }

    @TypeConverter
    fun toStringList(string: String?) : List<String>?{
        return if (!string.isNullOrEmpty()){
            // An anonymous TypeToken subclass keeps the List<String> element type that erasure
            // would drop, so Gson turns ["a","b"] back into a list of two strings.
            val listType = object : TypeToken<List<String>>() {}.type

            gson.fromJson<List<String>>(string, listType)
        } else {
            null
        }
    }

    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface DataHelperEntryPoint {
         val gson : Gson

    }

    private fun getGson(appContext: Context): Gson {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            appContext,
            DataHelperEntryPoint::class.java
        )
        return hiltEntryPoint.gson
    }
}
