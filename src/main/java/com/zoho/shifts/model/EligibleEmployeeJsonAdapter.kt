/*
 * Converts EligibleEmployee to and from a JSON object with the keys employee_id, photo_url and
 * employee. fromJson collects values into local nullable holders and builds the object only after
 * the whole JSON object is read, so missing required keys are found at the end. toJson writes all
 * three keys in a fixed order through the two String adapters.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EligibleEmployeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EligibleEmployee>() {
    /**
     * selectName returns a name's position in this list, so the branches 0, 1 and 2 in fromJson
     * depend on this order, and -1 means no match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "photo_url",
        "employee")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "employee_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "photo_url")
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EligibleEmployee").append(')')
    }

    public override fun fromJson(reader: JsonReader): EligibleEmployee {
        var employee_id: String? = null
        var photo_url: String? = null
        var employee: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here, while an absent key fails
                // later as a missing property; a repeated key overwrites the earlier value.
                0 -> employee_id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("employee_id", "employee_id", reader)
                1 -> photo_url = nullableStringAdapter.fromJson(reader)
                2 -> employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee",
                    "employee", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"employee_id":"7","employee":"A","x":1}, x is skipped, photo_url stays null and
        // both required values are present, so construction succeeds.
        return EligibleEmployee(
            employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id",
                reader),
            photo_url = photo_url,
            employee = employee ?: throw Util.missingProperty("employee", "employee", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: EligibleEmployee?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.endObject()
    }
}
