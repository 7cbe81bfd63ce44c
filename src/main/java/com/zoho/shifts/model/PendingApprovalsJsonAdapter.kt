/*
 * Converts PendingApprovals to and from JSON with Moshi, using one shared nullable Int adapter for
 * all five counts. fromJson picks the target variable from the key's index in options, and toJson
 * writes the five keys in that same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PendingApprovalsJsonAdapter(moshi: Moshi) : JsonAdapter<PendingApprovals>() {
    /**
     * A key's position in this list is its selectName result, so indices 0 to 4 must match the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("drops", "offers", "pick_ups", "swaps", "time_offs")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "drops")
    override fun toString(): String = "GeneratedJsonAdapter(PendingApprovals)"
    override fun fromJson(reader: JsonReader): PendingApprovals {
        // All locals start null, so keys absent from the input stay null. A key seen twice keeps
        // its last value; for example, {"drops":1,"drops":4} yields drops 4.
        var drops: Int? = null; var offers: Int? = null; var pickUps: Int? = null
        var swaps: Int? = null; var timeOffs: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and have their name and value skipped, so extra fields do not
            // break parsing.
            when (reader.selectName(options)) {
                0    -> drops    = nullableIntAdapter.fromJson(reader)
                1    -> offers   = nullableIntAdapter.fromJson(reader)
                2    -> pickUps  = nullableIntAdapter.fromJson(reader)
                3    -> swaps    = nullableIntAdapter.fromJson(reader)
                4    -> timeOffs = nullableIntAdapter.fromJson(reader)
                -1   -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return PendingApprovals(drops, offers, pickUps, swaps, timeOffs)
    }
    override fun toJson(writer: JsonWriter, value_: PendingApprovals?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("drops");     nullableIntAdapter.toJson(writer, value_.drops)
        writer.name("offers");    nullableIntAdapter.toJson(writer, value_.offers)
        writer.name("pick_ups");  nullableIntAdapter.toJson(writer, value_.pick_ups)
        writer.name("swaps");     nullableIntAdapter.toJson(writer, value_.swaps)
        writer.name("time_offs"); nullableIntAdapter.toJson(writer, value_.time_offs)
        writer.endObject()
    }
}
