/*
 * Converts EmployeeModel to and from JSON with Moshi, mapping 33 snake_case keys onto constructor
 * parameters of the same names. fromJson matches each key by its index in options and decodes the
 * value with one of five shared delegate adapters. It then clears that index's bit in mask0 or
 * mask1, so the masks record which keys appeared. If all 33 keys appeared, it calls the
 * constructor directly; otherwise it calls Kotlin's default-argument constructor by reflection,
 * cached in constructorRef, which fills absent properties with their declared defaults. toJson
 * writes the same keys in the same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [EmployeeModel].
 */
public class EmployeeModelJsonAdapter(moshi: Moshi) : JsonAdapter<EmployeeModel>() {
    /**
     * The position of each name is the index selectName returns and the mask bit fromJson clears:
     * indices 0 to 31 are bits 0 to 31 of mask0, and index 32 (hire_date) is bit 0 of mask1. This
     * list, the when branches and the constructor argument order must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "employee",
        "first_name",
        "status",
        "invite_status",
        "schedules",
        "work_email",
        "access_level_id",
        "zuid",
        "positions",
        "mobile",
        "last_name",
        "mobile_dialing_code",
        "mobile_country_code",
        "photo_url",
        "pin",
        "access_level",
        "send_invitation",
        "timezone",
        "emergency_contacts",
        "home_phone",
        "work_phone",
        "city",
        "birth_date",
        "work_ext",
        "street1",
        "street2",
        "state",
        "postal_code",
        "language_code",
        "country_code",
        "gender",
        "hire_date"
    )

    /**
     * One adapter decodes and encodes every String property; the "id" argument only names the
     * field in Moshi's error messages. Its nullable type lets a JSON null come back as null
     * instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The parameterized type List<Schedule> makes Moshi build a list adapter that decodes each
     * element with its Schedule adapter; the Position and Contacts list adapters below work the
     * same way.
     */
    private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java), emptySet(), "schedules")

    private val nullableListOfPositionAdapter: JsonAdapter<List<Position>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Position::class.java), emptySet(), "positions")

    /**
     * javaObjectType asks for java.lang.Boolean instead of primitive boolean, so the nullable
     * send_invitation can hold null; the same boxed type appears in the reflective constructor
     * lookup.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "send_invitation")

    private val nullableListOfContactsAdapter: JsonAdapter<List<Contacts>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Contacts::class.java),
            emptySet(),
            "emergency_contacts"
        )

    @Volatile
    private var constructorRef: Constructor<EmployeeModel>? = null

    /**
     * Capacity 35 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 13
     * for "EmployeeModel" and 1 for ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EmployeeModel").append(')')
    }

    /**
     * Reads one JSON object into an EmployeeModel, starting with the reader at the object's
     * opening brace. No key is required, so an empty object {} still yields an instance, built
     * through the default-argument constructor with both masks left at -1.
     */
    override fun fromJson(reader: JsonReader): EmployeeModel {
        // Both masks start at -1, with every bit set, meaning "use the default" for every
        // parameter; each key read clears its own bit. 33 properties need two Int masks because
        // one Int holds only 32 bits.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        var id: String? = null
        var employee: String? = null
        var first_name: String? = null
        var status: String? = null
        var invite_status: String? = null
        var schedules: List<Schedule>? = null
        var work_email: String? = null
        var access_level_id: String? = null
        var zuid: String? = null
        var positions: List<Position>? = null
        var mobile: String? = null
        var last_name: String? = null
        var mobile_dialing_code: String? = null
        var mobile_country_code: String? = null
        var photo_url: String? = null
        var pin: String? = null
        var access_level: String? = null
        var send_invitation: Boolean? = null
        var timezone: String? = null
        var emergency_contacts: List<Contacts>? = null
        var home_phone: String? = null
        var work_phone: String? = null
        var city: String? = null
        var birth_date: String? = null
        var work_ext: String? = null
        var street1: String? = null
        var street2: String? = null
        var state: String? = null
        var postal_code: String? = null
        var language_code: String? = null
        var country_code: String? = null
        var gender: String? = null
        var hire_date: String? = null
        while (reader.hasNext()) {
            // A repeated key is decoded again and its last value wins; its bit is already clear,
            // so clearing it a second time changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 for index 0, since 0xfffffffe is all ones except bit 0. The
                    // literal exceeds Int.MAX_VALUE, so Kotlin types it as Long, and toInt() keeps
                    // the low 32 bits, giving -2. A JSON null also clears the bit, so an explicit
                    // null replaces the default with null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    employee = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    first_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    invite_status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    schedules = nullableListOfScheduleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    work_email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    access_level_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    zuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    positions = nullableListOfPositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    last_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    mobile_dialing_code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    mobile_country_code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    photo_url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    pin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    access_level = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    // Index 17 clears bit 17: 0xfffdffff is all ones except the bit worth 0x20000.
                    send_invitation = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    emergency_contacts = nullableListOfContactsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    home_phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    work_phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    birth_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    work_ext = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    street1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    street2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    postal_code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    language_code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    country_code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit. 0x7fffffff already fits in an Int, so no toInt() is
                    // needed, and after this key mask0 can reach 0.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    hire_date = nullableStringAdapter.fromJson(reader)
                    // hire_date is the 33rd property, so it uses bit 0 of the second mask; the
                    // upper 31 bits of mask1 stay set throughout.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // For a name outside options, selectName returns -1 without consuming the
                    // name. The name and then its value, including any nested object or array,
                    // must both be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When every key is present, mask0 ends at 0 and mask1 at 0xfffffffe (-2), since only bit
        // 0 of mask1 is ever cleared. Example: JSON holding only id and hire_date gives mask0 =
        // 0xfffffffe and mask1 = -2, so mask0 is not 0 and the else branch runs.
        return if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
            EmployeeModel(
                id = id,
                employee = employee,
                first_name = first_name,
                status = status,
                invite_status = invite_status,
                schedules = schedules,
                work_email = work_email,
                access_level_id = access_level_id,
                zuid = zuid,
                positions = positions,
                mobile = mobile,
                last_name = last_name,
                mobile_dialing_code = mobile_dialing_code,
                mobile_country_code = mobile_country_code,
                photo_url = photo_url,
                pin = pin,
                access_level = access_level,
                send_invitation = send_invitation,
                timezone = timezone,
                emergency_contacts = emergency_contacts,
                home_phone = home_phone,
                work_phone = work_phone,
                city = city,
                birth_date = birth_date,
                work_ext = work_ext,
                street1 = street1,
                street2 = street2,
                state = state,
                postal_code = postal_code,
                language_code = language_code,
                country_code = country_code,
                gender = gender,
                hire_date = hire_date
            )
        } else {
            // Looks up the default-argument constructor by its parameter types. These are the 33
            // property types in declaration order with List erased to its raw class, then one
            // primitive int per mask, then Moshi's marker class for the trailing
            // DefaultConstructorMarker. Any mismatch with EmployeeModel's parameters makes
            // getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor = constructorRef
                ?: EmployeeModel::class.java.getDeclaredConstructor(
                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    List::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    List::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    Boolean::class.javaObjectType,

                    String::class.java,

                    List::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Passes the values read, then both masks, then null for the marker. A set bit tells
            // the constructor to ignore that argument and use the parameter's default. In the
            // example above, bits 1 to 31 of mask0 are set, so every property except id and
            // hire_date takes its default.
            localConstructor.newInstance(
                id,
                employee,
                first_name,
                status,
                invite_status,
                schedules,
                work_email,
                access_level_id,
                zuid,
                positions,
                mobile,
                last_name,
                mobile_dialing_code,
                mobile_country_code,
                photo_url,
                pin,
                access_level,
                send_invitation,
                timezone,
                emergency_contacts,
                home_phone,
                work_phone,
                city,
                birth_date,
                work_ext,
                street1,
                street2,
                state,
                postal_code,
                language_code,
                country_code,
                gender,
                hire_date,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes value_ as one JSON object with all 33 keys in options order; Moshi's writer drops a
     * key whose value is null unless serializeNulls is on. A null value_ throws here instead of
     * being written as JSON null, which is the case nullSafe() handles.
     */
    override fun toJson(writer: JsonWriter, value_: EmployeeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("employee")
        nullableStringAdapter.toJson(writer, value_.employee)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.first_name)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("invite_status")
        nullableStringAdapter.toJson(writer, value_.invite_status)
        writer.name("schedules")
        nullableListOfScheduleAdapter.toJson(writer, value_.schedules)
        writer.name("work_email")
        nullableStringAdapter.toJson(writer, value_.work_email)
        writer.name("access_level_id")
        nullableStringAdapter.toJson(writer, value_.access_level_id)
        writer.name("zuid")
        nullableStringAdapter.toJson(writer, value_.zuid)
        writer.name("positions")
        nullableListOfPositionAdapter.toJson(writer, value_.positions)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.last_name)
        writer.name("mobile_dialing_code")
        nullableStringAdapter.toJson(writer, value_.mobile_dialing_code)
        writer.name("mobile_country_code")
        nullableStringAdapter.toJson(writer, value_.mobile_country_code)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value_.pin)
        writer.name("access_level")
        nullableStringAdapter.toJson(writer, value_.access_level)
        writer.name("send_invitation")
        nullableBooleanAdapter.toJson(writer, value_.send_invitation)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value_.timezone)
        writer.name("emergency_contacts")
        nullableListOfContactsAdapter.toJson(writer, value_.emergency_contacts)
        writer.name("home_phone")
        nullableStringAdapter.toJson(writer, value_.home_phone)
        writer.name("work_phone")
        nullableStringAdapter.toJson(writer, value_.work_phone)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("birth_date")
        nullableStringAdapter.toJson(writer, value_.birth_date)
        writer.name("work_ext")
        nullableStringAdapter.toJson(writer, value_.work_ext)
        writer.name("street1")
        nullableStringAdapter.toJson(writer, value_.street1)
        writer.name("street2")
        nullableStringAdapter.toJson(writer, value_.street2)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value_.postal_code)
        writer.name("language_code")
        nullableStringAdapter.toJson(writer, value_.language_code)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.country_code)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("hire_date")
        nullableStringAdapter.toJson(writer, value_.hire_date)
        writer.endObject()
    }
}
