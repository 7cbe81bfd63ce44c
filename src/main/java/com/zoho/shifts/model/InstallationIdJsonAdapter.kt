/*
 * Converts InstallationId to and from a JSON object with one installation_id key, using Moshi's
 * streaming reader and writer. fromJson matches each name against the options table, hands the
 * value to the String adapter, and skips unknown names together with their values. A missing or
 * null value ends in a JsonDataException that names the property and the reader path. toJson
 * rejects a null InstallationId and writes the single key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InstallationIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstallationId>() {
    /**
     * selectName returns 0 for installation_id and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("installation_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "installation_id")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("InstallationId").append(')') }

    override fun fromJson(reader: JsonReader): InstallationId {
        var installation_id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> installation_id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("installation_id", "installation_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For input {} the loop never assigns the value, so missingProperty is thrown here.
        return InstallationId(
            installation_id = installation_id ?: throw Util.missingProperty("installation_id",
                    "installation_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InstallationId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("installation_id")
        stringAdapter.toJson(writer, value_.installation_id)
        writer.endObject()
    }
}
