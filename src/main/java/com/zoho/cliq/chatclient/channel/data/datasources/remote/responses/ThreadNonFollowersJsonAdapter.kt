/*
 * Converts ThreadNonFollowers to and from a JSON object, mapping its "data" key to usersList
 * through a Moshi adapter for List<User>. Reading skips unknown keys and yields a null list when
 * "data" is absent. No default is involved, so the constructor is called directly. Writing rejects
 * a null value and always emits the single "data" key.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class ThreadNonFollowersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThreadNonFollowers>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val usersListAdapter: JsonAdapter<List<User>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            User::class.java), emptySet(), "usersList")

    override fun toString(): String = "GeneratedJsonAdapter(ThreadNonFollowers)"

    override fun fromJson(reader: JsonReader): ThreadNonFollowers {
        var usersList: List<User>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    usersList = usersListAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the caller's reader goes on after this object.
        reader.endObject()
        return ThreadNonFollowers(
            usersList = usersList
        )
    }

    override fun toJson(writer: JsonWriter, value: ThreadNonFollowers?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        usersListAdapter.toJson(writer, value.usersList)
        writer.endObject()
    }
}
