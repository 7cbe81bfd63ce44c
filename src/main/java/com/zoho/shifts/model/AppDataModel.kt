/*
 * Immutable bundle of user, organization, organizations list, breaks, two optional push
 * identifiers and a registration flag.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppDataModel(
    val current_user: CurrentUser,
    val current_org: CurrentOrg,
    val organizations: List<Organization>,
    val breaks: List<SettingsBreak>,
    val pushDeviceToken: String?,
    val pushInstallationId: String?,
    val isCliqPushRegistered: Boolean
)
