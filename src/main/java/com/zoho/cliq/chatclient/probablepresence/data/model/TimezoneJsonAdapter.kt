/*
 * Reads and writes a Timezone as a JSON object with the keys id and offset, both of which are
 * required. fromJson accepts the keys in any order and skips unknown ones. It fails if either
 * value is null or missing. toJson writes id first, then offset.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TimezoneJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Timezone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "offset")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * Moshi's Int adapter reads the value with nextInt, so a fractional number such as 1.5, or one
   * outside the Int range, throws instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet(), "offset")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Timezone").append(')')
    }

  public override fun fromJson(reader: JsonReader): Timezone {
    var id: String? = null
    var offset: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws immediately, with the key name and the reader path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If id or offset never appeared, its local is still null and missingProperty throws here. By
    // this point endObject has already consumed the object.
    return Timezone(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Timezone?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.endObject()
  }
}
