/*
 * Reads and writes ClientSyncCheckSum as a JSON object with keys checkSum and state, passing the
 * string and the nested ClientSyncState to Moshi adapters fetched when this adapter is built.
 * While reading, a bit mask records which keys appeared. When both did, the data class is built
 * directly. Otherwise a reflective constructor that accepts the mask fills the absent fields with
 * their declared defaults, and that constructor is looked up once and cached in constructorRef.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientSyncCheckSumJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientSyncCheckSum>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkSum", "state")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "checkSum")
    private val clientSyncStateAdapter: JsonAdapter<ClientSyncState> =
        moshi.adapter(ClientSyncState::class.java, emptySet(), "state")

    override fun toString(): String = "GeneratedJsonAdapter(ClientSyncCheckSum)"

    override fun fromJson(reader: JsonReader): ClientSyncCheckSum {
        var checkSum: String? = null
        var state: ClientSyncState? = null
        // Starts with every bit set; bit 0 stands for checkSum and bit 1 for state, and a set bit
        // means the field is absent and should take its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as present, so the field becomes null
                    // rather than the default "".
                    checkSum = nullableStringAdapter.fromJson(reader)
                    // null/absence allowed for nullable String
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    state = clientSyncStateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                    // assign from JSON -> clear bit
                    mask0 = mask0 and 2.inv()
                }
                -1 -> { // unknown key
                    // selectName leaves an unknown name unread, so it must be skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If all fields were present, we can construct directly
        if (mask0 == -4) { // ...11111100: bit0 (checkSum) and bit1 (state) both cleared
            @Suppress("UNCHECKED_CAST")
            return ClientSyncCheckSum(
                checkSum = checkSum,
                state = state as ClientSyncState
            )
        }

        // Otherwise use the same synthetic-constructor pattern the codegen uses:
        val localConstructor: Constructor<ClientSyncCheckSum> =
            constructorRef ?: ClientSyncCheckSum::class.java.getDeclaredConstructor(
                String::class.java,
                ClientSyncState::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // With only state in the JSON the mask is -1 and ~2 = -3, so bit 0 stays set and checkSum
        // takes its default ""; with no keys at all, -1 makes both fields default.
        return localConstructor.newInstance(
            checkSum,
            state,
            mask0,
            null // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value: ClientSyncCheckSum?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkSum")
        nullableStringAdapter.toJson(writer, value.checkSum)
        writer.name("state")
        clientSyncStateAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    /**
     * Filled on first need and volatile so a constructor found on one thread is visible to others;
     * concurrent first calls may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ClientSyncCheckSum>? = null
}
