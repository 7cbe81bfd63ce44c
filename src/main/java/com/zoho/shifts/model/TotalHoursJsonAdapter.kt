/*
 * Reads and writes TotalHours as a JSON object with the single key hours, which is optional, so
 * neither a null nor a missing value is an error and unknown keys are skipped.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TotalHoursJsonAdapter(moshi: Moshi) : JsonAdapter<TotalHours>() {

    private val options = JsonReader.Options.of("hours")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hours")

    override fun toString(): String {
        // Capacity 32 matches the label: 21-character prefix, 10-character class name and closing
        // parenthesis.
        val stringBuilder = StringBuilder(32)
        stringBuilder.append("GeneratedJsonAdapter(TotalHours)")
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): TotalHours {
        var hours: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An object without hours, such as {}, yields TotalHours(null); a repeated key
                // keeps the last value.
                0 -> hours = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TotalHours(hours)
    }

    override fun toJson(writer: JsonWriter, value_: TotalHours?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hours")
        nullableStringAdapter.toJson(writer, value_.hours)
        writer.endObject()
    }
}
