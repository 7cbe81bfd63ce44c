/*
 * Reads and writes TimeoffSetting as a JSON object with the keys is_enabled and working_hours, and
 * both keys are required. fromJson stores each recognised key by its options index and skips
 * unknown names. After endObject it fails if either value never arrived. toJson always writes both
 * keys, in the same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TimeoffSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeoffSetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_enabled", "working_hours")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "is_enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "working_hours")

  /**
   * 36 is the exact length of the result: 21 for the prefix, 14 for the type name and 1 for the
   * closing paren.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TimeoffSetting").append(')') }

  public override fun fromJson(reader: JsonReader): TimeoffSetting {
    var is_enabled: Boolean? = null
    var working_hours: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field fails immediately, while a missing key only fails when the
        // model is built below.
        0 -> is_enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_enabled",
            "is_enabled", reader)
        1 -> working_hours = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("working_hours", "working_hours", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeoffSetting(
        is_enabled = is_enabled ?: throw Util.missingProperty("is_enabled", "is_enabled", reader),
        working_hours = working_hours ?: throw Util.missingProperty("working_hours",
            "working_hours", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimeoffSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, is_enabled then working_hours.
    writer.beginObject()
    writer.name("is_enabled")
    booleanAdapter.toJson(writer, value_.is_enabled)
    writer.name("working_hours")
    stringAdapter.toJson(writer, value_.working_hours)
    writer.endObject()
  }
}
