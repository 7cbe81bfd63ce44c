/*
 * Passes six of a TimeOffModel's fields, in order, to a new TimeoffPutModel.
 */
@file:JvmName("TimeOffModelKt")

package com.zoho.shifts.model

fun TimeOffModel.toTimeOffPutModel(): TimeoffPutModel {
    return TimeoffPutModel(
        day_type,
        employee_id,
        end_date,
        reason,
        start_date,
        type_id
    )
}
