/*
 * Reads and writes TeamScheduleMeta as a JSON object of four arrays: schedules, positions,
 * job_sites and employees. Each array goes through its own Moshi list adapter, built once from the
 * Moshi instance. fromJson walks the keys in whatever order they arrive. For a repeated key, the
 * last value wins, and unknown keys are skipped. The model is built only after endObject, and only
 * if all four lists were set. An explicit null or a missing array throws instead of falling back
 * to an empty list. toJson writes the four keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class TeamScheduleMetaJsonAdapter(moshi: Moshi) : JsonAdapter<TeamScheduleMeta>() {

    /**
     * selectName returns 0 to 3 by position here. If this list were reordered without changing the
     * when branches, the arrays would land in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("schedules", "positions", "job_sites", "employees")

    /**
     * Each list type is parameterized with its element class so Moshi looks up the adapter for
     * those elements, here Schedule.
     */
    private val listOfScheduleAdapter = moshi.adapter<List<Schedule>>(
        Types.newParameterizedType(List::class.java, Schedule::class.java),
        emptySet(),
        "schedules")

    private val listOfPositionAdapter = moshi.adapter<List<Position>>(
        Types.newParameterizedType(List::class.java, Position::class.java),
        emptySet(),
        "positions")

    private val listOfJobSiteAdapter = moshi.adapter<List<JobSite>>(
        Types.newParameterizedType(List::class.java, JobSite::class.java),
        emptySet(),
        "job_sites")

    private val listOfEmployeeAdapter = moshi.adapter<List<Employee>>(
        Types.newParameterizedType(List::class.java, Employee::class.java),
        emptySet(),
        "employees")

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("TeamScheduleMeta").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TeamScheduleMeta {
        var schedules: List<Schedule>? = null
        var positions: List<Position>? = null
        var jobSites: List<JobSite>? = null
        var employees: List<Employee>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, "schedules": null throws here, while "schedules": [] gives an empty
                // list.
                0 -> schedules = listOfScheduleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("schedules", "schedules", reader)
                1 -> positions = listOfPositionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("positions", "positions", reader)
                2 -> jobSites = listOfJobSiteAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("job_sites", "job_sites", reader)
                3 -> employees = listOfEmployeeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("employees", "employees", reader)
                -1 -> { // Unknown name, skip it.
                    // Both the name and its value must be consumed so the reader stays at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an object with only schedules fails on
        // positions, the first one absent, even though employees is missing too.
        @Suppress("DEPRECATION")
        return TeamScheduleMeta(
            schedules = schedules ?: throw Util.missingProperty("schedules", "schedules", reader),
            positions = positions ?: throw Util.missingProperty("positions", "positions", reader),
            job_sites = jobSites ?: throw Util.missingProperty("job_sites", "job_sites", reader),
            employees = employees ?: throw Util.missingProperty("employees", "employees", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TeamScheduleMeta?) {
        // A null top-level value is refused rather than written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("schedules")
        listOfScheduleAdapter.toJson(writer, value.schedules)
        writer.name("positions")
        listOfPositionAdapter.toJson(writer, value.positions)
        writer.name("job_sites")
        listOfJobSiteAdapter.toJson(writer, value.job_sites)
        writer.name("employees")
        listOfEmployeeAdapter.toJson(writer, value.employees)
        writer.endObject()
    }
}
