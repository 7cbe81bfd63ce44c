/*
 * Converts OpenShiftAssignPost to and from a JSON object whose only recognised key, "employees",
 * holds a list of strings. fromJson walks the object's names and matches each one against the
 * options table. It passes the list value to a Moshi List<String> adapter and discards every other
 * name. toJson writes that single key through the same adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class OpenShiftAssignPostJsonAdapter internal constructor(
  moshi: Moshi
) : JsonAdapter<OpenShiftAssignPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("employees")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "employees")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OpenShiftAssignPost").append(')') }

  override fun fromJson(reader: JsonReader): OpenShiftAssignPost {
    var employees: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here fails at once. A missing key fails only after endObject. Either
            // way, the constructed object never holds a null list.
            employees = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "employees", "employees", reader)
        }
        else -> {
          // The name and its whole value are both skipped, so extra keys do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpenShiftAssignPost(
        employees = employees ?: throw Util.missingProperty("employees", "employees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpenShiftAssignPost?) {
    // Null input is rejected here, so callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employees")
    listOfStringAdapter.toJson(writer, value_.employees)
    writer.endObject()
  }
}
