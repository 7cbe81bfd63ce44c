/*
 * Renders the detail screen for a drop request from view model state and a possibly null drop. An
 * error message takes precedence and shows an error screen whose retry refetches the drop.
 * Otherwise a scrollable column lists the drop details, an optional reason, an optional approver
 * section, and either recent comments with a comment action or an approve action. A bottom button
 * bar and a comment sheet sit below it. The sheet's visibility, error and loading flags are all
 * read from the view model.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.CommentSheet
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.DropModel
import com.zoho.shifts.screen.ErrorScreen

@Composable
internal fun DropRequestDetailContent(
    viewModel: DropRequestDetailViewModel,
    drop: DropModel?
) {
    // When an error is set, none of the drop content is drawn, even if a drop is present.
    if (viewModel.errorMessage.value != null) {
        ErrorScreen(message = viewModel.errorMessage.value ?: "", onRetry = { viewModel.fetchDrop() })
    } else {
        // With no error and a null drop, nothing is rendered.
        drop?.let { drop ->
            Column(verticalArrangement = Arrangement.Top) {
                // Weight 1 gives the scrolling area whatever height the bottom bar leaves, so the
                // bar stays pinned below the scrolling content.
                Column(
                    modifier = Modifier
                        .verticalScroll(
                            rememberScrollState()
                        )
                        .weight(1f), verticalArrangement = Arrangement.Top
                ) {
                    SectionWithDividers(title = stringResource(R.string.drop_details)) {
                        Item {
                            DropDetailsItem(drop)
                        }
                        if (drop.reason != null) {
                            Item {
                                // The call returns a composable lambda, and the trailing
                                // parentheses invoke it at once; the same pattern is used for the
                                // other content builders.
                                ReasonDetailRowContent(drop)()
                            }
                        }
                    }
                    if (viewModel.canshowApprover()) {
                        // A status of exactly "approved" gives the approved-by title; any other
                        // status gives denied-by.
                        SectionWithDividers(
                            title = stringResource(
                                if (drop.status == "approved")
                                    R.string.approved_by else R.string.denied_by
                            )
                        ) {
                            Item {
                                ApproverSegmentContent(drop)()
                            }
                        }
                    }
                    // A null or empty list counts as no comments.
                    if (!drop.comments.isNullOrEmpty()) {
                        SectionWithDividers(title = stringResource(R.string.recent_comment)) {
                            Item {
                                RecentCommentContent(drop)()
                            }
                            Item {
                                CommentActionContent(viewModel)()
                            }
                        }
                    } else {
                        // Without comments, this section has no title and shows the approve action
                        // instead of the comment action.
                        SectionWithDividers {
                            Item {
                                ApproveActionContent(viewModel)()
                            }
                        }
                    }
                    Spacer(modifier = Modifier.size(20.dp))
                }
                // The bottom bar is only composed when the view model reports that at least one
                // button can be shown.
                if (viewModel.canShowAnyButton()) {
                    BottomButtonWrapper {
                        ActionBarContent(viewModel)()
                    }
                }

                // Dismissing clears both the visibility flag and the sheet error, so reopening the
                // sheet does not show a stale error.
                CommentSheet(
                    show = viewModel.showCommentSheet.value,
                    title = stringResource(R.string.comments),
                    onDismiss = {
                        viewModel.showCommentSheet.value = false
                        viewModel.commentSheetErrorMessage.value = null
                    },
                    comments = drop.comments,
                    onChange = {
                        viewModel.saveComment(it)
                    },
                    errorMessage = viewModel.commentSheetErrorMessage.value,
                    isLoading = viewModel.isloading.value
                )
            }
        }
    }
}
