/*
 * Converts JSON objects to and from OrganizationsWrapper with Moshi. fromJson walks the object's
 * keys and hands the organizations value to a list adapter taken from the same Moshi instance.
 * toJson writes that single key back through the same list adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrganizationsWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationsWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("organizations")
    private val listOfOrganizationAdapter: JsonAdapter<List<Organization>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Organization::class.java), emptySet(), "organizations")
    override fun toString(): String = "GeneratedJsonAdapter(OrganizationsWrapper)"
    override fun fromJson(reader: JsonReader): OrganizationsWrapper {
        var organizations: List<Organization>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for organizations and -1 for any other key, whose name and
            // value are then both skipped.
            when (reader.selectName(options)) {
                // A present but null value fails at once; if the key repeats, the last list read
                // wins.
                0    -> organizations = listOfOrganizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizations", "organizations", reader)
                -1   -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Reached only when the key never appeared; for example, input {} throws here.
        if (organizations == null) throw Util.missingProperty("organizations", "organizations", reader)
        return OrganizationsWrapper(organizations)
    }
    override fun toJson(writer: JsonWriter, value_: OrganizationsWrapper?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject(); writer.name("organizations")
        listOfOrganizationAdapter.toJson(writer, value_.organizations)
        writer.endObject()
    }
}
