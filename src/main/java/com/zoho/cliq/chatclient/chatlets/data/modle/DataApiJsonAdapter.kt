/*
 * Converts DataApi to and from a JSON object by delegating each of its four properties to a list
 * adapter built from the shared Moshi instance. fromJson reads keys in any order, skips unknown
 * ones and records the properties it has seen in a bit mask. A complete object is built with the
 * plain constructor, and a partial one with the cached defaults constructor. toJson writes the
 * four lists in table order.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
class DataApiJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataApi>() {



    /**
     * The index order here must match the when branches and the bit that each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "contextual_actions",
            "chatlet_actions",
            "post_message_action",
            "message_actions"
        )

    /**
     * Built once per adapter as List<ContextualActionApi>, so each element is decoded by whatever
     * adapter Moshi resolves for ContextualActionApi; the field name is used in Moshi's error
     * messages.
     */
    private val nullableListOfContextualActionApiAdapter: JsonAdapter<List<ContextualActionApi>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ContextualActionApi::class.java),
            emptySet(),
            "contextual_actions"
        )

    private val nullableListOfChatletActionApiAdapter: JsonAdapter<List<ChatletActionApi>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ChatletActionApi::class.java),
            emptySet(),
            "chatlet_actions"
        )

    private val nullableListOfPostMessageActionApiAdapter: JsonAdapter<List<PostMessageActionApi>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PostMessageActionApi::class.java),
            emptySet(),
            "post_message_action"
        )

    private val nullableListOfMessageActionApiAdapter: JsonAdapter<List<MessageActionApi>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MessageActionApi::class.java),
            emptySet(),
            "message_actions"
        )

    /**
     * Cached defaults constructor, filled on the first object that is missing a key.
     */
    @Volatile
    private var constructorRef: Constructor<DataApi>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(DataApi)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DataApi {


        // Called before the locals are declared; the order does not matter because nothing reads
        // the reader in between.
        reader.beginObject()
        var contextual_actions: List<ContextualActionApi>? = null
        var chatlet_actions: List<ChatletActionApi>? = null
        var post_message_action: List<PostMessageActionApi>? = null
        var message_actions: List<MessageActionApi>? = null
        // each set bit marks a field not read, so its default is used
        var mask = -1
        while (reader.hasNext()) {

            // Keys may arrive in any order; an empty array or a JSON null value is recorded as
            // read like any other value.
            when (reader.selectName(options)) {

                0 -> {
                    contextual_actions = nullableListOfContextualActionApiAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    chatlet_actions = nullableListOfChatletActionApiAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    post_message_action = nullableListOfPostMessageActionApiAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    message_actions = nullableListOfMessageActionApiAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                -1 -> {
                    // Unknown keys and their values are discarded rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }

        reader.endObject()

        // Clearing the four low bits of -1 gives -16, so only an object with all four keys returns
        // here; for example, {"chatlet_actions":[]} leaves -3 and goes on.
        if (mask == -16) {                 // all fields present

            return DataApi(
                contextual_actions,
                chatlet_actions,
                post_message_action,
                message_actions
            )
        }

        // Looked up once, with List erased to its raw class, plus the int mask and Kotlin's
        // default-constructor marker type.
        val constructor = constructorRef ?: DataApi::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // Each parameter whose mask bit is still set takes its default of null instead of the
        // passed value.
        return constructor.newInstance(
            contextual_actions,
            chatlet_actions,
            post_message_action,
            message_actions,
            mask,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DataApi?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        // All four keys are written even for null lists; the writer's serializeNulls setting
        // decides whether null entries appear.
        writer.name("contextual_actions");
        nullableListOfContextualActionApiAdapter.toJson(writer, value.contextual_actions)

        writer.name("chatlet_actions");
        nullableListOfChatletActionApiAdapter.toJson(writer, value.chatlet_actions)

        writer.name("post_message_action");
        nullableListOfPostMessageActionApiAdapter.toJson(writer, value.post_message_action)

        writer.name("message_actions");
        nullableListOfMessageActionApiAdapter.toJson(writer, value.message_actions)
        writer.endObject()


    }
}
