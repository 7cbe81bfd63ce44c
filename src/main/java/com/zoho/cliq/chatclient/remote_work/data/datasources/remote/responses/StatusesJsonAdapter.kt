/*
 * Converts Statuses to and from JSON with Moshi, handing the nested object and the string to
 * adapters taken from the Moshi instance at construction. Reading walks the object's keys once and
 * matches each against a prebuilt options table. Writing always emits both keys, even when their
 * values are null.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StatusesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Statuses>() {
  /**
   * The index order here (0 for "data", 1 for "type") must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "type")

  private val nullableStatusDetailsAdapter: JsonAdapter<StatusDetails?> =
      moshi.adapter(StatusDetails::class.java, emptySet(), "statusDetails")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Statuses").append(')')
  }

  public override fun fromJson(reader: JsonReader): Statuses {
    var statusDetails: StatusDetails? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusDetails = nullableStatusDetailsAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched key is consumed together with its value so the reader stays aligned on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its field null, and a duplicated key keeps its last value.
    return Statuses(
        statusDetails = statusDetails,
        type = type,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Statuses?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableStatusDetailsAdapter.toJson(writer, value_.statusDetails)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
