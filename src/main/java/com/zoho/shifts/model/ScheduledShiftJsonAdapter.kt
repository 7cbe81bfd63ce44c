/*
 * Converts between a JSON object and a ScheduledShift through a Moshi JsonReader and JsonWriter.
 * Adapters for String, nullable String and ZonedDateTime are fetched once from the Moshi instance
 * at construction and shared by reading and writing. Reading matches each key against a fixed name
 * table and keeps the last value seen for each key. It builds the object after the closing brace.
 * Writing passes all seven keys to the writer in table order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class ScheduledShiftJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScheduledShift>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must follow the same order; reordering this list alone would store values in the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "start_time", "end_time",
      "job_site", "position", "schedule", "position_color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Both time fields share this one adapter; if the Moshi instance cannot supply a ZonedDateTime
   * adapter, constructing this class throws instead of parsing failing later.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "job_site")

  /**
   * Capacity 36 is exactly the result's length: 21 characters for the prefix and opening bracket,
   * 14 for the type name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ScheduledShift").append(')')
  }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ScheduledShift {
    var id: String? = null
    var start_time: ZonedDateTime? = null
    var end_time: ZonedDateTime? = null
    var job_site: String? = null
    var position: String? = null
    var schedule: String? = null
    var position_color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here with unexpectedNull, while an absent id fails only after
        // the object ends with missingProperty, so the two cases give different errors.
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
        2 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        3 -> job_site = nullableStringAdapter.fromJson(reader)
        4 -> position = nullableStringAdapter.fromJson(reader)
        5 -> schedule = nullableStringAdapter.fromJson(reader)
        6 -> position_color = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ScheduledShift(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        start_time = start_time,
        end_time = end_time,
        job_site = job_site,
        position = position,
        schedule = schedule,
        position_color = position_color
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduledShift?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("start_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.name("job_site")
    nullableStringAdapter.toJson(writer, value_.job_site)
    writer.name("position")
    nullableStringAdapter.toJson(writer, value_.position)
    writer.name("schedule")
    nullableStringAdapter.toJson(writer, value_.schedule)
    writer.name("position_color")
    nullableStringAdapter.toJson(writer, value_.position_color)
    writer.endObject()
  }
}
