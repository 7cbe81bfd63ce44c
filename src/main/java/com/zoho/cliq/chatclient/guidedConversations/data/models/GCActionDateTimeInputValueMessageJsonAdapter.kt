/*
 * Reads and writes GCActionDateTimeInputValueMessage as JSON with Moshi, using one String adapter
 * for both fields.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GCActionDateTimeInputValueMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GCActionDateTimeInputValueMessage>() {
    /**
     * The option indices follow this order, 0 for date_time and 1 for time_zone_id, matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date_time",
            "time_zone_id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "dateTime")

    /**
     * The capacity of 55 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 33
     * for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GCActionDateTimeInputValueMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): GCActionDateTimeInputValueMessage {
        var dateTime: String? = null
        var timeZoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. An unknown key has its name and value skipped, a key
            // that never appears leaves its field null, and a repeated key keeps its later value.
            when (reader.selectName(options)) {
                0 -> dateTime = stringAdapter.fromJson(reader)
                1 -> timeZoneId = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GCActionDateTimeInputValueMessage(
            dateTime = dateTime,
            timeZoneId = timeZoneId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: GCActionDateTimeInputValueMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date_time")
        stringAdapter.toJson(writer, value_.dateTime)
        writer.name("time_zone_id")
        stringAdapter.toJson(writer, value_.timeZoneId)
        writer.endObject()
    }
}
