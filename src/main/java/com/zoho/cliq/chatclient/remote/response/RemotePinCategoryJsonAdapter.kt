/*
 * Reads and writes RemotePinCategory as a JSON object with keys chats, id, title and symbol.
 * fromJson starts every property at null, fills it from the matching option index and skips
 * unknown keys, so no field is required and key order does not matter. Chats go through a
 * List<RemotePinChat> adapter from Moshi, and the three strings share one nullable String adapter.
 * toJson writes the keys in the fixed order chats, id, title, symbol.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemotePinCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePinCategory>() {
    /**
     * Indices 0 to 3 follow this order and select the branches in fromJson; adding a key means
     * extending both this list and the when.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chats", "id", "title", "symbol")

    /**
     * The List type parameterized with RemotePinChat lets Moshi pick the element adapter, so each
     * chat entry is decoded as RemotePinChat.
     */
    private val nullableListOfRemotePinChatAdapter: JsonAdapter<List<RemotePinChat>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemotePinChat::class.java),
            emptySet(), "pinChatInfoList")

    /**
     * Shared by id, title and symbol, all of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")


    override fun fromJson(reader: JsonReader): RemotePinCategory {
        var pinChatInfoList: List<RemotePinChat>? = null
        var id: String? = null
        var title: String? = null
        var symbol: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pinChatInfoList = nullableListOfRemotePinChatAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                3 -> symbol = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","extra":1} yields id "7" with the extra key skipped, and null chats,
        // title and symbol.
        return RemotePinCategory(
            pinChatInfoList = pinChatInfoList,
            id = id,
            title = title,
            symbol = symbol
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePinCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its property is null; the adapters receive the null value.
        writer.beginObject()
        writer.name("chats")
        nullableListOfRemotePinChatAdapter.toJson(writer, value_.pinChatInfoList)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.endObject()
    }

    /**
     * Initial capacity 39 equals the label length: 21 prefix characters, 17 for RemotePinCategory
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RemotePinCategory").append(')')
    }
}
