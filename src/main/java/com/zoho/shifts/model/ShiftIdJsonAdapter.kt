/*
 * Maps ShiftId to and from a JSON object with a single shift_ids key holding an array of strings.
 * It uses a list adapter resolved once from Moshi at construction, and skips unknown keys on read.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShiftIdJsonAdapter(moshi: Moshi) : JsonAdapter<ShiftId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shift_ids")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "shift_ids")

    /**
     * 29 is 21 prefix characters, 7 for the class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ShiftId").append(')')
    }

    override fun fromJson(reader: JsonReader): ShiftId {
        // If shift_ids is missing or null, the result holds null rather than an empty list.
        var shift_ids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shift_ids = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShiftId(
                shift_ids = shift_ids
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShiftId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shift_ids")
        nullableListOfStringAdapter.toJson(writer, value_.shift_ids)
        writer.endObject()
    }
}
