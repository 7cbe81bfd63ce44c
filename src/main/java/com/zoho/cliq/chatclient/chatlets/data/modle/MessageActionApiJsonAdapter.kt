/*
 * Converts MessageActionApi to and from JSON with Moshi. fromJson matches each key against the
 * options table and reads its value with one of three shared nullable adapters. Each key it reads
 * clears that key's bit in a mask. The object is built directly when every key appeared, and
 * otherwise through Kotlin's defaults constructor, which is looked up once and cached in
 * constructorRef. The options order, the when branches, the bit positions and the constructor's
 * parameter order must all stay aligned.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageActionApiJsonAdapter(moshi: Moshi) : JsonAdapter<MessageActionApi>() {
    /**
     * Holds the defaults constructor after its first reflective lookup; it is volatile so a
     * reference stored by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MessageActionApi>? = null

    /**
     * The index of each name here is what selectName returns and also the bit cleared in mask0, so
     * permission is bit 0 (1) and allowed_message_types is bit 8 (256).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "permission", "name", "max_selections", "id", "execution_type",
        "hint", "level", "admin_status", "allowed_message_types"
    )

    /**
     * Shared by permission and max_selections; the boxed Integer type lets it hold null for a JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet<Annotation?>(), "permission"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet<Annotation?>(), "name"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation?>(), "allowed_message_types"
    )

    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(MessageActionApi)")
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): MessageActionApi? {
        reader.beginObject()
        var permission: Int? = null
        var name: String? = null
        var maxSelections: Int? = null
        var id: String? = null
        var executionType: String? = null
        var hint: String? = null
        var level: String? = null
        var adminStatus: String? = null
        var allowedMessageTypes: List<String>? = null
        // Starts with all bits set; each key read clears its bit, so a bit still set after the
        // loop marks a property that was absent and should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a key seen twice
            // overwrites the earlier value, and an explicit JSON null still clears the bit.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    permission = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    maxSelections = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    executionType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    hint = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    level = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    adminStatus = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    allowedMessageTypes = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read; otherwise the defaults constructor fills in the missing ones
        return if (mask0 == -512) {
            MessageActionApi(
                permission,
                name,
                maxSelections,
                id,
                executionType,
                hint,
                level,
                adminStatus,
                allowedMessageTypes
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = if (this.constructorRef == null) {
                // Parameter types must match the Kotlin defaults constructor exactly (the nine
                // properties, an int mask and the marker class), or getDeclaredConstructor throws
                // NoSuchMethodException.
                MessageActionApi::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            } else {
                this.constructorRef!!
            }
            // Set bits in the mask tell the constructor which parameters to replace with their
            // declared defaults; the trailing null fills the marker slot.
            constructor.newInstance(
                permission,
                name,
                maxSelections,
                id,
                executionType,
                hint,
                level,
                adminStatus,
                allowedMessageTypes,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null value instead of writing JSON null; whether null properties appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MessageActionApi?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("permission")
        this.nullableIntAdapter.toJson(writer, value.permission)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("max_selections")
        this.nullableIntAdapter.toJson(writer, value.max_selections)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("execution_type")
        this.nullableStringAdapter.toJson(writer, value.execution_type)
        writer.name("hint")
        this.nullableStringAdapter.toJson(writer, value.hint)
        writer.name("level")
        this.nullableStringAdapter.toJson(writer, value.level)
        writer.name("admin_status")
        this.nullableStringAdapter.toJson(writer, value.admin_status)
        writer.name("allowed_message_types")
        this.nullableListOfStringAdapter.toJson(writer, value.allowed_message_types)
        writer.endObject()
    }
}
