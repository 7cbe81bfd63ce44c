/*
 * Fetches the allowed-users list of one channel with an authenticated GET and folds the outcome
 * into a CliqResponse. execute checks the channel id, builds the URL from a path template holding
 * a %1$s placeholder, and sends the request with 15 s connect and 30 s read timeouts. A failure
 * body is handed to CliqSdk.checkAndLogOut, and the finally block then maps the captured status
 * and body to a result code.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class GetRestrictedChannelMembersTask(cliqUser: CliqUser?, private val ocId:String?) : CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var code = 0
        var res:String? = null
        val cliqResponse = CliqResponse()
        try {
            // A null or empty id throws into the catch, so no request is made; the finally block
            // then sees code 0 and res null and reports GENERAL_ERROR.
            if(ocId.isNullOrEmpty()){
                throw Exception("Channel ocID null. API call skipped.")
            }
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v1/channels/%1\$s/allowedusers",ocId)
            val httResult = CliqHttpClient.makeGetRequest(cliqUser=cliqUser,url=url, headers = mapOf(Pair("Authorization",
                ZCUtil.getOAuthTokenForHeader(iamToken))) , connectTimeout = 15000, readTimeout = 30000)

            code = httResult.responseCode
            if(httResult is CliqHttResult.Success){
                res = httResult.response
            }
            else if(httResult is CliqHttResult.Failure) {
                res = httResult.errorResponse
                CliqSdk.checkAndLogOut(cliqUser,code,res)
            }

        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }finally {
            cliqResponse.httpStatus = code
            if(res != null){
                cliqResponse.data = res
                // Only 200 counts as OK. Any other status that carried a body, for example 403
                // with an error body, becomes NETWORK_ERROR, and that body is still kept in data.
                if(code ==200){
                    cliqResponse.code = CliqResponse.Code.OK
                }else{
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            }else{
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return cliqResponse
    }
}
