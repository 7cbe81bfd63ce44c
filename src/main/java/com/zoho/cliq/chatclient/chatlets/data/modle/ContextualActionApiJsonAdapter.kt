/*
 * Converts ContextualActionApi to and from a JSON object. fromJson matches keys against a fixed
 * name table and decodes values through two shared delegate adapters. It records which properties
 * it has seen in a bit mask. A complete object is built with the plain constructor, and a partial
 * one with the cached defaults constructor, which receives that mask. toJson writes all eight
 * properties in table order.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
class ContextualActionApiJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContextualActionApi>() {

    /**
     * A name's index is both selectName's result and the mask bit that its branch clears, so
     * reordering names means changing the branches and shifts as well.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "permission",
            "name",
            "type",
            "execution_type",
            "admin_status",
            "hint",
            "level",
            "id"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "permission"
        )

    /**
     * One String adapter serves all seven string properties; the field name passed is only the
     * first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    /**
     * Looked up on the first partial object and reused after that; volatile so other threads see
     * the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ContextualActionApi>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ContextualActionApi)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ContextualActionApi {

        var permission: Int? = null
        var name: String? = null
        var type: String? = null
        var execution_type: String? = null
        var admin_status: String? = null
        var hint: String? = null
        var level: String? = null
        var id: String? = null

        // each set bit marks a field not read, so its default is used
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {

            // Returns -1 for a key not in the table; a repeated key is decoded again and the later
            // value wins.
            when (reader.selectName(options)) {

                0 -> {
                    permission = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0, turning -1 into -2; a JSON null value still counts as read.
                    mask = mask and (1.inv())
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    execution_type = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    admin_status = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    hint = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }

                -1 -> {
                    // Consumes the unknown key and its whole value, nested content included,
                    // keeping the loop on key boundaries.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }

        reader.endObject()

        // Clearing the eight low bits of -1 gives -256; any missing property keeps its bit set and
        // falls through to the defaults constructor.
        if (mask == -256) {                 // all fields present

            return ContextualActionApi(
                permission,
                name,
                type,
                execution_type,
                admin_status,
                hint,
                level,
                id
            )
        }

        // The synthetic constructor takes the eight values, the mask and a marker, and uses a
        // property's default wherever its bit is still set.
        val constructor = constructorRef ?: ContextualActionApi::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // Example: input {"name":"x"} leaves mask -3, so bit 0 and bits 2 to 7 pick defaults and
        // only name comes from JSON.
        return constructor.newInstance(
            permission,
            name,
            type,
            execution_type,
            admin_status,
            hint,
            level,
            id,
            mask,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ContextualActionApi?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        // Every property is written even when null; the writer's serializeNulls setting decides
        // whether a null name and value appear in output.
        writer.name("permission"); nullableIntAdapter.toJson(writer, value.permission)
        writer.name("name"); nullableStringAdapter.toJson(writer, value.name)
        writer.name("type"); nullableStringAdapter.toJson(writer, value.type)
        writer.name("execution_type"); nullableStringAdapter.toJson(writer, value.execution_type)
        writer.name("admin_status"); nullableStringAdapter.toJson(writer, value.admin_status)
        writer.name("hint"); nullableStringAdapter.toJson(writer, value.hint)
        writer.name("level"); nullableStringAdapter.toJson(writer, value.level)
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)

        writer.endObject()
    }
}
