/*
 * Converts InvokeFunctionInputDataDateTimeApi to and from a JSON object holding two required
 * strings, date_time and time_zone_id. fromJson accepts them in any order and skips unknown names.
 * It fails on a null or absent value. toJson writes date_time, then time_zone_id.
 */
package com.zoho.cliq.chatclient.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InvokeFunctionInputDataDateTimeApiJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvokeFunctionInputDataDateTimeApi>() {
  /**
   * Index 0 is date_time and 1 is time_zone_id, matching the when branches in fromJson; a new key
   * needs both updated.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date_time", "time_zone_id")

  /**
   * One non-null String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dateTime")

  /**
   * Initial capacity 56 matches the label length: 21 prefix characters, 34 for the class name and
   * 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("InvokeFunctionInputDataDateTimeApi").append(')')
      }

  public override fun fromJson(reader: JsonReader): InvokeFunctionInputDataDateTimeApi {
    var dateTime: String? = null
    var timeZoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field throws at once, naming both the Kotlin property and the
        // JSON key.
        0 -> dateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime",
            "date_time", reader)
        1 -> timeZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneId",
            "time_zone_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order. For example, {"time_zone_id":"UTC"} reads fine, then throws
    // missingProperty for dateTime before timeZoneId is checked.
    return InvokeFunctionInputDataDateTimeApi(
        dateTime = dateTime ?: throw Util.missingProperty("dateTime", "date_time", reader),
        timeZoneId = timeZoneId ?: throw Util.missingProperty("timeZoneId", "time_zone_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvokeFunctionInputDataDateTimeApi?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output key order is fixed regardless of input order.
    writer.beginObject()
    writer.name("date_time")
    stringAdapter.toJson(writer, value_.dateTime)
    writer.name("time_zone_id")
    stringAdapter.toJson(writer, value_.timeZoneId)
    writer.endObject()
  }
}
