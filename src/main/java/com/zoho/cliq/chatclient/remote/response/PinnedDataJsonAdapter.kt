/*
 * Converts PinnedData to and from JSON. The data array goes to a List<RemotePinCategory> adapter
 * obtained from Moshi, and the type field goes to a nullable String adapter. Unlike the request
 * adapters, nothing is required: an absent or null field leaves its property null. toJson hands
 * both nullable properties to their adapters under data and type.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PinnedDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinnedData>() {
    /**
     * Index 0 is data and 1 is type; these indices drive the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "type")

    /**
     * The parameterized List type makes Moshi resolve an element adapter for RemotePinCategory, so
     * each array element is decoded as that type.
     */
    private val nullableListOfRemotePinCategoryAdapter: JsonAdapter<List<RemotePinCategory>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemotePinCategory::class.java), emptySet(),
                    "pinCategoryList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun fromJson(reader: JsonReader): PinnedData {
        var pinCategoryList: List<RemotePinCategory>? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a JSON null and a missing data key both end as a
                // null list.
                0 -> pinCategoryList = nullableListOfRemotePinCategoryAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Because every property is nullable, an empty object {} yields PinnedData(null, null)
        // without error.
        reader.endObject()
        return PinnedData(
                pinCategoryList = pinCategoryList,
                type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: PinnedData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfRemotePinCategoryAdapter.toJson(writer, value_.pinCategoryList)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Initial capacity 32 equals the label length: 21 prefix characters, 10 for PinnedData and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PinnedData").append(')')
    }
}
