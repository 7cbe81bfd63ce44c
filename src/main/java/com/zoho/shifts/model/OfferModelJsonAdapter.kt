/*
 * Converts OfferModel to and from JSON objects through Moshi. The constructor asks the Moshi
 * instance for one delegate adapter per field type. fromJson matches each key to an index in
 * options, stores the value in a local nullable variable, and then builds the model, throwing when
 * a required key is missing or null. toJson writes all nineteen keys in the same fixed order.
 * Apart from the delegate adapters, which are fixed at construction, nothing is stored between
 * calls, so one instance can serve repeated reads and writes.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class OfferModelJsonAdapter(moshi: Moshi) : JsonAdapter<OfferModel>() {

    /**
     * The when branches in fromJson depend on this order, because selectName returns the position
     * in this list (for example, "status" is 9). Reordering or inserting a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_at",
            "employee",
            "start_time",
            "schedule",
            "employee_id",
            "id",
            "position",
            "schedule_id",
            "position_id",
            "status",
            "employee_photo_url",
            "to_employees",
            "approver_photo_url",
            "approver",
            "approver_comment",
            "job_site_id",
            "job_site",
            "end_time",
            "reason")

    /**
     * One String adapter serves all nine required string fields; the field name given here is only
     * a label for Moshi's lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "created_at")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    /**
     * It is the same String type as above, but the result is kept in a nullable field. The
     * required branches turn a JSON null into an error, while the optional branches store it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "employee_photo_url")

    /**
     * newParameterizedType builds List<ToEmployee>, so each element is decoded by Moshi's adapter
     * for ToEmployee.
     */
    private val nullableListOfToEmployeeAdapter: JsonAdapter<List<ToEmployee>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ToEmployee::class.java), emptySet(), "to_employees")

    /**
     * This is separate from zonedDateTimeAdapter only in its declared nullability, because
     * end_time may be null or absent.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_time")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(OfferModel)")
        }
    }

    /**
     * Every local starts as null, so for optional fields a missing key and an explicit JSON null
     * give the same result. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): OfferModel? {
        var createdAt: String? = null
        var employee: String? = null
        var startTime: ZonedDateTime? = null
        var schedule: String? = null
        var employeeId: String? = null
        var id: String? = null
        var position: String? = null
        var scheduleId: String? = null
        var positionId: String? = null
        var status: String? = null
        var employeePhotoUrl: String? = null
        var toEmployees: List<ToEmployee>? = null
        var approverPhotoUrl: String? = null
        var approver: String? = null
        var approverComment: String? = null
        var jobSiteId: String? = null
        var jobSite: String? = null
        var endTime: ZonedDateTime? = null
        var reason: String? = null

        // The input must begin with an object; any other token makes the reader throw before a
        // field is read.
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. In that case the name has not been
            // consumed yet.
            when (reader.selectName(options)) {

                0 -> {
                    // An explicit null in a required key fails right away, before the rest of the
                    // object is read. A missing key is only caught after the loop.
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at", "created_at",
                            reader)
                }
                1 -> {
                    employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee", "employee",
                            reader)
                }
                2 -> {
                    startTime = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start_time",
                            "start_time", reader)
                }
                3 -> {
                    schedule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule", "schedule",
                            reader)
                }
                4 -> {
                    employeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee_id",
                            "employee_id", reader)
                }
                5 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                6 -> {
                    position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
                            reader)
                }
                7 -> {
                    scheduleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule_id", "schedule_id", reader)
                }
                8 -> {
                    positionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position_id", "position_id", reader)
                }
                9 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                10 -> {
                    // From here on, the fields are optional: the delegate's result, null included,
                    // is stored without a check.
                    employeePhotoUrl = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    toEmployees = nullableListOfToEmployeeAdapter.fromJson(reader)
                }
                12 -> {
                    approverPhotoUrl = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    approver = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    approverComment = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    jobSiteId = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    jobSite = nullableStringAdapter.fromJson(reader)
                }
                17 -> {
                    endTime = nullableZonedDateTimeAdapter.fromJson(reader)
                }
                18 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skipping both the name and its value lets parsing continue past unknown
                    // keys, so {"id":"1","extra":5} ignores "extra".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This closes the object before any required-field check, so the missing-property errors
        // below report a position at the end of the object.
        reader.endObject()
        // Missing required keys are checked in parameter order, and only the first one is
        // reported. For example, an object lacking both created_at and id fails on created_at.
        return OfferModel(
                createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
                employee ?: throw Util.missingProperty("employee", "employee", reader),
                startTime ?: throw Util.missingProperty("start_time", "start_time", reader),
                schedule ?: throw Util.missingProperty("schedule", "schedule", reader),
                employeeId ?: throw Util.missingProperty("employee_id", "employee_id", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                scheduleId ?: throw Util.missingProperty("schedule_id", "schedule_id", reader),
                positionId ?: throw Util.missingProperty("position_id", "position_id", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                employeePhotoUrl,
                toEmployees,
                approverPhotoUrl,
                approver,
                approverComment,
                jobSiteId,
                jobSite,
                endTime,
                reason
        )
    }

    override fun toJson(writer: JsonWriter, value: OfferModel?) {
        // The parameter type allows null, but writing null is refused; callers that need null
        // output must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, which lets output from toJson be read
        // back by fromJson.
        writer.beginObject()
        writer.name("created_at")
        // The required fields are non-null by type, so they are written without any check.
        stringAdapter.toJson(writer, value.created_at)

        writer.name("employee")
        stringAdapter.toJson(writer, value.employee)

        writer.name("start_time")
        zonedDateTimeAdapter.toJson(writer, value.start_time)

        writer.name("schedule")
        stringAdapter.toJson(writer, value.schedule)

        writer.name("employee_id")
        stringAdapter.toJson(writer, value.employee_id)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("position")
        stringAdapter.toJson(writer, value.position)

        writer.name("schedule_id")
        stringAdapter.toJson(writer, value.schedule_id)

        writer.name("position_id")
        stringAdapter.toJson(writer, value.position_id)

        writer.name("status")
        stringAdapter.toJson(writer, value.status)

        writer.name("employee_photo_url")
        // Optional values are passed on even when null. Whether a null key then appears in the
        // output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.employee_photo_url)

        writer.name("to_employees")
        nullableListOfToEmployeeAdapter.toJson(writer, value.to_employees)

        writer.name("approver_photo_url")
        nullableStringAdapter.toJson(writer, value.approver_photo_url)

        writer.name("approver")
        nullableStringAdapter.toJson(writer, value.approver)

        writer.name("approver_comment")
        nullableStringAdapter.toJson(writer, value.approver_comment)

        writer.name("job_site_id")
        nullableStringAdapter.toJson(writer, value.job_site_id)

        writer.name("job_site")
        nullableStringAdapter.toJson(writer, value.job_site)

        writer.name("end_time")
        // end_time is null when the offer has no end time, and it follows the same null handling
        // as the other optional fields.
        nullableZonedDateTimeAdapter.toJson(writer, value.end_time)

        writer.name("reason")
        nullableStringAdapter.toJson(writer, value.reason)

        writer.endObject()
    }
}
