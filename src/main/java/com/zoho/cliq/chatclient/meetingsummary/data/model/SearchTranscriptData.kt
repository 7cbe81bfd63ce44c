/*
 * Pairs Compose AnnotatedString content with a text position and a found-word count.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

import androidx.compose.ui.text.AnnotatedString

data class SearchTranscriptData(
    val content: AnnotatedString,
    val textPosition: Int,
    val totalWordsFounded:Int
)
