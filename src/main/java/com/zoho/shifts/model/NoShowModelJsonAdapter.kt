/*
 * Converts NoShowModel objects to and from JSON objects with Moshi. Each value is passed to one of
 * four adapters, all looked up once from the Moshi instance when this adapter is built. Reading
 * matches each key against a fixed name table and keeps the values in nullable locals. The model
 * is built only after the whole object is consumed, so required fields can be checked at the end.
 * Writing emits the same twelve keys in the same order as the table.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class NoShowModelJsonAdapter(moshi: Moshi) : JsonAdapter<NoShowModel>() {
  /**
   * selectName returns the position in this list, so index 0 is start_time and 11 is job_site_id;
   * the when branches in fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start_time", "schedule", "shift_id",
      "employee_id", "position", "employee", "schedule_id", "position_id", "photo_url", "end_time",
      "job_site", "job_site_id")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter<ZonedDateTime>(ZonedDateTime::class.java, emptySet(), "start_time")

  /**
   * This adapter is shared by all seven required String fields; the nullable adapter below serves
   * the three optional strings.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "schedule")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "photo_url")

  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java, emptySet(), "end_time")

  /**
   * Capacity 33 is the exact length of the result: 21 characters for the prefix, 11 for the class
   * name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NoShowModel").append(')') }

  /**
   * Throws for a non-object token, for an explicit null on any required field, or for a required
   * key missing from the object; if a key repeats, its last value wins.
   */
  override fun fromJson(reader: JsonReader): NoShowModel {
    // Null here means the key has not been seen yet; the required fields are checked only after
    // the object ends.
    var start_time: ZonedDateTime? = null
    var schedule: String? = null
    var shift_id: String? = null
    var employee_id: String? = null
    var position: String? = null
    var employee: String? = null
    var schedule_id: String? = null
    var position_id: String? = null
    var photo_url: String? = null
    var end_time: ZonedDateTime? = null
    var job_site: String? = null
    var job_site_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here at once, naming the field, instead
          // of waiting for the missing-key check after the loop.
          start_time = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start_time",
              "start_time", reader)
        }
        1 -> {
          schedule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule", "schedule",
              reader)
        }
        2 -> {
          shift_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shift_id", "shift_id",
              reader)
        }
        3 -> {
          employee_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee_id",
              "employee_id", reader)
        }
        4 -> {
          position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
              reader)
        }
        5 -> {
          employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee", "employee",
              reader)
        }
        6 -> {
          schedule_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule_id",
              "schedule_id", reader)
        }
        7 -> {
          position_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position_id",
              "position_id", reader)
        }
        // Optional fields accept both an explicit null and a missing key, and both give the same
        // null result.
        8 -> photo_url = nullableStringAdapter.fromJson(reader)
        9 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        10 -> job_site = nullableStringAdapter.fromJson(reader)
        11 -> job_site_id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Values under unknown keys are thrown away, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are checked in order, so for input with only schedule set, the error names
    // start_time, the first missing required key.
    return NoShowModel(
        start_time = start_time ?: throw Util.missingProperty("start_time", "start_time", reader),
        schedule = schedule ?: throw Util.missingProperty("schedule", "schedule", reader),
        shift_id = shift_id ?: throw Util.missingProperty("shift_id", "shift_id", reader),
        employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
        schedule_id = schedule_id ?: throw Util.missingProperty("schedule_id", "schedule_id", reader),
        position_id = position_id ?: throw Util.missingProperty("position_id", "position_id", reader),
        photo_url = photo_url,
        end_time = end_time,
        job_site = job_site,
        job_site_id = job_site_id
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoShowModel?) {
    if (value_ == null) {
      // Only a non-null model can be written; callers that need to write null must wrap this
      // adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_time")
    zonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("schedule")
    stringAdapter.toJson(writer, value_.schedule)
    writer.name("shift_id")
    stringAdapter.toJson(writer, value_.shift_id)
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("position")
    stringAdapter.toJson(writer, value_.position)
    writer.name("employee")
    stringAdapter.toJson(writer, value_.employee)
    writer.name("schedule_id")
    stringAdapter.toJson(writer, value_.schedule_id)
    writer.name("position_id")
    stringAdapter.toJson(writer, value_.position_id)
    writer.name("photo_url")
    // The writer's serializeNulls setting decides whether a null optional value is written as a
    // name with null or dropped.
    nullableStringAdapter.toJson(writer, value_.photo_url)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.name("job_site")
    nullableStringAdapter.toJson(writer, value_.job_site)
    writer.name("job_site_id")
    nullableStringAdapter.toJson(writer, value_.job_site_id)
    writer.endObject()
  }
}
