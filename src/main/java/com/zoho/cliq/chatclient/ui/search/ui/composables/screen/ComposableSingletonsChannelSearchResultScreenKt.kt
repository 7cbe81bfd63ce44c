/*
 * Provides a single shared lambda that renders a shimmer placeholder row.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem

object `ComposableSingletons$ChannelSearchResultScreenKt` {
  /**
   * The index argument is unused, so all loading rows are drawn the same way.
   */
  internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
    SearchShimmerItem()
  }
}
