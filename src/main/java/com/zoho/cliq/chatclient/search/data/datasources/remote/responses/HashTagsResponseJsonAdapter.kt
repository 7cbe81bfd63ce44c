/*
 * Converts HashTagsResponse to and from JSON with Moshi, handing each value to an adapter built
 * once from the Moshi instance. The list adapter decodes each element as HashTagData through
 * whatever adapter Moshi resolves for that type. No constructor cache is kept, because every read
 * ends in a direct call to the primary constructor.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HashTagsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HashTagsResponse>() {
    /**
     * Key positions give the selectName indexes 0 to 2 used below; "url" fills code and "method"
     * fills status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "data", "method")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        setOf(), "code")

    /**
     * Built from a parameterized List<HashTagData> type so that Moshi can pick the element
     * adapter.
     */
    private val nullableListOfHashTagDataAdapter: JsonAdapter<List<HashTagData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HashTagData::class.java),
            setOf(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "status")

    override fun toString(): String {
        return "GeneratedJsonAdapter(HashTagsResponse)"
    }

    /**
     * Unknown keys are skipped with their values, and any of the three keys left out stays null,
     * so the primary constructor always receives a value for each property.
     */
    override fun fromJson(reader: JsonReader): HashTagsResponse {
        var code: Int? = null
        var data: List<HashTagData>? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> data = nullableListOfHashTagDataAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return HashTagsResponse(
            code = code,
            data = data,
            status = status
        )
    }

    /**
     * Throws on a null value; otherwise it writes url, data and method in that order, matching the
     * keys fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: HashTagsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfHashTagDataAdapter.toJson(writer, value_.data)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
