/*
 * Converts EmployeesWrapper to and from a JSON object with "meta" and "employees" fields, each
 * handled by a nested adapter taken from the Moshi instance at construction. fromJson accepts the
 * two fields in any order and keeps the last value if a name repeats. It skips any other name. It
 * checks for absent fields only after the whole object is read. toJson writes meta before
 * employees.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EmployeesWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmployeesWrapper>() {
  /**
   * Index order here fixes the branch numbers in fromJson: 0 is meta, 1 is employees.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meta", "employees")

  private val metaDataAdapter: JsonAdapter<MetaData> = moshi.adapter(MetaData::class.java,
      emptySet(), "meta")

  private val listOfEmployeeModelAdapter: JsonAdapter<List<EmployeeModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EmployeeModel::class.java),
      emptySet(), "employees")

  override fun toString(): String = "GeneratedJsonAdapter(EmployeesWrapper)"

  override fun fromJson(reader: JsonReader): EmployeesWrapper {
    var meta: MetaData? = null
    var employees: List<EmployeeModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws at once, instead of being treated as
        // missing.
        0 -> meta = metaDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta",
            reader)
        1 -> employees = listOfEmployeeModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("employees", "employees", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The two checks run in argument order, so when both fields are absent the error names meta.
    return EmployeesWrapper(
        meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        employees = employees ?: throw Util.missingProperty("employees", "employees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EmployeesWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meta")
    metaDataAdapter.toJson(writer, value_.meta)
    writer.name("employees")
    listOfEmployeeModelAdapter.toJson(writer, value_.employees)
    writer.endObject()
  }
}
