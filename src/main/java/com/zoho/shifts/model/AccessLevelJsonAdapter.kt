/*
 * Converts AccessLevel to and from JSON with Moshi. fromJson walks the object once, matching each
 * key by index and collecting values into nullable locals, then builds the AccessLevel only after
 * endObject, so key order in the input does not matter. toJson always writes the three fields in
 * the fixed order is_admin, name, id.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessLevelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccessLevel>() {
  /**
   * Indexes here must match the when branches in fromJson: 0 is is_admin, 1 is name, 2 is id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_admin", "name", "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_admin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccessLevel").append(')')
    }

  public override fun fromJson(reader: JsonReader): AccessLevel {
    var is_admin: Boolean? = null
    var name: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key throws at once; a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> is_admin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_admin",
            "is_admin", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty here, e.g. {"name":"x","id":"1"} fails
    // on is_admin.
    return AccessLevel(
        is_admin = is_admin ?: throw Util.missingProperty("is_admin", "is_admin", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AccessLevel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_admin")
    booleanAdapter.toJson(writer, value_.is_admin)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
