package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.section.SegmentedListItem

class ApproveActionContent(private val viewModel: DropRequestDetailViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Tapping opens the comment sheet and clears the previous action error, exactly like the
        // comment action row.
        SegmentedListItem(onClick = {
            viewModel.showCommentSheet.value = true
            viewModel.actionErrorMessage.value = null
        },
            headlineContent = `ComposableSingletons$DropRequestDetailScreenKt`.`lambda$-531790452`,
            trailingContent = `ComposableSingletons$DropRequestDetailScreenKt`.`lambda$-1413867365`)
    }
}
