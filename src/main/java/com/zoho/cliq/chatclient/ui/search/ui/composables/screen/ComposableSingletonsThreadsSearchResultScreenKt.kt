/*
 * Holds one reusable list-item lambda that draws a shimmer loading row.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem

object `ComposableSingletons$ThreadsSearchResultScreenKt` {
  /**
   * The Int index passed in is ignored, so every placeholder looks the same.
   */
  internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
    SearchShimmerItem()
  }
}
