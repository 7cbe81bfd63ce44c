/*
 * Keeps one shared composable that shows EmptyScreen with true as its first argument.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.runtime.Composable

object `ComposableSingletons$EmptyScreenKt` {
  /**
   * Its trailing callback is empty.
   */
  internal val lambda_1: @Composable () -> Unit = {
    EmptyScreen(true) {
    }
  }
}
