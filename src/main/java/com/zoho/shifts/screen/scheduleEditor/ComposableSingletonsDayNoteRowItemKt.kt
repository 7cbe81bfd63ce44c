/*
 * Holds the leading icon and the one-line "Day notes" caption of a day note row as composable
 * lambdas stored in properties, so each lambda object is created once when the object is
 * initialized and then reused. Colors and typography are read from MaterialTheme only when a
 * lambda runs, so they follow whatever theme is current at composition.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R

/**
 * Both properties take no parameters and return Unit, so a caller can pass them directly into slot
 * parameters such as leadingContent or supportingContent.
 */
internal object ComposableSingletonsDayNoteRowItemKt {
  // Leading info icon of the day note row
  val infoIcon: @Composable () -> Unit = {
          Icon(painterResource(R.drawable.info),null,
              modifier = 	Modifier.size(size = 20.dp),
              tint = MaterialTheme.colorScheme.primary)
    }

  // "Day notes" label shown under the note text
  val dayNotesLabel: @Composable () -> Unit = {
          Text(stringResource(R.string.day_notes),
              modifier = 	Modifier.padding(bottom = 2.dp),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              overflow = TextOverflow.Ellipsis, maxLines = 1,
              style = MaterialTheme.typography.bodyMedium)
    }
}
