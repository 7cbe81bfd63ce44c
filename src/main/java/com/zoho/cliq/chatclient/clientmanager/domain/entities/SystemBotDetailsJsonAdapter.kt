/*
 * Converts SystemBotDetails to and from JSON with Moshi. uniqueName, id and chatId must be present
 * and non-null, while photoId may be absent or null. fromJson collects values into locals and
 * skips unknown keys, then builds the object after endObject, so missing-field checks run only
 * once the whole object has been read.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SystemBotDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystemBotDetails>() {
    /**
     * selectName returns these positions, and they must match the when branches.
     */
    private val options = JsonReader.Options.of(
        "uniqueName", "id", "chatId",
        "photoId"
    )

    /**
     * This adapter is non-null and serves the three required fields, while photoId gets its own
     * nullable adapter.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "uniqueName"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "photoId"
    )

    /**
     * 38 is the exact length of the text: 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SystemBotDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): SystemBotDetails {
        var uniqueName: String? = null
        var id: String? = null
        var chatId: String? = null
        var photoId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once with an error naming the
                // field, which differs from the error for an absent key.
                0 -> uniqueName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "uniqueName", "uniqueName", reader
                    )
                1 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                2 -> chatId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "chatId", "chatId", reader
                    )
                3 -> photoId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that was never seen leaves its local null and is reported here. For
        // example, {"uniqueName":"taz","id":"1"} fails on chatId.
        return SystemBotDetails(
            uniqueName = uniqueName ?: throw Util.missingProperty(
                "uniqueName", "uniqueName",
                reader
            ),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            chatId = chatId ?: throw Util.missingProperty("chatId", "chatId", reader),
            photoId = photoId
        )
    }

    override fun toJson(writer: JsonWriter, value: SystemBotDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uniqueName")
        stringAdapter.toJson(writer, value.uniqueName)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("chatId")
        stringAdapter.toJson(writer, value.chatId)
        // Whether a null photoId is written depends on the writer's serializeNulls setting.
        writer.name("photoId")
        nullableStringAdapter.toJson(writer, value.photoId)
        writer.endObject()
    }
}
