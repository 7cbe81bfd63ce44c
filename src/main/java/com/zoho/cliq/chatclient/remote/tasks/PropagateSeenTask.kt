/*
 * Reports to propagatemsgseen.api that the messages in a chat have been seen, posting the chat id
 * as the form field chid. The form string is built, its byte count is fixed as the streaming
 * length and the string is written, after which the status chooses which stream to read. The
 * finally block sets the code from whether any text was read and whether the status was 200 or
 * 204.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.util.Hashtable

class PropagateSeenTask(
    cliqUser: CliqUser?,
    private val chatId: String
) : CliqTask(cliqUser) {

    protected override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val mCliqResponse = CliqResponse()
        var responseCode: Int = 0
        var responseJSON: String? = null
        try {
            val mURLConnection = getURLConnection(URLConstants.getResolvedUrl(cliqUser, "propagatemsgseen.api"), iamToken)

            mURLConnection.readTimeout = 30000
            mURLConnection.connectTimeout = 15000
            mURLConnection.requestMethod = "POST"
            // doOutput must be set before the output stream is requested, or the body cannot be
            // written.
            mURLConnection.doOutput = true

            mURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")

            val postParamsTable = Hashtable<String, String>()
            postParamsTable["chid"] = chatId

            // The length is measured in bytes, not characters. setFixedLengthStreamingMode then
            // requires the writer to send exactly that many bytes, so the second
            // createQueryStringForParameters call must yield the same string.
            val bytes = ChatServiceUtil.createQueryStringForParameters(postParamsTable).toByteArray()
            mURLConnection.setFixedLengthStreamingMode(bytes.size)
            val out = BufferedWriter(OutputStreamWriter(mURLConnection.outputStream))
            out.write(ChatServiceUtil.createQueryStringForParameters(postParamsTable))
            out.flush()
            out.close()

            responseCode = mURLConnection.responseCode

            // A 204 body is read as success here, and both 200 and 204 map to OK below.
            if ((responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT)) {
                responseJSON = mURLConnection.inputStream.bufferedReader().readText()
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                responseJSON = mURLConnection.errorStream.bufferedReader().readText()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            mCliqResponse.httpStatus = responseCode
            mCliqResponse.data = responseJSON

            // A null text means the call threw before any text was read, which gives GENERAL_ERROR
            // with the status possibly still 0.
            if (responseJSON != null) {
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    mCliqResponse.code = CliqResponse.Code.OK
                } else {
                    mCliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                mCliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return mCliqResponse
    }
}
