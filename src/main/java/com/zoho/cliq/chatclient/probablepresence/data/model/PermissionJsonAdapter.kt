/*
 * Moshi adapter that reads and writes Permission as a JSON object with the single key
 * show_probable_presence. Reading matches each name against the prebuilt options and passes the
 * value to the primitive int adapter. Any other name is skipped along with its value. Writing
 * emits the same single key.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermissionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Permission>() {
  private val options: JsonReader.Options = JsonReader.Options.of("show_probable_presence")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "showProbablePresence")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Permission").append(')') }

  override fun fromJson(reader: JsonReader): Permission {
    var showProbablePresence: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once. An absent key is only caught after the loop.
        0 -> showProbablePresence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showProbablePresence",
            "show_probable_presence", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared the local is still null and missingProperty throws. If the key
    // repeats, the last value wins.
    return Permission(
        showProbablePresence = showProbablePresence ?: throw Util.missingProperty("showProbablePresence",
            "show_probable_presence", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Permission?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show_probable_presence")
    intAdapter.toJson(writer, value_.showProbablePresence)
    writer.endObject()
  }
}
