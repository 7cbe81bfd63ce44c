/*
 * Reads and writes the top-level search reply object, handing "code" to an Int adapter, "data" to
 * a GlobalSearchData adapter and "status" to a String adapter, all taken from the Moshi instance
 * at construction. fromJson keeps one nullable local per key, so absent keys stay null, and
 * constructs the response after endObject. toJson emits the three keys in the order code, data,
 * status.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GlobalSearchApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GlobalSearchApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "status")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null can become a Kotlin null
   * rather than a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val nullableGlobalSearchDataAdapter: JsonAdapter<GlobalSearchData?> =
      moshi.adapter(GlobalSearchData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GlobalSearchApiResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GlobalSearchApiResponse {
    var code: Int? = null
    var `data`: GlobalSearchData? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> `data` = nullableGlobalSearchDataAdapter.fromJson(reader)
        2 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so an unknown
          // key with nested content is passed over as one unit.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GlobalSearchApiResponse(
        code = code,
        `data` = `data`,
        status = status,
    )
  }

  public override fun toJson(writer: JsonWriter, value: GlobalSearchApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("data")
    nullableGlobalSearchDataAdapter.toJson(writer, value.`data`)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
