/*
 * Converts Option to and from a JSON object with Moshi, using the keys "label" and "value".
 * fromJson reads the object once and fills two locals, which stay null when a key is missing, then
 * builds the Option. toJson writes both keys every time and emits JSON null for a null field.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
  /**
   * Index order sets what selectName returns: 0 is label and 1 is value, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Option").append(')') }

  override fun fromJson(reader: JsonReader): Option? {
    var label: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> value = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or it would be read as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Option(
        label = label,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value_: Option?) {
    // An Option that is itself null is rejected here; nullSafe() is the way to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
