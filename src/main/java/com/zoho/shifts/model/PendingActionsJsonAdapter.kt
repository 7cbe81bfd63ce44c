/*
 * Reads and writes PendingActions JSON with Moshi, sending all three counts through one shared
 * nullable Int adapter. fromJson matches each key by its index in options, and toJson emits the
 * same three keys in that order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PendingActionsJsonAdapter(moshi: Moshi) : JsonAdapter<PendingActions>() {
    /**
     * Indices 0, 1 and 2 here drive the when branches in fromJson, so the two must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offers", "swaps", "pick_ups")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offers")
    override fun toString(): String = "GeneratedJsonAdapter(PendingActions)"
    override fun fromJson(reader: JsonReader): PendingActions {
        // The counts start null, so a missing key or an explicit null leaves that field null; for
        // example, {"swaps":3,"x":1} gives (null, 3, null).
        var offers: Int? = null; var swaps: Int? = null; var pickUps: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0    -> offers  = nullableIntAdapter.fromJson(reader)
                1    -> swaps   = nullableIntAdapter.fromJson(reader)
                2    -> pickUps = nullableIntAdapter.fromJson(reader)
                -1   -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return PendingActions(offers, swaps, pickUps)
    }
    override fun toJson(writer: JsonWriter, value_: PendingActions?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, even for null fields.
        writer.name("offers");   nullableIntAdapter.toJson(writer, value_.offers)
        writer.name("swaps");    nullableIntAdapter.toJson(writer, value_.swaps)
        writer.name("pick_ups"); nullableIntAdapter.toJson(writer, value_.pick_ups)
        writer.endObject()
    }
}
