/*
 * Wraps an AppDataModel and exposes its current user and org; 24-hour format is true only for
 * exactly "24_hr".
 */
package com.zoho.shifts.manager

import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.CurrentOrg
import com.zoho.shifts.model.CurrentUser

class UserData(val user: AppDataModel) {
    fun is24hrFormat(): Boolean {
        return user.current_org.time_format == "24_hr"
    }

    val currentUser: CurrentUser
        get() = user.current_user

    val currentOrg: CurrentOrg
        get() = user.current_org
}
