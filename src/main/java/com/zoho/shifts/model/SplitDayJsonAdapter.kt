/*
 * Maps a SplitDay to and from a JSON object with two required string fields, date and duration,
 * using one shared String adapter. Both values pass through as plain strings, with no parsing or
 * format check.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SplitDayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SplitDay>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "duration")

  /**
   * Only the date name is given here, but the same adapter also handles duration; the name just
   * labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * 30 characters: 21 for the prefix, 8 for SplitDay and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SplitDay").append(')') }

  public override fun fromJson(reader: JsonReader): SplitDay {
    var date: String? = null
    var duration: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for either field throws at once and names that field, instead of waiting for
        // the missing-key check after the loop.
        0 -> date = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> duration =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SplitDay(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SplitDay?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    this.stringAdapter.toJson(writer, value_.date)
    writer.name("duration")
    this.stringAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
