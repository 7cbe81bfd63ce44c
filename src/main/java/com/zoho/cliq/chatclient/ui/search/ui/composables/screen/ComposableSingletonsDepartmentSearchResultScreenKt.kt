/*
 * Holds a single shared lambda that draws a shimmer placeholder list item.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem

object `ComposableSingletons$DepartmentSearchResultScreenKt` {
  /**
   * It ignores the item index it receives, so each loading row is identical.
   */
  internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
    SearchShimmerItem()
  }
}
