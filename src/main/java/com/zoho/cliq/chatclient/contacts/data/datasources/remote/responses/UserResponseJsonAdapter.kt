/*
 * Converts UserResponse to and from a JSON object with the keys "data" and "url", passing the
 * nested user object to whatever adapter Moshi returns for UserData. fromJson accepts the keys in
 * any order and ignores unknown ones, and toJson always emits "data" before "url".
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    /**
     * Index 0 is "data" and index 1 is "url", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "url")

    private val nullableUserDataAdapter: JsonAdapter<UserData?> = moshi.adapter(UserData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): UserResponse {
        var dataVal: UserData? = null
        var urlVal: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataVal = nullableUserDataAdapter.fromJson(reader)
                1 -> urlVal = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserResponse(dataVal, urlVal)
    }

    override fun toJson(writer: JsonWriter, value_: UserResponse?) {
       // Only the whole value is refused here; null properties inside it are still passed on to
       // the field adapters.
       if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        nullableUserDataAdapter.toJson(writer, value_.data)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(${UserResponse::class.java.simpleName})"

}
