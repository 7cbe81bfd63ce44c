/*
 * Holds the settings used to draw a code block span, together with its text. Two flags, both false
 * by default, are set after construction to record neighbouring code-block lines.
 */
package com.zoho.cliq.chatclient.utils

internal data class CodeBlockSpanData(
        val borderColor: Int,
        val backgroundColor: Int,
        val borderStrokeWidthPx: Float,
        val paddingPx: Float,
        val maximumTextViewWidthInPx: Int,
        val cornerRadius: Float,
        val showBorder: Boolean,
        var actualText: String,
        val showOverFlow: Boolean,
        val textColor: Int,
        val isLeft: Boolean,
        val lineSpacing: Float,
    val isRTLTextView: Boolean
    ) {
    var isLastLineCodeBlockInTheMessage = false
    var nextLineIsCodeBlock = false

    // Copy with every field unchanged
    fun getCopy(): CodeBlockSpanData = copy()
}
