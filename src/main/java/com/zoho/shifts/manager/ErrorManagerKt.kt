/*
 * Decides which IAM error codes force a sign-out: invalid mobile code, no user and inactive
 * refresh token return true.
 */
@file:JvmName("ErrorManagerKt")

package com.zoho.shifts.manager

import com.zoho.accounts.zohoaccounts.IAMErrorCodes

fun shouldSignOutForError(iamErrorCodes: IAMErrorCodes) : Boolean {
    when(iamErrorCodes) {
        IAMErrorCodes.invalid_mobile_code,
        IAMErrorCodes.no_user,
        IAMErrorCodes.inactive_refreshtoken -> return true
        else -> return false
    }
}
