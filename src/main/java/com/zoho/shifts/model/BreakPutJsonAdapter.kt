/*
 * Maps BreakPut to and from a JSON object with four optional keys. No field is required, so
 * fromJson never reports a missing or null property. Each known key fills a nullable local, and
 * unknown keys are skipped. An empty object {} yields a BreakPut with all four fields null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

class BreakPutJsonAdapter(moshi: Moshi) : JsonAdapter<BreakPut>() {
    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson match
     * on that index.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("break_id", "duration_mins", "start_time", "end_time")

    private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "break_id")

    private val nullableIntAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "duration_mins")

    /**
     * Shared by start_time and end_time; the Moshi passed in must be able to handle ZonedDateTime.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    override fun toString(): String = "GeneratedJsonAdapter(BreakPut)"

    override fun fromJson(reader: JsonReader): BreakPut {
        var break_id: String? = null
        var duration_mins: Int? = null
        var start_time: ZonedDateTime? = null
        var end_time: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> break_id = nullableStringAdapter.fromJson(reader)
                1 -> duration_mins = nullableIntAdapter.fromJson(reader)
                2 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                3 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, skip its name, which selectName did not consume, and
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key and an explicit null give the same result, so the caller cannot tell them
        // apart.
        return BreakPut(break_id = break_id, duration_mins = duration_mins, start_time =
        start_time, end_time = end_time)
    }

    override fun toJson(writer: JsonWriter, value_: BreakPut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written on every call, and null values are kept or dropped according
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("break_id")
        nullableStringAdapter.toJson(writer, value_.break_id)
        writer.name("duration_mins")
        nullableIntAdapter.toJson(writer, value_.duration_mins)
        writer.name("start_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("end_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.endObject()
    }
}
