/*
 * Converts TimesheetWrapper to and from a JSON object with three keys, and only meta is required.
 * fromJson runs inside reader.run, so bare calls such as beginObject act on the reader, and the
 * constructor call is the value returned. For total and time_entries, a missing key or an explicit
 * null both leave the field null. For meta, either case throws. toJson writes all three keys in a
 * fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimesheetWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<TimesheetWrapper>() {
    /**
     * Index order matters: selectName yields 0 for total, 1 for meta and 2 for time_entries,
     * matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "meta", "time_entries")

    private val nullableTotalHoursAdapter: JsonAdapter<TotalHours> = moshi.adapter(TotalHours::class.java,
            emptySet(), "total")

    private val metaDataAdapter: JsonAdapter<MetaData> = moshi.adapter(MetaData::class.java, emptySet(),
            "meta")

    private val nullableListOfMyTimesheetAdapter: JsonAdapter<List<MyTimesheet>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MyTimesheet::class.java),
            emptySet(), "time_entries")

    override fun toString(): String = "GeneratedJsonAdapter(TimesheetWrapper)"

    override fun fromJson(reader: JsonReader): TimesheetWrapper = reader.run {
        var total: TotalHours? = null
        var meta: MetaData? = null
        var timeEntries: List<MyTimesheet>? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // There is no null check here, so a JSON null and an absent key both leave total
                // as null.
                0 -> total = nullableTotalHoursAdapter.fromJson(reader)
                1 -> meta = metaDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meta", "meta", reader)
                2 -> timeEntries = nullableListOfMyTimesheetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        TimesheetWrapper(
            total = total,
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
            time_entries = timeEntries
        )
    }

    /**
     * The optional fields are written every time, so a null total or time_entries goes to its
     * adapter instead of being skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: TimesheetWrapper?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        writer.name("total")
        nullableTotalHoursAdapter.toJson(writer, value_.total)
        writer.name("meta")
        metaDataAdapter.toJson(writer, value_.meta)
        writer.name("time_entries")
        nullableListOfMyTimesheetAdapter.toJson(writer, value_.time_entries)
        endObject()
        Unit
    }
}
