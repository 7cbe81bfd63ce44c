/*
 * Reads and writes the Shifts wrapper as a JSON object with one required shifts array, and each
 * element goes to the Shift adapter that the given Moshi supplies. Unlike the fields of ShiftPut,
 * this list may be neither null nor absent.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ShiftsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Shifts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shifts")

  private val listOfShiftAdapter: JsonAdapter<List<Shift>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Shift::class.java), emptySet(),
      "shifts")

  /**
   * 28 is the exact length: 21 prefix characters, 6 for Shifts and 1 parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Shifts").append(')') }

  public override fun fromJson(reader: JsonReader): Shifts {
    var shifts: List<Shift>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null fails here with unexpectedNull. An absent key gets through the loop and
        // fails later with missingProperty. Both throw JsonDataException.
        0 -> shifts = this.listOfShiftAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shifts", "shifts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Shifts(
        shifts = shifts ?: throw Util.missingProperty("shifts", "shifts", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Shifts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shifts")
    this.listOfShiftAdapter.toJson(writer, value_.shifts)
    writer.endObject()
  }
}
