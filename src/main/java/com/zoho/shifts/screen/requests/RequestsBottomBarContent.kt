/*
 * Shows the shared bottom bar with the requests route marked as current.
 */
package com.zoho.shifts.screen.requests

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.BottomBar
import com.zoho.shifts.model.RequestsRoute

@Composable
internal fun RequestsBottomBarContent() {
    BottomBar(currentRoute = RequestsRoute)
}
