/*
 * Turns an attachment's comment into a styled Spannable through a fixed chain. It applies
 * phone-number spans, parses mentions and HTML for holder.filecomment, adds emoji spans, replaces
 * quote spans, formats URLs and finally applies code-block markdown. Each stage takes the previous
 * stage's output as its input. The rte value read from the metadata table is passed to both the
 * HTML parse and the code-block step.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import com.zoho.cliq.chatclient.ui.util.SpanUtil
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.appcompat.app.AppCompatActivity
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.PhoneNumberBottomSheetFragment
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.SdkSpanUtil
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import java.util.HashMap
import java.util.Hashtable
import kotlin.jvm.JvmStatic

/**
 * Holds no state; every value it uses comes from the arguments of formatComment.
 */
object TextFormattingHelper {
    /**
     * Formats the comment text with mentions, emoji, markdown, and other rich text features
     */
    @JvmStatic
    fun formatComment(
        comment: String?,
        messageMap: HashMap<*, *>,
        param: AttachmentParams,
        colors: AttachmentColors,
        linkColor: Int,
        holder: AttachmentViewHolder,
        metaTable: Hashtable<*, *>?,
        viewType: Int?,
        isRTE: Boolean
    ): Spannable {
        // Nullable because it holds parseHtmlData's result; the !! below throws if the parser
        // returns null.
        val formatComm: Spannable?
        val defaultComment = SpannableString(comment)

        // Apply phone number spans
        val builder = ChatMessageAdapterUtil.applyPhoneNumberSpan(
            messageMap, param.cliqUser, defaultComment, colors.textColor,
            ZohoChatContract.MSGTYPE.MESSAGE
        ) { phoneNumber ->
            if (param.context is AppCompatActivity) {
                // The phone-number sheet opens only when the context is an AppCompatActivity,
                // since it needs supportFragmentManager. In any other context a tap on a number
                // does nothing.
                val bottomSheetFragment = PhoneNumberBottomSheetFragment.newInstance(
                    phoneNumber, param.chId, ZCUtil.getString(messageMap["MSGUID"])
                )
                bottomSheetFragment.show(
                    param.context.supportFragmentManager,
                    "PhoneNumberBottomSheet"
                )
            }
        }

        // True only when the table exists, contains an "rte" key and that value reads as true. A
        // missing table or key gives false.
        val rte = metaTable != null && metaTable.containsKey("rte") &&
                ZCUtil.getBoolean(metaTable["rte"], false)

        // Parse mentions and links
        formatComm = MentionsParser.parseHtmlData(
            param.cliqUser, messageMap,
            false, param.context, holder.isLeft && param.isNotSender,
            comment, holder.filecomment, false, true,
            linkColor, true, metaTable, param.chId,
            false, false,
            builder, false, rte
        )

        // Add emoji spans
        val smileyComment = SmileyParser.getInstance()
            .addSmileySpans(holder.filecomment, formatComm!!, true, 0, param.orgId) as Spanned

        // Replace quote spans
        val formattedComment: Spannable = SpanUtil.replaceQuoteSpans(smileyComment)

        // Format URL strings
        var formattedKey: Spannable = ChatMessageAdapterUtil.formatUrlString(
            param.cliqUser, param.context, param.appColor,
            formattedComment, linkColor
        )

        // Apply markdown
        val span = SdkSpanUtil.getCodeBlockSpanData(
            false, colors.isLeftBubble,
            CodeBlockMaxTextViewWidth.getChatScreenAttachmentHolderWidth(),
            "", false, holder.filecomment, param.cliqUser, viewType ?: -1
        )

        // The span data carries the attachment holder width and viewType, which defaults to -1
        // when null. It is applied last, so it works on the URL-formatted text.
        formattedKey = MarkDownUtil.applyCodeBlockSpan(
            formattedKey, span, rte
        )

        return formattedKey as Spannable
    }
}
