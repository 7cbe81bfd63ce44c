/*
 * Converts Comment to and from JSON with Moshi. Three delegate adapters are looked up once from
 * the supplied Moshi and handle the string, timestamp and nullable-string fields. fromJson matches
 * each key against a fixed options table by index, collects values into locals, and builds the
 * Comment only after the object closes. toJson writes all six keys in a fixed order, including
 * photo_url when it is null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class CommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Comment>() {

    /**
     * {"comment_id": ..., "comment": ..., "commenter_id": ..., "commenter": ..., "created_at": ..., "photo_url": ...}
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "comment_id",
        "comment",
        "commenter_id",
        "commenter",
        "created_at",
        "photo_url",
    )

    /**
     * One non-null String adapter is shared by comment_id, comment, commenter_id and commenter.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "comment_id",
    )

    /**
     * created_at needs a ZonedDateTime adapter registered on the given Moshi. Moshi has no
     * built-in java.time adapter, so this lookup fails when the adapter is constructed if none is
     * registered.
     */
    private val zonedDateTimeAdapter = moshi.adapter<ZonedDateTime>(
        ZonedDateTime::class.java,
        emptySet(),
        "created_at",
    )

    /**
     * Same lookup as stringAdapter. The difference lies in the caller: fromJson keeps whatever
     * this returns, so a JSON null or an absent key both leave photoUrl null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "photo_url",
    )

    /**
     * Capacity 29 equals the length of "GeneratedJsonAdapter(Comment)" (20 + 9), so the builder
     * never grows.
     */
    override fun toString() = buildString(29) {
        append("GeneratedJsonAdapter(Comment)")
    }

    /**
     * Locals start null, so a null after the loop means the key never appeared. An explicit JSON
     * null on a required key throws unexpectedNull inside the loop, while an absent key throws
     * missingProperty when the Comment is built. If a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): Comment {
        var commentId: String? = null
        var comment: String? = null
        var commenterId: String? = null
        var commenter: String? = null
        var createdAt: ZonedDateTime? = null
        var photoUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table;
            // for example, the key "commenter" gives 3.
            when (reader.selectName(options)) {
                0 -> {
                    commentId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comment_id", "comment_id", reader)
                }
                1 -> {
                    comment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comment", "comment", reader)
                }
                2 -> {
                    commenterId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commenter_id", "commenter_id", reader)
                }
                3 -> {
                    commenter = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commenter", "commenter", reader)
                }
                4 -> {
                    createdAt = zonedDateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created_at", "created_at", reader)
                }
                5 -> {
                    photoUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue its
                    // value, which may be a whole nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // photoUrl is passed as is. The five required values throw missingProperty if their key
        // never appeared, so an object without created_at fails here, not in the loop.
        return Comment(
            commentId ?: throw Util.missingProperty("comment_id", "comment_id", reader),
            comment ?: throw Util.missingProperty("comment", "comment", reader),
            commenterId ?: throw Util.missingProperty("commenter_id", "commenter_id", reader),
            commenter ?: throw Util.missingProperty("commenter", "commenter", reader),
            createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
            photoUrl,
        )
    }

    /**
     * Every field is written, so photo_url always appears in the output, as null when unset. Key
     * order here is fixed and does not depend on the options table.
     */
    override fun toJson(writer: JsonWriter, value_: Comment?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("comment_id")
        stringAdapter.toJson(writer, value_.comment_id)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("commenter_id")
        stringAdapter.toJson(writer, value_.commenter_id)
        writer.name("commenter")
        stringAdapter.toJson(writer, value_.commenter)
        writer.name("created_at")
        zonedDateTimeAdapter.toJson(writer, value_.created_at)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.endObject()
    }
}
