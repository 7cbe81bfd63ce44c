/*
 * Renders the detail view of one time-off request from a TimeoffRequestDetailViewModel and the
 * model, preview and flags passed in. A view-model error replaces everything with an error screen
 * whose retry refetches by id. Otherwise a scrolling column stacks balance warnings or errors, the
 * request's rows, the balance preview and comments, with the action buttons pinned below. The
 * helpers share state only through the view model's mutable values: buttons set showDeleteAlert or
 * showCommentSheet, and the dialog and comment sheet read those values and clear them.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.ActionErrorMessage
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.CommentSheet
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.TimeOffBalancePreview
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.editTimeoffRequest.BalancePreview
import com.zoho.shifts.screen.editTimeoffRequest.ErrorItem
import com.zoho.shifts.screen.editTimeoffRequest.WarningItem

@Composable
internal fun TimeoffRequestDetailContent(
    viewModel: TimeoffRequestDetailViewModel,
    timeoff: TimeOffModel?,
    disableCommentAction: Boolean,
    balancePreview: TimeOffBalancePreview?,
    id: String,
) {
    // The error check comes before the null-model check, so an error shows even when a stale model
    // is still present.
    if (viewModel.errorMessage.value !== null) {
        val errorMessage = viewModel.errorMessage.value ?: ""
        ErrorScreen(errorMessage, onRetry = { viewModel.fetchTimeoff(id) })
        return
    }

    // With no error and no model yet, nothing is drawn at all.
    val model = timeoff ?: return

    Column(
        modifier = Modifier
    ) {
        // The weight(1f) lets this scrolling part take only the height left over, so the bottom
        // buttons below it stay on screen instead of scrolling away.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f)
        ) {
            // The negated isNullOrEmpty means a null preview, null warnings or an empty list all
            // skip the band; one warning or more draws it.
            if (!balancePreview?.warnings.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.errorContainer)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    balancePreview?.warnings?.forEach { warning ->
                        WarningItem(warning)
                    }
                }
            }

            // The preview error gets its own band; it is also checked again below to suppress the
            // balance preview.
            if (balancePreview?.error_msg !== null) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.errorContainer)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ErrorItem(balancePreview?.error_msg ?: "")
                }
            }

            SectionWithDividers(content = {
                Item { TimeoffSegmentedListItem(model) }
            })

            SectionWithDividers(content = {
                Item { TimeoffDateRow(model) }
                Item { TimeoffTypeRow(model, viewModel) }
                Item { TimeoffDurationRow(model) }
            })

            SectionWithDividers(content = {
                Item { TimeoffRequestedOnRow(model) }
            })

            // The reason section is left out entirely when there is no reason, rather than drawn
            // empty.
            if (model.reason != null) {
                SectionWithDividers(content = {
                    Item { TimeoffReasonRow(model) }
                })
            }

            // The preview is shown only when there is no preview error and the view model allows
            // it; balancePreview may still be null here.
            if (balancePreview?.error_msg == null && viewModel.canShowTimeoffBalancePreview()) {
                BalancePreview(balancePreview)
            }

            // With comments, the latest one shows plus a row that opens the full sheet; with none,
            // an add-comment row shows unless commenting is disabled, in which case no comment
            // section appears.
            if (!model.comments.isNullOrEmpty()) {
                SectionWithDividers(stringResource(R.string.recent_comment), content = {
                    Item { TimeoffLatestComment(model) }
                    Item { commentsList(viewModel) }
                })
            } else if (!disableCommentAction) {
                Section(content = {
                    commentsEmptyState(viewModel)
                })
            }

            Spacer(Modifier.size(20.dp))
        }

        // The button bar is skipped completely when the view model allows none of the actions.
        if (viewModel.canShowAnyButton()) {
            BottomButtonWrapper {
                bottomButtons(viewModel)
            }
        }

        // Dismissing the dialog by tapping outside only hides it; the delete runs only from the
        // confirm button.
        if (viewModel.showDeleteAlert.value) {
            AlertDialog(
                onDismissRequest = { viewModel.showDeleteAlert.value = false },
                confirmButton = { deleteAlertConfirm(viewModel) },
                dismissButton = { deleteAlertDismiss(viewModel) },
                title = { deleteAlertTitle() },
                text = { deleteAlertText() },
            )
        }

        // The sheet is always composed and its visibility follows showCommentSheet; dismissing
        // also clears commentErrorMessage so an old error is not shown the next time it opens.
        CommentSheet(
            viewModel.showCommentSheet.value,
            title = stringResource(R.string.comments),
            onDismiss = {
                viewModel.showCommentSheet.value = false
                viewModel.commentErrorMessage.value = null
            },
            comments = model.comments,
            onChange = {
                viewModel.saveComment(it)
            },
            errorMessage = viewModel.commentErrorMessage.value,
            isLoading = viewModel.isloading.value,
            disableCommentAction = disableCommentAction
        )
    }
}

/**
 * Opens the comment sheet with all the request's comments.
 */
