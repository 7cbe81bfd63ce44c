package com.zoho.cliq.chatclient.expressions.models

/**
 * Sealed class representing an expression selection event from any tab.
 * Provides type-safe, exhaustive handling of all expression selections.
 */
sealed class ExpressionSelection {
    
    /**
     * Emoji selected from the Emoji tab.
     * @param unicode The emoji Unicode character(s) to insert
     * @param baseUnicode The base emoji for skin tone variations
     */
    class Emoji(
        val unicode: String,
        val baseUnicode: String
    ) : ExpressionSelection() {
        /**
         * Only unicode is inserted; baseUnicode is carried alongside but not used by this
         * property.
         */
        override val selectedCode: String
            get() = unicode
    }
    
    /**
     * Custom emoji selected from the Custom Emojis tab.
     * @param code The custom emoji code
     */
    class CustomEmoji(val code: String) : ExpressionSelection() {
        override val selectedCode: String
            get() = code
    }
    
    /**
     * Custom sticker selected from the Custom Stickers tab.
     * @param code The custom sticker code
     */
    class CustomSticker(val code: String) : ExpressionSelection() {
        override val selectedCode: String
            get() = code
    }
    
    /**
     * Zomoji selected from the Zomoji tab.
     * @param code The zomoji code (without skin tone variations)
     * @param skinToneAppliedCode The code with skin tone variations applied
     */
    class Zomoji(
        val code: String,
        val skinToneAppliedCode: String
    ) : ExpressionSelection() {
        /**
         * Inserts the skin-tone-applied code, while code keeps the form without skin tone
         * variations.
         */
        override val selectedCode: String
            get() = skinToneAppliedCode
    }
    
    /**
     * Animated zomoji selected from the Animated Zomoji tab.
     * @param code The animated zomoji code
     */
    class AnimatedZomoji(val code: String) : ExpressionSelection() {
        /**
         * Custom emojis, custom stickers and animated zomojis insert their code unchanged.
         */
        override val selectedCode: String
            get() = code
    }
    
    /**
     * The code to insert/display in the message field.
     * For zomojis, the skin-tone-applied code is used.
     */
    abstract val selectedCode: String
}
