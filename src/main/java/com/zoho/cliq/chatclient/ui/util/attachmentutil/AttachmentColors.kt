/*
 * Holds the colors for drawing an attachment bubble, plus whether it is a left bubble. The
 * secondary constructor resolves each color from theme attributes of the given activity. It picks
 * one set when the message is both on the left and not from the sender, and another set otherwise.
 * It stores that same condition as isLeftBubble, which getLinkColor later checks to choose its
 * link color.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.content.Context
import android.graphics.Color

import androidx.core.graphics.ColorUtils

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.ViewUtil

import kotlin.math.roundToInt

data class AttachmentColors(
    val bubbleColor: Int,
    val textColor: Int,
    val linkColor: Int,
    val progressColor: Int,
    val iconColor: Int,
    val isLeftBubble: Boolean,
) {
    /**
     * Every argument below tests the same isLeft && isNotSender condition, so the colors always
     * come entirely from one set.
     */
    constructor(context: Activity, themeContext: Context, isDarkTheme: Boolean, isLeft: Boolean, isNotSender: Boolean, cliqUser: CliqUser): this(
        if (isLeft && isNotSender) {
            ViewUtil.getAttributeColor(context,R.attr.cliq_surface_White2)
        } else {
            // The alpha is 40.8 rounded to 41 out of 255, about 16% opacity. This makes the bubble
            // a faint tint of the primary text color.
            ColorUtils.setAlphaComponent(
                ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack),
                40.8f.roundToInt()
            )
        },
        if (isLeft && isNotSender) {
            ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_left)
        } else {
            ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_right)
        },
        if (isLeft && isNotSender) {
            // This stored white is never returned for left bubbles, because getLinkColor uses
            // appColor for them instead.
            Color.WHITE
        } else {
            ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_right)
        },
        if (isLeft && isNotSender) {
            // Progress and icon colors resolve from the same attributes in both cases.
            ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)
        } else {
            ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack)
        },
        if (isLeft && isNotSender) {
            ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)
        } else {
            ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack)
        },
        isLeft && isNotSender
    )

    /**
     * Left bubbles parse appColor with Color.parseColor, which throws IllegalArgumentException on
     * an unrecognised color string. Other bubbles return the stored linkColor.
     */
    fun getLinkColor(appColor: String): Int {
        return if (isLeftBubble) {
            Color.parseColor(appColor)
        } else {
            linkColor
        }
    }

}
