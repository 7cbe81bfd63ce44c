/*
 * Joins a primetime broadcast by POSTing a JSON body with the creator and the session ID to the
 * bid's join endpoint. The constructor values are kept in mutable properties that are read when
 * execute runs. The SID and logout check use the stored currentuser, while the URL is resolved
 * with the cliqUser argument. The body is written and the writer closed before the status is read,
 * and the reply stream is then drained into a StringBuilder. The CliqResponse is filled in the
 * finally block, so it is built on both the success and the exception paths.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.BufferedInputStream
import java.io.BufferedWriter
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection

class JoinBroadcast(currentuser: CliqUser, bid:String, creator:String) : CliqTask(currentuser) {
    var creator = creator
    var bid = bid
    var currentuser = currentuser
    override fun execute(cliqUser : CliqUser, iamToken : String?): CliqResponse {

        var data: StringBuilder? = null
        val response = CliqResponse()
        var stream: InputStream? = null
        var responseCode = 0

        try {
            val url = getURLConnection(
                URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s/join", bid),
                iamToken
            )

            url.readTimeout = 30 * 1000;
            url.connectTimeout = 15 * 1000;
            url.requestMethod = "POST";
            url.doInput = true;
            url.doOutput = true;
            url.setRequestProperty("User-Agent", "Android");
            // HttpDataWraper.getString turns this map into the request body; the !! makes a null
            // result throw and fall into the catch.
            val paramsMap: MutableMap<String, Any?> = HashMap()
            paramsMap["creator"] = creator
            paramsMap["sid"] = ZCUtil.getSID(currentuser)
            url.addRequestProperty("Content-Type", "application/json;charset=utf-8")
            val writer = BufferedWriter(OutputStreamWriter(url.outputStream, "UTF-8"))

            writer.write(HttpDataWraper.getString(paramsMap)!!)

            // Closing the writer completes the POST payload, and only after that is the response
            // code requested.
            writer.flush()
            writer.close()
            responseCode = url.responseCode
            // Unlike the GET tasks, this one does not treat 204 as success: every non-200 status
            // goes to the logout check and is read from the error stream.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                CliqSdk.checkAndLogOut(currentuser, responseCode)
            }
            stream = BufferedInputStream(
                if (responseCode == HttpURLConnection.HTTP_OK) url.inputStream else url
                    .errorStream
            )
            data = StringBuilder()
            data.append(stream.bufferedReader().use { it.readText() })


        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // a failed request reports a general error without data
            data = null
        } finally {
            try {
                // If the failure came before stream was assigned, the !! throws here; that is
                // caught and logged, and building the response still continues.
                stream!!.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            response.httpStatus=responseCode
            // Null data means the catch cleared it; a 200 body gives OK, and any other body that
            // could be read gives NETWORK_ERROR.
            if (data != null) {
                response.data=data.toString()
                if(responseCode == HttpURLConnection.HTTP_OK)
                    response.code=CliqResponse.Code.OK
                else
                    response.code=CliqResponse.Code.NETWORK_ERROR
            }
            else{
                response.data=null
                response.code=CliqResponse.Code.GENERAL_ERROR
            }
        }
        return response
    }
}
