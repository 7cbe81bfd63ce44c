/*
 * Reads and writes Data as a JSON object through Moshi. Each of the four fields goes to a per-type
 * adapter that is fetched from the Moshi instance once, when this adapter is built. fromJson walks
 * the object key by key and matches each name by its index in a fixed options table. toJson writes
 * the four fields in a fixed order.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "MISSING_DEPENDENCY_CLASS", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName")
class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * Each name's position here is the number selectName returns in fromJson, so reordering these
     * strings means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chid",
            "non_invited_users_information",
            "pc",
            "status")

    /**
     * Each field adapter is looked up once per instance of this class and then reused on every
     * read and write.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "chatId")

    private val nullableNonInvitedUsersInformationAdapter: JsonAdapter<NonInvitedUsersInformation?>
            = moshi.adapter(NonInvitedUsersInformation::class.java, emptySet(),
            "nonInvitedUsersInformation")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "pc")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "status")

    /**
     * The capacity 26 is the exact length of the result: 21 characters of prefix, plus 4 for
     * "Data", plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Data").append(')') }

    override fun fromJson(reader: JsonReader): Data {
        var _reader = reader

        _reader.beginObject()
        // Every field starts as null, so a key missing from the JSON gives a null property instead
        // of an error, and a repeated key keeps its last value.
        var chatId: String? = null
        var nonInvitedUsersInformation: NonInvitedUsersInformation? = null
        var pc: Int? = null
        var status: Boolean? = null
        while (_reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not listed there; for example
            // {"chid":"a","x":1} takes branch 0 and then branch -1.
            when (_reader.selectName(options)) {
                0 -> chatId = nullableStringAdapter.fromJson(_reader)
                1 -> nonInvitedUsersInformation =
                        nullableNonInvitedUsersInformationAdapter.fromJson(_reader)
                2 -> pc = nullableIntAdapter.fromJson(_reader)
                3 -> status = nullableBooleanAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Both the unknown name and its whole value, nested or not, are consumed, so
                    // the reader is never left partway through a pair.
                    _reader.skipValue()
                }
            }
        }
        // Closes the object that beginObject opened, so an enclosing adapter can carry on from the
        // next token.
        _reader.endObject()
        return Data(
                chatId = chatId,
                nonInvitedUsersInformation = nonInvitedUsersInformation,
                pc = pc,
                status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        var _writer = writer
        // Only the properties may be null; a null Data itself is rejected before anything is
        // written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("chid")
        nullableStringAdapter.toJson(_writer, value_.chatId)
        _writer.name("non_invited_users_information")
        nullableNonInvitedUsersInformationAdapter.toJson(_writer,
                value_.nonInvitedUsersInformation)
        _writer.name("pc")
        nullableIntAdapter.toJson(_writer, value_.pc)
        _writer.name("status")
        nullableBooleanAdapter.toJson(_writer, value_.status)
        _writer.endObject()
    }
}
