/*
 * Converts SwapModel values to and from JSON objects with Moshi. The constructor fetches one
 * delegate adapter per property type from the supplied Moshi. fromJson streams an object's keys
 * through the options table into local variables, then builds a SwapModel, and toJson writes every
 * property back under the same key names. Eleven keys must be present and non-null when reading,
 * while the other twenty-one may be missing or null. The options list and the integer branches in
 * fromJson share one ordering, so the two must be changed together.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

/**
 * Holds no per-call state: every field is set once in the constructor, so one instance can serve
 * any number of reads and writes.
 */
class SwapModelJsonAdapter(moshi: Moshi) : JsonAdapter<SwapModel>() {
    /**
     * Key names in the order selectName reports them. A key's position here is the branch number
     * fromJson takes, so "employee" gives 0 and "to_emp_conflicts" gives 31. Inserting or moving a
     * name shifts every later index and misroutes values unless the when branches move with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("employee", "id",
            "to_position", "start_time", "schedule", "to_start_time", "employee_id", "position",
            "position_id", "to_employee_id", "status", "approver_photo_url",
            "employee_photo_url", "to_employee_photo_url", "position_color", "to_position_color",
            "to_employee_comment", "approver", "approver_comment", "reason", "shift_id",
            "to_job_site", "to_schedule", "to_end_time", "end_time", "to_shift_id", "job_site",
            "to_employee", "emp_has_conflict", "to_emp_has_conflict", "emp_conflicts",
            "to_emp_conflicts")

    /**
     * Serves the nine required String properties. A JSON null read through it comes back as null,
     * which fromJson then rejects.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "employee")

    /**
     * Resolved from the Moshi instance, so start_time and to_start_time can only be read and
     * written if that instance can supply a ZonedDateTime adapter. Otherwise this lookup fails
     * while the class is being constructed.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
            emptySet(), "start_time")

    /**
     * Same lookup as stringAdapter but typed to allow null, so the optional String keys can carry
     * JSON null without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "approver_photo_url")

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java,
            emptySet(), "to_end_time")

    /**
     * javaObjectType requests the boxed Boolean, which can hold null, instead of the primitive
     * boolean type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "emp_has_conflict")

    /**
     * Shared by emp_conflicts and to_emp_conflicts; how the nested value is parsed is left
     * entirely to the delegate that Moshi returns.
     */
    private val nullableConflictsAdapter: JsonAdapter<Conflicts?> = moshi.adapter(Conflicts::class.java,
            emptySet(), "emp_conflicts")

