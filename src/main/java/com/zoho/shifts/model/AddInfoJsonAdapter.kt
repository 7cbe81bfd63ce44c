/*
 * Converts AddInfo to and from a four-key JSON object through Moshi. fromJson collects keys in any
 * order into nullable locals and builds the AddInfo only after the object closes. toJson writes
 * the keys back in a fixed order. Both methods share the option table and the string adapters,
 * which are built once per instance.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "RedundantVisibilityModifier")
public class AddInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddInfo>() {
    /**
     * selectName returns each key's position in this list, 0 for org_id up to 3 for event, or -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("org_id", "created_at", "entity_id",
        "event")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "org_id")

    /**
     * Only entity_id uses this adapter, so it is the one key that may be JSON null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "entity_id")

    /**
     * The capacity of 29 matches the built text: 21 prefix characters, 7 for AddInfo and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AddInfo").append(')')
    }

    public override fun fromJson(reader: JsonReader): AddInfo {
        var org_id: String? = null
        var created_at: String? = null
        var entity_id: String? = null
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A required key fails at once on JSON null, and a repeated key overwrites the
                // earlier value.
                0 -> org_id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("org_id",
                        "org_id", reader)

                1 -> created_at = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at",
                        "created_at", reader)

                2 -> entity_id = this.nullableStringAdapter.fromJson(reader)

                3 -> event = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
                        "event", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared are still null here and fail through missingProperty,
        // while entity_id may stay null.
        return AddInfo(
            org_id = org_id ?: throw Util.missingProperty("org_id", "org_id", reader),
            created_at = created_at ?: throw Util.missingProperty("created_at", "created_at", reader),
            entity_id = entity_id,
            event = event ?: throw Util.missingProperty("event", "event", reader)
        )
    }

    /**
     * A null AddInfo is rejected outright, and every key, including a null entity_id, is handed to
     * the writer.
     */
    public override fun toJson(writer: JsonWriter, value_: AddInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("org_id")
        this.stringAdapter.toJson(writer, value_.org_id)
        writer.name("created_at")
        this.stringAdapter.toJson(writer, value_.created_at)
        writer.name("entity_id")
        this.nullableStringAdapter.toJson(writer, value_.entity_id)
        writer.name("event")
        this.stringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }
}
