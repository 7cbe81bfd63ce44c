/*
 * Turns raw chat message payloads into short plain-text previews for notifications. It also builds
 * tinted sticker labels and picks the URL to open for unfurled links. The main
 * getNotificationDisplayMessage parses the payload with HttpDataWraper and tries several cases in
 * order: an attachment label, a sticker label, a location, contact or event label, a bot action
 * info message, and finally HTML-decoded text with mentions and smileys resolved. The
 * single-argument overload and getAttachmentCommentForNotification serve as helpers to that entry
 * point. Attachment labels get an emoji prefix chosen by mime prefix, and a user comment replaces
 * the generic label when present.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.graphics.Rect
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import androidx.core.content.ContextCompat
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.MessageSpanUtil
import com.zoho.cliq.chatclient.chats.handlers.WorkDriveUtil
import com.zoho.cliq.chatclient.chats.spannables.CenteredImageSpan
import com.zoho.cliq.chatclient.expressions.hasSticker
import com.zoho.cliq.chatclient.ktx.getHashtableOrNull
import com.zoho.cliq.chatclient.ktx.getStringValueOrNull
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.utils.animojiutil.EmojiUniCodes
import com.zoho.cliq.chatclient.utils.chat.CustomQuoteSpanUtils
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

object MessageParsingUtil {

    /**
     * Gets notification display message.
     *
     * @param msg  the msg
     * @param cType the conversation type
     * @param isCustomGroup is custom conversation type
     * @return the notification display message
     */
    fun getNotificationDisplayMessage(cliqUser: CliqUser?,chatId: String?, mType: Int, msg: String?, metaTable: Hashtable<*, *>?, cType: Int, isCustomGroup:Boolean): String? {
        // Any exception in the chain is logged, and the method then returns null, so callers must
        // handle a null preview.
        try {
            val data = HttpDataWraper.getObject(msg)
            val content = data?.getStringValueOrNull("content")
            // Checked before the sticker test: when mType is 20 and content is non-empty, the
            // result is an attachment label even if msg also matches a sticker.
            if (mType == 20 && !content.isNullOrEmpty()) {
                return getAttachmentCommentForNotification(content, data)
            }

            // The sticker test is skipped when cliqUser is null or msg is empty. Control then
            // falls through to the text paths.
            cliqUser?.let {
                if (!msg.isNullOrEmpty() && hasSticker(it, msg)) {
                    return getStickerNotificationContent(true)
                }
            }
            
            // Runs only for mType 20 with data null or a Hashtable. Any non-empty content has
            // already returned above, so the overload's lat, extras and allday checks decide here.
            // For null data the result is null.
            val displayMsg =
                if (mType == 20 && (data == null || data is Hashtable<*, *>)) getNotificationDisplayMessage(
                    data)
                else null
            if (displayMsg.isNullOrEmpty()) {
                val mode = data?.getStringValueOrNull("mode")
                // A non-empty mode means a bot action message. Reaching this check proves data is
                // non-null, which lets the following calls skip null checks.
                if (mType == 20 && !mode.isNullOrEmpty()) {
                    val actionBotzid = data.getStringValueOrNull("sender")
                    // Without a sender there is nothing to attribute, so null is returned instead
                    // of falling back to the text path.
                    if (actionBotzid != null) {
                        val dname = ZCUtil.getDname(
                            cliqUser, actionBotzid,
                            data.getStringValueOrNull("dname")
                        )
                        val msgTable = data.getHashtableOrNull("msg")
                        val messageTobeSpanned = MessageSpanUtil.getInfoMessageWithCallBack(
                            cliqUser,
                            null,
                            chatId,
                            CliqSdk.getAppContext(),
                            msgTable,
                            actionBotzid,
                            dname,
                            cType,
                            isCustomGroup,
                            0,
                            0,
                            null
                        )
                        // The info message is flattened to a String, so any spans it carried are
                        // dropped from the notification.
                        return messageTobeSpanned.toString()
                    }
                    return null
                }
                // Quote markers are stripped first, and Html.fromHtml then reduces the message to
                // plain text before mentions are parsed.
                var resetContentmsgtype =
                    Html.fromHtml(CustomQuoteSpanUtils.removeCustomQuoteBang(msg)).toString()
                // A missing metaTable or a revision of 0 or less counts as a default chat. With a
                // revision of 3, for example, the entity pass is skipped and MentionsParser
                // receives false.
                val revision = if (metaTable != null) ZCUtil.getInteger(metaTable["revision"]) else 0
                val isDefaultChat = revision <= 0
                if (isDefaultChat) {
                    // Entities are decoded again after fromHtml. "&amp;" is replaced last, so
                    // "&amp;lt;" becomes "&lt;" rather than "<". The final "&#39;" replace takes a
                    // literal string, not a regex.
                    resetContentmsgtype = resetContentmsgtype.replace("&lt;".toRegex(), "<")
                    resetContentmsgtype = resetContentmsgtype.replace("&gt;".toRegex(), ">")
                    resetContentmsgtype = resetContentmsgtype.replace("&quot;".toRegex(), "\"")
                    resetContentmsgtype = resetContentmsgtype.replace("&apos;".toRegex(), "'")
                    resetContentmsgtype = resetContentmsgtype.replace("&amp;".toRegex(), "&")
                    resetContentmsgtype = resetContentmsgtype.replace("&#39;", "'")
                }

                val spannable = SpannableString(resetContentmsgtype)
                var messageTobeSpanned = spannable as Spanned
                // The cast throws ClassCastException if parseHtmlData returns a non-Spanned value.
                // The catch below turns that into a null result.
                messageTobeSpanned =
                    MentionsParser.parseHtmlData(
                        cliqUser,
                        CliqSdk.getAppContext(),
                        true,
                        messageTobeSpanned.toString(),
                        null,
                        metaTable,
                        chatId,
                        isDefaultChat
                    ) as Spanned
                // Smileys are replaced on the plain string, so the mention spans are not kept in
                // the returned preview.
                return SmileyParser.replaceSmileySpans(messageTobeSpanned.toString())
            }
            // Reached only when the overload produced a label, for example the shared-location
            // text.
            return displayMsg

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Returns null for false. For true it returns an emoji prefix, a space and the localized
     * sticker label.
     */
    fun getStickerNotificationContent(isSticker:Boolean): String? {
        if (!isSticker) return null
        else return EmojiUniCodes.getEmojiByUnicode(0x1F5BC) + " " + CliqSdk.getAppContext().getString(R.string.sticker)
    }

    /**
     * Uses the same prefix as the sticker content but the emoji label.
     */
    fun getEmojiNotificationContent(): String {
        return EmojiUniCodes.getEmojiByUnicode(0x1F5BC) + " " + CliqSdk.getAppContext().getString(R.string.emoji)
    }
    /**
     * The span covers index 0, the leading ':' of ": <sticker label>", and draws the tinted icon
     * there. The bounds make it 18 sp wide and 18 sp tall, shifted 1 sp down, converted to px.
     */
    fun getStickerPinnedMessageContent(context: Context,color:Int,iconBounds:Rect): CharSequence? {
        val spannable = SpannableStringBuilder(": ${context.getString(R.string.sticker)}")
        val draw =
            ViewUtil.changeDrawableColor(context, R.drawable.cliq_ic_sticker_icon, ContextCompat.getColor(context,color))
        draw?.setBounds(0, ViewUtil.spToPx(1F), ViewUtil.spToPx(18F), ViewUtil.spToPx(19F))
        // If changeDrawableColor returns null, `draw!!` throws here and the exception reaches the
        // caller uncaught.
        spannable.setSpan(CenteredImageSpan(draw!!), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable

    }


    /**
     * Same layout as the pinned variant, but with the filled sticker icon.
     */
    fun getStickerMessageContent(context: Context,color:Int,iconBounds:Rect): CharSequence? {
        val spannable = SpannableStringBuilder(": ${context.getString(R.string.sticker)}")
        val draw =
            ViewUtil.changeDrawableColor(context, R.drawable.cliq_ic_sticker_fill, ContextCompat.getColor(context,color))
        draw?.setBounds(0, ViewUtil.spToPx(1F), ViewUtil.spToPx(18F), ViewUtil.spToPx(19F))
        spannable.setSpan(CenteredImageSpan(draw!!), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable


    }


    /**
     * Gets notification display message.
     *
     * @param msgTable the msg table
     * @return the notification display message
     */
    fun getNotificationDisplayMessage(msgTable: Hashtable<*, *>?): String? {
        // Precedence is content, then lat, then extras, then allday. A table holding both lat and
        // extras yields the location label. A null table, or one with none of these keys, gives
        // null.
        if (msgTable != null) {
            val mime = msgTable["content"] as String?
            val contact = msgTable["extras"]
            val loc = msgTable["lat"]
            val allDay = msgTable["allday"]
            if (!mime.isNullOrEmpty()) {
                return getAttachmentCommentForNotification(mime, msgTable)
            } else if (loc != null) {
                return CliqSdk.getAppContext().resources.getString(R.string.chat_msg_sharelocation)
            } else if (contact != null) {
                return CliqSdk.getAppContext().resources.getString(R.string.chat_msg_sharecontact)
            } else if (allDay != null) {
                return CliqSdk.getAppContext().resources.getString(R.string.chat_msg_shareevent)
            }
        }
        return null
    }

    /**
     * Get notification content if the cliq message is attachment type message
     *
     * @param mime the mime
     * @param msgTable the message data
     */
    private fun getAttachmentCommentForNotification(mime: String, msgTable: Any?): String {
        // A comment counts only if it is non-blank after trimming. Smileys in it are resolved
        // before the emoji prefix is added.
        val comment = msgTable?.getStringValueOrNull("comment")
        if (comment != null && comment.trim().isNotEmpty()) {
            val attachmentComment = SmileyParser.replaceSmileySpans(comment).toString()
            if (mime.startsWith("image")) {
                return EmojiUniCodes.getEmojiByUnicode(0x1F4F7) + " " + attachmentComment
            } else if (mime.startsWith("audio")) {
                return EmojiUniCodes.getEmojiByUnicode(0x1F3B5) + " " + attachmentComment
            } else if (mime.contains("video")) {
                return EmojiUniCodes.getEmojiByUnicode(0x1F3A5) + " " + attachmentComment
            }else{
                return EmojiUniCodes.getEmojiByUnicode(0x1F4CE) + " " + attachmentComment
            }
        } else {
            if (mime.startsWith("image")) {
                return EmojiUniCodes.getEmojiByUnicode(0x1F4F7) + " " + CliqSdk.getAppContext().getString(R.string.chat_history_image)
            } else if (mime.startsWith("audio")) {
                // The voice flag is read from add_info.is_voice only when msgTable is a Hashtable.
                // Other payloads get the plain audio label.
                val isAudioRecord =
                    if (msgTable is Hashtable<*, *>) ZCUtil.getBoolean(
                        msgTable.getHashtableOrNull("add_info")?.get("is_voice")
                    )
                    else false
                if (isAudioRecord) {
                    return EmojiUniCodes.getEmojiByUnicode(0x1F399) + " " + CliqSdk.getAppContext().getString(
                        R.string.chat_history_voice
                    )
                } else {
                    return EmojiUniCodes.getEmojiByUnicode(0x1F3B5) + " " + CliqSdk.getAppContext().getString(
                        R.string.chat_history_audio
                    )
                }
            } else if (mime.startsWith("video")) {
                return EmojiUniCodes.getEmojiByUnicode(0x1F3A5) + " " + CliqSdk.getAppContext().getString(
                    R.string.chat_history_video
                )
            } else {
                return EmojiUniCodes.getEmojiByUnicode(0x1F4CE) + " " +
                        CliqSdk.getAppContext().getString(R.string.chat_attachment_files_common)
            }
        }
    }

    /**
     * Get drive URL and check redirected_url and url to validate drive url
     *
     * @param cliqUser logged in user
     * @param linkDetails which has response from unfurl
     * @param originalUrl given url to check
     * @return return workdrive url from response else return given URL
     */
    fun getUrlFromUnfurledData(cliqUser: CliqUser,chatId:String, linkDetails: Any?,originalUrl: String): String {
        // In both branches the WorkDrive URL is built from originalUrl. The unfurl fields
        // redirected_url and url only decide whether that call is made at all.
        var workDriveUrl:String? = null

        if (linkDetails is Hashtable<*, *>) {
            val redirectedUrl = ZCUtil.getString(linkDetails["redirected_url"])
            // redirected_url must contain originalUrl as a substring. Otherwise a non-empty url
            // field is enough to trigger the same call.
            if (!redirectedUrl.isNullOrEmpty() && redirectedUrl.contains(originalUrl)) {
                workDriveUrl = WorkDriveUtil.getWorkDriveUrlWithChatBased(cliqUser,chatId,originalUrl)
            } else {
                val driveUrl = ZCUtil.getString(linkDetails["url"])
                if (!driveUrl.isNullOrEmpty()) {
                    workDriveUrl = WorkDriveUtil.getWorkDriveUrlWithChatBased(cliqUser,chatId,originalUrl)
                }
            }
        }
        Log.d("ZohoCliq","MessageParsingUtil | WorkDrive url : " + workDriveUrl)

        // Falls back to originalUrl when linkDetails is not a Hashtable, when neither field
        // qualifies, or when the WorkDrive lookup returns null or empty.
        return if (!workDriveUrl.isNullOrEmpty())
            workDriveUrl
        else
            originalUrl
    }

}
