package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON type adapter for reading and writing department data in remote server responses.
 *
 * This adapter is used by Moshi to convert between JSON and [Department] objects.
 * It handles the department ID and name.
 *
 * @param moshi The Moshi instance to use for type resolution
 */
class DepartmentJsonAdapter(moshi: Moshi) : JsonAdapter<Department>() {
    /**
     * Index order must match the when branches below: 0 is id and 1 is name. Reorder both
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): Department {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Missing keys leave the field null. A repeated key keeps the last value read.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys return -1. Skipping both name and value keeps the reader on the
                    // next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Department(id, name)
    }

    override fun toJson(writer: JsonWriter, value_: Department?) {
        // A null value throws here. Callers that may hold null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(Department)").toString()
    }
}
