/*
 * Converts AvailabilityPut objects to and from JSON objects with snake_case keys, handing each
 * value to a Moshi adapter chosen by its type. Reading matches each key against a fixed options
 * table by index and keeps the value in a local. It skips keys it does not know, then builds the
 * object from what it saw, so absent fields stay null. Writing emits all eleven keys in a fixed
 * order and passes null values through to the same delegate adapters.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.ZonedDateTime

public class AvailabilityPutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailabilityPut>() {
  /**
   * The position of each name in this table must match the index handled in fromJson's when
   * branches, so reordering names without renumbering the branches would put values in the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start_time", "employee_id",
      "preference", "end_time", "notes", "recurring_end_date", "recurring_frequency",
      "recurring_max_occurence", "recurring_interval", "recurring_week_days", "apply_to")

  /**
   * One adapter is shared by start_time and end_time.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  /**
   * Shared by every String field: employee_id, preference, notes, recurring_end_date,
   * recurring_frequency and apply_to.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "employee_id")

  /**
   * javaObjectType asks for the boxed Integer type so a value can be null; the adapter is shared
   * by recurring_max_occurence and recurring_interval.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "recurring_max_occurence")

  /**
   * The List<Integer> type is built at runtime because a generic type cannot be written as a plain
   * class literal.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "recurring_week_days")

  /**
   * The capacity 37 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 15 for
   * "AvailabilityPut" and 1 for ")".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AvailabilityPut").append(')')
  }

  /**
   * No key is required, because every field is nullable; a missing key and an explicit JSON null
   * both leave the field null, and a repeated key keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): AvailabilityPut {
    var start_time: ZonedDateTime? = null
    var employee_id: String? = null
    var preference: String? = null
    var end_time: ZonedDateTime? = null
    var notes: String? = null
    var recurring_end_date: String? = null
    var recurring_frequency: String? = null
    var recurring_max_occurence: Int? = null
    var recurring_interval: Int? = null
    var recurring_week_days: List<Int>? = null
    var apply_to: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        0 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
        1 -> employee_id = nullableStringAdapter.fromJson(reader)
        2 -> preference = nullableStringAdapter.fromJson(reader)
        3 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        4 -> notes = nullableStringAdapter.fromJson(reader)
        5 -> recurring_end_date = nullableStringAdapter.fromJson(reader)
        6 -> recurring_frequency = nullableStringAdapter.fromJson(reader)
        7 -> recurring_max_occurence = nullableIntAdapter.fromJson(reader)
        8 -> recurring_interval = nullableIntAdapter.fromJson(reader)
        9 -> recurring_week_days = nullableListOfIntAdapter.fromJson(reader)
        10 -> apply_to = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is discarded as well, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace opened by beginObject, which fails if the reader is not at the
    // end of this object.
    reader.endObject()
    return AvailabilityPut(
        start_time = start_time,
        employee_id = employee_id,
        preference = preference,
        end_time = end_time,
        notes = notes,
        recurring_end_date = recurring_end_date,
        recurring_frequency = recurring_frequency,
        recurring_max_occurence = recurring_max_occurence,
        recurring_interval = recurring_interval,
        recurring_week_days = recurring_week_days,
        apply_to = apply_to,
    )
  }

  /**
   * Every key is written even when its value is null; whether null entries reach the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: AvailabilityPut?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("employee_id")
    nullableStringAdapter.toJson(writer, value_.employee_id)
    writer.name("preference")
    nullableStringAdapter.toJson(writer, value_.preference)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("recurring_end_date")
    nullableStringAdapter.toJson(writer, value_.recurring_end_date)
    writer.name("recurring_frequency")
    nullableStringAdapter.toJson(writer, value_.recurring_frequency)
    writer.name("recurring_max_occurence")
    nullableIntAdapter.toJson(writer, value_.recurring_max_occurence)
    writer.name("recurring_interval")
    nullableIntAdapter.toJson(writer, value_.recurring_interval)
    writer.name("recurring_week_days")
    nullableListOfIntAdapter.toJson(writer, value_.recurring_week_days)
    writer.name("apply_to")
    nullableStringAdapter.toJson(writer, value_.apply_to)
    writer.endObject()
  }
}
