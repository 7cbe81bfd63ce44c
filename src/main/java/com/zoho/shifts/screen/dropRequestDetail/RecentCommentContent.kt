/*
 * Renders the first entry of the drop's comments with the RecentComment composable from the
 * time-off detail screen.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.model.DropModel
import com.zoho.shifts.screen.timeoffRequestDetail.RecentComment

class RecentCommentContent(private val drop: DropModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Precondition: comments must be non-null and non-empty, because the !! and index 0 throw
        // otherwise.
        RecentComment(recentComment = drop.comments!![0])
    }
}
