/*
 * Converts EmployeePutModel to and from JSON, using the snake_case property names as keys. Reading
 * matches each incoming key against a fixed name table, sends its value to one of three shared
 * delegate adapters, and then builds the model from the collected locals. Writing emits every
 * field in table order through the same delegates. The name table, the `when` indices in fromJson
 * and the constructor arguments must stay aligned whenever a field is added or renamed.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Each delegate adapter is looked up once, at construction, and reused for every read and write.
 */
class EmployeePutModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmployeePutModel>() {
  /**
   * Order matters: selectName returns a key's position here, so "first_name" is 0 and "hire_date"
   * is 23, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "schedules",
      "work_email", "access_level_id", "positions", "mobile", "last_name",
      "mobile_country_code", "pin", "timezone", "language_code", "gender", "birth_date",
      "emergency_contacts", "home_phone", "work_phone", "city", "work_ext", "street1",
      "street2", "state", "postal_code", "country_code", "hire_date")

  /**
   * One String adapter serves all 21 string fields; the name argument only labels error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "first_name")

  /**
   * Shared by schedules and positions, which are both lists of Id.
   */
  private val nullableListOfIdAdapter: JsonAdapter<List<Id>?> =
      moshi.adapter<List<Id>?>(Types.newParameterizedType(List::class.java,
      Id::class.java), emptySet(), "schedules")

  /**
   * Used only for emergency_contacts.
   */
  private val nullableListOfContactsAdapter: JsonAdapter<List<Contacts>?> =
      moshi.adapter<List<Contacts>?>(Types.newParameterizedType(List::class.java,
      Contacts::class.java), emptySet(), "emergency_contacts")

  /**
   * The capacity of 38 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 16
   * for "EmployeePutModel" and 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EmployeePutModel").append(')') }

  /**
   * Every local starts null, so a key missing from the JSON yields a null property. If a key
   * appears twice, the later value wins. Key order in the input does not matter.
   */
  override fun fromJson(reader: JsonReader): EmployeePutModel {
    var first_name: String? = null
    var schedules: List<Id>? = null
    var work_email: String? = null
    var access_level_id: String? = null
    var positions: List<Id>? = null
    var mobile: String? = null
    var last_name: String? = null
    var mobile_country_code: String? = null
    var pin: String? = null
    var timezone: String? = null
    var language_code: String? = null
    var gender: String? = null
    var birth_date: String? = null
    var emergency_contacts: List<Contacts>? = null
    var home_phone: String? = null
    var work_phone: String? = null
    var city: String? = null
    var work_ext: String? = null
    var street1: String? = null
    var street2: String? = null
    var state: String? = null
    var postal_code: String? = null
    var country_code: String? = null
    var hire_date: String? = null
    // Throws if the next token is not an object start, for example a JSON array or a bare string.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        // A JSON null here leaves the field null, because each delegate accepts null.
        0 -> first_name = nullableStringAdapter.fromJson(reader)
        1 -> schedules = nullableListOfIdAdapter.fromJson(reader)
        2 -> work_email = nullableStringAdapter.fromJson(reader)
        3 -> access_level_id = nullableStringAdapter.fromJson(reader)
        4 -> positions = nullableListOfIdAdapter.fromJson(reader)
        5 -> mobile = nullableStringAdapter.fromJson(reader)
        6 -> last_name = nullableStringAdapter.fromJson(reader)
        7 -> mobile_country_code = nullableStringAdapter.fromJson(reader)
        8 -> pin = nullableStringAdapter.fromJson(reader)
        9 -> timezone = nullableStringAdapter.fromJson(reader)
        10 -> language_code = nullableStringAdapter.fromJson(reader)
        11 -> gender = nullableStringAdapter.fromJson(reader)
        12 -> birth_date = nullableStringAdapter.fromJson(reader)
        13 -> emergency_contacts = nullableListOfContactsAdapter.fromJson(reader)
        14 -> home_phone = nullableStringAdapter.fromJson(reader)
        15 -> work_phone = nullableStringAdapter.fromJson(reader)
        16 -> city = nullableStringAdapter.fromJson(reader)
        17 -> work_ext = nullableStringAdapter.fromJson(reader)
        18 -> street1 = nullableStringAdapter.fromJson(reader)
        19 -> street2 = nullableStringAdapter.fromJson(reader)
        20 -> state = nullableStringAdapter.fromJson(reader)
        21 -> postal_code = nullableStringAdapter.fromJson(reader)
        22 -> country_code = nullableStringAdapter.fromJson(reader)
        // Index 23 is the last option. Any index added to options needs a matching branch, or its
        // value is never consumed.
        23 -> hire_date = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader is left after this object.
    reader.endObject()
    // Named arguments keep each local bound to the right constructor parameter whatever the
    // declaration order.
    return EmployeePutModel(
        first_name = first_name,
        schedules = schedules,
        work_email = work_email,
        access_level_id = access_level_id,
        positions = positions,
        mobile = mobile,
        last_name = last_name,
        mobile_country_code = mobile_country_code,
        pin = pin,
        timezone = timezone,
        language_code = language_code,
        gender = gender,
        birth_date = birth_date,
        emergency_contacts = emergency_contacts,
        home_phone = home_phone,
        work_phone = work_phone,
        city = city,
        work_ext = work_ext,
        street1 = street1,
        street2 = street2,
        state = state,
        postal_code = postal_code,
        country_code = country_code,
        hire_date = hire_date
    )
  }

  /**
   * A null model is rejected rather than written as JSON null; callers needing that must use the
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: EmployeePutModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 24 names are always written, in the same order as options. A null value appears as
    // "key": null or is dropped, depending on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.first_name)
    writer.name("schedules")
    nullableListOfIdAdapter.toJson(writer, value_.schedules)
    writer.name("work_email")
    nullableStringAdapter.toJson(writer, value_.work_email)
    writer.name("access_level_id")
    nullableStringAdapter.toJson(writer, value_.access_level_id)
    writer.name("positions")
    nullableListOfIdAdapter.toJson(writer, value_.positions)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.last_name)
    writer.name("mobile_country_code")
    nullableStringAdapter.toJson(writer, value_.mobile_country_code)
    writer.name("pin")
    nullableStringAdapter.toJson(writer, value_.pin)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("language_code")
    nullableStringAdapter.toJson(writer, value_.language_code)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("birth_date")
    nullableStringAdapter.toJson(writer, value_.birth_date)
    writer.name("emergency_contacts")
    nullableListOfContactsAdapter.toJson(writer, value_.emergency_contacts)
    writer.name("home_phone")
    nullableStringAdapter.toJson(writer, value_.home_phone)
    writer.name("work_phone")
    nullableStringAdapter.toJson(writer, value_.work_phone)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("work_ext")
    nullableStringAdapter.toJson(writer, value_.work_ext)
    writer.name("street1")
    nullableStringAdapter.toJson(writer, value_.street1)
    writer.name("street2")
    nullableStringAdapter.toJson(writer, value_.street2)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postal_code)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value_.country_code)
    writer.name("hire_date")
    nullableStringAdapter.toJson(writer, value_.hire_date)
    // Closes the object opened above; every name written in between needs exactly one value, or
    // the writer rejects the sequence.
    writer.endObject()
  }
}
