/*
 * Drives EditTimeoffRequestViewModel's date handlers with a stored org user. Moving the start past
 * the end pulls the end along, and moving the end before the start pulls the start back. Moving
 * the end later leaves the start alone.
 */
package com.zoho.shifts.rules

import android.app.Application
import com.zoho.shifts.screen.editTimeoffRequest.EditTimeoffRequestViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The time-off form keeps its end on or after its start, whichever date the user moves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeoffFormRulesTest {
    @After
    fun forget() = forgetOrgUser()

    @Test
    fun movingOneDatePastTheOtherMovesTheOtherAlong() {
        useOrgUser()
        val form = EditTimeoffRequestViewModel(null)
        val start = form.timeoff.value.start_date
        form.handleStartDateChange(start.plusDays(3))
        assertEquals(start.plusDays(3), form.timeoff.value.end_date)
        // Start+3 is now both start and end. Setting the end to start+1 puts it before the start,
        // so the start also drops to start+1.
        form.handleEndDateChange(start.plusDays(1))
        assertEquals(listOf(start.plusDays(1), start.plusDays(1)), listOf(form.timeoff.value.start_date, form.timeoff.value.end_date))
        form.handleEndDateChange(start.plusDays(5))
        assertEquals(start.plusDays(1), form.timeoff.value.start_date)
    }
}
