/*
 * Converts GCFileUploadApi to and from a JSON object with one "data" key, and passes the nested
 * object to the adapter Moshi supplies for GCFileUploadDataApi. A missing or null "data" leaves
 * data null. Other keys are skipped, and writing always emits the "data" name.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND.
 */
class GCFileUploadApiJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GCFileUploadApi>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableGCFileUploadDataApiAdapter: JsonAdapter<GCFileUploadDataApi?> =
      moshi.adapter(GCFileUploadDataApi::class.java, emptySet(), "data")

  /**
   * 37 is the exact length: 21 characters for the prefix, 15 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GCFileUploadApi").append(')') }

  override fun fromJson(reader: JsonReader): GCFileUploadApi {
    var data: GCFileUploadDataApi? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableGCFileUploadDataApiAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GCFileUploadApi(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: GCFileUploadApi?) {
    if (value == null) {
      // A null value is rejected here, so callers that need null must use the nullSafe wrapper
      // named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableGCFileUploadDataApiAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
