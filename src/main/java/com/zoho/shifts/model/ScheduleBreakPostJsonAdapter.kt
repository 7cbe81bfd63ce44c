/*
 * Converts ScheduleBreakPost to and from a one-key JSON object using an Int delegate obtained from
 * Moshi. fromJson ignores unknown keys and throws if break_index is null or never appears, and
 * toJson refuses a null value.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleBreakPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScheduleBreakPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("break_index")

  /**
   * Int::class.java requests the primitive int type, unlike the boxed type used for nullable ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "break_index")

  /**
   * 39 is the exact length: a 21-character prefix, the 17-character name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ScheduleBreakPost").append(')') }

  override fun fromJson(reader: JsonReader): ScheduleBreakPost {
    reader.beginObject()
    // Stays null until the key is read, which lets the check after the loop tell a missing key
    // apart from a present one.
    var break_index: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // break_index
          break_index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("break_index",
              "break_index", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's value so that parsing resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"break_index":2,"x":[1]} gives ScheduleBreakPost(2), while {} throws from
    // missingProperty.
    return ScheduleBreakPost(
        break_index = break_index ?: throw Util.missingProperty("break_index", "break_index",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduleBreakPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("break_index")
    intAdapter.toJson(writer, value_.break_index)
    writer.endObject()
  }
}
