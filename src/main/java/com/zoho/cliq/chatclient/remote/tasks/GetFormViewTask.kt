/*
 * Requests a form's view, or a bot's actions, with an authenticated JSON POST and wraps the reply
 * in a CliqResponse. `execute` picks one of three URL templates from `isExtensionBotForm` and
 * `storeAppId`, and serializes `paramMap` into the request body. Unlike the GET tasks, it maps the
 * result inside `try`, accepts 204 as well as 200, and makes no logout check. The catch block
 * resets the response to GENERAL_ERROR.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

internal class GetFormViewTask(currentUser: CliqUser, var formIdOrName: String, var storeAppId: String?,
                               private var paramMap: HashMap<String, String>, private val isExtensionBotForm: Boolean = false): CliqTask(
    currentUser
) {
    /**
     * `execute` does not read this field; it uses its own `currentuser` parameter.
     */
    var currentUser: CliqUser = currentUser

    override fun execute(currentuser:CliqUser, iamToken: String?): CliqResponse {

        var cliqResponse : CliqResponse = CliqResponse()
        var data: String? = null
        var responseCode: Int = 0
        try {

                var url: String?
                url = if (isExtensionBotForm) {
                    URLConstants.getResolvedUrl(currentuser, "v2/extensions/%1\$s/bots/%2\$s/actions",
                        storeAppId,formIdOrName)
                } else if (storeAppId.isNullOrEmpty() == false) {
                    URLConstants.getResolvedUrl(currentuser, "api/v2/extensions/%1\$s/forms/%2\$s/actions/view",
                        storeAppId,formIdOrName)
                } else {
                    URLConstants.getResolvedUrl(currentuser, "api/v2/forms/%1\$s/actions/view",
                        formIdOrName)
                }

                val headerMap: MutableMap<String, String> = mutableMapOf<String, String>()
                // A null token makes `!!` throw; the catch turns this into GENERAL_ERROR with
                // httpStatus 0.
                headerMap["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken!!)
                headerMap["Content-Type"] = "application/json; charset=utf-8"
                headerMap["Accept"] = "application/json"
                headerMap["X-Consents-Version"] = "1"

                var paramsJson : String?
                paramsJson = null

                // `paramMap` is non-nullable, so this only tests emptiness; an empty map leaves
                // `paramsJson` null and the POST is sent with no body.
                if (paramMap.isNullOrEmpty() == false) {
                    if(isExtensionBotForm) {
                        // For bot forms, the serialized map itself is the body.
                        paramsJson = HttpDataWraper.getString(paramMap)
                    }
                    else{
                        // For form views, the map is serialized to a string, stored under a
                        // `params` key, and the outer map is serialized again. The parameters
                        // therefore arrive as a string value nested inside the body.
                        val valuesMap: MutableMap<String, Any> = mutableMapOf()
                        val paramString: String = HttpDataWraper.getString(paramMap)
                        valuesMap["params"] = paramString

                        paramsJson = HttpDataWraper.getValuesAsString(valuesMap)

                    }

                }

                val cliqHttpResult = CliqHttpClient.makePostRequest(
                    currentuser,
                    url,
                    null,
                    paramsJson,
                    headerMap
                )
                responseCode = cliqHttpResult.responseCode
                when (cliqHttpResult) {
                    is CliqHttResult.Success -> {
                        data = cliqHttpResult.response
                    }

                    is CliqHttResult.Failure -> {
                        data = cliqHttpResult.errorResponse
                    }

                    else -> {

                    }
                }

            cliqResponse.httpStatus = responseCode
            if (data != null) {
                cliqResponse.data = data
                // 204 counts as OK only when some body text came back, since a null data takes the
                // GENERAL_ERROR branch.
                if (responseCode == 200 || responseCode == 204) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }

        }
        catch (e: Exception){
            // Overwrites any code already set; httpStatus keeps whatever status was read before
            // the exception, or 0 if none was.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            cliqResponse.httpStatus = responseCode
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }

        return cliqResponse

    }
}
