/*
 * Shows the app's main navigation bar and sends taps through the shared NavControllerDelegate. The
 * tab list is rebuilt on each recomposition from the current organization in AppDataManager, and a
 * tab is selected when its route equals currentRoute. Navigating with popUpTo(HomeRoute) keeps
 * repeated tab switches from stacking screens on the back stack.
 */
package com.zoho.shifts.component

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.MessagesRoute
import com.zoho.shifts.model.MoreRoute
import com.zoho.shifts.model.RequestsRoute
import com.zoho.shifts.model.ScheduleRoute
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * The tab bar of the top-level screens, with currentRoute's tab selected. Messages is a tab only
 * when the organization has chat. Each tab keeps its own back stack: leaving a tab saves it and
 * coming back restores it.
 */
@Composable
fun BottomBar(currentRoute: Any) {
    val items = buildList {
        add(BottomBarItem(HomeRoute, R.string.home, R.drawable.timeline_icon, R.drawable.timeline_icon))
        add(BottomBarItem(ScheduleRoute, R.string.schedule, R.drawable.schedule, R.drawable.schedule))
        add(BottomBarItem(RequestsRoute, R.string.requests, R.drawable.swap, R.drawable.swap))
        // A null anywhere in the chain (no user, organization or settings) is not equal to true,
        // so the tab is left out.
        if (AppDataManager.userData?.currentOrg?.cliq_settings?.is_chat_enabled == true) {
            add(BottomBarItem(MessagesRoute, R.string.message, R.drawable.send, R.drawable.send))
        }
        add(BottomBarItem(MoreRoute, R.string.more, R.drawable.persons, R.drawable.persons))
    }
    NavigationBar {
        items.forEach { item ->
            val selected = item.route == currentRoute
            NavigationBarItem(
                selected = selected,
                onClick = {
                    if (!selected) {
                        // Nothing happens while the delegate holds no controller.
                        NavControllerDelegate.navController?.navigate(item.route) {
                            popUpTo(HomeRoute) { saveState = true }
                            // Stops a second copy of the tab's screen from being pushed on top of
                            // itself.
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                icon = { Icon(painterResource(if (selected) item.selectedIcon else item.unselectedIcon), contentDescription = null) },
                label = { Text(stringResource(item.title)) }
            )
        }
    }
}
