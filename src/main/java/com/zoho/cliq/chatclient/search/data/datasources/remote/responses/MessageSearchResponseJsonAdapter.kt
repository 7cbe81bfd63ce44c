/*
 * Parses and writes the top-level search response object. It reads code, data and status by their
 * index in the options table and hands the nested data value to the adapter Moshi supplies for
 * Data. Unknown keys are skipped, and absent keys leave their property null. Writing always emits
 * all three keys in the same fixed order.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MessageSearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageSearchResponse>() {
    /**
     * The order here gives the indices 0, 1 and 2 matched in fromJson, so the list and the when
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "status")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    /**
     * Data is resolved through Moshi, so how the nested payload is parsed is decided by whichever
     * adapter Moshi holds for that type.
     */
    private val nullableDataAdapter: JsonAdapter<Data?> =
            moshi.adapter(Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "status")


    override fun toString(): String = "GeneratedJsonAdapter(MessageSearchResponse)"

    override fun fromJson(reader: JsonReader): MessageSearchResponse {
        reader.beginObject()
        var code: Int? = null
        var data: Data? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> data = nullableDataAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageSearchResponse(
                code = code,
                data = data,
                status = status
        )
    }

    /**
     * A null response causes a throw instead of writing JSON null; wrap this adapter with nullSafe
     * when the value may be absent.
     */
    override fun toJson(writer: JsonWriter, value_: MessageSearchResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
