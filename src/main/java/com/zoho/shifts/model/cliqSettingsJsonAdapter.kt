/*
 * Converts cliqSettings to and from a JSON object with Moshi's streaming reader and writer.
 * Reading matches keys against a fixed option list, hands values to a string or boolean adapter,
 * and skips unknown keys. Writing emits all three keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class cliqSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<cliqSettings>() {
  /**
   * selectName returns the index into this list (0 to 2), or -1 for any other key, so the when
   * branches must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cliq_org_id", "cliq_zsoid",
      "is_chat_enabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cliq_org_id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "is_chat_enabled")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("cliqSettings").append(')') }

  override fun fromJson(reader: JsonReader): cliqSettings {
    var cliq_org_id: String? = null
    var cliq_zsoid: String? = null
    // Nullable so an absent key can be detected after the loop; a repeated key simply overwrites
    // the earlier value.
    var is_chat_enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cliq_org_id = nullableStringAdapter.fromJson(reader)
        1 -> cliq_zsoid = nullableStringAdapter.fromJson(reader)
        // A JSON null for the flag fails here, while a missing key fails later at construction;
        // for example {"is_chat_enabled":null} throws unexpectedNull.
        2 -> is_chat_enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "is_chat_enabled", "is_chat_enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return cliqSettings(
        cliq_org_id = cliq_org_id,
        cliq_zsoid = cliq_zsoid,
        is_chat_enabled = is_chat_enabled ?: throw Util.missingProperty("is_chat_enabled",
            "is_chat_enabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: cliqSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cliq_org_id")
    nullableStringAdapter.toJson(writer, value_.cliq_org_id)
    writer.name("cliq_zsoid")
    nullableStringAdapter.toJson(writer, value_.cliq_zsoid)
    writer.name("is_chat_enabled")
    booleanAdapter.toJson(writer, value_.is_chat_enabled)
    writer.endObject()
  }
}
