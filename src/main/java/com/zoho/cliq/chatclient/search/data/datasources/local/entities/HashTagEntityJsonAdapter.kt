/*
 * Reads and writes HashTagEntity as a JSON object with type, name and id, where id is a Long.
 * fromJson accepts the keys in any order and skips unknown ones. It builds the entity only once
 * all three keys have been seen with non-null values; otherwise it throws. toJson writes the same
 * keys back in the order type, name, id.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HashTagEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HashTagEntity>() {
    /**
     * selectName returns 0 for type, 1 for name, 2 for id and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * id goes through a Long adapter, so an id outside the Int range, such as 3000000000, still
     * reads and writes intact.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * 35 = 21 prefix characters + 13 for HashTagEntity + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HashTagEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): HashTagEntity {
        var type: Int? = null
        var name: String? = null
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // Repeated keys overwrite each other: {"id":1,"id":2} leaves id as 2.
                2 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
            }
        }
        reader.endObject()
        return HashTagEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HashTagEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
