package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.intelligence.WasThisHelpfulCard

// Conversation summary screen: header, summary and an optional feedback card
// laid out in a constraint layout.
@Composable
fun ConversationSummary(
    modifier: Modifier = Modifier,
    chatID: String?,
    viewModel: ConversationSummaryViewModel,
    onFilterClicked: () -> Unit,
    onSummaryCopy: () -> Unit,
    onRetry: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .background(MaterialTheme.cliqColors.surface.white3)
    ) {
        val (header, summary, feedback) = createRefs()
        val context = LocalContext.current

        val selectedUsersText =
            when {
                // With no users selected, only the day count is formatted into the text.
                viewModel.selectedUserList.isEmpty() -> {
                    context.getString(R.string.summary_for_past_num_of_days, viewModel.numberOfDays.value)
                }
                viewModel.selectedUserList.size == 1 -> {
                    // With exactly one user selected, that user's entry value is formatted into
                    // the text together with the day count.
                    context.resources.getString(
                        R.string.summary_for_past_num_of_days_one_user,
                        viewModel.selectedUserList.entries.firstOrNull()?.value,
                        viewModel.numberOfDays.value
                    )
                }
                else -> {
                    // With several users selected, the first map entry's value is shown plus a
                    // count of the others; for example, 3 selected users pass that one name and 2.
                    context.resources.getString(
                        R.string.summary_for_past_num_of_days_multiple_user,
                        viewModel.selectedUserList.entries.firstOrNull()?.value,
                        viewModel.selectedUserList.size - 1,
                        viewModel.numberOfDays.value
                    )
                }
            }

        SummaryBottomHeader(
            modifier = Modifier
                .constrainAs(header) {
                    top.linkTo(parent.top)
                }
                .fillMaxWidth()
                .background(MaterialTheme.cliqColors.surface.white3)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            MaterialTheme.cliqColors.text.secondary,
            viewModel.numberOfDays.value,
            selectedUsersText,
            onFilterClicked = onFilterClicked
        )
        Summary(
            modifier = Modifier
                .constrainAs(summary) {
                    top.linkTo(header.bottom)
                    // The summary is constrained between the header and the feedback card, so it
                    // takes the space left over between them.
                    bottom.linkTo(feedback.top)
                },
            viewModel = viewModel,
            onSummaryCopy = { onSummaryCopy() },
            onRetry = onRetry
        )
        // The feedback card is composed only while doShowFeedback is true, although its reference
        // is always created.
        if(viewModel.doShowFeedback.value) {
            WasThisHelpfulCard(
                Modifier.constrainAs(feedback) {
                    // The feedback card is pinned to the bottom of the layout.
                    bottom.linkTo(parent.bottom)
                },
                chatId = chatID,
                isSummary = false,
                paddingValues = PaddingValues(),
                colorBackground = MaterialTheme.cliqColors.surface.white3,
                colorText = MaterialTheme.cliqColors.text.tertiary,
                colorIcon = MaterialTheme.cliqColors.text.tertiary,
                colorSelectedText = MaterialTheme.cliqColors.themeColor,
                isThumbsUpSelected = viewModel.isThumbsUpSelected.value,
                thumbsUpAction = { viewModel.thumbsUpAction() },
                thumbsDownAction = { viewModel.thumbsDownAction() }
            )
        }
    }
}
