/*
 * Converts ClockInPost to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each incoming key against a fixed name list by index and reads the value with one shared String
 * adapter. It builds the object only after the closing brace. toJson writes all seven keys in one
 * fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ClockInPostJsonAdapter(moshi: Moshi) : JsonAdapter<ClockInPost>() {
  /**
   * The position of each name is the case number in fromJson's when, so reordering names without
   * renumbering the branches would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("job_site_id", "notes",
      "position_id", "schedule_id", "shift_id", "latitude", "longitude")

  /**
   * One adapter serves all seven fields, because they share a type.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "job_site_id")

  /**
   * The capacity 33 matches the result: 21 characters for "GeneratedJsonAdapter(", 11 for
   * "ClockInPost" and 1 for ")".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ClockInPost").append(')')
  }

  /**
   * A field whose key is absent stays null, so {} yields a ClockInPost with every field null, and
   * a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ClockInPost {
    var job_site_id: String? = null
    var notes: String? = null
    var position_id: String? = null
    var schedule_id: String? = null
    var shift_id: String? = null
    var latitude: String? = null
    var longitude: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            job_site_id = nullableStringAdapter.fromJson(reader)
        }

        1 -> {
            notes = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
            position_id = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
            schedule_id = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
            shift_id = nullableStringAdapter.fromJson(reader)
        }

        5 -> {
            latitude = nullableStringAdapter.fromJson(reader)
        }

        6 -> {
            longitude = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole unknown value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No missing-property check is needed, since every constructor parameter accepts null.
    return ClockInPost(
        job_site_id = job_site_id,
        notes = notes,
        position_id = position_id,
        schedule_id = schedule_id,
        shift_id = shift_id,
        latitude = latitude,
        longitude = longitude
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClockInPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields still go through the string adapter, and the writer's serializeNulls setting
    // decides whether their keys appear.
    writer.beginObject()
    writer.name("job_site_id")
    nullableStringAdapter.toJson(writer, value_.job_site_id)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("position_id")
    nullableStringAdapter.toJson(writer, value_.position_id)
    writer.name("schedule_id")
    nullableStringAdapter.toJson(writer, value_.schedule_id)
    writer.name("shift_id")
    nullableStringAdapter.toJson(writer, value_.shift_id)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
