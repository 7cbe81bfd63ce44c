/*
 * Converts EligibleEmployees to and from a JSON object whose only recognised key is
 * eligible_employees, and hands the list itself to an element adapter that Moshi resolves once, at
 * construction. fromJson requires the list to be present and non-null, and toJson writes the same
 * single key back.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EligibleEmployeesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EligibleEmployees>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eligible_employees")

  private val listOfEligibleEmployeeAdapter: JsonAdapter<List<EligibleEmployee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EligibleEmployee::class.java),
      emptySet(), "eligible_employees")

  /**
   * Capacity 39 is exactly the result length: 21 for the prefix, 17 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EligibleEmployees").append(')') }

  override fun fromJson(reader: JsonReader): EligibleEmployees {
    var eligible_employees: List<EligibleEmployee>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key; a repeated key
      // overwrites the earlier list.
      when (reader.selectName(options)) {
        0 -> eligible_employees = listOfEligibleEmployeeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eligible_employees", "eligible_employees", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null has already thrown unexpectedNull above, while an absent key throws
    // missingProperty here.
    return EligibleEmployees(
        eligible_employees = eligible_employees ?: throw Util.missingProperty("eligible_employees",
            "eligible_employees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EligibleEmployees?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eligible_employees")
    listOfEligibleEmployeeAdapter.toJson(writer, value_.eligible_employees)
    writer.endObject()
  }
}
