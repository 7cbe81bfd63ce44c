/*
 * Moshi adapter that reads and writes Predict as a JSON object with the keys checked_in and
 * checked_out. Reading fills a nullable local for each key through one shared primitive long
 * adapter and skips unknown names with their values. The result is built only after the object is
 * fully consumed. Writing always emits both keys in that order.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PredictJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Predict>() {
  /**
   * selectName returns 0 for checked_in, 1 for checked_out and -1 for any other name, which picks
   * the when branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checked_in", "checked_out")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "checkedIn")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Predict").append(')') }

  override fun fromJson(reader: JsonReader): Predict {
    var checkedIn: Long? = null
    var checkedOut: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> checkedIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkedIn",
            "checked_in", reader)
        1 -> checkedOut = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkedOut",
            "checked_out", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object makes missingProperty throw, and checkedIn is checked first.
    // For example, {"checked_in": 5} passes that check and then fails on checkedOut.
    return Predict(
        checkedIn = checkedIn ?: throw Util.missingProperty("checkedIn", "checked_in", reader),
        checkedOut = checkedOut ?: throw Util.missingProperty("checkedOut", "checked_out", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Predict?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checked_in")
    longAdapter.toJson(writer, value_.checkedIn)
    writer.name("checked_out")
    longAdapter.toJson(writer, value_.checkedOut)
    writer.endObject()
  }
}
