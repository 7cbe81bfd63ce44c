/*
 * Reads and writes OfferRequest as a JSON object through Moshi, sharing one String adapter between
 * the required id and status fields. fromJson walks the object once, matches each known key by its
 * index in options to a field adapter, and skips any other key along with its value. A required
 * field that holds an explicit null throws inside the loop, and one that is absent throws after
 * it. Missing reason and to_employees stay null. toJson writes the four keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OfferRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfferRequest>() {
  /**
   * Branch numbers in fromJson equal positions in this list, so id is 0 and to_employees is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "reason",
      "to_employees")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  private val nullableListOfToEmployeeAdapter: JsonAdapter<List<ToEmployee>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ToEmployee::class.java),
      emptySet(), "to_employees")

  /**
   * A capacity of 34 matches the length of GeneratedJsonAdapter(OfferRequest): 21 + 12 + 1
   * characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OfferRequest").append(')') }

  public override fun fromJson(reader: JsonReader): OfferRequest {
    var id: String? = null
    var status: String? = null
    var reason: String? = null
    var to_employees: List<ToEmployee>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> reason = nullableStringAdapter.fromJson(reader)
        // Each list element is decoded by whatever adapter Moshi supplies for ToEmployee.
        3 -> to_employees = nullableListOfToEmployeeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read wins, because each branch overwrites its
    // variable.
    return OfferRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        reason = reason,
        to_employees = to_employees,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OfferRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("to_employees")
    nullableListOfToEmployeeAdapter.toJson(writer, value_.to_employees)
    writer.endObject()
  }
}
