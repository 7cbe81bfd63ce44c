/*
 * Reads and writes OpenShiftModel as a flat JSON object with twelve keys. fromJson finds each
 * recognised key's index in the options table and uses it to choose a sub-adapter. It stores the
 * value in a local nullable variable and builds the model only after the whole object is consumed.
 * Required values fail on a JSON null or on a missing key, while optional ones stay null. toJson
 * emits all twelve keys in a fixed order and passes each optional value, null or not, to its
 * nullable adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

internal class OpenShiftModelJsonAdapter internal constructor(
  moshi: Moshi
) : JsonAdapter<OpenShiftModel>() {
  /**
   * The position of each name here is the index matched by the when branches in fromJson, with
   * start_time as 0 and end_time as 11. Inserting or reordering a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start_time",
      "schedule", "color", "id", "position", "schedule_id", "position_id", "job_site", "notes",
      "job_site_id", "job_site_address", "end_time")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
    moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "schedule")

  /**
   * This is the same String lookup as stringAdapter. The difference is that fromJson rejects null
   * results from stringAdapter and keeps null results from this one as they are.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "job_site")

  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
    moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_time")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OpenShiftModel").append(')') }

  override fun fromJson(reader: JsonReader): OpenShiftModel {
    // Every local starts as null, and null doubles as "key not seen yet". If a key appears twice,
    // the later value overwrites the earlier one.
    var start_time: ZonedDateTime? = null
    var schedule: String? = null
    var color: String? = null
    var id: String? = null
    var position: String? = null
    var schedule_id: String? = null
    var position_id: String? = null
    var job_site: String? = null
    var notes: String? = null
    var job_site_id: String? = null
    var job_site_address: String? = null
    var end_time: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present but holds a JSON null fails here with unexpectedNull. This is
            // separate from the missingProperty error raised after the loop when the key never
            // appears.
            start_time = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "start_time", "start_time", reader)
        }
        1 -> {
            schedule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule",
                "schedule", reader)
        }
        2 -> {
            color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                reader)
        }
        3 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        4 -> {
            position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                "position", reader)
        }
        5 -> {
            schedule_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule_id",
                "schedule_id", reader)
        }
        6 -> {
            position_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position_id",
                "position_id", reader)
        }
        // Optional keys accept a JSON null, and a key that is absent simply leaves the value null.
        7 -> job_site = nullableStringAdapter.fromJson(reader)
        8 -> notes = nullableStringAdapter.fromJson(reader)
        9 -> job_site_id = nullableStringAdapter.fromJson(reader)
        10 -> job_site_address = nullableStringAdapter.fromJson(reader)
        11 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including nested objects or arrays, so the next
          // hasNext check starts at the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in argument order. For example, an object holding only
    // start_time and schedule passes the loop, then fails here on color, the first required value
    // it lacks.
    return OpenShiftModel(
        start_time = start_time ?: throw Util.missingProperty("start_time", "start_time", reader),
        schedule = schedule ?: throw Util.missingProperty("schedule", "schedule", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        schedule_id = schedule_id ?: throw Util.missingProperty("schedule_id", "schedule_id",
            reader),
        position_id = position_id ?: throw Util.missingProperty("position_id", "position_id",
            reader),
        job_site = job_site,
        notes = notes,
        job_site_id = job_site_id,
        job_site_address = job_site_address,
        end_time = end_time
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpenShiftModel?) {
    // Null input is rejected here, so writing a nullable OpenShiftModel requires the nullSafe()
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, regardless of the order in which they were read.
    writer.beginObject()
    writer.name("start_time")
    zonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("schedule")
    stringAdapter.toJson(writer, value_.schedule)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("position")
    stringAdapter.toJson(writer, value_.position)
    writer.name("schedule_id")
    stringAdapter.toJson(writer, value_.schedule_id)
    writer.name("position_id")
    stringAdapter.toJson(writer, value_.position_id)
    writer.name("job_site")
    nullableStringAdapter.toJson(writer, value_.job_site)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("job_site_id")
    nullableStringAdapter.toJson(writer, value_.job_site_id)
    writer.name("job_site_address")
    nullableStringAdapter.toJson(writer, value_.job_site_address)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.endObject()
  }
}
