/*
 * Holds the time off row's title lambda as a shared object field.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.runtime.Composable

object ComposableSingletonsTimeoffRowItem {

	internal val timeoffTitle: @Composable () -> Unit = timeoffTitleContent
}
