/*
 * Converts the outer reply object to and from GlobalSearchApiResponse. fromJson reads the keys
 * code, data and status in any order, skips all others, and hands the data object to the adapter
 * Moshi supplies for GlobalSearchData. That adapter in turn reaches the Chat adapter. toJson
 * writes the same three keys back in fixed order.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responsese

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GlobalSearchApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalSearchApiResponse>() {
    /**
     * The indices 0, 1 and 2 must match the when branches in fromJson: "code" is 0, "data" 1,
     * "status" 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "status")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "code")
    /**
     * The whole nested payload, including its chat list, is decoded inside this one delegate call.
     */
    private val nullableGlobalSearchDataAdapter: JsonAdapter<GlobalSearchData?> = moshi.adapter(GlobalSearchData::class.java, emptySet<Annotation>(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "status")

    override fun toString(): String {
        // Capacity 45 is 21 + 23 + 1: the prefix, the class name and the parenthesis.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("GlobalSearchApiResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GlobalSearchApiResponse {
        reader.beginObject()
        var code: Int? = null
        var data: GlobalSearchData? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is left unconsumed by selectName, so its name and then its
                    // whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> data = nullableGlobalSearchDataAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GlobalSearchApiResponse(
            code,
            data,
            status
        )
    }

    /**
     * Only a null response itself is refused. Null code, data or status are passed on to their
     * delegate adapters.
     */
    override fun toJson(writer: JsonWriter, value_: GlobalSearchApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableGlobalSearchDataAdapter.toJson(writer, value_.data)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
