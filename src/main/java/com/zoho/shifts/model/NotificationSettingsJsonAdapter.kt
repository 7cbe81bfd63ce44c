/*
 * Converts NotificationSettings to and from a JSON object with 22 snake_case keys: 21 are read and
 * written as booleans, and reminder_hours is a string. fromJson walks the object once and matches
 * each key against the options table by index. It holds each value in a local nullable variable
 * and builds NotificationSettings only after the whole object has been read. toJson writes every
 * key in one fixed order through the two delegate adapters. The Moshi instance passed in is used
 * only to obtain those delegates; the adapter keeps no other state between calls.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Looks up the boolean and string adapters once at construction. An instance can be reused across
 * calls because fromJson and toJson keep all per-call data in local variables.
 */
internal class NotificationSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationSettings>() {
    /**
     * Key table for selectName. A name's position is the index the when in fromJson switches on: 0
     * is shift_requests_approval_email, 12 is reminder_hours and 21 is schedule_updates_email.
     * Reordering, inserting or removing a name shifts every later index, and the when branches
     * must be changed to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shift_requests_approval_email",
            "shift_reminder_push", "openshift_requests_approval_push",
            "timeoff_requests_approval_email", "timeoff_requests_approval_push",
            "schedule_updates_sms", "open_shifts_available_sms", "time_clock_alert_email",
            "shift_requests_approval_push", "time_clock_alert_push", "shift_requests_push",
            "shift_reminder_email", "reminder_hours", "open_shifts_available_push",
            "schedule_updates_push", "openshift_requests_approval_email", "shift_requests_email",
            "open_shifts_available_email", "timeoff_requests_push", "shift_reminder_sms",
            "timeoff_requests_email", "schedule_updates_email")

    /**
     * Shared delegate for all 21 boolean properties, requested for the primitive boolean type with
     * no qualifier annotations.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
            "shift_requests_approval_email")

    /**
     * Delegate used only for reminder_hours, the single property carried as a JSON string rather
     * than a boolean.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "reminder_hours")

    /**
     * The capacity of 42 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 20 for "NotificationSettings" and 1 for the closing parenthesis, so
     * the builder never has to grow.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("NotificationSettings").append(')') }

    /**
     * Reads one JSON object into NotificationSettings. All 22 keys are required and none may be
     * JSON null. A null value fails at once through Util.unexpectedNull, which uses the reader's
     * current path; an absent key fails later through Util.missingProperty. Unknown keys are
     * skipped, and a key that appears twice keeps its later value. For example,
     * {"reminder_hours":"2","theme":"dark"} plus the 21 boolean keys gives reminder_hours = "2",
     * ignores theme and succeeds.
     */
    public override fun fromJson(reader: JsonReader): NotificationSettings {
        // One nullable slot per property. Null here means the key has not been seen yet, which the
        // missingProperty checks after the loop depend on.
        var shift_requests_approval_email: Boolean? = null
        var shift_reminder_push: Boolean? = null
        var openshift_requests_approval_push: Boolean? = null
        var timeoff_requests_approval_email: Boolean? = null
        var timeoff_requests_approval_push: Boolean? = null
        var schedule_updates_sms: Boolean? = null
        var open_shifts_available_sms: Boolean? = null
        var time_clock_alert_email: Boolean? = null
        var shift_requests_approval_push: Boolean? = null
        var time_clock_alert_push: Boolean? = null
        var shift_requests_push: Boolean? = null
        var shift_reminder_email: Boolean? = null
        var reminder_hours: String? = null
        var open_shifts_available_push: Boolean? = null
        var schedule_updates_push: Boolean? = null
        var openshift_requests_approval_email: Boolean? = null
        var shift_requests_email: Boolean? = null
        var open_shifts_available_email: Boolean? = null
        var timeoff_requests_push: Boolean? = null
        var shift_reminder_sms: Boolean? = null
        var timeoff_requests_email: Boolean? = null
        var schedule_updates_email: Boolean? = null
        // Consumes the opening brace, so a JSON value that is not an object fails here before any
        // slot is filled.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed; the
            // matching branch then reads the value that follows the key.
            when (reader.selectName(options)) {
                // Each branch decodes the value with the shared delegate and treats a null result
                // as an error instead of storing it, so a slot is only ever set to a real value.
                0 -> shift_requests_approval_email = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shift_requests_approval_email",
                        "shift_requests_approval_email", reader)
                1 -> shift_reminder_push = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shift_reminder_push", "shift_reminder_push",
                        reader)
                2 -> openshift_requests_approval_push = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("openshift_requests_approval_push",
                        "openshift_requests_approval_push", reader)
                3 -> timeoff_requests_approval_email = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timeoff_requests_approval_email",
                        "timeoff_requests_approval_email", reader)
                4 -> timeoff_requests_approval_push = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timeoff_requests_approval_push",
                        "timeoff_requests_approval_push", reader)
                5 -> schedule_updates_sms = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("schedule_updates_sms", "schedule_updates_sms",
                        reader)
                6 -> open_shifts_available_sms = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("open_shifts_available_sms",
                        "open_shifts_available_sms", reader)
                7 -> time_clock_alert_email = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("time_clock_alert_email",
                        "time_clock_alert_email", reader)
                8 -> shift_requests_approval_push = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shift_requests_approval_push",
                        "shift_requests_approval_push", reader)
                9 -> time_clock_alert_push = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("time_clock_alert_push", "time_clock_alert_push",
                        reader)
                10 -> shift_requests_push = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shift_requests_push", "shift_requests_push", reader)
                11 -> shift_reminder_email = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shift_reminder_email", "shift_reminder_email", reader)
                // reminder_hours is the only branch that uses stringAdapter; the value stays as
                // text and is not parsed as a number here.
                12 -> reminder_hours = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("reminder_hours", "reminder_hours", reader)
                13 -> open_shifts_available_push = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("open_shifts_available_push",
                        "open_shifts_available_push", reader)
                14 -> schedule_updates_push = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("schedule_updates_push", "schedule_updates_push",
                        reader)
                15 -> openshift_requests_approval_email = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("openshift_requests_approval_email",
                        "openshift_requests_approval_email", reader)
                16 -> shift_requests_email = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shift_requests_email", "shift_requests_email", reader)
                17 -> open_shifts_available_email = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("open_shifts_available_email",
                        "open_shifts_available_email", reader)
                18 -> timeoff_requests_push = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeoff_requests_push", "timeoff_requests_push", reader)
                19 -> shift_reminder_sms = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shift_reminder_sms", "shift_reminder_sms", reader)
                20 -> timeoff_requests_email = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeoff_requests_email", "timeoff_requests_email",
                        reader)
                21 -> schedule_updates_email = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("schedule_updates_email", "schedule_updates_email",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value,
                    // including any nested object or array, so the next hasNext call starts at the
                    // following key.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before validating means a missing-property error is thrown only after
        // the entire object, including its closing brace, has been consumed.
        reader.endObject()
        // Required slots are checked in constructor-argument order, so when several keys are
        // absent only the first one in this list is reported.
        return NotificationSettings(
            shift_requests_approval_email = shift_requests_approval_email ?:
                    throw Util.missingProperty("shift_requests_approval_email",
                    "shift_requests_approval_email", reader),
            shift_reminder_push = shift_reminder_push ?: throw
                    Util.missingProperty("shift_reminder_push", "shift_reminder_push", reader),
            openshift_requests_approval_push = openshift_requests_approval_push ?:
                    throw Util.missingProperty("openshift_requests_approval_push",
                    "openshift_requests_approval_push", reader),
            timeoff_requests_approval_email = timeoff_requests_approval_email ?:
                    throw Util.missingProperty("timeoff_requests_approval_email",
                    "timeoff_requests_approval_email", reader),
            timeoff_requests_approval_push = timeoff_requests_approval_push ?:
                    throw Util.missingProperty("timeoff_requests_approval_push",
                    "timeoff_requests_approval_push", reader),
            schedule_updates_sms = schedule_updates_sms ?:
                    throw Util.missingProperty("schedule_updates_sms", "schedule_updates_sms",
                    reader),
            open_shifts_available_sms = open_shifts_available_sms ?:
                    throw Util.missingProperty("open_shifts_available_sms",
                    "open_shifts_available_sms", reader),
            time_clock_alert_email = time_clock_alert_email ?:
                    throw Util.missingProperty("time_clock_alert_email", "time_clock_alert_email",
                    reader),
            shift_requests_approval_push = shift_requests_approval_push ?:
                    throw Util.missingProperty("shift_requests_approval_push",
                    "shift_requests_approval_push", reader),
            time_clock_alert_push = time_clock_alert_push ?:
                    throw Util.missingProperty("time_clock_alert_push", "time_clock_alert_push",
                    reader),
            shift_requests_push = shift_requests_push ?:
                    throw Util.missingProperty("shift_requests_push", "shift_requests_push", reader),
            shift_reminder_email = shift_reminder_email ?:
                    throw Util.missingProperty("shift_reminder_email", "shift_reminder_email",
                    reader),
            reminder_hours = reminder_hours ?:
                    throw Util.missingProperty("reminder_hours", "reminder_hours", reader),
            open_shifts_available_push = open_shifts_available_push ?:
                    throw Util.missingProperty("open_shifts_available_push",
                    "open_shifts_available_push", reader),
            schedule_updates_push = schedule_updates_push ?:
                    throw Util.missingProperty("schedule_updates_push", "schedule_updates_push",
                    reader),
            openshift_requests_approval_email = openshift_requests_approval_email
                    ?: throw Util.missingProperty("openshift_requests_approval_email",
                    "openshift_requests_approval_email", reader),
            shift_requests_email = shift_requests_email ?:
                    throw Util.missingProperty("shift_requests_email", "shift_requests_email",
                    reader),
            open_shifts_available_email = open_shifts_available_email ?:
                    throw Util.missingProperty("open_shifts_available_email",
                    "open_shifts_available_email", reader),
            timeoff_requests_push = timeoff_requests_push ?:
                    throw Util.missingProperty("timeoff_requests_push", "timeoff_requests_push",
                    reader),
            shift_reminder_sms = shift_reminder_sms ?:
                    throw Util.missingProperty("shift_reminder_sms", "shift_reminder_sms", reader),
            timeoff_requests_email = timeoff_requests_email ?:
                    throw Util.missingProperty("timeoff_requests_email", "timeoff_requests_email",
                    reader),
            schedule_updates_email = schedule_updates_email ?: throw
                    Util.missingProperty("schedule_updates_email", "schedule_updates_email",
                    reader)
        )
    }

    /**
     * Writes every property under the same 22 keys that fromJson requires, in options order, so
     * its output passes fromJson's required-key checks. A null value is refused with
     * NullPointerException rather than written as JSON null; a caller that needs null output must
     * wrap the adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, `value`: NotificationSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No property is left out or compared with a default, so all 22 keys appear even when a
        // flag is false.
        writer.beginObject()
        writer.name("shift_requests_approval_email")
        booleanAdapter.toJson(writer, value.shift_requests_approval_email)
        writer.name("shift_reminder_push")
        booleanAdapter.toJson(writer, value.shift_reminder_push)
        writer.name("openshift_requests_approval_push")
        booleanAdapter.toJson(writer, value.openshift_requests_approval_push)
        writer.name("timeoff_requests_approval_email")
        booleanAdapter.toJson(writer, value.timeoff_requests_approval_email)
        writer.name("timeoff_requests_approval_push")
        booleanAdapter.toJson(writer, value.timeoff_requests_approval_push)
        writer.name("schedule_updates_sms")
        booleanAdapter.toJson(writer, value.schedule_updates_sms)
        writer.name("open_shifts_available_sms")
        booleanAdapter.toJson(writer, value.open_shifts_available_sms)
        writer.name("time_clock_alert_email")
        booleanAdapter.toJson(writer, value.time_clock_alert_email)
        writer.name("shift_requests_approval_push")
        booleanAdapter.toJson(writer, value.shift_requests_approval_push)
        writer.name("time_clock_alert_push")
        booleanAdapter.toJson(writer, value.time_clock_alert_push)
        writer.name("shift_requests_push")
        booleanAdapter.toJson(writer, value.shift_requests_push)
        writer.name("shift_reminder_email")
        booleanAdapter.toJson(writer, value.shift_reminder_email)
        writer.name("reminder_hours")
        // reminder_hours is written as a JSON string through stringAdapter, matching how fromJson
        // reads it.
        stringAdapter.toJson(writer, value.reminder_hours)
        writer.name("open_shifts_available_push")
        booleanAdapter.toJson(writer, value.open_shifts_available_push)
        writer.name("schedule_updates_push")
        booleanAdapter.toJson(writer, value.schedule_updates_push)
        writer.name("openshift_requests_approval_email")
        booleanAdapter.toJson(writer, value.openshift_requests_approval_email)
        writer.name("shift_requests_email")
        booleanAdapter.toJson(writer, value.shift_requests_email)
        writer.name("open_shifts_available_email")
        booleanAdapter.toJson(writer, value.open_shifts_available_email)
        writer.name("timeoff_requests_push")
        booleanAdapter.toJson(writer, value.timeoff_requests_push)
        writer.name("shift_reminder_sms")
        booleanAdapter.toJson(writer, value.shift_reminder_sms)
        writer.name("timeoff_requests_email")
        booleanAdapter.toJson(writer, value.timeoff_requests_email)
        writer.name("schedule_updates_email")
        booleanAdapter.toJson(writer, value.schedule_updates_email)
        // Closes the object opened by beginObject, which returns the writer to the nesting depth
        // the caller started at.
        writer.endObject()
    }
}
