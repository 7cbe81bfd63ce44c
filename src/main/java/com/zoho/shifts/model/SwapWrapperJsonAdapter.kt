/*
 * Converts SwapWrapper to and from a JSON object by handing the meta and swap_requests values to
 * nested Moshi adapters. These adapters are obtained once, when the class is built. Reading
 * accepts the two keys in any order and skips any other key. It fails if either value is null or
 * absent. Writing always emits both keys, meta first.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class SwapWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<SwapWrapper>() {

    /**
     * selectName returns each name's index in this list, so this order must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("meta", "swap_requests")

    private val metaDataAdapter = moshi.adapter<MetaData>(MetaData::class.java, emptySet(), "meta")

    /**
     * A parameterized List type keeps SwapModel as the element type, which a bare List class token
     * would lose.
     */
    private val listOfSwapModelAdapter = moshi.adapter<List<SwapModel>>(
        Types.newParameterizedType(List::class.java, SwapModel::class.java),
        emptySet(),
        "swap_requests"
    )

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("SwapWrapper").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SwapWrapper {
        var meta: MetaData? = null
        var swap_requests: List<SwapModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> meta = metaDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("meta", "meta", reader)
                1 -> swap_requests = listOfSwapModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("swap_requests", "swap_requests", reader)
                -1 -> { // Unknown name, skip it.
                    // Both the name and its value are consumed so the reader stops at the next
                    // key, or at the object's end.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key given as JSON null already failed in the loop through unexpectedNull, and a key
        // never seen fails here through missingProperty.
        @Suppress("DEPRECATION")
        return SwapWrapper(
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
            swap_requests = swap_requests ?: throw Util.missingProperty("swap_requests", "swap_requests", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SwapWrapper?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("meta")
        metaDataAdapter.toJson(writer, value.meta)
        writer.name("swap_requests")
        listOfSwapModelAdapter.toJson(writer, value.swap_requests)
        writer.endObject()
    }
}
