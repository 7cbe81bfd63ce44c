/*
 * Converts OrgProperties.LhsOrgsMobile to and from a one-key JSON object. fromJson records in bit
 * 0 of a mask whether lhsOrgLmTimeMobile was present. If it was, the primary constructor gets the
 * read value; otherwise a cached reflective call to Kotlin's defaults constructor lets the field
 * take its declared default.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrgProperties_LhsOrgsMobileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrgProperties.LhsOrgsMobile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lhsOrgLmTimeMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lhsOrgLmTimeMobile",
    )

    @Volatile
    private var constructorRef: Constructor<OrgProperties.LhsOrgsMobile>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(OrgProperties.LhsOrgsMobile)"

    override fun fromJson(reader: JsonReader): OrgProperties.LhsOrgsMobile {
        var lhsOrgLmTimeMobile: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lhsOrgLmTimeMobile = nullableStringAdapter.fromJson(reader)
                    // This bit is cleared even when the value is JSON null, so an explicit null is
                    // kept as null rather than replaced by the default.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // Example: a present key gives mask -2, equal to 0xFFFFFFFE as an Int; an absent key
        // leaves mask at -1.
        if (mask == 0xFFFFFFFE.toInt()) {
            return OrgProperties.LhsOrgsMobile(
                lhsOrgLmTimeMobile = lhsOrgLmTimeMobile,
            )
        }

        val localConstructor: Constructor<OrgProperties.LhsOrgsMobile> = constructorRef
            ?: OrgProperties.LhsOrgsMobile::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }

        // With bit 0 still set, the passed null is ignored in favour of the default, and the final
        // null fills the marker parameter.
        return localConstructor.newInstance(
            lhsOrgLmTimeMobile,
            mask,
            null,
        )
    }

    /**
     * A null object throws, so wrap with nullSafe() for nullable output; a null field still goes
     * through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: OrgProperties.LhsOrgsMobile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lhsOrgLmTimeMobile")
        nullableStringAdapter.toJson(writer, value_.lhsOrgLmTimeMobile)
        writer.endObject()
    }
}
