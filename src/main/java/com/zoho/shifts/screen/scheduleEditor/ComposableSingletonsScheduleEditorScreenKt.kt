/*
 * Supplies two identical 12dp vertical gaps as composable lambdas, ready to be passed as item
 * content in a lazy list.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Both lambdas have LazyItemScope as receiver, so they can only be invoked from inside a lazy list
 * item block.
 */
internal object ComposableSingletonsScheduleEditorScreenKt {
  // 12dp spacer list item
  val itemSpacer: @Composable LazyItemScope.() -> Unit = {
          Spacer(modifier = Modifier.height(12.dp))
    }

  // 12dp spacer list item
  val trailingItemSpacer: @Composable LazyItemScope.() -> Unit = {
              Spacer(modifier = Modifier.height(12.dp))
        }
}
