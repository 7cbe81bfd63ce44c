/*
 * Converts a PinToFolder to and from a JSON object with the keys chat_id, last_sync_time and
 * pin_above, using Moshi. fromJson reads the object in one pass and matches each name against the
 * options table. It also keeps a bitmask of whether pin_above was seen, and that mask chooses
 * between the plain constructor and a reflective one that is looked up once and cached. toJson
 * always writes all three keys in a fixed order and refuses a null value.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinToFolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinToFolder>() {
    /**
     * The order here fixes the indices 0, 1 and 2 that selectName returns, so any reordering must
     * be matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chat_id", "last_sync_time",
            "pin_above")

    /**
     * A single string adapter serves both chat_id and pin_above.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "chatID")

    /**
     * Takes the primitive long class, which is the same type the reflective constructor lookup
     * names for lastSyncTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "lastSyncTime")

    @Volatile
    private var constructorRef: Constructor<PinToFolder>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PinToFolder)"

    override fun fromJson(reader: JsonReader): PinToFolder {
        var chatID: String? = null
        var lastSyncTime: Long? = null
        var pinAbove: String? = null
        // The value -1 has every bit set. Reading pin_above clears one bit, so at the end the mask
        // shows whether that field was supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index into options, or -1 for any name that is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    chatID = stringAdapter.fromJson(reader)
                    if (chatID == null) {
                        // An explicit JSON null fails here at once. An absent key is different and
                        // is only checked after the object ends.
                        throw Util.unexpectedNull("chatID", "chat_id", reader)
                    }
                }
                1 -> {
                    lastSyncTime = longAdapter.fromJson(reader)
                    if (lastSyncTime == null) {
                        throw Util.unexpectedNull("lastSyncTime", "last_sync_time", reader)
                    }
                }
                2 -> {
                    pinAbove = stringAdapter.fromJson(reader)
                    if (pinAbove == null) {
                        throw Util.unexpectedNull("pinAbove", "pin_above", reader)
                    }
                    // Example: -1 and 0xfffffffb gives 0xfffffffb, which is exactly the value the
                    // check after endObject looks for.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be consumed so the reader lands on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two are equal only when pin_above was read. If it was absent, mask0 stays -1 and the
        // else branch runs.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (chatID == null) {
                // chat_id and last_sync_time are required in both branches, and a missing one
                // throws with both its Kotlin and JSON names.
                throw Util.missingProperty("chatID", "chat_id", reader)
            } else if (lastSyncTime == null) {
                throw Util.missingProperty("lastSyncTime", "last_sync_time", reader)
            }
            // pinAbove!! cannot fail here, because the mask bit is cleared only after a non-null
            // pinAbove is read.
            return PinToFolder(
                    chatID,
                    lastSyncTime,
                    pinAbove!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PinToFolder> = this.constructorRef ?:
                PinToFolder::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            if (chatID == null) {
                throw Util.missingProperty("chatID", "chat_id", reader)
            } else if (lastSyncTime == null) {
                throw Util.missingProperty("lastSyncTime", "last_sync_time", reader)
            }
            // Passes the mask, a pinAbove that may be null, and a null final marker argument, so
            // PinToFolder itself works out the absent value from the mask bits.
            return localConstructor.newInstance(
                    chatID,
                    lastSyncTime,
                    pinAbove,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PinToFolder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys on every call, so output read back through fromJson always takes
        // the direct-constructor branch.
        writer.beginObject()
        writer.name("chat_id")
        stringAdapter.toJson(writer, value_.chatID)
        writer.name("last_sync_time")
        longAdapter.toJson(writer, value_.lastSyncTime)
        writer.name("pin_above")
        stringAdapter.toJson(writer, value_.pinAbove)
        writer.endObject()
    }
}
