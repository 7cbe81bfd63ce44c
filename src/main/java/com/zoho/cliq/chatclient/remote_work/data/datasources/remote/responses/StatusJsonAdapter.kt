/*
 * Converts Status to and from JSON for Moshi, mapping the code key to statusCode and
 * transient_status to transientStatus. fromJson collects the four keys into locals in any order,
 * skipping unknown keys, then checks that the two required strings were present before building
 * Status. id and transient_status may be null or missing and pass through as null. code and
 * message fail on either an explicit null or an absent key. toJson writes all four keys in options
 * order.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusJsonAdapter(moshi: Moshi) : JsonAdapter<Status>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "id", "message",
      "transient_status")

  /**
   * Non-null adapter for code and message; a null result from it is turned into unexpectedNull by
   * the branches below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "statusCode")

  /**
   * A separate nullable adapter for id, so a JSON null is accepted there.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableTransientStatusAdapter: JsonAdapter<TransientStatus?> =
      moshi.adapter(TransientStatus::class.java, emptySet(), "transientStatus")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Status").append(')') }

  override fun fromJson(reader: JsonReader): Status {
    var statusCode: String? = null
    var id: String? = null
    var message: String? = null
    var transientStatus: TransientStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
            "code", reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // Parsing transient_status is left to the adapter Moshi supplies for TransientStatus; a
        // null value stays null.
        3 -> transientStatus = nullableTransientStatusAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"code":"busy"} reaches this point with message still null and fails with
    // missingProperty on message, while {"code":null} never gets here because branch 0 already
    // threw.
    if (statusCode == null) {
      throw Util.missingProperty("statusCode", "code", reader)
    }
    if (message == null) {
      throw Util.missingProperty("message", "message", reader)
    }
    return Status(
        statusCode = statusCode,
        id = id,
        message = message,
        transientStatus = transientStatus
    )
  }

  /**
   * id and transient_status may be null here; whether their keys then appear depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Status?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.statusCode)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("transient_status")
    nullableTransientStatusAdapter.toJson(writer, value_.transientStatus)
    writer.endObject()
  }
}
