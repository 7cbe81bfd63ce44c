/*
 * Shows a primary-colored add-comment list item with an add-notes icon. Tapping it sets
 * showCommentSheet to open the comment sheet.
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

class CommentActionContent(private val viewModel: DropRequestDetailViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Resetting actionErrorMessage here means an old action error is not still showing when
        // the user comes back from the sheet.
        SegmentedListItem(onClick = {
            viewModel.showCommentSheet.value = true
            viewModel.actionErrorMessage.value = null
        },
            headlineContent = { Text(stringResource(R.string.add_comment), color = MaterialTheme.colorScheme.primary) },
            trailingContent = { Icon(painterResource(R.drawable.add_notes), contentDescription = null, tint = MaterialTheme.colorScheme.primary) })
    }
}
