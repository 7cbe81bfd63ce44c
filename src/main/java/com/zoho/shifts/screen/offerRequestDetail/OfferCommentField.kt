/*
 * Connects the view model's comment to a comment text field. The field shows the current value,
 * and each edit is written back.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.screen.swapRequestDetail.CommentTextField

internal class OfferCommentField(private val viewModel: OfferRequestDetailViewModel) {

    @Composable
    operator fun invoke() {
        val viewModelComment = viewModel.comment.value
        CommentTextField(
            value = viewModelComment,
            onChange = { viewModel.comment.value = it },
        )
    }
}
