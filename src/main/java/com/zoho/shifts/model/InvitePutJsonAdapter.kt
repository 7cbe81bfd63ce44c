/*
 * Maps InvitePut to and from a JSON object with work_email and access_level_id, both optional.
 * fromJson matches names through the options table, reads both values with one String adapter, and
 * skips names it does not recognise. toJson refuses a null InvitePut and writes each key followed
 * by its value. Whether a key with a null value is kept depends on the writer's serializeNulls
 * setting.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InvitePutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitePut>() {
    private val options: JsonReader.Options = JsonReader.Options.of("work_email", "access_level_id")

    /**
     * One adapter serves both fields, because both are plain strings with no qualifiers.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "work_email")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("InvitePut").append(')') }

    override fun fromJson(reader: JsonReader): InvitePut {
        var work_email: String? = null
        var access_level_id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key and an explicit JSON null both leave the field null, so the two
                // cases cannot be told apart afterwards.
                0 -> work_email = nullableStringAdapter.fromJson(reader)
                1 -> access_level_id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return InvitePut(
            work_email = work_email,
            access_level_id = access_level_id
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvitePut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("work_email")
        nullableStringAdapter.toJson(writer, value_.work_email)
        writer.name("access_level_id")
        nullableStringAdapter.toJson(writer, value_.access_level_id)
        writer.endObject()
    }
}
