/*
 * Gives each expression tab a distinct power-of-two code, maps codes back to tabs, and marks which
 * tabs supply reaction items.
 */
package com.zoho.cliq.chatclient.expressions.models

internal enum class ExpressionsTab(val tabCode: Int) {
    FREQUENT_USED(1), ZOMOJI(2), ANIMATED_ZOMOJI(4), EMOJI(8), CUSTOM_EMOJI(16), CUSTOM_STICKER(32), GIF(
        64
    ),
    TONE_CHANGE(128)
}

/**
 * Only the frequent, zomoji, animated zomoji, emoji and custom emoji tabs count; custom sticker,
 * GIF and tone change do not.
 */
internal fun ExpressionsTab.isReactionItem(): Boolean {
    return this == ExpressionsTab.FREQUENT_USED || this == ExpressionsTab.ZOMOJI ||
            this == ExpressionsTab.ANIMATED_ZOMOJI ||
            this == ExpressionsTab.EMOJI || this == ExpressionsTab.CUSTOM_EMOJI
}

/**
 * Any unmatched code, such as 128 or 0, returns GIF.
 */
internal fun getTab(tabCode: Int): ExpressionsTab {
    return when (tabCode) {
        ExpressionsTab.FREQUENT_USED.tabCode -> ExpressionsTab.FREQUENT_USED
        ExpressionsTab.ZOMOJI.tabCode -> ExpressionsTab.ZOMOJI
        ExpressionsTab.ANIMATED_ZOMOJI.tabCode -> ExpressionsTab.ANIMATED_ZOMOJI
        ExpressionsTab.EMOJI.tabCode -> ExpressionsTab.EMOJI
        ExpressionsTab.CUSTOM_EMOJI.tabCode -> ExpressionsTab.CUSTOM_EMOJI
        ExpressionsTab.CUSTOM_STICKER.tabCode -> ExpressionsTab.CUSTOM_STICKER
        else -> ExpressionsTab.GIF
    }
}
