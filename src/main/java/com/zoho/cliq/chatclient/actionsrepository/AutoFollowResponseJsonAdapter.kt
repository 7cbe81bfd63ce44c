/*
 * A Moshi adapter that turns AutoFollowResponse into and out of a JSON object with a single
 * "status" field. Reading matches each name against a prebuilt options table and passes the
 * matched value to a String adapter. Names it does not know are skipped. It fails if status is
 * null or absent. Writing emits only that field.
 */
package com.zoho.cliq.chatclient.actionsrepository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoFollowResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AutoFollowResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AutoFollowResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AutoFollowResponse {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "status" and -1 for any other name. If the status key appears
      // twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {} ends the loop with status unset and fails here.
    if (status == null) {
      throw Util.missingProperty("status", "status", reader)
    }
    return AutoFollowResponse(
      status = status
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AutoFollowResponse?) {
    if (value_ == null) {
      // A null value is rejected instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
