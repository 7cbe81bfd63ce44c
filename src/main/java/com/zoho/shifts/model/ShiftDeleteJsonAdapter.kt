/*
 * Reads and writes ShiftDelete as a JSON object in which notify_employee is required and message
 * may be absent or null. fromJson gathers values into nullable locals while scanning keys, then
 * checks the required flag before building the object. toJson always writes both keys in the same
 * order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShiftDeleteJsonAdapter(moshi: Moshi) : JsonAdapter<ShiftDelete>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notify_employee", "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "notify_employee")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "message")

    /**
     * The capacity of 33 is 21 prefix characters plus 11 for the class name plus 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ShiftDelete").append(')')
    }

    override fun fromJson(reader: JsonReader): ShiftDelete {
        // This is nullable even though the field is not, so that a value still null after the loop
        // shows the key never appeared.
        var notify_employee: Boolean? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this key throws instead of being stored, because the target
                    // field is a non-null Boolean.
                    notify_employee =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notify_employee",
                            "notify_employee", reader)
                }
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShiftDelete(
                notify_employee = notify_employee ?: throw Util.missingProperty("notify_employee",
                "notify_employee", reader),
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShiftDelete?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notify_employee")
        booleanAdapter.toJson(writer, value_.notify_employee)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
