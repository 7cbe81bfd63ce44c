/*
 * Converts GCActionRequestBody to and from JSON with the keys action, values and msguid. action
 * and msguid must be non-null strings. values goes through the adapter Moshi supplies for
 * GCActionRequestValues; with GCActionValuesAdapterFactory installed, that adapter writes each
 * value by its runtime class and throws when reading.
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
class GCActionRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GCActionRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "values", "msguid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val nullableGCActionRequestValuesAdapter: JsonAdapter<GCActionRequestValues?> = moshi.adapter(GCActionRequestValues::class.java, emptySet(),
      "values")

  /**
   * 41 = 21 for GeneratedJsonAdapter( + 19 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GCActionRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): GCActionRequestBody {
    var action: String? = null
    var values: GCActionRequestValues? = null
    var msguid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for action fails here at once, while a missing action fails only when
        // the object is built below.
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
        1 -> values = nullableGCActionRequestValuesAdapter.fromJson(reader)
        2 -> msguid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msguid", "msguid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With action and msguid present and values absent, values is null; if msguid is missing, this
    // throws.
    return GCActionRequestBody(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        values = values,
        msguid = msguid ?: throw Util.missingProperty("msguid", "msguid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GCActionRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("values")
    nullableGCActionRequestValuesAdapter.toJson(writer, value_.values)
    writer.name("msguid")
    stringAdapter.toJson(writer, value_.msguid)
    writer.endObject()
  }
}
