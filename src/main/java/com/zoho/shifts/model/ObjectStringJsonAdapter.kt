/*
 * Maps ObjectString to and from a JSON object with the keys isregistered and installation_id, both
 * read and written through one nullable string adapter. Unlike the NotificationSettings adapter,
 * neither key is required: a missing key or a JSON null leaves the field null, and unknown keys
 * are skipped.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ObjectStringJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ObjectString>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isregistered",
            "installation_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "isregistered")

    /**
     * The capacity of 34 is exactly the 21 + 12 + 1 characters of the result.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ObjectString").append(')') }

    public override fun fromJson(reader: JsonReader): ObjectString {
        var isregistered: String? = null
        var installation_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and an absent key both leave the property null, so the two cases
                // cannot be told apart afterwards.
                0 -> isregistered = nullableStringAdapter.fromJson(reader)
                1 -> installation_id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ObjectString(
            isregistered = isregistered,
            installation_id = installation_id,
        )
    }

    /**
     * Writes both keys on every call and emits null for fields that are unset; a null ObjectString
     * itself throws.
     */
    public override fun toJson(writer: JsonWriter, `value`: ObjectString?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isregistered")
        nullableStringAdapter.toJson(writer, value.isregistered)
        writer.name("installation_id")
        nullableStringAdapter.toJson(writer, value.installation_id)
        writer.endObject()
    }
}
