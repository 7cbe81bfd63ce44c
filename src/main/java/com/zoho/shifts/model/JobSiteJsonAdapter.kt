/*
 * Reads and writes JobSite as a JSON object with name, id, schedules, latitude and longitude. It
 * takes three delegate adapters from the Moshi instance. One is a String adapter for the required
 * name and id. One handles a List of Schedule built with Types.newParameterizedType. A nullable
 * String adapter is shared by both coordinates. fromJson collects values into local variables in
 * whatever key order they arrive, and builds JobSite only after endObject. toJson writes the keys
 * in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class JobSiteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JobSite>() {
    /**
     * selectName returns the position in this list, so this order must match the branch numbers in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "schedules",
            "latitude", "longitude")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    /**
     * newParameterizedType keeps the List<Schedule> element type that a class literal loses to
     * erasure, so Moshi can resolve an adapter for Schedule.
     */
    private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
            moshi.adapter<List<Schedule>?>(Types.newParameterizedType(List::class.java,
            Schedule::class.java), emptySet(), "schedules")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "latitude")

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("JobSite").append(')') }

    override fun fromJson(reader: JsonReader): JobSite {
        var name: String? = null
        var id: String? = null
        var schedules: List<Schedule>? = null
        var latitude: String? = null
        var longitude: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for name or id throws unexpectedNull at once. A repeated key
                // overwrites the earlier value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                2 -> schedules = nullableListOfScheduleAdapter.fromJson(reader)
                3 -> latitude = nullableStringAdapter.fromJson(reader)
                4 -> longitude = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing name or id throws missingProperty here, while the optional fields stay null.
        return JobSite(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            schedules = schedules,
            latitude = latitude,
            longitude = longitude
        )
    }

    override fun toJson(writer: JsonWriter, value_: JobSite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("schedules")
        nullableListOfScheduleAdapter.toJson(writer, value_.schedules)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
