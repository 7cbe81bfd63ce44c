/*
 * Carries an employee's profile (names, contact numbers, address, dates, PIN, schedule and
 * position id lists, emergency contacts) with every field nullable. EmployeePutModelJsonAdapter
 * maps it to and from JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.manager.SerializeNulls

/**
 * With generateAdapter set, Moshi finds this type's adapter by loading the class named
 * EmployeePutModelJsonAdapter, so both names must stay paired.
 */
@JsonClass(generateAdapter = true)
@SerializeNulls
data class EmployeePutModel(
    val first_name:String?,
    val schedules:List<Id>?,
    val work_email:String?,
    val access_level_id:String?,
    val positions:List<Id>?,
    val mobile:String?,
    val last_name:String?,
    val mobile_country_code:String?,
    val pin:String?,
    val timezone:String?,
    val language_code:String?,
    val gender:String?,
    val birth_date:String?,
    val emergency_contacts:List<Contacts>?,
    val home_phone:String?,
    val work_phone:String?,
    val city:String?,
    val work_ext:String?,
    val street1:String?,
    val street2:String?,
    val state:String?,
    val postal_code:String?,
    val country_code:String?,
    val hire_date:String?
)
