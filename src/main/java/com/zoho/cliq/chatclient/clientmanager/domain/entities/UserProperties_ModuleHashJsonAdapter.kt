/*
 * Maps UserProperties.ModuleHash to and from a JSON object with two boolean flags, editMessage and
 * deleteMessage. During fromJson, each flag read clears its own mask bit. When both flags arrive,
 * the plain constructor is used. Otherwise a reflected defaults constructor, looked up once and
 * cached in constructorRef, receives the mask so that missing flags take their defaults. toJson
 * writes both flags.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProperties_ModuleHashJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProperties.ModuleHash>() {
    /**
     * Position in this list fixes each flag's mask bit: editMessage is bit 0 and deleteMessage is
     * bit 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("editMessage", "deleteMessage")

    /**
     * One boolean adapter serves both flags, for reading and writing alike.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "editMessage")

    @Volatile
    private var constructorRef: Constructor<UserProperties.ModuleHash>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("UserProperties.ModuleHash").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProperties.ModuleHash {
        // The false starting values are placeholders; a flag that never appears keeps its mask bit
        // set, so the defaults constructor disregards it.
        var editMessage: Boolean? = false
        var deleteMessage: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Primitive booleans cannot hold a JSON null, so a null value raises a
                    // JsonDataException naming the flag.
                    editMessage = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("editMessage", "editMessage", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    deleteMessage = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("deleteMessage", "deleteMessage", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped; a flag given twice keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are clear; reading only deleteMessage leaves mask0 at -3, so
        // editMessage falls back to its default.
        if (mask0 == 3.inv()) {
            return UserProperties.ModuleHash(
                editMessage = editMessage!!,
                deleteMessage = deleteMessage!!
            )
        } else {
            // Missing fields: use the synthetic defaults constructor with the presence mask
            val localConstructor: Constructor<UserProperties.ModuleHash> =
                this.constructorRef ?:
                        UserProperties.ModuleHash::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: the two flags, then the mask, then null
            // for the marker parameter.
            return localConstructor.newInstance(editMessage, deleteMessage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserProperties.ModuleHash?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Flags are written in the same order they are listed in options.
        writer.beginObject()
        writer.name("editMessage")
        booleanAdapter.toJson(writer, value_.editMessage)
        writer.name("deleteMessage")
        booleanAdapter.toJson(writer, value_.deleteMessage)
        writer.endObject()
    }
}
