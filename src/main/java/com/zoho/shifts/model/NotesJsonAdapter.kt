/*
 * Reads and writes Notes as a JSON object with a single notes key, using one nullable string
 * adapter taken from Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotesJsonAdapter(moshi: Moshi) : JsonAdapter<Notes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notes")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "notes")

  /**
   * Capacity 27 is 21 prefix characters, plus 5 for Notes and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Notes").append(')') }

  /**
   * Never fails because notes is missing or null; both cases give a Notes whose notes is null, and
   * any other key is skipped.
   */
  override fun fromJson(reader: JsonReader): Notes {
    var notes: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> notes = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Notes(
        notes = notes
    )
  }

  override fun toJson(writer: JsonWriter, value_: Notes?) {
    if (value_ == null) {
      // A null Notes is rejected here; use nullSafe to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
