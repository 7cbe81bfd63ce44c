package com.zoho.shifts.rules

import android.app.Application
import com.zoho.shifts.model.ScheduleSettings
import com.zoho.shifts.screen.requests.RequestsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Requests screen's tabs (one per kind of request the org uses) and its add button (own time off). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestTabsTest {
    private val features = listOf("shift_swap", "shift_offer", "shift_drop", "open_shifts")

    @After
    fun forget() = forgetOrgUser()

    private fun tabs() = RequestsViewModel().tabBarItems.map { it.route }

    @Test
    fun eachKindOfRequestTheOrgUsesHasATabInTheAppsOrder() {
        useOrgUser(features = features, settings = ScheduleSettings(true, true, true, true, true, true, true, true))
        assertEquals(listOf("TimeOff", "Swap", "Offer", "Drop", "OpenShift"), tabs())
        // swaps allowed but the feature off, offers off, drops and pick-ups without approval, time off off
        useOrgUser(features = features - "shift_swap", timeOff = false,
            settings = ScheduleSettings(false, false, false, true, true, true, true, true))
        assertEquals(emptyList<String>(), tabs())
    }

    @Test
    fun timeOffIsAddedOnlyOnItsTabAndWithThePermission() {
        useOrgUser(features = features, permissions = listOf("addedit_own_timeoff"))
        val requests = RequestsViewModel()
        assertEquals(listOf(true, false), listOf("TimeOff", "Swap").map { requests.setSelectedIndex(it); requests.canShowAddTimeOff() })
        useOrgUser(features = features)
        assertEquals(false, RequestsViewModel().canShowAddTimeOff())
    }
}
