/*
 * Converts DayNote to and from a JSON object. All four fields are required and must be non-null.
 * fromJson reads keys in any order and throws at once on a JSON null. After the object closes, it
 * throws for the first missing field in the order date, note, schedules, id. toJson writes the
 * fields in that same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DayNoteJsonAdapter(moshi: Moshi) : JsonAdapter<DayNote>() {

  private val options: JsonReader.Options = JsonReader.Options
      .of("date", "note", "schedules", "id")

  /**
   * date, note and id all share this one non-null String adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "date")

  /**
   * The parameterized type keeps Schedule as the element type, so the list's elements are decoded
   * through Moshi's adapter for Schedule.
   */
  private val listOfScheduleAdapter: JsonAdapter<List<Schedule>> =
      moshi.adapter<List<Schedule>>(Types.newParameterizedType(List::class.java,
      Schedule::class.java), emptySet(), "schedules")

  override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("DayNote").append(')') }

  override fun fromJson(reader: JsonReader): DayNote {
    var date: String? = null
    var note: String? = null
    var schedules: List<Schedule>? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // The three string fields share the same rule: a key present with JSON null throws
            // here, before any later keys are read.
            date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                "date", reader)
        }
        1 -> {
            note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note",
                "note", reader)
        }
        2 -> {
            schedules = listOfScheduleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("schedules", "schedules", reader)
        }
        3 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"date":"d","note":"n","id":"i"} lacks schedules and throws here, even though
    // the other three fields were valid.
    return DayNote(
        date ?: throw Util.missingProperty("date", "date", reader),
        note ?: throw Util.missingProperty("note", "note", reader),
        schedules ?: throw Util.missingProperty("schedules", "schedules",
            reader),
        id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DayNote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("note")
    stringAdapter.toJson(writer, value_.note)
    writer.name("schedules")
    listOfScheduleAdapter.toJson(writer, value_.schedules)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
