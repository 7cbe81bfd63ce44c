/*
 * Reads and writes FromToTagEntity as a JSON object with type, id, displayName and chatType.
 * fromJson matches each key through options, stores it in a nullable local, and constructs the
 * entity after endObject. It throws if any of the four keys is absent or null. The cType property
 * travels under the key chatType, so its error messages give both names. toJson emits the four
 * keys in a fixed order through the two shared adapters.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FromToTagEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FromToTagEntity>() {
    /**
     * The positions map to the when branches: 0 is type, 1 is id, 2 is displayName and 3 is
     * chatType; -1 means no match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "displayName",
            "chatType")

    /**
     * Used for both type and chatType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * 37 = 21 prefix characters + 15 for FromToTagEntity + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FromToTagEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): FromToTagEntity {
        var type: Int? = null
        var id: String? = null
        var displayName: String? = null
        var cType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                2 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                // The first name is the Kotlin property and the second is the JSON key, so
                // {"chatType":null} reports both cType and chatType.
                3 -> cType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cType",
                        "chatType", reader)
            }
        }
        reader.endObject()
        // For example, {"type":1,"id":"a","displayName":"b"} gets here with cType still null, and
        // missingProperty is thrown for chatType.
        return FromToTagEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                    reader),
            cType = cType ?: throw Util.missingProperty("cType", "chatType", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FromToTagEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        // Writes cType back under chatType, the same key that fromJson reads.
        writer.name("chatType")
        intAdapter.toJson(writer, value_.cType)
        writer.endObject()
    }
}
