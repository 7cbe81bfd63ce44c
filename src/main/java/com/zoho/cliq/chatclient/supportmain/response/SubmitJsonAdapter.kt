/*
 * Converts Submit to and from a JSON object with Moshi, using the keys "name" and "type". fromJson
 * reads the keys in any order, keeps the last value if a key repeats, and leaves a missing key
 * null. toJson always writes both keys in a fixed order, so null fields come out as JSON null.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubmitJsonAdapter(moshi: Moshi) : JsonAdapter<Submit>() {
  /**
   * selectName returns 0 for "name" and 1 for "type", which are the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Submit").append(')') }

  override fun fromJson(reader: JsonReader): Submit? {
    var name: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Name and value are skipped together so the next loop pass starts on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Submit(
        name = name,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: Submit?) {
    // Writing null needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
