/*
 * Converts RemotePinChat to and from JSON by hand with Moshi's streaming JsonReader and
 * JsonWriter, using the same key names as the @Json annotations on the data class. Three delegate
 * adapters are built once from the supplied Moshi and reused for every call: one for strings, one
 * for untyped values and one for boxed integers. fromJson matches each incoming key against a
 * fixed options table and stores the decoded value in a local before building the data class.
 * toJson writes the eight keys back in the same fixed order.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePinChatJsonAdapter(moshi: Moshi): JsonAdapter<RemotePinChat>() {
    /**
     * The position of each key here is the index that selectName returns in fromJson. Inserting or
     * reordering a name shifts every branch of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "last_message_info", "participant_count", "recipients_summary", "thread_state", "title",
        "type", "addinfo")

    /**
     * This one adapter is shared by all six string fields. The trailing "id" only labels the
     * adapter and does not tie it to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Requesting Any gives Moshi's generic object adapter, so last_message_info may decode to a
     * string, number, boolean, list or map.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "lastMessageInfo")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null becomes a null Int instead
     * of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "participantCount")

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(").append("RemotePinChat").append(')')
        }

    /**
     * A key that is absent leaves its local null, and a key that appears twice keeps the later
     * value. Each recognised key must still decode with its delegate, so for example an object
     * given as participant_count throws.
     */
    override fun fromJson(reader: JsonReader): RemotePinChat {
        var id: String? = null
        var lastMessageInfo: Any? = null
        var participantCount: Int? = null
        var recipientsSummary: String? = null
        var threadState: String? = null
        var title: String? = null
        var type: String? = null
        var addInfo:String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)

                1 -> lastMessageInfo = nullableAnyAdapter.fromJson(reader)

                2 -> participantCount = nullableIntAdapter.fromJson(reader)

                3 -> recipientsSummary = nullableStringAdapter.fromJson(reader)

                4 -> threadState = nullableStringAdapter.fromJson(reader)

                5 -> title = nullableStringAdapter.fromJson(reader)

                6 -> type = nullableStringAdapter.fromJson(reader)

                7 -> addInfo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject is only valid once the loop has consumed every name and value pair, which
        // includes the skipped unknown ones.
        reader.endObject()
        return RemotePinChat(
            id = id,
            lastMessageInfo = lastMessageInfo,
            participantCount = participantCount,
            recipientsSummary = recipientsSummary,
            threadState = threadState,
            title = title,
            type = type,
            addInfo = addInfo
        )
    }

    /**
     * Keys are written in the same order as the options table. A null RemotePinChat is rejected
     * here, so a caller has to handle null before calling this method.
     */
    override fun toJson(writer: JsonWriter, value: RemotePinChat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("last_message_info")
        nullableAnyAdapter.toJson(writer, value.lastMessageInfo)
        writer.name("participant_count")
        nullableIntAdapter.toJson(writer, value.participantCount)
        writer.name("recipients_summary")
        nullableStringAdapter.toJson(writer, value.recipientsSummary)
        writer.name("thread_state")
        nullableStringAdapter.toJson(writer, value.threadState)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("addinfo")
        nullableStringAdapter.toJson(writer, value.addInfo)
        writer.endObject()
    }
}
