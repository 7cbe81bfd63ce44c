/*
 * Builds a thread reply-count label from two coloured spans. The count is tinted with the theme's
 * title text colour, followed by the singular or plural reply text in the tertiary text colour.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.ui.departments.util.FormatterUtil

object ThreadUIUtil {

    fun getSpannedReplyCountText(context: Context, replyCount: Int): CharSequence {
        val countString: String
        val text: String

        // Any count of 1 or less, including 0, shows 1 with the singular label; larger counts go
        // through formatParticipantsCount with the plural text.
        if (replyCount <= 1) {
            text = context.getString(R.string.chat_reply_label)
            countString = "1"
        } else {
            countString = FormatterUtil.formatParticipantsCount(replyCount)
            text = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_thread_replies_text)
        }

        // The trailing space sits inside the count span, so the two parts stay apart after concat.
        val firstWord = SpannableStringBuilder("$countString ")
        firstWord.setSpan(
            ForegroundColorSpan(
                ViewUtil.getAttributeColor(
                    context, com.zoho.cliq.chatclient.ui.R.attr.cliq_chat_titletextview
                )
            ), 0, firstWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val replyTxt = SpannableStringBuilder(text)
        replyTxt.setSpan(
            ForegroundColorSpan(
                ViewUtil.getAttributeColor(
                    context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary
                )
            ), 0, replyTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return TextUtils.concat(firstWord, replyTxt)
    }
}
