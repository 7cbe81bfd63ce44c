/*
 * Reads and writes a Chat as a flat JSON object with Moshi, sharing one nullable adapter per value
 * kind across all fields. fromJson matches each key against a fixed name table by index and keeps
 * the last value seen for a repeated key. It skips unknown keys and leaves absent ones null before
 * building the Chat in one constructor call. toJson writes every property under the same keys in
 * the same order, so its output reads back through fromJson.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ChatJsonAdapter(moshi: Moshi) : JsonAdapter<Chat>() {
  /**
   * Order matters: selectName returns the position of the matched name here, and the when in
   * fromJson maps each position to a field. Inserting or reordering a name shifts every later
   * branch; for example, "chatid" must stay index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addedtime", "addinfo", "chat_type",
      "chatid", "ctime", "customgroup", "deleted", "deletedtime", "is121", "is_follower",
      "isunread", "lastmsginfo", "lmtime", "muted_interval", "parent_chat_id", "parent_chat_title",
      "parent_message_sender", "pcount", "persistannonusers", "pinned", "readmsgs", "recipants",
      "recipantssummary", "removed", "removedtime", "score", "status", "thread_message_id",
      "thread_state", "title", "unreadmsgs", "unreadtime")

  /**
   * Requested for the boxed Java type, so a JSON null decodes to Kotlin null instead of failing.
   * The trailing string only labels the field in Moshi's error messages.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "addedTime")

  /**
   * The same instance serves every string field, not only addInfo.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "addInfo")

  /**
   * A number with a fraction, or one beyond Int range, makes reading throw.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "chatType")

  /**
   * The JSON must hold true or false. A numeric 0 or 1 under a boolean key makes reading throw.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "customGroup")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "score")

  /**
   * Capacity 26 is the exact length of the result: 21 characters for the prefix, 4 for the name
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Chat").append(')')
    }

  /**
   * Every local starts null and no key is required, so an empty object {} yields a Chat with all
   * properties null.
   */
  public override fun fromJson(reader: JsonReader): Chat {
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
    var lastmsginfo: String? = null
    var lmTime: Long? = null
    var mutedInterval: Long? = null
    var parentChatId: String? = null
    var parentChatTitle: String? = null
    var parentMessageSender: String? = null
    var pCount: Int? = null
    var persistannonusers: String? = null
    var pinned: Int? = null
    var readmsgs: Int? = null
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
    // Throws if the next token is not an object, including a bare JSON null, since this adapter is
    // not wrapped in nullSafe.
    reader.beginObject()
    while (reader.hasNext()) {
      // On a match selectName consumes the name and returns its index. On no match it returns -1
      // and leaves the name unread.
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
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
        // The local lastmsginfo feeds the property lastMsgInfo in the constructor call below.
        11 -> lastmsginfo = nullableStringAdapter.fromJson(reader)
        12 -> lmTime = nullableLongAdapter.fromJson(reader)
        13 -> mutedInterval = nullableLongAdapter.fromJson(reader)
        14 -> parentChatId = nullableStringAdapter.fromJson(reader)
        15 -> parentChatTitle = nullableStringAdapter.fromJson(reader)
        16 -> parentMessageSender = nullableStringAdapter.fromJson(reader)
        17 -> pCount = nullableIntAdapter.fromJson(reader)
        18 -> persistannonusers = nullableStringAdapter.fromJson(reader)
        19 -> pinned = nullableIntAdapter.fromJson(reader)
        20 -> readmsgs = nullableIntAdapter.fromJson(reader)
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including nested objects or arrays, so unknown keys
          // of any shape are tolerated.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader positioned after this object for any
    // enclosing parser.
    reader.endObject()
    // Named arguments decouple this call from the constructor's parameter order, so only the names
    // must match Chat.
    return Chat(
      addedTime = addedTime,
      addInfo = addInfo,
      chatType = chatType,
      chatId = chatId,
      cTime = cTime,
      customGroup = customGroup,
      deleted = deleted,
      deletedTime = deletedTime,
      is121 = is121,
      isFollower = isFollower,
      isUnread = isUnread,
      lastMsgInfo = lastmsginfo,
      lmTime = lmTime,
      mutedInterval = mutedInterval,
      parentChatId = parentChatId,
      parentChatTitle = parentChatTitle,
      parentMessageSender = parentMessageSender,
      pCount = pCount,
      persistannonusers = persistannonusers,
      pinned = pinned,
      readmsgs = readmsgs,
      recipants = recipants,
      recipantsSummary = recipantsSummary,
      removed = removed,
      removedTime = removedTime,
      score = score,
      status = status,
      threadMessageId = threadMessageId,
      threadState = threadState,
      title = title,
      unreadMsgs = unreadMsgs,
      unreadTime = unreadTime,
    )
  }

  /**
   * Unlike the property values, which the nullable adapters may write as null, a null Chat itself
   * is rejected outright.
   */
  public override fun toJson(writer: JsonWriter, value_: Chat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Key spellings must match the options table exactly, or written output would be skipped as
    // unknown when read back.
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
    // Each name was followed by exactly one value, which keeps the writer's name/value pairing
    // valid before the object closes.
    writer.endObject()
  }
}
