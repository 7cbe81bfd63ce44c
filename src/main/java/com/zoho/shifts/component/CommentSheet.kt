/*
 * Shows a bottom sheet that lists comments and, unless disabled, offers a text field for writing a
 * new one. CommentSheet forwards visibility, title and dismissal to BottomSheet and passes
 * everything else to CommentSheetContent. The content keeps the draft text in local remembered
 * state and hands that state, the loading flag and onChange to CommentSheetSendButton inside the
 * field. When the content first enters composition, it focuses the field (if commenting is
 * allowed) and scrolls the list to its end.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.model.Comment
import com.zoho.shifts.screen.timeoffRequestDetail.commentDateTime
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

/**
 * Defaults are no error, not loading and commenting enabled; comments may be null.
 */
@Composable
fun CommentSheet(
    show: Boolean,
    title: String,
    onDismiss: () -> Unit,
    comments: List<Comment>?,
    onChange: (String) -> Unit,
    errorMessage: String? = null,
    isLoading: Boolean = false,
    disableCommentAction: Boolean = false
) {

    BottomSheet(
        visible = show,
        title = title,
        onDismiss = onDismiss,
    ) {
        CommentSheetContent(
            comments = comments,
            onChange = onChange,
            errorMessage = errorMessage,
            isLoading = isLoading,
            disableCommentAction = disableCommentAction,
        )
    }
}

@Composable
fun CommentSheetContent(
    comments: List<Comment>?,
    onChange: (String) -> Unit,
    errorMessage: String?,
    isLoading: Boolean,
    disableCommentAction: Boolean
) {
    // The requester only works once it is attached to the text field through its modifier below.
    val focusRequester = remember { FocusRequester() }
    // The draft starts empty and survives recomposition but not the content leaving composition.
    val commentMessage = remember { mutableStateOf("") }
    val scrollState = rememberScrollState()
    // Focus the input (when commenting is allowed) and jump to the latest comment
    LaunchedEffect(Unit) {
        // The text field is not composed when commenting is disabled, so the requester would have
        // no target; Compose throws if focus is requested on an unattached requester.
        if (!disableCommentAction) {
            focusRequester.requestFocus()
        }
        scrollState.scrollTo(scrollState.maxValue)
    }
    // The sheet takes at most three quarters of the available height.
    Column(Modifier.fillMaxHeight(0.75f)) {
        // weight(1f) gives the scrolling list whatever height the input section leaves free.
        Column(Modifier
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp)
            .weight(1f)) {
            // Only null shows the "no comments" placeholder; an empty list takes this branch and
            // draws just the two spacers.
            if(comments != null){
                Spacer(modifier = Modifier.size(10.dp))
                // Drawn back to front, so the list's last element appears on top. The index counts
                // positions in the reversed list: with 3 comments, the top item gets shape index 0
                // of size 3 and the bottom gets 2 of 3.
                comments.reversed().forEachIndexed { index, comment ->
                    SegmentedListItem(
                        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
                        onClick = {},
                        enabled = false,
                        shapes = customSegmentedShape(index, comments.size),
                        leadingContent = {
                            ProfileImage(
                                photoUrl = comment.photo_url,
                                name = comment.commenter,
                                size = 35
                            )
                        },
                        trailingContent = {
                            Text(
                                text = commentDateTime(comment.created_at),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        },
                        supportingContent = {
                            Text(
                                text = comment.comment,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        },
                        content = {
                            Text(
                                text = comment.commenter,
                                style = MaterialTheme.typography.bodyMedium.emphasized(),
                                color = MaterialTheme.colorScheme.onSurface,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        },
                        colors = ListItemDefaults.segmentedColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                        ),
                        contentPadding = segmentedListPaddingValue
                    )
                }
                // Matches the top spacer so the first and last cards have equal margins.
                Spacer(modifier = Modifier.size(10.dp))
            }
            else {
                // Centers the placeholder text in the space given to the list area.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                ){
                    Text(
                        text = stringResource(R.string.no_comments),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        // The whole section is skipped when commenting is disabled, so errorMessage is not shown
        // in that case either.
        if(!disableCommentAction){
            Section {
                // A non-null message appears above the field, so the user sees why the last action
                // failed.
                if(errorMessage != null){
                    ActionErrorMessage(errorMessage)
                }
                // The field grows up to five lines, then scrolls its own text.
                OutlinedTextField(
                    value = commentMessage.value,
                    onValueChange = { commentMessage.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.bodyMedium,
                    placeholder = { Text(stringResource(R.string.add_comment)) },
                    maxLines = 5,
                    trailingIcon = {
                        CommentSheetSendButton(
                            newComment = commentMessage,
                            isLoading = isLoading,
                            onChange = onChange
                        )()
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    )
                )
            }
            // Leaves a gap below the input section; it is only added when the section is shown.
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
}
