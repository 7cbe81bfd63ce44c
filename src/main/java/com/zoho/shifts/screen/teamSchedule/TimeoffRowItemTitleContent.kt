/*
 * Renders the time off row's title: the localized timeoff string in emphasized titleMedium and
 * onSurface color, cut to one line with an ellipsis.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.emphasized

/**
 * The bottom padding uses ListItemDefaults.SegmentedGap, so the space under the title equals the
 * segmented list item gap.
 */
internal val timeoffTitleContent: @Composable () -> Unit = {
	Text(text = stringResource(id = R.string.timeoff), modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
		style = MaterialTheme.typography.titleMedium.emphasized(),
		color = MaterialTheme.colorScheme.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
