/*
 * Puts the who-is-working and no-show screens under one tab row. The view model holds the tab list
 * and the selected index. routeIndex only takes effect when that view model is first created.
 * Tapping a tab sets the index, and the body below switches to that tab's screen.
 */
package com.zoho.shifts.screen.whosWorkingAndNoShow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.screen.noShow.NoShowScreen
import com.zoho.shifts.screen.whosWorking.WhosWorkingScreen

/**
 * Who is working now and who did not show up (WhosWorkginAndNoShowRoute), as two tabs; the route
 * picks the tab shown first.
 */
@Composable
fun WhosWorkginAndNoShowScreen(
    routeIndex: Int,
    model: WhosWorkingAndNoShowViewModel = viewModel { WhosWorkingAndNoShowViewModel(routeIndex) }
) {
    Scaffold(topBar = topAppBarLambda) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // The indicator follows selectedIndex, the same state each tab's onClick writes.
            SecondaryTabRow(selectedTabIndex = model.selectedIndex.value) {
                model.tabBarItems.forEachIndexed { index, item ->
                    Tab(
                        selected = model.selectedIndex.value == index,
                        onClick = { model.selectedIndex.value = index },
                        text = { Text(item.title) }
                    )
                }
            }
            // Only the route "WhosWorking" shows WhosWorkingScreen; any other route shows
            // NoShowScreen. selectedIndex must stay within tabBarItems, or this lookup throws.
            when (model.tabBarItems[model.selectedIndex.value].route) {
                "WhosWorking" -> WhosWorkingScreen()
                else -> NoShowScreen()
            }
        }
    }
}
