/*
 * Converts ParticipantsData to and from a JSON object with "users" and "next_token" keys, and
 * skips any other key when reading. While reading, a bit mask records which keys were seen. That
 * mask selects either the plain constructor or a constructor found by reflection that takes the
 * mask. The reflective constructor is looked up once and cached in constructorRef. Writing always
 * emits both keys in a fixed order.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ParticipantsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantsData>() {
    /**
     * The index order matches the branches in fromJson: 0 is users and 1 is next_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("users", "next_token")

    private val usersAdapter: JsonAdapter<List<User>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            User::class.java), emptySet(), "users")

    private val nextTokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "nextToken")

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ParticipantsData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ParticipantsData)"

    override fun fromJson(reader: JsonReader): ParticipantsData {
        // Starts with every bit set. In Kotlin's default-argument constructor, a set bit means
        // that parameter takes its default.
        var mask0 = -1
        var users: List<User>? = null
        var nextToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    users = usersAdapter.fromJson(reader)
                }
                1 -> {
                    nextToken = nextTokenAdapter.fromJson(reader)
                    // Clears bit 1, marking nextToken as supplied: -1 and 0xfffffffd gives
                    // 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 1 is ever cleared, so this matches exactly when next_token was present.
        return if (mask0 == 0xfffffffd.toInt()) {
            ParticipantsData(
                users = users,
                nextToken = nextToken
            )
        } else {
            // Without next_token the mask stays -1. The synthetic constructor is then used, with
            // the mask and a null marker as trailing arguments.
            val localConstructor: Constructor<ParticipantsData> = this.constructorRef ?:
                    ParticipantsData::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(
                users,
                nextToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ParticipantsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("users")
        usersAdapter.toJson(writer, value.users)
        writer.name("next_token")
        nextTokenAdapter.toJson(writer, value.nextToken)
        writer.endObject()
    }
}
