/*
 * Maps UserProperties.MobilePreferences to and from a JSON object with a boolean and an int key.
 * fromJson fills locals and clears one mask bit per key it sees. It then picks the plain
 * constructor when both keys came, or a reflected defaults constructor when either is missing.
 * That constructor is looked up once and kept in constructorRef. toJson writes both keys in the
 * order of options.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProperties_MobilePreferencesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProperties.MobilePreferences>() {
    /**
     * Index order here defines the mask bits: isMobileAppConfigExist is bit 0 and
     * mobileAppAndroidVal is bit 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isMobileAppConfigExist",
        "mobileAppAndroidVal")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isMobileAppConfigExist")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "mobileAppAndroidVal")

    @Volatile
    private var constructorRef: Constructor<UserProperties.MobilePreferences>? = null

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("UserProperties.MobilePreferences").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProperties.MobilePreferences {
        // These starting values are only placeholders; when a key is absent its mask bit stays set
        // and the defaults constructor ignores the placeholder.
        var isMobileAppConfigExist: Boolean? = false
        var mobileAppAndroidVal: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both properties are primitives, so an explicit JSON null fails with a
                    // JsonDataException naming the key rather than producing a null.
                    isMobileAppConfigExist = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isMobileAppConfigExist", "isMobileAppConfigExist",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mobileAppAndroidVal = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("mobileAppAndroidVal", "mobileAppAndroidVal", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped whole, and a duplicate known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 3.inv() is -4, both low bits cleared; if only mobileAppAndroidVal arrives, mask0 is -3,
        // and bit 0 still set makes the default apply to isMobileAppConfigExist.
        if (mask0 == 3.inv()) {
            return UserProperties.MobilePreferences(
                isMobileAppConfigExist = isMobileAppConfigExist!!,
                mobileAppAndroidVal = mobileAppAndroidVal!!
            )
        } else {
            // Missing fields: use the synthetic defaults constructor with the presence mask
            val localConstructor: Constructor<UserProperties.MobilePreferences> =
                this.constructorRef ?:
                        UserProperties.MobilePreferences::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The argument order must match the reflected signature: both values, then the mask,
            // then null for the marker.
            return localConstructor.newInstance(isMobileAppConfigExist, mobileAppAndroidVal, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserProperties.MobilePreferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isMobileAppConfigExist")
        booleanAdapter.toJson(writer, value_.isMobileAppConfigExist)
        writer.name("mobileAppAndroidVal")
        intAdapter.toJson(writer, value_.mobileAppAndroidVal)
        writer.endObject()
    }
}
