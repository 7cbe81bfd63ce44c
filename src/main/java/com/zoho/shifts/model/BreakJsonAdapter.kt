/*
 * Reads and writes Break as a flat JSON object keyed by the constructor's parameter names.
 * fromJson collects each known key into a nullable local through delegates fetched once from Moshi
 * and skips unknown keys. It builds Break only after the closing brace. toJson emits all six keys
 * in the order of the options table.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class BreakJsonAdapter(moshi: Moshi) : JsonAdapter<Break>() {
    /**
     * The when in fromJson matches on indices into this list, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration_mins", "break_name", "is_paid",
      "start_time", "break_id", "end_time")

    private val nullableIntAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "duration_mins")

    private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "break_name")

    /**
     * Uses the primitive boolean type because is_paid is required, while duration_mins uses the
     * boxed Int so that it can be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "is_paid")

    /**
     * Used for both start_time and end_time. Moshi has no built-in adapter for java.time types, so
     * the Moshi passed in must supply one, or this initializer throws.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "break_id")

    override fun toString(): String = "GeneratedJsonAdapter(Break)"

    override fun fromJson(reader: JsonReader): Break {
        var duration_mins: Int? = null
        var break_name: String? = null
        var is_paid: Boolean? = null
        var start_time: ZonedDateTime? = null
        var break_id: String? = null
        var end_time: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> duration_mins = nullableIntAdapter.fromJson(reader)
                1 -> break_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("break_name", "break_name", reader)
                // A present null fails at once, while an absent is_paid fails only after the whole
                // object has been read.
                2 -> is_paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_paid", "is_paid", reader)
                3 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                4 -> break_id = nullableStringAdapter.fromJson(reader)
                5 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // A name that selectName cannot match is still unread, so the name is skipped
                    // and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"break_name":"Lunch","is_paid":false} builds Break(null, "Lunch", false, null,
        // null, null), while leaving out is_paid throws missingProperty here.
        return Break(duration_mins = duration_mins, break_name =
        break_name ?: throw Util.missingProperty("break_name", "break_name", reader),
          is_paid = is_paid ?: throw Util.missingProperty("is_paid", "is_paid", reader),
          start_time = start_time, break_id = break_id, end_time = end_time)
    }

    override fun toJson(writer: JsonWriter, value_: Break?) {
        // There is no null output here; wrapping this adapter with nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional fields that are null still have their names written, and the writer's
        // serializeNulls setting decides whether they appear.
        writer.beginObject()
        writer.name("duration_mins")
        nullableIntAdapter.toJson(writer, value_.duration_mins)
        writer.name("break_name")
        stringAdapter.toJson(writer, value_.break_name)
        writer.name("is_paid")
        booleanAdapter.toJson(writer, value_.is_paid)
        writer.name("start_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("break_id")
        nullableStringAdapter.toJson(writer, value_.break_id)
        writer.name("end_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.endObject()
    }
}
