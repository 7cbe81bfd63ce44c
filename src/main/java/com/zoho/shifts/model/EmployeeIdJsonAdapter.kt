/*
 * Maps EmployeeId to and from a JSON object with the single key employee_id, using Moshi's String
 * adapter for the value. Reading ignores other keys and fails if the id is absent or null, and
 * writing refuses a null EmployeeId.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmployeeIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmployeeId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("employee_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employee_id")

  /**
   * Capacity 32 matches the 21-character prefix, the 10-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EmployeeId").append(')') }

  override fun fromJson(reader: JsonReader): EmployeeId {
    var employee_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated employee_id key keeps the last value; a JSON null throws at once rather than
        // being stored.
        0 -> employee_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee_id",
            "employee_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmployeeId(
        employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EmployeeId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.endObject()
  }
}
