/*
 * Runs an incremental sync of the user's commands when this thread runs. It sends a GET to
 * api/v2/commands with the stored sync token and a limit of 1000, then applies the reply to the
 * local command store in a fixed order. First, a clear header wipes the local commands and the
 * token. Next, the listed deleted ids are removed and the new token is saved for the next run.
 * Last, the "data" list goes to CommandsUtil.processCommands. A failed request is passed to
 * CliqSdk.checkAndLogOut, and any exception is only logged, so the thread ends quietly.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.content.SharedPreferences
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.CommandQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.chat.CommandsUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class GetCommands(private val cliqUser: CliqUser) : Thread() {

    override fun run() {
        try {
            val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)

            // get all the commands synced from API
            val cmdApiUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/commands")
            val cmdQryParamMap: MutableMap<String, String> = mutableMapOf()

            // If the stored token is null or empty, sync_token is left out of the request and only
            // the limit is sent.
            val nextToken = mySharedPreference.getString("cmd_sync_tkn", null)
            if (!nextToken.isNullOrEmpty()) {
                cmdQryParamMap["sync_token"] = nextToken
            }
            val maxCount = 1000
            cmdQryParamMap["limit"] = maxCount.toString() + ""
            val cliqResponse = CliqHttpClient.makeGetRequest(
                cliqUser = cliqUser,
                url = cmdApiUrl,
                params = cmdQryParamMap,
                connectTimeout = 30000,
                readTimeout = 30000
            )
            when (cliqResponse) {
                is CliqHttResult.Success -> {
                    val response = cliqResponse.response
                    // The clear step must run before the token write at the sync_token step below.
                    // If the order were swapped, the fresh token from this same response would be
                    // removed, and the next run would go out without one.
                    val lastFullSyncHdr = cliqResponse.getHeaderField("X-Clear-Resource")
                    if (lastFullSyncHdr != null) {
                        if (lastFullSyncHdr.equals("command", ignoreCase = true)) {
                            CommandQueries.deleteCommands(cliqUser)
                            val editor = mySharedPreference.edit()
                            editor.remove("cmd_sync_tkn")
                            editor.apply()
                        }
                    }
                    // If the body does not parse to a Hashtable, the cast throws, and the outer
                    // catch logs it. Nothing after this point is applied, although a clear
                    // triggered above has already happened.
                    val resp = HttpDataWraper.getObject(response) as Hashtable<*, *>
                    if (resp.containsKey("deleted")) {
                        // A missing or null "deleted" list skips the deletions, and every entry is
                        // cast to String.
                        val deletedIds = resp["deleted"] as ArrayList<*>?
                        deletedIds?.forEach {
                            val id = it as String
                            CommandQueries.deleteCommandById(
                                cliqUser = cliqUser,
                                id = id
                            )
                        }
                    }
                    if (resp.containsKey("sync_token")) {
                        val syncToken = resp["sync_token"] as String?
                        val editor = mySharedPreference.edit()
                        editor.putString("cmd_sync_tkn", syncToken)
                        editor.apply()
                    }
                    val cmdData = resp["data"] as ArrayList<*>?
                    CommandsUtil.processCommands(cliqUser, cmdData)
                }
                is CliqHttResult.Failure -> {
                    CliqSdk.checkAndLogOut(
                        cliqUser,
                        cliqResponse.responseCode,
                        cliqResponse.errorResponse
                    )
                }
                else -> {}
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
