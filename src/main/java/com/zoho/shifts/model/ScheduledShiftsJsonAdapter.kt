/*
 * Reads and writes the ScheduledShifts wrapper, handing the shifts array to whatever list adapter
 * the Moshi instance resolves for List of ScheduledShift. A missing key and a JSON null both leave
 * shifts null, and all other keys are skipped.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ScheduledShiftsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScheduledShifts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shifts")

  private val nullableListOfScheduledShiftAdapter: JsonAdapter<List<ScheduledShift>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScheduledShift::class.java),
      emptySet(), "shifts")

  /**
   * Capacity 37 matches the result: 21 for the prefix, 15 for the type name and 1 for the closing
   * bracket.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ScheduledShifts").append(')')
  }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ScheduledShifts {
    var shifts: List<ScheduledShift>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> shifts = nullableListOfScheduledShiftAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ScheduledShifts(
        shifts = shifts
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduledShifts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shifts")
    // A null list is handed to the writer as a JSON null; whether the shifts key then appears
    // depends on the writer's serializeNulls setting.
    nullableListOfScheduledShiftAdapter.toJson(writer, value_.shifts)
    writer.endObject()
  }
}
