/*
 * Converts OrgProperties to and from a JSON object with Moshi, passing each field to a per-type
 * adapter that is fetched once in the constructor. fromJson reads keys in any order into nullable
 * locals and rejects explicit nulls for non-nullable fields. It also records in a bit mask which
 * of the four defaulted fields (usersLayout, lhsOrgsMobile, userFields, moduleHash) were present.
 * If all four were present it calls the primary constructor; otherwise it calls Kotlin's defaults
 * constructor by reflection so that absent fields take their declared defaults. toJson writes all
 * eleven keys in one fixed order.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrgPropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrgProperties>() {
    /**
     * Key table for selectName: each name's position is the index matched in fromJson's when, so
     * reordering or inserting an entry shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channelAdvancedRuleEnabled",
        "appAccountName",
        "orgPolicies",
        "appAccountId",
        "planDetails",
        "themeDetails",
        "hrSystem",
        "usersLayout",
        "lhsOrgsMobile",
        "userFields",
        "moduleHash",
    )

    /**
     * The third argument only names the property in Moshi's lookup diagnostics; it does not limit
     * where the adapter is used.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "channelAdvancedRuleEnabled",
    )

    /**
     * Shared by appAccountName and appAccountId; a JSON null yields null here, while null results
     * from the non-null adapters below are turned into errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appAccountName",
    )

    private val orgPoliciesAdapter: JsonAdapter<OrgPolicies> = moshi.adapter(
        OrgPolicies::class.java,
        emptySet(),
        "orgPolicies",
    )

    private val planDetailsAdapter: JsonAdapter<PlanDetails> = moshi.adapter(
        PlanDetails::class.java,
        emptySet(),
        "planDetails",
    )

    private val nullableThemeDetailsAdapter: JsonAdapter<ThemeDetails?> = moshi.adapter(
        ThemeDetails::class.java,
        emptySet(),
        "themeDetails",
    )

    /**
     * Same String type as nullableStringAdapter but declared non-null, so a null hrSystem is
     * rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hrSystem",
    )

    private val usersLayoutAdapter: JsonAdapter<OrgProperties.UsersLayout> = moshi.adapter(
        OrgProperties.UsersLayout::class.java,
        emptySet(),
        "usersLayout",
    )

    private val lhsOrgsMobileAdapter: JsonAdapter<OrgProperties.LhsOrgsMobile> = moshi.adapter(
        OrgProperties.LhsOrgsMobile::class.java,
        emptySet(),
        "lhsOrgsMobile",
    )

    private val userFieldsAdapter: JsonAdapter<OrgProperties.UserFields> = moshi.adapter(
        OrgProperties.UserFields::class.java,
        emptySet(),
        "userFields",
    )

    private val moduleHashAdapter: JsonAdapter<OrgProperties.ModuleHash> = moshi.adapter(
        OrgProperties.ModuleHash::class.java,
        emptySet(),
        "moduleHash",
    )

    @Volatile
    private var constructorRef: Constructor<OrgProperties>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OrgProperties)"

    /**
     * An absent required key ends in missingProperty after the loop, while a key present with JSON
     * null throws unexpectedNull at once. Nullable fields stay null in both cases. A repeated key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): OrgProperties {
        var channelAdvancedRuleEnabled: Boolean? = null
        var appAccountName: String? = null
        var orgPolicies: OrgPolicies? = null
        var appAccountId: String? = null
        var planDetails: PlanDetails? = null
        var themeDetails: ThemeDetails? = null
        var hrSystem: String? = null
        var usersLayout: OrgProperties.UsersLayout? = null
        var lhsOrgsMobile: OrgProperties.LhsOrgsMobile? = null
        var userFields: OrgProperties.UserFields? = null
        var moduleHash: OrgProperties.ModuleHash? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, which is
            // then skipped along with its whole value so that extra fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    channelAdvancedRuleEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "channelAdvancedRuleEnabled",
                            "channelAdvancedRuleEnabled",
                            reader,
                        )
                }
                1 -> appAccountName = nullableStringAdapter.fromJson(reader)
                2 -> {
                    orgPolicies = orgPoliciesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orgPolicies", "orgPolicies", reader)
                }
                3 -> appAccountId = nullableStringAdapter.fromJson(reader)
                4 -> {
                    planDetails = planDetailsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("planDetails", "planDetails", reader)
                }
                5 -> themeDetails = nullableThemeDetailsAdapter.fromJson(reader)
                6 -> {
                    hrSystem = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hrSystem", "hrSystem", reader)
                }
                7 -> {
                    usersLayout = usersLayoutAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usersLayout", "usersLayout", reader)
                    // Bit 7 matches usersLayout's parameter index 7. Clearing it tells the
                    // defaults constructor to use the read value, and branches 8 to 10 clear bits
                    // 8 to 10 the same way.
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    lhsOrgsMobile = lhsOrgsMobileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lhsOrgsMobile", "lhsOrgsMobile", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    userFields = userFieldsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userFields", "userFields", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    moduleHash = moduleHashAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleHash", "moduleHash", reader)
                    mask = mask and 0x400.inv()
                }
            }
        }
        reader.endObject()

        // 0x780 covers bits 7 to 10, so this holds only when all four defaulted fields were read.
        // Example: JSON without userFields and moduleHash clears only 0x80 and 0x100, so the mask
        // differs and the reflective path runs.
        if (mask == 0x780.inv()) {
            // Reaching here means those four fields were each assigned a non-null value, which the
            // !! operators below rely on.
            return OrgProperties(
                channelAdvancedRuleEnabled = channelAdvancedRuleEnabled
                    ?: throw Util.missingProperty(
                        "channelAdvancedRuleEnabled",
                        "channelAdvancedRuleEnabled",
                        reader,
                    ),
                appAccountName = appAccountName,
                orgPolicies = orgPolicies
                    ?: throw Util.missingProperty("orgPolicies", "orgPolicies", reader),
                appAccountId = appAccountId,
                planDetails = planDetails
                    ?: throw Util.missingProperty("planDetails", "planDetails", reader),
                themeDetails = themeDetails,
                hrSystem = hrSystem
                    ?: throw Util.missingProperty("hrSystem", "hrSystem", reader),
                usersLayout = usersLayout!!,
                lhsOrgsMobile = lhsOrgsMobile!!,
                userFields = userFields!!,
                moduleHash = moduleHash!!,
            )
        }

        // These types must match the declared constructor exactly: the eleven fields, then the Int
        // mask and the marker type. Boolean is given as the primitive because
        // channelAdvancedRuleEnabled is non-null.
        val localConstructor: Constructor<OrgProperties> = constructorRef
            ?: OrgProperties::class.java
                .getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    OrgPolicies::class.java,
                    String::class.java,
                    PlanDetails::class.java,
                    ThemeDetails::class.java,
                    String::class.java,
                    OrgProperties.UsersLayout::class.java,
                    OrgProperties.LhsOrgsMobile::class.java,
                    OrgProperties.UserFields::class.java,
                    OrgProperties.ModuleHash::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }

        // Absent defaulted fields are passed as null, and their still-set mask bits make the
        // constructor substitute the defaults; the final null fills the marker parameter.
        return localConstructor.newInstance(
            channelAdvancedRuleEnabled
                ?: throw Util.missingProperty(
                    "channelAdvancedRuleEnabled",
                    "channelAdvancedRuleEnabled",
                    reader,
                ),
            appAccountName,
            orgPolicies
                ?: throw Util.missingProperty("orgPolicies", "orgPolicies", reader),
            appAccountId,
            planDetails
                ?: throw Util.missingProperty("planDetails", "planDetails", reader),
            themeDetails,
            hrSystem
                ?: throw Util.missingProperty("hrSystem", "hrSystem", reader),
            usersLayout,
            lhsOrgsMobile,
            userFields,
            moduleHash,
            mask,
            null,
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers that need nullable output wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OrgProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelAdvancedRuleEnabled")
        booleanAdapter.toJson(writer, value_.channelAdvancedRuleEnabled)
        writer.name("appAccountName")
        nullableStringAdapter.toJson(writer, value_.appAccountName)
        writer.name("orgPolicies")
        orgPoliciesAdapter.toJson(writer, value_.orgPolicies)
        writer.name("appAccountId")
        nullableStringAdapter.toJson(writer, value_.appAccountId)
        writer.name("planDetails")
        planDetailsAdapter.toJson(writer, value_.planDetails)
        writer.name("themeDetails")
        nullableThemeDetailsAdapter.toJson(writer, value_.themeDetails)
        writer.name("hrSystem")
        stringAdapter.toJson(writer, value_.hrSystem)
        writer.name("usersLayout")
        usersLayoutAdapter.toJson(writer, value_.usersLayout)
        writer.name("lhsOrgsMobile")
        lhsOrgsMobileAdapter.toJson(writer, value_.lhsOrgsMobile)
        writer.name("userFields")
        userFieldsAdapter.toJson(writer, value_.userFields)
        writer.name("moduleHash")
        moduleHashAdapter.toJson(writer, value_.moduleHash)
        writer.endObject()
    }
}
