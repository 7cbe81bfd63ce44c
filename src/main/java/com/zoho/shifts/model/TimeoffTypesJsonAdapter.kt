/*
 * Converts TimeoffTypes to and from a JSON object with one required array, valid_timeoff_types.
 * The list goes through an adapter that Moshi builds for List<TimeoffType>, and that adapter hands
 * each element to the TimeoffType adapter Moshi resolves. This class only opens and closes the
 * object, skips unknown keys and makes sure the array is present and not null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimeoffTypesJsonAdapter(moshi: Moshi) : JsonAdapter<TimeoffTypes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("valid_timeoff_types")

    private val listOfTimeoffTypeAdapter: JsonAdapter<List<TimeoffType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TimeoffType::class.java), emptySet(), "valid_timeoff_types")

    override fun toString(): String = "GeneratedJsonAdapter(TimeoffTypes)"

    override fun fromJson(reader: JsonReader): TimeoffTypes {
        var valid_timeoff_types: List<TimeoffType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws at once, but an empty array is accepted.
                0 -> valid_timeoff_types = listOfTimeoffTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valid_timeoff_types", "valid_timeoff_types", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TimeoffTypes(
                valid_timeoff_types = valid_timeoff_types ?: throw Util.missingProperty("valid_timeoff_types", "valid_timeoff_types", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeoffTypes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valid_timeoff_types")
        listOfTimeoffTypeAdapter.toJson(writer, value_.valid_timeoff_types)
        writer.endObject()
    }
}
