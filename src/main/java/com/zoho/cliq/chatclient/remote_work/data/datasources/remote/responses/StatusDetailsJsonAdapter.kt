/*
 * Converts StatusDetails to and from a JSON object with two required string keys, code and
 * message. fromJson reads keys by their index in options and skips unknown ones. It rejects both
 * an explicit null and a missing key, so a result always carries both strings. toJson writes both
 * keys in the same order.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<StatusDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  /**
   * One non-null string adapter serves both keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StatusDetails").append(')') }

  override fun fromJson(reader: JsonReader): StatusDetails {
    var code: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws unexpectedNull here, before the loop ends; a repeated key
        // overwrites the earlier value.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, which is reported as missingProperty rather than as
    // a null value; for example, {"code":"x"} fails on message.
    if (code == null) {
      throw Util.missingProperty("code", "code", reader)
    }
    if (message == null) {
      throw Util.missingProperty("message", "message", reader)
    }
    return StatusDetails(
        code = code,
        message = message
    )
  }

  /**
   * Refuses a null StatusDetails with NullPointerException; a nullSafe() wrapper handles null
   * instead.
   */
  override fun toJson(writer: JsonWriter, value_: StatusDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
