/*
 * Converts Designation to and from a JSON object for Moshi. fromJson reads each value into a local
 * variable, matching keys through the options table, and builds the object only after the closing
 * brace is consumed. toJson writes both properties back under the same keys.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE FOR MOSHI- Do Not Modify.
 */
public class DesignationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Designation>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is id and 1 is name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Designation").append(')') }

  public override fun fromJson(reader: JsonReader): Designation {
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // selectName returns -1 for an unknown key without consuming it, so the name and then
          // its value are skipped. Keys that never appear leave their locals null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Designation(
        id = id,
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value: Designation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
