/*
 * Converts UpdateStatusRequest to and from JSON for Moshi. fromJson reads keys in any order and
 * skips unknown ones. When expiry was seen it calls the plain constructor. Otherwise it calls
 * Kotlin's default-argument constructor, which is found once by reflection and cached. toJson
 * writes the three fields in a fixed order.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UpdateStatusRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateStatusRequest>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is code, 1 is expiry and 2
     * is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "expiry", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "expiry")

    /**
     * Filled on first use and volatile so other threads see it; if two threads race, each repeats
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateStatusRequest>? = null

    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("UpdateStatusRequest").append(')') }

    public override fun fromJson(reader: JsonReader): UpdateStatusRequest {
        var code: String? = null
        var expiry: Long? = null
        var message: String? = null
        // A set bit 1 means expiry was absent and must take its declared default; reading expiry
        // clears the bit, turning -1 into -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull; an absent key fails later
                // with missingProperty.
                0 -> code = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    expiry = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> message = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        // Example: {"code":"a","message":"b","expiry":5} gives -3 and uses the plain constructor;
        // without expiry the mask stays -1 and the default path supplies null.
        if (mask0 == -3) {
            return UpdateStatusRequest(
                code ?: throw Util.missingProperty("code", "code", reader),
                expiry,
                message ?: throw Util.missingProperty("message", "message", reader)
                )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef =
                    UpdateStatusRequest::class.java.getDeclaredConstructor(String::class.java,
                        Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            return constructorRef.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                expiry,
                message ?: throw Util.missingProperty("message", "message", reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: UpdateStatusRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.stringAdapter.toJson(writer, value_.code)
        writer.name("expiry")
        // A null expiry is written as a JSON null, which the writer drops unless it is set to
        // serialize nulls.
        this.nullableLongAdapter.toJson(writer, value_.expiry)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
