/*
 * Maps UserProperties.Drafts to and from a JSON object with the single key chatsDraftLmTime.
 * fromJson notes in a bit mask whether the key appeared. It then calls the plain constructor, or a
 * reflected defaults constructor that is cached in constructorRef. toJson always emits the key.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProperties_DraftsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProperties.Drafts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chatsDraftLmTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "chatsDraftLmTime")

    /**
     * Caches the reflected defaults constructor after its first lookup; if two threads race on
     * that first lookup, each may look it up and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<UserProperties.Drafts>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UserProperties.Drafts").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProperties.Drafts {
        var chatsDraftLmTime: String? = null
        // Every bit starts set, meaning "use the default"; reading the key clears bit 0, turning
        // -1 into -2, which is exactly 1.inv().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored as null and still clears the bit, so the
                    // property default is not applied.
                    chatsDraftLmTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so reading stays aligned; a
                    // repeated known key just overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 1.inv()) {
            return UserProperties.Drafts(
                chatsDraftLmTime = chatsDraftLmTime
            )
        } else {
            // Missing fields: use the synthetic defaults constructor with the presence mask
            val localConstructor: Constructor<UserProperties.Drafts> = this.constructorRef ?: UserProperties.Drafts::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With mask0 still -1, the constructor swaps in the property default for
            // chatsDraftLmTime; the trailing null fills the marker parameter.
            return localConstructor.newInstance(chatsDraftLmTime, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserProperties.Drafts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chatsDraftLmTime")
        // A null property is passed on as a JSON null, which Moshi's writer drops with its name
        // unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value_.chatsDraftLmTime)
        writer.endObject()
    }
}
