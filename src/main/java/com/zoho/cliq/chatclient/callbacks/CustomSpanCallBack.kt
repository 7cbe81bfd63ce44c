/*
 * Builds Android text spans: clickable spans for a URL or a mention, each taking a colour and a
 * Context, and leading-margin spans for bullets and quotes tinted by a given colour.
 */
package com.zoho.cliq.chatclient.callbacks

import android.content.Context
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan

import com.zoho.cliq.chatclient.api.CliqUser

/**
 * This callback can be implemented for providing custom linkify patterns in text area
 */
interface CustomSpanCallBack {

    fun getUrlClickableSpan(cliqUser: CliqUser, httpLink: String, linkColor: Int, context: Context): ClickableSpan

    fun getMentionClickableSpan(context: Context, cliqUser: CliqUser, type: Int, dName: String, id: String, txtColor: Int, drawLine: Boolean):ClickableSpan

    fun getCustomBulletSpan(txtColor: Int):LeadingMarginSpan

    fun getCustomQuoteSpan(quoteColor:Int): LeadingMarginSpan

}
