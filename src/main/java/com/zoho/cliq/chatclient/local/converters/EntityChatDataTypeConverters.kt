/*
 * Serializes lists of chatlet action models to JSON text columns and back for Room, using the
 * Moshi instance held in the Hilt singleton graph. Every converter builds a List<X> type with
 * Types.newParameterizedType, asks Moshi for an adapter of that type and runs toJson or fromJson
 * with it. Null and empty lists are written as null, and null or empty text reads back as null, so
 * an empty list does not survive a round trip. Moshi is pulled through an entry point because the
 * class is created with a no-argument constructor rather than injected.
 */
package com.zoho.cliq.chatclient.local.converters

import android.content.Context
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chatlets.data.modle.ChatletActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.ContextualActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.MessageActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.PostMessageActionApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.lang.reflect.ParameterizedType

class EntityChatDataTypeConverters {

    /**
     * Looked up once per converter instance; both the cast and the entry point lookup need
     * CliqSdk.appContext to be set before construction.
     */
    private val moshi = getMoshi(CliqSdk.appContext as Context)

    /**
     * Generic form of the write path: the reified T supplies T::class.java, so only the raw
     * element class reaches the adapter type, e.g. T = ChatletActionApi gives
     * List<ChatletActionApi>.
     */
    private inline fun <reified T> toJson(value: List<T>?): String? {
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, T::class.java)

            val adapter = moshi.adapter<List<T>>(listType)
            adapter.toJson(value)
        } else {
            null
        }
    }

    /**
     * Generic form of the read path; as in the typed readers, an exception from Moshi on malformed
     * JSON reaches the caller.
     */
    private inline fun <reified T> fromJson(json: String?): List<T>? {
        return if (!json.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, T::class.java)

            val adapter = moshi.adapter<List<T>>(listType)
            adapter.fromJson(json)
        } else {
            null
        }
    }

    /**
     * Gives a class that Hilt does not construct access to the singleton Moshi; nesting keeps it
     * apart from the same-named interface in CommonTypeConverters.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface DataHelperEntryPoint {
        val moshi : Moshi
    }

    /**
     * fromApplication resolves the entry point against the application's singleton component, so
     * the Context passed in must lead to the application.
     */
    private fun getMoshi(appContext: Context): Moshi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            appContext,
            DataHelperEntryPoint::class.java
        )
        return hiltEntryPoint.moshi
    }

    @TypeConverter
    fun fromContextualActionList(value: List<ContextualActionApi>?): String? {
         return if (!value.isNullOrEmpty()) {
            // MutableList::class.java is java.util.List at runtime, so the type built here is
            // List<ContextualActionApi>, matching the adapter's declared type.
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, ContextualActionApi::class.java)

            val adapter = moshi.adapter<List<ContextualActionApi>>(listType)
            adapter.toJson(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun toContextualActionList(value: String?):List<ContextualActionApi>? {
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, ContextualActionApi::class.java)

            val adapter = moshi.adapter<List<ContextualActionApi>>(listType)
            // Returns null if the stored text is the JSON literal null and throws on malformed
            // JSON; the text is not checked before parsing.
            adapter.fromJson(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromChatletActionList(value: List<ChatletActionApi>?): String? {
        // Same write path as the other converters: an empty list is stored as null rather than as
        // "[]".
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, ChatletActionApi::class.java)

            val adapter = moshi.adapter<List<ChatletActionApi>>(listType)
            adapter.toJson(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun toChatletActionList(value: String?):List<ChatletActionApi>? {
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, ChatletActionApi::class.java)

            val adapter = moshi.adapter<List<ChatletActionApi>>(listType)
            // Text "[]" written by other code would read back as an empty list, since only null or
            // empty text is mapped to null here.
            adapter.fromJson(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromPostMessageActionList(value: List<PostMessageActionApi>?): String? {
        // Element objects are written through Moshi's adapter for PostMessageActionApi, so the
        // stored JSON follows that adapter's field names.
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, PostMessageActionApi::class.java)

            val adapter = moshi.adapter<List<PostMessageActionApi>>(listType)
            adapter.toJson(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun toPostMessageActionList(value: String?):List<PostMessageActionApi>? {
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, PostMessageActionApi::class.java)

            val adapter = moshi.adapter<List<PostMessageActionApi>>(listType)
            adapter.fromJson(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromMessageActionList(value: List<MessageActionApi>?): String? {
        // Same null-for-empty rule as every other writer in this class, so a column holding null
        // can mean either no list or an empty one.
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, MessageActionApi::class.java)

            val adapter = moshi.adapter<List<MessageActionApi>>(listType)
            adapter.toJson(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun toMessageActionList(value: String?):List<MessageActionApi>? {
        return if (!value.isNullOrEmpty()) {
            val listType: ParameterizedType =
                Types.newParameterizedType(MutableList::class.java, MessageActionApi::class.java)

            val adapter = moshi.adapter<List<MessageActionApi>>(listType)
            // Yields a list of MessageActionApi built by Moshi's adapter for that class; null or
            // empty text returns null.
            adapter.fromJson(value)
        } else {
            null
        }
    }


}
