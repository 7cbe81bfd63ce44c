/*
 * Shows a list item with placeholder text in onSurfaceVariant and an add-notes icon. Tapping it
 * opens the comment sheet.
 */
package com.zoho.shifts.screen.dropRequestDetail

import com.zoho.shifts.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zoho.shifts.component.section.SegmentedListItem

class ApproveActionContent(private val viewModel: DropRequestDetailViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Clearing actionErrorMessage while the sheet opens removes the error shown by
        // ActionBarContent. Except for its headline text and color, this item matches the one in
        // CommentActionContent.
        SegmentedListItem(onClick = {
            viewModel.showCommentSheet.value = true
            viewModel.actionErrorMessage.value = null
        },
            headlineContent = { Text(stringResource(R.string.no_comments), color = MaterialTheme.colorScheme.onSurfaceVariant) },
            trailingContent = { Icon(painterResource(R.drawable.add_notes), contentDescription = null, tint = MaterialTheme.colorScheme.primary) })
    }
}
