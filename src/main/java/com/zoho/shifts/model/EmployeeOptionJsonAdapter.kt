/*
 * Converts EmployeeOption to and from JSON with Moshi. fromJson matches keys by their index in
 * options, requires non-null id and employee, accepts a null or absent photo_url, and then calls
 * the constructor directly; toJson writes the three keys in the same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [EmployeeOption].
 */
public class EmployeeOptionJsonAdapter(moshi: Moshi) : JsonAdapter<EmployeeOption>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "employee", "photo_url")

    /**
     * Serves id and employee; fromJson still checks its result, since a JSON null decodes to null
     * and must be rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "photo_url")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("EmployeeOption").append(')')
    }

    override fun fromJson(reader: JsonReader): EmployeeOption {
        var id: String? = null
        var employee: String? = null
        var photo_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id or employee throws at once, while a missing key is
                // caught only after the loop. A repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> employee = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("employee", "employee", reader)
                2 -> photo_url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty fires when id or employee never appeared; for example, {"id":"7"} fails
        // on employee. photo_url stays null when absent.
        return EmployeeOption(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
            photo_url = photo_url
        )
    }

    override fun toJson(writer: JsonWriter, value_: EmployeeOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.endObject()
    }
}
