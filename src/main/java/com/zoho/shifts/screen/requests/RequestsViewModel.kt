/*
 * Builds the request screen's tabs once, at construction, from the current org's settings and
 * supported features. It then tracks the selected tab and loads per-tab pending counts. Whether
 * the user may approve time off or swaps and offers decides both which endpoint fetchData calls
 * and which stored result getCount reads. The values are Compose states, so a screen that reads
 * them redraws when a fetch or a selection changes them.
 */
package com.zoho.shifts.screen.requests

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.PendingActions
import com.zoho.shifts.model.PendingApprovals
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RequestsViewModel : ViewModel() {
    /**
     * Fixed for the life of this view model, in the order TimeOff, Swap, Offer, Drop, OpenShift; a
     * tab is kept only when its check passes, so the list can be empty.
     */
    val tabBarItems: List<TabBarItem> = getCheckedTabBarItems()
    val isLoading = mutableStateOf(false)
    private val pendingApproval: MutableState<PendingApprovals?> = mutableStateOf(null)
    private val pendingActions: MutableState<PendingActions?> = mutableStateOf(null)
    /**
     * Starts at 0 even when tabBarItems is empty, so readers must not index the list directly.
     */
    val selectedIndex: MutableState<Int> = mutableStateOf(0)

    private fun getCheckedTabBarItems(): List<TabBarItem> {
        val tabBarItems: MutableList<TabBarItem> = mutableListOf()

        // Throws if AppDataManager.userData is null, so user data must be loaded before this view
        // model is created.
        val scheduleSettings = AppDataManager.userData!!.user.current_org.schedule_settings

        if (AppDataManager.userData!!.user.current_org.timeoff_settings.is_enabled)
            tabBarItems.add(
                TabBarItem(
                    route = "TimeOff",
                    title = ContextManager.getString(R.string.timeoff)
                )
            )
        // Each schedule tab needs both the app-side feature support and the matching org schedule
        // setting.
        if (SupportedFeaturesUtil.supportsShiftSwap() && scheduleSettings.can_swap)
            tabBarItems.add(
                TabBarItem(
                    route = "Swap",
                    title = ContextManager.getString(R.string.swap)
                )
            )
        if (SupportedFeaturesUtil.supportsShiftOffer() && scheduleSettings.can_offer)
            tabBarItems.add(
                TabBarItem(
                    route = "Offer",
                    title = ContextManager.getString(R.string.offer)
                )
            )
        if (SupportedFeaturesUtil.supportsShiftDrop() && scheduleSettings.approve_drop)
            tabBarItems.add(
                TabBarItem(
                    route = "Drop",
                    title = ContextManager.getString(R.string.drop)
                )
            )
        if (SupportedFeaturesUtil.supportsOpenShift() && scheduleSettings.approve_openshift_pickup)
            tabBarItems.add(
                TabBarItem(
                    route = "OpenShift",
                    title = ContextManager.getString(R.string.open_shift)
                )
            )

        return tabBarItems
    }

    /**
     * A null route selects index 0, and an unknown route also selects index 0.
     */
    fun setSelectedIndex(routeName: String?) {
        // Example: with tabs [TimeOff, Swap], route "Drop" finds no tab, indexOf(null) gives -1,
        // and this clamps it to 0.
        selectedIndex.value = getSelectedIndex(routeName).coerceAtLeast(0)
    }

    // Yields -1 when no tab has the given route
    private fun getSelectedIndex(routeName: String?): Int {
        return routeName?.let { routeNameNN ->
            tabBarItems.indexOf(
                tabBarItems.find { tabBarItem ->
                    tabBarItem.route == routeNameNN
                }
            )
        } ?: 0
    }

    /**
     * Reads tabBarItems at selectedIndex, and returns false when the index is outside the list.
     */
    fun canShowAddTimeOff(): Boolean {
        return tabBarItems.getOrNull(selectedIndex.value)?.route == "TimeOff" && PermissionUtil.addEditOwnTimeoff()
    }

    private fun showApprovals(): Boolean {
        return PermissionUtil.approveTimeoff() || PermissionUtil.approveSwapOffer()
    }

    /**
     * Returns null until the matching fetch has filled its state, and 0 for routes with no count;
     * without approval rights only Swap and Offer carry counts, so "TimeOff" gives 0.
     */
    fun getCount(route: String): Int? {
        return if (showApprovals()) {
            when (route) {
                "TimeOff" -> pendingApproval.value?.time_offs
                "Swap" -> pendingApproval.value?.swaps
                "Offer" -> pendingApproval.value?.offers
                "Drop" -> pendingApproval.value?.drops
                "OpenShift" -> pendingApproval.value?.pick_ups
                else -> 0
            }
        } else {
            when (route) {
                "Swap" -> pendingActions.value?.swaps
                "Offer" -> pendingActions.value?.offers
                else -> 0
            }
        }
    }

    fun fetchData() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // The check and the set both run on the main thread, so a call made during a load
                // returns here and leaves isLoading for the running load to clear.
                if (isLoading.value) return@launch
                isLoading.value = true
                // Rights are read again at fetch time, and only the matching state is replaced;
                // the other keeps any earlier value.
                if (showApprovals()) {
                    pendingApproval.value = NetworkManager.make(
                        requestData = RequestData(path = "pendingapprovals"),
                        responseType = PendingApprovals::class.java
                    )
                } else {
                    pendingActions.value = NetworkManager.make(
                        requestData = RequestData(path = "pendingactions"),
                        responseType = PendingActions::class.java
                    )
                }
            } catch (e: Exception) {

            }
            // Reached after success or a caught exception, so a failed request still ends loading
            // and keeps the previous result.
            isLoading.value = false
        }
    }
}
