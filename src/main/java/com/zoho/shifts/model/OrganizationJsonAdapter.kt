/*
 * Converts a JSON object with the keys id, name and is_default to and from Organization. All three
 * keys are required. An explicit null fails inside the read loop with unexpectedNull, while an
 * absent key fails with missingProperty once the object is closed. Unknown keys are skipped, and
 * toJson always writes the three keys in the same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [Organization].
 */
class OrganizationJsonAdapter(moshi: Moshi) : JsonAdapter<Organization>() {

    /**
     * selectName returns 0, 1 or 2 according to this order, and the when branches below mirror it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "is_default")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Boolean::class.java is the primitive boolean class, so Moshi supplies its primitive-boolean
     * adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "is_default")

    override fun toString(): String = "GeneratedJsonAdapter(Organization)"

    override fun fromJson(reader: JsonReader): Organization {
        var id: String? = null
        var name: String? = null
        var isDefault: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // A JSON string such as "true" is not a boolean token, so the boolean adapter
                // rejects it rather than converting it.
                2 -> isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_default", "is_default", reader)
            }
        }
        reader.endObject()
        // The arguments are checked in order, so an object missing both name and is_default
        // reports name.
        return Organization(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            is_default = isDefault ?: throw Util.missingProperty("is_default", "is_default", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Organization?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("is_default"); booleanAdapter.toJson(writer, value_.is_default)
        writer.endObject()
    }
}
