/*
 * Converts WhosWorkingModel to and from JSON through Moshi, using three delegate adapters built
 * once from the supplied Moshi instance. fromJson accepts fields in any order, matching each key
 * against a prepared option list into local variables, and builds the model once the object
 * closes. toJson writes the sixteen fields in one fixed order. The three required strings fail on
 * an explicit JSON null or when absent, while the optional fields are simply left null when
 * missing. Converting ZonedDateTime depends on an adapter for that type being available from the
 * Moshi instance.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class WhosWorkingModelJsonAdapter(moshi: Moshi) : JsonAdapter<WhosWorkingModel>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the when
   * branches in fromJson; for example, "position" maps to branch 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("employee", "employee_id", "id",
      "start_time", "schedule", "job_site", "photo_url", "position", "schedule_id", "clocked_in_at",
      "position_id", "notes", "break_name", "job_site_id", "break_id", "end_time")

  /**
   * Shared by employee, employee_id and id; the last argument only names the field in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employee")

  /**
   * One instance is reused for start_time, clocked_in_at and end_time.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "schedule")

  override fun toString(): String = "GeneratedJsonAdapter(WhosWorkingModel)"

  /**
   * Locals start as null so that a key never seen can be detected after the loop; if a key appears
   * twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): WhosWorkingModel {
    reader.beginObject()
    var employee: String? = null
    var employee_id: String? = null
    var id: String? = null
    var start_time: ZonedDateTime? = null
    var schedule: String? = null
    var job_site: String? = null
    var photo_url: String? = null
    var position: String? = null
    var schedule_id: String? = null
    var clocked_in_at: ZonedDateTime? = null
    var position_id: String? = null
    var notes: String? = null
    var break_name: String? = null
    var job_site_id: String? = null
    var break_id: String? = null
    var end_time: ZonedDateTime? = null
    while (reader.hasNext()) {
      // A key not in options yields -1, and its name and value are then skipped, so extra keys are
      // ignored rather than causing a failure.
      when (reader.selectName(options)) {
        // An explicit JSON null on a required field throws immediately, before the rest of the
        // object is read.
        0 -> employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee",
            "employee", reader)
        1 -> employee_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee_id",
            "employee_id", reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Optional fields accept a JSON null and keep their null default when absent.
        3 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
        4 -> schedule = nullableStringAdapter.fromJson(reader)
        5 -> job_site = nullableStringAdapter.fromJson(reader)
        6 -> photo_url = nullableStringAdapter.fromJson(reader)
        7 -> position = nullableStringAdapter.fromJson(reader)
        8 -> schedule_id = nullableStringAdapter.fromJson(reader)
        9 -> clocked_in_at = nullableZonedDateTimeAdapter.fromJson(reader)
        10 -> position_id = nullableStringAdapter.fromJson(reader)
        11 -> notes = nullableStringAdapter.fromJson(reader)
        12 -> break_name = nullableStringAdapter.fromJson(reader)
        13 -> job_site_id = nullableStringAdapter.fromJson(reader)
        14 -> break_id = nullableStringAdapter.fromJson(reader)
        15 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that the reader sits just past this object.
    reader.endObject()
    // A required local that is still null means its key never appeared, so missingProperty throws;
    // for example, {"employee":"A","id":"1"} fails on employee_id.
    return WhosWorkingModel(
        employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
        employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id",
            reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        start_time = start_time,
        schedule = schedule,
        job_site = job_site,
        photo_url = photo_url,
        position = position,
        schedule_id = schedule_id,
        clocked_in_at = clocked_in_at,
        position_id = position_id,
        notes = notes,
        break_name = break_name,
        job_site_id = job_site_id,
        break_id = break_id,
        end_time = end_time
    )
  }

  /**
   * Field order is fixed and matches options; whether null optional fields are emitted depends on
   * the writer's null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value_: WhosWorkingModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employee")
    stringAdapter.toJson(writer, value_.employee)
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("start_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("schedule")
    nullableStringAdapter.toJson(writer, value_.schedule)
    writer.name("job_site")
    nullableStringAdapter.toJson(writer, value_.job_site)
    writer.name("photo_url")
    nullableStringAdapter.toJson(writer, value_.photo_url)
    writer.name("position")
    nullableStringAdapter.toJson(writer, value_.position)
    writer.name("schedule_id")
    nullableStringAdapter.toJson(writer, value_.schedule_id)
    writer.name("clocked_in_at")
    nullableZonedDateTimeAdapter.toJson(writer, value_.clocked_in_at)
    writer.name("position_id")
    nullableStringAdapter.toJson(writer, value_.position_id)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("break_name")
    nullableStringAdapter.toJson(writer, value_.break_name)
    writer.name("job_site_id")
    nullableStringAdapter.toJson(writer, value_.job_site_id)
    writer.name("break_id")
    nullableStringAdapter.toJson(writer, value_.break_id)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    // Closes the object opened at the start; the calls in between must stay in name/value pairs,
    // or the writer rejects the output.
    writer.endObject()
  }
}
