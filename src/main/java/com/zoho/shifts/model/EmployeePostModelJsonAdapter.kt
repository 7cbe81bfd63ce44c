/*
 * Converts EmployeePostModel to and from JSON with Moshi. The constructor fetches one delegate
 * adapter for each distinct field type, and both directions reuse them. fromJson matches each key
 * against options by index, decodes the value into a local, and builds the model once the object
 * closes. toJson writes all eleven keys in declaration order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EmployeePostModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmployeePostModel>() {
  /**
   * These positions must match the when branches in fromJson: selectName returns 0 for
   * access_level_id through 10 for hire_date, and -1 for any other key.
   */
  private val options: JsonReader.Options  = JsonReader.Options.of("access_level_id", "first_name",
      "last_name", "mobile", "mobile_country_code", "positions", "schedules", "send_invitation",
      "timezone", "work_email", "hire_date") 

  /**
   * All eight String fields share this adapter, and the name argument is used only in error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?>  = moshi.adapter(String::class.java, emptySet(), "access_level_id")

  /**
   * Both positions and schedules use this adapter, and the parameterized type makes Moshi decode
   * each list element as Id.
   */
  private val nullableListOfIdAdapter: JsonAdapter<List<Id>?>  =
      moshi.adapter(Types.newParameterizedType(List::class.java, Id::class.java), emptySet(),
      "positions")

  // Boxed Boolean type so that null values are accepted.
  private val nullableBooleanAdapter: JsonAdapter<Boolean?>  = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "send_invitation")

  /**
   * The capacity 39 is the exact length of the result: 21 characters, plus 17, plus 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EmployeePostModel").append(')')
    }

  /**
   * A key that is absent leaves its local null, so a missing field and an explicit null give the
   * same model, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): EmployeePostModel {
    var access_level_id: String? = null
    var first_name: String? = null
    var last_name: String? = null
    var mobile: String? = null
    var mobile_country_code: String? = null
    var positions: List<Id>? = null
    var schedules: List<Id>? = null
    var send_invitation: Boolean? = null
    var timezone: String? = null
    var work_email: String? = null
    var hire_date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> access_level_id = nullableStringAdapter.fromJson(reader)
        1 -> first_name = nullableStringAdapter.fromJson(reader)
        2 -> last_name = nullableStringAdapter.fromJson(reader)
        3 -> mobile = nullableStringAdapter.fromJson(reader)
        4 -> mobile_country_code = nullableStringAdapter.fromJson(reader)
        5 -> positions = nullableListOfIdAdapter.fromJson(reader)
        6 -> schedules = nullableListOfIdAdapter.fromJson(reader)
        7 -> send_invitation = nullableBooleanAdapter.fromJson(reader)
        8 -> timezone = nullableStringAdapter.fromJson(reader)
        9 -> work_email = nullableStringAdapter.fromJson(reader)
        10 -> hire_date = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped before the value so that the reader lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so a missing key never makes construction fail.
    return EmployeePostModel(
        access_level_id = access_level_id,
        first_name = first_name,
        last_name = last_name,
        mobile = mobile,
        mobile_country_code = mobile_country_code,
        positions = positions,
        schedules = schedules,
        send_invitation = send_invitation,
        timezone = timezone,
        work_email = work_email,
        hire_date = hire_date
    )
  }

  override fun toJson(writer: JsonWriter, value_: EmployeePostModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; the writer's serializeNulls setting
    // decides whether those null entries appear in the output.
    writer.beginObject()
    writer.name("access_level_id")
    nullableStringAdapter.toJson(writer, value_.access_level_id)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.first_name)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.last_name)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("mobile_country_code")
    nullableStringAdapter.toJson(writer, value_.mobile_country_code)
    writer.name("positions")
    nullableListOfIdAdapter.toJson(writer, value_.positions)
    writer.name("schedules")
    nullableListOfIdAdapter.toJson(writer, value_.schedules)
    writer.name("send_invitation")
    nullableBooleanAdapter.toJson(writer, value_.send_invitation)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("work_email")
    nullableStringAdapter.toJson(writer, value_.work_email)
    writer.name("hire_date")
    nullableStringAdapter.toJson(writer, value_.hire_date)
    writer.endObject()
  }
}
