/*
 * Converts JSON objects to and from RecentDepartment for Moshi. fromJson walks the object once,
 * sends each known key to a string or boxed-long adapter and drops the rest. toJson writes all
 * three keys in a fixed order, nulls included. Both adapters are built once in the constructor and
 * reused on every call.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecentDepartmentJsonAdapter(moshi: Moshi) : JsonAdapter<RecentDepartment>() {
    /**
     * Index order matters: the when branches below treat 0 as "id", 1 as "name" and 2 as "time".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "time")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")
    /**
     * javaObjectType asks for java.lang.Long, so a JSON null can come back as a null time.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "time")

    override fun fromJson(reader: JsonReader): RecentDepartment {
        var id: String? = null
        var name: String? = null
        var time: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    time = this.nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // Any other key, such as "zone", is skipped with its value, so parsing goes on
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecentDepartment(id, name, time)
    }

    override fun toJson(writer: JsonWriter, value_: RecentDepartment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("time")
        this.nullableLongAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(RecentDepartment)").toString()
    }
}
