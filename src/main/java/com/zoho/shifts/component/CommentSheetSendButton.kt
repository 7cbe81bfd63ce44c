/*
 * Decides what sits at the end of the comment input from the shared newComment state and the
 * isLoading flag; clicking the button hands the current text to onChange.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

internal class CommentSheetSendButton(
    private val newComment: MutableState<String>,
    private val isLoading: Boolean,
    private val onChange: (String) -> Unit,
) {
    // Shows the send button for a non-empty comment, or a loading indicator while it is being sent.
    @Composable
    operator fun invoke() {
        // Empty text hides both the button and the spinner, so a blank comment cannot be sent from
        // here.
        if (newComment.value.isNotEmpty()) {
            if (!isLoading) {
                PillButton(
                    icon = painterResource(R.drawable.label_send),
                    onClick = { onChange(newComment.value) },
                    values = PaddingValues(end = 16.dp),
                    size = PillButtonSize.Small,
                    colors = IconButtonDefaults.filledIconButtonColors(),
                )
            } else {
                // While loading, a fixed 24dp box with 20dp end padding holds the spinner in place
                // of the button.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .size(24.dp),
                ) {
                    LoadingIndicator()
                }
            }
        }
    }
}
