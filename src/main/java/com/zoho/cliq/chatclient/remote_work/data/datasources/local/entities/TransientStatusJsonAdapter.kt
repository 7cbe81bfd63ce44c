/*
 * Reads and writes TransientStatus as a JSON object with the keys code, message and expiry,
 * through Moshi. fromJson requires code and message, treats expiry as optional, and records in a
 * bitmask whether expiry was seen. When expiry is present, it calls the primary constructor.
 * Otherwise, it calls Kotlin's default-argument constructor through reflection, so the declared
 * default of -1 applies.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransientStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransientStatus>() {
    /**
     * The positions here are the indices selectName returns for the 0, 1 and 2 branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "expiry")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "statusCode")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "message")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "expiry")

    /**
     * Holds the reflected default-argument constructor after its first lookup; it is volatile so
     * that a reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<TransientStatus>? = null

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TransientStatus").append(')')
    }

    public override fun fromJson(reader: JsonReader): TransientStatus {
        var statusCode: Int? = null
        var message: String? = null
        // This 0 reaches a constructor only when expiry is absent, and then the set bit in mask0
        // makes the constructor use -1 instead.
        var expiry: Long = 0L
        // All bits set means every defaultable parameter still needs its default; bit 2 (value 4)
        // belongs to expiry, the third constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
                        "code", reader)
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                }
                2 -> {
                    expiry = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry", "expiry",
                        reader)
                    // Clears bit 2: -1 and 0xfffffffb gives 0xfffffffb, which marks expiry as
                    // supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When expiry was present no default is needed, so the primary constructor is used
        if (mask0 == 0xfffffffb.toInt()) {
            return TransientStatus(
                statusCode = statusCode ?: throw Util.missingProperty("statusCode", "code", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                expiry = expiry
            )
        } else {
            val localConstructor: Constructor<TransientStatus>? = this.constructorRef
            val constructor: Constructor<TransientStatus> = localConstructor ?:
            TransientStatus::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
            // Example: {"code":3,"message":"away"} leaves mask0 at -1, so expiry is passed as 0
            // with bit 2 set and the object gets expiry -1; the trailing null fills the marker
            // parameter.
            return constructor.newInstance(statusCode ?: throw Util.missingProperty("statusCode", "code",
                reader), message ?: throw Util.missingProperty("message", "message", reader), expiry,
                mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: TransientStatus?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.statusCode)

        writer.name("message")
        stringAdapter.toJson(writer, value_.message)

        writer.name("expiry")
        // expiry is written even when it holds the default -1, so the output always carries all
        // three keys.
        longAdapter.toJson(writer, value_.expiry)
        writer.endObject()
    }
}
