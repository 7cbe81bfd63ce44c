/*
 * Converts OfferPost to and from a JSON object through Moshi. fromJson reads the object in one
 * pass, sends each known key's value to the adapter for that field's type, and skips any other
 * key. It then builds OfferPost, failing if shift_id never appeared. toJson writes the three keys
 * in a fixed order, passing each value to the same field adapters.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OfferPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfferPost>() {
  /**
   * A key's position in this list is the branch number used by the when in fromJson, so reordering
   * these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shift_id", "to_employees",
      "reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shift_id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "to_employees")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  /**
   * A capacity of 31 matches the length of GeneratedJsonAdapter(OfferPost).
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OfferPost").append(')') }

  public override fun fromJson(reader: JsonReader): OfferPost {
    var shift_id: String? = null
    var to_employees: List<String>? = null
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for shift_id throws here at once, while a key that is absent is
        // only caught after the loop.
        0 -> shift_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shift_id",
            "shift_id", reader)
        1 -> to_employees = nullableListOfStringAdapter.fromJson(reader)
        2 -> reason = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including a nested object or array, so unknown
          // keys leave the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfferPost(
        shift_id = shift_id ?: throw Util.missingProperty("shift_id", "shift_id", reader),
        to_employees = to_employees,
        reason = reason,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OfferPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shift_id")
    stringAdapter.toJson(writer, value_.shift_id)
    writer.name("to_employees")
    nullableListOfStringAdapter.toJson(writer, value_.to_employees)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
