/*
 * Runs one bot sync for one user on its own thread. run() asks the bots endpoint for changes since
 * the sync token saved in that user's shared preferences, removes deleted bots, stores the new
 * token and inserts the returned bots through BotServiceUtil. A clear-resource header of "command"
 * wipes local bots and the saved token before the body is applied. A 401 failure goes to
 * CliqSdk.checkAndLogOut, and any exception is only logged.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.content.SharedPreferences
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class BotUtil(private val cliqUser:CliqUser?):Thread() {

    override fun run() {
        val preference: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser?.zuid)
        try {
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/bots")
            val parameterMap = mutableMapOf<String,String>()
            // An absent or empty token leaves sync_token out of the request, so only the limit is
            // sent.
            val bot_sync_tkn:String? = preference.getString("bot_sync_tkn", null)
            if (!bot_sync_tkn.isNullOrEmpty()) {
                parameterMap["sync_token"] = bot_sync_tkn
            }
            parameterMap["limit"] = "1000"
            // A null cliqUser makes the !! throw here, and the catch below just logs it, so
            // nothing is synced.
            val httpResult = CliqHttpClient.makeGetRequest(cliqUser!!, url,parameterMap, connectTimeout = 30000, readTimeout = 30000)

            if(httpResult is CliqHttResult.Success){

                val response = httpResult.response
                val clearResource = httpResult.getHeaderField("X-Clear-Resource")
                // The header is compared ignoring case, and a missing header gives null, which
                // never equals "command", so local bots are kept.
                if(clearResource.equals("command",true)){
                    BotQueries.deleteBots(cliqUser)
                    val preferenceUpdate = preference.edit()
                    preferenceUpdate.remove("bot_sync_tkn")
                    preferenceUpdate.apply()
                }
                // A body that is only whitespace skips parsing, so deletions, the token and
                // inserts stay untouched; a null body throws through !! and is logged.
                if (response!!.trim { it <= ' ' }.isNotEmpty()) {
                        val responseJson = HttpDataWraper.getObject(response) as Hashtable<*,*>

                        if (responseJson.containsKey("deleted")) {
                            val deleted = responseJson["deleted"] as ArrayList<*>?
                            for (member in deleted!!) {
                                BotServiceUtil.deleteBot(cliqUser,member as String)
                            }
                        }

                        // The token is saved before the inserts below, so the next run starts from
                        // it even if inserting throws.
                        if (responseJson.containsKey("sync_token")) {
                            val syncToken = responseJson["sync_token"] as String?
                            val preferenceUpdate = preference.edit()
                            preferenceUpdate.putString("bot_sync_tkn", syncToken)
                            preferenceUpdate.apply()
                        }
                        // A response without a data key passes null to insertBots.
                        val responseData = responseJson["data"] as ArrayList<*>?
                        BotServiceUtil.insertBots(cliqUser,responseData)

                }
            }
            else if(httpResult is CliqHttResult.Failure){
                if(httpResult.responseCode==401){
                    CliqSdk.checkAndLogOut(cliqUser,httpResult.responseCode,httpResult.errorResponse)
                }
            }

        }catch (e:Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
    }

}
