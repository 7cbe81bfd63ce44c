/*
 * Maps MyTimeSheetPut to and from a JSON object with nine snake_case keys, and is the counterpart
 * of the Moshi code-generated adapters used elsewhere in the package. Three delegate adapters are
 * fetched from the given Moshi once, at construction. fromJson reads keys in any order into local
 * variables and then builds the object. toJson writes all nine keys in a fixed order, each through
 * its delegate adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.ZonedDateTime

class MyTimeSheetPutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyTimeSheetPut>() {
    /**
     * Key order matters: selectName returns the position in this list, so fromJson's when branches
     * 0 to 8 must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_time", "employee_id",
        "end_time", "breaks", "notes", "position_id", "schedule_id", "shift_id", "job_site_id")

    /**
     * Shared by start_time and end_time. Moshi has no built-in java.time adapter, so the Moshi
     * passed in must have one registered, or this lookup throws at construction.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    /**
     * A single String adapter serves all six string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "employee_id")

    /**
     * The parameterized List<BreakPut> type makes each array element go through BreakPut's own
     * adapter.
     */
    private val nullableListOfBreakPutAdapter: JsonAdapter<List<BreakPut>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BreakPut::class.java), emptySet(),
            "breaks")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MyTimeSheetPut").append(')')
    }

    override fun fromJson(reader: JsonReader): MyTimeSheetPut {
        var start_time: ZonedDateTime? = null
        var employee_id: String? = null
        var end_time: ZonedDateTime? = null
        var breaks: List<BreakPut>? = null
        var notes: String? = null
        var position_id: String? = null
        var schedule_id: String? = null
        var shift_id: String? = null
        var job_site_id: String? = null
        // The reader must be at the start of an object, or beginObject throws.
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, key "breaks" gives 3. Any key not in options gives -1. If a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                1 -> employee_id = nullableStringAdapter.fromJson(reader)
                2 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
                3 -> breaks = nullableListOfBreakPutAdapter.fromJson(reader)
                4 -> notes = nullableStringAdapter.fromJson(reader)
                5 -> position_id = nullableStringAdapter.fromJson(reader)
                6 -> schedule_id = nullableStringAdapter.fromJson(reader)
                7 -> shift_id = nullableStringAdapter.fromJson(reader)
                8 -> job_site_id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come first, so the name and then its value are both consumed
                    // and the next loop step starts at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is checked for presence. Missing keys and explicit JSON nulls both end up as
        // null.
        return MyTimeSheetPut(
            start_time = start_time,
            employee_id = employee_id,
            end_time = end_time,
            breaks = breaks,
            notes = notes,
            position_id = position_id,
            schedule_id = schedule_id,
            shift_id = shift_id,
            job_site_id = job_site_id
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyTimeSheetPut?) {
        if (value_ == null) {
            // The value must not be null. Callers who need null output use nullSafe(), which
            // handles null before this method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields still get their name written here. Whether they appear in the output depends
        // on the writer's serializeNulls setting.
        writer.name("start_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("employee_id")
        nullableStringAdapter.toJson(writer, value_.employee_id)
        writer.name("end_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.name("breaks")
        nullableListOfBreakPutAdapter.toJson(writer, value_.breaks)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("position_id")
        nullableStringAdapter.toJson(writer, value_.position_id)
        writer.name("schedule_id")
        nullableStringAdapter.toJson(writer, value_.schedule_id)
        writer.name("shift_id")
        nullableStringAdapter.toJson(writer, value_.shift_id)
        writer.name("job_site_id")
        nullableStringAdapter.toJson(writer, value_.job_site_id)
        writer.endObject()
    }
}
