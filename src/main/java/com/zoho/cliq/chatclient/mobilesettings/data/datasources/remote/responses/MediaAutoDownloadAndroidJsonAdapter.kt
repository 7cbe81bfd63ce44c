/*
 * Converts between JSON objects and MediaAutoDownloadAndroid using Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed option table, skips unknown keys and fills
 * three nullable locals that go straight to the constructor. No parameter has a default, so no bit
 * mask or reflection is needed. toJson writes all three keys in a fixed order, and the shared
 * string adapter is the only state.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaAutoDownloadAndroidJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaAutoDownloadAndroid>() {
  /**
   * Each name's position in this list is the index selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("images", "others", "videos")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "images")

  override fun fromJson(reader: JsonReader): MediaAutoDownloadAndroid {
    var images: String? = null
    var others: String? = null
    // A missing key and a JSON null both leave the field null, and a repeated key keeps its last
    // value.
    var videos: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          images = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          others = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          videos = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return MediaAutoDownloadAndroid(
        images = images,
        others = others,
        videos = videos
    )
  }

  override fun toJson(writer: JsonWriter, value: MediaAutoDownloadAndroid?) {
    // Only a null object is rejected; null fields are passed on to the nullable string adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("images")
    nullableStringAdapter.toJson(writer, value.images)
    writer.name("others")
    nullableStringAdapter.toJson(writer, value.others)
    writer.name("videos")
    nullableStringAdapter.toJson(writer, value.videos)
    writer.endObject()
  }

  /**
   * The capacity of 46 is the exact length of the built text: 21 + 24 + 1.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MediaAutoDownloadAndroid").append(')') }
}
