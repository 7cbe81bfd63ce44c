/*
 * Draws a single lazy-list item holding only the submit button, with its label, enabled and
 * loading state, and click handler passed in through the constructor.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.UiText

private class InviteEmailSubmitItem(
    private val submitButtonText: UiText,
    private val submitEnabled: Boolean,
    private val isSubmitLoading: Boolean,
    private val onSubmitClicked: () -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // The padding is applied before fillMaxWidth, so the button spans the item's width minus
        // 32.dp of horizontal padding.
        SubmitButton(
            Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(),
            text = submitButtonText,
            enabled = submitEnabled,
            isLoading = isSubmitLoading,
            onClick = onSubmitClicked,
        )
    }
}
