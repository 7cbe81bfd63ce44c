/*
 * Converts UnSchdeuleBreakPost to and from a JSON object with a single required break_id string.
 * Reading skips unknown keys and fails if break_id is null or absent; writing emits exactly that
 * one key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnSchdeuleBreakPostJsonAdapter(moshi: Moshi) : JsonAdapter<UnSchdeuleBreakPost>() {

    private val options = JsonReader.Options.of("break_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "break_id")

    override fun toString(): String {
        // Capacity 41 is the label length: 21 for the prefix, 19 for the class name, 1 for the
        // closing parenthesis.
        val stringBuilder = StringBuilder(41)
        stringBuilder.append("GeneratedJsonAdapter(UnSchdeuleBreakPost)")
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): UnSchdeuleBreakPost {
        var break_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null value fails immediately with unexpectedNull, distinct from
                    // the missingProperty error raised after the loop.
                    break_id = stringAdapter.fromJson(reader)
                    if (break_id == null) {
                        throw Util.unexpectedNull("break_id", "break_id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached only when no break_id key was seen, e.g. for {} or {"other":1}.
        if (break_id == null) {
            throw Util.missingProperty("break_id", "break_id", reader)
        }
        return UnSchdeuleBreakPost(break_id)
    }

    override fun toJson(writer: JsonWriter, value_: UnSchdeuleBreakPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("break_id")
        stringAdapter.toJson(writer, value_.break_id)
        writer.endObject()
    }
}
