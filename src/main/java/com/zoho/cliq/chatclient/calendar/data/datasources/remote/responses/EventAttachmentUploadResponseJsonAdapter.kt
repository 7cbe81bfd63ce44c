/*
 * Reads and writes EventAttachmentUploadResponse as a JSON object with one "attachments" key,
 * handing each list to a Moshi adapter for List<EventAttachmentUpload>. While reading, fromJson
 * records in a bit mask whether that key appeared. If it did, the constructor is called directly.
 * If not, the synthetic defaults constructor is called by reflection so the empty-list default
 * applies, and that constructor is cached in a volatile field.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventAttachmentUploadResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EventAttachmentUploadResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attachments")

  private val listOfEventAttachmentUploadAdapter:
      JsonAdapter<List<EventAttachmentUpload>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EventAttachmentUpload::class.java), emptySet(), "attachments")

  @Volatile
  private var constructorRef: Constructor<EventAttachmentUploadResponse>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("EventAttachmentUploadResponse").append(')') }

  override fun fromJson(reader: JsonReader): EventAttachmentUploadResponse {
    var attachments: List<EventAttachmentUpload>? = null
    // Each set bit marks a parameter not yet read, so -1 starts with everything missing, and
    // reading attachments clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          attachments = listOfEventAttachmentUploadAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("attachments", "attachments", reader)
          // Mark the defaulted parameter as supplied
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a present key leaves the mask at exactly 0xfffffffe (-1 with bit 0 cleared), and
    // attachments was then assigned a non-null list, so the !! below holds.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventAttachmentUploadResponse(
          attachments = attachments!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventAttachmentUploadResponse> = this.constructorRef ?:
          EventAttachmentUploadResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the reflective lookup; concurrent callers may each resolve it once, and the
          // last write is kept.
          this.constructorRef = it }
      return localConstructor.newInstance(
          attachments,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventAttachmentUploadResponse?) {
    if (value_ == null) {
      // This adapter rejects null outright; writing null needs the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attachments")
    listOfEventAttachmentUploadAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
