/*
 * Converts DropPost to and from JSON with Moshi. fromJson reads reason and shift_id by index,
 * ignores other keys and requires shift_id, while toJson writes both keys in that order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DropPostJsonAdapter(moshi: Moshi) : JsonAdapter<DropPost>() {

    /**
     * Index 0 is reason and 1 is shift_id, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reason", "shift_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reason")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "shift_id")

    /**
     * Example: {"shift_id":"s1"} yields DropPost(null, "s1"). {"reason":"sick"} throws
     * missingProperty for shift_id, and a shift_id whose adapter result is null throws
     * unexpectedNull inside the loop.
     */
    override fun fromJson(reader: JsonReader): DropPost? {
        var reason: String? = null
        var shiftId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reason = nullableStringAdapter.fromJson(reader)

                1 -> shiftId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shift_id", "shift_id", reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DropPost(
            reason = reason,
            shift_id = shiftId ?: throw Util.missingProperty("shift_id", "shift_id", reader)
        )
    }

    /**
     * Rejects a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: DropPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("shift_id")
        stringAdapter.toJson(writer, value_.shift_id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DropPost)"
    }
}
