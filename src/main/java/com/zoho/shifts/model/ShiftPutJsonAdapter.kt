/*
 * Converts ShiftPut values to and from JSON objects with Moshi, and all eleven fields are
 * optional. The constructor resolves one delegate adapter per value type. fromJson and toJson send
 * each field through the matching delegate, so the five string fields share one adapter and the
 * two time fields share another. Reading accepts unknown, missing and null keys alike, but writing
 * needs a non-null ShiftPut.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.ZonedDateTime

public class ShiftPutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShiftPut>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson. Adding or moving a name without renumbering those branches stores values
   * in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "breaks",
      "count",
      "employee_id",
      "end_time",
      "hide_end_time",
      "job_site_id",
      "schedule_id",
      "position_id",
      "notes",
      "start_time",
      "apply_to"
  )

  private val nullableListOfShiftBreakPutAdapter: JsonAdapter<List<ShiftBreakPut>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShiftBreakPut::class.java),
      emptySet(), "breaks")

  /**
   * javaObjectType requests the boxed Integer adapter, which accepts JSON null, instead of the
   * primitive int adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * The field name only labels lookup errors; this one adapter reads and writes all five string
   * fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "employee_id")

  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_time")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hide_end_time")

  /**
   * The capacity of 30 is the exact result length: 21 characters for the prefix, 8 for ShiftPut
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ShiftPut").append(')') }

  public override fun fromJson(reader: JsonReader): ShiftPut {
    // Each local stays null when its key is absent, so an absent key and an explicit JSON null
    // give the same ShiftPut. When a key repeats, the later value wins.
    var breaks: List<ShiftBreakPut>? = null
    var count: Int? = null
    var employeeId: String? = null
    var endTime: ZonedDateTime? = null
    var hideEndTime: Boolean? = null
    var jobSiteId: String? = null
    var scheduleId: String? = null
    var positionId: String? = null
    var notes: String? = null
    var startTime: ZonedDateTime? = null
    var applyTo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> breaks = this.nullableListOfShiftBreakPutAdapter.fromJson(reader)
        1 -> count = this.nullableIntAdapter.fromJson(reader)
        2 -> employeeId = this.nullableStringAdapter.fromJson(reader)
        3 -> endTime = this.nullableZonedDateTimeAdapter.fromJson(reader)
        4 -> hideEndTime = this.nullableBooleanAdapter.fromJson(reader)
        5 -> jobSiteId = this.nullableStringAdapter.fromJson(reader)
        6 -> scheduleId = this.nullableStringAdapter.fromJson(reader)
        7 -> positionId = this.nullableStringAdapter.fromJson(reader)
        8 -> notes = this.nullableStringAdapter.fromJson(reader)
        9 -> startTime = this.nullableZonedDateTimeAdapter.fromJson(reader)
        10 -> applyTo = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName must run first; skipValue
          // then discards the whole value, including nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShiftPut(
        breaks = breaks,
        count = count,
        employee_id = employeeId,
        end_time = endTime,
        hide_end_time = hideEndTime,
        job_site_id = jobSiteId,
        schedule_id = scheduleId,
        position_id = positionId,
        notes = notes,
        start_time = startTime,
        apply_to = applyTo
    )
  }

  /**
   * Moshi's nullSafe wrapper turns a null ShiftPut into JSON null; called directly, this method
   * rejects null.
   */
  public override fun toJson(writer: JsonWriter, value_: ShiftPut?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written even for null fields, but with Moshi's default writer a null value
    // drops its pending name, so the key appears only when serializeNulls is on.
    writer.name("breaks")
    this.nullableListOfShiftBreakPutAdapter.toJson(writer, value_.breaks)
    writer.name("count")
    this.nullableIntAdapter.toJson(writer, value_.count)
    writer.name("employee_id")
    this.nullableStringAdapter.toJson(writer, value_.employee_id)
    writer.name("end_time")
    this.nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.name("hide_end_time")
    this.nullableBooleanAdapter.toJson(writer, value_.hide_end_time)
    writer.name("job_site_id")
    this.nullableStringAdapter.toJson(writer, value_.job_site_id)
    writer.name("schedule_id")
    this.nullableStringAdapter.toJson(writer, value_.schedule_id)
    writer.name("position_id")
    this.nullableStringAdapter.toJson(writer, value_.position_id)
    writer.name("notes")
    this.nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("start_time")
    this.nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("apply_to")
    this.nullableStringAdapter.toJson(writer, value_.apply_to)
    writer.endObject()
  }
}
