/*
 * Converts GCActionDateTimeInputValue to and from JSON with Moshi, passing the nested "message"
 * object to the adapter that Moshi supplies for GCActionDateTimeInputValueMessage.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GCActionDateTimeInputValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GCActionDateTimeInputValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter:
            JsonAdapter<GCActionDateTimeInputValueMessage?> =
        moshi.adapter(
            GCActionDateTimeInputValueMessage::class.java,
            emptySet(),
            "message"
        )

    /**
     * The capacity of 48 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 26
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GCActionDateTimeInputValue").append(')')
    }

    override fun fromJson(reader: JsonReader): GCActionDateTimeInputValue {
        var message: GCActionDateTimeInputValueMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "message" and -1 for any other key, whose name and value
            // are skipped, so unknown fields are ignored and a missing "message" leaves the field
            // null.
            when (reader.selectName(options)) {
                0 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GCActionDateTimeInputValue(
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value_: GCActionDateTimeInputValue?) {
        // A null value is rejected with NullPointerException instead of being written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
