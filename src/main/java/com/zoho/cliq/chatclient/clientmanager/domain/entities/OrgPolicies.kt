/*
 * Holds nine organization policy flags as a data class, and its annotation asks Moshi's code
 * generator to build a JSON adapter for it.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

/**
 * No parameter has a default value, so the JSON must supply all nine. Five properties are var, and
 * changing one after construction also changes equals and hashCode, which cover every constructor
 * property.
 */
@JsonClass(generateAdapter = true)
data class OrgPolicies(
    val allowTurnOffChatHistory: Boolean,
    val chatWithNonOrgExternalUsers : Boolean,
    val allowOtherOrgExternalChannel: Boolean,
    val allowExternalOrgUsersToViewFiles : Boolean,
    var allowUsersAutoJoin: Boolean,
    var allowUsersToJoinExternalNetwork: Boolean,
    var chatWithNonOrgUsersInExternalChannelSameDc: Boolean,
    var allowOtherOrgExternalChannelGlobally: Boolean,
    var chatWithNonOrgUsersGlobally: Boolean
) {
    /**
     * Lists all nine values, but allowUsersAutoJoin and allowUsersToJoinExternalNetwork come right
     * after allowTurnOffChatHistory, so the printed order differs from constructor order.
     */
    override fun toString(): String {
        return "OrgPolicies(allowTurnOffChatHistory=$allowTurnOffChatHistory, allowUsersAutoJoin=$allowUsersAutoJoin, " +
                "allowUsersToJoinExternalNetwork=$allowUsersToJoinExternalNetwork, " +
                "chatWithNonOrgExternalUsers=$chatWithNonOrgExternalUsers, " +
                "allowOtherOrgExternalChannel=$allowOtherOrgExternalChannel, " +
                "allowExternalOrgUsersToViewFiles=$allowExternalOrgUsersToViewFiles, " +
                "chatWithNonOrgUsersInExternalChannelSameDc=$chatWithNonOrgUsersInExternalChannelSameDc, " +
                "allowOtherOrgExternalChannelGlobally=$allowOtherOrgExternalChannelGlobally, " +
                "chatWithNonOrgUsersGlobally=$chatWithNonOrgUsersGlobally)"
    }
}
