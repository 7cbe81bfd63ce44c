/*
 * Moves CommentPost to and from JSON through Moshi, using one shared String adapter. fromJson
 * reads only the comment key, skips any other key, and requires comment to be present and
 * non-null. toJson writes an object with that single key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentPost>() {

    /**
     * {"comment": ...}
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "comment",
    )

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(CommentPost)".
     */
    override fun toString() = buildString(33) {
        append("GeneratedJsonAdapter(CommentPost)")
    }

    /**
     * A JSON null for comment throws unexpectedNull in the loop, and a missing key throws
     * missingProperty after endObject. If comment repeats, the last value is kept.
     */
    override fun fromJson(reader: JsonReader): CommentPost {
        var comment: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    comment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comment", "comment", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CommentPost(
            comment ?: throw Util.missingProperty("comment", "comment", reader),
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CommentPost?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }
}
