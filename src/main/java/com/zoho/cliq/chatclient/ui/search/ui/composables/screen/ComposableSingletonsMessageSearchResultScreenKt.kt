/*
 * Provides two shared lazy-list pieces for message results: a shimmer placeholder for indexed
 * loading rows and a fixed 8 dp vertical gap.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem

object `ComposableSingletons$MessageSearchResultScreenKt` {
  /**
   * The index parameter is unused, so each loading row is the same shimmer.
   */
  internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
    SearchShimmerItem()
  }

  /**
   * Adds a fixed 8 dp of vertical space.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
  }
}
