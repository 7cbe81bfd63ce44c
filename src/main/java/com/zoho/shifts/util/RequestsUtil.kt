/*
 * Reduces a response's conflict report to a single warning message, or null when there is no
 * conflict.
 */
package com.zoho.shifts.util

import com.zoho.shifts.model.Conflicts

object RequestsUtil {

    /* ------------------------- To get warning message from response body -------------------------*/

    fun getWarningMessage(hasConflict: Boolean?, conflicts: Conflicts?) : String? {
        // A null or false hasConflict returns null even when conflicts is filled in.
        if (hasConflict != null && hasConflict && conflicts != null) {
            // Returns the first non-null message in this fixed order. For example, if
            // shift_overlap carries no message but max_hrs_week does, that message is returned and
            // any later ones are dropped.
            return conflicts.shift_overlap?.message ?: conflicts.max_hrs_day?.message
            ?: conflicts.max_hrs_week?.message ?: conflicts.max_shifts_day?.message
            ?: conflicts.max_days_week?.message ?: conflicts.min_rest_same_day?.message
            ?: conflicts.min_rest_consecutive_days?.message ?: conflicts.position_mismatch?.message
            ?: conflicts.schedule_mismatch?.message ?: conflicts.skill_mismatch?.message
            ?: conflicts.hide_from_schedule?.message
        }
        return null
    }
}
