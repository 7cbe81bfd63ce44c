/*
 * Builds a form-encoded log payload and posts it to the mobile acknowledgement endpoint from a
 * background thread. The companion method puts the type, time, zuid and message into a map and
 * serializes it. It then starts a new instance with that data. run() works out whether the request
 * skips its usual checks before it posts.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.wms.common.HttpDataWraper

class AcknowledgementUtil(private val currentUser: CliqUser?, private val data: String?) : Thread(){

    var isNullToken = false

    companion object{
        /**
         * Sends a dynamic module log entry for the given user through the mobile acknowledgement API
         * @param cliqUser user the log belongs to, the current user by default
         *
         */
        fun addDynamicWorkdriveLog(cliqUser: CliqUser? = CommonUtil.getCurrentUser(), log:String) {
            val logMap = mutableMapOf<String,String?>()
            logMap["type"] = "dynamicmodule"
            logMap["time"] = System.currentTimeMillis().toString()
            // With no user, the literal "Empty zuid" is sent in place of a WMS id.
            logMap["zuid"] = if(cliqUser != null) ZCUtil.getWmsID(cliqUser) else "Empty zuid"
            logMap["message"] = log
            val data = HttpDataWraper.getString(logMap)
            AcknowledgementUtil(cliqUser,data).start()
        }
    }

    override fun run() {
        var isSignedUser = false
        try{
            // If no token callback is registered or it throws, the user counts as not signed,
            // which keeps the checks on.
            isSignedUser = CliqSdk.getIAMTokenCallBack()?.isSignedUser(currentUser)?:false
        }catch (exp:java.lang.Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(exp))
        }
        // True only for a user with a null or empty zuid who is reported as signed while
        // isNullToken is false; both trailing flags below are its negation.
        val isSkipNoCheck = (currentUser?.zuid.isNullOrEmpty() && isSignedUser && !isNullToken)
        // A null or empty data posts an empty form body with no "data" key.
        CliqHttpClient.makePostRequest(currentUser ,URLConstants.getResolvedUrl(currentUser,"mobileack.api"),null,NetworkingUtil.getFormUrlDataString(
            buildMap { if (!data.isNullOrEmpty()) put("data", data) }),mapOf("Content-Type" to "application/x-www-form-urlencoded"),!isSkipNoCheck,!isSkipNoCheck)
    }
}
