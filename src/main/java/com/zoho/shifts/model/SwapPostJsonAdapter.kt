/*
 * Converts SwapPost values to and from a JSON object keyed shift_id, to_shift_id and reason.
 * fromJson stores each value by the index selectName returns from the options table and skips
 * unknown keys. Once the object is closed it requires both shift ids, while reason may be absent
 * or null. toJson writes the three keys in that same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SwapPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SwapPost>() {
  /**
   * The index order here is what the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "shift_id",
      "to_shift_id",
      "reason",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shift_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  /**
   * 30 is the exact length: 21 for "GeneratedJsonAdapter(", 8 for "SwapPost" and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SwapPost").append(')')
  }

  public override fun fromJson(reader: JsonReader): SwapPost {
    var shift_id: String? = null
    var to_shift_id: String? = null
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          shift_id = stringAdapter.fromJson(reader)
          // A JSON null for a required id fails right away, while a missing key fails only after
          // endObject.
          if (shift_id == null) {
            throw Util.unexpectedNull("shift_id", "shift_id", reader)
          }
        }
        1 -> {
          to_shift_id = stringAdapter.fromJson(reader)
          if (to_shift_id == null) {
            throw Util.unexpectedNull("to_shift_id", "to_shift_id", reader)
          }
        }
        2 -> reason = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's value, nested or not, once skipName has dropped its name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both ids are absent, shift_id is the one reported.
    if (shift_id == null) {
      throw Util.missingProperty("shift_id", "shift_id", reader)
    }
    if (to_shift_id == null) {
      throw Util.missingProperty("to_shift_id", "to_shift_id", reader)
    }
    return SwapPost(
        shift_id = shift_id,
        to_shift_id = to_shift_id,
        reason = reason,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SwapPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shift_id")
    stringAdapter.toJson(writer, value_.shift_id)
    writer.name("to_shift_id")
    stringAdapter.toJson(writer, value_.to_shift_id)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
