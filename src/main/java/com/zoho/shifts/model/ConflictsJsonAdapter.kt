/*
 * Converts Conflicts to and from a JSON object whose eleven keys match the property names. A
 * single nullable Conflict adapter is fetched from Moshi once, in the constructor, and serves
 * every field in both directions. Reading matches each key against a precomputed options table and
 * leaves any key that never appears as null. Writing puts each property under its name in
 * declaration order. Whether a null entry appears in the output depends on the writer's
 * null-serialization setting.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConflictsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Conflicts>() {
  /**
   * selectName returns indices into this table, so the order of names must stay aligned with
   * branches 0 to 10 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shift_overlap", "max_hrs_day",
      "max_hrs_week", "max_shifts_day", "max_days_week", "min_rest_same_day",
      "min_rest_consecutive_days", "position_mismatch", "schedule_mismatch", "skill_mismatch",
      "hide_from_schedule")

  /**
   * Reused for all eleven fields because they share the type Conflict?; the field name argument
   * only labels lookup errors.
   */
  private val nullableConflictAdapter: JsonAdapter<Conflict?> =
      moshi.adapter(Conflict::class.java, emptySet(), "shift_overlap")

  /**
   * Capacity 31 is exactly the length of "GeneratedJsonAdapter(Conflicts)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Conflicts").append(')') }

  override fun fromJson(reader: JsonReader): Conflicts {
    // Every local starts as null, so a missing key yields a null property rather than an error.
    var shift_overlap: Conflict? = null
    var max_hrs_day: Conflict? = null
    var max_hrs_week: Conflict? = null
    var max_shifts_day: Conflict? = null
    var max_days_week: Conflict? = null
    var min_rest_same_day: Conflict? = null
    var min_rest_consecutive_days: Conflict? = null
    var position_mismatch: Conflict? = null
    var schedule_mismatch: Conflict? = null
    var skill_mismatch: Conflict? = null
    var hide_from_schedule: Conflict? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "max_hrs_week" selects 2, while any name absent from options gives -1.
      when (reader.selectName(options)) {
        // An explicit JSON null is stored as null, and a repeated key overwrites the earlier
        // value.
        0 -> shift_overlap = nullableConflictAdapter.fromJson(reader)
        1 -> max_hrs_day = nullableConflictAdapter.fromJson(reader)
        2 -> max_hrs_week = nullableConflictAdapter.fromJson(reader)
        3 -> max_shifts_day = nullableConflictAdapter.fromJson(reader)
        4 -> max_days_week = nullableConflictAdapter.fromJson(reader)
        5 -> min_rest_same_day = nullableConflictAdapter.fromJson(reader)
        6 -> min_rest_consecutive_days = nullableConflictAdapter.fromJson(reader)
        7 -> position_mismatch = nullableConflictAdapter.fromJson(reader)
        8 -> schedule_mismatch = nullableConflictAdapter.fromJson(reader)
        9 -> skill_mismatch = nullableConflictAdapter.fromJson(reader)
        10 -> hide_from_schedule = nullableConflictAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes only the key, so without skipping its value the next pass would read
          // that value as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Conflicts(
        shift_overlap = shift_overlap,
        max_hrs_day = max_hrs_day,
        max_hrs_week = max_hrs_week,
        max_shifts_day = max_shifts_day,
        max_days_week = max_days_week,
        min_rest_same_day = min_rest_same_day,
        min_rest_consecutive_days = min_rest_consecutive_days,
        position_mismatch = position_mismatch,
        schedule_mismatch = schedule_mismatch,
        skill_mismatch = skill_mismatch,
        hide_from_schedule = hide_from_schedule
    )
  }

  /**
   * Rejects a null root value, so callers holding a possibly null Conflicts need the nullSafe()
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: Conflicts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shift_overlap")
    nullableConflictAdapter.toJson(writer, value_.shift_overlap)
    writer.name("max_hrs_day")
    nullableConflictAdapter.toJson(writer, value_.max_hrs_day)
    writer.name("max_hrs_week")
    nullableConflictAdapter.toJson(writer, value_.max_hrs_week)
    writer.name("max_shifts_day")
    nullableConflictAdapter.toJson(writer, value_.max_shifts_day)
    writer.name("max_days_week")
    nullableConflictAdapter.toJson(writer, value_.max_days_week)
    writer.name("min_rest_same_day")
    nullableConflictAdapter.toJson(writer, value_.min_rest_same_day)
    writer.name("min_rest_consecutive_days")
    nullableConflictAdapter.toJson(writer, value_.min_rest_consecutive_days)
    writer.name("position_mismatch")
    nullableConflictAdapter.toJson(writer, value_.position_mismatch)
    writer.name("schedule_mismatch")
    nullableConflictAdapter.toJson(writer, value_.schedule_mismatch)
    writer.name("skill_mismatch")
    nullableConflictAdapter.toJson(writer, value_.skill_mismatch)
    writer.name("hide_from_schedule")
    nullableConflictAdapter.toJson(writer, value_.hide_from_schedule)
    writer.endObject()
  }
}
