/*
 * Converts OrgProperties.ModuleHash, which has two Long time-frame fields, to and from JSON. Both
 * fields have defaults, so fromJson clears bit 0 or bit 1 of a mask for each one it reads. It
 * builds the object directly when both were present, and otherwise calls Kotlin's defaults
 * constructor by reflection so that missing fields take their declared defaults.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrgProperties_ModuleHashJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrgProperties.ModuleHash>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "messageDeleteTimeFrame",
        "messageEditTimeFrame",
    )

    /**
     * One adapter reads and writes both keys.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "messageDeleteTimeFrame",
    )

    @Volatile
    private var constructorRef: Constructor<OrgProperties.ModuleHash>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(OrgProperties.ModuleHash)"

    override fun fromJson(reader: JsonReader): OrgProperties.ModuleHash {
        // These start at 0L rather than null because the reflective call passes them into
        // primitive long parameters, where a null would fail to unbox. The 0L is discarded
        // whenever the field's mask bit stays set.
        var messageDeleteTimeFrame: Long? = 0L
        var messageEditTimeFrame: Long? = 0L
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with JSON null throws here instead of falling back to the
                    // default.
                    messageDeleteTimeFrame = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "messageDeleteTimeFrame",
                            "messageDeleteTimeFrame",
                            reader,
                        )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    messageEditTimeFrame = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "messageEditTimeFrame",
                            "messageEditTimeFrame",
                            reader,
                        )
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFC has only bits 0 and 1 clear, so this holds only when both keys were read.
        // Example: with only messageEditTimeFrame present the mask is 0xFFFFFFFD, so bit 0 is
        // still set and the reflective path uses the default for messageDeleteTimeFrame.
        if (mask == 0xFFFFFFFC.toInt()) {
            return OrgProperties.ModuleHash(
                messageDeleteTimeFrame = messageDeleteTimeFrame!!,
                messageEditTimeFrame = messageEditTimeFrame!!,
            )
        }

        // The two longs are primitives to match the declared parameters, followed by the Int mask
        // and the marker type.
        val localConstructor: Constructor<OrgProperties.ModuleHash> = constructorRef
            ?: OrgProperties.ModuleHash::class.java
                .getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }

        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            messageDeleteTimeFrame,
            messageEditTimeFrame,
            mask,
            null,
        )
    }

    /**
     * Writes both keys in a fixed order. A null object throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OrgProperties.ModuleHash?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageDeleteTimeFrame")
        longAdapter.toJson(writer, value_.messageDeleteTimeFrame)
        writer.name("messageEditTimeFrame")
        longAdapter.toJson(writer, value_.messageEditTimeFrame)
        writer.endObject()
    }
}
