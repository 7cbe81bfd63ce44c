/*
 * Holds one stored composable lambda that shows WasThisHelpfulCard with an empty header, no
 * loading or updates, no-op click handlers, cliq theme colors, and padding of 8dp horizontal and
 * 24dp vertical.
 */
package com.zoho.cliq.chatclient.ui.intelligence

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Suppress("PrivatePropertyName")
object ComposableSingletonsWasThisHelpfulCardKt {
  /**
   * Colors are read from MaterialTheme inside the lambda, so they resolve against the theme around
   * each call site.
   */
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
    WasThisHelpfulCard(
      header = "",
      updateable = false,
      contentPadding = PaddingValues(horizontal = 8.dp, vertical = 24.dp),
      containerColor = MaterialTheme.cliqColors.surface.white3,
      buttonContentColor = MaterialTheme.cliqColors.text.tertiary,
      textColor = MaterialTheme.cliqColors.text.tertiary,
      iconTint = MaterialTheme.cliqColors.themeColor,
      isLoading = false,
      onButtonClick = {},
      onDismissIconClick = {}
    )
  }
}
