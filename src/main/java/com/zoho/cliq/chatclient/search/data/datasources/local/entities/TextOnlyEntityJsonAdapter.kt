/*
 * Reads and writes TextOnlyEntity as a JSON object with an integer "type" and a string "text".
 * fromJson gathers both keys in any order into nullable locals and ignores keys it does not list.
 * It builds the entity once the object ends, and toJson emits "type" then "text".
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextOnlyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TextOnlyEntity>() {
    private val options = JsonReader.Options.of("type", "text")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString(): String = "GeneratedJsonAdapter(TextOnlyEntity)"
    override fun fromJson(reader: JsonReader): TextOnlyEntity {
        var type: Int? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch indexes follow the options order: 0 is "type", 1 is "text", and -1 is any
            // other key, whose name and value are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // If the string adapter yields null for "text", reading stops at once with
                // unexpectedNull instead of waiting for the object to end.
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
            }
        }
        reader.endObject()
        // Absent keys surface only here; for example, {"text":"a"} throws missingProperty for
        // "type".
        return TextOnlyEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TextOnlyEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
