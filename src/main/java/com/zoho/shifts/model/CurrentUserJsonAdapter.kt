/*
 * Converts between JSON objects and CurrentUser values with Moshi. The key names in options line
 * up with the when branches in fromJson and the write order in toJson, and the delegate adapters
 * are built once from Moshi for each value type. Reading skips unknown keys, rejects explicit
 * nulls on the six required keys, leaves schedules, positions and photo_url null when missing or
 * null, then builds CurrentUser after the object closes. Writing emits all nine names in the
 * options order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CurrentUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentUser>() {

    /**
     * selectName returns the position of a matched name in this list, so reordering it requires
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zuid",
        "timezone",
        "employee_id",
        "permissions",
        "language_code",
        "full_name",
        "schedules",
        "positions",
        "photo_url")

    /**
     * Shared by zuid, timezone, employee_id, language_code and full_name, all required in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zuid")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "permissions")

    /**
     * Its result is stored without a null check, so schedules may be absent or null without
     * failing the read.
     */
    private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java),
            emptySet(), "schedules")

    /**
     * Same treatment as schedules: positions is optional, and neither a missing key nor a JSON
     * null fails the read.
     */
    private val nullableListOfPositionAdapter: JsonAdapter<List<Position>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Position::class.java),
        emptySet(), "positions")

    /**
     * Only photo_url uses this adapter, and fromJson keeps whatever it returns, null included.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "photo_url")

    override fun toString(): String {
         // Capacity 33 fits the output exactly: 21 characters of prefix and opening parenthesis,
         // 11 of CurrentUser and the closing parenthesis.
         return StringBuilder(33).append("GeneratedJsonAdapter(").append(CurrentUser::class.simpleName).append(")").toString()
    }

    /**
     * Expects the reader at an object start. Each local stays null until its key is read, and a
     * key that repeats keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CurrentUser {
        reader.beginObject()
        var zuid: String? = null
        var timezone: String? = null
        var employee_id: String? = null
        var permissions: List<String>? = null
        var language_code: String? = null
        var full_name: String? = null
        var schedules: List<Schedule>? = null
        var positions: List<Position>? = null
        var photo_url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key, so unrecognized fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null on a required key throws here, reporting the reader's path,
                    // before the rest of the object is read.
                    zuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zuid",
                        "zuid", reader)
                }
                1 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timezone",
                        "timezone", reader)
                }
                2 -> {
                    employee_id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("employee_id",
                        "employee_id", reader)
                }
                3 -> {
                    permissions = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("permissions",
                        "permissions", reader)
                }
                4 -> {
                    language_code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("language_code",
                        "language_code", reader)
                }
                5 -> {
                    full_name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("full_name",
                        "full_name", reader)
                }
                6 -> {
                    // No null check on the three optional keys: a schedules key holding null and a
                    // missing schedules key give the same result.
                    schedules = nullableListOfScheduleAdapter.fromJson(reader)
                }
                7 -> {
                    positions = nullableListOfPositionAdapter.fromJson(reader)
                }
                8 -> {
                    photo_url = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace before the required checks, so the object is fully read even
        // when one of them fails.
        reader.endObject()
        // The six required properties are checked in argument order; for an input holding only
        // zuid, the error names timezone first.
        return CurrentUser(
            zuid = zuid ?: throw missingProperty("zuid", "zuid", reader),
            timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
            employee_id = employee_id ?: throw missingProperty("employee_id", "employee_id", reader),
            permissions = permissions ?: throw missingProperty("permissions", "permissions", reader),
            language_code = language_code ?: throw missingProperty("language_code",
                "language_code", reader),
            full_name = full_name ?: throw missingProperty("full_name", "full_name", reader),
            schedules = schedules,
            positions = positions,
            photo_url = photo_url
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; wrap with nullSafe() for that. Each
     * name is written, then its value through the same adapter fromJson uses.
     */
    override fun toJson(writer: JsonWriter, value_: CurrentUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zuid")
        stringAdapter.toJson(writer, value_.zuid)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("permissions")
        listOfStringAdapter.toJson(writer, value_.permissions)
        writer.name("language_code")
        stringAdapter.toJson(writer, value_.language_code)
        writer.name("full_name")
        stringAdapter.toJson(writer, value_.full_name)
        writer.name("schedules")
        nullableListOfScheduleAdapter.toJson(writer, value_.schedules)
        writer.name("positions")
        nullableListOfPositionAdapter.toJson(writer, value_.positions)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.endObject()
    }
}
