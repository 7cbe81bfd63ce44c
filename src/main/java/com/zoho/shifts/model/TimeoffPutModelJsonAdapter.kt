/*
 * Reads and writes TimeoffPutModel as a flat JSON object whose keys match the property names.
 * fromJson puts each known key into a local nullable variable, chosen by that key's position in
 * options. It builds the model after endObject and fails if a required key never arrived. toJson
 * writes all six keys in a fixed order, and the two dates use whatever ZonedDateTime adapter the
 * Moshi instance provides.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

public class TimeoffPutModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeoffPutModel>() {
  /**
   * The order of these names fixes the indices 0 to 5 matched in fromJson, so any reordering here
   * must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day_type", "employee_id",
      "end_date", "reason", "start_date", "type_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "day_type")

  /**
   * Both dates share this adapter, so their JSON format is whatever the ZonedDateTime adapter
   * obtained from the Moshi instance produces.
   */
  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TimeoffPutModel").append(')') }

  public override fun fromJson(reader: JsonReader): TimeoffPutModel {
    var day_type: String? = null
    var employee_id: String? = null
    var end_date: ZonedDateTime? = null
    var reason: String? = null
    var start_date: ZonedDateTime? = null
    var type_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 without consuming an unknown name, which is why that branch calls
      // skipName before skipValue; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> day_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day_type",
            "day_type", reader)
        1 -> employee_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee_id",
            "employee_id", reader)
        2 -> end_date = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end_date",
            "end_date", reader)
        // Unlike the required fields, an explicit null here is accepted and leaves reason null,
        // the same result as an absent key.
        3 -> reason = nullableStringAdapter.fromJson(reader)
        4 -> start_date = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start_date",
            "start_date", reader)
        5 -> type_id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeoffPutModel(
        day_type = day_type ?: throw Util.missingProperty("day_type", "day_type", reader),
        employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id",
            reader),
        end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
        reason = reason,
        start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
        type_id = type_id
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimeoffPutModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day_type")
    stringAdapter.toJson(writer, value_.day_type)
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("end_date")
    zonedDateTimeAdapter.toJson(writer, value_.end_date)
    writer.name("reason")
    // A null reason is written through the nullable adapter as a JSON null, so whether the key
    // appears depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("start_date")
    zonedDateTimeAdapter.toJson(writer, value_.start_date)
    writer.name("type_id")
    nullableStringAdapter.toJson(writer, value_.type_id)
    writer.endObject()
  }
}
