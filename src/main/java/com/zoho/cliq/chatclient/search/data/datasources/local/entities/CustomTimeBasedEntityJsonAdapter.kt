/*
 * Converts CustomTimeBasedEntity to and from a JSON object with the keys type, date and
 * dateFormat, using Moshi. fromJson accepts the keys in any order and stores each known one in its
 * own nullable local. It builds the entity only after endObject, so every key must be present and
 * non-null or a JsonDataException is thrown. toJson writes the same three keys in a fixed order,
 * so any unknown keys read in are not written back.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomTimeBasedEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CustomTimeBasedEntity>() {
    /**
     * The position in this list is what selectName returns below: 0 for type, 1 for date, 2 for
     * dateFormat, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "date", "dateFormat")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * One String adapter serves both date and dateFormat.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "date")

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CustomTimeBasedEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): CustomTimeBasedEntity {
        var type: Int? = null
        var date: String? = null
        var dateFormat: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key such as "extra" in {"type":2,"extra":[1],...} is dropped
                    // along with its whole value, nested or not, which keeps the reader on the
                    // next key.
                    reader.skipValue()
                }
                // An explicit null fails at once here; a key that never appears is caught later by
                // missingProperty. If a key repeats, the last value wins.
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                2 -> dateFormat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateFormat", "dateFormat", reader)
            }
        }
        reader.endObject()
        return CustomTimeBasedEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader),
            dateFormat = dateFormat ?: throw Util.missingProperty("dateFormat", "dateFormat",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CustomTimeBasedEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("dateFormat")
        stringAdapter.toJson(writer, value_.dateFormat)
        writer.endObject()
    }
}
