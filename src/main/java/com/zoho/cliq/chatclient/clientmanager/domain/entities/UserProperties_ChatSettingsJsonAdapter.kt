/*
 * Converts `UserProperties.ChatSettings` to and from a JSON object with Moshi. It uses one list
 * adapter and one shared `Int` adapter taken from the `Moshi` instance. Every one of the four
 * properties has a bit in `mask0`, so any absent key sends construction through a defaults
 * constructor, which is looked up by reflection once and cached in `constructorRef`.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProperties_ChatSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProperties.ChatSettings>() {
    /**
     * The index of each name here is the branch number used in `fromJson`; the order also matches
     * the constructor parameters and the mask bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("excludedTranslationLanguages",
            "emojiSkinTone", "translationMode", "showTranslate")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "excludedTranslationLanguages")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "emojiSkinTone")

    @Volatile
    private var constructorRef: Constructor<UserProperties.ChatSettings>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UserProperties.ChatSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProperties.ChatSettings {
        var excludedTranslationLanguages: List<String>? = null
        // The three `Int` locals start at 0 rather than null, so a non-null value reaches the
        // primitive `int` parameters of the reflective call even when the key is absent. The
        // still-set mask bit then selects the declared default.
        var emojiSkinTone: Int? = 0
        var translationMode: Int? = 0
        var showTranslate: Int? = 0
        // Bits 0 to 3 track the four keys. A cleared bit means that key was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    excludedTranslationLanguages = nullableListOfStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the JSON value is null, so an explicit null
                    // overrides the declared default, whereas a missing key keeps it.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    emojiSkinTone = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emojiSkinTone",
                            "emojiSkinTone", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    translationMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("translationMode",
                            "translationMode", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    showTranslate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTranslate",
                            "showTranslate", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 were all cleared, so every key was present and the `!!`
        // operators cannot fail.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters are present
            return UserProperties.ChatSettings(
                excludedTranslationLanguages = excludedTranslationLanguages,
                emojiSkinTone = emojiSkinTone!!,
                translationMode = translationMode!!,
                showTranslate = showTranslate!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserProperties.ChatSettings> =
                this.constructorRef ?: UserProperties.ChatSettings::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.java, Int::class.java, Int::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
            // For example, `{"emojiSkinTone":2}` leaves `mask0` at 0xfffffffd. `emojiSkinTone` is
            // passed as 2, while bits 0, 2 and 3 make the constructor use the defaults for the
            // other three properties.
            return localConstructor.newInstance(
                /* excludedTranslationLanguages = */ excludedTranslationLanguages,
                /* emojiSkinTone = */ emojiSkinTone,
                /* translationMode = */ translationMode,
                /* showTranslate = */ showTranslate,
                /* mask0 = */ mask0,
                /* constructorMarker = */ null
            )
        }
    }

    /**
     * Always writes all four names; a null list is handed to its adapter, and the writer's
     * `serializeNulls` setting decides whether the pair appears.
     */
    override fun toJson(writer: JsonWriter, value_: UserProperties.ChatSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("excludedTranslationLanguages")
        nullableListOfStringAdapter.toJson(writer, value_.excludedTranslationLanguages)
        writer.name("emojiSkinTone")
        intAdapter.toJson(writer, value_.emojiSkinTone)
        writer.name("translationMode")
        intAdapter.toJson(writer, value_.translationMode)
        writer.name("showTranslate")
        intAdapter.toJson(writer, value_.showTranslate)
        writer.endObject()
    }
}
