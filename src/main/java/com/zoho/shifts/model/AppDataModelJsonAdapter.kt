/*
 * Converts AppDataModel to and from a seven-key JSON object through Moshi, handing nested objects
 * and lists to adapters for CurrentUser, CurrentOrg, Organization and SettingsBreak. fromJson
 * gathers keys in any order into nullable locals and skips unknown keys. Once the object closes,
 * it builds the model and rejects missing or null values for every field except the two push
 * identifiers. toJson writes all seven keys in declaration order. All adapters are resolved once
 * from the Moshi instance given to the constructor and reused on every call.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "RedundantVisibilityModifier")
public class AppDataModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppDataModel>() {
    /**
     * The position of each name here is what selectName reports, so the when branches 0 to 6 must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_user", "current_org",
        "organizations", "breaks", "pushDeviceToken", "pushInstallationId", "isCliqPushRegistered")

    private val currentUserAdapter: JsonAdapter<CurrentUser> = moshi.adapter(CurrentUser::class.java,
        emptySet(), "current_user")

    private val currentOrgAdapter: JsonAdapter<CurrentOrg> = moshi.adapter(CurrentOrg::class.java,
        emptySet(), "current_org")

    /**
     * Types.newParameterizedType describes List<Organization>, so Moshi supplies a list adapter
     * that decodes each element with the Organization adapter.
     */
    private val listOfOrganizationAdapter: JsonAdapter<List<Organization>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Organization::class.java),
        emptySet(), "organizations")

    private val listOfSettingsBreakAdapter: JsonAdapter<List<com.zoho.shifts.model.SettingsBreak>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            com.zoho.shifts.model.SettingsBreak::class.java), emptySet(), "breaks")

    /**
     * Shared by pushDeviceToken and pushInstallationId, both of which accept JSON null and keep it
     * as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "pushDeviceToken")

    /**
     * A non-null Boolean adapter, so a JSON null for isCliqPushRegistered is rejected below rather
     * than becoming false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isCliqPushRegistered")

    /**
     * The capacity of 34 equals 21 prefix characters, 12 for AppDataModel and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AppDataModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): AppDataModel {
        var current_user: CurrentUser? = null
        var current_org: CurrentOrg? = null
        var organizations: List<Organization>? = null
        var breaks: List<com.zoho.shifts.model.SettingsBreak>? = null
        var pushDeviceToken: String? = null
        var pushInstallationId: String? = null
        var isCliqPushRegistered: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Each required value fails at once on JSON null, and a repeated key simply
                // overwrites the earlier value.
                0 -> current_user = this.currentUserAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("current_user", "current_user", reader)

                1 -> current_org = this.currentOrgAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("current_org", "current_org", reader)

                2 -> organizations = this.listOfOrganizationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("organizations", "organizations", reader)

                3 -> breaks = this.listOfSettingsBreakAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("breaks", "breaks", reader)

                4 -> pushDeviceToken = this.nullableStringAdapter.fromJson(reader)

                5 -> pushInstallationId = this.nullableStringAdapter.fromJson(reader)

                6 -> isCliqPushRegistered = this.booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isCliqPushRegistered", "isCliqPushRegistered",
                        reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys never break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys are caught only here, after endObject. Arguments are checked in the
        // order written, so an object missing both current_user and breaks reports current_user.
        return AppDataModel(
            current_user = current_user ?: throw Util.missingProperty("current_user",
                    "current_user", reader),
            current_org = current_org ?: throw Util.missingProperty("current_org",
                    "current_org", reader),
            organizations = organizations ?: throw Util.missingProperty("organizations",
                    "organizations", reader),
            breaks = breaks ?: throw Util.missingProperty("breaks", "breaks", reader),
            pushDeviceToken = pushDeviceToken,
            pushInstallationId = pushInstallationId,
            isCliqPushRegistered = isCliqPushRegistered ?: throw
                    Util.missingProperty("isCliqPushRegistered", "isCliqPushRegistered", reader)
        )
    }

    /**
     * Keys are written in a fixed order whatever order they were read in, and nested values go
     * through the same adapters fromJson uses.
     */
    public override fun toJson(writer: JsonWriter, value_: AppDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_user")
        this.currentUserAdapter.toJson(writer, value_.current_user)
        writer.name("current_org")
        this.currentOrgAdapter.toJson(writer, value_.current_org)
        writer.name("organizations")
        this.listOfOrganizationAdapter.toJson(writer, value_.organizations)
        writer.name("breaks")
        this.listOfSettingsBreakAdapter.toJson(writer, value_.breaks)
        writer.name("pushDeviceToken")
        this.nullableStringAdapter.toJson(writer, value_.pushDeviceToken)
        writer.name("pushInstallationId")
        this.nullableStringAdapter.toJson(writer, value_.pushInstallationId)
        writer.name("isCliqPushRegistered")
        this.booleanAdapter.toJson(writer, value_.isCliqPushRegistered)
        writer.endObject()
    }
}
