/*
 * Builds one list item with the approver's photo as leading content and the name as headline, both
 * created from the same drop.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.DropModel

class ApproverSegmentContent(private val drop: DropModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SegmentedListItem(headlineContent = { ApproverNameContent(drop)() },
            leadingContent = { ApproverPhotoContent(drop)() })
    }
}
