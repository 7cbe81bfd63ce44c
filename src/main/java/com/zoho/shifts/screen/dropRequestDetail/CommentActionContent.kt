package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.section.SegmentedListItem

class CommentActionContent(private val viewModel: DropRequestDetailViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Opening the comment sheet also clears any earlier action error, so a stale message isn't
        // left showing while commenting.
        SegmentedListItem(onClick = {
            viewModel.showCommentSheet.value = true
            viewModel.actionErrorMessage.value = null
        },
            headlineContent = `ComposableSingletons$DropRequestDetailScreenKt`.`lambda$-1729907796`,
            trailingContent = `ComposableSingletons$DropRequestDetailScreenKt`.`lambda$-425580741`)
    }
}
