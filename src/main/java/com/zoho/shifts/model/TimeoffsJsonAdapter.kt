/*
 * Parses and writes Timeoffs as a JSON object whose only field, time_offs, is a required array of
 * TimeOffModel. Parsing stores the array in a local and ignores any other keys. It checks that the
 * array is present only after the object closes. Writing emits the same single key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimeoffsJsonAdapter(moshi: Moshi) : JsonAdapter<Timeoffs>() {

    private val options: JsonReader.Options = JsonReader.Options.of("time_offs")


    /**
     * Built once per adapter. Moshi resolves the adapter for each TimeOffModel element, so the
     * rules for parsing elements live there and not here.
     */
    private val listOfTimeOffModelAdapter: JsonAdapter<List<TimeOffModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, TimeOffModel::class.java), emptySet(), "time_offs")

    override fun toString(): String = "GeneratedJsonAdapter(Timeoffs)"

    override fun fromJson(reader: JsonReader): Timeoffs {
        var timeoffs: List<TimeOffModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The local is named timeoffs but maps to the JSON key time_offs. An explicit null
                // is rejected here, and a missing key is rejected after endObject.
                0 -> timeoffs = listOfTimeOffModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time_offs", "time_offs", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Timeoffs(
            time_offs = timeoffs ?: throw Util.missingProperty("time_offs", "time_offs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Timeoffs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time_offs")
        listOfTimeOffModelAdapter.toJson(writer, value_.time_offs)
        writer.endObject()
    }
}
