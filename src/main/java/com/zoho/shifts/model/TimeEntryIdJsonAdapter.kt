/*
 * Converts a JSON object to TimeEntryId and back through Moshi, handing the list itself to a list
 * adapter taken from the supplied Moshi instance. Reading matches each key against a prebuilt
 * options table, skips keys it does not know, and fails if time_entries is null or never appears.
 * Writing always emits the single time_entries key and rejects a null TimeEntryId.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class TimeEntryIdJsonAdapter(moshi: Moshi) : JsonAdapter<TimeEntryId>() {
    /**
     * Index 0 in selectName corresponds to time_entries, and -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time_entries")
    private val listOfNullableStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "time_entries")
    override fun fromJson(reader: JsonReader): TimeEntryId {
        var time_entries: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here raises at once, since the model's list is non-null; if the
                    // key appears twice, the later value replaces the earlier one.
                    time_entries = listOfNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time_entries", "time_entries", reader)
                }
                -1 -> {
                    // Both the unknown name and its whole value must be consumed, or the next
                    // hasNext and selectName would read the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with time_entries still null only when the key never appeared, so an empty
        // object such as {} fails here, not in the loop.
        return TimeEntryId(
                time_entries = time_entries ?: throw Util.missingProperty("time_entries", "time_entries", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeEntryId?) {
        if (value_ == null) {
            // Null is rejected rather than written, so callers needing null support wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time_entries")
        listOfNullableStringAdapter.toJson(writer, value_.time_entries)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimeEntryId)"
}
