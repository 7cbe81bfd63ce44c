/*
 * Declares the spans a host supplies for rendering message text: leading-margin spans for bullets
 * and quotes, and clickable spans for mentions, email addresses, links and conversation summaries.
 * Every method returns a span object only, and attaching it to text is left to the caller.
 */
package com.zoho.cliq.chatclient.api.callbacks

import android.content.Context
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan
import com.zoho.cliq.chatclient.api.CliqUser

interface CustomSpanCallBack {
    fun getCustomBulletSpan(txtColor: Int): LeadingMarginSpan
    fun getMentionClickableSpan(
        context: Context,
        cliqUser: CliqUser,
        type: Int,
        dName: String,
        id: String,
        txtColor: Int,
        drawLine: Boolean,
        messageMap: HashMap<*, *>
    ): ClickableSpan
    fun getMailClickableSpan(
        context: Context,
        cliqUser: CliqUser,
        email: String,
        txtColor: Int,
        drawLine: Boolean
    ): ClickableSpan
    /**
     * Unlike the other clickable-span factories, context is nullable here and comes last, so
     * implementations must handle a missing Context.
     */
    fun getUrlClickableSpan(
        cliqUser: CliqUser,
        httpLink: String,
        linkColor: Int,
        drawLine: Boolean,
        context: Context?

    ): ClickableSpan

    /**
     * isThread lets one factory serve both chats and threads, alongside chatID and threadID.
     */
    fun conversationSummarySpan(
        chatID: String, title: String,
        threadID: String, cliqUser: CliqUser, context: Context, isThread: Boolean
    ): ClickableSpan

    fun getCustomQuoteSpan(quoteColor: Int): LeadingMarginSpan

}
