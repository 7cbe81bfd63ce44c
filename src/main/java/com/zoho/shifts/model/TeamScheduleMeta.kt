/*
 * Bundles the schedules, positions, job sites and employees lists, which Moshi parses together.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamScheduleMeta(
    val schedules: List<Schedule>,
    val positions: List<Position>,
    val job_sites: List<JobSite>,
    val employees: List<Employee>
)
