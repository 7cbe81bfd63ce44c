/*
 * Converts between JSON objects and CurrentOrg values with Moshi, one key per constructor
 * property. The fourteen key names in options and the delegate adapters are built once from the
 * supplied Moshi instance and shared by fromJson and toJson. Reading fills one nullable local per
 * key and skips unknown keys, then builds CurrentOrg, failing if any key other than country_code
 * was null or absent. Writing emits the same fourteen names in the options order, each value going
 * through the delegate used to read it.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CurrentOrgJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentOrg>() {

    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson depend on this order; inserting a name in the middle would shift every later branch
     * and mis-assign values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("org_id",
        "name",
        "week_start",
        "time_format",
        "supported_features",
        "timezone",
        "timeoff_settings",
        "schedule_settings",
        "split_overnight_hours",
        "timeclock_settings",
        "is_sms_enabled",
        "cliq_settings",
        "date_format",
        "country_code")

    /**
     * One String adapter serves org_id, name, time_format, timezone and date_format; the label
     * passed last names only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "org_id")

    /**
     * Used only for week_start, which fromJson treats as required, so a JSON null there is
     * rejected rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "week_start")

    /**
     * Built from a parameterized List<String> type so Moshi supplies a collection adapter; used
     * only for supported_features.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "supported_features")

    private val timeoffSettingAdapter: JsonAdapter<TimeoffSetting> =
        moshi.adapter(TimeoffSetting::class.java, emptySet(), "timeoff_settings")

    private val scheduleSettingsAdapter: JsonAdapter<ScheduleSettings> =
        moshi.adapter(ScheduleSettings::class.java, emptySet(), "schedule_settings")

    /**
     * Shared by split_overnight_hours and is_sms_enabled, both of which fromJson requires to be
     * present and non-null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "split_overnight_hours")

    private val timeClockSettingsAdapter: JsonAdapter<TimeClockSettings> =
        moshi.adapter(TimeClockSettings::class.java, emptySet(), "timeclock_settings")

    private val cliqSettingsAdapter: JsonAdapter<cliqSettings> =
        moshi.adapter(cliqSettings::class.java, emptySet(), "cliq_settings")

    /**
     * Only country_code goes through this adapter, and fromJson applies no null check to its
     * result, so it is the one property that can end up null.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "country_code")

    /**
     * Capacity 32 fits the text exactly: 21 characters of GeneratedJsonAdapter and its opening
     * parenthesis, 10 of CurrentOrg and 1 closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append(CurrentOrg::class.simpleName).append(")").toString()
    }

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end. Every
     * local starts as null so that, after the loop, null means the key never appeared; a key that
     * repeats simply overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): CurrentOrg {
        reader.beginObject()
        var org_id: String? = null
        var name: String? = null
        var week_start: Int? = null
        var time_format: String? = null
        var supported_features: List<String>? = null
        var timezone: String? = null
        var timeoff_settings: TimeoffSetting? = null
        var schedule_settings: ScheduleSettings? = null
        var split_overnight_hours: Boolean? = null
        var timeclock_settings: TimeClockSettings? = null
        var is_sms_enabled: Boolean? = null
        var cliq_settings: cliqSettings? = null
        var date_format: String? = null
        var country_code: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null on a required key fails here at once, while an absent
                    // key fails only after the whole object has been read.
                    org_id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("org_id",
                        "org_id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                }
                2 -> {
                    week_start = intAdapter.fromJson(reader) ?: throw unexpectedNull("week_start",
                        "week_start", reader)
                }
                3 -> {
                    time_format = stringAdapter.fromJson(reader) ?: throw unexpectedNull("time_format",
                        "time_format", reader)
                }
                4 -> {
                    supported_features = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "supported_features", "supported_features", reader)
                }
                5 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timezone",
                        "timezone", reader)
                }
                6 -> {
                    timeoff_settings = timeoffSettingAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "timeoff_settings", "timeoff_settings", reader)
                }
                7 -> {
                    schedule_settings = scheduleSettingsAdapter.fromJson(reader) ?:
                    throw unexpectedNull("schedule_settings", "schedule_settings", reader)
                }
                8 -> {
                    split_overnight_hours = booleanAdapter.fromJson(reader) ?:
                    throw unexpectedNull("split_overnight_hours", "split_overnight_hours", reader)
                }
                9 -> {
                    timeclock_settings = timeClockSettingsAdapter.fromJson(reader) ?:
                    throw unexpectedNull("timeclock_settings", "timeclock_settings", reader)
                }
                10 -> {
                    is_sms_enabled = booleanAdapter.fromJson(reader) ?:
                    throw unexpectedNull("is_sms_enabled", "is_sms_enabled", reader)
                }
                11 -> {
                    cliq_settings = cliqSettingsAdapter.fromJson(reader) ?:
                    throw unexpectedNull("cliq_settings", "cliq_settings", reader)
                }
                12 -> {
                    date_format = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("date_format", "date_format", reader)
                }
                13 -> {
                    // No null check: a missing country_code key and a JSON null both leave this
                    // local null.
                    country_code = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace, so the required-property checks below run only once the
        // whole object, including any trailing unknown keys, has been read.
        reader.endObject()

        // Every property except country_code must have been seen; the first missing one in this
        // argument order is reported, so an input holding only org_id fails on name.
        return CurrentOrg(
            org_id = org_id ?: throw missingProperty("org_id", "org_id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            week_start = week_start ?: throw missingProperty("week_start", "week_start", reader),
            time_format = time_format ?: throw missingProperty("time_format", "time_format", reader),
            supported_features = supported_features ?: throw missingProperty("supported_features",
                "supported_features", reader),
            timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
            timeoff_settings = timeoff_settings ?: throw missingProperty("timeoff_settings",
                "timeoff_settings", reader),
            schedule_settings = schedule_settings ?: throw missingProperty("schedule_settings",
                "schedule_settings", reader),
            split_overnight_hours = split_overnight_hours ?: throw missingProperty(
                "split_overnight_hours", "split_overnight_hours", reader),
            timeclock_settings = timeclock_settings ?: throw missingProperty("timeclock_settings",
                "timeclock_settings", reader),
            is_sms_enabled = is_sms_enabled ?: throw missingProperty("is_sms_enabled",
                "is_sms_enabled", reader),
            cliq_settings = cliq_settings ?: throw missingProperty("cliq_settings",
                "cliq_settings", reader),
            date_format = date_format ?: throw missingProperty("date_format", "date_format", reader),
            country_code = country_code
        )
    }

    /**
     * Only non-null values are written; a null value throws, so callers that need JSON null must
     * wrap this adapter with nullSafe(). Each of the fourteen names is passed to the writer in the
     * options order, followed by its value from the same delegate fromJson uses.
     */
    override fun toJson(writer: JsonWriter, value_: CurrentOrg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("org_id")
        stringAdapter.toJson(writer, value_.org_id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("week_start")
        intAdapter.toJson(writer, value_.week_start)
        writer.name("time_format")
        stringAdapter.toJson(writer, value_.time_format)
        writer.name("supported_features")
        listOfStringAdapter.toJson(writer, value_.supported_features)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("timeoff_settings")
        timeoffSettingAdapter.toJson(writer, value_.timeoff_settings)
        writer.name("schedule_settings")
        scheduleSettingsAdapter.toJson(writer, value_.schedule_settings)
        writer.name("split_overnight_hours")
        booleanAdapter.toJson(writer, value_.split_overnight_hours)
        writer.name("timeclock_settings")
        timeClockSettingsAdapter.toJson(writer, value_.timeclock_settings)
        writer.name("is_sms_enabled")
        booleanAdapter.toJson(writer, value_.is_sms_enabled)
        writer.name("cliq_settings")
        cliqSettingsAdapter.toJson(writer, value_.cliq_settings)
        writer.name("date_format")
        stringAdapter.toJson(writer, value_.date_format)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.country_code)
        writer.endObject()
    }
}
