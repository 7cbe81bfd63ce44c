/*
 * Converts the file-upload JSON object, with keys content_type, id and name, to and from
 * GCFileUploadDataApi, and treats all three as optional strings. fromJson walks the object one key
 * at a time and decodes each value through one shared String adapter obtained from Moshi. toJson
 * writes the same three keys in a fixed order through that adapter.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * class GCFileUploadDataApiJsonAdapter : JsonAdapter<GCFileUploadDataApi> {
 *   constructor(moshi: Moshi) : super()
 *   override fun fromJson(reader: JsonReader): GCFileUploadDataApi
 *   override fun toJson(writer: JsonWriter, value_: GCFileUploadDataApi?)
 *   override fun toString(): String
 * }
 * ```
 */
class GCFileUploadDataApiJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GCFileUploadDataApi>() {
    /**
     * Positions 0, 1 and 2 in this list select the when branches in fromJson, so reordering the
     * names without reordering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content_type", "id", "name")

    /**
     * This one adapter is also reused for id and name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content_type")

    override fun fromJson(reader: JsonReader): GCFileUploadDataApi {
        reader.beginObject()
        // A key absent from the JSON leaves its local null, so an empty object {} yields a
        // GCFileUploadDataApi whose three properties are all null.
        var content_type: String? = null
        var id: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for any other key. Other keys
            // are skipped, name and value, so extra fields don't fail parsing. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> content_type = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return GCFileUploadDataApi(
            content_type = content_type,
            id = id,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: GCFileUploadDataApi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are always written. A null property goes through the String adapter as a
        // JSON null, and whether it appears in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("content_type")
        nullableStringAdapter.toJson(writer, value_.content_type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the type name
     * and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GCFileUploadDataApi").append(')')
    }
}
