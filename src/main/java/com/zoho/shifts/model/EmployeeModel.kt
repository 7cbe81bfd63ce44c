/*
 * Holds one employee record as read from or written to JSON through Moshi, with contact details,
 * address, access level and nested lists of schedules, positions and emergency contacts. Every
 * property is nullable and defaults to null, so a key absent from the JSON leaves that property
 * null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter here, and each property name is taken as the JSON key, so
 * renaming a property changes the key it maps to.
 */
@JsonClass(generateAdapter = true)
data class EmployeeModel(
    val id:String? = null,
    val employee: String? = null,
    val first_name: String? = null,
    val status: String?= null,
    val invite_status:String? = null,
    val schedules: List<Schedule>? = null,
    val work_email: String? = null,
    val access_level_id: String? = null,
    val zuid: String? = null,
    val positions: List<Position>? = null,
    val mobile: String? = null,
    val last_name: String? = null,
    val mobile_dialing_code: String? = null,
    val mobile_country_code: String? = null,
    val photo_url:String? = null,
    val pin: String? = null,
    val access_level: String? = null,
    val send_invitation: Boolean? = null,
    val timezone: String? = null,
    val emergency_contacts: List<Contacts>? = null,
    val home_phone: String? = null,
    val work_phone:String? = null,
    val city: String? = null,
    val birth_date: String? = null,
    val work_ext: String? = null,
    val street1: String? = null,
    val street2: String? = null,
    val state: String? = null,
    val postal_code: String? = null,
    val language_code: String? = null,
    val country_code: String? = null,
    val gender: String? = null,
    val hire_date: String? = null,
) {
}
