/*
 * Reads and writes Conflict through Moshi. Because message is nullable, fromJson never throws for
 * a missing or null message key: both yield a Conflict with a null message, and unknown keys are
 * skipped. toJson always writes the message key, as null when unset, so parsing {} and writing it
 * back gives {"message":null}.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * {"message": ...}
 */
class ConflictJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Conflict>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "message",
    )

    /**
     * 30 equals the length of "GeneratedJsonAdapter(Conflict)".
     */
    override fun toString() = buildString(30) {
        append("GeneratedJsonAdapter(Conflict)")
    }

    override fun fromJson(reader: JsonReader): Conflict {
        var message: String? = null;

        reader.beginObject()
        while (reader.hasNext()) {
            // Only 0 or -1 can come back, since options holds a single name.
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Conflict(
            message,
        )
    }

    /**
     * The Conflict itself must not be null, even though its message may be.
     */
    override fun toJson(writer: JsonWriter, value_: Conflict?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
