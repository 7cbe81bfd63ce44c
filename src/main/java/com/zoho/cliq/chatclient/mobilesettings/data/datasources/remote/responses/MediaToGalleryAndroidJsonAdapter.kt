/*
 * Maps JSON objects to and from MediaToGalleryAndroid using Moshi's streaming reader and writer.
 * fromJson reads the keys in any order, sends the three known keys through one nullable string
 * adapter and discards the rest. Because every parameter is nullable and has no default, the
 * result is built directly with no mask or cached constructor. toJson emits images, videos and
 * camera_captures in that order.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaToGalleryAndroidJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaToGalleryAndroid>() {
  /**
   * The when branches depend on this order: 0 is images, 1 is videos and 2 is camera_captures.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("images", "videos",
      "camera_captures")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "images")

  override fun fromJson(reader: JsonReader): MediaToGalleryAndroid {
    var images: String? = null
    var videos: String? = null
    // A key that never appears and a key whose value is JSON null both end as null, and a later
    // duplicate overwrites an earlier one.
    var cameraCaptures: String? = null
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
          videos = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          cameraCaptures = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return MediaToGalleryAndroid(
        images = images,
        videos = videos,
        cameraCaptures = cameraCaptures
    )
  }

  override fun toJson(writer: JsonWriter, value: MediaToGalleryAndroid?) {
    // A null object throws here, but null fields inside it are written by the nullable adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("images")
    nullableStringAdapter.toJson(writer, value.images)
    writer.name("videos")
    nullableStringAdapter.toJson(writer, value.videos)
    writer.name("camera_captures")
    nullableStringAdapter.toJson(writer, value.cameraCaptures)
    writer.endObject()
  }

  /**
   * The capacity of 43 matches the built text exactly: 21 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MediaToGalleryAndroid").append(')') }
}
