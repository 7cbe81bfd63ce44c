/*
 * Converts upload-status JSON to and from UdsUploadStatusResponse with Moshi. fromJson matches
 * each key against a fixed option list and hands each value to a per-type adapter. A bitmask
 * records which defaulted properties arrived: if all did, it calls the constructor directly,
 * otherwise it calls the cached Kotlin defaults constructor so that missing ones take their
 * defaults. toJson writes all five keys in a fixed order.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class UdsUploadStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UdsUploadStatusResponse>() {
  /**
   * selectName returns an index into this list, so the order must match the when branches 0 to 4
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resume_support", "status",
      "bytes_uploaded", "resume-id", "upload_status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "resumeSupport")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "bytesUploaded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "uploadStatus")

  /**
   * Looked up once and then reused. Being volatile, other threads see the cached value, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UdsUploadStatusResponse>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UdsUploadStatusResponse").append(')') }

  override fun fromJson(reader: JsonReader): UdsUploadStatusResponse {
    var resumeSupport: Boolean? = false
    var status: String? = null
    var bytesUploaded: Long? = null
    var resumeId: String? = null
    var uploadStatus: Int? = null
    // Bit 0x01 is resumeSupport, 0x04 is bytesUploaded and 0x08 is resumeId. A cleared bit means
    // the key was read; a set bit tells the defaults constructor to use the declared default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws rather than falling back to the default false.
          resumeSupport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resumeSupport", "resume_support", reader)
          mask = mask and (-1 - 0x01)
        }
        1 -> status = nullableStringAdapter.fromJson(reader)
        2 -> {
          bytesUploaded = nullableLongAdapter.fromJson(reader)
          mask = mask and (-1 - 0x04)
        }
        3 -> {
          resumeId = nullableStringAdapter.fromJson(reader)
          mask = mask and (-1 - 0x08)
        }
        // uploadStatus has no default, so it gets no mask bit, and a null value throws at once.
        4 -> uploadStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uploadStatus", "upload_status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -14 is -1 with bits 0x01, 0x04 and 0x08 cleared (1+4+8=13), so all three defaulted keys were
    // present.
    if (mask == -14) {
      // All parameters with defaults are set, invoke the constructor directly
      return UdsUploadStatusResponse(
          resumeSupport = resumeSupport!!,
          status = status,
          bytesUploaded = bytesUploaded,
          resumeId = resumeId,
          uploadStatus = uploadStatus ?: throw Util.missingProperty("uploadStatus", "upload_status",
              reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?:
    UdsUploadStatusResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, Long::class.javaObjectType, String::class.java,
        Integer.TYPE, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: if only status and upload_status are present, mask stays -1, so resumeSupport
    // becomes false, bytesUploaded 0 and resumeId null. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        resumeSupport,
        status,
        bytesUploaded,
        resumeId,
        uploadStatus ?: throw Util.missingProperty("uploadStatus", "upload_status", reader),
        mask,
        null
    )
  }

  /**
   * Writes every property, nulls included, in declaration order. A null value_ throws instead of
   * being written as null.
   */
  override fun toJson(writer: JsonWriter, value_: UdsUploadStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resume_support")
    booleanAdapter.toJson(writer, value_.resumeSupport)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("bytes_uploaded")
    nullableLongAdapter.toJson(writer, value_.bytesUploaded)
    writer.name("resume-id")
    nullableStringAdapter.toJson(writer, value_.resumeId)
    writer.name("upload_status")
    intAdapter.toJson(writer, value_.uploadStatus)
    writer.endObject()
  }
}
