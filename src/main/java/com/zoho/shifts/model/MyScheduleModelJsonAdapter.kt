/*
 * Converts MyScheduleModel to and from a JSON object with the keys shifts and day_notes, using
 * list adapters for Shift and DayNote that are resolved from Moshi at construction. fromJson
 * matches names against the options table, leaves absent lists null and skips unknown members,
 * while toJson always writes both keys in table order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ClassName", "DEPRECATION", "unused")
internal class MyScheduleModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyScheduleModel>() {
    /**
     * Index 0 maps to shifts and index 1 to day_notes in fromJson's when branches, so the order
     * here must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shifts", "day_notes")

    private val nullableListOfShiftAdapter: JsonAdapter<List<Shift>?> =
            moshi.adapter<List<Shift>?>(
                Types.newParameterizedType(List::class.java,
                        Shift::class.java), emptySet(),
                "shifts")

    private val nullableListOfDayNoteAdapter: JsonAdapter<List<DayNote>?> =
            moshi.adapter<List<DayNote>?>(
                Types.newParameterizedType(List::class.java,
                        DayNote::class.java),
                emptySet(), "day_notes")

    /**
     * The capacity of 37 matches "GeneratedJsonAdapter(" (21) plus "MyScheduleModel" (15) plus ")"
     * (1).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MyScheduleModel").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): MyScheduleModel {
        var shifts: List<Shift>? = null
        var day_notes: List<DayNote>? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shifts = nullableListOfShiftAdapter.fromJson(reader)
                1 -> day_notes = nullableListOfDayNoteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown members of any shape, nested objects and arrays included, are
                    // skipped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyScheduleModel(
            shifts = shifts,
            day_notes = day_notes,
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: MyScheduleModel?) {
        // A null model is rejected here; wrapping the adapter with nullSafe() is needed to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shifts")
        nullableListOfShiftAdapter.toJson(writer, value_.shifts)
        writer.name("day_notes")
        nullableListOfDayNoteAdapter.toJson(writer, value_.day_notes)
        writer.endObject()
    }
}
