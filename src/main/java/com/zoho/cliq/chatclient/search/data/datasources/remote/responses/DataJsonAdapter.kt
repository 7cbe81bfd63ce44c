/*
 * Converts between JSON objects with "messages" and "next_token" keys and Data instances, reading
 * the list through a Moshi list adapter and the token through a string adapter. fromJson fills one
 * local variable per key and builds Data only after the object ends, so a missing key leaves its
 * field null. toJson writes both keys in a fixed order.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class DataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Data>() {
  /**
   * Option indexes 0 and 1 match the when branches in fromJson, so reordering these names changes
   * which field each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messages", "next_token")

  private val nullableListOfMessageAdapter: JsonAdapter<List<Message>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java),
      emptySet(), "messages")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nextToken")

  /**
   * Capacity 26 is the exact length of "GeneratedJsonAdapter(Data)": 21 + 4 + 1.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')') }

  public override fun fromJson(reader: JsonReader): Data {
    var messages: List<Message>? = null
    var nextToken: String? = null
    reader.beginObject()
    // A key that appears twice overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messages = nullableListOfMessageAdapter.fromJson(reader)
        1 -> nextToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Data(
        messages = messages,
        nextToken = nextToken,
    )
  }

  public override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    nullableListOfMessageAdapter.toJson(writer, value.messages)
    writer.name("next_token")
    nullableStringAdapter.toJson(writer, value.nextToken)
    writer.endObject()
  }
}
