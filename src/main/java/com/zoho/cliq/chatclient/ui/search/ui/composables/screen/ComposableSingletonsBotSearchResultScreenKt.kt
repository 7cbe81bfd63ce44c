/*
 * Supplies one shared list-item lambda that draws a loading shimmer row.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem

object `ComposableSingletons$BotSearchResultScreenKt` {
  /**
   * The Int item index is ignored, so every placeholder row looks identical.
   */
  internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
    SearchShimmerItem()
  }
}
