/*
 * Converts one country entry between JSON and CountryCodeRemoteData through string and int
 * adapters taken from Moshi. Parsing accepts the keys in any order and checks that each is present
 * only after the object closes.
 */
package com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryCodeRemoteDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryCodeRemoteData>() {

    /**
     * The index of each name is the value selectName returns, so the when branches in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "dial_code",
        "iso3_code",
        "iso2_code"
    )

    /**
     * A single string adapter serves name, iso3_code and iso2_code; the last argument only labels
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "dialCode"
    )

    override fun fromJson(reader: JsonReader): CountryCodeRemoteData {
        reader.beginObject()

        var name: String? = null
        var dialCode: Int? = null
        var iso3Code: String? = null
        var iso2Code: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here at once, while an absent key is caught
                // after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> dialCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dialCode", "dial_code", reader)
                2 -> iso3Code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso3Code", "iso3_code", reader)
                3 -> iso2Code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso2Code", "iso2_code", reader)
                -1 -> {
                    // Keys other than these four are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key that never appeared leaves its local null, so missingProperty is thrown; for
        // example, an object without iso2_code fails here.
        return CountryCodeRemoteData(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            dialCode = dialCode ?: throw Util.missingProperty("dialCode", "dial_code", reader),
            iso3Code = iso3Code ?: throw Util.missingProperty("iso3Code", "iso3_code", reader),
            iso2Code = iso2Code ?: throw Util.missingProperty("iso2Code", "iso2_code", reader)
        )
    }

    /**
     * All four keys are always written, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: CountryCodeRemoteData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("dial_code")
        intAdapter.toJson(writer, value_.dialCode)

        writer.name("iso3_code")
        stringAdapter.toJson(writer, value_.iso3Code)

        writer.name("iso2_code")
        stringAdapter.toJson(writer, value_.iso2Code)

        writer.endObject()
    }

    /**
     * A capacity of 43 fits the label exactly: 21 prefix characters, 21 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CountryCodeRemoteData").append(')')
    }
}
