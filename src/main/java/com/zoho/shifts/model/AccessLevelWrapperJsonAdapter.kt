/*
 * Reads and writes AccessLevelWrapper JSON, handing each list element to the AccessLevel adapter
 * that Moshi resolves for List<AccessLevel>. fromJson keeps only the access_levels key, skipping
 * every other name and value, and requires that key to be present and non-null; an empty array is
 * accepted and yields an empty list.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccessLevelWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccessLevelWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_levels")

  /**
   * Built from a parameterized List<AccessLevel> type so the element type survives erasure.
   */
  private val listOfAccessLevelAdapter: JsonAdapter<List<AccessLevel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AccessLevel::class.java),
      emptySet(), "access_levels")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AccessLevelWrapper").append(')')
    }

  public override fun fromJson(reader: JsonReader): AccessLevelWrapper {
    var access_levels: List<AccessLevel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> access_levels = listOfAccessLevelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("access_levels", "access_levels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key, e.g. {} or {"other":1}, throws here rather than defaulting to an empty list.
    return AccessLevelWrapper(
        access_levels = access_levels ?: throw Util.missingProperty("access_levels",
            "access_levels", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AccessLevelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_levels")
    listOfAccessLevelAdapter.toJson(writer, value_.access_levels)
    writer.endObject()
  }
}
