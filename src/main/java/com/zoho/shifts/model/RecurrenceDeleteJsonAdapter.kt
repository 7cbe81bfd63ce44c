/*
 * Maps RecurrenceDelete to and from a JSON object with the single required string key apply_to.
 * fromJson skips every other key and fails if apply_to is null or absent. toJson writes just that
 * key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecurrenceDeleteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecurrenceDelete>() {
    private val options: JsonReader.Options = JsonReader.Options.of("apply_to")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "apply_to")

    /**
     * Capacity 38 covers 21 prefix chars, 16 for RecurrenceDelete and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RecurrenceDelete").append(')') }

    override fun fromJson(reader: JsonReader): RecurrenceDelete {
        var apply_to: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, before the rest of the object is read.
                0 -> apply_to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apply_to",
                "apply_to", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If apply_to never appeared, the check here throws after the object was fully consumed.
        return RecurrenceDelete(
            apply_to = apply_to ?: throw Util.missingProperty("apply_to", "apply_to", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecurrenceDelete?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apply_to")
        stringAdapter.toJson(writer, value_.apply_to)
        writer.endObject()
    }
}
