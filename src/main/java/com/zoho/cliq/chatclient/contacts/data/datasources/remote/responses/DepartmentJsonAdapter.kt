/*
 * Reads and writes Department for Moshi by matching the keys id and name against a prebuilt
 * options table. Each value is handed to one nullable String adapter. Reading tolerates missing
 * and unknown keys, and writing always emits both keys.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi [JsonAdapter] for [Department].
 */
class DepartmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Department>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * One adapter serves both fields, so a name value is read with the adapter requested under
     * "id".
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("Department").append(')') }

    override fun fromJson(reader: JsonReader): Department {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options: 0 for id, 1 for name, -1 for any other
            // key.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys stay null.
        return Department(id, name)
    }

    override fun toJson(writer: JsonWriter, value: Department?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
