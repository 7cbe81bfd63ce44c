/*
 * Callbacks a host implements to receive expression picks, availability changes for custom emoji,
 * animated zomoji, stickers and GIFs, scroll offsets, and composer actions, and to supply a peek
 * height.
 */
package com.zoho.cliq.chatclient.expressions

import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection

interface ExpressionsDelegate {
    fun onExpressionSelected(expressionSelection: ExpressionSelection)
    fun onCustomEmojiAvailabilityChange(hasCustomEmojis: Boolean)
    fun onAnimatedZomojiAvailabilityChange(hasAnimatedZomoji: Boolean)
    fun onScrollChanged(offsetX: Int, offsetY: Int, verticalPosition: Int)
    val peekHeight : Int
    fun onClearComposePressed()
    fun onStickersAvailable()
    fun onStickerEmptyState()
    fun onGifAvailabilityChange(hasGif: Boolean)
    fun onExitEmojiSearch()
    fun showExpressionsTab()
}
