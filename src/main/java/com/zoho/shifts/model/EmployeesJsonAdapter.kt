/*
 * Reads and writes an Employees value as a JSON object with a single "employees" array, handing
 * each element to the Employee adapter that Moshi supplies at construction. fromJson walks the
 * object's names and matches them by index against options. It throws if the array is null or
 * absent. toJson writes that same single field.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EmployeesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Employees>() {
  private val options: JsonReader.Options = JsonReader.Options.of("employees")

  private val listOfEmployeeAdapter: JsonAdapter<List<Employee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Employee::class.java), emptySet(),
      "employees")

  override fun toString(): String = "GeneratedJsonAdapter(Employees)"

  override fun fromJson(reader: JsonReader): Employees {
    var employees: List<Employee>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "employees" and -1 for any other name, so unknown fields are
      // dropped rather than causing a failure.
      when (reader.selectName(options)) {
        0 -> employees = listOfEmployeeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("employees", "employees", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only detected here, after the whole object has been consumed.
    return Employees(
        employees = employees ?: throw Util.missingProperty("employees", "employees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Employees?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employees")
    listOfEmployeeAdapter.toJson(writer, value_.employees)
    writer.endObject()
  }
}
