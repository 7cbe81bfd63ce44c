/*
 * Converts InvitedUsersResponse to and from a JSON object with the keys "code", "data" and
 * "status" through Moshi. Field adapters are fetched from the Moshi instance once, at
 * construction. The "data" value goes to whatever adapter Moshi supplies for Data, so the nested
 * object is parsed in the same pass over the reader. Unknown keys are skipped, and absent keys
 * leave their property null.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "MISSING_DEPENDENCY_CLASS", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName")
class InvitedUsersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitedUsersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "status")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
            "data")

    /**
     * Unlike the "status" key inside Data, which is read as a Boolean, this top-level "status" is
     * read as a String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * 42 is the exact output length: 21 characters of prefix, 20 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("InvitedUsersResponse").append(')') }

    override fun fromJson(reader: JsonReader): InvitedUsersResponse {
        var _reader = reader

        _reader.beginObject()
        // With null defaults a partial reply still builds; for example {"code":200} gives
        // code=200, data=null and status=null.
        var code: Int? = null
        var data: Data? = null
        var status: String? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(_reader)
                // The Data adapter consumes the whole nested value before this loop asks for the
                // next key.
                1 -> data = nullableDataAdapter.fromJson(_reader)
                2 -> status = nullableStringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return InvitedUsersResponse(
                code = code,
                data = data,
                status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvitedUsersResponse?) {
        var _writer = writer
        // Only the properties may be null; the response object itself must not be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("code")
        nullableIntAdapter.toJson(_writer, value_.code)
        _writer.name("data")
        nullableDataAdapter.toJson(_writer, value_.data)
        _writer.name("status")
        nullableStringAdapter.toJson(_writer, value_.status)
        _writer.endObject()
    }
}
