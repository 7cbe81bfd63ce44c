/*
 * Runs a named action on a form by posting its values and target to that action's endpoint and
 * reporting the outcome as a CliqResponse. The execute method checks that a submit carries values
 * and builds a body from only the tables it was given. It sends one POST with JSON and extra API
 * headers, passes a Failure to CliqSdk.checkAndLogOut, and maps status and body to a response
 * code.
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
import com.zoho.wms.common.HttpDataWraper
import java.net.HttpURLConnection
import java.util.Hashtable

class FormsTask(cliqUser : CliqUser?, var formId:String, var action:String, var values: Hashtable<*, *>?, var target: Hashtable<*, *>?) : CliqTask(cliqUser) {

    /**
     * The comparison against this field ignores case, so SUBMIT or Submit also count as a submit
     * action.
     */
    var submit = "submit"

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var httpStatus = 0
        var responseData: String? = null

        try {
            // A submit with null values throws before any request is made. The catch logs it, the
            // status stays 0 and the response ends as GENERAL_ERROR.
            if  (action.equals(submit, true)) {
                if (values == null) {
                    throw Exception("FormsValues is empty. API call skipped.")
                }
            }
            val jsonBody = Hashtable<String, Any>().apply {
                target?.let {
                    put("target", it)
                }
                values?.let {
                    put("values", it)
                }
            }
            // action is joined into the path text, while formId fills the %1$s slot. So form F
            // with action submit resolves to api/v2/forms/F/actions/submit.
            val result = CliqHttpClient.makePostRequest(cliqUser, URLConstants.getResolvedUrl(cliqUser, "api/v2/forms/%1\$s/actions/" + action, formId), null, HttpDataWraper.getString(jsonBody), mapOf(
                    "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                    "Content-Type" to "application/json; charset=utf-8",
                    "Accept" to "application/json",
                    "X-New-Date-Api" to "true",
                    "X-Consents-Version" to "1"
                    ), null, null, null, 30000,
                30000)
            httpStatus = result.responseCode

            if (result is CliqHttResult.Success) {
                responseData = result.response
            } else if (result is CliqHttResult.Failure) {
                responseData = result.errorResponse
                CliqSdk.checkAndLogOut(cliqUser, httpStatus, responseData)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        cliqResponse.httpStatus = httpStatus

        if (responseData != null) {
            cliqResponse.data = responseData
            // Both 200 and 204 count as OK here. Any other status that came with a body gives
            // NETWORK_ERROR.
            if (httpStatus == HttpURLConnection.HTTP_OK || httpStatus == HttpURLConnection.HTTP_NO_CONTENT) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }

        return cliqResponse
    }
}
