/*
 * Converts a ProbablePresenceResponse to and from a JSON object with Moshi. Each of the four keys
 * goes to a per-type adapter that is built once from the Moshi instance. fromJson collects values
 * in local variables, whatever order the keys arrive in, and only builds the object once the whole
 * JSON object has been read. toJson always writes all four keys in a fixed order.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProbablePresenceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProbablePresenceResponse>() {
  /**
   * selectName returns the position of the matched name in this list, 0 to 3, and the when
   * branches in fromJson rely on that exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permission", "predict",
      "timezone", "type")

  private val permissionAdapter: JsonAdapter<Permission> =
      moshi.adapter<Permission>(Permission::class.java, emptySet(), "permission")

  /**
   * predict, timezone and type are nullable fields, so an absent key leaves them null instead of
   * failing.
   */
  private val nullablePredictAdapter: JsonAdapter<Predict?> =
      moshi.adapter<Predict?>(Predict::class.java, emptySet(), "predict")

  private val nullableTimezoneAdapter: JsonAdapter<Timezone?> =
      moshi.adapter<Timezone?>(Timezone::class.java, emptySet(), "timezone")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "type")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ProbablePresenceResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): ProbablePresenceResponse {
    var permission: Permission? = null
    var predict: Predict? = null
    var timezone: Timezone? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // permission is required: an explicit JSON null throws here, and an absent key throws when
        // the object is constructed below.
        0 -> permission = permissionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("permission", "permission", reader)
        1 -> predict = nullablePredictAdapter.fromJson(reader)
        2 -> timezone = nullableTimezoneAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys are not rejected, so for each field the last value read wins.
    return ProbablePresenceResponse(
        permission = permission ?: throw Util.missingProperty("permission", "permission",
            reader),
        predict = predict,
        timezone = timezone,
        type = type,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProbablePresenceResponse?): Unit {
    // A null response is refused instead of being written as JSON null. Wrapping the adapter with
    // nullSafe is the way to allow that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permission")
    permissionAdapter.toJson(writer, value_.permission)
    writer.name("predict")
    nullablePredictAdapter.toJson(writer, value_.predict)
    writer.name("timezone")
    nullableTimezoneAdapter.toJson(writer, value_.timezone)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
