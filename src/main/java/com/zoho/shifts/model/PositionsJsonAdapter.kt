/*
 * Maps Positions to and from a JSON object whose one required key, positions, holds an array of
 * Position objects. fromJson reads until the object ends, handing the array to a list adapter from
 * Moshi that decodes each element as a Position. toJson writes the same single key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PositionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Positions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("positions")

    private val listOfPositionAdapter: JsonAdapter<List<Position>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Position::class.java), emptySet(),
        "positions")

    /**
     * Capacity 31 equals 21 prefix chars, 9 for Positions and the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Positions").append(')') }

    override fun fromJson(reader: JsonReader): Positions {
        var positions: List<Position>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws immediately, while an absent key throws only after
                // endObject.
                0 -> positions = listOfPositionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("positions", "positions", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested value, so unknown keys holding objects or
                    // arrays are passed over.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Positions(
            positions = positions ?: throw Util.missingProperty("positions", "positions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Positions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("positions")
        listOfPositionAdapter.toJson(writer, value_.positions)
        writer.endObject()
    }
}
