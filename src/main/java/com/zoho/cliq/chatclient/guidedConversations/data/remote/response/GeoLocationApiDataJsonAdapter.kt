/*
 * Reads and writes GeoLocationApiData: an optional address object, a full address string, and
 * latitude and longitude kept as strings. fromJson matches each key against a four-name table,
 * sends address to Moshi's adapter for Address and sends the three text fields to one shared
 * String adapter. toJson emits the four keys in the same fixed order. No field is required, so a
 * missing key and a JSON null both end as a null property.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * class GeoLocationApiDataJsonAdapter : JsonAdapter<GeoLocationApiData> {
 *   constructor(moshi: Moshi) : super()
 *   override fun fromJson(reader: JsonReader): GeoLocationApiData
 *   override fun toJson(writer: JsonWriter, value_: GeoLocationApiData?)
 *   override fun toString(): String
 * }
 * ```
 */
class GeoLocationApiDataJsonAdapter(moshi: Moshi) : JsonAdapter<GeoLocationApiData>() {
    /**
     * Positions 0 to 3 follow this order and pick the matching when branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "full_address",
        "lat",
        "lon"
    )

    /**
     * The nested address object is read and written entirely by whatever adapter Moshi holds for
     * Address. Nothing about its inner keys is checked here.
     */
    private val nullableAddressAdapter: JsonAdapter<Address?> =
        moshi.adapter(
            Address::class.java,
            emptySet(),
            "address"
        )

    /**
     * One adapter serves full_address, lat and lon.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "full_address")

    override fun fromJson(reader: JsonReader): GeoLocationApiData {
        reader.beginObject()
        var address: Address? = null
        var full_address: String? = null
        var lat: String? = null
        var lon: String? = null
        while (reader.hasNext()) {
            // Any key not listed in options returns -1 and is skipped. A key that occurs twice
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> address = nullableAddressAdapter.fromJson(reader)
                1 -> full_address = nullableStringAdapter.fromJson(reader)
                // lat and lon are read as text, so a JSON number such as 12.5 is returned by the
                // String adapter as "12.5" rather than parsed.
                2 -> lat = nullableStringAdapter.fromJson(reader)
                3 -> lon = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return GeoLocationApiData(
            address = address,
            full_address = full_address,
            lat = lat,
            lon = lon
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoLocationApiData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named even when its value is null. Whether null entries are emitted is left
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("address")
        nullableAddressAdapter.toJson(writer, value_.address)
        writer.name("full_address")
        nullableStringAdapter.toJson(writer, value_.full_address)
        writer.name("lat")
        nullableStringAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        nullableStringAdapter.toJson(writer, value_.lon)
        writer.endObject()
    }

    /**
     * The capacity 40 is 21 for "GeneratedJsonAdapter(", plus 18 for the type name, plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GeoLocationApiData").append(')')
    }
}
