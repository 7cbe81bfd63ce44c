package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * Composable to display text for transcript
 *
 * @property textScale instance for the scale of the text on the UI
 * @property transcript instance for the content on the UI
 * @property textLayoutResult instance for the text layout result of the transcript text
 */
class TranscriptTextContent(
    private val textScale: Float,
    private val transcript: AnnotatedString,
    private val textLayoutResult: MutableState<TextLayoutResult?>
) {

    @Composable
    operator fun invoke() {
        // Each layout pass replaces textLayoutResult, so line positions always match the current
        // textScale. Example: a scale of 1.5 gives 24sp. The line tops exclude the 6dp vertical
        // padding.
        Text(
            text = transcript,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp * textScale,
            fontWeight = FontWeight.Normal,
            onTextLayout = { textLayoutResult.value = it }
        )
    }
}
