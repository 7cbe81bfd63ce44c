/*
 * Reads and writes ChatletsToolsApi through Moshi, handling only the data key and passing its
 * value to a DataApi adapter taken from the Moshi instance. It needs no mask or reflection,
 * because data has no default, so a missing key simply leaves it null. Writing always emits the
 * data key, even when it is null.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatletsToolsApiJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatletsToolsApi>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("data")

    private val nullableDataApiAdapter: JsonAdapter<DataApi?> =
        moshi.adapter(DataApi::class.java, emptySet(), "data")

    override fun toString(): String =
        "GeneratedJsonAdapter(ChatletsToolsApi)"

    override fun fromJson(reader: JsonReader): ChatletsToolsApi {
        var data: DataApi? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableDataApiAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ChatletsToolsApi(data = data)
    }

    override fun toJson(writer: JsonWriter, value_: ChatletsToolsApi?) {
        // A null root object is rejected; wrapping the adapter with nullSafe lets null through.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("data")
        nullableDataApiAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
