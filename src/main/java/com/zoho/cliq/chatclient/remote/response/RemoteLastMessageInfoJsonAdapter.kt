/*
 * Converts RemoteLastMessageInfo to and from JSON with Moshi's streaming reader and writer. Both
 * directions use one nullable String adapter and the same five key names. Reading matches each
 * name by index against a prebuilt options table, and writing emits the names in that same order.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLastMessageInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLastMessageInfo>() {
  /**
   * Positions here must match the branch numbers in fromJson, so message_type is 0 and time is 4.
   * Reordering one without the other would store values in the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_type", "sender_id",
      "sender_name", "text", "time")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "messageType")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteLastMessageInfo").append(')') }

  override fun fromJson(reader: JsonReader): RemoteLastMessageInfo {
    // Each property starts null, so a key missing from the object leaves it null. If a key
    // repeats, the last value read wins.
    var messageType: String? = null
    var senderId: String? = null
    var senderName: String? = null
    var text: String? = null
    var time: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageType = nullableStringAdapter.fromJson(reader)
        1 -> senderId = nullableStringAdapter.fromJson(reader)
        2 -> senderName = nullableStringAdapter.fromJson(reader)
        3 -> text = nullableStringAdapter.fromJson(reader)
        4 -> time = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLastMessageInfo(
        messageType = messageType,
        senderId = senderId,
        senderName = senderName,
        text = text,
        time = time
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLastMessageInfo?) {
    // A null value is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_type")
    nullableStringAdapter.toJson(writer, value_.messageType)
    writer.name("sender_id")
    nullableStringAdapter.toJson(writer, value_.senderId)
    writer.name("sender_name")
    nullableStringAdapter.toJson(writer, value_.senderName)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
