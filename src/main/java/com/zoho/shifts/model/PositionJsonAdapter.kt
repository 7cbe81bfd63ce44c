/*
 * Maps Position to and from a JSON object keyed color, schedules, name and id. fromJson collects
 * the keys in any order into nullable locals, then enforces the required ones and builds the
 * Position. toJson writes all four keys in a fixed order, each through adapters taken once from
 * the given Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PositionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Position>() {
    /**
     * selectName returns the index in this list, so the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "schedules", "name",
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java), emptySet(),
        "schedules")

    /**
     * Capacity 30 fits the result exactly: 21 chars of prefix, 8 for Position and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Position").append(')') }

    override fun fromJson(reader: JsonReader): Position {
        var color: String? = null
        var schedules: List<Schedule>? = null
        var name: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, and a JSON null for color, name
            // or id fails at once with unexpectedNull.
            when (reader.selectName(options)) {
                0 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                "color", reader)

                // An explicit null and an absent key both leave schedules null; it alone is
                // optional.
                1 -> schedules = nullableListOfScheduleAdapter.fromJson(reader)

                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                "name", reader)

                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys throw here, after the whole object was read.
        return Position(
            color = color ?: throw Util.missingProperty("color", "color", reader),
            schedules = schedules,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Position?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("schedules")
        nullableListOfScheduleAdapter.toJson(writer, value_.schedules)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
