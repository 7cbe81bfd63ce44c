/*
 * Reads and writes EmojiKeywordInfoItem as a JSON object with the string fields "k" and "e", both
 * through one nullable String adapter. On reading, a missing field or a JSON null leaves that
 * property null.
 */
package com.zoho.emoji.data.datasource.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmojiKeywordInfoItemJsonAdapter(moshi: Moshi) : JsonAdapter<EmojiKeywordInfoItem>() {
    /**
     * selectName returns 0 for "k" and 1 for "e", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("k", "e")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "k")
    override fun toString(): String = "GeneratedJsonAdapter(EmojiKeywordInfoItem)"
    override fun fromJson(reader: JsonReader): EmojiKeywordInfoItem {
        var k: String? = null
        var e: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0    -> k = nullableStringAdapter.fromJson(reader)
                1    -> e = nullableStringAdapter.fromJson(reader)
                -1   -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return EmojiKeywordInfoItem(k, e)
    }
    override fun toJson(writer: JsonWriter, value_: EmojiKeywordInfoItem?) {
        // Only the item itself must be non-null; its null fields are written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("k")
        nullableStringAdapter.toJson(writer, value_.k)
        writer.name("e")
        nullableStringAdapter.toJson(writer, value_.e)
        writer.endObject()
    }
}
