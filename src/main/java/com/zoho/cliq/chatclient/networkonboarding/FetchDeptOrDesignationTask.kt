/*
 * Fetches either the designation list or one organisation's department list with a GET and returns
 * the raw body text in a CliqResponse. Only a 200 reply fills the response with status, body and
 * OK code. Any other status or an exception leaves it at its defaults.
 */
package com.zoho.cliq.chatclient.networkonboarding

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.io.BufferedInputStream
import java.io.BufferedReader

class FetchDeptOrDesignationTask(var currentuser:CliqUser,
                                 var isDepartment:Boolean,
                                 val networkId: String) : CliqTask(currentuser) {
    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val cliqResponse = CliqResponse()
        try {

            var urlString = URLConstants.getResolvedUrl(currentuser, "api/v2/designations")
            // For departments the path is built from the organisations endpoint, so a networkId of
            // 42 gives .../api/v2/organisations/42/departments.
            if(isDepartment) urlString =  URLConstants.getResolvedUrl(currentuser, "api/v2/organisations") + "/" + networkId + "/departments"
            val connection = getURLConnection(urlString, iamToken)

            connection.requestMethod = "GET"
            connection.connect()
            val responseCode = connection.responseCode
            // On a non-200 reply the error stream is closed and the connection dropped before
            // returning, so httpStatus is not recorded.
            if(responseCode != 200){
                connection.errorStream?.close()
                connection.disconnect()
                return cliqResponse
            }

            val response = StringBuilder()
            response.append(BufferedInputStream(connection.inputStream).bufferedReader().use(BufferedReader::readText))
            cliqResponse.httpStatus = responseCode
            cliqResponse.data = response.toString()


            if(responseCode == 200) {
                cliqResponse.code = CliqResponse.Code.OK
            }

        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return cliqResponse
    }
}
