/*
 * Converts one search-result message between a JSON object and a Message instance with an explicit
 * mapping from wire keys to properties. fromJson walks the object key by key. It matches each name
 * against the options table and uses the returned index to pick one of two shared delegates, one
 * for strings and one for the pcount number. It then builds Message from the collected locals.
 * toJson writes the same 26 keys back in table order, and both delegates are created once in the
 * constructor and reused on every call.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi is used only during construction to look up the delegate adapters; it is a plain
 * constructor parameter, so no reference to it is kept.
 */
class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {
    /**
     * The position of each name in this list is the index selectName returns, and the when in
     * fromJson depends on it: "pcount" is entry 10, so that key yields 10 and is read as a number.
     * A new key must be appended here and given a branch with its own index, or values will land
     * in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addinfo",
            "channelimgid", "channeltype", "channeluid", "chid", "ctitle", "ctype", "message",
            "messagetype", "msguid", "pcount", "recipientssumm", "sender", "sendername",
            "time", "parent_chat_id", "parent_channel_image_id", "attachment_id", "thread_state",
            "fname", "fcomment",
            "contenttype", "parent_message_sender", "thread_message_id", "sharinginfo", "parent_chat_title")

    /**
     * This one string delegate serves all 25 text fields, whatever field name is passed when it is
     * looked up.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "addinfo")

    /**
     * javaObjectType requests the boxed Integer type, so a missing pcount can stay null instead of
     * being forced into a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "pcount")


    override fun toString(): String = "GeneratedJsonAdapter(Message)"

    /**
     * Every property starts as null and is set only when its key appears, so absent keys give null
     * fields. If a key repeats, the last value wins because each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): Message {
        // Moshi's reader fails here if the next token is not the start of an object, so the caller
        // must position the reader on the message itself.
        reader.beginObject()
        var addinfo: String? = null
        var channelimgid: String? = null
        var channeltype: String? = null
        var channeluid: String? = null
        var chid: String? = null
        var ctitle: String? = null
        var ctype: String? = null
        var message: String? = null
        var messagetype: String? = null
        var msguid: String? = null
        var pcount: Int? = null
        var recipientssumm: String? = null
        var sender: String? = null
        var sendername: String? = null
        var time: String? = null
        var parentChatId: String? = null
        var parentChannelImageId: String? = null
        var attachmentId: String? = null
        var threadState: String? = null
        var fName: String? = null
        var fComment: String? = null
        var contentType: String? = null
        var parentMessageSender: String? = null
        var threadMessageId: String? = null
        var sharingInfo: String? = null
        var parentChatTitle: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> addinfo = nullableStringAdapter.fromJson(reader)
                1 -> channelimgid = nullableStringAdapter.fromJson(reader)
                2 -> channeltype = nullableStringAdapter.fromJson(reader)
                3 -> channeluid = nullableStringAdapter.fromJson(reader)
                4 -> chid = nullableStringAdapter.fromJson(reader)
                5 -> ctitle = nullableStringAdapter.fromJson(reader)
                6 -> ctype  = nullableStringAdapter.fromJson(reader)
                7 -> message  = nullableStringAdapter.fromJson(reader)
                8 -> messagetype = nullableStringAdapter.fromJson(reader)
                9 -> msguid = nullableStringAdapter.fromJson(reader)
                10 -> pcount  = nullableIntAdapter.fromJson(reader)
                11 -> recipientssumm  = nullableStringAdapter.fromJson(reader)
                12 -> sender   = nullableStringAdapter.fromJson(reader)
                13 -> sendername  = nullableStringAdapter.fromJson(reader)
                14 -> time = nullableStringAdapter.fromJson(reader)
                15 -> parentChatId = nullableStringAdapter.fromJson(reader)
                16 -> parentChannelImageId = nullableStringAdapter.fromJson(reader)
                17 -> attachmentId = nullableStringAdapter.fromJson(reader)
                18 -> threadState = nullableStringAdapter.fromJson(reader)
                19 -> fName = nullableStringAdapter.fromJson(reader)
                20 -> fComment = nullableStringAdapter.fromJson(reader)
                21 -> contentType = nullableStringAdapter.fromJson(reader)
                22 -> parentMessageSender = nullableStringAdapter.fromJson(reader)
                23 -> threadMessageId =  nullableStringAdapter.fromJson(reader)
                24 -> sharingInfo = nullableStringAdapter.fromJson(reader)
                25 -> parentChatTitle =  nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name must be
                    // skipped before the value. skipValue also discards nested objects or arrays
                    // whole, so unknown fields sent by the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, ready for whatever
        // encloses it.
        reader.endObject()

        // Snake_case wire names map to camelCase properties here; for example, parent_chat_id
        // fills parentChatId and fname fills fName.
        return Message(
                addinfo = addinfo,
                channelimgid = channelimgid,
                channeltype = channeltype,
                channeluid = channeluid,
                chid = chid,
                ctitle = ctitle,
                ctype =  ctype,
                message = message,
                messagetype = messagetype,
                msguid = msguid,
                pcount = pcount,
                recipientssumm = recipientssumm,
                sender = sender,
                sendername = sendername,
                time = time,
                parentChatId = parentChatId,
                parentChannelImageId = parentChannelImageId,
                attachmentId = attachmentId,
                threadState = threadState,
                fName = fName,
                fComment = fComment,
                contentType = contentType,
                parentMessageSender = parentMessageSender,
                threadMessageId = threadMessageId,
                sharingInfo = sharingInfo,
                parentChatTitle = parentChatTitle
        )
    }

    /**
     * A null Message causes a throw instead of JSON null, so callers that may have no message must
     * use the nullSafe wrapper named in the exception text.
     */
    override fun toJson(writer: JsonWriter, value_: Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order, even when its property is null. Whether those
        // null pairs reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("addinfo")
        nullableStringAdapter.toJson(writer, value_.addinfo)
        writer.name("channelimgid")
        nullableStringAdapter.toJson(writer, value_.channelimgid)
        writer.name("channeltype")
        nullableStringAdapter.toJson(writer, value_.channeltype)
        writer.name("channeluid")
        nullableStringAdapter.toJson(writer, value_.channeluid)
        writer.name("chid")
        nullableStringAdapter.toJson(writer, value_.chid)
        writer.name("ctitle")
        nullableStringAdapter.toJson(writer, value_.ctitle)
        writer.name("ctype")
        nullableStringAdapter.toJson(writer, value_.ctype)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("messagetype")
        nullableStringAdapter.toJson(writer, value_.messagetype)
        writer.name("msguid")
        nullableStringAdapter.toJson(writer, value_.msguid)
        writer.name("pcount")
        // pcount is the only value written through the number delegate; every other field goes out
        // through the string delegate.
        nullableIntAdapter.toJson(writer, value_.pcount)
        writer.name("recipientssumm")
        nullableStringAdapter.toJson(writer, value_.recipientssumm)
        writer.name("sender")
        nullableStringAdapter.toJson(writer, value_.sender)
        writer.name("sendername")
        nullableStringAdapter.toJson(writer, value_.sendername)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("parent_chat_id")
        nullableStringAdapter.toJson(writer, value_.parentChatId)
        writer.name("parent_channel_image_id")
        nullableStringAdapter.toJson(writer, value_.parentChannelImageId)
        writer.name("attachment_id")
        nullableStringAdapter.toJson(writer, value_.attachmentId)
        writer.name("thread_state")
        nullableStringAdapter.toJson(writer, value_.threadState)
        writer.name("fname")
        nullableStringAdapter.toJson(writer, value_.fName)
        writer.name("fcomment")
        nullableStringAdapter.toJson(writer, value_.fComment)
        writer.name("contenttype")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("parent_message_sender")
        nullableStringAdapter.toJson(writer, value_.parentMessageSender)
        writer.name("thread_message_id")
        nullableStringAdapter.toJson(writer, value_.threadMessageId)
        writer.name("sharinginfo")
        nullableStringAdapter.toJson(writer, value_.sharingInfo)
        writer.name("parent_chat_title")
        nullableStringAdapter.toJson(writer, value_.parentChatTitle)
        writer.endObject()
    }
}
