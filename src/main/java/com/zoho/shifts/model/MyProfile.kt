/*
 * Holds a profile decoded from JSON by a Moshi-generated adapter. work_email, timezone,
 * language_code, pin and first_name are non-null, so a payload lacking any of them fails to parse,
 * while every other field may be missing or null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyProfile(
    val work_email:String,
    val timezone:String,
    val language_code:String,
    val pin:String,
    val first_name:String,
    val home_phone:String?,
    val emergency_contacts:List<Contacts>?,
    val gender:String?,
    val mobile_dialing_code:String?,
    val city:String?,
    val birth_date:String?,
    val mobile:String?,
    val work_phone:String?,
    val last_name:String?,
    val work_ext:String?,
    val mobile_country_code:String?,
    val country_code:String?,
    val street1:String?,
    val id:String?,
    val photo_url:String?,
    val street2:String?,
    val state:String?,
    val postal_code:String?,
    val employee:String?,
)
