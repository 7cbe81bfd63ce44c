/*
 * Converts GCActionMessageInputValue to and from a JSON object holding one message string, using
 * Moshi's nullable String adapter; other keys are skipped on read.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND.
 */
class GCActionMessageInputValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GCActionMessageInputValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * 47 = 21 for GeneratedJsonAdapter( + 25 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GCActionMessageInputValue").append(')') }

  /**
   * Nothing is required: an absent or null message gives null, and a repeated key keeps its last
   * value.
   */
  override fun fromJson(reader: JsonReader): GCActionMessageInputValue {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GCActionMessageInputValue(
        message = message
    )
  }

  /**
   * Passing a null value throws here; only the message field itself may be null.
   */
  override fun toJson(writer: JsonWriter, value_: GCActionMessageInputValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
