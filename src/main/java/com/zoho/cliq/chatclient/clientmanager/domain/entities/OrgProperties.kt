/*
 * Models organization-level settings as Moshi-serializable data classes, with nested holders for
 * layout, mobile org-list and user-field timestamps and for message edit/delete time frames. Moshi
 * codegen builds each adapter, and constructor defaults fill in the four nested objects when the
 * JSON omits them.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass
import com.zoho.cliq.chatclient.clientmanager.domain.ClientSyncDefaultValues

@JsonClass(generateAdapter = true)
data class OrgProperties(
   var channelAdvancedRuleEnabled:Boolean,
   var appAccountName:String?,
   var orgPolicies:OrgPolicies,
   var appAccountId:String?,
   var planDetails:PlanDetails,
   var themeDetails:ThemeDetails?,
   var hrSystem:String,
   var usersLayout:UsersLayout= UsersLayout (),
   var lhsOrgsMobile:LhsOrgsMobile = LhsOrgsMobile(),
   var userFields:UserFields= UserFields(),
   var moduleHash:ModuleHash= ModuleHash()
) {

   @JsonClass(generateAdapter = true)
    data class UsersLayout(var layoutLmTime:String? = ClientSyncDefaultValues.layoutLmTime)

   @JsonClass(generateAdapter = true)
    data class LhsOrgsMobile(var lhsOrgLmTimeMobile:String? = ClientSyncDefaultValues.lhsOrgTimeMobile)

   /**
    * If the JSON lacks either field, it falls back to 0.
    */
   @JsonClass(generateAdapter = true)
    data class ModuleHash(var messageDeleteTimeFrame:Long = 0, var messageEditTimeFrame:Long = 0)

   @JsonClass(generateAdapter = true)
    data class UserFields(var userFieldsLmTime:String? = ClientSyncDefaultValues.userFieldsLmTime)


    companion object{
        /**
         * Fallback instance: OrgPolicies and PlanDetails are built from positional arguments, so
         * they depend on those constructors' parameter order, while the four nested objects take
         * their declared defaults.
         */
        val default= OrgProperties(channelAdvancedRuleEnabled = false,
            appAccountName = ClientSyncDefaultValues.appAccountName,
            orgPolicies = OrgPolicies(false, true, true, true, true, true, true, true, true),
            appAccountId = ClientSyncDefaultValues.appAccountId,
            planDetails = PlanDetails(0, false, false, false, false, false, false, ""),
            themeDetails = ClientSyncDefaultValues.themeDetails,
            hrSystem = "cliq")

    }
}
