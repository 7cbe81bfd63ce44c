/*
 * Converts open-shift pickup request JSON objects to and from OpenShiftRequestModel using twenty
 * snake_case keys. The constructor fetches the value adapters once from the supplied Moshi, and
 * every call reuses them. fromJson reads keys in any order into local holders and then builds the
 * model. The eight keys from created_at to status must be present and non-null, while the other
 * twelve may be absent or null. toJson writes all twenty keys in one fixed order.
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
 * Moshi JSON adapter for [OpenShiftRequestModel].
 */
class OpenShiftRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<OpenShiftRequestModel>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on that order. Inserting a key before "status" would move status from 7
     * to 8, so every later branch would need renumbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_at", "start_time", "schedule",
        "id", "position", "schedule_id", "position_id", "status",
        "available_slots", "job_site_id", "end_time", "job_site",
        "photo_url", "position_color", "bids", "bid_status", "shift_id",
        "duration", "days", "shift_notes"
    )

    /**
     * One String adapter serves all eight required string keys, and the callers do the non-null
     * check; the third argument only names the property in Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "created_at")

    /**
     * Moshi has no built-in ZonedDateTime support, so the Moshi passed in must have an adapter
     * registered for it, or building this adapter fails.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    /**
     * javaObjectType requests the boxed Integer adapter, so available_slots can be read and
     * written as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "available_slots")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "job_site_id")

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_time")

    /**
     * A Kotlin class literal cannot carry the element type, so List<Bid> is described with
     * Types.newParameterizedType. Moshi then decodes each element with its adapter for Bid.
     */
    private val nullableListOfBidAdapter: JsonAdapter<List<Bid>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Bid::class.java),
            emptySet(), "bids"
        )

    private val nullableListOfDayAdapter: JsonAdapter<List<Day>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Day::class.java),
            emptySet(), "days"
        )

    override fun toString(): String = "GeneratedJsonAdapter(OpenShiftRequestModel)"

    /**
     * The reader must be positioned at the start of an object, otherwise beginObject throws.
     */
    override fun fromJson(reader: JsonReader): OpenShiftRequestModel {
        reader.beginObject()
        // Every holder starts null, so after the loop null means the key never appeared or an
        // optional key was explicitly null.
        var createdAt: String? = null
        var startTime: ZonedDateTime? = null
        var schedule: String? = null
        var id: String? = null
        var position: String? = null
        var scheduleId: String? = null
        var positionId: String? = null
        var status: String? = null
        var availableSlots: Int? = null
        var jobSiteId: String? = null
        var endTime: ZonedDateTime? = null
        var jobSite: String? = null
        var photoUrl: String? = null
        var positionColor: String? = null
        var bids: List<Bid>? = null
        var bidStatus: String? = null
        var shiftId: String? = null
        var duration: String? = null
        var days: List<Day>? = null
        var shiftNotes: String? = null

        // Keys may arrive in any order, and a repeated key overwrites the earlier value: two "id"
        // entries keep the second.
        while (reader.hasNext()) {
            // -1 means the name is not in options, so the name and its whole value, including
            // nested objects, are skipped and unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // For a required key, an explicit JSON null fails here at once with
                // unexpectedNull, whereas an absent key is only reported after the loop by
                // missingProperty.
                0 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("created_at", "created_at", reader)
                1 -> startTime = zonedDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start_time", "start_time", reader)
                2 -> schedule = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("schedule", "schedule", reader)
                3 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> position = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)
                5 -> scheduleId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("schedule_id", "schedule_id", reader)
                6 -> positionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position_id", "position_id", reader)
                7 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                // Optional keys keep a null value, so "bids": null leaves bids null exactly as if
                // the key were missing.
                8 -> availableSlots = nullableIntAdapter.fromJson(reader)
                9 -> jobSiteId = nullableStringAdapter.fromJson(reader)
                10 -> endTime = nullableZonedDateTimeAdapter.fromJson(reader)
                11 -> jobSite = nullableStringAdapter.fromJson(reader)
                12 -> photoUrl = nullableStringAdapter.fromJson(reader)
                13 -> positionColor = nullableStringAdapter.fromJson(reader)
                14 -> bids = nullableListOfBidAdapter.fromJson(reader)
                15 -> bidStatus = nullableStringAdapter.fromJson(reader)
                16 -> shiftId = nullableStringAdapter.fromJson(reader)
                17 -> duration = nullableStringAdapter.fromJson(reader)
                18 -> days = nullableListOfDayAdapter.fromJson(reader)
                19 -> shiftNotes = nullableStringAdapter.fromJson(reader)
            }
        }
        // endObject consumes the closing brace, leaving the reader after this object, so an
        // enclosing list adapter can go on to the next element.
        reader.endObject()

        // The elvis checks run in argument order, so an object lacking both "position" and
        // "status" throws missingProperty for position.
        return OpenShiftRequestModel(
            created_at  = createdAt   ?: throw Util.missingProperty("created_at",  "created_at",  reader),
            start_time  = startTime   ?: throw Util.missingProperty("start_time",  "start_time",  reader),
            schedule    = schedule    ?: throw Util.missingProperty("schedule",    "schedule",    reader),
            id          = id          ?: throw Util.missingProperty("id",          "id",          reader),
            position    = position    ?: throw Util.missingProperty("position",    "position",    reader),
            schedule_id = scheduleId  ?: throw Util.missingProperty("schedule_id", "schedule_id", reader),
            position_id = positionId  ?: throw Util.missingProperty("position_id", "position_id", reader),
            status      = status      ?: throw Util.missingProperty("status",      "status",      reader),
            available_slots = availableSlots,
            job_site_id     = jobSiteId,
            end_time        = endTime,
            job_site        = jobSite,
            photo_url       = photoUrl,
            position_color  = positionColor,
            bids            = bids,
            bid_status      = bidStatus,
            shift_id        = shiftId,
            duration        = duration,
            days            = days,
            shift_notes     = shiftNotes
        )
    }

    /**
     * Writes every property under its JSON key in a fixed order, whatever order the input used.
     */
    override fun toJson(writer: JsonWriter, value_: OpenShiftRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_at");     stringAdapter.toJson(writer, value_.created_at)
        writer.name("start_time");     zonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("schedule");       stringAdapter.toJson(writer, value_.schedule)
        writer.name("id");             stringAdapter.toJson(writer, value_.id)
        writer.name("position");       stringAdapter.toJson(writer, value_.position)
        writer.name("schedule_id");    stringAdapter.toJson(writer, value_.schedule_id)
        writer.name("position_id");    stringAdapter.toJson(writer, value_.position_id)
        writer.name("status");         stringAdapter.toJson(writer, value_.status)
        // Whether a null optional value appears as "key": null or is dropped depends on the
        // writer's serializeNulls setting.
        writer.name("available_slots"); nullableIntAdapter.toJson(writer, value_.available_slots)
        writer.name("job_site_id");    nullableStringAdapter.toJson(writer, value_.job_site_id)
        writer.name("end_time");       nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.name("job_site");       nullableStringAdapter.toJson(writer, value_.job_site)
        writer.name("photo_url");      nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.name("position_color"); nullableStringAdapter.toJson(writer, value_.position_color)
        writer.name("bids");           nullableListOfBidAdapter.toJson(writer, value_.bids)
        writer.name("bid_status");     nullableStringAdapter.toJson(writer, value_.bid_status)
        writer.name("shift_id");       nullableStringAdapter.toJson(writer, value_.shift_id)
        writer.name("duration");       nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("days");           nullableListOfDayAdapter.toJson(writer, value_.days)
        writer.name("shift_notes");    nullableStringAdapter.toJson(writer, value_.shift_notes)
        writer.endObject()
    }
}
