/*
 * Converts TimeOffWrapper to and from a JSON object with keys meta and time_off_requests, using a
 * MetaData adapter and a list-of-TimeOffModel adapter from the given Moshi. Each request in the
 * list therefore goes through whatever adapter Moshi resolves for TimeOffModel. fromJson collects
 * both values in locals while scanning, skips any other key, and builds the wrapper only after the
 * object closes.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimeOffWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<TimeOffWrapper>() {

  private val options: JsonReader.Options = JsonReader.Options.of("meta",
      "time_off_requests")

  private val metaDataAdapter: JsonAdapter<MetaData> = moshi.adapter(MetaData::class.java,
      emptySet(), "meta")

  private val listOfTimeOffModelAdapter: JsonAdapter<List<TimeOffModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimeOffModel::class.java),
      emptySet(), "time_off_requests")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TimeOffWrapper").append(')') }

  override fun fromJson(reader: JsonReader): TimeOffWrapper {
    var meta: MetaData? = null
    var time_off_requests: List<TimeOffModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both keys are required. An explicit null throws at once, and an absent key throws via
        // missingProperty after endObject.
        0 -> {
          meta = metaDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta",
              reader)
        }
        1 -> {
          time_off_requests = listOfTimeOffModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("time_off_requests", "time_off_requests", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read wins.
    return TimeOffWrapper(
        meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        time_off_requests = time_off_requests ?: throw Util.missingProperty("time_off_requests",
            "time_off_requests", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeOffWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meta")
    metaDataAdapter.toJson(writer, value_.meta)
    writer.name("time_off_requests")
    listOfTimeOffModelAdapter.toJson(writer, value_.time_off_requests)
    writer.endObject()
  }
}
