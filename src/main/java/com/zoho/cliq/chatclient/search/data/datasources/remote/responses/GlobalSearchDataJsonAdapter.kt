/*
 * Maps a JSON object with a single "chats" array to GlobalSearchData, handing the list to a Moshi
 * list-of-Chat adapter. Other keys are skipped, a missing key yields null chats, and toJson writes
 * only the "chats" key.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GlobalSearchDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GlobalSearchData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chats")

  private val nullableListOfNullableChatAdapter: JsonAdapter<List<Chat?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Chat::class.java),
      emptySet(), "chats")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GlobalSearchData").append(')') }

  public override fun fromJson(reader: JsonReader): GlobalSearchData {
    var chats: List<Chat?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chats = nullableListOfNullableChatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GlobalSearchData(
        chats = chats,
    )
  }

  /**
   * Throws for a null value instead of writing JSON null; callers that need null output wrap the
   * adapter with nullSafe(), as the message says. Whether a null chats list appears in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: GlobalSearchData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chats")
    nullableListOfNullableChatAdapter.toJson(writer, value.chats)
    writer.endObject()
  }
}
