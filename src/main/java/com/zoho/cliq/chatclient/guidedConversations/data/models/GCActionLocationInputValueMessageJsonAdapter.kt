/*
 * Converts GCActionLocationInputValueMessage to and from a JSON object with latitude and longitude
 * strings. Both fields share one nullable String adapter, and unknown keys are skipped on read.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND.
 */
class GCActionLocationInputValueMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GCActionLocationInputValueMessage>() {
  /**
   * Positions 0 and 1 here are the branch numbers fromJson matches on, so reordering the names
   * changes which field gets which value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "latitude")

  /**
   * 55 = 21 for GeneratedJsonAdapter( + 33 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GCActionLocationInputValueMessage").append(')') }

  /**
   * Missing keys give null coordinates, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): GCActionLocationInputValueMessage {
    var latitude: String? = null
    var longitude: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> latitude = nullableStringAdapter.fromJson(reader)
        1 -> longitude = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GCActionLocationInputValueMessage(
        latitude = latitude,
        longitude = longitude
    )
  }

  override fun toJson(writer: JsonWriter, value_: GCActionLocationInputValueMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
