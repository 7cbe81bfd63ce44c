/*
 * Reads and writes MetaData as a JSON object with three integer fields: count, limit and page.
 * Reading matches each key against the options table by index and skips unknown keys along with
 * their values. An explicit null fails at once, while a missing key fails only after the object
 * closes. Writing always emits all three fields in that order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<MetaData>() {
    /**
     * Indexes 0, 1 and 2 of this table are the when branches below, so reordering it changes which
     * field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "limit", "page")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("MetaData").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): MetaData {
        var count: Int? = null
        var limit: Int? = null
        var page: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> limit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "limit", reader)
                2 -> page = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("page", "page", reader)
            }
        }
        reader.endObject()
        // Example: {"count":5,"page":1} is read without error up to here, then throws for the
        // missing limit.
        return MetaData(
                count = count ?: throw Util.missingProperty("count", "count", reader),
                limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
                page = page ?: throw Util.missingProperty("page", "page", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaData?) {
        // Writing a null MetaData fails here; nullSafe() wraps this adapter so that it writes a
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.endObject()
    }
}
