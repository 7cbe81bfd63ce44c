/*
 * Reads and writes Contacts as a JSON object with the keys "phone" and "name", both handled by one
 * String adapter. Both keys are required. An explicit JSON null fails as soon as its value is
 * read, and a key that never appears fails once the object closes.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Contacts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Contacts").append(')') }

  override fun fromJson(reader: JsonReader): Contacts {
    // These locals are nullable only to track whether each key has arrived; the constructor call
    // below turns any leftover null into a missing-property error.
    var phone: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"phone": null} throws unexpectedNull here, before any later key is read.
        0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Contacts(
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Contacts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
