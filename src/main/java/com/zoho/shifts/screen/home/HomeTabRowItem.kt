/*
 * Renders a home row item from a tab model and, on click, stores the tab's route as the requested
 * sub-tab before navigating to the requests screen.
 */
package com.zoho.shifts.screen.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource

import com.zoho.shifts.manager.SubTabRoute
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.RequestsRoute
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun HomeTabRowItem(tab: HomeRowItemModel) {
    val title = tab.title
    val painter = painterResource(id = tab.icon)
    val count = tab.count
    // Recreated only when tab changes; navigating pops back to HomeRoute with saved state and
    // restores any saved requests state.
    val onClick: () -> Unit = remember(tab) {
        {
            SubTabRoute.requestSubTabRoute = tab.route
            NavControllerDelegate.navController?.navigate(RequestsRoute) {
                popUpTo(HomeRoute) { saveState = true }
                restoreState = true
            }
        }
    }
    HomeRowItem(title, painter, count, onClick)
}
