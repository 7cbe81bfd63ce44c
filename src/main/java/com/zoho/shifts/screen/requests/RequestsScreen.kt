/*
 * Shows the request types as scrollable tabs with pending-count badges, draws the chosen type's
 * screen beneath them, and offers an add-time-off button in the top bar when the model allows it.
 * The view model holds the tab list, the selected index as observable state and the counts, and it
 * takes a tab's route rather than its index when a tab is selected. Each child screen gets a
 * callback that calls fetchData again, so an action taken in a child refreshes the counts shown on
 * the badges.
 */
package com.zoho.shifts.screen.requests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.component.NavigationBarAddButton
import com.zoho.shifts.manager.SubTabRoute
import com.zoho.shifts.model.EditTimeOffRequestRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.dropRequest.DropRequestScreen
import com.zoho.shifts.screen.offerRequest.OfferRequestScreen
import com.zoho.shifts.screen.openShiftRequest.OpenShiftRequestScreen
import com.zoho.shifts.screen.swapRequest.SwapRequestScreen
import com.zoho.shifts.screen.timeoffRequest.TimeoffRequestScreen

/**
 * Request Screen
 */
@Composable
fun RequestsScreen(model: RequestsViewModel = viewModel()) {

    // Runs once when the screen enters composition. It loads the tabs' pending counts, and applies
    // a pending sub-tab chosen elsewhere, then clears it so a later return to this screen does not
    // jump to that tab again.
    LaunchedEffect(Unit) {
        model.fetchData()
        if (SubTabRoute.requestSubTabRoute != null) {
            // The shared field is read here before the next line sets it to null, so the order of
            // these two lines matters.
            model.setSelectedIndex(SubTabRoute.requestSubTabRoute!!)
            SubTabRoute.requestSubTabRoute = null
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(title = {
                Text(
                    text = "Requests",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }, actions = {
                if (model.canShowAddTimeOff()) {
                    // The button is drawn only while canShowAddTimeOff returns true.
                    NavigationBarAddButton {
                        // If no nav controller has been set, the safe call makes the tap do
                        // nothing.
                        NavControllerDelegate.navController?.navigate(EditTimeOffRequestRoute(null))
                    }
                }
            })
        },
        bottomBar = {
            RequestsBottomBarContent()
        }
    )
    { padding ->
        Column(
            Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With every kind of request off for the org there are no tabs to draw.
            if (model.tabBarItems.isEmpty()) return@Column
            // Reading the state through a delegate makes the tab row redraw whenever the selected
            // index changes.
            val selectedTabIndex by model.selectedIndex
            SecondaryScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                edgePadding = 0.dp,
                tabs = {
                    model.tabBarItems.forEachIndexed { index, tabBarItem ->
                        Tab(
                            selected = selectedTabIndex == index,
                            onClick = { model.setSelectedIndex(tabBarItem.route) },
                            text = {
                                BadgedBox(badge = {
                                    val count = model.getCount(tabBarItem.route)
                                    if (count != null) {
                                        // A null count draws no badge at all; a count of 7 shows
                                        // "7" and a count of 150 shows "99+".
                                        Badge {
                                            // Large counts are capped for display
                                            Text(if (count > 99) "99+" else count.toString())
                                        }
                                    }
                                }) {
                                    // The badge sits on the tab's title, which comes from the
                                    // model's tab list.
                                    Text(tabBarItem.title)
                                }
                            }
                        )
                    }
                })
            // The selected index must stay inside tabBarItems, since it is used to look up the
            // route; a route matching none of the five names below draws nothing under the tabs.
            when (model.tabBarItems[model.selectedIndex.value].route) {
                "OpenShift" -> {
                    OpenShiftRequestScreen({
                        // Fetching again after a child's action keeps the badge counts in line
                        // with what that child changed.
                        model.fetchData()
                    })
                }
                "Drop" -> {
                    DropRequestScreen({
                        model.fetchData()
                    })
                }
                "Swap" -> {
                    SwapRequestScreen({
                        model.fetchData()
                    })
                }
                "Offer" -> {
                    OfferRequestScreen({
                        model.fetchData()
                    })
                }
                "TimeOff" -> {
                    TimeoffRequestScreen({
                        model.fetchData()
                    })
                }
            }
        }
    }
}

/**
 * The preview gets its model from viewModel(), so it loads data the same way the running screen
 * does.
 */
@Preview(showBackground = true)
@Composable
fun RequestsScreenPreview() {
    RequestsScreen()
}
