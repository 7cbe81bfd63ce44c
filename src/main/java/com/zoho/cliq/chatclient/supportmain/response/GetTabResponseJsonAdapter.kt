/*
 * Converts GetTabResponse to and from a JSON object with the keys data, type and url. It uses a
 * list adapter built from Moshi's TabData adapter and one string adapter shared by type and url.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetTabResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetTabResponse>() {
  /**
   * Index order must match the branches below: data is 0, type is 1 and url is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "type", "url")

  private val nullableListOfTabDataAdapter: JsonAdapter<List<TabData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TabData::class.java), emptySet(),
      "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Capacity 36 equals the length of GeneratedJsonAdapter(GetTabResponse): 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GetTabResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): GetTabResponse {
    var `data`: List<TabData>? = null
    var type: String? = null
    var url: String? = null
    reader.beginObject()
    // Keys may come in any order; a repeated key keeps its last value and an absent one stays
    // null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> `data` = nullableListOfTabDataAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetTabResponse(
        data = data,
        type = type,
        url = url
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetTabResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the fixed order data, type, url, whatever order they were read in.
    writer.beginObject()
    writer.name("data")
    nullableListOfTabDataAdapter.toJson(writer, value_.data)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
