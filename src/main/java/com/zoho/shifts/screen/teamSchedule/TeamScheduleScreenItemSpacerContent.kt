/*
 * Emits a 12 dp high Spacer with no width set, typed as a LazyItemScope extension so it fits a
 * lazy list item slot.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val itemSpacerContent: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.height(12.dp))
}