@Composable
private fun commentsList(viewModel: TimeoffRequestDetailViewModel) {
    SegmentedListItem(
        onClick = { viewModel.showCommentSheet.value = true },
        headlineContent = { Column { ViewAllComments() } }
    )
}

/**
 * With no comments yet: opens the comment sheet to add the first one.
 */
@Composable
private fun commentsEmptyState(viewModel: TimeoffRequestDetailViewModel) {
    SegmentedListItem(
        onClick = { viewModel.showCommentSheet.value = true },
        headlineContent = { Text(stringResource(R.string.add_comment), color = MaterialTheme.colorScheme.primary) }
    )
}

/**
 * The actions the user may take on the request, with the last action's error above them.
 */
@Composable
private fun bottomButtons(viewModel: TimeoffRequestDetailViewModel) {
    // The last action's error, if any, sits above the buttons and stays until the view model
    // clears it.
    viewModel.actionErrorMessage.value?.let { ActionErrorMessage(it) }
    // Each shown button has weight 1f, so visible buttons split the row evenly; with only Deny and
    // Approve, each takes half the width.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        if (viewModel.showCancel()) {
            WfmButton(modifier = Modifier.weight(1f), value = stringResource(R.string.cancel_request), onClick = { viewModel.handleCancel() }, type = ButtonType.Outlined)
        }
        if (viewModel.showDelete()) {
            // Delete does not act at once; it raises the confirmation dialog, which calls
            // handleDelete on confirm.
            WfmButton(modifier = Modifier.weight(1f), value = stringResource(R.string.delete), onClick = { viewModel.showDeleteAlert.value = true }, contentColor = MaterialTheme.colorScheme.error, type = ButtonType.Outlined)
        }
        if (viewModel.showDeny()) {
            WfmButton(modifier = Modifier.weight(1f), value = stringResource(R.string.deny), onClick = { viewModel.handleDeny() }, contentColor = MaterialTheme.colorScheme.error, type = ButtonType.Outlined)
        }
        if (viewModel.showApprove()) {
            WfmButton(modifier = Modifier.weight(1f), value = stringResource(R.string.approve), onClick = { viewModel.handleApprove() })
        }
    }
}

/**
 * Confirm button of the delete dialog, drawn in the error color.
 */
@Composable
private fun deleteAlertConfirm(viewModel: TimeoffRequestDetailViewModel) {
    // The flag is cleared before handleDelete, so the dialog closes regardless of how the delete
    // turns out.
    TextButton(onClick = {
        viewModel.showDeleteAlert.value = false
        viewModel.handleDelete()
    }) { Text(stringResource(R.string.delete), color = MaterialTheme.colorScheme.error) }
}

@Composable
private fun deleteAlertDismiss(viewModel: TimeoffRequestDetailViewModel) {
    // Only hides the dialog; the request is left unchanged.
    TextButton(onClick = { viewModel.showDeleteAlert.value = false }) { Text(stringResource(R.string.cancel)) }
}

@Composable
private fun deleteAlertTitle() {
    Text(stringResource(R.string.delete))
}

@Composable
private fun deleteAlertText() {
    Text(stringResource(R.string.this_action_cannot_be_undone))
}
