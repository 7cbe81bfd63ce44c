/*
 * Converts DropModel objects to and from JSON objects with Moshi, mapping snake_case keys onto
 * typed fields. fromJson walks the object once, matching each key by its index in options to a
 * local variable. It then builds the model and fails if any of the ten required fields is absent.
 * toJson writes all nineteen keys in a fixed order. Both directions hand value conversion to
 * per-type adapters taken from the Moshi instance at construction.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

/**
 * Nested types such as ZonedDateTime and Comment resolve through whatever adapters the given Moshi
 * instance has registered. All fields are vals and parsing state lives in locals, so one instance
 * can serve repeated calls.
 */
class DropModelJsonAdapter(moshi: Moshi) : JsonAdapter<DropModel>() {

    /**
     * Key order here defines the indices that selectName returns. The when branches in fromJson (0
     * for created_at through 18 for comments) depend on it, so inserting or reordering a key means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_at", "employee", "start_time", "schedule", "employee_id", "id", "position",
        "schedule_id", "position_id", "status", "job_site", "job_site_id", "end_time",
        "reason", "employee_photo_url", "approver_photo_url", "approver", "approver_comment",
        "comments"
    )

    /**
     * One String adapter serves every required string field; the third argument is only a
     * field-name label, so naming it created_at does not limit where it is used.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "created_at")
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "job_site")
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_time")
    /**
     * The element type is kept through Types.newParameterizedType so Moshi looks up an adapter for
     * List<Comment> rather than a raw List.
     */
    private val nullableListOfCommentAdapter: JsonAdapter<List<Comment>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Comment::class.java), emptySet(), "comments"
    )

    /**
     * Example: {"id":"7","extra":1} sets id, skips extra, and after endObject throws
     * missingProperty for created_at, because required fields are checked in argument order. A key
     * repeated in the input overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): DropModel? {

        // Every local starts null, so after the loop a null required field means its key never
        // appeared.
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
        var jobSite: String? = null
        var jobSiteId: String? = null
        var endTime: ZonedDateTime? = null
        var reason: String? = null
        var employeePhotoUrl: String? = null
        var approverPhotoUrl: String? = null
        var approver: String? = null
        var approverComment: String? = null
        var comments: List<Comment>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // A required key present with a null result fails here with unexpectedNull. This
                // is a different error from the missingProperty raised after the loop when the key
                // is absent.
                0 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "created_at", "created_at", reader
                )

                1 -> employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "employee", "employee", reader
                )

                2 -> startTime = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "start_time", "start_time", reader
                )

                3 -> schedule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "schedule", "schedule", reader
                )

                4 -> employeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "employee_id", "employee_id", reader
                )

                5 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )

                6 -> position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position", "position", reader
                )

                7 -> scheduleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "schedule_id", "schedule_id", reader
                )

                8 -> positionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position_id", "position_id", reader
                )

                9 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader
                )

                // Optional fields store the nullable adapter's result without a check, and stay
                // null when their key is absent.
                10 -> jobSite = nullableStringAdapter.fromJson(reader)

                11 -> jobSiteId = nullableStringAdapter.fromJson(reader)

                12 -> endTime = nullableZonedDateTimeAdapter.fromJson(reader)

                13 -> reason = nullableStringAdapter.fromJson(reader)

                14 -> employeePhotoUrl = nullableStringAdapter.fromJson(reader)

                15 -> approverPhotoUrl = nullableStringAdapter.fromJson(reader)

                16 -> approver = nullableStringAdapter.fromJson(reader)

                17 -> approverComment = nullableStringAdapter.fromJson(reader)

                18 -> comments = nullableListOfCommentAdapter.fromJson(reader)

                -1 -> {
                    // A result of -1 means the name matched no option; skipName and then skipValue
                    // discard the unknown key and its whole value, nested structures included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match DropModel's constructor. The ten
        // required values are unwrapped with missingProperty, and the nine optional ones are
        // passed through as read.
        return DropModel(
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
            jobSite,
            jobSiteId,
            endTime,
            reason,
            employeePhotoUrl,
            approverPhotoUrl,
            approver,
            approverComment,
            comments
        )
    }

    /**
     * Every key is written in the same order as options, whatever its value. Null optional fields
     * are handed to the nullable adapters, and how that null is written is left to them and the
     * writer.
     */
    override fun toJson(writer: JsonWriter, value_: DropModel?) {
        // A null model is rejected instead of being written as JSON null; nullable output needs
        // this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.created_at)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("start_time")
        zonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("schedule")
        stringAdapter.toJson(writer, value_.schedule)
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("schedule_id")
        stringAdapter.toJson(writer, value_.schedule_id)
        writer.name("position_id")
        stringAdapter.toJson(writer, value_.position_id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("job_site")
        nullableStringAdapter.toJson(writer, value_.job_site)
        writer.name("job_site_id")
        nullableStringAdapter.toJson(writer, value_.job_site_id)
        writer.name("end_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("employee_photo_url")
        nullableStringAdapter.toJson(writer, value_.employee_photo_url)
        writer.name("approver_photo_url")
        nullableStringAdapter.toJson(writer, value_.approver_photo_url)
        writer.name("approver")
        nullableStringAdapter.toJson(writer, value_.approver)
        writer.name("approver_comment")
        nullableStringAdapter.toJson(writer, value_.approver_comment)
        writer.name("comments")
        nullableListOfCommentAdapter.toJson(writer, value_.comments)
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter in debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(DropModel)"
    }
}
