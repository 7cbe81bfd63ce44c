/*
 * Converts ClockedInTimesheet to and from a JSON object by mapping each of its thirteen keys by
 * hand. On construction it fetches three delegate adapters from Moshi, one per value type, and
 * both directions send each field through the matching one. fromJson fills local variables while
 * it streams the object and builds the data class only after the closing brace. toJson writes
 * every key in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.ZonedDateTime

class ClockedInTimesheetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClockedInTimesheet>() {

    /**
     * Each index here is a case in the when of fromJson. Reordering or inserting a name without
     * changing those cases sends values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "start_time", "notes", "shift_start_time", "job_site_id", "schedule", "job_site",
            "position", "breaks", "schedule_breaks", "latitude", "longitude", "duration", "unpaid_break_duration"
        )

    /**
     * Shared by start_time and shift_start_time. The given Moshi instance must be able to supply a
     * ZonedDateTime adapter, because the lookup runs when this class is constructed.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    /**
     * One adapter serves all nine string fields, so coordinates and durations stay as raw strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "notes")

    /**
     * Built from a parameterized List<ScheduleBreak> type, so each element is converted by Moshi's
     * ScheduleBreak adapter. Both break lists use it.
     */
    private val nullableListOfScheduleBreakAdapter: JsonAdapter<List<ScheduleBreak>?> =
        moshi.adapter(Types.newParameterizedType(java.util.List::class.java, ScheduleBreak::class.java), emptySet(), "breaks")

    override fun toString(): String {
        // The capacity of 40 is the exact result length: 21 characters of prefix, 18 of class name
        // and 1 closing parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("ClockedInTimesheet").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ClockedInTimesheet {
        // Every field starts as null, so a key missing from the JSON yields null. A key that
        // appears twice keeps its last value.
        var start_time: ZonedDateTime? = null
        var notes: String? = null
        var shift_start_time: ZonedDateTime? = null
        var job_site_id: String? = null
        var schedule: String? = null
        var job_site: String? = null
        var position: String? = null
        var breaks: List<ScheduleBreak>? = null
        var schedule_breaks: List<ScheduleBreak>? = null
        var latitude: String? = null
        var longitude: String? = null
        var duration: String? = null
        var unpaidBreakDuration:String?=null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name returns -1, and both the name and its value are skipped, so extra
            // keys are ignored.
            when (reader.selectName(options)) {
                0 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                1 -> notes = nullableStringAdapter.fromJson(reader)
                2 -> shift_start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                3 -> job_site_id = nullableStringAdapter.fromJson(reader)
                4 -> schedule = nullableStringAdapter.fromJson(reader)
                5 -> job_site = nullableStringAdapter.fromJson(reader)
                6 -> position = nullableStringAdapter.fromJson(reader)
                7 -> breaks = nullableListOfScheduleBreakAdapter.fromJson(reader)
                8 -> schedule_breaks = nullableListOfScheduleBreakAdapter.fromJson(reader)
                9 -> latitude = nullableStringAdapter.fromJson(reader)
                10 -> longitude = nullableStringAdapter.fromJson(reader)
                11 -> duration = nullableStringAdapter.fromJson(reader)
                12 -> unpaidBreakDuration = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction happens only after endObject succeeds, so a malformed object throws before
        // any instance is returned.
        return ClockedInTimesheet(
            start_time,
            notes,
            shift_start_time,
            job_site_id,
            schedule,
            job_site,
            position,
            breaks,
            schedule_breaks,
            latitude,
            longitude,
            duration,
            unpaidBreakDuration
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClockedInTimesheet?) {
        // Null is rejected here. Callers that may hold null must wrap this adapter with
        // nullSafe(), which writes a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("shift_start_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.shift_start_time)
        writer.name("job_site_id")
        nullableStringAdapter.toJson(writer, value_.job_site_id)
        writer.name("schedule")
        nullableStringAdapter.toJson(writer, value_.schedule)
        writer.name("job_site")
        nullableStringAdapter.toJson(writer, value_.job_site)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("breaks")
        nullableListOfScheduleBreakAdapter.toJson(writer, value_.breaks)
        writer.name("schedule_breaks")
        nullableListOfScheduleBreakAdapter.toJson(writer, value_.schedule_breaks)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("unpaid_break_duration")
        nullableStringAdapter.toJson(writer, value_.unpaid_break_duration)
        writer.endObject()
    }
}
