/*
 * Compile-time string names for user profile fields, covering names, identifiers, contact details,
 * work details and check-in data.
 */
package com.zoho.cliq.chatclient.constants

internal object UserFieldDataConstants {
    const val NAME = "name"
    const val DISPLAY_NAME = "display_name"
    const val FIRST_NAME = "first_name"
    const val LAST_NAME = "last_name"
    const val ZUID = "zuid"
    const val ZOID = "zoid"
    const val REPORTING_TO = "reportingto"
    const val ORGID = "organization_id"
    /**
     * UserLocalDataSource.clearUserDataFields compares each resolved column name against this
     * value to decide whether it must also null the contact table's EMAIL column.
     */
    const val EMAIL_ID = "email_id"
    const val STATUS = "status"
    const val TIME_OFFSET = "timeoffset"
    const val FULL_NAME = "full_name"
    const val DESIGNATION = "designation"
    const val PRIORITY = "priority"
    const val NICK_NAME = "nick_name"
    const val DEPARTMENT = "department"
    const val TIME_ZONE = "timezone"
    const val MOBILE = "mobile"
    const val EXTN = "extension"
    const val WORK_LOC = "work_location"
    const val CHECK_IN_STATUS_TEXT = "checkin_status_text"
    const val CHECK_IN_STATUS = "checkin_status"
    const val CHECK_IN_BUILDING = "checkin_building"
    const val EMPID = "employee_id"
}
