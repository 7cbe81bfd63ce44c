/*
 * Wraps caller content in a surface-colored box and, while loading, stacks a second full-size
 * layer above it. Content always stays composed, so its state and layout survive while the overlay
 * is up.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Shows [content] and, while [isLoading] is true, dims it and covers it with a
 * centered loading indicator that swallows clicks.
 */
@Composable
fun ViewWithLoadingOverlay(
    modifier: Modifier,
    isLoading: Boolean = false,
    content: @Composable () -> Unit
) {
    // The background comes before the caller's modifier, so it also fills any padding that the
    // caller's modifier adds.
    Box(
        Modifier
            .background(MaterialTheme.colorScheme.surface)
            .then(modifier)
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .then(if (isLoading) {
                    // At half opacity the content keeps its place and size and is only faded.
                    Modifier.alpha(0.5f)
                } else {
                    Modifier
                })
        ) {
            content()
        }
        if (isLoading) {
            // As the later child of the outer Box, this layer draws above the content and gets
            // touches first, so its empty click handler with no ripple blocks taps from reaching
            // the dimmed content.
            Box(
                Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { }
                    ),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }
    }
}
