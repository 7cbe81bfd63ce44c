/*
 * Fetches the org groups the user belongs to on a background thread, upserts each into local
 * storage, then sends a local "orggroup" broadcast. execute sets the user and flag and then starts
 * the thread, so each instance runs once. The request is skipped only when groups already exist
 * locally and isFetchIfNotExist is false.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable

class GetORGGroups() : Thread() {

    private var cliqUser: CliqUser? = null
    /**
     * With the default true, run always fetches, whether or not groups exist locally.
     */
    private var isFetchIfNotExist = true

    fun execute(
        cliqUser: CliqUser?,
        isFetchIfNotExist: Boolean
    ) {
        this.cliqUser = cliqUser
        this.isFetchIfNotExist = isFetchIfNotExist
        start()
    }

    override fun run() {
        // Example: groups stored and flag false gives false || false, so no request and no
        // broadcast; flag true always fetches.
        if (!ChannelServiceUtil.isORGGroupExist(cliqUser) || isFetchIfNotExist) {
            try {
                when(val result = CliqHttpClient.makeGetRequest(
                    cliqUser = cliqUser!!,
                    url = URLConstants.getResolvedUrl(cliqUser,"api/v1/orggroups"),
                    params = mutableMapOf<String, String>().apply {
                        put("mine", "true")
                    },
                    connectTimeout = 30000,
                    readTimeout = 30000
                )){
                    is CliqHttResult.Success->{
                        val res = result.response
                        if (res.trim().isNotEmpty()) {
                            val details = HttpDataWraper.getObject(res) as Hashtable<*, *>
                            val data = details["data"] as Hashtable<*, *>
                            // Expected shape is data.orggroups, a list of group tables; another
                            // shape throws and is logged below.
                            val orgGroups = data["orggroups"] as ArrayList<*>

                            for (i in 0 until orgGroups.size) {
                                val group = orgGroups.get(i) as Hashtable<*, *>

                                // isadmin is cast to non-null Int, so a missing value throws,
                                // skipping the remaining groups and the broadcast.
                                val id = group["id"] as String?
                                val name = group["name"] as String?
                                val description = group["desc"] as String?
                                val isOwnor = group["isadmin"] as Int
                                // Stored as 1 or 0 from ZCUtil.getBoolean, which receives true as
                                // its second argument.
                                val isCreateTeamChannelAllowed =
                                    if (ZCUtil.getBoolean(group["is_team_channel_creation_allowed"], true)) 1 else 0
                                // The 0 and the null arguments are passed as is for every group.
                                CursorUtility.insertOrUpdateORGGroup(cliqUser,
                                    CliqSdk.getAppContext().contentResolver,
                                    id,
                                    name,
                                    description,
                                    0,
                                    isOwnor,
                                    null,
                                    null,
                                    null,
                                    isCreateTeamChannelAllowed
                                )
                            }

                        }
                    }
                    is CliqHttResult.Failure ->{
                        // Failure results pass the response code and error body to checkAndLogOut.
                        CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                    }
                    else -> {}
                }
                // Sent after success, failure, an empty body or any other result, but not when an
                // exception was thrown first.
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(Intent("orggroup"))
            } catch (ex: Exception) {
                // Any exception in the request, parsing or upserts is only logged; groups already
                // upserted stay.
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }
    }
}
