/*
 * Copies a Shift into a ShiftPut with the same field values, rebuilding each break as a
 * ShiftBreakPut from its break_id, duration_mins and start_time, while a null breaks list stays
 * null.
 */
@file:JvmName("MyScheduleModelKt")

package com.zoho.shifts.model

fun Shift.toShiftPut() : ShiftPut {

    return ShiftPut(
        breaks = breaks?.map { ShiftBreakPut(break_id = it.break_id, duration_mins = it.duration_mins, start_time = it.start_time) },
        count = count,
        employee_id = employee_id,
        end_time = end_time,
        hide_end_time = hide_end_time,
        job_site_id = job_site_id,
        schedule_id = schedule_id,
        position_id = position_id,
        notes = notes,
        start_time = start_time,
        apply_to = apply_to,
    )
}
