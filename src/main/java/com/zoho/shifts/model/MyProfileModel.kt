/*
 * Copies a MyProfile into a MyProfilePut, keeping 19 fields and dropping work_email,
 * mobile_dialing_code, id, photo_url and employee.
 */
package com.zoho.shifts.model

fun MyProfile.toMyProfilePut():
        MyProfilePut {
    // The arguments are positional and almost all of type String?, so they must follow
    // MyProfilePut's declared order; swapping two there would still compile but mix the values.
    return MyProfilePut(
        this@toMyProfilePut.timezone,
        this@toMyProfilePut.language_code,
        this@toMyProfilePut.pin,
        this@toMyProfilePut.first_name,
        this@toMyProfilePut.home_phone,
        this@toMyProfilePut.emergency_contacts,
        this@toMyProfilePut.gender,
        this@toMyProfilePut.city,
        this@toMyProfilePut.birth_date,
        this@toMyProfilePut.mobile,
        this@toMyProfilePut.work_phone,
        this@toMyProfilePut.last_name,
        this@toMyProfilePut.work_ext,
        this@toMyProfilePut.mobile_country_code,
        this@toMyProfilePut.country_code,
        this@toMyProfilePut.street1,
        this@toMyProfilePut.street2,
        this@toMyProfilePut.state,
        this@toMyProfilePut.postal_code
    )
}
