/*
 * Six constants that FilterOptionButton uses as each button's id.
 */
package com.zoho.shifts.screen.teamSchedule

enum class FilterLabels {
    SCHEDULES, POSITIONS, JOBSITES, STATUS, EMPLOYEES, DATERANGE
}
