/*
 * Converts JSON objects to and from Designation for Moshi, reading only the "name" key and writing
 * it back, null included.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DesignationJsonAdapter(moshi: Moshi) : JsonAdapter<Designation>() {
    /**
     * selectName returns an index into this list: 0 for "name", -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): Designation {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped name then value, so {"name":"Lead","x":1} reads as
                    // Designation("Lead").
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "name" never appears, the result holds null instead of failing.
        return Designation(name)
    }

    override fun toJson(writer: JsonWriter, value_: Designation?) {
        // A null Designation is rejected here, so nullable positions need this adapter wrapped by
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(33).append("GeneratedJsonAdapter(Designation)").toString()
    }
}
