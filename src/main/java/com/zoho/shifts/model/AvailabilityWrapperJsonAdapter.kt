/*
 * Reads and writes an AvailabilityWrapper as a JSON object with one required availability array,
 * and passes the array's elements to Moshi's adapter for Availability. Reading skips unknown keys
 * and fails when the array is absent or null. Writing emits only that one key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AvailabilityWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailabilityWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availability")

  private val listOfAvailabilityAdapter: JsonAdapter<List<Availability>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Availability::class.java),
      emptySet(), "availability")

  /**
   * The capacity 41 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 19 for
   * "AvailabilityWrapper" and 1 for ")".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AvailabilityWrapper").append(')')
  }

  public override fun fromJson(reader: JsonReader): AvailabilityWrapper {
    var availability: List<Availability>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once with unexpectedNull, while an absent key only fails after
        // the loop with missingProperty, so the two errors stay distinct.
        0 -> availability = listOfAvailabilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availability", "availability", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is discarded as well, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AvailabilityWrapper(
        availability = availability ?: throw Util.missingProperty("availability", "availability", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AvailabilityWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availability")
    listOfAvailabilityAdapter.toJson(writer, value_.availability)
    writer.endObject()
  }
}
