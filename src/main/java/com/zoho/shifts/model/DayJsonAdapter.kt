/*
 * Converts Day to and from a JSON object with two String adapters from Moshi. date is the only
 * required field. hrs_day, hrs_week and duration accept JSON null or may be missing, and both
 * cases leave them null. Names are matched by their index in options, and unknown names are
 * skipped along with their values.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayJsonAdapter(moshi: Moshi) : JsonAdapter<Day>() {

  private val options: JsonReader.Options = JsonReader.Options
      .of("date", "hrs_day", "hrs_week", "duration")

  /**
   * This adapter rejects JSON null, which is why only date uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "date")

  /**
   * The hour and duration fields share this adapter, which returns null for a JSON null instead of
   * throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "hrs_day")

  override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(").append("Day").append(')') }

  override fun fromJson(reader: JsonReader): Day {
    var date: String? = null
    var hrs_day: String? = null
    var hrs_week: String? = null
    var duration: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                "date", reader)
        }
        // No null check here, so a null value and a missing key give the same result.
        1 -> hrs_day = nullableStringAdapter.fromJson(reader)
        2 -> hrs_week = nullableStringAdapter.fromJson(reader)
        3 -> duration = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"hrs_day":"8"} throws here because date never appeared, while {"date":"d"}
    // builds a Day with three null fields.
    return Day(
        date ?: throw Util.missingProperty("date", "date", reader),
        hrs_day,
        hrs_week,
        duration
    )
  }

  override fun toJson(writer: JsonWriter, value_: Day?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("hrs_day")
    nullableStringAdapter.toJson(writer, value_.hrs_day)
    writer.name("hrs_week")
    nullableStringAdapter.toJson(writer, value_.hrs_week)
    writer.name("duration")
    nullableStringAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
