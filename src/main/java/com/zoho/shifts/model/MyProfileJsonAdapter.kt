/*
 * Converts MyProfile to and from a JSON object with Moshi, using the same 24 keys in both
 * directions. fromJson matches each key to its position in options and passes its value to one of
 * three delegate adapters. It keeps each value in a local, and only after the object closes checks
 * that all five required strings were seen before it builds the profile. toJson writes every key
 * in a fixed order through the same delegates. Unknown input keys are skipped, and a null profile
 * is refused on output.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [MyProfile].
 *
 * `work_email`, `timezone`, `language_code`, `pin` and `first_name` are required
 * and must not be null; all other fields are optional.
 */
class MyProfileJsonAdapter(moshi: Moshi) : JsonAdapter<MyProfile>() {

    /**
     * The index of each name here is the number selectName returns, so the when branches in
     * fromJson depend on this exact order. For example, "id" sits at index 18, so branch 18 fills
     * id, and inserting a name earlier would shift every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "work_email", "timezone", "language_code", "pin", "first_name",
        "home_phone", "emergency_contacts", "gender", "mobile_dialing_code",
        "city", "birth_date", "mobile", "work_phone", "last_name",
        "work_ext", "mobile_country_code", "country_code", "street1",
        "id", "photo_url", "street2", "state", "postal_code", "employee"
    )

    /**
     * One adapter serves all five required fields. Its fromJson can still return null for an
     * explicit JSON null, which is why each required branch checks the result itself.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "work_email")

    /**
     * Reused for all 18 optional string fields, so a JSON null is stored as null with no error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "home_phone")

    /**
     * Types.newParameterizedType builds List<Contacts> as a runtime type, so Moshi can pick an
     * adapter that decodes each element as Contacts.
     */
    private val nullableListOfContactsAdapter: JsonAdapter<List<Contacts>?> =
        moshi.adapter<List<Contacts>?>(
            Types.newParameterizedType(List::class.java, Contacts::class.java),
            emptySet(),
            "emergency_contacts"
        )

