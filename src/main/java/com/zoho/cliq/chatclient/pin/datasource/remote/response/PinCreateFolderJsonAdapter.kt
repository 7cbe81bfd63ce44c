/*
 * Converts PinCreateFolder to and from a JSON object with data, type and url keys. The data value
 * goes to whatever adapter Moshi resolves for Data, while type and url share one nullable String
 * adapter. Keys may arrive in any order, unknown keys are skipped, and a repeated key keeps its
 * last value.
 */
package com.zoho.cliq.chatclient.pin.datasource.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PinCreateFolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinCreateFolder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "type", "url")

    /**
     * The nested object is delegated, so its parsing follows the rules of the Data adapter.
     */
    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(${"PinCreateFolder"})"

    override fun fromJson(reader: JsonReader): PinCreateFolder {
        var `data`: Data? = null
        var type: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order in options: data 0, type 1, url 2; -1 means the name
            // is not listed there.
            when (reader.selectName(options)) {
                0 -> `data` = nullableDataAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PinCreateFolder(
            data = `data`,
            type = type,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: PinCreateFolder?) {
        if (value == null) {
            // Writing always emits all three keys, and only the outer value must be non-null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
