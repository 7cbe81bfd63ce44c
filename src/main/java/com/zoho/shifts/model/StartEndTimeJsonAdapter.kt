/*
 * Converts a StartEndTime to and from a JSON object with two required keys, start_time and
 * end_time. One ZonedDateTime adapter, resolved from the given Moshi at construction, handles
 * both. fromJson accepts the two keys in any order and builds the object only when both are
 * present and non-null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

public class StartEndTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartEndTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start_time", "end_time")

  /**
   * This lookup runs in the constructor, so the supplied Moshi must already provide a
   * ZonedDateTime adapter when this adapter is built.
   */
  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  /**
   * 34 is the exact length: 21 prefix characters, 12 for StartEndTime and 1 parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("StartEndTime").append(')') }

  public override fun fromJson(reader: JsonReader): StartEndTime {
    var start_time: ZonedDateTime? = null
    var end_time: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> start_time =
            this.zonedDateTimeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("start_time", "start_time", reader)
        1 -> end_time =
            this.zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end_time",
                "end_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartEndTime(
        start_time = start_time ?: throw Util.missingProperty("start_time", "start_time", reader),
        end_time = end_time ?: throw Util.missingProperty("end_time", "end_time", reader)
    )
  }

  /**
   * Always writes start_time first, then end_time. A null StartEndTime must be handled by
   * nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: StartEndTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_time")
    this.zonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("end_time")
    this.zonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.endObject()
  }
}
