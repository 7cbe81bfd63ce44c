/*
 * Converts UserPresenceDetailsResponse to and from JSON, reading the "data" object as a
 * string-keyed map of UserPresenceResponse and "url" as a string. Each value goes to an adapter
 * taken from Moshi at construction, so the map adapter in turn relies on whatever adapter Moshi
 * supplies for UserPresenceResponse.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserPresenceDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserPresenceDetailsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "url")

    private val nullableMapOfStringUserPresenceResponseAdapter: JsonAdapter<Map<String, UserPresenceResponse>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, UserPresenceResponse::class.java), emptySet(), "presence")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): UserPresenceDetailsResponse {
        var presenceVal: Map<String, UserPresenceResponse>? = null
        var urlVal: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key repeated in the input overwrites the earlier value, and a key never seen
                // leaves its variable null, so {} yields both properties null.
                0 -> presenceVal = nullableMapOfStringUserPresenceResponseAdapter.fromJson(reader)
                1 -> urlVal = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserPresenceDetailsResponse(presenceVal, urlVal)
    }

    override fun toJson(writer: JsonWriter, value_: UserPresenceDetailsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always named; when a property is null, the writer's serializeNulls setting
        // decides whether that pair is kept in the output.
        writer.beginObject()
        writer.name("data")
        nullableMapOfStringUserPresenceResponseAdapter.toJson(writer, value_.presence)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${UserPresenceDetailsResponse::class.java.simpleName})"

}
