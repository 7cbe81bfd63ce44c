package com.zoho.cliq.chatclient.ui.chat

import android.content.Context
import android.graphics.Color
import com.zoho.cliq.chatclient.utils.ViewUtil

/**
 * Colours and icon of a chatlet's tag (ChatViewHolder.setUpChatletInfo). A shade of 1 is the tag's
 * text colour; higher shades are lighter tints of it, 4 being the tag's background.
 */
object ChatletTagUtil {

    /** A colour name the tag gives (e.g. "red", "green", "#RRGGBB"); grey when it names none. */
    fun getChatletTagColorFromName(name: String, shade: Int, context: Context): Int {
        val color = try {
            Color.parseColor(name)
        } catch (e: IllegalArgumentException) {
            Color.GRAY
        }
        return tint(color, shade)
    }

    /** Progress colours: red up to a third, orange up to two thirds, green above. */
    fun getChatletTagColorFromPercentage(percentage: Int, shade: Int, context: Context): Int {
        val color = when {
            percentage <= 33 -> Color.rgb(0xE5, 0x39, 0x35)
            percentage <= 66 -> Color.rgb(0xFB, 0x8C, 0x00)
            else -> Color.rgb(0x43, 0xA0, 0x47)
        }
        return tint(color, shade)
    }

    /**
     * The icon-font code of a tag icon. No icon font with named glyphs ships with the app, so no
     * name maps to one and the tag shows no icon.
     */
    fun getIconCodeFromName(name: String): String? = null

    private fun tint(color: Int, shade: Int): Int {
        val alpha = (1f - (shade - 1) * 0.28f).coerceIn(0.16f, 1f)
        return ViewUtil.getAlphaAppliedColor(color, alpha)
    }
}
