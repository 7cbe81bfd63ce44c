/*
 * Draws a notes icon for the clocked-in timesheet: the add-notes drawable when its notes are null
 * or empty, otherwise the edit-notes drawable.
 */
package com.zoho.shifts.screen.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.zoho.shifts.R
import com.zoho.shifts.model.ClockedInTimesheet

@Composable
internal fun RowScope.HomeScreenNotesIcon(timesheet: ClockedInTimesheet) {
	Icon(
		painter = painterResource(
			if (timesheet.notes.isNullOrEmpty()) R.drawable.add_notes
			else R.drawable.edit_notes
		), contentDescription = "Add Notes"
	)
}
