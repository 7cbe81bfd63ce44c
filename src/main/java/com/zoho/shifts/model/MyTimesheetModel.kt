/*
 * Converts a MyTimesheet into a MyTimeSheetPut carrying only nine of its fields. Breaks become
 * positional BreakPut entries, and a null list stays null.
 */
package com.zoho.shifts.model

fun MyTimesheet.toMyTimesheetPut() = MyTimeSheetPut(
    start_time = this.start_time,
    employee_id = this.employee_id,
    end_time = this.end_time,
    breaks = this.breaks?.map { BreakPut(it.break_id, it.duration_mins, it.start_time, it.end_time) },
    notes = this.notes,
    position_id = this.position_id,
    schedule_id = this.schedule_id,
    shift_id = this.shift_id,
    job_site_id = this.job_site_id
)
