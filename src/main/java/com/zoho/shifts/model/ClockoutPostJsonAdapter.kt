/*
 * Converts ClockoutPost to and from a JSON object with the keys notes, latitude and longitude,
 * using one Moshi string adapter for all three. fromJson ignores unknown keys and leaves missing
 * ones null. toJson always writes all three keys in that order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClockoutPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClockoutPost>() {

    /**
     * Positions 0 to 2 must match the when cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notes", "latitude", "longitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notes")

    override fun toString(): String {
        // The capacity of 34 equals the result length: 21 for the prefix, 12 for the class name
        // and 1 for the parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("ClockoutPost").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ClockoutPost {
        // Unset fields stay null, and a repeated key overwrites the earlier value.
        var notes: String? = null
        var latitude: String? = null
        var longitude: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> notes = nullableStringAdapter.fromJson(reader)
                1 -> latitude = nullableStringAdapter.fromJson(reader)
                2 -> longitude = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClockoutPost(
            notes,
            latitude,
            longitude
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClockoutPost?) {
        // Requires a non-null value. Wrap this adapter with nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
