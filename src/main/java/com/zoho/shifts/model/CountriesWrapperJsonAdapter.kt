/*
 * Reads and writes CountriesWrapper as an object holding one required "countries" array. The
 * element type is built with Types.newParameterizedType so Moshi can resolve an adapter for
 * List<Country>. That adapter then handles each Country entry.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CountriesWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountriesWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countries")

  private val listOfCountryAdapter: JsonAdapter<List<Country>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Country::class.java), emptySet(),
      "countries")

  /**
   * Capacity 38 matches the length of "GeneratedJsonAdapter(CountriesWrapper)": 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CountriesWrapper").append(')') }

  override fun fromJson(reader: JsonReader): CountriesWrapper {
    var countries: List<Country>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array fails here, while an empty array [] is accepted as an empty list.
        0 -> countries = listOfCountryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("countries", "countries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point without the key, for example with input {}, throws missingProperty
    // instead of building a wrapper.
    return CountriesWrapper(
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountriesWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countries")
    listOfCountryAdapter.toJson(writer, value_.countries)
    writer.endObject()
  }
}
