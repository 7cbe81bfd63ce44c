/*
 * Converts between JSON objects and TeamScheduleModel with Moshi. fromJson reads the object once,
 * sends each known key to the list adapter held for it, skips any other key, and builds the model
 * only after the object closes. toJson writes timeoff_requests and then shifts, in that order
 * whatever the input order was. Both lists are required, and neither may be null or absent.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TeamScheduleModelJsonAdapter(moshi: Moshi) : JsonAdapter<TeamScheduleModel>() {
    /**
     * selectName returns an index into this list, so this order must match the when branches in
     * fromJson: 0 is timeoff_requests and 1 is shifts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeoff_requests", "shifts")

    private val listOfTimeOffModelAdapter: JsonAdapter<List<TimeOffModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, TimeOffModel::class.java), emptySet(), "timeoff_requests")

    private val listOfShiftAdapter: JsonAdapter<List<Shift>> = moshi.adapter(Types.newParameterizedType(List::class.java, Shift::class.java), emptySet(), "shifts")

    override fun toString(): String = "GeneratedJsonAdapter(TeamScheduleModel)"

    override fun fromJson(reader: JsonReader): TeamScheduleModel? {
        var timeoff_requests: List<TimeOffModel>? = null
        var shifts: List<Shift>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, and a repeated key overwrites the
                // list read earlier.
                0 -> timeoff_requests = listOfTimeOffModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeoff_requests", "timeoff_requests", reader)
                1 -> shifts = listOfShiftAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shifts", "shifts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is caught only after the whole object has been read: for {"shifts":[]} the
        // loop sets shifts, timeoff_requests stays null, and missingProperty throws here.
        return TeamScheduleModel(
                timeoff_requests = timeoff_requests ?: throw Util.missingProperty("timeoff_requests", "timeoff_requests", reader),
                shifts = shifts ?: throw Util.missingProperty("shifts", "shifts", reader)
        )
    }

    /**
     * Accepts only a non-null model, so callers that need to write JSON null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TeamScheduleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeoff_requests")
        listOfTimeOffModelAdapter.toJson(writer, value_.timeoff_requests)
        writer.name("shifts")
        listOfShiftAdapter.toJson(writer, value_.shifts)
        writer.endObject()
    }
}
