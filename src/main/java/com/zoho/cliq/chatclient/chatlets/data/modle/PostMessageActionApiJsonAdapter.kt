/*
 * Converts PostMessageActionApi to and from JSON with Moshi in the same way as the
 * MessageActionApi adapter, but over seven keys in a different order: permission, name,
 * execution_type, admin_status, hint, level and id. Each key read clears its bit in mask1. A
 * complete object is built directly, and a partial one goes through the cached defaults
 * constructor. One shared Int adapter and one shared String adapter read and write every value.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostMessageActionApiJsonAdapter(moshi: Moshi) : JsonAdapter<PostMessageActionApi>() {
    /**
     * Cached after the first partial object; volatile so other threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PostMessageActionApi>? = null

    /**
     * Position here is both the selectName result and the bit in mask1: execution_type is index 2
     * (bit 4) and id is index 6 (bit 64), so reordering this list means changing the when branches
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "permission", "name", "execution_type", "admin_status", "hint", "level", "id"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet<Annotation?>(), "permission"
    )

    /**
     * Serves all six String properties, while the Int adapter serves only permission.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet<Annotation?>(), "name"
    )

    override fun toString(): String {
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(PostMessageActionApi)")
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PostMessageActionApi? {
        reader.beginObject()
        var permission: Int? = null
        var name: String? = null
        var executionType: String? = null
        var adminStatus: String? = null
        var hint: String? = null
        var level: String? = null
        var id: String? = null

        // All bits are set at first; a bit still set after the loop marks a key that never
        // appeared.
        var mask1 = -1

        while (reader.hasNext()) {
            // Unknown names return -1 and their values are skipped; repeated names keep the last
            // value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    permission = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 1.inv()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }

                2 -> {
                    executionType = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }

                3 -> {
                    adminStatus = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                }

                4 -> {
                    hint = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 16.inv()
                }

                5 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 32.inv()
                }

                6 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 64.inv()
                }
            }
        }
        reader.endObject()

        // Every property was read; otherwise the defaults constructor fills in the missing ones
        return if (mask1 == -128) {
            PostMessageActionApi(permission, name, executionType, adminStatus, hint, level, id)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = if (this.constructorRef == null) {
                // Lists the seven property types in declaration order, then the int mask and the
                // marker class; any mismatch with the Kotlin constructor makes the lookup throw
                // NoSuchMethodException.
                PostMessageActionApi::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            } else {
                this.constructorRef!!
            }
            // Arguments follow the parameter list above, with mask1 selecting defaults for absent
            // keys and null filling the marker slot.
            constructor.newInstance(
                permission,
                name,
                executionType,
                adminStatus,
                hint,
                level,
                id,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PostMessageActionApi?) {
        // A null value throws rather than writing null; keys are written in declaration order.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("permission")
        this.nullableIntAdapter.toJson(writer, value.permission)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("execution_type")
        this.nullableStringAdapter.toJson(writer, value.execution_type)
        writer.name("admin_status")
        this.nullableStringAdapter.toJson(writer, value.admin_status)
        writer.name("hint")
        this.nullableStringAdapter.toJson(writer, value.hint)
        writer.name("level")
        this.nullableStringAdapter.toJson(writer, value.level)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
