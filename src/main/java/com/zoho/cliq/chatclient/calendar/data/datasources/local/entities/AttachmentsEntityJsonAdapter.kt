/*
 * Converts AttachmentsEntity to and from JSON objects through Moshi. fromJson matches keys against
 * a fixed name list, rejects null or missing strings, skips unknown keys, and clears a mask bit
 * when size is read. If size was read, the plain constructor is used. Otherwise a reflected
 * defaults constructor, cached in constructorRef, fills in size. toJson writes the four fields in
 * a fixed order.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttachmentsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentsEntity>() {
  /**
   * selectName returns the index in this list, so 0 to 3 map to id, contentType, fileName and
   * size, and -1 means an unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contentType", "fileName",
      "size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "size")

  @Volatile
  private var constructorRef: Constructor<AttachmentsEntity>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AttachmentsEntity").append(')')
      }

  override fun fromJson(reader: JsonReader): AttachmentsEntity {
    var id: String? = null
    var contentType: String? = null
    var fileName: String? = null
    var size: Long = 0L
    // Each set bit marks a parameter still to be defaulted; bit 3 (0x8) stands for size, and it
    // starts set because -1 has every bit on.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
            "contentType", reader)
        2 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "fileName", reader)
        3 -> {
          size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only size has a default, so the mask equals 0xfffffff7 exactly when size was read: -1 with
    // bit 8 cleared gives 0xfffffff7, and then the plain constructor suffices.
    return if (mask0 == 0xfffffff7.toInt()) {
      AttachmentsEntity(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
              reader),
          fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
          size = size
      )
    } else {
      // Size was missing, so the defaults constructor, which takes the mask and a marker,
      // substitutes the default for size; the lookup is stored so that reflection normally runs
      // once per adapter.
      val localConstructor: Constructor<AttachmentsEntity> = this.constructorRef ?:
          AttachmentsEntity::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
          fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
          size,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AttachmentsEntity?) {
    // Null is refused here; callers that need null must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("contentType")
    stringAdapter.toJson(writer, value.contentType)
    writer.name("fileName")
    stringAdapter.toJson(writer, value.fileName)
    writer.name("size")
    longAdapter.toJson(writer, value.size)
    writer.endObject()
  }
}
