/*
 * Converts GCExitRequestBody to and from a JSON object whose one required key, "action", must hold
 * a non-null string. Reading throws on an explicit null as soon as it meets one, and on a missing
 * key once the object closes; both errors carry the reader's path. Unknown keys are skipped.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND.
 */
class GCExitRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GCExitRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  /**
   * 39 is the exact length: 21 characters for the prefix, 17 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GCExitRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): GCExitRequestBody {
    // Kept nullable only so a missing key can be detected after the loop ends.
    var action: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GCExitRequestBody(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GCExitRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.endObject()
  }
}
