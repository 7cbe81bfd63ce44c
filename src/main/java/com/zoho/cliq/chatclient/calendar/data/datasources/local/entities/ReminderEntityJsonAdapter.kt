/*
 * Converts ReminderEntity to and from a JSON object with the keys minutes and type, passing each
 * value to Moshi's Long and String adapters. Reading accepts the two keys in any order, skips
 * unknown keys, and fails if either value is null or absent. Writing emits both keys and rejects a
 * null entity.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReminderEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReminderEntity>() {
  /**
   * The order of names matters: selectName returns 0 for minutes and 1 for type, which matches the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minutes", "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "minutes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReminderEntity").append(')') }

  public override fun fromJson(reader: JsonReader): ReminderEntity {
    var minutes: Long? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value, because each match overwrites the local
      // variable.
      when (reader.selectName(options)) {
        0 -> minutes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutes",
            "minutes", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key raises an error only here, after the whole object has been read.
    return ReminderEntity(
      minutes = minutes ?: throw Util.missingProperty("minutes", "minutes", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReminderEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minutes")
    longAdapter.toJson(writer, value_.minutes)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
