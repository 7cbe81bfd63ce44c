/*
 * Converts PinAdd to and from a JSON object with a single category_id key, matching field names by
 * index during reads and writing the one key on output.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PinAddJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PinAdd>() {
  /**
   * Indexes returned by selectName follow this order, so 0 means category_id and any other key
   * yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryId")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("PinAdd").append(')') }

  public override fun fromJson(reader: JsonReader): PinAdd {
    var categoryId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while an absent key fails after the loop; a repeated key
        // keeps its last value.
        0 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "category_id", reader)
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields don't break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PinAdd(
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PinAdd?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.endObject()
  }
}
