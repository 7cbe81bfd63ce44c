/*
 * Converts PinTitleUpdate to and from JSON with keys title, symbol, last_sync_time and pin_above.
 * Decoding collects values in any key order, skips unknown keys, and clears a mask bit for each
 * optional key it sees. When both optional keys are present, the primary constructor is used.
 * Otherwise the reflective default-argument constructor is cached and passed the mask. Decoding
 * either returns an instance or throws, so the nullable return type never yields null here.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinTitleUpdateJsonAdapter(moshi:Moshi):JsonAdapter<PinTitleUpdate?>(){

    private val options = JsonReader.Options.of("title", "symbol", "last_sync_time",
        "pin_above")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "symbol")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "lastSyncTime")

    //constructor reference is cached to avoid repeated reflective lookups
    @Volatile private var constructorRef: Constructor<PinTitleUpdate>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PinTitleUpdate").append(')') }

    override fun fromJson(reader: JsonReader): PinTitleUpdate? {
        var title: String? = null
        var symbol: String? = null
        var lastSyncTime: Long? = null
        var pinAbove: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for title throws now, while an absent title throws only after the
                // whole object is read.
                0 -> title = stringAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                1 -> { symbol = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, the position of symbol, so a present key overrides the
                    // empty-string default even when its value is null.
                    mask0 = mask0 and 0xfffffffd.toInt() }
                2 -> lastSyncTime =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastSyncTime", "last_sync_time", reader)
                3 -> { pinAbove = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 for pinAbove, since 0xfffffff7 is the complement of 8.
                    mask0 = mask0 and 0xfffffff7.toInt() }
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()

        // -1 with bits 1 and 3 cleared is -11, which means both optional keys were present.
        if (mask0 == -11) {
            return PinTitleUpdate(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                symbol = symbol,
                lastSyncTime = lastSyncTime ?: throw Util.missingProperty("lastSyncTime", "last_sync_time", reader),
                pinAbove = pinAbove
            )
        } else {
            // The parameter types must follow the declaration order title, symbol, lastSyncTime,
            // pinAbove, then the mask int and the marker. Reordering the class breaks this lookup
            // and the mask bits.
            val localConstructor: Constructor<PinTitleUpdate> = this.constructorRef ?:
                PinTitleUpdate::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Long::class.javaPrimitiveType, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                symbol,
                lastSyncTime
                    ?: throw Util.missingProperty("lastSyncTime", "last_sync_time", reader),
                pinAbove,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PinTitleUpdate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("title")
            stringAdapter.toJson(writer, value.title)
            writer.name("symbol")
            nullableStringAdapter.toJson(writer, value.symbol)
            writer.name("last_sync_time")
            longAdapter.toJson(writer, value.lastSyncTime)
            // pin_above is written even when it is null, and whether that null reaches the output
            // depends on the writer's serializeNulls setting.
            writer.name("pin_above")
            nullableStringAdapter.toJson(writer, value.pinAbove)
            writer.endObject()
        }
    }
}
