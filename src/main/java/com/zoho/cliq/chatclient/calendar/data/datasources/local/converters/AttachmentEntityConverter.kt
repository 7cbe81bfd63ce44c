/*
 * Stores a list of AttachmentsEntity in one text column for Room by turning it into JSON and back.
 * Moshi comes from the Hilt singleton graph through an entry point because this converter is built
 * with a no-argument constructor. The Moshi instance and a single list adapter are set up once per
 * converter instance and reused in both directions.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.converters

import android.content.Context
import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.AttachmentsEntity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class AttachmentEntityConverter {

    /**
     * Hilt entry point that exposes the singleton Moshi to this non-injected class.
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
     * Resolved when the converter is constructed, so CliqSdk.getAppContext() must already return
     * the application context by then.
     */
    private val moshi = getMoshi(CliqSdk.getAppContext())
    /**
     * Builds the runtime type List<AttachmentsEntity>; Moshi needs it to know the element type.
     */
    private val type = Types.newParameterizedType(
        List::class.java,
        AttachmentsEntity::class.java
    )
    private val adapter: JsonAdapter<List<AttachmentsEntity>> = moshi.adapter(type)

    @TypeConverter
    fun fromAttachmentEntityList(attachmentEntities: List<AttachmentsEntity>?): String? {
        // Null and empty lists are both stored as null, so an empty list written here reads back
        // as null, not as an empty list.
        return if (attachmentEntities.isNullOrEmpty()) null
        else adapter.toJson(attachmentEntities)
    }

    @TypeConverter
    fun toAttachmentEntityList(attachmentEntitiesString: String?): List<AttachmentsEntity>? {
        // Null or empty text returns null without parsing; other text goes to Moshi, which throws
        // on malformed JSON.
        return if (attachmentEntitiesString.isNullOrEmpty()) null
        else adapter.fromJson(attachmentEntitiesString)
    }
}
