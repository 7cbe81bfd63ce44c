/*
 * Converts PlanDetails to and from a flat JSON object of eight keys. fromJson reads keys in any
 * order into nullable locals and throws as soon as a required key carries JSON null. After the
 * object closes, it throws for any required key that never appeared; only bundle may be missing or
 * null. toJson writes all eight keys in a fixed order using three shared adapters, one per value
 * type.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PlanDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PlanDetails>() {
  /**
   * Each name's position here is the index selectName returns, so this order must match the when
   * branches 0 to 7 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupCallParticipantLimit",
      "isGroupCallStreamingAllowed", "isExternalChannelAllowed", "isGroupCallRecordingAllowed",
      "isPrimeTimeAssemblyAllowed", "isTeamChannelAllowed", "isDisableHistoryAllowed", "bundle")

  /**
   * groupCallParticipantLimit is read as a primitive int, so a JSON value that is not an integer
   * makes this adapter throw.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "groupCallParticipantLimit")

  /**
   * One boolean adapter serves all six flag fields, both when reading and when writing.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isGroupCallStreamingAllowed")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bundle")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PlanDetails").append(')') }

  override fun fromJson(reader: JsonReader): PlanDetails {
    // Null here means the key has not been read yet, which is how the final constructor call
    // detects a missing required key.
    var groupCallParticipantLimit: Int? = null
    var isGroupCallStreamingAllowed: Boolean? = null
    var isExternalChannelAllowed: Boolean? = null
    var isGroupCallRecordingAllowed: Boolean? = null
    var isPrimeTimeAssemblyAllowed: Boolean? = null
    var isTeamChannelAllowed: Boolean? = null
    var isDisableHistoryAllowed: Boolean? = null
    var bundle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails immediately through Util.unexpectedNull, naming the
        // property, rather than waiting for the missing-key check.
        0 -> groupCallParticipantLimit = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupCallParticipantLimit", "groupCallParticipantLimit", reader)
        1 -> isGroupCallStreamingAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isGroupCallStreamingAllowed", "isGroupCallStreamingAllowed", reader)
        2 -> isExternalChannelAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isExternalChannelAllowed", "isExternalChannelAllowed", reader)
        3 -> isGroupCallRecordingAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isGroupCallRecordingAllowed", "isGroupCallRecordingAllowed",
            reader)
        4 -> isPrimeTimeAssemblyAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isPrimeTimeAssemblyAllowed", "isPrimeTimeAssemblyAllowed", reader)
        5 -> isTeamChannelAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isTeamChannelAllowed", "isTeamChannelAllowed", reader)
        6 -> isDisableHistoryAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isDisableHistoryAllowed", "isDisableHistoryAllowed", reader)
        // bundle is optional: a JSON null and an absent key both leave it null.
        7 -> bundle = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped, name and value. A key given twice keeps its last value,
          // since each branch just overwrites the local.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required local still null means its key never appeared, so Util.missingProperty throws.
    // For example, an object lacking isTeamChannelAllowed fails here even if the other seven keys
    // are valid.
    return PlanDetails(
        groupCallParticipantLimit = groupCallParticipantLimit ?: throw
            Util.missingProperty("groupCallParticipantLimit", "groupCallParticipantLimit", reader),
        isGroupCallStreamingAllowed = isGroupCallStreamingAllowed ?: throw
            Util.missingProperty("isGroupCallStreamingAllowed", "isGroupCallStreamingAllowed",
            reader),
        isExternalChannelAllowed = isExternalChannelAllowed ?: throw
            Util.missingProperty("isExternalChannelAllowed", "isExternalChannelAllowed", reader),
        isGroupCallRecordingAllowed = isGroupCallRecordingAllowed ?: throw
            Util.missingProperty("isGroupCallRecordingAllowed", "isGroupCallRecordingAllowed",
            reader),
        isPrimeTimeAssemblyAllowed = isPrimeTimeAssemblyAllowed ?: throw
            Util.missingProperty("isPrimeTimeAssemblyAllowed", "isPrimeTimeAssemblyAllowed",
            reader),
        isTeamChannelAllowed = isTeamChannelAllowed ?: throw
            Util.missingProperty("isTeamChannelAllowed", "isTeamChannelAllowed", reader),
        isDisableHistoryAllowed = isDisableHistoryAllowed ?: throw
            Util.missingProperty("isDisableHistoryAllowed", "isDisableHistoryAllowed", reader),
        bundle = bundle
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlanDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including bundle, whose null value goes through the nullable string
    // adapter instead of being rejected.
    writer.beginObject()
    writer.name("groupCallParticipantLimit")
    intAdapter.toJson(writer, value_.groupCallParticipantLimit)
    writer.name("isGroupCallStreamingAllowed")
    booleanAdapter.toJson(writer, value_.isGroupCallStreamingAllowed)
    writer.name("isExternalChannelAllowed")
    booleanAdapter.toJson(writer, value_.isExternalChannelAllowed)
    writer.name("isGroupCallRecordingAllowed")
    booleanAdapter.toJson(writer, value_.isGroupCallRecordingAllowed)
    writer.name("isPrimeTimeAssemblyAllowed")
    booleanAdapter.toJson(writer, value_.isPrimeTimeAssemblyAllowed)
    writer.name("isTeamChannelAllowed")
    booleanAdapter.toJson(writer, value_.isTeamChannelAllowed)
    writer.name("isDisableHistoryAllowed")
    booleanAdapter.toJson(writer, value_.isDisableHistoryAllowed)
    writer.name("bundle")
    nullableStringAdapter.toJson(writer, value_.bundle)
    writer.endObject()
  }
}
