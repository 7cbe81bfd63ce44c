/*
 * Keeps one reusable item lambda that shows a shimmer row while loading.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem

object `ComposableSingletons$ChatsSearchResultScreenKt` {
  /**
   * Its Int index parameter is never read, so every row is the same shimmer.
   */
  internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
    SearchShimmerItem()
  }
}
