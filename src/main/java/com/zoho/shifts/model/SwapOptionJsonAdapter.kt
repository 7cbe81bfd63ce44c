/*
 * Converts SwapOption values to and from JSON objects whose keys are the snake_case property
 * names. The constructor looks up four delegate adapters from the given Moshi instance once.
 * fromJson walks the object key by key, matches each name against the precomputed options table
 * and keeps each value in a local. Only after the closing brace does it check that the eight
 * required keys were seen, and then it builds the SwapOption. toJson writes all eleven keys in one
 * fixed order through the same delegates.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

public class SwapOptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SwapOption>() {
  /**
   * Positions in this list are the indices selectName returns and fromJson switches on, so
   * inserting or reordering a name means renumbering those branches; for example "end_time" is
   * index 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "start_time",
      "schedule",
      "employee_id",
      "id",
      "position",
      "employee",
      "schedule_id",
      "position_id",
      "end_time",
      "job_site",
      "job_site_id",
  )

  /**
   * These lookups run in the constructor, so the Moshi instance must already be able to supply a
   * ZonedDateTime adapter or construction fails; the last argument is only the property name used
   * in Moshi's error messages.
   */
  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "schedule")

  /**
   * Same type as zonedDateTimeAdapter, kept separate for end_time, the one time field that may be
   * absent or null.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_time")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "job_site")

  /**
   * The capacity of 32 is exactly the result's length: 21 for "GeneratedJsonAdapter(", 10 for
   * "SwapOption" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SwapOption").append(')')
  }

  public override fun fromJson(reader: JsonReader): SwapOption {
    // Every slot starts null so the checks after the loop can tell a key that never appeared from
    // one that was read; a repeated key simply overwrites the earlier value.
    var start_time: ZonedDateTime? = null
    var schedule: String? = null
    var employee_id: String? = null
    var id: String? = null
    var position: String? = null
    var employee: String? = null
    var schedule_id: String? = null
    var position_id: String? = null
    var end_time: ZonedDateTime? = null
    var job_site: String? = null
    var job_site_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          start_time = zonedDateTimeAdapter.fromJson(reader)
          // An explicit JSON null for a required field fails at once, while the reader still
          // points at it, so the error can report that path.
          if (start_time == null) {
            throw Util.unexpectedNull("start_time", "start_time", reader)
          }
        }
        1 -> {
          schedule = stringAdapter.fromJson(reader)
          if (schedule == null) {
            throw Util.unexpectedNull("schedule", "schedule", reader)
          }
        }
        2 -> {
          employee_id = stringAdapter.fromJson(reader)
          if (employee_id == null) {
            throw Util.unexpectedNull("employee_id", "employee_id", reader)
          }
        }
        3 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        4 -> {
          position = stringAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", reader)
          }
        }
        5 -> {
          employee = stringAdapter.fromJson(reader)
          if (employee == null) {
            throw Util.unexpectedNull("employee", "employee", reader)
          }
        }
        6 -> {
          schedule_id = stringAdapter.fromJson(reader)
          if (schedule_id == null) {
            throw Util.unexpectedNull("schedule_id", "schedule_id", reader)
          }
        }
        7 -> {
          position_id = stringAdapter.fromJson(reader)
          if (position_id == null) {
            throw Util.unexpectedNull("position_id", "position_id", reader)
          }
        }
        // The three optional fields accept null or absence alike and then leave their slot null.
        8 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        9 -> job_site = nullableStringAdapter.fromJson(reader)
        10 -> job_site_id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName drops it and skipValue then
          // consumes its value, including any nested object or array, keeping the reader aligned
          // on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so the whole object is consumed first, and the first
    // missing field in this order is reported: an object lacking both id and position reports id.
    if (start_time == null) {
      throw Util.missingProperty("start_time", "start_time", reader)
    }
    if (schedule == null) {
      throw Util.missingProperty("schedule", "schedule", reader)
    }
    if (employee_id == null) {
      throw Util.missingProperty("employee_id", "employee_id", reader)
    }
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (position == null) {
      throw Util.missingProperty("position", "position", reader)
    }
    if (employee == null) {
      throw Util.missingProperty("employee", "employee", reader)
    }
    if (schedule_id == null) {
      throw Util.missingProperty("schedule_id", "schedule_id", reader)
    }
    if (position_id == null) {
      throw Util.missingProperty("position_id", "position_id", reader)
    }
    return SwapOption(
        start_time = start_time,
        schedule = schedule,
        employee_id = employee_id,
        id = id,
        position = position,
        employee = employee,
        schedule_id = schedule_id,
        position_id = position_id,
        end_time = end_time,
        job_site = job_site,
        job_site_id = job_site_id,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SwapOption?) {
    // Only non-null values are accepted here; a caller that must write null uses nullSafe(), which
    // wraps this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys go out in the same order as the options list, and the three optional ones are passed to
    // the writer even when null.
    writer.name("start_time")
    zonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("schedule")
    stringAdapter.toJson(writer, value_.schedule)
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("position")
    stringAdapter.toJson(writer, value_.position)
    writer.name("employee")
    stringAdapter.toJson(writer, value_.employee)
    writer.name("schedule_id")
    stringAdapter.toJson(writer, value_.schedule_id)
    writer.name("position_id")
    stringAdapter.toJson(writer, value_.position_id)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.name("job_site")
    nullableStringAdapter.toJson(writer, value_.job_site)
    writer.name("job_site_id")
    nullableStringAdapter.toJson(writer, value_.job_site_id)
    writer.endObject()
  }
}
