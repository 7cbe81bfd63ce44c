/*
 * Reads and writes ChatletActionApi as JSON through Moshi. fromJson walks the object once,
 * matching keys by index against a fixed options table, reading values through shared Int and
 * String adapters, and clearing one mask bit per key seen. When all seven keys appeared, the
 * primary constructor is called directly. Otherwise the synthetic defaults constructor is looked
 * up reflectively once, cached, and given the mask so missing parameters take their declared
 * defaults. toJson writes all seven keys, nulls included.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for ChatletActionApi in the form of a Moshi-generated adapter.
 */
class ChatletActionApiJsonAdapter(moshi: Moshi) : JsonAdapter<ChatletActionApi>() {
    /**
     * Key order fixes the index selectName returns, so the when branches and mask bits below must
     * follow the same order.
     */
    private val options = JsonReader.Options.of(
        "permission",
        "name",
        "execution_type",
        "admin_status",
        "hint",
        "level",
        "id"
    )

    /**
     * Uses the boxed Integer type so a JSON null reads as null instead of failing on a primitive
     * int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "permission")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatletActionApi>? = null

    override fun fromJson(reader: JsonReader): ChatletActionApi {
        var permission: Int? = null
        var name: String? = null
        var execution_type: String? = null
        var admin_status: String? = null
        var hint: String? = null
        var level: String? = null
        var id: String? = null

        // All bits start set and key i clears bit i, so reading all seven keys leaves -0x80.
        // Example: only permission and name present gives -1 and ~1 and ~2 = -4, so the defaults
        // path runs with bits 2 to 6 marking the missing fields.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields don't break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit and counts as present; the result
                    // is null either way, since every default is null.
                    permission = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    execution_type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    admin_status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    hint = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
            }
        }
        reader.endObject()

        // If no constructor parameters were missing, use the plain constructor
        if (mask == -0x80) {
            return ChatletActionApi(
                permission = permission,
                name = name,
                execution_type = execution_type,
                admin_status = admin_status,
                hint = hint,
                level = level,
                id = id
            )
        }

        // Fallback to the synthetic constructor with mask + DefaultConstructorMarker
        var ctor = constructorRef
        if (ctor == null) {
            // Matched by parameter types: the seven field types, then the Int mask and the
            // DefaultConstructorMarker that Kotlin appends to constructors with default arguments.
            ctor = ChatletActionApi::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, // Int?
                String::class.java,        // String?
                String::class.java,        // String?
                String::class.java,        // String?
                String::class.java,        // String?
                String::class.java,        // String?
                String::class.java,        // String?
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // The trailing null fills the marker slot, and each set mask bit tells the constructor to
        // use that parameter's default.
        return ctor.newInstance(
            permission,
            name,
            execution_type,
            admin_status,
            hint,
            level,
            id,
            mask,
            null
        )
    }

    /**
     * Every key is written even when its value is null, so the output always holds seven entries.
     */
    override fun toJson(writer: JsonWriter, value_: ChatletActionApi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("permission")
        nullableIntAdapter.toJson(writer, value_.permission)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("execution_type")
        nullableStringAdapter.toJson(writer, value_.execution_type)

        writer.name("admin_status")
        nullableStringAdapter.toJson(writer, value_.admin_status)

        writer.name("hint")
        nullableStringAdapter.toJson(writer, value_.hint)

        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatletActionApi)"
}
