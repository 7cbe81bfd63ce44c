/*
 * Converts TransientStatus to and from JSON with Moshi, using one string adapter for both code and
 * message and a primitive long adapter for expiry. fromJson collects each known key into a local
 * variable. An explicit JSON null is rejected at once, while a missing required key is rejected
 * only after the whole object has been read. Because expiry starts at -1, an object without it
 * yields -1 rather than an error.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransientStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransientStatus>() {
  /**
   * Positions 0, 1 and 2 correspond to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "expiry", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiry")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TransientStatus").append(')')
  }

  public override fun fromJson(reader: JsonReader): TransientStatus {
    var code: String? = null
    // Falls back to the data class default when "expiry" is absent
    var expiry: Long = -1L
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          expiry = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry", "expiry",
              reader)
        }
        2 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so {"code":"a","extra":1,"message":"b"} parses to code "a",
          // message "b" and expiry -1.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "code" or "message" never appeared, construction fails with a missing-property error; a
    // duplicated key keeps its last value.
    return TransientStatus(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        expiry = expiry,
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TransientStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("expiry")
    // Expiry is written even when it holds the -1 default, so the output always has all three
    // keys.
    longAdapter.toJson(writer, value_.expiry)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
