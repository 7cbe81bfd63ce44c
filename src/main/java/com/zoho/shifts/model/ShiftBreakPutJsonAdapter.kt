/*
 * Converts ShiftBreakPut to and from a JSON object by handing each of its three fields to a
 * nullable adapter that is looked up once from the Moshi instance when the adapter is built.
 * Reading matches each key against a fixed options table and stores values in locals, constructing
 * the object only after the closing brace. Writing emits the three keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

class ShiftBreakPutJsonAdapter(moshi: Moshi) : JsonAdapter<ShiftBreakPut>() {
    /**
     * The order of these names matters, because selectName returns the matched position, and
     * positions 0, 1 and 2 must line up with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("break_id", "duration_mins",
            "start_time")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "break_id")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null reads back as null
     * instead of failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "duration_mins")

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java, emptySet(),
            "start_time")

    /**
     * The capacity of 35 is the exact result length: 21 prefix characters, 13 for the class name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ShiftBreakPut").append(')')
    }

    override fun fromJson(reader: JsonReader): ShiftBreakPut {
        var break_id: String? = null
        var duration_mins: Int? = null
        var start_time: ZonedDateTime? = null
        reader.beginObject()
        // A missing key leaves its field null, and a key that appears twice keeps the last value
        // read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> break_id = nullableStringAdapter.fromJson(reader)
                1 -> duration_mins = nullableIntAdapter.fromJson(reader)
                2 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShiftBreakPut(
                break_id = break_id,
                duration_mins = duration_mins,
                start_time = start_time
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShiftBreakPut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("break_id")
        nullableStringAdapter.toJson(writer, value_.break_id)
        writer.name("duration_mins")
        nullableIntAdapter.toJson(writer, value_.duration_mins)
        writer.name("start_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.endObject()
    }
}
