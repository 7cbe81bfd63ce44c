/*
 * Converts a DownloadLog to and from JSON using the seven upper-case keys. Reading goes through
 * the object once, matches each key by its index in options, and stores each value in a nullable
 * local. After the object closes, any field still null raises a missing-property error. Writing
 * outputs all seven keys in one fixed order. Three shared adapters, for Long, Int and String, read
 * and write the individual values.
 */
package com.zoho.cliq.chatclient.utils.download

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DownloadLogJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadLog>() {
  /**
   * The order of this list matters, because selectName returns an index into it and the when
   * branches 0 to 6 depend on that index. For example, "STATUS" returns 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SIZE", "DOWNLOAD_TIME",
      "STATUS", "CONTENT_CATEGORY", "ATTACHMENT_ID", "DOWNLOAD_TRIGGERED_TIME", "DOMAIN")

  /**
   * Used for SIZE, DOWNLOAD_TIME and DOWNLOAD_TRIGGERED_TIME.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "size")

  /**
   * Used for STATUS and CONTENT_CATEGORY.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  /**
   * Used for ATTACHMENT_ID and DOMAIN.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "attachmentID")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DownloadLog").append(')')
      }

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  override fun fromJson(reader: JsonReader): DownloadLog {
    // Each local starts as null so that, after the loop, a key that never appeared can be told
    // apart from one that was read. A duplicate key overwrites the earlier value.
    var size: Long? = null
    var downloadTime: Long? = null
    var status: Int? = null
    var contentCategory: Int? = null
    var attachmentID: String? = null
    var downloadTriggeredTime: Long? = null
    var domain: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be consumed before hasNext runs again, so the reader
          // stays on the next key.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws right away instead of leaving the field unset. Every
          // branch below does the same.
          size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "SIZE", reader)
        }
        1 -> {
          downloadTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadTime",
              "DOWNLOAD_TIME", reader)
        }
        2 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "STATUS",
              reader)
        }
        3 -> {
          contentCategory = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentCategory",
              "CONTENT_CATEGORY", reader)
        }
        4 -> {
          attachmentID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachmentID",
              "ATTACHMENT_ID", reader)
        }
        5 -> {
          downloadTriggeredTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "downloadTriggeredTime", "DOWNLOAD_TRIGGERED_TIME", reader)
        }
        6 -> {
          domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain", "DOMAIN",
              reader)
        }
      }
    }
    reader.endObject()
    // A missing key leaves its local null, so building the object throws. The error names both the
    // property and the JSON key; for example, with no "DOMAIN" key it fails on domain.
    return DownloadLog(
        size = size ?: throw Util.missingProperty("size", "SIZE", reader),
        downloadTime = downloadTime ?: throw Util.missingProperty("downloadTime", "DOWNLOAD_TIME",
            reader),
        status = status ?: throw Util.missingProperty("status", "STATUS", reader),
        contentCategory = contentCategory ?: throw Util.missingProperty("contentCategory",
            "CONTENT_CATEGORY", reader),
        attachmentID = attachmentID ?: throw Util.missingProperty("attachmentID", "ATTACHMENT_ID",
            reader),
        downloadTriggeredTime = downloadTriggeredTime ?: throw Util.missingProperty(
            "downloadTriggeredTime", "DOWNLOAD_TRIGGERED_TIME", reader),
        domain = domain ?: throw Util.missingProperty("domain", "DOMAIN", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DownloadLog?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and all seven are always written.
    writer.beginObject()
    writer.name("SIZE")
    longAdapter.toJson(writer, value_.size)
    writer.name("DOWNLOAD_TIME")
    longAdapter.toJson(writer, value_.downloadTime)
    writer.name("STATUS")
    intAdapter.toJson(writer, value_.status)
    writer.name("CONTENT_CATEGORY")
    intAdapter.toJson(writer, value_.contentCategory)
    writer.name("ATTACHMENT_ID")
    stringAdapter.toJson(writer, value_.attachmentID)
    writer.name("DOWNLOAD_TRIGGERED_TIME")
    longAdapter.toJson(writer, value_.downloadTriggeredTime)
    writer.name("DOMAIN")
    stringAdapter.toJson(writer, value_.domain)
    writer.endObject()
  }
}
