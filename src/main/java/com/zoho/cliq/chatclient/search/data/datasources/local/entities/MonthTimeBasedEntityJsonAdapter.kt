/*
 * Reads and writes MonthTimeBasedEntity as a JSON object with type and month, both integers.
 * fromJson skips unknown keys, throws on a null value or a missing key, and builds the entity
 * after endObject. toJson writes type and then month.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MonthTimeBasedEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MonthTimeBasedEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "month")

    /**
     * One Int adapter serves both type and month.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * 42 = 21 prefix characters + 20 for MonthTimeBasedEntity + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MonthTimeBasedEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): MonthTimeBasedEntity {
        var type: Int? = null
        var month: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                // Any Int is taken as month, with no range check here, so 0 or 13 passes through
                // unchanged.
                1 -> month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month",
                        "month", reader)
            }
        }
        reader.endObject()
        // Given {"month":5} alone, type is still null, so missingProperty is thrown for type.
        return MonthTimeBasedEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            month = month ?: throw Util.missingProperty("month", "month", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MonthTimeBasedEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("month")
        intAdapter.toJson(writer, value_.month)
        writer.endObject()
    }
}
