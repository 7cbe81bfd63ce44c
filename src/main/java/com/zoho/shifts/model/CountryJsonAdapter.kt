/*
 * Converts Country to and from a JSON object with the keys dialing_code, code and name. Reading
 * looks up each key in a prebuilt options table, passes the value to a shared Int or String
 * adapter taken from the Moshi instance, and holds it in a nullable local until the object closes.
 * Writing emits the three keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryJsonAdapter(moshi: Moshi) : JsonAdapter<Country>() {
    /**
     * The index order here matches the when branches in fromJson: 0 is dialing_code, 1 is code and
     * 2 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dialing_code", "code", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "dialing_code")
    /**
     * One String adapter serves both code and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("Country").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): Country {
        var dialing_code: Int? = null
        var code: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key not in options; both the name and its value
                    // are skipped so the loop stays in step.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here, while a key that never appears fails only
                // after the loop.
                0 -> dialing_code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dialing_code", "dialing_code", reader)
                1 -> code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, so {"code":"A","code":"B"} gives code B.
        return Country(
                dialing_code = dialing_code ?: throw Util.missingProperty("dialing_code", "dialing_code", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Country?) {
        // A null Country is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dialing_code")
        intAdapter.toJson(writer, value_.dialing_code)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
