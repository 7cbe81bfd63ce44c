/*
 * Moshi-parsed record bundling current user, current org, organizations, breaks and push
 * registration state; both push fields and scopeVersion may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OldUserDataModel(val current_user : CurrentUser, val current_org : CurrentOrg, val organizations : List<Organization>, val breaks : List<SettingsBreak>, val push_installation_id : String?, val push_device_token : String?, val isCliqPushRegistered : Boolean, val scopeVersion : Int?)
