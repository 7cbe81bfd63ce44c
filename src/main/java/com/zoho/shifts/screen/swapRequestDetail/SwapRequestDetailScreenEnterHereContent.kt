package com.zoho.shifts.screen.swapRequestDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

// Placeholder text of the input field
internal val enterHereContent: @Composable () -> Unit = {
	Text(text = stringResource(id = R.string.enter_here), color = MaterialTheme.colorScheme.onSurfaceVariant,
		style = MaterialTheme.typography.bodyMedium)
}
