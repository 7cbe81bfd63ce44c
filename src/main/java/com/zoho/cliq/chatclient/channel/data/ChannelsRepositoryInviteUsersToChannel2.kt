/*
 * Invites external users by email to channel ocId and wraps the outcome in a Result.
 */
package com.zoho.cliq.chatclient.channel.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.services.ChannelRemoteDataSource
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult

@Throws(Exception::class)
internal suspend fun ChannelsRepository.inviteUsersToChannelRequest(
    cliqUser: CliqUser,
    ocId: String,
    emails: List<String>
): Result<ChannelInviteUsersResult> {
    val channelServiceResult =
        ChannelRemoteDataSource.inviteExternalUsersToChannel(cliqUser, ocId, emails)
    return if (channelServiceResult.isSuccessFul) {
        val inviteUsersResponse = channelServiceResult.data
        // Only the other-DC users who were not invited are passed on, with null entries dropped; a
        // null response body gives a null list instead of a failure.
        return Result.success(
            ChannelInviteUsersResult(ocId, inviteUsersResponse?.data?.nonInvitedUsersInformation?.otherDcUsers?.filterNotNull(), null)
        )
    } else {
        Result.failure(Exception())
    }
}
