/*
 * Reads and writes NonInvitedUsersInformation as a JSON object with a single key through Moshi.
 * Its one list field uses a list adapter that Moshi builds from a parameterized List<String> type,
 * so the array is parsed entirely by that adapter. Any other key is skipped, and a missing key
 * leaves the list null.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "MISSING_DEPENDENCY_CLASS", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName")
class NonInvitedUsersInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NonInvitedUsersInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("other_dc_users")

    /**
     * The parameterized type is needed because List::class.java alone carries no element type;
     * with it, Moshi can return an adapter that reads a JSON array of strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "otherDcUsers")

    /**
     * 48 is the exact length: 21 characters of prefix, 26 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("NonInvitedUsersInformation").append(')') }

    override fun fromJson(reader: JsonReader): NonInvitedUsersInformation {
        var _reader = reader

        _reader.beginObject()
        var otherDcUsers: List<String?>? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // For example {"other_dc_users":["a","b"]} yields a two-element list, while {}
                // yields a null property.
                0 -> otherDcUsers = nullableListOfStringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return NonInvitedUsersInformation(
                otherDcUsers = otherDcUsers
        )
    }

    override fun toJson(writer: JsonWriter, value_: NonInvitedUsersInformation?) {
        var _writer = writer
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("other_dc_users")
        // The list adapter writes the whole list as a JSON array under this single key.
        nullableListOfStringAdapter.toJson(_writer, value_.otherDcUsers)
        _writer.endObject()
    }
}
