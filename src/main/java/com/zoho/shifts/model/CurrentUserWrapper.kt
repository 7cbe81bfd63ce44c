/*
 * Bundles current user, current organization and organizations decoded from one JSON object.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CurrentUserWrapper(
    val current_user: CurrentUser,
    val current_org: CurrentOrg,
    val organizations: List<Organization>
)
