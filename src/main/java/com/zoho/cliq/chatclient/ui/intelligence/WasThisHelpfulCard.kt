/*
 * Shows a single-row feedback card for a chat that asks whether something was helpful and, once
 * answered, thanks the user instead. The caller owns the answer as a nullable Boolean. Null shows
 * the question with thumbs-up and thumbs-down buttons, while true or false shows the thanks text
 * with no buttons. A tap runs the caller's callback first, then sendFeedback posts a Feedback
 * record tagged "UNREAD_SUMMARY" on the SDK coroutine scope, with 1 for up and 0 for down.
 */
package com.zoho.cliq.chatclient.ui.intelligence

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.feedback.Feedback
import com.zoho.cliq.chatclient.feedback.FeedbackRepository
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

import kotlinx.coroutines.launch

/**
 * The card only switches to its thanks state when the caller feeds a non-null isThumbsUpSelected
 * back in. Until then the buttons stay tappable and each tap sends another feedback record.
 */
@Composable
fun WasThisHelpfulCard(
    modifier: Modifier = Modifier,
    chatID: String?,
    rounded: Boolean = true,
    padding: PaddingValues,
    containerColor: Color = MaterialTheme.cliqColors.system.charcoal,
    textColour: Color,
    iconColour: Color,
    selectedColour: Color,
    isThumbsUpSelected: Boolean?,
    onThumbsUpSelected: () -> Unit,
    onThumbsDownSelected: () -> Unit,
) {

    // A null chat ID renders nothing at all, because a tap would have no ID to attach feedback to.
    if (chatID == null) return

    // The padding is applied before the fixed 48dp height, so it spaces the card from its
    // surroundings rather than shrinking its content.
    var modifier = modifier
        .padding(padding)
        .fillMaxWidth()
        .height(48.dp)

    // With rounded true the card has 8dp corners and 1dp elevation. With rounded false it draws as
    // a flat, square strip.
    val shape =
        if (rounded) {
            RoundedCornerShape(8.dp)
        } else {
            RoundedCornerShape(0.dp)
        }

    val elevation =
        if (rounded) {
            1.dp
        } else {
            0.dp
        }

    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = containerColor,
        elevation = elevation
    ) {
        // Null keeps both icons outlined. True fills only thumbs-up, and false fills only
        // thumbs-down.
        var thumbsUpIcon = Icons.Outlined.ThumbUp
        var thumbsDownIcon = Icons.Outlined.ThumbDown

        isThumbsUpSelected?.let {
            if (it) {
                thumbsUpIcon = Icons.Filled.ThumbUp
                thumbsDownIcon = Icons.Outlined.ThumbDown
            } else {
                thumbsUpIcon = Icons.Outlined.ThumbUp
                thumbsDownIcon = Icons.Filled.ThumbDown
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The 1f weight lets the text take all width the icons don't need, which pushes the
            // icons to the row's end.
            Text(
                text = if (isThumbsUpSelected == null) {
                    stringResource(R.string.was_this_helpful)
                } else {
                    stringResource(R.string.thanks_for_feedback)
                },
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = textColour,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            // The buttons exist only while the question is unanswered, so once the caller records
            // a choice they leave the layout.
            if (isThumbsUpSelected == null) {
                // The interaction source is remembered so press and ripple state survive
                // recomposition.
                val thumbsUpInteractionSource = remember { MutableInteractionSource() }
                // Material icons default to 24dp, and the 12dp padding makes a 48dp target. An
                // unbounded 24dp-radius ripple fills that whole circle.
                val thumbsUpIndication = ripple(
                    bounded = false,
                    radius = 24.dp
                )

                Icon(
                    imageVector = thumbsUpIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable(
                            interactionSource = thumbsUpInteractionSource,
                            indication = thumbsUpIndication,
                            onClick = remember(onThumbsUpSelected, chatID) {
                                {
                                    // The callback runs before the send, so the UI can update
                                    // without waiting on the coroutine. The lambda is remembered
                                    // with the callback and chatID as keys, so it is rebuilt
                                    // whenever either changes.
                                    onThumbsUpSelected()
                                    sendFeedback(chatID, 1)
                                }
                            }
                        ),
                    tint = iconColour
                )
                val thumbsDownInteractionSource = remember { MutableInteractionSource() }
                val thumbsDownIndication = ripple(
                    bounded = false,
                    radius = 24.dp
                )

                Icon(
                    imageVector = thumbsDownIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable(
                            interactionSource = thumbsDownInteractionSource,
                            indication = thumbsDownIndication,
                            onClick = remember(onThumbsDownSelected, chatID) {
                                {
                                    onThumbsDownSelected()
                                    // Thumbs-down is sent as value 0, while thumbs-up is sent as
                                    // 1.
                                    sendFeedback(chatID, 0)
                                }
                            }
                        ),
                    tint = iconColour
                )
            }
            // The spacer adds a 6dp gap at the row's end, after the icons or after the text once
            // they are gone.
            Spacer(modifier = Modifier.width(6.dp))
        }
    }
}

/**
 * Only launches the send and returns at once, so the caller gets no result or error from the
 * repository.
 */
private fun sendFeedback(chatID: String?, feedbackValue: Int) {
    if (chatID == null) return
    CliqSdk.coroutineScope.launch {
        val feedback = Feedback(
            id = chatID,
            feature = "UNREAD_SUMMARY",
            feedback = feedbackValue
        )
        // Each send constructs its own FeedbackRepository instead of sharing one between calls.
        val repository = FeedbackRepository()
        repository.sendFeedback(feedback)
    }
}

/**
 * The empty chat ID is still non-null, so the card renders, and the null selection shows the
 * question with both buttons.
 */
@Preview
@Composable
fun PreviewFeedbackCard() {
    CliqTheme {
        WasThisHelpfulCard(
            chatID = "",
            padding = PaddingValues(16.dp),
            textColour = Color.White,
            iconColour = Color.LightGray,
            selectedColour = Color.White,
            isThumbsUpSelected = null,
            onThumbsUpSelected = {},
            onThumbsDownSelected = {}
        )
    }
}