    /**
     * Reads one JSON object. Each value lands in a local that starts as null. Keys may arrive in
     * any order, and if a key repeats, the last occurrence wins. Required properties are checked
     * twice: a JSON null throws at once, and an absent key throws after the object is closed.
     */
    override fun fromJson(reader: JsonReader): SwapModel {
        var employee: String? = null
        var id: String? = null
        var to_position: String? = null
        var start_time: ZonedDateTime? = null
        var schedule: String? = null
        var to_start_time: ZonedDateTime? = null
        var employee_id: String? = null
        var position: String? = null
        var position_id: String? = null
        var to_employee_id: String? = null
        var status: String? = null
        var approver_photo_url: String? = null
        var employee_photo_url: String? = null
        var to_employee_photo_url: String? = null
        var position_color: String? = null
        var to_position_color: String? = null
        var to_employee_comment: String? = null
        var approver: String? = null
        var approver_comment: String? = null
        var reason: String? = null
        var shift_id: String? = null
        var to_job_site: String? = null
        var to_schedule: String? = null
        var to_end_time: ZonedDateTime? = null
        var end_time: ZonedDateTime? = null
        var to_shift_id: String? = null
        var job_site: String? = null
        var to_employee: String? = null
        var emp_has_conflict: Boolean? = null
        var to_emp_has_conflict: Boolean? = null
        var emp_conflicts: Conflicts? = null
        var to_emp_conflicts: Conflicts? = null

        // The reader must be positioned at the start of an object value; anything else makes this
        // call fail before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the current key with options and returns its index, or -1 for a
            // name not in the list. For example, "status" gives 10, and its value is then read by
            // branch 10.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped. Both the name and its value must be consumed so
                    // that the next loop turn starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    employee = stringAdapter.fromJson(reader)
                    // A JSON null for a required key throws here, naming the property and the
                    // reader path, before the rest of the object is read.
                    if (employee == null) {
                        throw Util.unexpectedNull("employee", "employee", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    to_position = stringAdapter.fromJson(reader)
                    if (to_position == null) {
                        throw Util.unexpectedNull("to_position", "to_position", reader)
                    }
                }
                3 -> {
                    start_time = zonedDateTimeAdapter.fromJson(reader)
                    if (start_time == null) {
                        throw Util.unexpectedNull("start_time", "start_time", reader)
                    }
                }
                4 -> {
                    schedule = stringAdapter.fromJson(reader)
                    if (schedule == null) {
                        throw Util.unexpectedNull("schedule", "schedule", reader)
                    }
                }
                5 -> {
                    to_start_time = zonedDateTimeAdapter.fromJson(reader)
                    if (to_start_time == null) {
                        throw Util.unexpectedNull("to_start_time", "to_start_time", reader)
                    }
                }
                6 -> {
                    employee_id = stringAdapter.fromJson(reader)
                    if (employee_id == null) {
                        throw Util.unexpectedNull("employee_id", "employee_id", reader)
                    }
                }
                7 -> {
                    position = stringAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }
                8 -> {
                    position_id = stringAdapter.fromJson(reader)
                    if (position_id == null) {
                        throw Util.unexpectedNull("position_id", "position_id", reader)
                    }
                }
                9 -> {
                    to_employee_id = stringAdapter.fromJson(reader)
                    if (to_employee_id == null) {
                        throw Util.unexpectedNull("to_employee_id", "to_employee_id", reader)
                    }
                }
                10 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                // Optional keys accept JSON null and store it as is, so a later duplicate key can
                // overwrite an earlier non-null value with null.
                11 -> approver_photo_url = nullableStringAdapter.fromJson(reader)
                12 -> employee_photo_url = nullableStringAdapter.fromJson(reader)
                13 -> to_employee_photo_url = nullableStringAdapter.fromJson(reader)
                14 -> position_color = nullableStringAdapter.fromJson(reader)
                15 -> to_position_color = nullableStringAdapter.fromJson(reader)
                16 -> to_employee_comment = nullableStringAdapter.fromJson(reader)
                17 -> approver = nullableStringAdapter.fromJson(reader)
                18 -> approver_comment = nullableStringAdapter.fromJson(reader)
                19 -> reason = nullableStringAdapter.fromJson(reader)
                20 -> shift_id = nullableStringAdapter.fromJson(reader)
                21 -> to_job_site = nullableStringAdapter.fromJson(reader)
                22 -> to_schedule = nullableStringAdapter.fromJson(reader)
                23 -> to_end_time = nullableZonedDateTimeAdapter.fromJson(reader)
                24 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
                25 -> to_shift_id = nullableStringAdapter.fromJson(reader)
                26 -> job_site = nullableStringAdapter.fromJson(reader)
                27 -> to_employee = nullableStringAdapter.fromJson(reader)
                28 -> emp_has_conflict = nullableBooleanAdapter.fromJson(reader)
                29 -> to_emp_has_conflict = nullableBooleanAdapter.fromJson(reader)
                30 -> emp_conflicts = nullableConflictsAdapter.fromJson(reader)
                31 -> to_emp_conflicts = nullableConflictsAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace. The required checks come only after it, so every key of the
        // object has been seen before a missing one is reported.
        reader.endObject()
        // Null here can only mean the key never appeared, because a present JSON null already
        // threw inside the loop. The checks run in options order, so only the first missing key is
        // reported.
        if (employee == null) {
            throw Util.missingProperty("employee", "employee", reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (to_position == null) {
            throw Util.missingProperty("to_position", "to_position", reader)
        }
        if (start_time == null) {
            throw Util.missingProperty("start_time", "start_time", reader)
        }
        if (schedule == null) {
            throw Util.missingProperty("schedule", "schedule", reader)
        }
        if (to_start_time == null) {
            throw Util.missingProperty("to_start_time", "to_start_time", reader)
        }
        if (employee_id == null) {
            throw Util.missingProperty("employee_id", "employee_id", reader)
        }
        if (position == null) {
            throw Util.missingProperty("position", "position", reader)
        }
        if (position_id == null) {
            throw Util.missingProperty("position_id", "position_id", reader)
        }
        if (to_employee_id == null) {
            throw Util.missingProperty("to_employee_id", "to_employee_id", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        // The checks above smart-cast every required local to non-null. Optional locals pass
        // through as null when their keys were absent or null.
        return SwapModel(
                employee = employee,
                id = id,
                to_position = to_position,
                start_time = start_time,
                schedule = schedule,
                to_start_time = to_start_time,
                employee_id = employee_id,
                position = position,
                position_id = position_id,
                to_employee_id = to_employee_id,
                status = status,
                approver_photo_url = approver_photo_url,
                employee_photo_url = employee_photo_url,
                to_employee_photo_url = to_employee_photo_url,
                position_color = position_color,
                to_position_color = to_position_color,
                to_employee_comment = to_employee_comment,
                approver = approver,
                approver_comment = approver_comment,
                reason = reason,
                shift_id = shift_id,
                to_job_site = to_job_site,
                to_schedule = to_schedule,
                to_end_time = to_end_time,
                end_time = end_time,
                to_shift_id = to_shift_id,
                job_site = job_site,
                to_employee = to_employee,
                emp_has_conflict = emp_has_conflict,
                to_emp_has_conflict = to_emp_has_conflict,
                emp_conflicts = emp_conflicts,
                to_emp_conflicts = to_emp_conflicts
        )
    }

    /**
     * Writes all 32 keys in the same order as options, whatever their values, so the output always
     * holds every known name and never an unknown one.
     */
    override fun toJson(writer: JsonWriter, value_: SwapModel?) {
        // A null model cannot be written directly. Callers that need a JSON null must wrap this
        // adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("to_position")
        stringAdapter.toJson(writer, value_.to_position)
        writer.name("start_time")
        zonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("schedule")
        stringAdapter.toJson(writer, value_.schedule)
        writer.name("to_start_time")
        zonedDateTimeAdapter.toJson(writer, value_.to_start_time)
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("position_id")
        stringAdapter.toJson(writer, value_.position_id)
        writer.name("to_employee_id")
        stringAdapter.toJson(writer, value_.to_employee_id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        // Null optional values go to the writer as null. Whether that name/value pair actually
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("approver_photo_url")
        nullableStringAdapter.toJson(writer, value_.approver_photo_url)
        writer.name("employee_photo_url")
        nullableStringAdapter.toJson(writer, value_.employee_photo_url)
        writer.name("to_employee_photo_url")
        nullableStringAdapter.toJson(writer, value_.to_employee_photo_url)
        writer.name("position_color")
        nullableStringAdapter.toJson(writer, value_.position_color)
        writer.name("to_position_color")
        nullableStringAdapter.toJson(writer, value_.to_position_color)
        writer.name("to_employee_comment")
        nullableStringAdapter.toJson(writer, value_.to_employee_comment)
        writer.name("approver")
        nullableStringAdapter.toJson(writer, value_.approver)
        writer.name("approver_comment")
        nullableStringAdapter.toJson(writer, value_.approver_comment)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("shift_id")
        nullableStringAdapter.toJson(writer, value_.shift_id)
        writer.name("to_job_site")
        nullableStringAdapter.toJson(writer, value_.to_job_site)
        writer.name("to_schedule")
        nullableStringAdapter.toJson(writer, value_.to_schedule)
        writer.name("to_end_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.to_end_time)
        writer.name("end_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.name("to_shift_id")
        nullableStringAdapter.toJson(writer, value_.to_shift_id)
        writer.name("job_site")
        nullableStringAdapter.toJson(writer, value_.job_site)
        writer.name("to_employee")
        nullableStringAdapter.toJson(writer, value_.to_employee)
        writer.name("emp_has_conflict")
        nullableBooleanAdapter.toJson(writer, value_.emp_has_conflict)
        writer.name("to_emp_has_conflict")
        nullableBooleanAdapter.toJson(writer, value_.to_emp_has_conflict)
        writer.name("emp_conflicts")
        nullableConflictsAdapter.toJson(writer, value_.emp_conflicts)
        writer.name("to_emp_conflicts")
        nullableConflictsAdapter.toJson(writer, value_.to_emp_conflicts)
        writer.endObject()
    }

    /**
     * Returns a fixed label. The builder's capacity of 31 equals the label's length: 20 characters
     * before the parenthesis plus 11 for "(SwapModel)".
     */
    override fun toString(): String {
        return StringBuilder(31)
                .append("GeneratedJsonAdapter(SwapModel)")
                .toString()
    }
}
