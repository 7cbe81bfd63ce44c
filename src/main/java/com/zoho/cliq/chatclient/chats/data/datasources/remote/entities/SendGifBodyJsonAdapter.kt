/*
 * Moshi adapter that turns SendGifBody into a JSON object and back. fromJson walks the object
 * once, matching each key against a fixed option list and storing the value in a local. It records
 * in a bit mask which defaulted fields were present. At the end it calls the primary constructor
 * if all of them were present, or else Kotlin's synthetic defaults constructor, found by
 * reflection and cached. toJson writes the eleven keys in the same order as the option list.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.remote.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendGifBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SendGifBody>() {
    /**
     * The position of each key here is the index selectName returns, so the branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msgid", "url", "sid", "width", "height", "thread_message_id", "post_in_parent",
        "schedule_time", "schedule_status", "schedule_timezone", "reply_to",
    )

    /**
     * Moshi resolves these adapters once, when this adapter is built; the last argument only names
     * the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msgId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sessionId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "postInParent")
    /**
     * The defaults constructor is looked up on first use and kept here; concurrent first calls may
     * each look it up, and the last write wins.
     */
    @Volatile private var constructorRef: Constructor<SendGifBody>? = null

    override fun toString(): String = buildString { append("GeneratedJsonAdapter(").append("SendGifBody").append(')') }

    override fun fromJson(reader: JsonReader): SendGifBody {
        reader.beginObject()

        var msgId: String? = null
        var url: String? = null
        var sessionId: String? = null
        var width: Int? = null
        var height: Int? = null
        var threadMessageId: String? = null
        var postInParent: Boolean? = null
        var scheduleTime: String? = null
        var scheduleStatus: String? = null
        var scheduleTimezone: String? = null
        var replyTo: String? = null
        // Starts with every bit set; bit n stands for constructor parameter n, and a set bit on a
        // defaulted parameter tells the defaults constructor to use that parameter's default
        // value.
        var mask = 0xFFFFFFFF.toInt()

        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a key that is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields from the server
                    // are ignored instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key sent with an explicit JSON null throws at once, before the rest
                // of the object is read.
                0 -> { msgId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msgId", "msgid", reader) }
                1 -> { url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader) }
                2 -> { sessionId = nullableStringAdapter.fromJson(reader) }
                3 -> { width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader) }
                4 -> { height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader) }
                // Reading the key clears its bit even when the value is null, so an explicit null
                // is passed as a value rather than replaced by the default.
                5 -> { threadMessageId = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { postInParent = nullableBooleanAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                7 -> { scheduleTime = nullableStringAdapter.fromJson(reader); mask = mask and 0x80.inv() }
                8 -> { scheduleStatus = nullableStringAdapter.fromJson(reader); mask = mask and 0x100.inv() }
                9 -> { scheduleTimezone = nullableStringAdapter.fromJson(reader); mask = mask and 0x200.inv() }
                10 -> { replyTo = nullableStringAdapter.fromJson(reader); mask = mask and 0x400.inv() }
            }
        }

        reader.endObject()

        // Every optional field was read, so the primary constructor can be used
        if (mask == 0xFFFFF81F.toInt()) {
            // All six defaulted bits (0x20 to 0x400) are clear, e.g. 0xFFFFFFFF with 0x7E0 cleared
            // gives 0xFFFFF81F; a required key that never appeared still throws missingProperty
            // here.
            return SendGifBody(
                msgId = msgId ?: throw Util.missingProperty("msgId", "msgid", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                sessionId = sessionId,
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader),
                threadMessageId = threadMessageId,
                postInParent = postInParent,
                scheduleTime = scheduleTime,
                scheduleStatus = scheduleStatus,
                scheduleTimezone = scheduleTimezone,
                replyTo = replyTo,
            )
        }

        // Example: only thread_message_id and reply_to present gives mask 0xFFFFFBDF, so bits 0x40
        // to 0x200 stay set and those four fields take their defaults.
        return (constructorRef ?: SendGifBody::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }).newInstance(
            msgId ?: throw Util.missingProperty("msgId", "msgid", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            sessionId,
            width ?: throw Util.missingProperty("width", "width", reader),
            height ?: throw Util.missingProperty("height", "height", reader),
            threadMessageId, postInParent, scheduleTime, scheduleStatus,
            scheduleTimezone, replyTo, mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: SendGifBody?) {
        // Null values are refused here; a nullable SendGifBody needs this adapter wrapped with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("msgid"); stringAdapter.toJson(writer, value.msgId)
        writer.name("url"); stringAdapter.toJson(writer, value.url)
        // Nullable fields go through the nullable adapters, which pass a null value to the writer.
        writer.name("sid"); nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("width"); intAdapter.toJson(writer, value.width)
        writer.name("height"); intAdapter.toJson(writer, value.height)
        writer.name("thread_message_id"); nullableStringAdapter.toJson(writer, value.threadMessageId)
        writer.name("post_in_parent"); nullableBooleanAdapter.toJson(writer, value.postInParent)
        writer.name("schedule_time"); nullableStringAdapter.toJson(writer, value.scheduleTime)
        writer.name("schedule_status"); nullableStringAdapter.toJson(writer, value.scheduleStatus)
        writer.name("schedule_timezone"); nullableStringAdapter.toJson(writer, value.scheduleTimezone)
        writer.name("reply_to"); nullableStringAdapter.toJson(writer, value.replyTo)
        writer.endObject()
    }
}
