/*
 * Converts PinReOrder to and from JSON objects keyed chat_id, pin_above and last_sync_time.
 * Decoding reads the keys in any order into locals and skips unknown keys. It also keeps a bit
 * mask that records whether pin_above appeared. If pin_above appeared, the primary constructor is
 * called directly. Otherwise the Kotlin default-argument constructor is found by reflection,
 * cached, and given the mask so pinAbove falls back to its declared default. A required key that
 * is null throws at once, and a required key that is absent throws after the object ends.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinReOrderJsonAdapter (moshi: Moshi) : JsonAdapter<PinReOrder>() {

    /**
     * Key order fixes the indices that selectName returns: 0 for chat_id, 1 for pin_above and 2
     * for last_sync_time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chat_id", "pin_above",
        "last_sync_time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "chatID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "pinAbove")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "lastSyncTime")

    //constructor reference is cached to avoid repeated reflective lookups
    @Volatile private var constructorRef: Constructor<PinReOrder>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PinReOrder").append(')') }

    override fun fromJson(reader: JsonReader): PinReOrder {
        var chatID: String? = null
        var pinAbove: String? = null
        var lastSyncTime: Long? = null
        // Each set bit tells the default constructor to use the default for the parameter at that
        // position. Starting at -1 means every parameter defaults until it is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> chatID = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chatID", "chat_id", reader)
                1 -> { pinAbove = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 because pinAbove is parameter 1. This happens even when the
                    // value read is null, so an explicit null is kept instead of the default.
                    mask0 = mask0 and 0xfffffffd.toInt() }
                2 -> lastSyncTime = this.longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastSyncTime", "last_sync_time", reader)
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is -3, which means every parameter was supplied and no defaults
        // are needed.
        if (mask0 == -3) {
            return PinReOrder(chatID
                ?: throw Util.missingProperty("chatID", "chat_id", reader), pinAbove, lastSyncTime
                ?: throw Util.missingProperty("lastSyncTime", "last_sync_time", reader))
        } else {
            val localConstructor = this.constructorRef ?: PinReOrder::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                chatID ?: throw Util.missingProperty("chatID", "chat_id", reader), pinAbove,
                lastSyncTime ?: throw Util.missingProperty("lastSyncTime", "last_sync_time", reader),
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PinReOrder?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("chat_id")
        this.stringAdapter.toJson(writer, value.chatID)
        writer.name("pin_above")
        this.nullableStringAdapter.toJson(writer, value.pinAbove)
        writer.name("last_sync_time")
        this.longAdapter.toJson(writer, value.lastSyncTime)
        writer.endObject()
    }
}
