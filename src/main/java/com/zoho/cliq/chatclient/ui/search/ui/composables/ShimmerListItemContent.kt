/*
 * Renders the same shimmer placeholder for every lazy-list index, ignoring the index and scope,
 * using the brush given at construction.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

class ShimmerListItemContent(private val shimmerBrush: Brush) :
    @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        ShimmerItem(shimmerBrush)
    }
}
