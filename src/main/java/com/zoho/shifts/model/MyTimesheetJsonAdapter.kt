/*
 * Reads and writes MyTimesheet objects as JSON objects through Moshi. Each property's value goes
 * to a shared String, ZonedDateTime or list adapter, obtained once from the Moshi instance.
 * fromJson walks the object key by key, stores each recognised value in a local and clears that
 * key's bit in an int mask. It then builds the object through the normal constructor when every
 * one of the 23 keys was seen, or otherwise through Kotlin's synthetic defaults constructor, which
 * is looked up by reflection once and cached in constructorRef. toJson writes the same 23 keys in
 * the same order.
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

class MyTimesheetJsonAdapter(moshi: Moshi) : JsonAdapter<MyTimesheet>() {
    /**
     * Key names in the order selectName reports them: index 0 is "employee" and index 22 is
     * "days". That index is also the bit fromJson clears in its mask, so this list, the when
     * branches and the constructor arguments must all keep the same order.
     */
    private val options = JsonReader.Options.of("employee", "id",
        "employee_id", "status", "start_time", "duration", "notes", "timeoff_request_id",
        "shift_id", "shift_start_time", "shift_end_time", "job_site_id", "end_time",
        "timeoff_type_id", "schedule", "job_site", "position", "schedule_id", "position_id",
        "timeoff_type", "breaks", "photo_url", "days")

    /**
     * One adapter serves every String property, even though the lookup is labelled with
     * "employee". Being nullable, it returns null for a JSON null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "employee")

    /**
     * Shared by start_time, shift_start_time, shift_end_time and end_time; Moshi needs a
     * ZonedDateTime adapter registered for this lookup to succeed when the adapter is constructed.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    /**
     * Built from a parameterized List<Break> type so that Moshi resolves the element adapter for
     * Break; a JSON null yields a null list.
     */
    private val nullableListOfBreakAdapter = moshi.adapter<List<Break>>(
        Types.newParameterizedType(List::class.java, Break::class.java),
        emptySet(), "breaks")

    /**
     * Same pattern for the "days" array of SplitDay entries.
     */
    private val nullableListOfSplitDayAdapter = moshi.adapter<List<SplitDay>>(
        Types.newParameterizedType(List::class.java, SplitDay::class.java),
        emptySet(), "days")

    @Volatile
    private var constructorRef: Constructor<MyTimesheet>? = null

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(MyTimesheet)": 21 + 11 + 1
     * characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MyTimesheet").append(')')
    }

    /**
     * The reader must be positioned at a JSON object, or beginObject throws. A key that appears
     * twice keeps its last value, and its mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): MyTimesheet {
        var employee: String? = null
        var id: String? = null
        var employee_id: String? = null
        var status: String? = null
        var start_time: ZonedDateTime? = null
        var duration: String? = null
        var notes: String? = null
        var timeoff_request_id: String? = null
        var shift_id: String? = null
        var shift_start_time: ZonedDateTime? = null
        var shift_end_time: ZonedDateTime? = null
        var job_site_id: String? = null
        var end_time: ZonedDateTime? = null
        var timeoff_type_id: String? = null
        var schedule: String? = null
        var job_site : String? = null
        var position : String? = null
        var schedule_id : String? = null
        var position_id : String? = null
        var timeoff_type : String? = null
        var breaks : List<Break>? = null
        var photo_url : String? = null
        var days : List<SplitDay>? = null
        // Bit n set means key n of options was not seen. Starting at -1 sets all 32 bits, and each
        // branch clears one of bits 0 to 22. A fully populated object therefore ends at -8388608,
        // whose low 23 bits are zero.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so an explicit null overrides the
                    // property's default, while an absent key keeps it.
                    employee = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    employee_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    timeoff_request_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    shift_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    shift_start_time = nullableZonedDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    shift_end_time = nullableZonedDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    job_site_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    end_time = nullableZonedDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    timeoff_type_id = nullableStringAdapter.fromJson(reader)
                    mask0 =  mask0 and 0x2000.inv()
                }
                14 -> {
                    schedule = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    job_site = nullableStringAdapter.fromJson(reader)
                    // -32769 is 0x8000.inv() and clears bit 15; the negative literals below
                    // continue the pattern up to -4194305, which is 0x400000.inv() for bit 22.
                    mask0 = mask0 and (-32769)
                }
                16 -> {
                    position =  nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-65537)
                }
                17 -> {
                    schedule_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-131073)
                }
                18 -> {
                    position_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-262145)
                }
                19 -> {
                    timeoff_type =  nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-524289)
                }
                20 -> {
                    breaks = nullableListOfBreakAdapter.fromJson(reader)
                    mask0 = mask0 and (-1048577)
                }
                21 -> {
                    photo_url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-2097153)
                }
                22 -> {
                    days = nullableListOfSplitDayAdapter.fromJson(reader)
                    mask0 = mask0 and (-4194305)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; it must run after the loop and before the object is built.
        reader.endObject()
        // Worked example: if only "days" was absent, bit 22 stays set and mask0 is -4194304. The
        // test fails and the defaults constructor is used.
        if (mask0 == -8388608) {
            // All parameters are set
            return MyTimesheet(
                employee = employee,
                id = id,
                employee_id = employee_id,
                status = status,
                start_time = start_time,
                duration = duration,
                notes = notes,
                timeoff_request_id = timeoff_request_id,
                shift_id = shift_id,
                shift_start_time = shift_start_time,
                shift_end_time = shift_end_time,
                job_site_id = job_site_id,
                end_time = end_time,
                timeoff_type_id = timeoff_type_id,
                schedule = schedule,
                job_site = job_site,
                position = position,
                schedule_id = schedule_id,
                position_id = position_id,
                timeoff_type = timeoff_type,
                breaks = breaks,
                photo_url = photo_url,
                days = days
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val constructor = this.constructorRef ?: MyTimesheet::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            ZonedDateTime::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, ZonedDateTime::class.java,
            ZonedDateTime::class.java, String::class.java, ZonedDateTime::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            List::class.java, String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            // Cached so that reflection runs once per adapter. The parameter types above must
            // match MyTimesheet's primary constructor in order, followed by the Int mask and the
            // marker, or getDeclaredConstructor throws NoSuchMethodException.
            this.constructorRef = it
        }
        // mask0 is passed as-is: the synthetic constructor replaces every argument whose bit is
        // still set with the property's declared default, so the nulls passed in those positions
        // are ignored. Exceptions thrown by the constructor arrive wrapped in
        // InvocationTargetException.
        return constructor.newInstance(
            employee,
            id,
            employee_id,
            status,
            start_time,
            duration,
            notes,
            timeoff_request_id,
            shift_id,
            shift_start_time,
            shift_end_time,
            job_site_id,
            end_time,
            timeoff_type_id,
            schedule,
            job_site,
            position,
            schedule_id,
            position_id,
            timeoff_type,
            breaks,
            photo_url,
            days,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes all 23 keys in options order whatever their values. A null property goes to its
     * nullable adapter, and whether its key then appears depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: MyTimesheet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee")
        this.nullableStringAdapter.toJson(writer, value_.employee)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("employee_id")
        this.nullableStringAdapter.toJson(writer, value_.employee_id)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.name("start_time")
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("duration")
        this.nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("notes")
        this.nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("timeoff_request_id")
        this.nullableStringAdapter.toJson(writer, value_.timeoff_request_id)
        writer.name("shift_id")
        this.nullableStringAdapter.toJson(writer, value_.shift_id)
        writer.name("shift_start_time")
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.shift_start_time)
        writer.name("shift_end_time")
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.shift_end_time)
        writer.name("job_site_id")
        this.nullableStringAdapter.toJson(writer, value_.job_site_id)
        writer.name("end_time")
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.name("timeoff_type_id")
        this.nullableStringAdapter.toJson(writer, value_.timeoff_type_id)
        writer.name("schedule")
        this.nullableStringAdapter.toJson(writer, value_.schedule)
        writer.name("job_site")
        this.nullableStringAdapter.toJson(writer, value_.job_site)
        writer.name("position")
        this.nullableStringAdapter.toJson(writer, value_.position)
        writer.name("schedule_id")
        this.nullableStringAdapter.toJson(writer, value_.schedule_id)
        writer.name("position_id")
        this.nullableStringAdapter.toJson(writer, value_.position_id)
        writer.name("timeoff_type")
        this.nullableStringAdapter.toJson(writer, value_.timeoff_type)
        writer.name("breaks")
        this.nullableListOfBreakAdapter.toJson(writer, value_.breaks)
        writer.name("photo_url")
        this.nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.name("days")
        this.nullableListOfSplitDayAdapter.toJson(writer, value_.days)
        writer.endObject()
    }
}
