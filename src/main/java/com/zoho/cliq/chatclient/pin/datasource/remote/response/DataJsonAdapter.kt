/*
 * Reads and writes a Data object as a JSON object with id, state and title keys, sending all three
 * values through one nullable String adapter. fromJson accepts the keys in any order, and a
 * repeated key keeps the last value seen. toJson always writes all three keys and emits null for
 * absent values.
 */
package com.zoho.cliq.chatclient.pin.datasource.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * A name's position here is the number selectName returns in fromJson: id 0, state 1, title 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "state", "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(${"Data"})"

    override fun fromJson(reader: JsonReader): Data {
        var id: String? = null
        var state: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not listed in options, so extra fields are skipped
            // instead of failing the parse.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> state = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Data(
            id = id,
            state = state,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            // Only the Data object itself must be non-null; a caller that needs null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
