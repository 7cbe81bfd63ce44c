/*
 * A Moshi adapter that maps UpdateAutoFollowBody to and from a JSON object whose single key,
 * "auto_follow_threads", differs from the Kotlin property name. Reading walks the object, hands
 * the matched value to a String adapter and skips every other key. It fails on a null value or
 * when the key is missing. Writing emits that one key with the property's value.
 */
package com.zoho.cliq.chatclient.actionsrepository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateAutoFollowBodyJsonAdapter(
  moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<UpdateAutoFollowBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auto_follow_threads")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "autoFollowThread")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UpdateAutoFollowBody").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateAutoFollowBody {
    var autoFollowThread: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The error names both the property and the JSON key: autoFollowThread and
          // auto_follow_threads.
          autoFollowThread = stringAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("autoFollowThread",
              "auto_follow_threads", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without the key parses as an object but still fails here.
    if (autoFollowThread == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("autoFollowThread",
          "auto_follow_threads", reader)
    }
    return UpdateAutoFollowBody(
      autoFollowThread = autoFollowThread,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateAutoFollowBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The value the repository sends is "enable" or "disable", which gives
    // {"auto_follow_threads":"enable"} or {"auto_follow_threads":"disable"}.
    writer.name("auto_follow_threads")
    stringAdapter.toJson(writer, value_.autoFollowThread)
    writer.endObject()
  }
}
