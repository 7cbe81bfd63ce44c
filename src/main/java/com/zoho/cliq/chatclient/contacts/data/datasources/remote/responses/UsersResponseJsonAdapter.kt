/*
 * Converts UsersResponse to and from JSON with Moshi. fromJson walks the object key by key,
 * matches each name against a fixed option list and hands the value to the adapter for its type.
 * toJson writes all four keys in the same order and passes nulls through to those adapters. The
 * single String adapter serves both next_token and url.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UsersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UsersResponse>() {
    /**
     * The order here sets the index selectName returns: data is 0, has_more 1, next_token 2 and
     * url 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("data", "has_more", "next_token", "url"))
    /**
     * Resolved from Moshi once, when this adapter is built, and reused for every parse of the data
     * array.
     */
    private val nullableListOfUserDataAdapter: JsonAdapter<List<UserData>?> = moshi.adapter<List<UserData>?>(
        Types.newParameterizedType(
            MutableList::class.java,
            UserData::class.java
        ), emptySet(), "data"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(),
        "hasMore"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "nextToken"
    )


    override fun fromJson(reader: JsonReader): UsersResponse? {
        reader.beginObject()
        var data: List<UserData>? = null
        var hasMore: Boolean? = null
        var nextToken: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // A repeated key simply overwrites the value read earlier.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // -1 means the key is not in options, so both its name and its value are
                    // skipped, and unknown fields do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> data = this.nullableListOfUserDataAdapter.fromJson(reader)

                1 -> hasMore = this.nullableBooleanAdapter.fromJson(reader)

                2 -> nextToken = this.nullableStringAdapter.fromJson(reader)

                3 -> url = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys never seen stay null, so an empty object {} yields UsersResponse(null, null, null,
        // null).
        return UsersResponse(data, hasMore, nextToken, url)
    }

    override fun toJson(writer: JsonWriter, value_: UsersResponse?) {
        if (value_ == null) {
            // A null top-level value is rejected; wrapping this adapter with nullSafe() writes
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableListOfUserDataAdapter.toJson(writer, value_.data)
        writer.name("has_more")
        this.nullableBooleanAdapter.toJson(writer, value_.hasMore)
        writer.name("next_token")
        this.nullableStringAdapter.toJson(writer, value_.nextToken)
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("UsersResponse").append(')')
        return sb.toString()
    }
}
