/*
 * Renders one break of a time entry as a Material 3 list row: an error-tinted leading icon that
 * calls onDismiss, the break name with an optional minute count as the headline, an optional
 * bracketed time range below it, and a trailing arrow. Tapping the row calls onSelect, and the row
 * reacts only while breakEditEnable is true. No state is kept here; every value is read from the
 * passed Break on each recomposition.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zoho.shifts.R
import com.zoho.shifts.model.Break
import com.zoho.shifts.util.DateTimeUtil

/**
 * The caller owns the Break and decides through the two callbacks what selecting or clearing the
 * row does; this composable only forwards the taps.
 */
@Composable
fun BreakRowItem(
    breakEditEnable: Boolean,
    rest: Break,
    onSelect: () -> Unit,
    onDismiss: () -> Unit
) {
    // The whole item gets the lower-emphasis surface container colour, so break rows stand apart
    // from the screen background.
    ListItem(
        onClick = onSelect,
        enabled = breakEditEnable,
        leadingContent = {
            Icon(
                painter = painterResource(id = R.drawable.do_not_disturb),
                contentDescription = "Clear",
                modifier = Modifier
                    .clickable { onDismiss() },
                tint = MaterialTheme.colorScheme.error
            )
        },
        trailingContent = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null
            )
        },
        // The supporting slot is only present when the break has a start time
        supportingContent = if (rest.start_time != null) {
            {
                // Both times go to the shared shift formatter, and parentheses are added around
                // its result, so the line reads as a bracketed range under the name.
                val breakTime =
                    "(${DateTimeUtil.formatShiftTime(rest.start_time, rest.end_time)})"
                Text(
                    text = breakTime,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        } else null,
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    ) {
        // Name and duration sit in one row, each held to a single ellipsized line, so a long name
        // cannot make the row taller.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = rest.break_name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            val durationMins = rest.duration_mins
            // When duration_mins is null only the name shows; for 15, the second Text reads " : 15
            // " followed by the localized short-minutes label.
            if (durationMins != null) {
                val minutes = stringResource(id = R.string.minutes_short)
                Text(
                    text = " : ${durationMins} $minutes",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
