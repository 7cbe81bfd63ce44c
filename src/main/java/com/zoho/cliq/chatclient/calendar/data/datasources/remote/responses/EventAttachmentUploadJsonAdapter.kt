/*
 * Converts EventAttachmentUpload to and from JSON. fromJson matches each key by index against
 * options and hands its value to a per-type adapter. Each defaulted field it sees clears one bit
 * in mask0, and the mask then chooses between the primary constructor and the synthetic defaults
 * constructor. That constructor is found once by reflection and cached. toJson writes all five
 * keys in a fixed order, nulls included.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventAttachmentUploadJsonAdapter(moshi: Moshi) : JsonAdapter<EventAttachmentUpload>() {
    /**
     * This key order fixes the indices 0 to 4 matched in fromJson, so reordering one without the
     * other sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contentType",
        "fileId",
        "fileName",
        "preview",
        "size"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java,
            emptySet(), "contentType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
            "preview")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "size")

    @Volatile
    private var constructorRef: Constructor<EventAttachmentUpload>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EventAttachmentUpload)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): EventAttachmentUpload {
        var contentType: String? = null
        var fileId: String? = null
        var fileName: String? = null
        var preview: Boolean? = false
        var size: Long? = 0
        // The mask starts with all bits set. Bit value 8 tracks preview and 16 tracks size, and a
        // cleared bit means the JSON supplied that field. Example: with both present, -1 and ~8
        // and ~16 gives -25.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> contentType = nullableStringAdapter.fromJson(reader)
                1 -> fileId = nullableStringAdapter.fromJson(reader)
                2 -> fileName = nullableStringAdapter.fromJson(reader)
                3 -> {
                    preview = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("preview", "preview", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    size = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("size", "size", reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // An unknown key is skipped together with its value, so extra payload fields
                    // don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted fields (preview, size) were present, so the primary constructor can be used
        if (mask0 == -25) {
            return EventAttachmentUpload(
                contentType = contentType,
                fileId = fileId,
                fileName = fileName,
                preview = preview!!,
                size = size!!)
        } else {
            // The synthetic constructor takes the mask as an extra int plus a marker argument, and
            // it applies the declared default for each bit still set. Example: with only size
            // present the mask is -17, so preview keeps its default false.
            val localConstructor: Constructor<EventAttachmentUpload> =
                this.constructorRef ?:
                EventAttachmentUpload::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                contentType,
                fileId,
                fileName,
                preview,
                size,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventAttachmentUpload?) {
        // A null value is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() is what allows null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to" +
                    " write nullable values.")
        }
        writer.beginObject()
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value_.fileId)
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("preview")
        booleanAdapter.toJson(writer, value_.preview)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
