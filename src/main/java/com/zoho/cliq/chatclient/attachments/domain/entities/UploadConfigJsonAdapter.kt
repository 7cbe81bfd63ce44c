/*
 * Reads and writes UploadConfig as JSON with Moshi. It matches the one "compress" key by its index
 * and skips every other name. fromJson records which fields it saw in a bit mask. If every field
 * was seen, it calls the normal constructor. Otherwise it looks up the default-arguments
 * constructor by reflection, caches it, and passes the mask so that missing fields take their
 * declared defaults.
 */
package com.zoho.cliq.chatclient.attachments.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UploadConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("compress")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "compress")

    /**
     * Volatile so that a constructor found on one thread is visible to the others; if two threads
     * race here, the lookup is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<UploadConfig>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UploadConfig").append(')') }

    override fun fromJson(reader: JsonReader): UploadConfig? {
        var compress: Boolean = false

        // All bits set means every field is still missing, and bit 0 stands for compress.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for compress throws instead of falling back to false.
                    compress = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compress", "compress",
                            reader)
                    // -1 and -2 clears only bit 0, so the mask is exactly -2 once compress has
                    // been read.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return UploadConfig(
                compress = compress
            )
        }
        // Missing fields fall back to the defaults through the synthetic default-arguments constructor
        val localConstructorRef = this.constructorRef
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<UploadConfig> = localConstructorRef ?:
        UploadConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Set bits in the mask tell the constructor which parameters get their defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            compress,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("compress")
        booleanAdapter.toJson(writer, value_.compress)
        writer.endObject()
    }
}
