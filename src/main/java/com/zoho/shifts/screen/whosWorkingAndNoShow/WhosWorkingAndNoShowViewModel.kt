/*
 * Holds the state for a two-tab screen: the selected tab starts at the route's index, and the tab
 * labels come from string resources.
 */
package com.zoho.shifts.screen.whosWorkingAndNoShow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.screen.requests.TabBarItem

class WhosWorkingAndNoShowViewModel(routeIndex:Int):ViewModel() {

    val selectedIndex: MutableState<Int> = mutableStateOf(routeIndex)

    /**
     * Labels resolve once, at construction; position 0 is WhosWorking and 1 is NoShow.
     */
    val tabBarItems = listOf(
        TabBarItem("WhosWorking",ContextManager.getString(R.string.who_is_working)),
        TabBarItem("NoShow",ContextManager.getString(R.string.no_show)),
    )

}
