/*
 * Checks the schedule filters that getPositionsForSchedule and getJobsitesForSchedule apply for
 * pickers. An item is kept when its schedule list holds the given id, and a position with a null
 * list is kept for any schedule. The id "all" for positions, or a null id for job sites, returns
 * every item.
 */
package com.zoho.shifts.rules

import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.util.getJobsitesForSchedule
import com.zoho.shifts.util.getPositionsForSchedule
import org.junit.Assert.assertEquals
import org.junit.Test

/** The position and job-site pickers of a shift or time entry offer what belongs to its schedule. */
class ScheduleOptionsTest {
    private val store = Schedule("store", "Main Store", null, null)
    private val depot = Schedule("depot", "Warehouse", null, null)

    @Test
    fun positionsOfTheScheduleAndThoseOfNoneAreOffered() {
        val positions = listOf(
            Position("#2E7D32", listOf(store), "Cashier", "p1"),
            Position("#1565C0", listOf(store, depot), "Stocker", "p2"),
            Position("#000000", null, "Cleaner", "p3"),
        )
        // For "depot", Cashier lists only store and is dropped, Stocker lists depot, and Cleaner
        // has no schedules. The kept items follow the input order.
        assertEquals(listOf("Stocker", "Cleaner"), getPositionsForSchedule(positions, "depot")!!.map { it.name })
        assertEquals(3, getPositionsForSchedule(positions, "all")!!.size)
    }

    @Test
    fun jobSitesAreAllOfferedUntilAScheduleIsChosen() {
        val sites = listOf(JobSite("Downtown", "j1", listOf(store), null, null), JobSite("Harbour", "j2", listOf(depot), null, null))
        assertEquals(listOf("Harbour"), getJobsitesForSchedule(sites, "depot")!!.map { it.name })
        assertEquals(sites, getJobsitesForSchedule(sites, null))
    }
}
