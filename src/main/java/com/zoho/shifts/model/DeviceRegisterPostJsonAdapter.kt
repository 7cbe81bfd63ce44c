/*
 * Converts DeviceRegisterPost to and from a JSON object with seven string fields using Moshi.
 * fromJson matches each key against the options table by index and reads its value through a
 * single shared String adapter. It builds the object only after the whole object has been read.
 * toJson writes the same seven keys in a fixed order, and null is rejected in both directions.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceRegisterPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceRegisterPost>() {
    /**
     * The position of each name here is the index that selectName returns, so it must match the 0
     * to 6 branches in fromJson. Reordering one without the other would put values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("os_code", "app_id", "nf_id",
            "ins_id", "nf_channel", "os_info", "device_info")

    /**
     * A single String adapter reads and writes all seven fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "os_code")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeviceRegisterPost").append(')') }

    override fun fromJson(reader: JsonReader): DeviceRegisterPost {
        reader.beginObject()
        var os_code: String? = null
        var app_id: String? = null
        var nf_id: String? = null
        var ins_id: String? = null
        var nf_channel: String? = null
        var os_info: String? = null
        var device_info: String? = null
        while (reader.hasNext()) {
            // Returns the index of a matched name, or -1 for any key not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, including nested objects, are skipped, so
                    // extra keys in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a field throws at once instead of being stored.
                    os_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os_code",
                            "os_code", reader)
                }
                1 -> {
                    app_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_id",
                            "app_id", reader)
                }
                2 -> {
                    nf_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nf_id",
                            "nf_id", reader)
                }
                3 -> {
                    ins_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ins_id",
                            "ins_id", reader)
                }
                4 -> {
                    nf_channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nf_channel", "nf_channel", reader)
                }
                5 -> {
                    os_info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "os_info", "os_info", reader)
                }
                6 -> {
                    device_info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "device_info", "device_info", reader)
                }
            }
        }
        reader.endObject()
        // If any of the seven keys never appeared, missingProperty throws. A key that appears
        // twice keeps the last value read.
        return DeviceRegisterPost(
            os_code = os_code ?: throw Util.missingProperty("os_code", "os_code", reader),
            app_id = app_id ?: throw Util.missingProperty("app_id", "app_id", reader),
            nf_id = nf_id ?: throw Util.missingProperty("nf_id", "nf_id", reader),
            ins_id = ins_id ?: throw Util.missingProperty("ins_id", "ins_id", reader),
            nf_channel = nf_channel ?: throw Util.missingProperty("nf_channel", "nf_channel",
                    reader),
            os_info = os_info ?: throw Util.missingProperty("os_info", "os_info", reader),
            device_info = device_info ?: throw Util.missingProperty("device_info", "device_info",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceRegisterPost?) {
        // A null value cannot be written here; callers needing null output must wrap the adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order the input had.
        writer.beginObject()
        writer.name("os_code")
        stringAdapter.toJson(writer, value_.os_code)
        writer.name("app_id")
        stringAdapter.toJson(writer, value_.app_id)
        writer.name("nf_id")
        stringAdapter.toJson(writer, value_.nf_id)
        writer.name("ins_id")
        stringAdapter.toJson(writer, value_.ins_id)
        writer.name("nf_channel")
        stringAdapter.toJson(writer, value_.nf_channel)
        writer.name("os_info")
        stringAdapter.toJson(writer, value_.os_info)
        writer.name("device_info")
        stringAdapter.toJson(writer, value_.device_info)
        writer.endObject()
    }
}
