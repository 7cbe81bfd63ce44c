/*
 * Converts InEntity to and from a JSON object with type, chatId, chatType, title and dmZuid.
 * fromJson reads the keys in any order into nullable locals and builds the entity after endObject.
 * The first four keys must be present and non-null. dmZuid may be absent or null, and then it
 * stays null. toJson writes all five keys in a fixed order, passing dmZuid through the nullable
 * adapter.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InEntityJsonAdapter(moshi: Moshi) : JsonAdapter<InEntity>() {
    /**
     * selectName returns 0 for type, 1 for chatId, 2 for chatType, 3 for title, 4 for dmZuid and
     * -1 otherwise.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "chatId", "chatType",
            "title", "dmZuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * Serves both chatId and title; a null from it is turned into a throw below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "chatId")

    /**
     * Kept apart from stringAdapter so that a JSON null for dmZuid is accepted instead of
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "dmZuid")

    /**
     * 30 = 21 prefix characters + 8 for InEntity + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("InEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): InEntity {
        var type: Int? = null
        var chatId: String? = null
        var chatType: Int? = null
        var title: String? = null
        var dmZuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                1 -> chatId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
                        "chatId", reader)
                2 -> chatType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatType",
                        "chatType", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                // There is no null check here, so both {"dmZuid":null} and a missing dmZuid end up
                // as null.
                4 -> dmZuid = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // dmZuid has no missingProperty check, so {"type":1,"chatId":"c","chatType":2,"title":"t"}
        // builds an InEntity with dmZuid null.
        return InEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            chatId = chatId ?: throw Util.missingProperty("chatId", "chatId", reader),
            chatType = chatType ?: throw Util.missingProperty("chatType", "chatType", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            dmZuid = dmZuid
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("chatId")
        stringAdapter.toJson(writer, value_.chatId)
        writer.name("chatType")
        intAdapter.toJson(writer, value_.chatType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("dmZuid")
        // A null dmZuid is written as a JSON null; whether the key then appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.dmZuid)
        writer.endObject()
    }
}
