/*
 * Renders an annotated text capped at maxLine lines with an ellipsis and reports its layout back
 * through two MutableState holders shared with the caller. Each layout pass stores the latest
 * TextLayoutResult and updates the truncation flag. Taps only trigger readMore when they land on a
 * "READ_MORE" annotation.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow

internal class ExpandingTextLambda(
    private val finalText: AnnotatedString,
    private val maxLine: Int,
    private val readMore: () -> Unit,
    private val textLayoutResultState: MutableState<TextLayoutResult?>,
    private val isTextTruncated: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {

        // Keyed on maxLine because the lambda captures it, so changing the cap builds a fresh
        // callback.
        val updateTextLayout: (TextLayoutResult) -> Unit = remember(maxLine) {
            { layoutResult ->
                textLayoutResultState.value = layoutResult
                // Overflow only counts at a cap of 10: a 12-line text there sets the flag, and the
                // guard avoids rewriting an already true flag on every layout.
                if (maxLine == 10 && layoutResult.hasVisualOverflow && !isTextTruncated.value) {
                    isTextTruncated.value = true
                } else if (maxLine != 10 && isTextTruncated.value) {
                    // Any other cap, such as an expanded state, clears the flag.
                    isTextTruncated.value = false
                }
            }
        }

        val readMoreClick: (Int) -> Unit = remember(finalText, readMore) {
            { offset ->
                val annotation = finalText.getStringAnnotations(
                    tag = "READ_MORE",
                    start = offset,
                    end = offset
                ).firstOrNull()
                // Taps elsewhere in the text find no annotation at that offset and do nothing.
                if (annotation != null) {
                    readMore()
                }
            }
        }

        ClickableText(
            text = finalText,
            maxLines = maxLine,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = updateTextLayout,
            onClick = readMoreClick
        )
    }

}
