/*
 * Narrows positions, jobsites and employees to those usable in one schedule. "all" returns the
 * list unchanged, items with null or empty schedules stay in every schedule, and other items stay
 * only if one of their schedules has the given id.
 */
package com.zoho.shifts.util

import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.Position

fun getPositionsForSchedule(positions: List<Position>?, scheduleId: String?): List<Position>? {
    if (scheduleId == "all") return positions
    return positions?.filter {
        val schedules = it.schedules
        schedules.isNullOrEmpty() || schedules.any { schedule -> schedule.id == scheduleId }
    }
}

fun getJobsitesForSchedule(jobsites: List<JobSite>?, scheduleId: String?): List<JobSite>? {
    // Unlike the other two functions, a null id also returns the list unfiltered here.
    if (scheduleId == "all" || scheduleId == null) return jobsites
    return jobsites?.filter {
        val schedules = it.schedules
        schedules.isNullOrEmpty() || schedules.any { schedule -> schedule.id == scheduleId }
    }
}

fun getEmployeeForSchedule(employee: List<Employee>?, scheduleId: String?): List<Employee>? {
    if (scheduleId == "all") return employee
    return employee?.filter {
        val schedules = it.schedules
        schedules.isNullOrEmpty() || schedules.any { schedule -> schedule.id == scheduleId }
    }
}
