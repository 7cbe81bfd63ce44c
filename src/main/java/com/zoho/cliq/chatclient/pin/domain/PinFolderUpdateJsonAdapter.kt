/*
 * Converts PinFolderUpdate to and from JSON with keys chat_ids and last_sync_time, both required.
 * fromJson fills local nullable slots while scanning keys and checks them only after endObject, so
 * a payload missing either key is rejected only once the whole object is consumed.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PinFolderUpdateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PinFolderUpdate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chat_ids", "last_sync_time")

  /**
   * Built from a parameterized List<String> type so that Moshi supplies a collection adapter
   * parsing each element as a string.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "chatIDList")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "lastSyncTime")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PinFolderUpdate").append(')') }

  public override fun fromJson(reader: JsonReader): PinFolderUpdate {
    var chatIDList: List<String>? = null
    var lastSyncTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null list is rejected, while an empty array is accepted and yields an empty
        // list.
        0 -> chatIDList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatIDList",
            "chat_ids", reader)
        1 -> lastSyncTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastSyncTime",
            "last_sync_time", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in parameter order, so when both keys are missing the error names chat_ids.
    return PinFolderUpdate(
        chatIDList = chatIDList ?: throw Util.missingProperty("chatIDList", "chat_ids", reader),
        lastSyncTime = lastSyncTime ?: throw Util.missingProperty("lastSyncTime", "last_sync_time",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PinFolderUpdate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chat_ids")
    listOfStringAdapter.toJson(writer, value_.chatIDList)
    writer.name("last_sync_time")
    longAdapter.toJson(writer, value_.lastSyncTime)
    writer.endObject()
  }
}
