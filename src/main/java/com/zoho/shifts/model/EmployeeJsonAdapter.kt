/*
 * Reads and writes Employee JSON objects with the keys id, employee, photo_url and schedules.
 * fromJson collects each value into a local and records in mask0 which optional keys appeared. It
 * then picks a constructor: the primary one when both optional keys appeared, otherwise Employee's
 * defaults constructor, found by reflection and cached in constructorRef. toJson calls name for
 * all four keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EmployeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Employee>() {
  /**
   * Filled lazily on the first read that lacks an optional key; Volatile lets other threads see
   * the cached constructor once it is stored.
   */
  @Volatile
  private var constructorRef: Constructor<Employee>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("id", "employee", "photo_url",
      "schedules")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),
      "photo_url")
  private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java), emptySet(),
      "schedules")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Employee").append(')') }

  override fun fromJson(reader: JsonReader): Employee {
    var id: String? = null
    var employee: String? = null
    var photo_url: String? = null
    var schedules: List<Schedule>? = null
    // Bits cleared for optional properties that were present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee",
            "employee", reader)
        2 -> {
          photo_url = nullableStringAdapter.fromJson(reader)
          // Bit 2 matches photo_url's parameter position. An explicit JSON null still clears it,
          // so null is passed as a present value.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          schedules = nullableListOfScheduleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -13 is -1 with bits 2 and 3 cleared (4 + 8 = 12), so this branch runs only when both
    // photo_url and schedules appeared. With only photo_url present, mask0 is -5 and the else
    // branch runs.
    if (mask0 == -13) {
      return Employee(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
          photo_url = photo_url,
          schedules = schedules
      )
    } else {
      // Some optional properties were absent; use the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Employee> = this.constructorRef
          ?: Employee::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask0 tells the constructor which parameters to default: with bit 3 still
      // set, schedules takes its declared default. The final null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          employee ?: throw Util.missingProperty("employee", "employee", reader),
          photo_url,
          schedules,
          mask0,
          null
      )
    }
  }

  /**
   * Null optional values are handed to the nullable adapters rather than skipped here.
   */
  override fun toJson(writer: JsonWriter, value_: Employee?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("employee")
    stringAdapter.toJson(writer, value_.employee)
    writer.name("photo_url")
    nullableStringAdapter.toJson(writer, value_.photo_url)
    writer.name("schedules")
    nullableListOfScheduleAdapter.toJson(writer, value_.schedules)
    writer.endObject()
  }
}
