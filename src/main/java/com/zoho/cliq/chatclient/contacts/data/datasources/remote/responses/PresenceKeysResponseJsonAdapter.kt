/*
 * Converts between PresenceKeysResponse and JSON objects with the keys data and url, through
 * Moshi. A list adapter built from PresenceEntry handles data, and a string adapter handles url.
 * fromJson reads keys in any order into nullable locals, skips unknown keys and builds the
 * response after endObject. toJson writes data and then url.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PresenceKeysResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresenceKeysResponse>() {
  /**
   * Index 0 is data, which fills entries, and index 1 is url; the when branches depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "url")

  /**
   * The JSON key data maps to the entries property. The declared type lets elements be null, so an
   * array such as [null, {"header":"h"}] can hold null entries beside real ones.
   */
  private val nullableListOfNullablePresenceEntryAdapter: JsonAdapter<List<PresenceEntry?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PresenceEntry::class.java),
      emptySet(), "entries")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String = "GeneratedJsonAdapter(PresenceKeysResponse)"

  override fun fromJson(reader: JsonReader): PresenceKeysResponse {
    var entries: List<PresenceEntry?>? = null
    var url: String? = null
    reader.beginObject()
    // A missing data key leaves entries null, not an empty list, so callers must tell these two
    // cases apart.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entries = nullableListOfNullablePresenceEntryAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PresenceKeysResponse(
        entries = entries,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PresenceKeysResponse?) {
    // A top-level null throws; wrap the adapter with nullSafe() to write JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfNullablePresenceEntryAdapter.toJson(writer, value.entries)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
