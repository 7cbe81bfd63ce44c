/*
 * Reads and writes ClientSyncState as a JSON object with the single key chatSettings, using a
 * Moshi String adapter fetched when this adapter is built. A one-bit mask records whether the key
 * appeared. If it did, the data class is built directly; otherwise a cached reflective constructor
 * applies the declared default.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientSyncStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientSyncState>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("chatSettings")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chatSettings")

    override fun toString(): String = "GeneratedJsonAdapter(ClientSyncState)"

    override fun fromJson(reader: JsonReader): ClientSyncState {
        var chatSettings: String? = null
        // -1 has every bit set; bit 0 set means chatSettings is absent, and clearing it gives -2,
        // the value tested after the loop.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    chatSettings = stringAdapter.fromJson(reader)
                    // Unlike checkSum, chatSettings is non-nullable, so an explicit JSON null is
                    // an error rather than a value.
                    if (chatSettings == null) {
                        throw Util.unexpectedNull("chatSettings", "chatSettings", reader)
                    }
                    mask0 = mask0 and 1.inv() // mark present
                }
                -1 -> { // unknown key
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask0 == -2) { // bit0 cleared => all fields present
            @Suppress("UNCHECKED_CAST")
            return ClientSyncState(chatSettings = chatSettings as String)
        }

        // Else, mimic Moshi's default-constructor pattern (constructor + DefaultConstructorMarker)
        val localConstructor: Constructor<ClientSyncState> =
            constructorRef ?: ClientSyncState::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Reached only when chatSettings was absent, so the mask is still -1 and the constructor
        // substitutes the default "" for the null passed in.
        return localConstructor.newInstance(
            chatSettings,
            mask0,
            null // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value: ClientSyncState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chatSettings")
        stringAdapter.toJson(writer, value.chatSettings)
        writer.endObject()
    }

    /**
     * Looked up on first need and volatile so other threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ClientSyncState>? = null
}
