/*
 * Converts SpecialMentionHash to and from a JSON object with Moshi. Reading matches each key
 * against options and decodes the value with one shared nullable-string adapter. Writing emits the
 * four keys in a fixed order. No field is required, so a missing key, a JSON null or an empty
 * object just leaves that field null.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpecialMentionHashJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpecialMentionHash>() {
    /**
     * selectName returns these positions, so indices 0 to 3 must stay in step with the when
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "displayName", "uniqueKey", "description",
        "threadDescription"
    )
    /**
     * One adapter serves all four fields, and a JSON null decodes to null instead of failing.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "displayName"
    )

    /**
     * Capacity 40 is the exact length of the result: 21 characters of prefix, 18 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SpecialMentionHash").append(')')
    }

    override fun fromJson(reader: JsonReader): SpecialMentionHash {
        var displayName: String? = null
        var uniqueKey: String? = null
        var description: String? = null
        var threadDescription: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    uniqueKey = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                3 -> threadDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // After a -1, selectName has not consumed the unmatched name, so it is skipped
                    // before its value and unknown keys pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SpecialMentionHash(
            displayName = displayName,
            uniqueKey = uniqueKey,
            description = description,
            threadDescription = threadDescription
        )
    }

    override fun toJson(writer: JsonWriter, value: SpecialMentionHash?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null field appears in the output depends on the writer's serializeNulls
        // setting.
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("uniqueKey")
        nullableStringAdapter.toJson(writer, value.uniqueKey)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("threadDescription")
        nullableStringAdapter.toJson(writer, value.threadDescription)
        writer.endObject()
    }
}
