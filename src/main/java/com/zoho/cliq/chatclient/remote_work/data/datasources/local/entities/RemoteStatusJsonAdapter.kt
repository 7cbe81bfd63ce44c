/*
 * Converts RemoteStatus to and from a JSON object with the keys code, sCode and message, using
 * Moshi. fromJson matches each key by its position in options, reads it with the shared string or
 * int adapter, and builds RemoteStatus only after the object ends and all three values are set.
 * toJson writes the same three keys in a fixed order, so its output has the shape fromJson
 * expects.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteStatus>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the 0, 1
     * and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "sCode", "message")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "code"
    )
    /**
     * This is the primitive int adapter: the JSON key is sCode, while the property it fills is
     * statusCode.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType, emptySet(), "statusCode"
    )

    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RemoteStatus").append(')')
    }

    public override fun fromJson(reader: JsonReader): RemoteStatus {
        var code: String? = null
        var statusCode: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys throws here instead of leaving the local
                // unset.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                    reader)
                1 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
                    "sCode", reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)
                -1 -> {
                    // selectName returns -1 for a key not in options, so its name and value are
                    // skipped and parsing continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty with both the property name and its
        // JSON key, for example statusCode and sCode.
        return RemoteStatus(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "sCode", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteStatus?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("sCode")
        intAdapter.toJson(writer, value_.statusCode)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
