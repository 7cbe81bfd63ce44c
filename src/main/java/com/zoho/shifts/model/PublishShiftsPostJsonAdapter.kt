/*
 * Maps PublishShiftsPost to and from a JSON object with the required keys end_date, notify, shifts
 * and start_date. fromJson accepts the keys in any order, storing each in a nullable local and
 * skipping any other key. It builds the object only after endObject, once all four are known.
 * toJson writes the four keys in a fixed order. The three string fields share one String adapter
 * and shifts uses a list-of-String adapter, both obtained once from the supplied Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PublishShiftsPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublishShiftsPost>() {
    /**
     * selectName yields these indices: end_date 0, notify 1, shifts 2, start_date 3, matching the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("end_date", "notify", "shifts",
        "start_date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "end_date")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "shifts")

    /**
     * Capacity 39 is exact: 21 prefix chars, 17 for PublishShiftsPost and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PublishShiftsPost").append(')') }

    override fun fromJson(reader: JsonReader): PublishShiftsPost {
        var end_date: String? = null
        var notify: String? = null
        var shifts: List<String>? = null
        var start_date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the four keys throws at once, and a repeated key keeps
                // its last value.
                0 -> end_date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end_date",
                "end_date", reader)

                1 -> notify = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notify",
                "notify", reader)

                2 -> shifts = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shifts", "shifts", reader)

                3 -> start_date = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("start_date", "start_date", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen throws missingProperty, checked in field order starting with
        // end_date.
        return PublishShiftsPost(
            end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
            notify = notify ?: throw Util.missingProperty("notify", "notify", reader),
            shifts = shifts ?: throw Util.missingProperty("shifts", "shifts", reader),
            start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PublishShiftsPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("end_date")
        stringAdapter.toJson(writer, value_.end_date)
        writer.name("notify")
        stringAdapter.toJson(writer, value_.notify)
        writer.name("shifts")
        listOfStringAdapter.toJson(writer, value_.shifts)
        writer.name("start_date")
        stringAdapter.toJson(writer, value_.start_date)
        writer.endObject()
    }
}
