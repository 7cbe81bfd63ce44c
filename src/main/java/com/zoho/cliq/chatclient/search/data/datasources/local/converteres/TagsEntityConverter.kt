/*
 * Stores a list of TagsEntity subtypes in one JSON string column for Room and rebuilds the list
 * when it is read back. A shared Moshi instance uses a polymorphic adapter that writes a
 * "tagClassName" field holding the subtype's simple class name. On read, that field picks the
 * concrete subtype. In both directions a null or empty input becomes null, so a stored empty list
 * reads back as null, not as an empty list.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.converteres

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.CustomTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.FromToTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.HashTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.InEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.MonthTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.OptionTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TagsEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TextOnlyEntity

class TagsEntityConverter {
    /**
     * Only the seven subtypes listed here are registered, and no default is set, so Moshi throws
     * on an unlisted subtype or an unknown label. Labels are simple class names, so renaming a
     * subclass means rows written under the old name no longer parse.
     */
    private val moshi = Moshi.Builder()
        .add(
            PolymorphicJsonAdapterFactory.of(TagsEntity::class.java,"tagClassName")
                .withSubtype(FromToTagEntity::class.java, FromToTagEntity::class.java.simpleName)
                .withSubtype(InEntity::class.java, InEntity::class.java.simpleName)
                .withSubtype(HashTagEntity::class.java, HashTagEntity::class.java.simpleName)
                .withSubtype(TextOnlyEntity::class.java, TextOnlyEntity::class.java.simpleName)
                .withSubtype(CustomTimeBasedEntity::class.java, CustomTimeBasedEntity::class.java.simpleName)
                .withSubtype(OptionTimeBasedEntity::class.java, OptionTimeBasedEntity::class.java.simpleName)
                .withSubtype(MonthTimeBasedEntity::class.java, MonthTimeBasedEntity::class.java.simpleName)
        )
        .build()

    @TypeConverter
    fun fromTagEntityList(tagEntities: List<TagsEntity>?): String? {
        // An empty list is stored as null rather than "[]", so writing [] and reading it back
        // gives null.
        if (tagEntities == null || tagEntities.isEmpty()) return null
        // The parameterized List<TagsEntity> type makes Moshi apply the polymorphic adapter to
        // each element.
        val type = Types.newParameterizedType(List::class.java, TagsEntity::class.java)
        val jsonAdapter: JsonAdapter<List<TagsEntity>> = moshi.adapter(type)
        return jsonAdapter.toJson(tagEntities)
    }

    @TypeConverter
    fun toTagEntityList(tagEntitiesString: String?): List<TagsEntity>? {
        // Both null and "" map to null before parsing.
        if (tagEntitiesString.isNullOrEmpty()) return null
        val type = Types.newParameterizedType(List::class.java, TagsEntity::class.java)
        val jsonAdapter: JsonAdapter<List<TagsEntity>> = moshi.adapter(type)
        // Malformed JSON throws here.
        return jsonAdapter.fromJson(tagEntitiesString)
    }
}
