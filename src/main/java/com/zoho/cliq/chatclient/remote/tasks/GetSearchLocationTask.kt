/*
 * Searches geolocations by text near a given point with an authenticated GET and converts the
 * reply into a CliqResponse. The query is checked first, then sent with a fixed result limit and
 * the coordinates as request parameters, using 30 s connect and read timeouts. A failure body goes
 * to CliqSdk.checkAndLogOut, and the finally block derives the result code from the captured
 * status and body.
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

class GetSearchLocationTask(cliqUser: CliqUser?, private val query:String?, private val lat: Double, private val lng:Double): CliqTask(cliqUser) {

    /**
     * This fixed cap is sent as the limit parameter on every search, and the constructor offers no
     * way to change it.
     */
    private val limit = 10

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var code = 0
        var res:String? = null
        val cliqResponse = CliqResponse()
        try {
            // A null or empty query throws into the catch and skips the request, so the finally
            // block reports httpStatus 0 with GENERAL_ERROR.
            if(query.isNullOrEmpty()){
                throw Exception("Invalid param values. API call skipped.")
            }
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/geolocations")
            val httpResult = CliqHttpClient.makeGetRequest(cliqUser=cliqUser,url=url, params = mapOf(Pair("query",query),Pair("limit",limit.toString()),Pair("lat",lat.toString()),Pair("lon",lng.toString())), headers =mapOf(Pair("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken)),Pair("Accept","*/*"),Pair("X-Consents-Version","1")) , connectTimeout = 30000, readTimeout = 30000)

            code = httpResult.responseCode
            if(httpResult is CliqHttResult.Success){
                res = httpResult.response
            }
            else if(httpResult is CliqHttResult.Failure) {
                res = httpResult.errorResponse
                CliqSdk.checkAndLogOut(cliqUser,code,res)
            }

        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }finally {
            cliqResponse.httpStatus = code
            if(res != null){
                cliqResponse.data = res
                // Both 200 and 204 count as OK, but this check only runs when res is non-null. A
                // null res, as after a thrown exception, ends as GENERAL_ERROR whatever the
                // status.
                if(code ==200 || code ==204){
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
