/*
 * Maps an Availability to an AvailabilityPut by copying the eleven fields both share, leaving out
 * employee, id, recurring_id and is_end_on_date.
 */
package com.zoho.shifts.model

fun Availability.toAvailabilityPut() : AvailabilityPut {
    return AvailabilityPut(
        start_time = start_time,
        employee_id = employee_id,
        preference = preference,
        end_time = end_time,
        notes = notes,
        recurring_end_date = recurring_end_date,
        recurring_frequency = recurring_frequency,
        recurring_max_occurence = recurring_max_occurence,
        recurring_interval = recurring_interval,
        recurring_week_days = recurring_week_days,
        apply_to = apply_to
    )
}
