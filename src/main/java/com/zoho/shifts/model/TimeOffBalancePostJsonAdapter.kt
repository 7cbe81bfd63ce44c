/*
 * Converts a JSON object to TimeOffBalancePost and back through Moshi. One string adapter serves
 * the four string fields, and one ZonedDateTime adapter serves both dates; both come from the
 * supplied Moshi instance. Reading fills local variables by key index, skips unknown keys, and
 * builds the object once the object ends. Every field may be null or absent, so unlike the
 * TimeEntryId adapter, reading never fails for a missing key. Writing emits all six keys in a
 * fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

@Suppress("unused")
class TimeOffBalancePostJsonAdapter(moshi: Moshi) : JsonAdapter<TimeOffBalancePost>() {
    /**
     * The order here fixes the indices in fromJson: 0 is id and 5 is day_type, and -1 stands for
     * any key not in the list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "employee_id", "start_date", "end_date", "type_id", "day_type")
    /**
     * Shared by id, employee_id, type_id and day_type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by start_date and end_date.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_date")
    /**
     * A key that is absent leaves its local at null, so {"id":"a"} yields an object whose other
     * five fields are null.
     */
    override fun fromJson(reader: JsonReader): TimeOffBalancePost {
        var id: String? = null
        var employee_id: String? = null
        var start_date: ZonedDateTime? = null
        var end_date: ZonedDateTime? = null
        var type_id: String? = null
        var day_type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    employee_id = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    start_date = nullableZonedDateTimeAdapter.fromJson(reader)
                }
                3 -> {
                    end_date = nullableZonedDateTimeAdapter.fromJson(reader)
                }
                4 -> {
                    type_id = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    day_type = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // The name and its entire value, including any nested object, are discarded so
                    // the loop stays aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When a key repeats, the last value read is the one used.
        return TimeOffBalancePost(
                id = id,
                employee_id = employee_id,
                start_date = start_date,
                end_date = end_date,
                type_id = type_id,
                day_type = day_type
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeOffBalancePost?) {
        // Null is thrown on rather than written as JSON null, so callers must wrap the adapter
        // with nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its field is null; whether a null key survives depends on
        // the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("employee_id")
        nullableStringAdapter.toJson(writer, value_.employee_id)
        writer.name("start_date")
        nullableZonedDateTimeAdapter.toJson(writer, value_.start_date)
        writer.name("end_date")
        nullableZonedDateTimeAdapter.toJson(writer, value_.end_date)
        writer.name("type_id")
        nullableStringAdapter.toJson(writer, value_.type_id)
        writer.name("day_type")
        nullableStringAdapter.toJson(writer, value_.day_type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimeOffBalancePost)"
}
