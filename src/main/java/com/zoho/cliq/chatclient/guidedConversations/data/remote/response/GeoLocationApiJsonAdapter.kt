/*
 * Converts GeoLocationApi, which is a nested data object plus type and url strings, and requires
 * every field. fromJson collects the three values in nullable locals. It fails at once on an
 * explicit JSON null and, once the object closes, fails on any key that never appeared. The data
 * value is handled by Moshi's adapter for GeoLocationApiData, and both strings share one String
 * adapter. toJson writes data, type and url in that order.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class GeoLocationApiJsonAdapter : JsonAdapter<GeoLocationApi> {
 *   constructor(moshi: Moshi) : super()
 *   override fun fromJson(reader: JsonReader): GeoLocationApi
 *   override fun toJson(writer: JsonWriter, value_: GeoLocationApi?)
 *   override fun toString(): String
 * }
 * ```
 */
class GeoLocationApiJsonAdapter(moshi: Moshi) : JsonAdapter<GeoLocationApi>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "type", "url")

    /**
     * Obtained from Moshi, so the nested object's parsing rules, including its all-optional
     * fields, come from the GeoLocationApiData adapter rather than from here.
     */
    private val geoLocationApiDataAdapter: JsonAdapter<GeoLocationApiData> =
        moshi.adapter(
            GeoLocationApiData::class.java,
            emptySet(),
            "data"
        )

    /**
     * Shared by type and url. It can still return null for a JSON null, which is why each read
     * below is checked.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): GeoLocationApi {
        reader.beginObject()
        // The locals are nullable only to record whether a key has been seen. A value still null
        // after the loop means the key was absent.
        var data_: GeoLocationApiData? = null
        var type: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // Any key not listed in options returns -1 and is skipped. A repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data_ = geoLocationApiDataAdapter.fromJson(reader)
                    // A present key with a null value, for example {"data": null}, fails here as
                    // an unexpected null. An absent key is handled differently.
                    if (data_ == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                2 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }
        }

        reader.endObject()
        // Reached only after the whole object is read. For example, {"type":"x","url":"y"} passes
        // the loop and fails here on data. The first absent field, in the order data, type, url,
        // is the one reported.
        return GeoLocationApi(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoLocationApi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No null checks are needed when writing, because the constructor's non-null types already
        // guarantee all three values.
        writer.beginObject()
        writer.name("data")
        geoLocationApiDataAdapter.toJson(writer, value_.data)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * The capacity 36 is 21 for "GeneratedJsonAdapter(", plus 14 for the type name, plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GeoLocationApi").append(')')
    }
}
