/*
 * Holds the user id with an optional org, user property and DC type.
 */
package com.zoho.apptics.common

import com.zoho.apptics.core.DCType

data class AppticsUserData(
    val userId: String,
    val orgId: String?,
    val userProperty: AppticsUser.AppticsUserProperty?,
    val userDCType: DCType?
)
