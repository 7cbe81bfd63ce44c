/*
 * Converts the response envelope between JSON and CountyCodeResponse. One nullable string adapter
 * reads the three string keys, and a list adapter reads the data array as CountryCodeRemoteData
 * elements. No key is required, so absent keys stay null.
 */
package com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CountyCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountyCodeResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "version",
        "url",
        "type",
        "data"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "version"
    )

    /**
     * The parameterized List type makes Moshi parse each array element as a CountryCodeRemoteData,
     * so one bad element fails the whole response.
     */
    private val listOfCountryCodeRemoteDataAdapter: JsonAdapter<List<CountryCodeRemoteData>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CountryCodeRemoteData::class.java),
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): CountyCodeResponse {
        reader.beginObject()

        var version: String? = null
        var url: String? = null
        var type: String? = null
        var data: List<CountryCodeRemoteData>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null values are accepted, unlike in the entry adapter, and a repeated key keeps
                // its last value.
                0 -> version = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                3 -> data = listOfCountryCodeRemoteDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped along with their values.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // No presence checks follow the loop: an empty object {} yields all four fields as null.
        return CountyCodeResponse(
            version = version,
            url = url,
            type = type,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: CountyCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Null fields are still passed on; whether they appear depends on the writer's
        // serializeNulls setting.
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("data")
        listOfCountryCodeRemoteDataAdapter.toJson(writer, value_.data)

        writer.endObject()
    }

    /**
     * A capacity of 40 fits the label exactly: 21 prefix characters, 18 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CountyCodeResponse").append(')')
    }
}
