/*
 * Converts BotDetails to and from JSON, with one bot_id string field. fromJson walks the object's
 * keys against preselected option names and reads bot_id through a String adapter taken from
 * Moshi. Every other key is skipped together with its value. A null or missing bot_id throws, so
 * every returned object has a non-null botId. toJson rejects a null value and writes a single
 * bot_id entry.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier", "UNCHECKED_CAST")
public class BotDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.BotDetails>() {
  /**
   * selectName returns 0 for bot_id and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bot_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "botId")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BotDetails").append(')') }

  public override fun fromJson(reader: JsonReader): com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.BotDetails {
    var botId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If bot_id appears more than once, the last value read wins.
        0 -> botId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("botId", "bot_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.BotDetails(
        botId = botId ?: throw Util.missingProperty("botId", "bot_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.BotDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bot_id")
    stringAdapter.toJson(writer, value_.botId)
    writer.endObject()
  }
}
