/*
 * Builds a TimeOffBalancePost from a TimeOffModel by copying six id, date and type fields; status,
 * comments and the rest are dropped.
 */
package com.zoho.shifts.model

fun TimeOffModel.toTimeOffBalancePost(): TimeOffBalancePost {
    return TimeOffBalancePost(
        id = this.id,
        employee_id = this.employee_id,
        start_date = this.start_date,
        end_date = this.end_date,
        type_id = this.type_id,
        day_type = this.day_type
    )
}
