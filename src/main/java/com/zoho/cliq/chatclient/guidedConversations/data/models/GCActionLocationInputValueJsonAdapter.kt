/*
 * Converts GCActionLocationInputValue to and from a JSON object whose message key holds a nested
 * object. That object is handed to the adapter Moshi supplies for
 * GCActionLocationInputValueMessage, and unknown keys are skipped on read.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND.
 */
class GCActionLocationInputValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GCActionLocationInputValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  /**
   * Looked up once when this adapter is built and reused for every call.
   */
  private val nullableGCActionLocationInputValueMessageAdapter: JsonAdapter<GCActionLocationInputValueMessage?> = moshi.adapter(GCActionLocationInputValueMessage::class.java, emptySet(),
      "message")

  /**
   * 48 = 21 for GeneratedJsonAdapter( + 26 for the class name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GCActionLocationInputValue").append(')') }

  /**
   * A missing or null message key gives a null message; no key is required.
   */
  override fun fromJson(reader: JsonReader): GCActionLocationInputValue {
    var message: GCActionLocationInputValueMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = nullableGCActionLocationInputValueMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GCActionLocationInputValue(
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: GCActionLocationInputValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableGCActionLocationInputValueMessageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
