/*
 * Converts OptionTimeBasedEntity to and from a JSON object holding two integers, "type" and
 * "option". fromJson reads the keys in any order into nullable locals and builds the entity only
 * after the object closes, while toJson always writes "type" before "option".
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OptionTimeBasedEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OptionTimeBasedEntity>() {
    /**
     * The order here sets the indexes selectName returns: 0 for "type", 1 for "option".
     */
    private val options = JsonReader.Options.of("type", "option")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(OptionTimeBasedEntity)"
    override fun fromJson(reader: JsonReader): OptionTimeBasedEntity {
        var type: Int? = null
        var option: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1 and is left unread, so both its name and value are
            // skipped; for example {"type":2,"option":5,"x":1} yields type 2, option 5.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last one wins.
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> option = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("option", "option", reader)
            }
        }
        reader.endObject()
        // A missing key is caught only here, after the whole object is read, and raises
        // missingProperty.
        return OptionTimeBasedEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            option = option ?: throw Util.missingProperty("option", "option", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OptionTimeBasedEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("option")
        intAdapter.toJson(writer, value.option)
        writer.endObject()
    }
}
