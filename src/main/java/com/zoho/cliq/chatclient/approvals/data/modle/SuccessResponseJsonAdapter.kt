/*
 * Moshi adapter that reads and writes SuccessResponse as a JSON object with a single optional
 * "message" field.
 */
package com.zoho.cliq.chatclient.approvals.data.modle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SuccessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SuccessResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String =
        "GeneratedJsonAdapter(SuccessResponse)"

    override fun fromJson(reader: JsonReader): SuccessResponse {
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "message" and -1 for any other key. The name and value of an
            // unknown key are skipped, so extra fields never fail the parse.
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing "message" key leaves message null, the same result as an explicit JSON null.
        return SuccessResponse(message = message)
    }

    override fun toJson(writer: JsonWriter, value_: SuccessResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // "message" is always written, as JSON null when the value has none.
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
