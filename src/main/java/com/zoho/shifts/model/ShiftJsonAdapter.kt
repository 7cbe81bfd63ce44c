/*
 * Converts Shift objects to and from JSON objects with Moshi. Reading walks the object once. It
 * matches each key against a fixed option table, parses the value with a type-specific delegate
 * adapter, and records in a bit mask which keys appeared. It then builds the Shift through the
 * ordinary constructor when every defaulted key was present. Otherwise it uses Kotlin's synthetic
 * defaults constructor, looked up by reflection and cached. Writing emits every property under its
 * snake_case key in one fixed order, so the option order, the mask bits, the reflective parameter
 * list and Shift's own parameter order must all agree.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

class ShiftJsonAdapter(moshi: Moshi) : JsonAdapter<Shift>() {
    /**
     * selectName returns a name's position in this list, so index i here must stay matched with
     * case i in fromJson and with bit i of mask0; inserting a name in the middle shifts every
     * later case and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_time", "schedule",
            "job_site", "breaks", "color", "job_site_id", "is_confirmed", "end_time", "id",
            "position", "schedule_id", "position_id", "photo_url", "employee", "employee_id",
            "is_time_off_conflict", "is_shift_conflict", "is_availability_conflict", "count",
            "is_published", "job_site_address", "notes", "drop_requests", "swap_requests",
            "offer_requests", "hide_end_time", "recurring_id", "latitude", "longitude",
            "apply_to")

    /**
     * Serves only start_time, whose null result fromJson rejects; the trailing string only labels
     * the lookup in Moshi's error messages.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    /**
     * One instance serves every String property for both reading and writing, although the label
     * names only schedule.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "schedule")

    /**
     * The parameterized List type makes Moshi parse each array element with the Break adapter; the
     * three request-list adapters below work the same way for their element types.
     */
    private val nullableListOfBreakAdapter: JsonAdapter<List<Break>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Break::class.java), emptySet(), "breaks")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null maps to a null property instead of
     * failing as a primitive boolean would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_confirmed")

    /**
     * Requested exactly like zonedDateTimeAdapter; the only difference is that fromJson keeps a
     * null end_time instead of throwing.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_time")

    /**
     * Boxed Int for the same reason as the Boolean adapter: a JSON null count stays null.
     */
    private val nullableIntAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableListOfDropRequestAdapter: JsonAdapter<List<DropRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DropRequest::class.java), emptySet(), "drop_requests")

    private val nullableListOfSwapModelAdapter: JsonAdapter<List<SwapModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SwapModel::class.java), emptySet(), "swap_requests")

    private val nullableListOfOfferRequestAdapter: JsonAdapter<List<OfferRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OfferRequest::class.java), emptySet(), "offer_requests")

    @Volatile
    private var constructorRef: Constructor<Shift>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Shift)"

    /**
     * start_time is required and must be non-null; every other property is nullable and takes
     * Shift's own default when its key is absent.
     */
    override fun fromJson(reader: JsonReader): Shift {

        reader.beginObject()
        var startTime: ZonedDateTime? = null
        var schedule: String? = null
        var jobSite: String? = null
        var breaks: List<Break>? = null
        var color: String? = null
        var job_site_id: String? = null
        var isConfirmed: Boolean? = null
        var endTime: ZonedDateTime? = null
        var id: String? = null
        var position: String? = null
        var schedule_id: String? = null
        var position_id: String? = null
        var photo_url: String? = null
        var employee: String? = null
        var employee_id: String? = null
        var is_time_off_conflict: Boolean? = null
        var is_shift_conflict: Boolean? = null
        var is_availability_conflict: Boolean? = null
        var count: Int? = null
        var is_published: Boolean? = null
        var job_site_address: String? = null
        var notes: String? = null
        var drop_requests: List<DropRequest>? = null
        var swap_requests: List<SwapModel>? = null
        var offer_requests: List<OfferRequest>? = null
        var hide_end_time: Boolean? = null
        var recurring_id: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var apply_to: String? = null
        // mask0 starts with all 32 bits set. Reading the key for constructor parameter i clears
        // bit i, so a bit still set later means "use the default". start_time, parameter 0, never
        // clears its bit, and bits 30 and 31 belong to no parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            // Keys may come in any order; a repeated key is parsed each time and its last value
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    startTime = zonedDateTimeAdapter.fromJson(reader)
                    // An explicit JSON null for start_time fails here, while an absent key is
                    // caught only after the loop.
                    if (startTime == null) {
                        throw Util.unexpectedNull("start_time", "start_time", reader)
                    }
                }
                1 -> {
                    schedule = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // reaches Shift as null rather than as the default; for example,
                    // {"start_time": …, "schedule": null} leaves mask0 = 0xFFFFFFFD.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    jobSite = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    breaks = nullableListOfBreakAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    job_site_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    isConfirmed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    endTime = nullableZonedDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    schedule_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    position_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    photo_url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    employee = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    employee_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    is_time_off_conflict = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    is_shift_conflict = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    is_availability_conflict = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    is_published = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    job_site_address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFDFFFFF.toInt()
                }
                22 -> {
                    drop_requests = nullableListOfDropRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFBFFFFF.toInt()
                }
                23 -> {
                    swap_requests = nullableListOfSwapModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    offer_requests = nullableListOfOfferRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    hide_end_time = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    recurring_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xEFFFFFFF.toInt()
                }
                29 -> {
                    apply_to = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xDFFFFFFF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match, so both the name and
                    // its value must be skipped to stay aligned with the stream.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xC0000001 has bits 1 through 29 cleared, which happens only when all 29 defaulted keys
        // appeared, so no default is needed. An object with only start_time and schedule leaves
        // 0xFFFFFFFD and takes the reflective branch.
        if (mask0 == 0xC0000001.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            // All non-null parameters (except those with defaults) are checked
            if (startTime == null) {
                // Reached only when the key was absent, since a present null already threw inside
                // the loop.
                throw Util.missingProperty("start_time", "start_time", reader)
            }
            return Shift(
                start_time = startTime,
                schedule = schedule,
                job_site = jobSite,
                breaks = breaks,
                color = color,
                job_site_id = job_site_id,
                is_confirmed = isConfirmed,
                end_time = endTime,
                id = id,
                position = position,
                schedule_id = schedule_id,
                position_id = position_id,
                photo_url = photo_url,
                employee = employee,
                employee_id = employee_id,
                is_time_off_conflict = is_time_off_conflict,
                is_shift_conflict = is_shift_conflict,
                is_availability_conflict = is_availability_conflict,
                count = count,
                is_published = is_published,
                job_site_address = job_site_address,
                notes = notes,
                drop_requests = drop_requests,
                swap_requests = swap_requests,
                offer_requests = offer_requests,
                hide_end_time = hide_end_time,
                recurring_id = recurring_id,
                latitude = latitude,
                longitude = longitude,
                apply_to = apply_to
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorRef ?:
                    Shift::class.java.getDeclaredConstructor(ZonedDateTime::class.java, String::class.java,
                    String::class.java, List::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, ZonedDateTime::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    List::class.java, List::class.java, List::class.java, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The looked-up signature is Shift's 30 property types in order, then the
                        // primitive Int mask and the marker type. getDeclaredConstructor throws
                        // NoSuchMethodException if Shift's parameters change without this list
                        // following.
                        this.constructorRef = it
                    }
            // The missing-start_time check comes after the lookup, so the cache is filled even
            // when this input then fails.
            return if (startTime == null) {
                throw Util.missingProperty("start_time", "start_time", reader)
            } else {
                // Arguments follow Shift's parameter order. mask0 tells the synthetic constructor
                // which slots to replace with their defaults, ignoring the null passed in those
                // slots, and the final null fills the marker parameter. Exceptions from Shift's
                // initialisation arrive wrapped in InvocationTargetException.
                constructor.newInstance(startTime, schedule, jobSite, breaks, color, job_site_id,
                    isConfirmed, endTime, id, position, schedule_id, position_id, photo_url, employee,
                    employee_id, is_time_off_conflict, is_shift_conflict, is_availability_conflict, count,
                    is_published, job_site_address, notes, drop_requests, swap_requests, offer_requests,
                    hide_end_time, recurring_id, latitude, longitude, apply_to, mask0, null)
            }
        }
    }

    /**
     * Writes all 30 keys in the same order as options, each name followed by its value through the
     * same delegate that reading uses.
     */
    override fun toJson(writer: JsonWriter, value_: Shift?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("start_time")
        zonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("schedule")
        // Whether a pair with a null value appears in the output is decided by the writer's
        // serializeNulls setting, not by this adapter.
        nullableStringAdapter.toJson(writer, value_.schedule)
        writer.name("job_site")
        nullableStringAdapter.toJson(writer, value_.job_site)
        writer.name("breaks")
        nullableListOfBreakAdapter.toJson(writer, value_.breaks)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("job_site_id")
        nullableStringAdapter.toJson(writer, value_.job_site_id)
        writer.name("is_confirmed")
        nullableBooleanAdapter.toJson(writer, value_.is_confirmed)
        writer.name("end_time")
        nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("schedule_id")
        nullableStringAdapter.toJson(writer, value_.schedule_id)
        writer.name("position_id")
        nullableStringAdapter.toJson(writer, value_.position_id)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.name("employee")
        nullableStringAdapter.toJson(writer, value_.employee)
        writer.name("employee_id")
        nullableStringAdapter.toJson(writer, value_.employee_id)
        writer.name("is_time_off_conflict")
        nullableBooleanAdapter.toJson(writer, value_.is_time_off_conflict)
        writer.name("is_shift_conflict")
        nullableBooleanAdapter.toJson(writer, value_.is_shift_conflict)
        writer.name("is_availability_conflict")
        nullableBooleanAdapter.toJson(writer, value_.is_availability_conflict)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("is_published")
        nullableBooleanAdapter.toJson(writer, value_.is_published)
        writer.name("job_site_address")
        nullableStringAdapter.toJson(writer, value_.job_site_address)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("drop_requests")
        nullableListOfDropRequestAdapter.toJson(writer, value_.drop_requests)
        writer.name("swap_requests")
        nullableListOfSwapModelAdapter.toJson(writer, value_.swap_requests)
        writer.name("offer_requests")
        nullableListOfOfferRequestAdapter.toJson(writer, value_.offer_requests)
        writer.name("hide_end_time")
        nullableBooleanAdapter.toJson(writer, value_.hide_end_time)
        writer.name("recurring_id")
        nullableStringAdapter.toJson(writer, value_.recurring_id)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("apply_to")
        nullableStringAdapter.toJson(writer, value_.apply_to)
        // Closes the object opened by beginObject; an exception thrown by a delegate in between
        // leaves the writer with the object still open.
        writer.endObject()
    }
}
