/*
 * Holds a single shared composable lambda that lays out the localized OK string as Text within a
 * RowScope, used as button content.
 */
package com.zoho.shifts.screen.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

object `ComposableSingletons$LoginScreenKt` {
  // Label of the dialog's confirm button
  internal val `lambda$1792030796`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.ok))
  }
}
