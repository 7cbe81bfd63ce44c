/*
 * Builds a UserProfileData from a remote user response, rejecting responses without a zuid and
 * taking the status from the embedded presence or, failing that, from the caller's suspend lookup.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus

suspend fun UserResponse.toDomainEntity(
    obtainStatusIfNull: suspend (zuid: String) -> UserStatus?
): UserProfileData {
    val userData = this.data

    // A missing data block, a null zuid and an empty zuid all throw the same
    // IllegalArgumentException.
    val resolvedZuid = userData?.zuid ?: throw IllegalArgumentException("Zuid must not be null or empty")
    if (resolvedZuid.isEmpty()) throw IllegalArgumentException("Zuid must not be null or empty")

    return UserProfileData(
        zuid = resolvedZuid,
        checkInStatus = if (userData.isCheckInStatusViewPermissionRestricted == true)
            null
        else
            userData.checkinStatus,
        // Falls back to the provider whenever the presence gives no status, including when the first lookup returns null
        status = userData.presence
            ?.toDomainEntity(System.currentTimeMillis())
            ?.run {
                if (sCode != null) UserStatus(resolvedZuid, sCode, sType)
                else obtainStatusIfNull(resolvedZuid)
            }
            ?: obtainStatusIfNull(resolvedZuid),
        displayName = userData.displayName ?: ""
    )
}
