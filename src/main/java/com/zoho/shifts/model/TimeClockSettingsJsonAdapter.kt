/*
 * Converts between JSON objects and TimeClockSettings with Moshi. fromJson reads keys in any
 * order, matches each one by its index in options, and routes it to one of four shared adapters
 * chosen by value type. It builds the settings after the object closes. The three required flags
 * throw when null or absent. The six optional fields become null in either case, so a missing key
 * reads the same as an explicit null. toJson writes all nine keys in the fixed options order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeClockSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<TimeClockSettings>() {
    /**
     * Indexes 0 to 8 here are the branch numbers in fromJson, so adding, removing or reordering a
     * name means moving the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allow_mobile_clock_in", "track_gps", "geofence", "geofence_radius", "geofence_for", "missed_clock_in_alert_emp", "missed_clock_out_alert_emp", "missed_clock_in_alert_manager", "missed_clock_out_alert_manager")

    /**
     * Built on the primitive boolean type, one adapter serves all three required flags; the field
     * name passed is just the first field that uses it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "allow_mobile_clock_in")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "geofence_radius")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "geofence_for")

    /**
     * Uses the boxed Boolean so that JSON null reads as null, and all four alert flags share this
     * one adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "missed_clock_in_alert_emp")

    override fun toString(): String = "GeneratedJsonAdapter(TimeClockSettings)"

    override fun fromJson(reader: JsonReader): TimeClockSettings? {
        // Each local starts as null, so after the loop null means the key was never seen or was
        // seen as null. Only the required flags tell these two cases apart, through their separate
        // throws.
        var allow_mobile_clock_in: Boolean? = null
        var track_gps: Boolean? = null
        var geofence: Boolean? = null
        var geofence_radius: Int? = null
        var geofence_for: String? = null
        var missed_clock_in_alert_emp: Boolean? = null
        var missed_clock_out_alert_emp: Boolean? = null
        var missed_clock_in_alert_manager: Boolean? = null
        var missed_clock_out_alert_manager: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required flag fails here instead of defaulting to false, and a
                // repeated key keeps the last value.
                0 -> allow_mobile_clock_in = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allow_mobile_clock_in", "allow_mobile_clock_in", reader)
                1 -> track_gps = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("track_gps", "track_gps", reader)
                2 -> geofence = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geofence", "geofence", reader)
                // Optional fields keep null as it comes, so
                // {"geofence":true,"geofence_radius":null} leaves geofence_radius null, just as if
                // the key were absent.
                3 -> geofence_radius = nullableIntAdapter.fromJson(reader)
                4 -> geofence_for = nullableStringAdapter.fromJson(reader)
                5 -> missed_clock_in_alert_emp = nullableBooleanAdapter.fromJson(reader)
                6 -> missed_clock_out_alert_emp = nullableBooleanAdapter.fromJson(reader)
                7 -> missed_clock_in_alert_manager = nullableBooleanAdapter.fromJson(reader)
                8 -> missed_clock_out_alert_manager = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any unknown key is skipped together with its whole value, nested or not, so
                    // extra keys never fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required flags are reported only here: for an object holding just track_gps and
        // geofence, allow_mobile_clock_in is still null and missingProperty throws.
        return TimeClockSettings(
                allow_mobile_clock_in = allow_mobile_clock_in
                        ?: throw Util.missingProperty("allow_mobile_clock_in", "allow_mobile_clock_in", reader),
                track_gps = track_gps ?: throw Util.missingProperty("track_gps", "track_gps", reader),
                geofence = geofence ?: throw Util.missingProperty("geofence", "geofence", reader),
                geofence_radius = geofence_radius,
                geofence_for = geofence_for,
                missed_clock_in_alert_emp = missed_clock_in_alert_emp,
                missed_clock_out_alert_emp = missed_clock_out_alert_emp,
                missed_clock_in_alert_manager = missed_clock_in_alert_manager,
                missed_clock_out_alert_manager = missed_clock_out_alert_manager
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeClockSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allow_mobile_clock_in")
        booleanAdapter.toJson(writer, value_.allow_mobile_clock_in)
        writer.name("track_gps")
        booleanAdapter.toJson(writer, value_.track_gps)
        writer.name("geofence")
        booleanAdapter.toJson(writer, value_.geofence)
        writer.name("geofence_radius")
        // A null radius goes on to the writer, which writes null or drops the key according to its
        // serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.geofence_radius)
        writer.name("geofence_for")
        nullableStringAdapter.toJson(writer, value_.geofence_for)
        writer.name("missed_clock_in_alert_emp")
        nullableBooleanAdapter.toJson(writer, value_.missed_clock_in_alert_emp)
        writer.name("missed_clock_out_alert_emp")
        nullableBooleanAdapter.toJson(writer, value_.missed_clock_out_alert_emp)
        writer.name("missed_clock_in_alert_manager")
        nullableBooleanAdapter.toJson(writer, value_.missed_clock_in_alert_manager)
        writer.name("missed_clock_out_alert_manager")
        nullableBooleanAdapter.toJson(writer, value_.missed_clock_out_alert_manager)
        writer.endObject()
    }
}
