/*
 * Maps UserProperties.MobileTabs to and from a JSON object holding one nullable string,
 * lhsLmTimeMobile. fromJson clears bit 0 of a mask when the key is read. Only when the key is
 * absent does it use a reflected defaults constructor, cached in constructorRef. toJson writes the
 * single key.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProperties_MobileTabsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProperties.MobileTabs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lhsLmTimeMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lhsLmTimeMobile")

    @Volatile
    private var constructorRef: Constructor<UserProperties.MobileTabs>? = null

    /**
     * The capacity 47 is exactly the length of the resulting text, 21 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("UserProperties.MobileTabs").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProperties.MobileTabs {
        var lhsLmTimeMobile: String? = null
        // -1 means no key seen yet; after reading lhsLmTimeMobile it becomes -2, matching the
        // check after endObject.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is accepted and counts as present, so a null value bypasses
                    // the property default.
                    lhsLmTimeMobile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Skipping both name and value keeps the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 1.inv()) {
            return UserProperties.MobileTabs(
                lhsLmTimeMobile = lhsLmTimeMobile
            )
        } else {
            // Missing fields: use the synthetic defaults constructor with the presence mask
            val localConstructor: Constructor<UserProperties.MobileTabs> = this.constructorRef ?: UserProperties.MobileTabs::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A mask of -1 tells the constructor to substitute the default for lhsLmTimeMobile;
            // the final null occupies the marker slot.
            return localConstructor.newInstance(lhsLmTimeMobile, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserProperties.MobileTabs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lhsLmTimeMobile")
        // Moshi's writer omits a null value together with its name unless serializeNulls is set.
        nullableStringAdapter.toJson(writer, value_.lhsLmTimeMobile)
        writer.endObject()
    }
}
