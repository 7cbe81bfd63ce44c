/*
 * Fetches the organisation's groups from the remote data source and saves each one locally through
 * CursorUtility, with one insert-or-update call per group. A successful request always returns
 * Result.success(true), even when the body is empty. Any other outcome returns a failure that
 * carries a bare Exception.
 */
package com.zoho.cliq.chatclient.channel.data

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.services.ChannelRemoteDataSource
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

@Throws(Exception::class)
internal suspend fun ChannelsRepository.fetchOrgGroupsRequest(cliqUser: CliqUser): Result<Boolean> {
    val channelServiceResult = ChannelRemoteDataSource.getOrgGroups(cliqUser)
    return if (channelServiceResult.isSuccessFul) {
        val string = channelServiceResult.data?.string()
        // A null or empty body skips parsing but still counts as success.
        if(!string.isNullOrEmpty()) {
            val obj = HttpDataWraper.getObject(string) as Hashtable<*, *>
            val data = obj["data"] as Hashtable<*, *>
            // A missing key or a value of another type makes these casts throw, and the exception
            // reaches the caller as @Throws declares instead of becoming a failed Result.
            val orggroups = data["orggroups"] as ArrayList<*>
            for (orggroup in orggroups) {
                val grpObj = orggroup as Hashtable<*, *>
                // The id, name and desc values may be null, but isadmin must be present as an Int
                // or the cast throws.
                val id = grpObj["id"] as String?
                val name = grpObj["name"] as String?
                val desc = grpObj["desc"] as String?
                val isadmin = grpObj["isadmin"] as Int
                // The flag defaults to true when absent and is stored as 1 or 0.
                val isTeamChannelCreationAllowed =
                    ZCUtil.getBoolean(grpObj["is_team_channel_creation_allowed"], true)
                CursorUtility.insertOrUpdateORGGroup(
                    cliqUser,
                    CliqSdk.getAppContext().contentResolver,
                    id,
                    name,
                    desc,
                    0,
                    isadmin,
                    null,
                    null,
                    null,
                    if (isTeamChannelCreationAllowed) 1 else 0
                )
            }
        }
        Result.success(true)
    } else {
        Result.failure(Exception())
    }
}
