/*
 * Reads and writes UserNameResponse as a JSON object with the keys "data" (a list of UserNameData)
 * and "url" (a string). Each value is handed to an adapter obtained from the Moshi instance passed
 * in. fromJson walks the object once and keeps the last value seen for each key, and toJson emits
 * both keys in a fixed order.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserNameResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserNameResponse>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is "data" and 1 is "url".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "url")

    private val nullableListOfUserNameDataAdapter: JsonAdapter<List<UserNameData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserNameData::class.java), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): UserNameResponse {
        var dataVal: List<UserNameData>? = null
        var urlVal: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataVal = nullableListOfUserNameDataAdapter.fromJson(reader)
                1 -> urlVal = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and its value are
                    // both skipped, and extra keys in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserNameResponse(dataVal, urlVal)
    }

    override fun toJson(writer: JsonWriter, value_: UserNameResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        nullableListOfUserNameDataAdapter.toJson(writer, value_.data)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${UserNameResponse::class.java.simpleName})"

}
