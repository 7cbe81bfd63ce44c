/*
 * Converts MyProfilePut values to and from JSON objects with Moshi, using one key per property.
 * The options table fixes the key names, and fromJson's when branches dispatch on each key's index
 * in that table, so adding or moving a key means changing the table, the branches and the write
 * sequence in toJson together. All eighteen string properties share one nullable String adapter,
 * and emergency_contacts uses a nullable List<Contacts> adapter; both are resolved from the Moshi
 * instance once, at construction. Reading tolerates missing and unknown keys, and writing emits
 * all nineteen keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ClassName", "DEPRECATION", "unused")
internal class MyProfilePutJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyProfilePut>() {
    /**
     * A key's position in this list is the number selectName returns, so "pin" gives 2, which
     * fromJson stores into pin; any name not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timezone", "language_code",
            "pin", "first_name", "home_phone", "emergency_contacts", "gender", "city", "birth_date",
            "mobile", "work_phone", "last_name", "work_ext", "mobile_country_code", "country_code",
            "street1", "street2", "state", "postal_code")

    /**
     * This one adapter serves every string property, not only timezone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "timezone")

    /**
     * The element conversion depends on whatever adapter this Moshi instance supplies for
     * Contacts.
     */
    private val nullableListOfContactsAdapter: JsonAdapter<List<Contacts>?> = moshi.adapter<List<Contacts>?>(Types.newParameterizedType(List::class.java, Contacts::class.java), emptySet(), "emergency_contacts")

    /**
     * The capacity of 34 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 12 for "MyProfilePut" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MyProfilePut").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): MyProfilePut {
        // Every local starts as null, so a key absent from the input leaves that property null in
        // the result rather than failing.
        var timezone: String? = null
        var language_code: String? = null
        var pin: String? = null
        var first_name: String? = null
        var home_phone: String? = null
        var emergency_contacts: List<Contacts>? = null
        var gender: String? = null
        var city: String? = null
        var birth_date: String? = null
        var mobile: String? = null
        var work_phone: String? = null
        var last_name: String? = null
        var work_ext: String? = null
        var mobile_country_code: String? = null
        var country_code: String? = null
        var street1: String? = null
        var street2: String? = null
        var state: String? = null
        var postal_code: String? = null
        reader.beginObject()
        // Keys may arrive in any order, and if a key repeats, the later value overwrites the
        // earlier one because each branch simply reassigns.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timezone = nullableStringAdapter.fromJson(reader)
                1 -> language_code = nullableStringAdapter.fromJson(reader)
                2 -> pin = nullableStringAdapter.fromJson(reader)
                3 -> first_name = nullableStringAdapter.fromJson(reader)
                4 -> home_phone = nullableStringAdapter.fromJson(reader)
                5 -> emergency_contacts = nullableListOfContactsAdapter.fromJson(reader)
                6 -> gender = nullableStringAdapter.fromJson(reader)
                7 -> city = nullableStringAdapter.fromJson(reader)
                8 -> birth_date = nullableStringAdapter.fromJson(reader)
                9 -> mobile = nullableStringAdapter.fromJson(reader)
                10 -> work_phone = nullableStringAdapter.fromJson(reader)
                11 -> last_name = nullableStringAdapter.fromJson(reader)
                12 -> work_ext = nullableStringAdapter.fromJson(reader)
                13 -> mobile_country_code = nullableStringAdapter.fromJson(reader)
                14 -> country_code = nullableStringAdapter.fromJson(reader)
                15 -> street1 = nullableStringAdapter.fromJson(reader)
                16 -> street2 = nullableStringAdapter.fromJson(reader)
                17 -> state = nullableStringAdapter.fromJson(reader)
                18 -> postal_code = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next member;
                    // without skipValue, the next selectName would land on a value instead of a
                    // name.
                    reader.skipValue()
                }
            }
        }
        // This requires the reader to be at the object's end, which holds because the loop ran
        // until hasNext returned false.
        reader.endObject()
        return MyProfilePut(
            timezone = timezone,
            language_code = language_code,
            pin = pin,
            first_name = first_name,
            home_phone = home_phone,
            emergency_contacts = emergency_contacts,
            gender = gender,
            city = city,
            birth_date = birth_date,
            mobile = mobile,
            work_phone = work_phone,
            last_name = last_name,
            work_ext = work_ext,
            mobile_country_code = mobile_country_code,
            country_code = country_code,
            street1 = street1,
            street2 = street2,
            state = state,
            postal_code = postal_code,
        )
    }

    /**
     * Keys are written in the same order as the options table.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: MyProfilePut?) {
        // A null top-level value is rejected outright, and callers that need null support must
        // wrap the adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null property is passed to the nullable adapter as JSON null, and Moshi's writer drops
        // a name followed by null unless serializeNulls is on for that writer.
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value_.timezone)
        writer.name("language_code")
        nullableStringAdapter.toJson(writer, value_.language_code)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value_.pin)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.first_name)
        writer.name("home_phone")
        nullableStringAdapter.toJson(writer, value_.home_phone)
        writer.name("emergency_contacts")
        nullableListOfContactsAdapter.toJson(writer, value_.emergency_contacts)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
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
        writer.name("street2")
        nullableStringAdapter.toJson(writer, value_.street2)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value_.postal_code)
        writer.endObject()
    }
}
