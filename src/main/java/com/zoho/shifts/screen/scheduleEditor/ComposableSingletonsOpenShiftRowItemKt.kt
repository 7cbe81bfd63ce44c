/*
 * Keeps the one-line "Open shift" caption of an open shift row as a single reused composable
 * lambda; long text is ellipsized instead of wrapping, and the 2dp bottom padding separates it
 * from content below.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R

/**
 * The caption reads its string and theme values at each composition, so locale and theme changes
 * still apply.
 */
internal object ComposableSingletonsOpenShiftRowItemKt {
  // "Open shift" label of the open shift row
  val openShiftLabel: @Composable () -> Unit = {
          Text(stringResource(R.string.open_shift), modifier = Modifier.padding(bottom = 2.dp)
            , color = MaterialTheme.colorScheme.onSurfaceVariant , overflow = TextOverflow.Ellipsis, maxLines = 1
            , style = MaterialTheme.typography.bodyMedium)
    }
}
