/*
 * Builds an OrgProperties value from a server properties map, reading each key with a fallback
 * default. It keeps the users layout, LHS orgs, user fields and module hash already held in the
 * given ClientSyncConfigurations. The org policies, plan details and theme details are nested maps
 * that may be null, so every lookup inside them is null-safe. After building the result, it passes
 * a block to asyncLaunch. That block compares the new HR system with the one cached in
 * contactsLocalDataSource, clears cached contact data on a mismatch, and stores the new value.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.ClientSyncDefaultValues
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgPolicies
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties
import com.zoho.cliq.chatclient.clientmanager.domain.entities.PlanDetails
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ThemeDetails
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.ktx.getBooleanFromValue
import com.zoho.cliq.chatclient.ktx.getHashtableFromValue
import com.zoho.cliq.chatclient.ktx.getStringFromValue
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.Hashtable

internal suspend fun ClientManagerRepoImpl.getOrgPropertiesFrom(
    propertiesMap: Hashtable<String, Any?>,
    clientSyncProperties: ClientSyncConfigurations,
    cliqUser: CliqUser
): OrgProperties {

    val isChannelAdvanceRuleEnabled = propertiesMap["channel_advanced_rule_enabled"].getBooleanFromValue(
        false
    )

    val appAccountName = propertiesMap["appaccountname"].getStringFromValue(
        ClientSyncDefaultValues.appAccountName
    )

    // When orgpolicies yields null, every get below is null and each policy takes the default
    // shown: false for turning off chat history and true for all the others.
    val orgPolicies = propertiesMap["orgpolicies"].getHashtableFromValue()
    val orgPoliciesFromApp = OrgPolicies(
        allowTurnOffChatHistory = ZCUtil.getBoolean(
            orgPolicies?.get("allow_turn_off_chat_history"),
            false
        ),
        chatWithNonOrgExternalUsers = ZCUtil.getBoolean(
            orgPolicies?.get("chat_with_non_org_users"),
            true
        ),
        allowOtherOrgExternalChannel = ZCUtil.getBoolean(
            orgPolicies?.get("allow_otherorg_external_channel"),
            true
        ),
        allowExternalOrgUsersToViewFiles = ZCUtil.getBoolean(
            orgPolicies?.get("allow_external_orgusers_to_view_files"),
            true
        ),
        allowUsersAutoJoin = ZCUtil.getBoolean(
            orgPolicies?.get("allow_user_auto_join"),
            true
        ),
        allowUsersToJoinExternalNetwork = ZCUtil.getBoolean(
            orgPolicies?.get("allow_users_to_join_an_external_nework"),
            true
        ),
        chatWithNonOrgUsersInExternalChannelSameDc = ZCUtil.getBoolean(
            orgPolicies?.get("chat_with_non_org_users_in_ext_channel_same_DC"),
            true
        ),
        chatWithNonOrgUsersGlobally = ZCUtil.getBoolean(
            orgPolicies?.get("chat_with_non_org_users_globally"),
            true
        ),
        allowOtherOrgExternalChannelGlobally = ZCUtil.getBoolean(
            orgPolicies?.get("allow_otherorg_external_channel_globally"),
            true
        )
    )

    val appAccountId = propertiesMap["appaccountid"].getStringFromValue(
        ClientSyncDefaultValues.appAccountId
    )

    // The limits map sits inside plandetails, so a null at either level makes
    // groupCallParticipantLimit fall back to 0. Every plan flag defaults to false and bundle
    // defaults to an empty string.
    val planDetails = propertiesMap["plandetails"].getHashtableFromValue()
    val limits = planDetails?.get("limits").getHashtableFromValue()
    val planDetailsFromApp = PlanDetails(
        groupCallParticipantLimit = ZCUtil.getInteger(limits?.get("groupCall"), 0),
        isGroupCallStreamingAllowed = ZCUtil.getBoolean(
            planDetails?.get("isGroupCallStreamingAllowed"),
            false
        ),
        isExternalChannelAllowed = ZCUtil.getBoolean(
            planDetails?.get("isExternalChannelAllowed"),
            false
        ),
        isGroupCallRecordingAllowed = ZCUtil.getBoolean(
            planDetails?.get("isGroupCallRecordingAllowed"),
            false
        ),
        isPrimeTimeAssemblyAllowed = ZCUtil.getBoolean(
            planDetails?.get("isPrimeTimeAssemblyAllowed"),
            false
        ),
        isTeamChannelAllowed = ZCUtil.getBoolean(
            planDetails?.get("isTeamChannelAllowed"),
            false
        ),
        isDisableHistoryAllowed = ZCUtil.getBoolean(
            planDetails?.get("isDisableHistoryAllowed"),
            false
        ),
        bundle = ZCUtil.getString(planDetails?.get("bundle"), "")
    )

    // A null or empty theme map uses the default theme. Otherwise both fields fall back to null,
    // so a map holding only theme_name yields a ThemeDetails with a null color.
    val themeDetails = propertiesMap["theme_details"].getHashtableFromValue()
    val updatedThemeDetails = if (
        themeDetails.isNullOrEmpty()
    ) ClientSyncDefaultValues.themeDetails else ThemeDetails(
        themeName = ZCUtil.getString(themeDetails["theme_name"], null),
        color = ZCUtil.getString(themeDetails["primary_color"], null)
    )

    // The elvis operator makes hrSystem non-null even if the lookup returns null. It can only be
    // empty when the lookup itself returns an empty string, and the cache step below then skips
    // all its work.
    val hrSystem = propertiesMap["hr_system"].getStringFromValue(
        "cliq"
    ) ?: "cliq"

    // These four fields come from the existing configuration, not from propertiesMap, so this sync
    // response cannot change them.
    val orgProperties = clientSyncProperties.orgProperties

    val populatedOrgProperties = OrgProperties(
        channelAdvancedRuleEnabled = isChannelAdvanceRuleEnabled,
        appAccountName = appAccountName,
        orgPolicies = orgPoliciesFromApp,
        appAccountId = appAccountId,
        planDetails = planDetailsFromApp,
        themeDetails = updatedThemeDetails,
        hrSystem = hrSystem,
        usersLayout = orgProperties.usersLayout,
        lhsOrgsMobile = orgProperties.lhsOrgsMobile,
        userFields = orgProperties.userFields,
        moduleHash = orgProperties.moduleHash
    )

    // Cached contact data is cleared when the HR system changes or was never stored
    asyncLaunch {
        if (populatedOrgProperties.hrSystem.isNotEmpty()) {
            val cache = contactsLocalDataSource.getHrSystemValue(cliqUser)
            // The value of first tells whether anything was stored. A stored null or empty value
            // counts as present but never triggers a clear. For example, stored "cliq" with new
            // "cliq" keeps contacts, while stored "cliq" with new "x" clears them.
            if (cache.first) {
                cache.second?.let {
                    if (it.isNotEmpty()) {
                        if (populatedOrgProperties.hrSystem != it) {
                            contactsLocalDataSource.clearUserContactData(cliqUser)
                        }
                    }
                }
            } else {
                contactsLocalDataSource.clearUserContactData(cliqUser)
            }
            // This runs after the comparison, so the next sync compares against this value.
            contactsLocalDataSource.updateHrSystemValue(cliqUser, populatedOrgProperties.hrSystem)
        }
    }

    return populatedOrgProperties
}
