/*
 * Converts ToEmployee to and from JSON with Moshi's streaming reader and writer, handing each
 * value to a per-type adapter fetched once when this adapter is built. fromJson matches keys
 * against a fixed option list, skips unknown ones, and fails when employee_id or employee is null
 * or absent; the other five fields may be either. toJson writes all seven keys in declaration
 * order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ToEmployeeJsonAdapter(moshi: Moshi) : JsonAdapter<ToEmployee>() {

    /**
     * selectName returns an index into this list, so the when branches 0 to 6 depend on this exact
     * key order.
     */
    private val options =
        JsonReader.Options.of("employee_id", "employee", "status", "comment", "photo_url", "has_conflict", "conflicts")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "employee_id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * javaObjectType gives the boxed Boolean, which can hold the null that has_conflict allows.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_conflict")
    private val nullableConflictsAdapter: JsonAdapter<Conflicts?> =
        moshi.adapter(Conflicts::class.java, emptySet(), "conflicts")

    override fun toString(): String {
        val stringBuilder = StringBuilder(32)
        stringBuilder.append("GeneratedJsonAdapter(ToEmployee)")
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): ToEmployee {
        // Locals start null so that null after the loop means the key never arrived; a repeated
        // key keeps its last value.
        var employee_id: String? = null
        var employee: String? = null
        var status: String? = null
        var comment: String? = null
        var photo_url: String? = null
        var has_conflict: Boolean? = null
        var conflicts: Conflicts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unlisted keys return -1 and are skipped along with their value, so extra fields
            // never fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails at once, e.g. {"employee_id": null} raises
                    // unexpectedNull rather than missingProperty.
                    employee_id = stringAdapter.fromJson(reader)
                    if (employee_id == null) {
                        throw Util.unexpectedNull("employee_id", "employee_id", reader)
                    }
                }
                1 -> {
                    employee = stringAdapter.fromJson(reader)
                    if (employee == null) {
                        throw Util.unexpectedNull("employee", "employee", reader)
                    }
                }
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> comment = nullableStringAdapter.fromJson(reader)
                4 -> photo_url = nullableStringAdapter.fromJson(reader)
                5 -> has_conflict = nullableBooleanAdapter.fromJson(reader)
                6 -> conflicts = nullableConflictsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required key that never appeared fails only here, e.g. {"employee":"A"} raises
        // missingProperty for employee_id.
        if (employee_id == null) {
            throw Util.missingProperty("employee_id", "employee_id", reader)
        }
        if (employee == null) {
            throw Util.missingProperty("employee", "employee", reader)
        }
        return ToEmployee(employee_id, employee, status, comment, photo_url, has_conflict, conflicts)
    }

    override fun toJson(writer: JsonWriter, value_: ToEmployee?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.name("has_conflict")
        nullableBooleanAdapter.toJson(writer, value_.has_conflict)
        writer.name("conflicts")
        nullableConflictsAdapter.toJson(writer, value_.conflicts)
        writer.endObject()
    }
}
