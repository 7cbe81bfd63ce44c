/*
 * Converts Availability objects to and from JSON objects with Moshi. fromJson reads keys in any
 * order and matches each one against a fixed name table. It decodes each value with a per-type
 * delegate adapter and records which optional keys appeared in a bitmask. When the object closes,
 * it calls the primary constructor if every optional key was seen; otherwise it calls a defaults
 * constructor, found by reflection, that receives the mask. toJson writes all fifteen keys in a
 * fixed order using the same delegates.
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

/**
 * JsonAdapter for [Availability].
 */
class AvailabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Availability>() {
    /**
     * The position of each name is the index selectName returns in fromJson. Reordering or
     * inserting names must be matched in the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_time",
            "employee_id", "preference", "end_time", "employee", "id", "notes", "recurring_id",
            "recurring_max_occurence", "is_end_on_date", "recurring_week_days",
            "recurring_frequency", "recurring_end_date", "recurring_interval", "apply_to")

    /**
     * Both start_time and end_time use this adapter. The delegates below are shared in the same
     * way: stringAdapter serves employee_id, preference and employee, and all three reject null.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "employee_id")

    /**
     * Serves the six optional string keys. Unlike stringAdapter, it passes a JSON null through as
     * null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "recurring_max_occurence")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_end_on_date")

    /**
     * The element type is built with Types because a generic List<Int> cannot be written as a
     * plain class literal.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
                    emptySet(), "recurring_week_days")

    @Volatile
    private var constructorRef: Constructor<Availability>? = null

    override fun toString(): String {
        // The capacity 34 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 12 for "Availability" and 1 for ")".
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("Availability").append(')')
        }
    }

    /**
     * Required keys (indices 0 to 4) throw unexpectedNull when they hold a JSON null and
     * missingProperty when they are absent. Optional keys accept null. If a key repeats, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Availability? {
        var start_time: ZonedDateTime? = null
        var employee_id: String? = null
        var preference: String? = null
        var end_time: ZonedDateTime? = null
        var employee: String? = null
        var id: String? = null
        var notes: String? = null
        var recurring_id: String? = null
        var recurring_max_occurence: Int? = null
        var is_end_on_date: Boolean? = null
        var recurring_week_days: List<Int>? = null
        var recurring_frequency: String? = null
        var recurring_end_date: String? = null
        var recurring_interval: Int? = null
        var apply_to: String? = null
        // Starts with every bit set. Reading the optional key at index n clears bit n, which is
        // also that parameter's position in the constructor. A bit still set at the end means "use
        // the declared default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start_time = zonedDateTimeAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("start_time", "start_time", reader)
                1 -> employee_id = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("employee_id", "employee_id", reader)
                2 -> preference = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("preference", "preference", reader)
                3 -> end_time = zonedDateTimeAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("end_time", "end_time", reader)
                4 -> employee = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("employee", "employee", reader)
                5 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clears bit 5 (0x20), and the branches below clear bits 6 to 14 in the same
                    // way. The bit is cleared even when the value read is null, so an explicit
                    // null replaces the default.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    recurring_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    recurring_max_occurence = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    is_end_on_date = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    recurring_week_days = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    recurring_frequency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    recurring_end_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    recurring_interval = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    apply_to = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader
                    // stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff801f is -1 with bits 5 to 14 cleared, meaning all ten optional keys appeared and
        // no default is needed. If only notes is missing, bit 6 stays set, the mask is 0xffff805f,
        // and the reflective path below runs.
        if (mask0 == 0xffff801f.toInt()) {
            return Availability(
                start_time = start_time ?: throw Util.missingProperty("start_time", "start_time",
                    reader),
                employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id",
                    reader),
                preference = preference ?: throw Util.missingProperty("preference", "preference",
                    reader),
                end_time = end_time ?: throw Util.missingProperty("end_time", "end_time", reader),
                employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
                id = id,
                notes = notes,
                recurring_id = recurring_id,
                recurring_max_occurence = recurring_max_occurence,
                is_end_on_date = is_end_on_date,
                recurring_week_days = recurring_week_days,
                recurring_frequency = recurring_frequency,
                recurring_end_date = recurring_end_date,
                recurring_interval = recurring_interval,
                apply_to = apply_to
            )
        }
        // The parameter types list the fifteen properties, then a primitive int for the mask, then
        // the marker type; this is the shape of Kotlin's synthetic defaults constructor. Any
        // change to Availability's constructor must be mirrored here and in newInstance.
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Availability> =
            this.constructorRef ?: Availability::class.java.getDeclaredConstructor(
            ZonedDateTime::class.java, String::class.java, String::class.java, ZonedDateTime::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // mask0 makes the constructor apply defaults wherever a bit is still set, and null fills
        // the marker slot. Required values are checked again because their keys may never have
        // appeared.
        return localConstructor.newInstance(
            start_time ?: throw Util.missingProperty("start_time", "start_time", reader),
            employee_id ?: throw Util.missingProperty("employee_id", "employee_id", reader),
            preference ?: throw Util.missingProperty("preference", "preference", reader),
            end_time ?: throw Util.missingProperty("end_time", "end_time", reader),
            employee ?: throw Util.missingProperty("employee", "employee", reader),
            id,
            notes,
            recurring_id,
            recurring_max_occurence,
            is_end_on_date,
            recurring_week_days,
            recurring_frequency,
            recurring_end_date,
            recurring_interval,
            apply_to,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Availability?) {
        // Wrapping this adapter with nullSafe() lets callers write JSON null instead of hitting
        // this exception.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including optional ones holding null. Whether those null entries
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("start_time")
        zonedDateTimeAdapter.toJson(writer, value_.start_time)
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("preference")
        stringAdapter.toJson(writer, value_.preference)
        writer.name("end_time")
        zonedDateTimeAdapter.toJson(writer, value_.end_time)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("recurring_id")
        nullableStringAdapter.toJson(writer, value_.recurring_id)
        writer.name("recurring_max_occurence")
        nullableIntAdapter.toJson(writer, value_.recurring_max_occurence)
        writer.name("is_end_on_date")
        nullableBooleanAdapter.toJson(writer, value_.is_end_on_date)
        writer.name("recurring_week_days")
        nullableListOfIntAdapter.toJson(writer, value_.recurring_week_days)
        writer.name("recurring_frequency")
        nullableStringAdapter.toJson(writer, value_.recurring_frequency)
        writer.name("recurring_end_date")
        nullableStringAdapter.toJson(writer, value_.recurring_end_date)
        writer.name("recurring_interval")
        nullableIntAdapter.toJson(writer, value_.recurring_interval)
        writer.name("apply_to")
        nullableStringAdapter.toJson(writer, value_.apply_to)
        writer.endObject()
    }
}