    /**
     * The reader must be positioned at the start of an object, because beginObject fails
     * otherwise. The method either returns a complete profile or throws, and it never returns null
     * itself.
     */
    override fun fromJson(reader: JsonReader): MyProfile? {
        reader.beginObject()
        // Each local starts as null. For required fields null means "not seen yet"; for optional
        // fields a missing key and an explicit null end up the same.
        var work_email: String? = null
        var timezone: String? = null
        var language_code: String? = null
        var pin: String? = null
        var first_name: String? = null
        var home_phone: String? = null
        var emergency_contacts: List<Contacts>? = null
        var gender: String? = null
        var mobile_dialing_code: String? = null
        var city: String? = null
        var birth_date: String? = null
        var mobile: String? = null
        var work_phone: String? = null
        var last_name: String? = null
        var work_ext: String? = null
        var mobile_country_code: String? = null
        var country_code: String? = null
        var street1: String? = null
        var id: String? = null
        var photo_url: String? = null
        var street2: String? = null
        var state: String? = null
        var postal_code: String? = null
        var employee: String? = null

        // Keys may arrive in any order. If a key appears twice, the later value overwrites the
        // earlier one.
        while (reader.hasNext()) {
            // selectName returns the index of the next name in options. For an unknown name it
            // returns -1 without consuming it, so the -1 branch must call skipName before
            // skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // work_email — required, an explicit null is rejected
                    work_email = stringAdapter.fromJson(reader)
                    // An explicit null fails here through unexpectedNull, while a key that never
                    // appears fails later through missingProperty, so the two errors report
                    // different problems.
                    if (work_email == null) {
                        throw Util.unexpectedNull(
                            "work_email",
                            "work_email",
                            reader
                        )
                    }
                }
                1 -> {
                    // timezone — required
                    timezone = stringAdapter.fromJson(reader)
                    if (timezone == null) {
                        throw Util.unexpectedNull(
                            "timezone",
                            "timezone",
                            reader
                        )
                    }
                }
                2 -> {
                    // language_code — required
                    language_code = stringAdapter.fromJson(reader)
                    if (language_code == null) {
                        throw Util.unexpectedNull(
                            "language_code",
                            "language_code",
                            reader
                        )
                    }
                }
                3 -> {
                    // pin — required
                    pin = stringAdapter.fromJson(reader)
                    if (pin == null) {
                        throw Util.unexpectedNull(
                            "pin",
                            "pin",
                            reader
                        )
                    }
                }
                4 -> {
                    // first_name — required
                    first_name = stringAdapter.fromJson(reader)
                    if (first_name == null) {
                        throw Util.unexpectedNull(
                            "first_name",
                            "first_name",
                            reader
                        )
                    }
                }
                5 -> {
                    // home_phone — nullable
                    home_phone = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    // emergency_contacts — nullable
                    emergency_contacts = nullableListOfContactsAdapter.fromJson(reader)
                }
                7 -> {
                    // gender — nullable
                    gender = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    // mobile_dialing_code — nullable
                    mobile_dialing_code = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    // city — nullable
                    city = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    // birth_date — nullable
                    birth_date = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    // mobile — nullable
                    mobile = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    // work_phone — nullable
                    work_phone = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    // last_name — nullable
                    last_name = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    // work_ext — nullable
                    work_ext = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    // mobile_country_code — nullable
                    mobile_country_code = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    // country_code — nullable
                    country_code = nullableStringAdapter.fromJson(reader)
                }
                17 -> {
                    // street1 — nullable
                    street1 = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    // id — nullable
                    id = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    // photo_url — nullable
                    photo_url = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    // street2 — nullable
                    street2 = nullableStringAdapter.fromJson(reader)
                }
                21 -> {
                    // state — nullable
                    state = nullableStringAdapter.fromJson(reader)
                }
                22 -> {
                    // postal_code — nullable
                    postal_code = nullableStringAdapter.fromJson(reader)
                }
                23 -> {
                    // employee — nullable
                    employee = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name — skip the name and value.
                    reader.skipName()
                    // skipValue consumes the whole value, including a nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }

        // endObject consumes the closing brace. The required-field checks come after it, because
        // only once every key has been read is a null local proof that the key was absent.
        reader.endObject()

        // Each required field that never appeared in the JSON yields a clear error.
        if (work_email == null) {
            throw Util.missingProperty(
                "work_email",
                "work_email",
                reader
            )
        }
        // Only the first missing field is reported. For example, input lacking both timezone and
        // pin fails on timezone and never reaches the pin check.
        if (timezone == null) {
            throw Util.missingProperty(
                "timezone",
                "timezone",
                reader
            )
        }
        if (language_code == null) {
            throw Util.missingProperty(
                "language_code",
                "language_code",
                reader
            )
        }
        if (pin == null) {
            throw Util.missingProperty(
                "pin",
                "pin",
                reader
            )
        }
        if (first_name == null) {
            throw Util.missingProperty(
                "first_name",
                "first_name",
                reader
            )
        }

        // After the throws above, the five required locals are smart-cast to String, while the
        // optional locals pass through as they are, null included.
        return MyProfile(
            work_email = work_email,
            timezone = timezone,
            language_code = language_code,
            pin = pin,
            first_name = first_name,
            home_phone = home_phone,
            emergency_contacts = emergency_contacts,
            gender = gender,
            mobile_dialing_code = mobile_dialing_code,
            city = city,
            birth_date = birth_date,
            mobile = mobile,
            work_phone = work_phone,
            last_name = last_name,
            work_ext = work_ext,
            mobile_country_code = mobile_country_code,
            country_code = country_code,
            street1 = street1,
            id = id,
            photo_url = photo_url,
            street2 = street2,
            state = state,
            postal_code = postal_code,
            employee = employee
        )
    }

    /**
     * A null profile is rejected instead of being written as JSON null. Wrapping the adapter with
     * nullSafe() handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: MyProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is fixed: the five required keys first, then the optional keys in the
        // same order as options. Null optional values are still handed to their delegate.
        writer.beginObject()
        writer.name("work_email")
        stringAdapter.toJson(writer, value_.work_email)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("language_code")
        stringAdapter.toJson(writer, value_.language_code)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.first_name)
        writer.name("home_phone")
        nullableStringAdapter.toJson(writer, value_.home_phone)
        writer.name("emergency_contacts")
        // emergency_contacts is the only non-string field, so it is the one key written through
        // the list adapter.
        nullableListOfContactsAdapter.toJson(writer, value_.emergency_contacts)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("mobile_dialing_code")
        nullableStringAdapter.toJson(writer, value_.mobile_dialing_code)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("birth_date")
        nullableStringAdapter.toJson(writer, value_.birth_date)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("work_phone")
        nullableStringAdapter.toJson(writer, value_.work_phone)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.last_name)
        writer.name("work_ext")
        nullableStringAdapter.toJson(writer, value_.work_ext)
        writer.name("mobile_country_code")
        nullableStringAdapter.toJson(writer, value_.mobile_country_code)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.country_code)
        writer.name("street1")
        nullableStringAdapter.toJson(writer, value_.street1)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.name("street2")
        nullableStringAdapter.toJson(writer, value_.street2)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value_.postal_code)
        writer.name("employee")
        nullableStringAdapter.toJson(writer, value_.employee)
        writer.endObject()
    }

    /**
     * Gives this label when the adapter is printed, for example in log output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(MyProfile)"
}
