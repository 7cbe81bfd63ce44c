package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Writes a GCActionRequestValues with the adapter of its runtime class, so each input type sends
 * its own fields. Values are only ever sent, never read back.
 */
class GCActionValuesAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != GCActionRequestValues::class.java) return null
        return object : JsonAdapter<GCActionRequestValues>() {
            override fun fromJson(reader: JsonReader): GCActionRequestValues? =
                throw UnsupportedOperationException("GCActionRequestValues is write-only")

            @Suppress("UNCHECKED_CAST")
            override fun toJson(writer: JsonWriter, value: GCActionRequestValues?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                (moshi.adapter(value.javaClass) as JsonAdapter<GCActionRequestValues>).toJson(writer, value)
            }
        }
    }
}
