/*
 * Converts the payload object that holds the chats array. fromJson picks out the "chats" key,
 * skips every other key, and lets a Moshi list adapter decode the array element by element through
 * the Chat adapter. toJson writes the list back under the same key.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responsese

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GlobalSearchDataJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalSearchData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chats")
    /**
     * The parameterized List<Chat> type makes Moshi build a collection adapter whose elements go
     * through the Chat adapter. An absent key or a JSON null leaves chats null rather than empty.
     */
    private val nullableListOfNullableChatAdapter: JsonAdapter<List<Chat?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Chat::class.java), emptySet<Annotation>(), "chats")

    override fun toString(): String {
        // Capacity 38 is 21 + 16 + 1: the prefix, the class name and the parenthesis.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("GlobalSearchData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GlobalSearchData {
        reader.beginObject()
        var chats: List<Chat?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated "chats" key replaces the earlier list instead of merging with it.
                0 -> chats = nullableListOfNullableChatAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GlobalSearchData(
            chats
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlobalSearchData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chats")
        nullableListOfNullableChatAdapter.toJson(writer, value_.chats)
        writer.endObject()
    }
}
