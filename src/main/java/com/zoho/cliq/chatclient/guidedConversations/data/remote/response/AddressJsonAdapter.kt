/*
 * Maps a JSON object with the keys city, country, district, postal_code and state onto Address and
 * back, using one nullable string adapter for all five fields. Reading starts every field at null,
 * so absent or null keys stay null. Writing always emits all five names in a fixed order.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND.
 */
class AddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Address>() {
  /**
   * This order sets the index that selectName returns: reading {"postal_code":"X"} yields 3, which
   * fills postalCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "district",
      "postal_code", "state")

  /**
   * "city" only labels this adapter; the same instance serves every field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "city")

  /**
   * 29 is the exact length: 21 characters for the prefix, 7 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')') }

  override fun fromJson(reader: JsonReader): Address {
    var city: String? = null
    var country: String? = null
    var district: String? = null
    var postalCode: String? = null
    var state: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> city = nullableStringAdapter.fromJson(reader)
        1 -> country = nullableStringAdapter.fromJson(reader)
        2 -> district = nullableStringAdapter.fromJson(reader)
        3 -> postalCode = nullableStringAdapter.fromJson(reader)
        4 -> state = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, nested content included, keeps the reader aligned on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Address(
        city = city,
        country = country,
        district = district,
        postal_code = postalCode,
        state = state
    )
  }

  override fun toJson(writer: JsonWriter, value: Address?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("district")
    nullableStringAdapter.toJson(writer, value.district)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value.postal_code)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}
