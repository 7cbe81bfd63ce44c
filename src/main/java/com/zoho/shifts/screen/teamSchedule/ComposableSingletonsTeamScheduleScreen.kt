/*
 * Keeps the team schedule list's item spacer, a LazyItemScope extension lambda, as one shared
 * object field.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsTeamScheduleScreen {

	internal val itemSpacer: @Composable LazyItemScope.() -> Unit = itemSpacerContent
}
