/*
 * Converts DropRequest values to and from JSON objects with the keys created_at, id, status and
 * reason. The constructor gets the delegate adapters from Moshi once. fromJson walks the object
 * key by key and branches on the index that selectName returns. Each field waits in a nullable
 * local until the object closes, so keys may arrive in any order. toJson writes all four keys in a
 * fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class DropRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DropRequest>() {
  /**
   * The index order here is what selectName returns and what the when branches match: 0 is
   * created_at, 1 is id, 2 is status and 3 is reason.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created_at", "id", "status",
      "reason")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "created_at")

  /**
   * Shared by id and status, which are both required non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Same String type as stringAdapter, but null is allowed, so reason may be JSON null or absent.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  override fun toString(): String = "GeneratedJsonAdapter(DropRequest)"

  override fun fromJson(reader: JsonReader): DropRequest {
    var created_at: ZonedDateTime? = null
    var id: String? = null
    var status: String? = null
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for created_at, id or status fails right away with unexpectedNull, while a
        // key that is missing entirely fails later with missingProperty.
        0 -> created_at = zonedDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("created_at", "created_at", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        3 -> reason = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A duplicated key keeps its last value, because each branch overwrites its local.
    return DropRequest(
        created_at = created_at ?: throw Util.missingProperty("created_at", "created_at", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        reason = reason
    )
  }

  override fun toJson(writer: JsonWriter, value_: DropRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("created_at")
    zonedDateTimeAdapter.toJson(writer, value_.created_at)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    // reason is always written, but with a null value Moshi emits JSON null only when the writer
    // serializes nulls; otherwise this name is dropped.
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
