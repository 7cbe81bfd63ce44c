/*
 * Maps PinFolderReorder to and from a JSON object with pin_above and last_sync_time. Parsing loops
 * over the keys and ignores unknown ones, then builds the object after the closing brace. Writing
 * emits both keys in that order.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PinFolderReorderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PinFolderReorder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pin_above", "last_sync_time")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pinAbove")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "lastSyncTime")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PinFolderReorder").append(')') }

  public override fun fromJson(reader: JsonReader): PinFolderReorder {
    var pinAbove: String? = null
    var lastSyncTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing pin_above both leave it null, so the two cases can't be told
        // apart afterwards.
        0 -> pinAbove = nullableStringAdapter.fromJson(reader)
        // last_sync_time must be present and non-null: a null fails here and an absent key fails
        // at construction, each with a JsonDataException.
        1 -> lastSyncTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastSyncTime",
            "last_sync_time", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PinFolderReorder(
      pinAbove = pinAbove,
      lastSyncTime = lastSyncTime ?: throw Util.missingProperty("lastSyncTime", "last_sync_time",
          reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PinFolderReorder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pin_above")
    // A null pinAbove is written via nullValue, which drops the key unless the writer serializes
    // nulls.
    nullableStringAdapter.toJson(writer, value_.pinAbove)
    writer.name("last_sync_time")
    longAdapter.toJson(writer, value_.lastSyncTime)
    writer.endObject()
  }
}
