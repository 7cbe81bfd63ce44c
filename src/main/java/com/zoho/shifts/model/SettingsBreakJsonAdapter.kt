/*
 * Converts between a JSON object and a SettingsBreak, with name, id and is_paid required and
 * duration_mins optional. Values are gathered into nullable locals while the object is read. They
 * are checked once after the closing brace, so a missing required key produces a missingProperty
 * error that names it. Writing passes all four keys to the writer in name-table order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SettingsBreakJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsBreak>() {
  private val options: JsonReader.Options = JsonReader.Options.of("duration_mins", "name", "id",
      "is_paid")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null reads as a null duration
   * instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration_mins")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_paid")

  /**
   * Capacity 35 matches the result: 21 for the prefix, 13 for the type name and 1 for the closing
   * bracket.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SettingsBreak").append(')')
  }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SettingsBreak {
    var duration_mins: Int? = null
    var name: String? = null
    var id: String? = null
    var is_paid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> duration_mins = nullableIntAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        2 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        3 -> is_paid = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("is_paid", "is_paid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in the order name, id, is_paid, so when several keys are missing the error
    // reports the first of them; for example, it reports name when both name and id are absent.
    return SettingsBreak(
        duration_mins = duration_mins,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        is_paid = is_paid ?: throw Util.missingProperty("is_paid", "is_paid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SettingsBreak?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration_mins")
    nullableIntAdapter.toJson(writer, value_.duration_mins)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("is_paid")
    booleanAdapter.toJson(writer, value_.is_paid)
    writer.endObject()
  }
}
