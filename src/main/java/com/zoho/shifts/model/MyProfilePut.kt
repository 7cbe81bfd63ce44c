/*
 * Holds the 19 profile fields that toMyProfilePut copies from a MyProfile, each one nullable, and
 * @JsonClass has Moshi generate its JSON adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.manager.SerializeNulls

@JsonClass(
    generateAdapter = true
)
/**
 * The order of the fields below is what toMyProfilePut's positional call relies on.
 */
@SerializeNulls
data class MyProfilePut(
    val timezone: String?,
    val language_code: String?,
    val pin: String?,
    val first_name: String?,
    val home_phone: String?,
    val emergency_contacts: List<Contacts>?,
    val gender: String?,
    val city: String?,
    val birth_date: String?,
    val mobile: String?,
    val work_phone: String?,
    val last_name: String?,
    val work_ext: String?,
    val mobile_country_code: String?,
    val country_code: String?,
    val street1: String?,
    val street2: String?,
    val state: String?,
    val postal_code: String?
)
