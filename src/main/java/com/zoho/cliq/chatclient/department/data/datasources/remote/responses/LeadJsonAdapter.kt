/*
 * Converts Lead objects to and from JSON, mapping each snake_case key to one property. Reading
 * walks the object once, keeps each known key's value in a local and skips unknown keys, then
 * builds the Lead from those locals. Writing emits all thirteen keys in a fixed order. Both
 * directions share the options table and one String adapter.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LeadJsonAdapter(moshi: Moshi) : JsonAdapter<Lead>() {
    /**
     * This key order sets the indices selectName returns: "email_id" is third, so it yields 2 and
     * goes to emailId. Reordering this list without changing the when branches would put values in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "display_name", "email_id", "first_name", "full_name", "nick_name", "id", "last_name", "name", "timezone", "user_org_status", "zoid", "zuid")

    /**
     * One String? adapter serves all thirteen fields, though it is requested under the "country"
     * field name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "country")

    override fun toString(): String = "GeneratedJsonAdapter(Lead)"

    override fun fromJson(reader: JsonReader): Lead {
        // Every local starts null, so a key missing from the input leaves that property null.
        var country: String? = null
        var displayName: String? = null
        var emailId: String? = null
        var firstName: String? = null
        var fullName: String? = null
        var nickName: String? = null
        var id: String? = null
        var lastName: String? = null
        var name: String? = null
        var timezone: String? = null
        var userOrgStatus: String? = null
        var zoid: String? = null
        var zuid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> country = nullableStringAdapter.fromJson(reader)
                1 -> displayName = nullableStringAdapter.fromJson(reader)
                2 -> emailId = nullableStringAdapter.fromJson(reader)
                3 -> firstName = nullableStringAdapter.fromJson(reader)
                4 -> fullName = nullableStringAdapter.fromJson(reader)
                5 -> nickName = nullableStringAdapter.fromJson(reader)
                6 -> id = nullableStringAdapter.fromJson(reader)
                7 -> lastName = nullableStringAdapter.fromJson(reader)
                8 -> name = nullableStringAdapter.fromJson(reader)
                9 -> timezone = nullableStringAdapter.fromJson(reader)
                10 -> userOrgStatus = nullableStringAdapter.fromJson(reader)
                11 -> zoid = nullableStringAdapter.fromJson(reader)
                12 -> zuid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An index of -1 means an unknown key whose name is still unread, so both the
                    // name and the value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and all String?, so a swapped order here would still compile
        // but fill the wrong properties.
        return Lead(country,displayName,emailId,firstName,fullName,nickName,id,lastName,name,timezone,userOrgStatus,zoid,zuid)
    }

    override fun toJson(writer: JsonWriter, value: Lead?) {
        // A null Lead is rejected; to write null, the adapter must be wrapped with nullSafe as the
        // message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields are still named here; whether they appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("email_id")
        nullableStringAdapter.toJson(writer, value.emailId)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("nick_name")
        nullableStringAdapter.toJson(writer, value.nickName)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("user_org_status")
        nullableStringAdapter.toJson(writer, value.userOrgStatus)
        writer.name("zoid")
        nullableStringAdapter.toJson(writer, value.zoid)
        writer.name("zuid")
        nullableStringAdapter.toJson(writer, value.zuid)
        writer.endObject()
    }
}
