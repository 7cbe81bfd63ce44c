/*
 * Converts MyTimesheetWrapper to and from a JSON object with the keys "total" and "time_entries".
 * Values go to a TotalHours adapter and to a list adapter whose MyTimesheet elements use the
 * adapter Moshi resolves for that class. Both properties are nullable and have no defaults, so
 * reading needs no mask or reflection.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class MyTimesheetWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyTimesheetWrapper>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "total",
        "time_entries"
    )

    private val nullableTotalHoursAdapter: JsonAdapter<TotalHours?> = moshi.adapter(
        TotalHours::class.java,
        emptySet(),
        "total"
    )
    private val nullableListOfMyTimesheetAdapter: JsonAdapter<List<MyTimesheet>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MyTimesheet::class.java),
            emptySet(),
            "time_entries"
        )

    /**
     * 40 is the exact length of "GeneratedJsonAdapter(MyTimesheetWrapper)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MyTimesheetWrapper").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MyTimesheetWrapper {
        // Keys missing from the JSON leave these null, which the constructor accepts; a repeated
        // key keeps its last value.
        var totalValue: TotalHours? = null
        var timeEntriesValue: List<MyTimesheet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalValue = nullableTotalHoursAdapter.fromJson(reader)
                1 -> timeEntriesValue = nullableListOfMyTimesheetAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyTimesheetWrapper(
            total = totalValue,
            time_entries = timeEntriesValue
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: MyTimesheetWrapper?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written; null values follow the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("total")
        nullableTotalHoursAdapter.toJson(writer, value_.total)
        writer.name("time_entries")
        nullableListOfMyTimesheetAdapter.toJson(writer, value_.time_entries)
        writer.endObject()
    }
}
