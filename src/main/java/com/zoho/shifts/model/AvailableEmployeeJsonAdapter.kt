/*
 * Converts AvailableEmployee objects to and from JSON objects with Moshi. Each property is handled
 * by a String, nullable Boolean, nullable String or nullable List<StartEndTime> adapter, fetched
 * once from the Moshi instance. fromJson matches keys against a fixed name table, collects the
 * values into locals and records in a bitmask which optional keys appeared. It then builds the
 * object through the plain constructor or through a cached reflective constructor that fills in
 * defaults. toJson writes all eleven properties back under the same names, and id and employee
 * must be present and non-null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailableEmployeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailableEmployee>() {
    /**
     * selectName returns a name's position in this table, so this order must match the when
     * branches in fromJson and the mask bits: position n clears bit 1 shl n, so timeoffs at 7
     * clears 0x80.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "employee", "is_pos_assigned",
            "is_leave", "is_scheduled", "is_unavailable", "is_available", "timeoffs", "availabilities", "shifts",
            "photo_url")

    /**
     * Serves both required keys, id and employee; a null result from it is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "is_pos_assigned")

    /**
     * One instance serves timeoffs, availabilities and shifts, and the value it reads may be null
     * as well as a list.
     */
    private val nullableListOfStartEndTimeAdapter:
            JsonAdapter<List<StartEndTime>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            StartEndTime::class.java), emptySet(), "timeoffs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "photo_url")

    /**
     * Caches the constructor after its first lookup so later reads skip that reflection. Volatile
     * makes the stored value visible across threads, and if two threads race, both look it up and
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AvailableEmployee>? = null

    /**
     * Capacity 39 is exactly the length of the built text: 21 characters of prefix, 17 of the
     * class name and one closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AvailableEmployee").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailableEmployee {
        var id: String? = null
        var employee: String? = null
        var is_pos_assigned: Boolean? = null
        var is_leave: Boolean? = null
        var is_scheduled: Boolean? = null
        var is_unavailable: Boolean? = null
        var is_available: Boolean? = null
        var timeoffs: List<StartEndTime>? = null
        var availabilities: List<StartEndTime>? = null
        var shifts: List<StartEndTime>? = null
        var photo_url: String? = null
        // Starts with every bit set, and each optional key found clears its bit. Bits 0 and 1 (id,
        // employee) and all bits above 10 are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws unexpectedNull here; a missing id is only caught after
                // the loop, with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee", "employee",
                        reader)
                2 -> {
                    // A key present with a JSON null still clears its bit, so the property gets
                    // null rather than its default.
                    is_pos_assigned = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    is_leave = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    is_scheduled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    is_unavailable = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    is_available = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    timeoffs = nullableListOfStartEndTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    availabilities = nullableListOfStartEndTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    shifts = nullableListOfStartEndTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    photo_url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff803 is -1 with bits 2 through 10 cleared, meaning all nine optional keys were
        // seen. If photo_url is absent, for example, bit 0x400 stays set, the mask is 0xfffffc03,
        // and the else branch runs.
        if (mask0 == 0xfffff803.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AvailableEmployee(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
                is_pos_assigned = is_pos_assigned,
                is_leave = is_leave,
                is_scheduled = is_scheduled,
                is_unavailable = is_unavailable,
                is_available = is_available,
                timeoffs = timeoffs,
                availabilities = availabilities,
                shifts = shifts,
                photo_url = photo_url
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AvailableEmployee> =
                this.constructorRef ?: AvailableEmployee::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                List::class.java, List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing mask tells this constructor which optional parameters were absent, so
            // it uses their declared defaults, and the final null fills the marker parameter. id
            // and employee are still checked for absence first.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                employee ?: throw Util.missingProperty("employee", "employee", reader),
                is_pos_assigned,
                is_leave,
                is_scheduled,
                is_unavailable,
                is_available,
                timeoffs,
                availabilities,
                shifts,
                photo_url,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property in table order, passing nulls to the nullable adapters. A null object
     * itself is refused, so callers that need null support must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AvailableEmployee?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("is_pos_assigned")
        nullableBooleanAdapter.toJson(writer, value_.is_pos_assigned)
        writer.name("is_leave")
        nullableBooleanAdapter.toJson(writer, value_.is_leave)
        writer.name("is_scheduled")
        nullableBooleanAdapter.toJson(writer, value_.is_scheduled)
        writer.name("is_unavailable")
        nullableBooleanAdapter.toJson(writer, value_.is_unavailable)
        writer.name("is_available")
        nullableBooleanAdapter.toJson(writer, value_.is_available)
        writer.name("timeoffs")
        nullableListOfStartEndTimeAdapter.toJson(writer, value_.timeoffs)
        writer.name("availabilities")
        nullableListOfStartEndTimeAdapter.toJson(writer, value_.availabilities)
        writer.name("shifts")
        nullableListOfStartEndTimeAdapter.toJson(writer, value_.shifts)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.endObject()
    }
}
