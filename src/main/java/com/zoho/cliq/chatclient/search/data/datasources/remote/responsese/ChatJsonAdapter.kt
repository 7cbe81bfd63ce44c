/*
 * Reads one JSON object into a Chat and writes a Chat back out, mapping 32 lowercase or snake_case
 * keys onto its properties. fromJson matches each key against a fixed options table. It decodes
 * the value with one of five shared nullable adapters chosen by the property's type, then builds
 * the Chat once the object closes. toJson writes the same keys, in the same order, through the
 * same adapters. The options table, the when branches and the name calls in toJson must stay
 * aligned.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responsese

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatJsonAdapter(moshi: Moshi) : JsonAdapter<Chat>() {
    /**
     * Position in this list is the index selectName returns, so "addedtime" is 0, "chatid" is 3
     * and "unreadtime" is 31. Inserting or reordering a key shifts every later index, and the when
     * branches in fromJson must shift with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "addedtime", "addinfo", "chat_type", "chatid", "ctime", "customgroup", "deleted",
        "deletedtime", "is121", "is_follower", "isunread", "lastmsginfo", "lmtime", "muted_interval",
        "parent_chat_id", "parent_chat_title", "parent_message_sender", "pcount", "persistannonusers",
        "pinned", "readmsgs", "recipants", "recipantssummary", "removed", "removedtime", "score",
        "status", "thread_message_id", "thread_state", "title", "unreadmsgs", "unreadtime"
    )
    /**
     * One adapter serves all seven Long properties; the trailing name is only the first field that
     * uses it. A JSON null decodes to null, and a fractional number fails to decode.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet<Annotation>(), "addedTime")
    /**
     * Shared by the 13 String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "addInfo")
    /**
     * Shared by the seven Int properties, so those keys must carry whole numbers that fit in an
     * Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "chatType")
    /**
     * Shared by the four Boolean properties; the value must be true, false or null, so a 0 or 1
     * flag fails to decode.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(), "customGroup")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet<Annotation>(), "score")

    /**
     * The builder capacity 26 is the exact length of the result: 21 characters of prefix, 4 for
     * "Chat" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(26).append("GeneratedJsonAdapter(").append("Chat").append(')').toString()
    }

    /**
     * The reader must sit at the start of an object. Keys may arrive in any order, and a key that
     * never appears leaves its property null. A repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): Chat {
        reader.beginObject()
        // Every local starts as null, so an absent key and an explicit JSON null both end up as
        // null in the Chat.
        var addedTime: Long? = null
        var addInfo: String? = null
        var chatType: Int? = null
        var chatId: String? = null
        var cTime: Long? = null
        var customGroup: Boolean? = null
        var deleted: Int? = null
        var deletedTime: Long? = null
        var is121: Boolean? = null
        var isFollower: Boolean? = null
        var isUnread: Boolean? = null
        var lastMsgInfo: String? = null
        var lmTime: Long? = null
        var mutedInterval: Long? = null
        var parentChatId: String? = null
        var parentChatTitle: String? = null
        var parentMessageSender: String? = null
        var pCount: Int? = null
        var persistAnnonUsers: String? = null
        var pinned: Int? = null
        var readMsgs: Int? = null
        var recipants: String? = null
        var recipantsSummary: String? = null
        var removed: Int? = null
        var removedTime: Long? = null
        var score: Double? = null
        var status: String? = null
        var threadMessageId: String? = null
        var threadState: String? = null
        var title: String? = null
        var unreadMsgs: Int? = null
        var unreadTime: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On a miss, selectName returns -1 without consuming the name. The name is
                    // skipped first, then its value, however deeply nested; both calls are needed
                    // to move past the entry.
                    reader.skipName()
                    reader.skipValue()
                }
                // Example: {"addedtime": 42} selects index 0 and stores 42 here, while {"chatid":
                // "x"} selects 3 and fills chatId.
                0 -> addedTime = nullableLongAdapter.fromJson(reader)
                1 -> addInfo = nullableStringAdapter.fromJson(reader)
                2 -> chatType = nullableIntAdapter.fromJson(reader)
                3 -> chatId = nullableStringAdapter.fromJson(reader)
                4 -> cTime = nullableLongAdapter.fromJson(reader)
                5 -> customGroup = nullableBooleanAdapter.fromJson(reader)
                6 -> deleted = nullableIntAdapter.fromJson(reader)
                7 -> deletedTime = nullableLongAdapter.fromJson(reader)
                8 -> is121 = nullableBooleanAdapter.fromJson(reader)
                9 -> isFollower = nullableBooleanAdapter.fromJson(reader)
                10 -> isUnread = nullableBooleanAdapter.fromJson(reader)
                11 -> lastMsgInfo = nullableStringAdapter.fromJson(reader)
                12 -> lmTime = nullableLongAdapter.fromJson(reader)
                13 -> mutedInterval = nullableLongAdapter.fromJson(reader)
                14 -> parentChatId = nullableStringAdapter.fromJson(reader)
                15 -> parentChatTitle = nullableStringAdapter.fromJson(reader)
                16 -> parentMessageSender = nullableStringAdapter.fromJson(reader)
                17 -> pCount = nullableIntAdapter.fromJson(reader)
                18 -> persistAnnonUsers = nullableStringAdapter.fromJson(reader)
                19 -> pinned = nullableIntAdapter.fromJson(reader)
                20 -> readMsgs = nullableIntAdapter.fromJson(reader)
                21 -> recipants = nullableStringAdapter.fromJson(reader)
                22 -> recipantsSummary = nullableStringAdapter.fromJson(reader)
                23 -> removed = nullableIntAdapter.fromJson(reader)
                24 -> removedTime = nullableLongAdapter.fromJson(reader)
                25 -> score = nullableDoubleAdapter.fromJson(reader)
                26 -> status = nullableStringAdapter.fromJson(reader)
                27 -> threadMessageId = nullableStringAdapter.fromJson(reader)
                28 -> threadState = nullableStringAdapter.fromJson(reader)
                29 -> title = nullableStringAdapter.fromJson(reader)
                30 -> unreadMsgs = nullableIntAdapter.fromJson(reader)
                31 -> unreadTime = nullableLongAdapter.fromJson(reader)
            }
        }
        // The loop ends only when hasNext finds no further name, so the closing brace is next, as
        // endObject requires.
        reader.endObject()
        // Arguments are positional, so their order must match Chat's constructor parameters one
        // for one. Swapping two values of the same type, such as cTime and lmTime, would still
        // compile but mix them up.
        return Chat(
            addedTime,
            addInfo,
            chatType,
            chatId,
            cTime,
            customGroup,
            deleted,
            deletedTime,
            is121,
            isFollower,
            isUnread,
            lastMsgInfo,
            lmTime,
            mutedInterval,
            parentChatId,
            parentChatTitle,
            parentMessageSender,
            pCount,
            persistAnnonUsers,
            pinned,
            readMsgs,
            recipants,
            recipantsSummary,
            removed,
            removedTime,
            score,
            status,
            threadMessageId,
            threadState,
            title,
            unreadMsgs,
            unreadTime
        )
    }

    /**
     * With Moshi's default writer settings, a name whose value is null is dropped unless
     * serializeNulls is on. A Chat with only chatId set is written as a one-key object.
     */
    override fun toJson(writer: JsonWriter, value_: Chat?) {
        // Writing a null Chat needs the nullSafe() wrapper, which handles null before this method
        // runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addedtime")
        nullableLongAdapter.toJson(writer, value_.addedTime)
        writer.name("addinfo")
        nullableStringAdapter.toJson(writer, value_.addInfo)
        writer.name("chat_type")
        nullableIntAdapter.toJson(writer, value_.chatType)
        writer.name("chatid")
        nullableStringAdapter.toJson(writer, value_.chatId)
        writer.name("ctime")
        nullableLongAdapter.toJson(writer, value_.cTime)
        writer.name("customgroup")
        nullableBooleanAdapter.toJson(writer, value_.customGroup)
        writer.name("deleted")
        nullableIntAdapter.toJson(writer, value_.deleted)
        writer.name("deletedtime")
        nullableLongAdapter.toJson(writer, value_.deletedTime)
        writer.name("is121")
        nullableBooleanAdapter.toJson(writer, value_.is121)
        writer.name("is_follower")
        nullableBooleanAdapter.toJson(writer, value_.isFollower)
        writer.name("isunread")
        nullableBooleanAdapter.toJson(writer, value_.isUnread)
        writer.name("lastmsginfo")
        nullableStringAdapter.toJson(writer, value_.lastMsgInfo)
        writer.name("lmtime")
        nullableLongAdapter.toJson(writer, value_.lmTime)
        writer.name("muted_interval")
        nullableLongAdapter.toJson(writer, value_.mutedInterval)
        writer.name("parent_chat_id")
        nullableStringAdapter.toJson(writer, value_.parentChatId)
        writer.name("parent_chat_title")
        nullableStringAdapter.toJson(writer, value_.parentChatTitle)
        writer.name("parent_message_sender")
        nullableStringAdapter.toJson(writer, value_.parentMessageSender)
        writer.name("pcount")
        nullableIntAdapter.toJson(writer, value_.pCount)
        writer.name("persistannonusers")
        nullableStringAdapter.toJson(writer, value_.persistannonusers)
        writer.name("pinned")
        nullableIntAdapter.toJson(writer, value_.pinned)
        writer.name("readmsgs")
        nullableIntAdapter.toJson(writer, value_.readmsgs)
        writer.name("recipants")
        nullableStringAdapter.toJson(writer, value_.recipants)
        writer.name("recipantssummary")
        nullableStringAdapter.toJson(writer, value_.recipantsSummary)
        writer.name("removed")
        nullableIntAdapter.toJson(writer, value_.removed)
        writer.name("removedtime")
        nullableLongAdapter.toJson(writer, value_.removedTime)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("thread_message_id")
        nullableStringAdapter.toJson(writer, value_.threadMessageId)
        writer.name("thread_state")
        nullableStringAdapter.toJson(writer, value_.threadState)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("unreadmsgs")
        nullableIntAdapter.toJson(writer, value_.unreadMsgs)
        writer.name("unreadtime")
        nullableLongAdapter.toJson(writer, value_.unreadTime)
        writer.endObject()
    }
}
