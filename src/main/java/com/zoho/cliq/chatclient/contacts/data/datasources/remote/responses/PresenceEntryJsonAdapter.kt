/*
 * Converts between PresenceEntry and JSON objects with the keys header and topic, through Moshi.
 * One nullable string adapter handles both fields. fromJson takes the keys in any order, skips
 * unknown ones and leaves missing ones null. toJson always writes header first and then topic.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PresenceEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresenceEntry>() {
  /**
   * Index 0 is header and index 1 is topic; these must stay in step with the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("header", "topic")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "header")

  override fun toString(): String = "GeneratedJsonAdapter(PresenceEntry)"

  override fun fromJson(reader: JsonReader): PresenceEntry {
    var header: String? = null
    var topic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, because each match just
      // reassigns the local.
      when (reader.selectName(options)) {
        0 -> header = nullableStringAdapter.fromJson(reader)
        1 -> topic = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PresenceEntry(
        header = header,
        topic = topic
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PresenceEntry?) {
    // Passing null throws instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    nullableStringAdapter.toJson(writer, value.header)
    writer.name("topic")
    nullableStringAdapter.toJson(writer, value.topic)
    writer.endObject()
  }
}
