/*
 * Shows the detail of one time-off request, identified by id, from state held in a view model. The
 * screen starts the fetch once, reads the request, balance preview, loading flag and a permission
 * check, and passes them to the content composable below a top bar. The edit action navigates with
 * the model's JSON as the route argument. Comments render as one-line rows whose timestamp gets
 * shorter for recent dates.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.component.NavigationBarEditButton
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.Comment
import com.zoho.shifts.model.EditTimeOffRequestRoute
import com.zoho.shifts.model.TimeOffBalancePreview
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.PermissionUtil

import java.time.ZonedDateTime

@Composable
fun TimeoffRequestDetailScreen(id: String, model: TimeoffRequestDetailViewModel = viewModel()) {
    // These values are read during composition, so the screen shows whatever the model holds when
    // it recomposes.
    val timeoff = model.timeoff.value
    val balancePreview = model.balancePreview.value
    // Comment actions are disabled when the user may not add or edit their own time off; this is
    // checked again on every recomposition.
    val disableCommentAction = !PermissionUtil.addEditOwnTimeoff()

    // Keyed on Unit, so the fetch runs once when the screen enters composition and does not run
    // again on recomposition or if id changes.
    LaunchedEffect(Unit) {
        model.fetchTimeoff(id)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                },
                actions = {
                    if (model.canShowEditButton()) {
                        // Nothing happens when the shared nav controller is null; the route
                        // carries the request serialized by getJson, not the id.
                        NavigationBarEditButton(onClick = {
                            NavControllerDelegate.navController?.navigate(EditTimeOffRequestRoute(model.getJson()))
                        })
                        model.actionErrorMessage.value = null
                    }
                }
            )
        }
    ) { paddingValues ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .imePadding(),
            isLoading = model.isloading.value
        ) {
            // Receives both the fetched record and the route id, plus the permission flag computed
            // above.
            TimeoffRequestDetailContent(
                model,
                timeoff,
                disableCommentAction,
                balancePreview,
                id
            )
        }
    }
}

@Composable
fun RecentComment(recentComment: Comment) {
    // Name and comment are each cut to one line with an ellipsis; the avatar is drawn at size 32
    // and the trailing slot shows the shortened timestamp.
    SegmentedListItem(
        headlineContent = {
            Text(
                text = recentComment.commenter,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        supportingContent = {
            Text(
                text = recentComment.comment,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        leadingContent = {
            ProfileImage(recentComment.photo_url, recentComment.commenter, 32)
        },
        trailingContent = {
            val dateTime = commentDateTime(recentComment.created_at)

            Text(
                text = dateTime,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    )
}

// Time only for today, date and time within the current year, otherwise with the year added.
fun commentDateTime(commentTime: ZonedDateTime) = if (DateTimeUtil.isSameDate(commentTime)) {
    // For a comment posted today only the time is shown, since the date adds nothing.
    DateTimeUtil.formatTime(commentTime)
} else if (DateTimeUtil.isSameYear(commentTime)) {
    DateTimeUtil.formatDate(commentTime) + ", " + DateTimeUtil.formatTime(commentTime)
} else {
    // The year text is joined straight after the date, so any separator has to come from
    // formatYearIfNotCurrent's own output; the time follows after a comma.
    DateTimeUtil.formatDate(commentTime) + DateTimeUtil.formatYearIfNotCurrent(commentTime) + ", " + DateTimeUtil.formatTime(
        commentTime
    )
}
