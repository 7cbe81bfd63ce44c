/*
 * Downloads the time zone list for a given version with an authenticated GET and maps the result
 * into a CliqResponse. The version number is sent as a query parameter, with 30 s connect and read
 * timeouts. A failure body is passed to CliqSdk.checkAndLogOut, and the finally block turns the
 * captured status and body into a result code even if the request threw.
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

class GetTimeZonesTask(cliqUser: CliqUser?, private val timeZoneVersion:Int) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var code = 0
        var res:String? = null
        val cliqResponse = CliqResponse()
        try {
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/timezones")
            val httResult = CliqHttpClient.makeGetRequest(cliqUser=cliqUser,url=url, params = mapOf(Pair("version",timeZoneVersion.toString())), headers =  mapOf(Pair("Authorization",
                ZCUtil.getOAuthTokenForHeader(iamToken)),Pair("Accept","*/*"),Pair("X-Consents-Version","1")) , connectTimeout = 30000, readTimeout = 30000)

            // code stays 0 if building the URL or sending the request throws, and the finally
            // block then reports httpStatus 0.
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
                // 200, 204 and 304 all count as OK when a body string was captured, so a 304 reply
                // is treated as usable data. Any other status that came with a body becomes
                // NETWORK_ERROR.
                if(code ==200 || code ==204 || code == 304){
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
