/*
 * Converts a Notification to and from a JSON object by hand. fromJson reads keys in any order into
 * locals and builds the object at the end. toJson always writes all seven keys in a fixed order.
 * The six string fields share one adapter, and hashtags uses a separate Any adapter.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<Notification>() {
  /**
   * selectName returns an index into this list, and fromJson's branches 0 to 6 rely on that order,
   * so reordering names without changing the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("atmentions", "bot",
      "channel", "direct_message", "group", "reactions", "hashtags")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "atMentions")

  /**
   * Because hashTags is declared Any?, this adapter returns whatever JSON type arrives, such as a
   * map, list, string, number or boolean.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "hashTags")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Notification").append(')') }

  /**
   * A missing key leaves its field null, and a repeated key keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): Notification {
    var atMentions: String? = null
    var bot: String? = null
    var channel: String? = null
    var directMessage: String? = null
    var group: String? = null
    var reactions: String? = null
    var hashTags: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> atMentions = nullableStringAdapter.fromJson(reader)
        1 -> bot = nullableStringAdapter.fromJson(reader)
        2 -> channel = nullableStringAdapter.fromJson(reader)
        3 -> directMessage = nullableStringAdapter.fromJson(reader)
        4 -> group = nullableStringAdapter.fromJson(reader)
        5 -> reactions = nullableStringAdapter.fromJson(reader)
        6 -> hashTags = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is discarded, nested objects included, so unknown keys from the server
          // do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Notification(
        atMentions = atMentions,
        bot = bot,
        channel = channel,
        directMessage = directMessage,
        group = group,
        reactions = reactions,
        hashTags = hashTags
    )
  }

  override fun toJson(writer: JsonWriter, value: Notification?) {
    if (value == null) {
      // This rejects only a null Notification; null fields inside it go through the same adapters
      // as non-null ones.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("atmentions")
    nullableStringAdapter.toJson(writer, value.atMentions)
    writer.name("bot")
    nullableStringAdapter.toJson(writer, value.bot)
    writer.name("channel")
    nullableStringAdapter.toJson(writer, value.channel)
    writer.name("direct_message")
    nullableStringAdapter.toJson(writer, value.directMessage)
    writer.name("group")
    nullableStringAdapter.toJson(writer, value.group)
    writer.name("reactions")
    nullableStringAdapter.toJson(writer, value.reactions)
    writer.name("hashtags")
    nullableAnyAdapter.toJson(writer, value.hashTags)
    writer.endObject()
  }
}
