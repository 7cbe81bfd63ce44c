/*
 * Holds the comment sheet's inputs from construction and renders them when invoked as a
 * composable.
 */
package com.zoho.shifts.component

import androidx.compose.runtime.Composable
import com.zoho.shifts.model.Comment

internal class CommentSheetBody(
    private val comments: List<Comment>,
    private val onChange: (String) -> Unit,
    private val errorMessage: String,
    private val isLoading: Boolean,
    private val disableCommentAction: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Every argument is forwarded unchanged, in declaration order, to CommentSheetContent.
        CommentSheetContent(comments, onChange, errorMessage, isLoading, disableCommentAction)
    }
}
